/*
 * Manages a pair of password edit widgets on a content panel: a new-password box bound to a
 * configuration variable, and a confirm box with its label that is shown only while the user is
 * editing a different password. The constructor subscribes to config updates for that variable and
 * to messages (2, 9), and registers with the shared keyboard handler; OnClose undoes all three.
 * init must run before the focus, key and check methods, because it resolves the widgets and
 * attaches the listeners. Focus and key events set m_bDisplayConfirmPassword, redraw shows or
 * hides the confirm widgets from it, and checkAndUpdateValues validates the pair and writes the
 * new value back to configuration.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

public class ConfirmPasswordHelper implements ActionListener, KeyListener, FocusListener, IMessageListener{

	private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
	
	/**
	 * Values held in m_currentFocusWidget, recording which of the two edit boxes has focus.
	 */
	protected static final int FIELD_NONE 				= 0;
	protected static final int FIELD_PASSWORD 			= 1;
	protected static final int FIELD_CONFIRM_PASSWORD	= 2;
	/**
	 * Payload posted with (2, 9) messages when the password field is edited; update(Message) and
	 * changePassword match on it to set m_bChangePasswordAllowed.
	 */
	protected final String CHANGE_PASSWORD = "CHANGE_PASSWORD";

	protected WidgetEditBox m_widgetPassword = null;
	protected PTextField    m_textPasswordField = null;
	
	protected WidgetEditBox m_widgetConfirm  = null;
	protected PTextField 	m_textConfirmField = null;
	
	protected String        m_pwdWidgetName;
	protected String        m_pwdConfirmWidgetName;
	protected String        m_pwdLabelName;
	protected String        m_pwdConfirmLabelName;
	protected String        m_pwdConfigName;
	
	protected int           m_currentFocusWidget = FIELD_NONE;
	
    /**
     * Read by redraw to show or hide the confirm box and label; set when an edit starts, cleared
     * when focus leaves with the password unchanged.
     */
    protected boolean       m_bDisplayConfirmPassword = false;
    /**
     * Marks that the confirm box was just opened for this edit; keyTyped and the Left key use it
     * to clear the confirm text, and keyTyped then resets it.
     */
    protected boolean   	m_bInPasswordField = false;
    /**
     * Set only through changePassword and cleared when the password field loses focus;
     * update(Widget, Message) opens the keyboard only while it is set.
     */
    protected boolean		m_bChangePasswordAllowed = false;
	
	protected ContentPanel 	m_owner = null;

	private String m_keyboardHelpLanguageTag = null;
	
	/**
	 * Each new helper overwrites the keyboard handler's parent panel, so the owner of the most
	 * recently constructed helper is the one it queries.
	 */
	public ConfirmPasswordHelper(ContentPanel owner, String configName, String pwdWidgetName, String pwdLabelName, String pwdConfirmWidgetName, String pwdConfirmLabelName ){
		m_owner 				= owner;
		m_pwdWidgetName 		= pwdWidgetName;
		m_pwdConfirmWidgetName 	= pwdConfirmWidgetName;
		m_pwdLabelName			= pwdLabelName;
		m_pwdConfirmLabelName 	= pwdConfirmLabelName;
		m_pwdConfigName 		= configName;
		
		REGISTRAR.subscribeConfigUpdate(m_pwdConfigName ,this);
		REGISTRAR.subscribe(2, 9, this);
		ConfirmPasswordKeyboardHandler.getInstance().add(this);
		ConfirmPasswordKeyboardHandler.getInstance().setParentPanel(owner);
	}
	
	/**
	 * Stored so init can apply it to widgets resolved later, and pushed now to any widgets already
	 * resolved.
	 */
	public void setKeyboardLanguageTag(String strHelpTag) {
		m_keyboardHelpLanguageTag = strHelpTag;
		if (m_widgetPassword != null) {
			m_widgetPassword.setKeyboardLanguageTag(strHelpTag);
		}
		if (m_widgetConfirm != null) {
			m_widgetConfirm.setKeyboardLanguageTag(strHelpTag);
		}
	}
	
	/**
	 * A name that is not found or is not an edit box leaves the matching widget and text fields
	 * null.
	 */
	public void init(){
		Widget w   = null; 
		w = findWidgetVariable(m_pwdWidgetName);
		if ( w != null && w.getType() == WidgetType.EDITBOX ){
			m_textPasswordField = (PTextField)w.getComponent();
			m_widgetPassword    = (WidgetEditBox)w;
			// A non-empty stored password becomes the field's initial masked text.
			String strPassword = CONFIG_MANAGER.getConfigVar(m_pwdConfigName);
			if ( strPassword != null && strPassword.length() > 0 ){
				m_textPasswordField.setText( strPassword );
				m_widgetPassword.setPasswordField(true);
			}
			else{
				// The placeholder is set before password mode is enabled and removed afterwards,
				// leaving an empty masked field.
				m_textPasswordField.setText( "*" );
				m_widgetPassword.setPasswordField(true);
				m_textPasswordField.setText( "" );
			}
			m_widgetPassword.setHelpLanguageTag("SW_HELP");
			
			m_textPasswordField.addFocusListener(this);
			m_textPasswordField.addKeyListener(this);
			if (m_widgetPassword != null) {
				m_widgetPassword.setKeyboardLanguageTag(m_keyboardHelpLanguageTag);
			}
		}
			
		w  = findWidgetVariable(m_pwdConfirmWidgetName);
		if ( w != null && w.getType() == WidgetType.EDITBOX ){
			m_textConfirmField = (PTextField)w.getComponent();
			m_widgetConfirm    = (WidgetEditBox)w;
			m_textConfirmField.setText( "*" );
			m_widgetConfirm.setPasswordField(true);
			m_textConfirmField.setText( "" );
			m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");
			if (m_widgetConfirm != null) {
				m_widgetConfirm.setKeyboardLanguageTag(m_keyboardHelpLanguageTag);
			}
		}
		
		// The confirm box and its label start hidden; redraw later shows them from
		// m_bDisplayConfirmPassword.
		w = findWidgetVariable(m_pwdConfirmWidgetName);
		if ( w != null &&  w.getType() == WidgetType.EDITBOX && w.isValid() ){
			w.setVisible(false);
		}
		w = findWidgetVariable(m_pwdConfirmLabelName );
		if ( w != null &&  w.getType() == WidgetType.LABEL && w.isValid() ){
			w.setVisible(false);
		}
	}
	
	public void redraw(){
		redraw( true, true);
	}
	
	public void redraw( boolean bSetVisibility, boolean bAnimation ){
		// With bSetVisibility false nothing changes.
		if ( bSetVisibility ){
			Widget w = findWidgetVariable(m_pwdConfirmWidgetName);
			if ( w != null &&  w.getType() == WidgetType.EDITBOX && w.isValid() ){
				w.setVisible(m_bDisplayConfirmPassword);
			}
			w = findWidgetVariable(m_pwdConfirmLabelName );
			if ( w != null &&  w.getType() == WidgetType.LABEL && w.isValid() ){
				w.setVisible(m_bDisplayConfirmPassword);
			}		
		}		
	}
	
	/*
	 * return false if we should stay in the ChangePassword
     */
	public boolean checkAndUpdateValues(){

		// Returns true and saves unless the confirm box is visible and differs; e.g. stored "abc",
		// new "xyz", visible confirm "xy" shows the mismatch popup, empties the confirm box and
		// returns false.
		boolean rc = true;
		String szCurrentPassword = CONFIG_MANAGER.getConfigVar(m_pwdConfigName);
		// Both texts are trimmed before comparing, so the value saved has no leading or trailing
		// spaces; both text fields must have been found by init.
		String szNewPassword	 = m_textPasswordField.getText().trim();
		String szConfirmPassword = m_textConfirmField.getText().trim();
		
		if ( szNewPassword.equals(szCurrentPassword) ){
			rc = true;
		}
		else if ( m_widgetConfirm.isVisible() && !szNewPassword.equals(szConfirmPassword) ){
			PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"),null,null,20000L);
			m_textConfirmField.setText("");
			redraw();
			rc = false;
		}
		
		//Save values
		if ( rc ){
			// Only a value that differs from the stored one is written, so an unchanged password
			// causes no config write.
			if ( !szNewPassword.equals(szCurrentPassword) ){				
				CONFIG_MANAGER.setConfigVar(m_pwdConfigName, szNewPassword, true, null );
				szNewPassword = null;
			}			
		}
		return rc;
	}
	
	/**
	 * Focusing the password field opens an empty confirm box when its text differs from the stored
	 * value; focusing a hidden confirm box clears the owner's selection with -1.
	 */
	public void focusGained(FocusEvent e) {
		Object objSource = e.getSource(); 
		if ( objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()) ){
			m_currentFocusWidget = FIELD_PASSWORD;
			if(!isNewPasswordSame() && m_widgetConfirm != null && !m_widgetConfirm.isVisible() ) {
				m_bDisplayConfirmPassword = true;
				m_textConfirmField.setText("");
				m_bInPasswordField = true;
				redraw();
			}
		}
		else if ( objSource instanceof PTextField && m_widgetConfirm != null && m_widgetConfirm.getComponent().equals(e.getSource()) ){
			if(!m_widgetConfirm.isVisible()) {
				m_owner.setSelected(-1);
			}
			else {
				m_currentFocusWidget = FIELD_CONFIRM_PASSWORD;	
			}
		}
	}
	
	/**
	 * A null stored value counts as empty, so an empty field matches an unset password; unlike
	 * checkAndUpdateValues, the text is not trimmed.
	 */
	protected boolean isNewPasswordSame() {
		String szCurrentPassword = CONFIG_MANAGER.getConfigVar(m_pwdConfigName);
		String szNewPassword	 = m_textPasswordField.getText();
		if(szCurrentPassword == null)
			szCurrentPassword = "";
		
		if(szCurrentPassword.equals(szNewPassword))
			return true;
		
		return false;
	}
	
	/**
	 * Leaving the password field with its text back at the stored value hides and empties the
	 * confirm box; leaving either field resets the focus marker.
	 */
	public void focusLost(FocusEvent e) {
		Object objSource = e.getSource(); 
		if ( objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()) ){
			if(isNewPasswordSame()) {
				m_bDisplayConfirmPassword = false;
				if(m_textConfirmField != null) {
					m_textConfirmField.setText("");					
				}
				redraw();	
			}
			m_bInPasswordField = false;
			m_bChangePasswordAllowed = false;
		}
		m_currentFocusWidget = FIELD_NONE;
	}
	/**
	 * Each character typed in the password field posts a (2, 9) CHANGE_PASSWORD message, which
	 * this helper also receives through update and turns into m_bChangePasswordAllowed.
	 */
	public void keyTyped(KeyEvent e) {
		Object objSource = e.getSource(); 
		if ( objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()) ){
			String data = CHANGE_PASSWORD;
			Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
			MessageRegistrar.getInstance().post(messageNew);
			if(m_bInPasswordField && m_textConfirmField != null) {
				m_textConfirmField.setText("");
				m_bInPasswordField = false;
				redraw();
			}
		}
	}
	/**
	 * Enter, Backspace and the first non-action key of an edit open the confirm box; Left clears
	 * the confirm text only while the edit flag is set; Backspace also posts CHANGE_PASSWORD.
	 */
	public void keyPressed(KeyEvent e) {
		Object objSource = e.getSource(); 
		if ( objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()) ){
			if ( e.getKeyCode() == KeyEvent.VK_ENTER ){
				m_bDisplayConfirmPassword = true;
				m_bInPasswordField = true;
				redraw();					
			}
			else if ( e.getKeyCode() == KeyEvent.VK_LEFT ){
				if(m_bInPasswordField && m_textConfirmField != null ) {
					m_textConfirmField.setText("");
					redraw();
				}
			}
			else if ( e.getKeyCode() == KeyEvent.VK_BACK_SPACE ){
				m_bDisplayConfirmPassword = true;
				m_bInPasswordField = true;
				redraw();
				String data = CHANGE_PASSWORD;
				Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
				MessageRegistrar.getInstance().post(messageNew);
			}
			else if ( !e.isActionKey() && !m_bInPasswordField ){
				m_bDisplayConfirmPassword = true;
				m_bInPasswordField = true;
				redraw();
			}
		}
	}
	public void keyReleased(KeyEvent e) {
		
	}

	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Identifier 9 carries a password-type string for changePassword; identifier 19 carries a
	 * config name and value, and a value for this helper's config name is pushed into the password
	 * widget.
	 */
	public void update( Message aMessage ){
		switch( aMessage.getIdentifier() ){
			case 9:
			{
				String messageType2 = null;
				if ( aMessage.parameterCount() > 0 )
					messageType2 = aMessage.parameterAt(0);
				if ( messageType2 != null ){
					changePassword( messageType2 );
				}
				break;
			}							
			case 19:
				
				String messageType = aMessage.parameterAt(0);
				String newConfigVal = aMessage.parameterAt(1);
				
				if ( messageType == null || messageType.length() == 0 || newConfigVal == null )
					return;
				boolean bRedraw = false;
				if ( messageType.equalsIgnoreCase(m_pwdConfigName) && m_widgetPassword != null ){
					m_widgetPassword.setValue(newConfigVal);
				}
				if ( bRedraw )
					redraw();
				break;				
		}
	}
	
	/**
	 * Called by the keyboard handler for a remote button press on the panel's current widget. For
	 * the password box it opens the confirm box and grants change permission, so it always shows
	 * the keyboard and returns true; the confirm box shows its keyboard directly. False tells the
	 * caller to pass the message to the widget itself.
	 */
	public boolean update(Widget widget, Message aMessage) {
		if(widget == m_widgetPassword){
			m_bDisplayConfirmPassword = true;
			m_bInPasswordField = true;
			redraw();									
			changePassword(CHANGE_PASSWORD);
			if (m_bChangePasswordAllowed) {
				m_widgetPassword.onShowKeyboard();
				return true;
			}
		}
		else if (widget == m_widgetConfirm) {
			m_widgetConfirm.onShowKeyboard();
			return true;
		}
		
		return false;
	}

	/**
	 * Null or empty input is ignored, and any value other than CHANGE_PASSWORD leaves the flag
	 * unchanged.
	 */
	private void changePassword(String pwType) {
		if(pwType == null || pwType.length() == 0) return;
		
		if(pwType.equals(CHANGE_PASSWORD))
			m_bChangePasswordAllowed = true;
	}
	
	public Widget findWidgetVariable(String strVariableName){
		return m_owner.findWidgetVariable(strVariableName);
	}
	
	/**
	 * Same fallback as the keyboard handler: the current widget gets the message only if neither
	 * edit box claimed it.
	 */
	private void updateWidget(Message msg){ 
		Widget widget = m_owner.getCurrentWidget();
		if(!update(widget, msg)){
			if(widget != null)
				widget.update(msg);
		}
	}
	
	/**
	 * Without this call the registrar and the shared handler keep this helper and keep routing
	 * events to it.
	 */
	public void OnClose() {
		REGISTRAR.unsubscribeConfigUpdate(m_pwdConfigName, this);
		REGISTRAR.unsubscribe(2, 9, this);
		ConfirmPasswordKeyboardHandler.getInstance().remove(this);
	}

}
