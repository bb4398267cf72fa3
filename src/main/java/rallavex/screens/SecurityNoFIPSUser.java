/*
 * Builds a settings screen where a check box turns a login requirement on or off, and edit boxes
 * hold a user ID and a password. init fills the widgets from stored configuration and registers
 * this panel as their listener. Toggling the check box only flips a pending mode string, and
 * redraw shows or hides the login widgets from that string. Editing the password reveals a confirm
 * field. When the screen is left, allowScreenChange runs checkAndUpdateValues, which checks the
 * entries and writes any changed ones through the shared ConfigurationManager.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

/**
 * init registers this panel as the action, key and focus listener on its own widgets, so each
 * handler below compares the event source with a stored widget before acting.
 */
public class SecurityNoFIPSUser extends ContentPanel implements ActionListener, KeyListener, FocusListener 
{
	// Widget variable names
	private final String USER_PASSWORD       	  = "userpassword0";
	private final String USER_NAME            	  = "userid0";
	private final String CONFIRM_PASSWORD     	  = "confirmuserpassword"; 
	private final String LABEL_CONFIRM        	  = "userpasswordconfirmlabel";  
	private final String LABEL_USER_PASSWORD  	  = "userpasswordlabel";
	private final String LABEL_USER_NAME      	  = "useridlabel";
	private final String ENABLE_LOGIN_CHECK       = "userlogin";
	private final String CHANGE_PASSWORD     	  = "CHANGE_PASSWORD";

	/**
	 * This must be declared before m_strNewUserLoginMode, because that field's initializer calls
	 * it and Java runs field initializers in textual order.
	 */
	private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	private WidgetEditBox m_widgetPassword        = null;
	private PTextField	  m_textPasswordField     = null;
	private WidgetEditBox m_widgetConfirm         = null;
	private PTextField    m_textConfirmField      = null; 
	private PCheckBox	  m_checkEnableLogin      = null;
	private WidgetCheckBox m_widgetEnableLogin    = null;
	private WidgetEditBox m_widgetUserID          = null;
	private PTextField	  m_textUserIDField		  = null;

	/**
	 * Set true when the password field is typed into, backspaced, or focused while its text
	 * differs from the stored password. Set false when focus leaves with the text equal to the
	 * stored one. The confirm widgets show only while this flag and the login mode are both true.
	 */
	private boolean		  m_bDisplayConfirmPassword = false;
	/**
	 * Holds the pending login mode as text. The check box flips it between "True" and "False", and
	 * every visibility and validation decision reads it.
	 */
	private String        m_strNewUserLoginMode     = CONFIG_MANAGER.getConfigVar(ENABLE_LOGIN_CHECK);


