/*
 * A settings screen for changing the stored user login password (config variable userpassword0),
 * with a confirm field that appears once editing starts. Focus and key callbacks on the password
 * text field set the shared flags m_bDisplayConfirmPassword and m_bInPasswordField, and then call
 * redraw to show or hide the confirm box and its label. Typing posts a change-password message
 * with the same 2, 9 pair the constructor subscribes to; update hands that message to
 * changePassword. changePassword checks minimum password age and, in secure mode, requires a
 * reprompt before setting m_bChangePasswordAllowed. Before any screen change except screensaver or
 * logout, checkAndUpdateValues validates the entry and writes it to configuration.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;
import rallavex.widget.WidgetLabel;

/**
 * The panel is its own listener for its text fields and for registrar messages, so the m_ fields
 * below carry state from one callback to the next.
 */
public class SecurityFIPSUserOnly extends ContentPanel implements ActionListener, KeyListener, FocusListener {

	private final static String NEXT_BUTTON = "next";
	private final static String BACK_BUTTON = "back";

	private final String USER_PASSWORD = "userpassword0";
	private final String USER_NAME = "userid0";
	private final String CONFIRM_PASSWORD = "confirmuserpassword";
	private final String LABEL_CONFIRM = "userpasswordconfirmlabel";
	private final String LABEL_USER_PASSWORD = "userpasswordlabel";
	private final String LABEL_USER_NAME = "useridlabel";
	private final String ENABLE_LOGIN_CHECK = "userlogin";
	private final String CHANGE_PASSWORD = "CHANGE_PASSWORD";

	private final int POPUP_WAIT_SECS = 20 * 3;

	private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	private final SecurityManager SECURITY_MGR = SecurityManager.getInstance();
	private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	private String m_currentFocusWidget = null;
	private WidgetEditBox m_widgetPassword = null;
	private PTextField m_textPasswordField = null;
	private WidgetEditBox m_widgetConfirm = null;
	private PTextField m_textConfirmField = null;
	private PCheckBox m_checkEnableLogin = null;
	private WidgetCheckBox m_widgetEnableLogin = null;
	private WidgetLabel m_widgetUserNameLabel = null;
	private WidgetLabel m_widgetUserPasswordLabel = null;
	private WidgetLabel m_widgetUserPasswordConfirmLabel = null;
	private WidgetEditBox m_widgetUserID = null;
	private PTextField m_textUserIDField = null;

	/**
	 * Read once at construction; checkAndUpdateValues reads securemode again through
	 * getConfigVarBoolean instead of using this field.
	 */
	private String m_strCurrentSecureMode = CONFIG_MANAGER.getConfigVar("securemode");

	private String m_messageNext = "";
	private String m_messageBack = "";
	/**
	 * Drives the visibility of both the confirm edit box and its label in init and in redraw(true,
	 * ...).
	 */
	private boolean m_bDisplayConfirmPassword = false;
	/**
	 * Set when password editing begins and cleared by keyTyped, focusLost and the remote button
	 * path, so that the confirm text is cleared at the start of each edit.
	 */
	private boolean m_bInPasswordField = false;
	/**
	 * Set only by changePassword and cleared on focus loss from the password field; while false,
	 * the remote button path does not open the password keyboard.
	 */
	private boolean m_bChangePasswordAllowed = false;
	private String m_strNewEnableLogin = CONFIG_MANAGER.getConfigVar(ENABLE_LOGIN_CHECK);

	public SecurityFIPSUserOnly()
	{
		super();
		
		// Of these configuration names, update acts only on USER_PASSWORD, in its case 19.
		REGISTRAR.subscribeConfigUpdate("securemode", this);
		REGISTRAR.subscribeConfigUpdate("useroompassword", this);
		REGISTRAR.subscribeConfigUpdate(USER_PASSWORD, this);
		REGISTRAR.subscribeConfigUpdate(USER_NAME, this);

		// This is the same 2, 9 pair that keyTyped and keyPressed use to post change-password
		// requests.
		REGISTRAR.subscribe(2, 9, this);
		subscribeRemoteControl(15);
	}