	public void init() 
	{
		super.init();
		Widget w = null;
		w = findWidgetVariable(ENABLE_LOGIN_CHECK);
		// widget type 4: check box
		if(w != null && w.getType() == WidgetType.CHECKBOX) 
		{
			m_checkEnableLogin = (PCheckBox)w.getComponent();
			m_checkEnableLogin.addActionListener(this);
			
			// This rereads the stored value only when the check box exists; otherwise the value
			// from the field initializer stays.
			m_strNewUserLoginMode = CONFIG_MANAGER.getConfigVar(ENABLE_LOGIN_CHECK);
			
			m_widgetEnableLogin = (WidgetCheckBox)w;
		}

		boolean bLoginEnable = false;
		// Only the exact text "True" enables login here, while the other methods parse the same
		// string with atoiBoolean. This branch also pushes the stored mode into SystemSetting.
		if(m_strNewUserLoginMode.equals("True"))
		{
			SystemSetting.setLoginScreenEnabled(true);
			bLoginEnable = true;
		}
		else
			SystemSetting.setLoginScreenEnabled(false);

		//User ID Label:
		w = findWidgetVariable(LABEL_USER_NAME);
		if (w != null)
		{
			w.setVisible(bLoginEnable);
		}
		
		//User Password Label:
		w = findWidgetVariable(LABEL_USER_PASSWORD);
		if (w != null)
		{			
			w.setVisible(bLoginEnable);      
		}
		
		// widget type 2: edit box
		w = findWidgetVariable(USER_PASSWORD);
		if(w != null && w.getType() == WidgetType.EDITBOX)
		{
			m_textPasswordField = (PTextField)w.getComponent();
			m_widgetPassword = (WidgetEditBox)w;
			// If a password is stored, it is shown masked, so leaving the field unchanged later
			// counts as "nothing changed".
			String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);
			
			if(strPassword != null && strPassword.length() > 0)
			{				
				m_textPasswordField.setText(strPassword);
				m_widgetPassword.setPasswordField(true);
			}
			else
			{
				// With no stored password, the field briefly holds "*" while it switches to
				// password mode and is then emptied, so it ends empty and masked.
				m_textPasswordField.setText("*");
				m_widgetPassword.setPasswordField(true);
				m_textPasswordField.setText("");				
			}
			m_widgetPassword.setHelpLanguageTag("SW_HELP");
			m_textPasswordField.addFocusListener(this);
			m_textPasswordField.addKeyListener(this);
			// The edit box follows the stored mode, like both labels above.
			w.setVisible(bLoginEnable);
		}		
		  
		w = findWidgetVariable(USER_NAME);
		if(w != null && w.getType() == WidgetType.EDITBOX)
		{
			m_textUserIDField = (PTextField)w.getComponent();
			m_widgetUserID = (WidgetEditBox)w;
			// This value is read before the default "user" is saved below, so the field shows
			// whatever was stored at that moment.
			String strUserID = CONFIG_MANAGER.getConfigVar(USER_NAME);			

			m_textUserIDField.setText(strUserID);
			
			m_widgetUserID.setHelpLanguageTag("JITC_ENTERUSER");
			m_textUserIDField.addFocusListener(this);
			m_textUserIDField.addKeyListener(this);
			w.setVisible(bLoginEnable);
		}
		/*
		 * store the default username if none has been saved yet
		 */
		if(!Configuration.isConfigFileExist(USER_NAME))
			CONFIG_MANAGER.setConfigVar(USER_NAME,"user", true, null);

		w = findWidgetVariable(CONFIRM_PASSWORD);
		if(w != null && w.getType() == WidgetType.EDITBOX)
		{
			m_textConfirmField = (PTextField)w.getComponent();
			m_widgetConfirm = (WidgetEditBox)w;
			
			m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");
			
			m_textConfirmField.setText("*");
			m_widgetConfirm.setPasswordField(true);
			m_textConfirmField.setText("");			
			// The flag is false at this point, so the confirm field and its label start hidden.
			w.setVisible(m_bDisplayConfirmPassword);
		}