	public void init()
	{
		super.init();
		
		/* User Login Password */
		Widget w = findWidgetVariable(LABEL_USER_PASSWORD);
		if(w != null)
		{
			m_widgetUserPasswordLabel = (WidgetLabel) w;
			m_widgetUserPasswordLabel.setVisible(true);
		}
		w = findWidgetVariable(USER_PASSWORD);
		if(w != null && w.getType() == WidgetType.EDITBOX)
		{
			m_textPasswordField = (PTextField) w.getComponent();
			m_widgetPassword = (WidgetEditBox) w;

			String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);
			// A stored password is shown in the field in masked form, so the field text can later
			// be compared directly with the stored value.
			if(strPassword != null && strPassword.length() > 0)
			{
				m_textPasswordField.setText(strPassword);
				m_widgetPassword.setPasswordField(true);
			}
			else
			{
				// A placeholder is set before switching to password mode and then cleared, so the
				// field ends up masked and empty.
				m_textPasswordField.setText("*");
				m_widgetPassword.setPasswordField(true);
				m_textPasswordField.setText("");
			
			}
			m_widgetPassword.setHelpLanguageTag("SW_HELP");
			// These listeners are added only to the password field here; focusGained and focusLost
			// are also coded to recognise the confirm field as a source.
			m_textPasswordField.addFocusListener(this);
			m_textPasswordField.addKeyListener(this);
		}
		/* User Login Confirm Password EditBox */
		w = findWidgetVariable(CONFIRM_PASSWORD);
		if(w != null && w.getType() == WidgetType.EDITBOX)
		{
			m_textConfirmField = (PTextField) w.getComponent();
			m_widgetConfirm = (WidgetEditBox) w;

			m_textConfirmField.setText("*");
			m_widgetConfirm.setPasswordField(true);
			m_textConfirmField.setText("");

			m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");
			// The confirm box starts hidden because the flag is false until a key, focus or button
			// event sets it.
			w.setVisible(m_bDisplayConfirmPassword);
		}