		// widget type 1: label
		w = findWidgetVariable(LABEL_CONFIRM);
		if(w != null && w.getType() == WidgetType.LABEL && w.isValid())
		{
			w.setVisible(m_bDisplayConfirmPassword);
		}
	}//end of init()

	public void postPaintInit() 
	{
		super.postPaintInit();
		redraw(false, false);
	}

	public void actionPerformed(ActionEvent e) 
	{
		Object objSource = e.getSource();

		if(objSource instanceof PCheckBox && m_widgetEnableLogin != null && 
				m_widgetEnableLogin.getComponent().equals(e.getSource()))
		{
			boolean enableLoginBeforeActionPerformed = rallavex.util.Math.atoiBoolean(m_strNewUserLoginMode);
			// This flips the mode from its current parsed value: "True" becomes "False", and
			// anything else becomes "True". The configuration itself is not written here.
			m_strNewUserLoginMode = enableLoginBeforeActionPerformed ? "False" : "True"; 
			redraw();
			// Focus goes back to the check box after redraw changes which widgets are visible.
			m_checkEnableLogin.requestFocus();
		}//if m_checkEnableLogin

	}//end actionPerformed()

	public void redraw()
	{
		redraw(true, true);
	}//end redraw(0)


	public void redraw(boolean bSetVisibility, boolean bAnimation)
	{
		if(bSetVisibility)
		{
			// The four login widgets follow the pending mode. Any that are missing from the screen
			// are skipped.
			boolean bLoginEnable = rallavex.util.Math.atoiBoolean(m_strNewUserLoginMode);
			String[] loginWidgets = {LABEL_USER_NAME, LABEL_USER_PASSWORD, USER_NAME, USER_PASSWORD};
			for(String strName : loginWidgets)
			{
				Widget lw = findWidgetVariable(strName);
				if(lw != null)
				{
					lw.setVisible(bLoginEnable);
				}
			}

			Widget w = findWidgetVariable(CONFIRM_PASSWORD);

			if(w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
			{
				Trace.traceDebug("redraw: m_bDisplayConfirmPassword = " + m_bDisplayConfirmPassword);
	
				// Every visibility redraw empties the confirm field, so a toggle or a failed match
				// forces the user to retype the confirmation.
				m_textConfirmField.setText("");
				w.setVisible(m_bDisplayConfirmPassword && bLoginEnable);
			}
	
			w = findWidgetVariable(LABEL_CONFIRM);
			if(w != null && w.getType() == WidgetType.LABEL && w.isValid())
			{
				w.setVisible(m_bDisplayConfirmPassword && bLoginEnable);
			}		
		}//if setVisibility
	}//end redraw(1)


	
	/**
	*@description  validates and stores the entered values before leaving the screen,
	*              unless going to the screensaver or logging out
	*@return       boolean : true if the screen change is allowed
	*/
	public boolean allowScreenChange(String strNewScreen)
	{
		// Validation follows the pending login mode, so toggling the check box changes whether
		// validation runs here. Screensaver and logout (any case) always skip validation.
		if(rallavex.util.Math.atoiBoolean(m_strNewUserLoginMode) 	&&
				!strNewScreen.equalsIgnoreCase("screensaver") &&
				!strNewScreen.equalsIgnoreCase("logout"))
		{
			if(checkAndUpdateValues() == false)
			{
				return false;
			}
		}
		return true;
	}//end allowScreenChange()




	public boolean checkAndUpdateValues()
	{
		// rc carries the result of each save or check into the next step, so a failed user ID save
		// skips the password checks.
		boolean rc=true;
		boolean newUserLoginMode    = rallavex.util.Math.atoiBoolean(m_strNewUserLoginMode);
		
		if(!newUserLoginMode)//they uncheck the enable login
		{
			// With login disabled, nothing is validated or saved, and the screen change is
			// allowed.
			return true;
		}
		
		String szCurrentPassword = getConfigValue(USER_PASSWORD);
		// Both entries are trimmed, so a password typed as " abc " is compared and saved as "abc".
		String szNewPassword     = m_textPasswordField.getText().trim();
		
		String szCurrentUserID = getConfigValue(USER_NAME);
		String szNewUserID     = m_textUserIDField.getText().trim();
		
		if(szNewUserID == null || szNewUserID.length() == 0)
		{
			PopupFrame.getInstance().showMessageBox
			(LanguageBuilder.translateTag("JITC_MUSTASSIGNID"), null, null, 20000L);
			return false;
		}
			
		// The user ID is saved as soon as it differs from the stored one. It stays saved even if
		// the password checks below fail.
		if(!szNewUserID.equals(szCurrentUserID))
		{
			rc = CONFIG_MANAGER.setConfigVar(USER_NAME, szNewUserID, false, null);
		}

		// An empty password is rejected whether or not one is stored.
		if((rc && newUserLoginMode) &&  (szNewPassword == null || szNewPassword.length() == 0))
		{
			PopupFrame.getInstance().showMessageBox
			(LanguageBuilder.translateTag("JITC_USER_ROOM_PW_CHANGE"), null, null, 20000L);
			rc = false;
		}

		String szConfirmPassword = m_textConfirmField.getText().trim();

		if(rc)
		{
			// Example: stored "abc" and entered "abc" pass without a confirmation. Entered "xyz"
			// with confirm "xyz" saves "xyz". Entered "xyz" with confirm "xy" falls through to the
			// mismatch message.
			if(szNewPassword.equals(szCurrentPassword))//nothing is changed 
				rc = true;
			else if(szConfirmPassword != null && szNewPassword.equals(szConfirmPassword))	
				rc = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, szNewPassword, true);
			else
			{
				PopupFrame.getInstance().showMessageBox
				(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"), null, null, 20000L);
				// This redraw clears the confirm field and keeps it shown, because the flag and
				// the mode are still true.
				redraw();
				rc = false;
			}
		}
		return rc;
	}//end checkAndUpdateValues()

	
	
	public void focusGained(FocusEvent e)
	{
		super.focusGained(e);

		Object objSource = e.getSource();
		if(objSource instanceof PTextField && m_widgetPassword != null && 
				m_widgetPassword.getComponent().equals(e.getSource()))
		{
			String szCurrentPassword = getConfigValue(USER_PASSWORD);
			String szNewPassword     = m_textPasswordField.getText();

			// The confirm field is revealed on focus only when the text already differs from the
			// stored password and the field is still hidden. This avoids a redraw that would clear
			// a confirmation already typed.
			if(!szCurrentPassword.equals(szNewPassword) && m_widgetConfirm.isVisible() == false)
			{
				m_bDisplayConfirmPassword = true;
				redraw();
			}
		}
		else if(objSource instanceof PTextField && m_widgetConfirm != null && 
				m_widgetConfirm.getComponent().equals(e.getSource()))
		{
			// hidden confirm field must not keep the selection
			if(m_widgetConfirm.isVisible() == false)
				setSelected(-1);
		}
	}//end focusGained()


	public void focusLost(FocusEvent e)
	{
		super.focusLost(e);

		Object objSource = e.getSource();
		if(objSource instanceof PTextField && m_widgetPassword != null && 
				m_widgetPassword.getComponent().equals(e.getSource()))
		{
			String szCurrentPassword = getConfigValue(USER_PASSWORD);
			String szNewPassword     = m_textPasswordField.getText();

			// Leaving the field with the stored password restored hides the confirm widgets again.
			if(szCurrentPassword.equals(szNewPassword))
			{
				m_bDisplayConfirmPassword = false;
				redraw();
			}
		}
	}//end focusLost()

	public void keyTyped(KeyEvent e)
	{
		Object objSource = e.getSource();
		if(objSource instanceof PTextField && m_widgetPassword != null && 
				m_widgetPassword.getComponent().equals(e.getSource()))
		{
			// Any typed character shows the confirm field. Once it is shown, further keys do not
			// redraw, so its contents are kept.
			if(!m_bDisplayConfirmPassword)
			{
				m_bDisplayConfirmPassword = true;
				redraw();
			}
		}
	}//end keyTyped()

	public void keyPressed(KeyEvent e)
	{
		Object objSource = e.getSource();

		if(objSource instanceof PTextField && m_widgetPassword != null && 
				m_widgetPassword.getComponent().equals(e.getSource()))
		{        
			// Backspace is handled on key press as well, so deleting characters also reveals the
			// confirm field.
			if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE && !m_bDisplayConfirmPassword)
			{
				m_bDisplayConfirmPassword = true;
				redraw();
			}
		}
	}//end keyPressed()

	public void keyReleased(KeyEvent e)
	{

	}//end keyReleased()


}//end class SecurityNoFIPSUser