		/* User Login Confirm Password Label */
		w = findWidgetVariable(LABEL_CONFIRM);
		if(w != null && w.getType() == WidgetType.LABEL && w.isValid())
		{
			w.setVisible(m_bDisplayConfirmPassword);
		}
	}

	public void postPaintInit()
	{
		super.postPaintInit();
		// With bSetVisibility false the visibility pass is skipped, leaving the states that init
		// set.
		redraw(false, false);
	}

	public void actionPerformed(ActionEvent e)
	{

	}

	public void redraw()
	{
		redraw(true, true);
	}

	/**
	 * Applies m_bDisplayConfirmPassword to the confirm box and label, touching each one only if it
	 * exists, has the expected widget type and is valid.
	 */
	public void redraw(boolean bSetVisibility, boolean bAnimation)
	{
		if(bSetVisibility)
		{
			Widget w = findWidgetVariable(CONFIRM_PASSWORD);
			if(w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
			{
				w.setVisible(m_bDisplayConfirmPassword);
			}

			w = findWidgetVariable(LABEL_CONFIRM);
			if(w != null && w.getType() == WidgetType.LABEL && w.isValid())
			{
				w.setVisible(m_bDisplayConfirmPassword);
			}
		}
	}

	public boolean allowScreenChange(String strNewScreen)
	{
		Message msg = null;
		// Leaving for screensaver or logout skips validation and saving. Any other target, for
		// example "main", must pass checkAndUpdateValues, which may show popups and write the
		// password.
		if(!strNewScreen.equalsIgnoreCase("screensaver") && !strNewScreen.equalsIgnoreCase("logout") && !checkAndUpdateValues())
		{
			return false;
		}
		return true;
	}

	/**
	 * Validates the password fields and saves the user password to the configuration.
	 */
	public final boolean checkAndUpdateValues()
	{
		// rc carries the verdict from stage to stage; each later stage runs only while it is still
		// true.
		boolean rc = true;

		boolean currentSecureMode = getConfigVarBoolean("securemode");
		String encryptionType = "SHA-1";

		// In secure mode this stored value is compared with SHA-1 digests of the typed text, so it
		// is treated as a digest there.
		String szCurrentPassword = getConfigValue(USER_PASSWORD); // Current
		String szNewPassword = m_textPasswordField.getText().trim();
		String szDefaultPassword = getConfigValue("serialnumber");
		// The serial number and its reverse are the forbidden default passwords, for example
		// "AB12" and "21BA". The clear copies are kept because secure mode replaces the originals
		// with digests.
		StringBuffer defaultPWBuff = new StringBuffer(szDefaultPassword);
		String szDefaultPasswordReverse = defaultPWBuff.reverse().toString();
		String szDefaultPasswordClear = szDefaultPassword;
		String szDefaultPasswordReverseClear = szDefaultPasswordReverse;

		// Digests let an unchanged field, which holds the stored digest, be compared with the
		// defaults at the check that follows.
		if(currentSecureMode)
		{
			szDefaultPassword = SECURITY_MGR.generateDigest(encryptionType, szDefaultPassword);
			szDefaultPasswordReverse = SECURITY_MGR.generateDigest(encryptionType, szDefaultPasswordReverse);
		}
		boolean validateUserPW = true;

		SecurityFIPSConfigUserFeedback objUI = new SecurityFIPSConfigUserFeedback();
		String szMessage = "";
		String[] arrBtnNames = { LanguageBuilder.translateTag("CANCEL_STR"), LanguageBuilder.translateTag("CONTINUE_STR") };
		PopupFrame.getInstance();
		// Check maxage conditions
		SECURITY_MGR.validateMaxPasswordAge();
		String currentPWAgeStatusUser = SECURITY_MGR.getMaxAgeStatus("user0");
		if(szCurrentPassword.length() > 0 && szNewPassword.length() > 0)
		{
			// The max-age check applies only when the field still holds the nonempty stored value
			// and age enforcement is enabled. An expired status refuses the change; a warning
			// status shows a modal box, and any result other than 0 aborts.
			if(szCurrentPassword.equals(szNewPassword) && SECURITY_MGR.getPWAgeEnabled("pwmaxage", "user0"))
			{
				if(currentPWAgeStatusUser.startsWith("PW_AGE_EXPIRED"))
				{
					szMessage = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
					PopupFrame.getInstance().showMessageBox(szMessage, null, null, 20000L);
					return false;
				}
				else 
				{
					if(currentPWAgeStatusUser.startsWith("PW_AGE_WARNING"))
					{
						szMessage = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
						int iResult = PopupFrame.getInstance().showModalMessageBox(szMessage, arrBtnNames, 60000L);
						if(iResult != 0)
						{
							return false;
						}
					}
				}
			}
		}
		String currentPasswordClearText = null;
		String reenterPasswordEncrypted = null;

		// A nonempty, unchanged password is accepted without writing anything, unless it matches a
		// default case-insensitively.
		if(szCurrentPassword.length() > 0 && szNewPassword.length() > 0 && szNewPassword.equals(szCurrentPassword))
		{ // Password has not changed, set for FIPS if needed
			if(szNewPassword.equalsIgnoreCase(szDefaultPassword) || szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse))
			{
				/* Error Message Popup */
				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEUSERROOMPASS"), null, null, 20000L);
				return false;
			}
			else
			{
				return true;
			}
		}

		// The confirm text is read only after the unchanged case has already returned.
		String szConfirmPassword = m_textConfirmField.getText().trim();
		if(rc && validateUserPW)
		{
			if(!currentSecureMode)
			{
				// Current secure mode is off, do nothing here.
				// Will change below for the secure mode on
			}
			else
			{
				// Secure mode rejects an empty field when nothing is stored. Otherwise the new
				// text must differ, ignoring case, from the serial and its reverse in both digest
				// and clear form; with serial "AB12", typing "21ba" is refused.
				if((szCurrentPassword == null || szCurrentPassword.length() == 0) && (szNewPassword == null || szNewPassword.length() == 0))
				{
					/* Error Msg Popup */
					PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_USER_ROOM_PW_CHANGE"), null, null, 20000L);
					rc = false;
				}
				else
				{
					if(!szNewPassword.equalsIgnoreCase(szDefaultPassword) && !szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse)
							&& !szNewPassword.equalsIgnoreCase(szDefaultPasswordClear) && !szNewPassword.equalsIgnoreCase(szDefaultPasswordReverseClear))
					{
						rc = true;
					}
					else
					{
						/* Error Msg Popup */
						PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEUSERROOMPASS"), null, null, 20000L);
						rc = false;
					}
				}
			}
			if(rc)
			{
				// This check gets skipped if
				// we are here because nothing changed.
				if(szNewPassword.equals(szCurrentPassword))
				{
					rc = true;
				}
				else if(m_widgetConfirm.isVisible() && !szNewPassword.equals(szConfirmPassword))
				{
					/* Error Msg PopUp */
					PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"), null, null, 20000L);
					m_textConfirmField.setText("");
					redraw();
					rc = false;
				}
			}
		}
		if(rc && validateUserPW)
		{
			// Codes are stored as strings and only the first one decides: "0" passes, and any
			// other code sends the whole vector to processPasswordValidationCode.
			PVector validationCodeVector = new PVector();

			// check: current and new password field
			if((szNewPassword == null || szNewPassword.length() == 0) && currentSecureMode)
			{ // password field empty and secure mode on
				validationCodeVector.add(Integer.toString(1));
			}
			else if((szNewPassword == null || szNewPassword.length() == 0) && !currentSecureMode)
			{ // password field empty and secure mode off
				validationCodeVector.add(Integer.toString(0));
			}
			else
			{ // failing all else, do a proper validation
				String szNewPasswordEncrypted = szNewPassword;
				// The typed text is digested so it can be compared with the stored digest to tell
				// whether the password really changed.
				if(currentSecureMode && !szCurrentPassword.equals(szNewPasswordEncrypted))
				{
					szNewPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", szNewPassword);
				}

				if(!szCurrentPassword.equals(szNewPasswordEncrypted))
				{ // Only if user changes the current password
					// Enforce the minimum number of changed characters against the current password
					String requireMinChangedChars = CONFIG_MANAGER.getConfigVar("pwminchangedcharsuser0");
					// A missing setting or "Off" disables the changed-character rule. In secure
					// mode the stored digest cannot supply the old clear text, so the user is
					// asked to re-enter it and that value is verified against the stored digest.
					if(currentSecureMode && requireMinChangedChars != null && !requireMinChangedChars.equalsIgnoreCase("Off"))
					{

						// user field empty or same as last attempt
						if(SECURITY_MGR.m_reenteredUserPassword_0 == null && szCurrentPassword != null && szCurrentPassword.length() > 0)
						{
							SECURITY_MGR.m_reenteredUserPassword_0 = SECURITY_MGR.reenterPasswordPrompt("user0");
						}

						String tempPasswordEncrypted2 = SECURITY_MGR.generateDigest("SHA-1", SECURITY_MGR.m_reenteredUserPassword_0);

						// If the re-entered old password's digest does not match the stored one,
						// code 12 is added, without comparing characters.
						if(!tempPasswordEncrypted2.equals(szCurrentPassword))
						{ // if encrypted strings mismatch
							validationCodeVector.add(Integer.toString(12));
						}
						else
						{
							// Code 4 means too few characters changed between the old clear
							// password and the new one.
							if(!SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, SECURITY_MGR.m_reenteredUserPassword_0, szNewPassword))
							{
								validationCodeVector.add(Integer.toString(4));
							}
							else
							{
								validationCodeVector.add(Integer.toString(0));
							}
						}
						// The held value is cleared so the next validation prompts again.
						SECURITY_MGR.m_reenteredUserPassword_0 = null;

					}
					else if(requireMinChangedChars != null && !requireMinChangedChars.equalsIgnoreCase("Off"))
					{
						// With secure mode off, the stored value is clear text and is compared
						// directly with the new text.
						if(!SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, szCurrentPassword, szNewPassword))
						{
							validationCodeVector.add(Integer.toString(4));
						}
						else
						{
							validationCodeVector.add(Integer.toString(0));
						}
					}
					else
					{
						validationCodeVector.add(Integer.toString(0));
					}
				}
				else
				{
					validationCodeVector.add(Integer.toString(0));
				}
			}

			// An empty vector counts as a failure rather than a pass.
			if(validationCodeVector == null || validationCodeVector.size() == 0)
			{
				rc = false;
			}
			else
			{
				String firstCode = (String) validationCodeVector.get(0);
				if(firstCode.equals(Integer.toString(0)))
				{ // passes validation, all done--change the password
					rc = true;
				}
				else
				{
					SECURITY_MGR.processPasswordValidationCode(validationCodeVector, USER_PASSWORD, true);
					rc = false;
				}
			}
		}

		if(rc)
		{ // Need to update the user's password
			boolean bReturn = true;
			// Secure mode off: the only unchanged case left is both fields empty, so writing ""
			// keeps the stored value as it was.
			if(!currentSecureMode)
			{
				// SecureMode OFF

				String newPasswordClearText = "";
				if(bReturn && !szNewPassword.equals(szCurrentPassword))
				{
					// Password is changing, take the new clear-text password
					newPasswordClearText = m_textPasswordField.getText().trim();
				}
				bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, newPasswordClearText, true, objUI);
			}
			else if(currentSecureMode)
			{
				// different handling for system with secure mode on
				if(bReturn)
				{
					// Secure mode on: the typed text is passed, not the digest computed above.
					bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, szNewPassword, true, objUI);
					szNewPassword = null;
				}
			}
			else
			{
				if(bReturn && !szNewPassword.equals(szCurrentPassword))
				{
					// Password is changing, take the new clear-text password
					String newPasswordClearText = m_textPasswordField.getText().trim();
					bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, newPasswordClearText, true, objUI);
					newPasswordClearText = null;
				}
			}
			// The result of the configuration write becomes the return value, so a failed write
			// also blocks the screen change.
			rc = bReturn;
		}

		return rc;
	} // checkAndUpdateValues

	public void update(Message aMessage)
	{

		switch(aMessage.getIdentifier())
		{
			case 9:
			{
					String pwType = null;
					// The first parameter names the password action; a message without parameters
					// is ignored.
					if(aMessage.parameterCount() > 0)
					{
						pwType = aMessage.parameterAt(0);
					}

					if(pwType != null)
					{
						changePassword(pwType); 
					}
					break;
				}

			case 19:
			{
				// Only a change to USER_PASSWORD is copied into the edit box; other names or a
				// null value leave the screen untouched.
				String configName = aMessage.parameterAt(0);
				String newConfigVal = aMessage.parameterAt(1);
				if(configName == null || configName.length() == 0 || newConfigVal == null)
				{
					return;
				}

				boolean bRedraw = false;

				// Check to see if any of our fields changed
				if(configName.equalsIgnoreCase(USER_PASSWORD))
				{
					m_widgetPassword.setValue(newConfigVal);
			
				}

				if(bRedraw)
				{
					redraw();
				}
				break;

				}
			/* ButtonPress Event */	
			case 43:
			{
				ButtonPressed button = (ButtonPressed) aMessage.getPayload();
				if(button != null)
				{
					int buttonType = button.getButtonFunction();
					// Button function 15 on the password field shows the confirm field and asks
					// changePassword for permission, opening the keyboard only if permission is
					// granted. On the confirm field the keyboard opens with no age or reprompt
					// check.
					if((buttonType == 15) && (m_currentFocusWidget != null))
					{
						if(m_currentFocusWidget.equals(USER_PASSWORD))
						{	
							m_bDisplayConfirmPassword = true;
							m_bInPasswordField = true;
							redraw();
							changePassword(CHANGE_PASSWORD);
							if(m_bChangePasswordAllowed)
							{
								m_widgetPassword.onShowKeyboard();
							}
						}
						else if(m_currentFocusWidget.equals(CONFIRM_PASSWORD))
						{
							m_widgetConfirm.onShowKeyboard();
						}
					}
				}
				break;
			}
		}

	}

	private void changePassword(String pwType)
	{
		// Min-age validation runs for any nonempty type, but only CHANGE_PASSWORD updates
		// m_bChangePasswordAllowed.
		if(pwType == null || pwType.length() == 0)
		{
			return;
		}
		// Check minage conditions
		SecurityManager securityManager = SECURITY_MGR;
		securityManager.validateMinPasswordAge();
		if(pwType.equals(CHANGE_PASSWORD))
		{
			String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);
			// With no stored password, changing is always allowed.
			if(strPassword != null && strPassword.length() > 0)
			{
				String currentPWAgeStatus = SECURITY_MGR.getMinAgeStatus("user0");
				if(currentPWAgeStatus.startsWith("PW_AGE_VALID")) {
					// The comparison with "True" is exact and case-sensitive, unlike the boolean
					// lookup in checkAndUpdateValues.
					if(CONFIG_MANAGER.getConfigVar("securemode").equals("True"))
					{
						// Once permission is granted it lasts until focusLost clears it, so the
						// reprompt happens at most once per focus on the field.
						if(!m_bChangePasswordAllowed)
						{
							if(SECURITY_MGR.securityReprompt(false, "PW_CHANGE_REPROMPT", "user0", false))
							{
								m_bChangePasswordAllowed = true;
								// Either outcome restores the stored text and reselects the field,
								// discarding characters typed before permission was granted.
								m_textPasswordField.setText(strPassword);
								setSelected(m_widgetPassword);
							}
							else
							{
								m_bChangePasswordAllowed = false;
								m_textPasswordField.setText(strPassword);
								setSelected(m_widgetPassword);
								PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"));
							}
						}
					}
					else
					{
						m_bChangePasswordAllowed = true;
					}
				} else 
				{
					m_bChangePasswordAllowed = false;
					m_textPasswordField.setText(strPassword);
					setSelected(m_widgetPassword);
					// The refusal message is followed by the configured minimum-age value for
					// user0.
					PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MINWAITC") + " " + CONFIG_MANAGER.getConfigVar("pwminageuser0"));
				}
			}
			else
			{
				m_bChangePasswordAllowed = true;
			}
		}
	}

	public void focusGained(FocusEvent e)
	{
		super.focusGained(e);
		Object objSource = e.getSource();
		// The source is matched by comparing it with the password widget's component. If the text
		// differs from the stored value, for example stored "abc" and field "abcd", a blank
		// confirm field is shown.
		if(objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()))
		{
			m_currentFocusWidget = USER_PASSWORD;
			String szCurrentPassword = getConfigValue(USER_PASSWORD);
			String szNewPassword = m_textPasswordField.getText();
			if(!szCurrentPassword.equals(szNewPassword) && !m_widgetConfirm.isVisible())
			{
				// Password text differs from the stored one,
				// bring up the Confirm field
				m_bDisplayConfirmPassword = true;
				m_textConfirmField.setText("");
				m_bInPasswordField = true;
				redraw();
			}

		}
		else if(objSource instanceof PTextField && m_widgetConfirm != null && m_widgetConfirm.getComponent().equals(e.getSource()))
		{
			if(!m_widgetConfirm.isVisible())
			{
				// Focus landing on a hidden confirm field clears the selection.
				setSelected(-1);
			}
			else
			{
				m_currentFocusWidget = CONFIRM_PASSWORD;
			}
		}

	}

	public void focusLost(FocusEvent e)
	{
		super.focusLost(e);
		Object objSource = e.getSource();

		if(objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()))
		{
			String szCurrentPassword = getConfigValue(USER_PASSWORD);
			String szNewPassword = m_textPasswordField.getText();
			// Text that is back to the stored value hides and clears the confirm field; otherwise
			// it stays visible for re-entry.
			if(szCurrentPassword.equals(szNewPassword))
			{
				// Go back to original appearance
				m_bDisplayConfirmPassword = false;
				m_textConfirmField.setText("");
				redraw();
			}
			// Both flags reset on every focus loss from the password field, so the next edit must
			// pass changePassword again.
			m_bInPasswordField = false;
			m_bChangePasswordAllowed = false;
		}
		// Cleared for any source, so the remote button path acts only while a field holds focus.
		m_currentFocusWidget = null;
	}

	public void keyTyped(KeyEvent e)
	{
		Object objSource = e.getSource();
		if(objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()))
		{
			// Every typed character in the password field posts a change-password request.
			String data = CHANGE_PASSWORD;
			Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
			MessageRegistrar.getInstance().post(messageNew);
			
			// AWT calls keyPressed before keyTyped for the same key. Typing "x" therefore sets
			// m_bInPasswordField in keyPressed, and this block clears the confirm text and resets
			// the flag, so each typed character empties the confirm field.
			if(m_bInPasswordField)
			{
				m_textConfirmField.setText("");
				m_bInPasswordField = false;
				redraw();
			}
		}
		
		
	}

	public void keyPressed(KeyEvent e)
	{
		Object objSource = e.getSource();
		if(objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()))
		{
			if(e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Enter shows the confirm field and marks editing, without posting a request.
				m_bDisplayConfirmPassword = true;
				m_bInPasswordField = true;
				redraw();
			}
			else if((e.getKeyCode() == KeyEvent.VK_LEFT))
			{
				// Left key clears the Confirm field while editing the password
				if(m_bInPasswordField)
				{
					m_textConfirmField.setText("");
					redraw();
				}
			}
			else if((e.getKeyCode() == KeyEvent.VK_BACK_SPACE))
			{
				// Backspace both shows the confirm field and posts a change request, because it
				// may not produce a keyTyped event.
				m_bDisplayConfirmPassword = true;
				m_bInPasswordField = true;
				redraw();
				
				String data = CHANGE_PASSWORD;
				Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
				MessageRegistrar.getInstance().post(messageNew);
			} else if(!e.isActionKey() && !m_bInPasswordField)
			{
				// Any other non-action key starts password editing
				// and shows the Confirm field
				m_bDisplayConfirmPassword = true;
				m_bInPasswordField = true;
				redraw();
			}
		}
		
	}
		
	public void keyReleased(KeyEvent e)
	{
		
	}

	
}
