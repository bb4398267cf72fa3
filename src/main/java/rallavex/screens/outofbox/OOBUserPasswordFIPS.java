package rallavex.screens.outofbox;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PCheckBox;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.SecurityManager;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;
import rallavex.widget.WidgetLabel;

public class OOBUserPasswordFIPS extends OOBBaseContentPanel implements KeyListener {

	// Password variables
	private final String USER_PASSWORD = "userpassword0";
	private final String USER_NAME = "userid0";

	private final String CONFIRM_PASSWORD = "confirmuserpassword";

	// Labels
	private final String LABEL_CONFIRM = "userpasswordconfirmlabel";
	private final String LABEL_USER_PASSWORD = "userpasswordlabel";
	private final String LABEL_USER_NAME = "useridlabel";

	private final String ENABLE_LOGIN_CHECK = "userlogin";

	private final String CHANGE_PASSWORD = "CHANGE_PASSWORD";

	private final int POPUP_WAIT_SECS = 60;

	private final String DESCRIPTION_1 = "description1";
	private final String DESCRIPTION_3 = "description3";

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

	private String m_strCurrentSecureMode = CONFIG_MANAGER.getConfigVar("securemode");
	private String m_messageNext = "";
	private String m_messageBack = "";

	private boolean m_bDisplayConfirmPassword = false;
	private boolean m_bInPasswordField = false;
	private boolean m_bChangePasswordAllowed = false;
	private String m_strNewUserLoginMode = CONFIG_MANAGER.getConfigVar("userlogin");

	/**
	 * Constructor
	 */
	public OOBUserPasswordFIPS() {

		REGISTRAR.subscribeConfigUpdate("userlogin", this);
		REGISTRAR.subscribeConfigUpdate(USER_PASSWORD, this);
		REGISTRAR.subscribeConfigUpdate(USER_NAME, this);

		REGISTRAR.subscribe(2, 9, this);

		subscribeRemoteControl(15);
	}

	/**
	 * Initialize
	 */
	public void init() {
		super.init();
		Widget w = null;

		/****************************
		 * 
		 * Startup the screen
		 * 
		 ***********************/
		w = findWidgetVariable(ENABLE_LOGIN_CHECK);
		if ((w != null) && (w.getType() == 4)) {
			m_checkEnableLogin = (PCheckBox) w.getComponent();
			m_checkEnableLogin.addActionListener(this);
			m_strNewUserLoginMode = CONFIG_MANAGER.getConfigVar("userlogin");
			m_widgetEnableLogin = (WidgetCheckBox) w;
			m_checkEnableLogin.removeActionListener(m_widgetEnableLogin);
		}

		if (m_strNewUserLoginMode.equals("True")) {
			SystemSetting.setLoginScreenEnabled(true);
		} else {
			SystemSetting.setLoginScreenEnabled(false);
		}

		if (SystemSetting.getLoginScreenEnabled()) {

			/****************************
			 * 
			 * Does the user want login screen? THEN DISPLAY EVERYTHING
			 * 
			 *******************************/

			// Show the text label widgets to login & password first
			w = findWidgetVariable(LABEL_USER_NAME);

			if (w != null) {
				m_widgetUserNameLabel = (WidgetLabel) w;
				m_widgetUserNameLabel.setVisible(true);
			}

			w = findWidgetVariable(LABEL_USER_PASSWORD);
			if (w != null) {
				m_widgetUserPasswordLabel = (WidgetLabel) w;
				m_widgetUserPasswordLabel.setVisible(true);
			}

			// populate the current password
			w = findWidgetVariable(USER_PASSWORD);
			if ((w != null) && (w.getType() == 2)) {
				m_textPasswordField = (PTextField) w.getComponent();
				m_widgetPassword = (WidgetEditBox) w;
				String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);

				if (strPassword != null && strPassword.length() > 0) {
					m_textPasswordField.setText(strPassword);
					m_widgetPassword.setPasswordField(true);
				} else {
					m_textPasswordField.setText("*");
					m_widgetPassword.setPasswordField(true);
					m_textPasswordField.setText("");
				}
				m_widgetPassword.setHelpLanguageTag("SW_HELP");

				m_textPasswordField.addFocusListener(this);
				m_textPasswordField.addKeyListener(this);
			}

			// Populate current USER ID from the configuration
			w = findWidgetVariable(USER_NAME);
			if ((w != null) && (w.getType() == 2)) {
				m_textUserIDField = (PTextField) w.getComponent();
				m_widgetUserID = (WidgetEditBox) w;
				String strUserID = CONFIG_MANAGER.getConfigVar(USER_NAME);

				m_textUserIDField.setText(strUserID);
				m_widgetUserID.setHelpLanguageTag("JITC_ENTERUSER");

				m_textUserIDField.addFocusListener(this);
				m_textUserIDField.addKeyListener(this);
			}

			// Populate the confirm password box
			w = findWidgetVariable(CONFIRM_PASSWORD);
			if ((w != null) && (w.getType() == 2)) {
				m_textConfirmField = (PTextField) w.getComponent();
				m_widgetConfirm = (WidgetEditBox) w;

				m_textConfirmField.setText("*");
				m_widgetConfirm.setPasswordField(true);
				m_textConfirmField.setText("");
				m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");

				w.setVisible(m_bDisplayConfirmPassword);
			}

			// Instruct the confirm label
			w = findWidgetVariable(LABEL_CONFIRM);
			if ((w != null) && (w.getType() == 1)) {
				if (w.isValid()) {
					// confirm label visible based on the other
					w.setVisible(m_bDisplayConfirmPassword);
				}
			}

		} else {

			/******************************
			 * 
			 * Login screen is disabled, so CLEAR everything
			 * 
			 ***************************/

			// Instruct the user login name label to hide
			w = findWidgetVariable(LABEL_USER_NAME);

			if (w != null) {
				m_widgetUserNameLabel = (WidgetLabel) w;
				m_widgetUserNameLabel.setVisible(false);
			}

			// Instruct the user password label to hide
			w = findWidgetVariable(LABEL_USER_PASSWORD);

			if (w != null) {
				m_widgetUserPasswordLabel = (WidgetLabel) w;
				m_widgetUserPasswordLabel.setVisible(false);
			}

			// Instruct the user confirm label to hide
			w = findWidgetVariable(LABEL_CONFIRM);

			if (w != null) {
				m_widgetUserPasswordConfirmLabel = (WidgetLabel) w;
				m_widgetUserPasswordConfirmLabel.setVisible(false);
			}

			if (!Configuration.isConfigFileExist(USER_NAME)) {
				CONFIG_MANAGER.setConfigVar(USER_NAME, "user", true, null);
			}

			if (!Configuration.isConfigFileExist(USER_PASSWORD)) {
			}

			w = findWidgetVariable(USER_NAME);
			if ((w != null) && (w.getType() == 2)) {
				m_textUserIDField = (PTextField) w.getComponent();
				m_widgetUserID = (WidgetEditBox) w;
				String strUserID = CONFIG_MANAGER.getConfigVar(USER_NAME);

				m_textUserIDField.setText(strUserID);
				m_widgetUserID.setHelpLanguageTag("JITC_ENTERUSER");

				m_textUserIDField.addFocusListener(this);
				m_textUserIDField.addKeyListener(this);
				w.setVisible(false);
			}

			w = findWidgetVariable(USER_PASSWORD);
			if ((w != null) && (w.getType() == 2)) {
				m_textPasswordField = (PTextField) w.getComponent();
				m_widgetPassword = (WidgetEditBox) w;
				String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);

				if (strPassword != null && strPassword.length() > 0) {
					m_textPasswordField.setText(strPassword);
					m_widgetPassword.setPasswordField(true);
				} else {
					m_textPasswordField.setText("*");
					m_widgetPassword.setPasswordField(true);
					m_textPasswordField.setText("");
				}
				m_widgetPassword.setHelpLanguageTag("SW_HELP");

				m_textPasswordField.addFocusListener(this);
				m_textPasswordField.addKeyListener(this);
				w.setVisible(false);
			}

			// Populate the confirm password box
			w = findWidgetVariable(CONFIRM_PASSWORD);
			if ((w != null) && (w.getType() == 2)) {
				m_textConfirmField = (PTextField) w.getComponent();
				m_widgetConfirm = (WidgetEditBox) w;

				m_textConfirmField.setText("*");
				m_widgetConfirm.setPasswordField(true);
				m_textConfirmField.setText("");
				m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");
				w.setVisible(false);
			}

		}
	}

	public void postPaintInit() {
		super.postPaintInit();
		redraw(false, false);
	}

	public void redraw() {
		redraw(true, true);
	}

	public void redraw(boolean bSetVisibility, boolean bAnimation) {

		Widget w = null;

		if (bSetVisibility) {
			// the user ID and password follow the pending login mode
			boolean bLoginEnable = rallavex.util.Math.atoiBoolean(m_strNewUserLoginMode);
			String[] loginWidgets = { LABEL_USER_NAME, LABEL_USER_PASSWORD, USER_NAME, USER_PASSWORD };
			for (int i = 0; i < loginWidgets.length; i++) {
				w = findWidgetVariable(loginWidgets[i]);
				if (w != null) {
					w.setVisible(bLoginEnable);
				}
			}

			// handle visibility of confirm password
			w = findWidgetVariable(CONFIRM_PASSWORD);
			if ((w != null) && (w.getType() == 2)) {
				if (w.isValid())
					w.setVisible(m_bDisplayConfirmPassword && bLoginEnable);
			}

			// handle visibility of confirm label
			w = findWidgetVariable(LABEL_CONFIRM);
			if ((w != null) && (w.getType() == 1)) {
				if (w.isValid()) {
					w.setVisible(m_bDisplayConfirmPassword && bLoginEnable);
				}
			}
		}

	}

	/**
	 * used on the menu screen enter whether to move on to another screen
	 */
	public boolean allowScreenChange(String strNewScreen) {
		if (SystemSetting.getLoginScreenEnabled() || "True".equals(m_strNewUserLoginMode)) {
			if (strNewScreen.equalsIgnoreCase("screensaver")
					|| strNewScreen.equalsIgnoreCase("logout")) {
				return true;
			} else if (checkAndUpdateValues()) {
				return m_strNewUserLoginMode.equals(CONFIG_MANAGER.getConfigVar("userlogin"))
						|| CONFIG_MANAGER.setConfigVar("userlogin", m_strNewUserLoginMode, true, null);
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Used to verify the login and password information. Also tells the config
	 * manager that values should be updated if necessary. Called from allow
	 * screen change
	 */
	public final boolean checkAndUpdateValues() {

		boolean rc = true;

		// 1. this mode comes from what the USER wants the system to be
		boolean newUserLoginMode = rallavex.util.Math.atoiBoolean(m_strNewUserLoginMode);
		getConfigVar("userlogin");
		boolean currentUserLoginMode = this.getConfigVarBoolean("userlogin");

		// 2. Secure Mode will enable/disable certain things
		boolean currentSecureMode = this.getConfigVarBoolean("securemode");

		String encryptionType = "SHA-1";
		String szCurrentPassword = getConfigValue("userpassword0");
		String szNewPassword = m_textPasswordField.getText().trim();

		String szCurrentUserID = getConfigValue("userid0");
		String szDefaultUserID = "user";
		String szNewUserID = m_textUserIDField.getText().trim();

		// CHECK USER NAME VALIDITY
		if (szNewUserID == null || (szNewUserID.length() == 0)) {
			PopupFrame.getInstance().showMessageBox(
					LanguageBuilder.translateTag("JITC_MUSTASSIGNID"), null, null,
					20000L);
			return false;
		}

		// CHANGE THE USERNAME IF NEW USER IS DIFFERENT
		if (szNewUserID.equals(szCurrentUserID) == false) {

			// DO NOT ALLOW THE USERNAME 'user' WITH THE DoD DSN PROFILE
			if (szNewUserID.equals(szDefaultUserID)) {
				String securityProfileType = getConfigValue("enablesecureprofile");
				if (securityProfileType != null && securityProfileType.equals("DoD DSN")) {
					PopupFrame.getInstance().showMessageBox(
							LanguageBuilder.translateTag("USER_ID_MUST_CHANGE"), null,
							null, 20000L);
					return false;
				}
			}

			boolean tempRC = CONFIG_MANAGER.setConfigVar("userid0", szNewUserID, false, null);

			if (tempRC == false) {
				return false;
			}
		} else {

			if (szNewUserID.equals(szDefaultUserID)) {
				String securityProfileType = getConfigValue("enablesecureprofile");
				if (securityProfileType != null && securityProfileType.equals("DoD DSN")) {
					PopupFrame.getInstance().showMessageBox(
							LanguageBuilder.translateTag("USER_ID_MUST_CHANGE"), null,
							null, 20000L);
					return false;
				}
			}
		}

		// GET THE DEFAULT PASSWORD
		String szDefaultPassword = getConfigValue("serialnumber");
		// reversed string
		StringBuffer defaultPWBuff = new StringBuffer(szDefaultPassword);
		String szDefaultPasswordReverse = defaultPWBuff.reverse().toString();
		String szDefaultPasswordClear = szDefaultPassword;
		String szDefaultPasswordReverseClear = szDefaultPasswordReverse;

		if (currentSecureMode) {
			szDefaultPassword = SECURITY_MGR.generateDigest(encryptionType, szDefaultPassword);
			szDefaultPasswordReverse = SECURITY_MGR.generateDigest(encryptionType,
					szDefaultPasswordReverse);
		}

		boolean validateUserPW = false;

		// first criterion pass or fail
		if ((currentUserLoginMode == true) && (newUserLoginMode == false)) {
			validateUserPW = true;// we need to check password
		} else {
			// we need name and password validation
			if (newUserLoginMode) {
				validateUserPW = true;
			}
		}

		SecurityFIPSConfigUserFeedback objUI = new SecurityFIPSConfigUserFeedback();
		String szMessage = "";
		String[] arrBtnNames = { LanguageBuilder.translateTag("CANCEL_STR"),
				LanguageBuilder.translateTag("CONTINUE_STR") };

		PopupFrame myPopupFrame;
		myPopupFrame = PopupFrame.getInstance();

		// refresh the state of the maximum password age
		SECURITY_MGR.validateMaxPasswordAge();

		String currentPWAgeStatusUser = SECURITY_MGR.getMaxAgeStatus("user0");

		// maximum password age check
		if ((szCurrentPassword.length() > 0) && (szNewPassword.length() > 0)
				&& (szCurrentPassword.equals(szNewPassword)) && SECURITY_MGR.getPWAgeEnabled("pwmaxage", "user0")) {

			// identify if password has expired
			if (currentPWAgeStatusUser.startsWith("PW_AGE_EXPIRED")) {

				// password has expired;
				szMessage = LanguageBuilder.translateTag("JITC_PASSEXPIRED");

				myPopupFrame.showMessageBox(szMessage, null, null, 20000L);
				return false;
			}

			// identify if the max id warning days have been reached
			if (currentPWAgeStatusUser.startsWith("PW_AGE_WARNING")) {

				szMessage = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");

				if (myPopupFrame.showModalMessageBox(szMessage, arrBtnNames, 60000L) != 0) {
					return false;
				}

			}

		}

		// //////////////////////////////////////////////////////////////////////////////
		// CHANGE THE USER ID
		// ///////////////////////////////////////////////////////////////////////////
		if (szNewUserID.equals(szCurrentUserID) == false) {
			boolean tempRC = CONFIG_MANAGER.setConfigVar("userid0", szNewUserID, false, null);

			if (tempRC == false) {
				return false;
			}

			SystemSetting.setLocalSharedUserLoggedIn(szNewUserID);
		}

		String currentPasswordClearText = null;
		String reenterPasswordEncrypted = null;

		// //////////////////////////////////////////
		// PASSWORD UNCHANGED
		// //////////////////////////////////////////
		if ((szCurrentPassword.length() > 0) && (szNewPassword.length() > 0)
				&& (szNewPassword.equals(szCurrentPassword))) {

			// an unchanged password is accepted unless it is the default password
			if ((szNewPassword.equalsIgnoreCase(szDefaultPassword))
					|| (szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse))) {
				myPopupFrame.showMessageBox(
						LanguageBuilder.translateTag("JITC_SECMODEUSERROOMPASS"), null,
						null, 20000L);
				return false;
			}

			return true;

		}

		String szConfirmPassword = m_textConfirmField.getText().trim();

		if (rc && validateUserPW) {

			if (((szCurrentPassword == null) || (szCurrentPassword.length() == 0))
					&& ((szNewPassword == null) || (szNewPassword.length() == 0))) {
				myPopupFrame.showMessageBox(
						LanguageBuilder.translateTag("JITC_USER_ROOM_PW_CHANGE"), null, null,
						20000L);
				rc = false;
			}

			// do not allow the default password
			if (rc) {

				if (szNewPassword.equalsIgnoreCase(szDefaultPasswordClear)
						|| (szNewPassword.equalsIgnoreCase(szDefaultPasswordReverseClear))) {
					Trace.traceDebug("#### szNewPassword.equalsIgnoreCase(szDefaultPassword)");
					myPopupFrame.showMessageBox(
							LanguageBuilder.translateTag("JITC_SECMODEUSERROOMPASS"), null,
							null, 20000L);
					rc = false;
				}

			}

			if (rc) {
				if (szNewPassword.equals(szCurrentPassword)) {
					rc = true;// it can remain the same
				} else {
					// If adding new, check that confirm matches
					if ((szConfirmPassword == null)
							|| (!szNewPassword.equals(szConfirmPassword))) {
						myPopupFrame.showMessageBox(
								LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"),
								null, null, 20000L);
						// clear confirm password
						m_textConfirmField.setText("");
						redraw();
						rc = false;
					}
				}
			}

		}

		// rc is checked again
		if (rc && validateUserPW) {

			Trace.traceDebug("#### Inside if (rc && validateUserPW)");

			PVector validationCodeVector = new PVector();
			// Secure mode: an empty password is not allowed
			if (currentSecureMode && ((szNewPassword == null) || (szNewPassword.length() == 0))) {
				validationCodeVector.add(Integer.toString(1));
			}
			// Not secure: an empty password is allowed
			else if (!currentSecureMode && ((szNewPassword == null) || (szNewPassword.length() == 0))) {
				validationCodeVector.add(Integer.toString(0));
			} else {

				// In secure mode the stored password is a digest, so compare digests
				String szNewPasswordEncrypted = szNewPassword;

				if (currentSecureMode && !szCurrentPassword.equals(szNewPasswordEncrypted)) {
					szNewPasswordEncrypted = SECURITY_MGR.generateDigest(encryptionType,
							szNewPassword);
				}

				if (!szCurrentPassword.equals(szNewPasswordEncrypted)) {

					String requireMinChangedChars = CONFIG_MANAGER
							.getConfigVar("pwminchangedcharsuser0");

					if (currentSecureMode && (requireMinChangedChars != null)
							&& !requireMinChangedChars.equalsIgnoreCase("Off")) {

						// Secure mode with minimum character change: the user
						// must re-enter the current password first
						if ((SECURITY_MGR.m_reenteredUserPassword_0 == null)
								&& (szCurrentPassword != null && szCurrentPassword.length() > 0)) {
							SECURITY_MGR.m_reenteredUserPassword_0 = SECURITY_MGR
									.reenterPasswordPrompt("user0");
						}

						String tempPasswordEncrypted = SECURITY_MGR.generateDigest(
								encryptionType, SECURITY_MGR.m_reenteredUserPassword_0);

						if (!(tempPasswordEncrypted.equals(szCurrentPassword))) {
							validationCodeVector.add(Integer
									.toString(12));
						} else {
							if (!SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars,
									SECURITY_MGR.m_reenteredUserPassword_0, szNewPassword)) {
								validationCodeVector.add(Integer
										.toString(4));
							} else {
								validationCodeVector.add(Integer.toString(0));
							}
						}

						SECURITY_MGR.m_reenteredUserPassword_0 = null;

					} else {

						if ((requireMinChangedChars != null)
								&& !requireMinChangedChars.equalsIgnoreCase("Off")) {

							// Not secure with minimum character change

							if (SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars,
									szCurrentPassword, szNewPassword) == false) {
								validationCodeVector.add(Integer
										.toString(4));
							} else {
								validationCodeVector.add(Integer.toString(0));
							}
						} else {
							validationCodeVector.add(Integer.toString(0));
						}
					}
				}

				else {
					validationCodeVector.add(Integer.toString(0));
				}
			}

			// PASSWORD VALIDATION CODE FOR THE USER OR USERS
			if ((validationCodeVector == null) || (validationCodeVector.size() == 0)) {
				rc = false;
			} else {
				String firstCode = (String) validationCodeVector.get(0);

				if ((firstCode.equals(Integer.toString(0)))) {
					rc = true;
				} else {
					SECURITY_MGR.processPasswordValidationCode(validationCodeVector,
							USER_PASSWORD, true);
					rc = false;
				}
			}

		}

		// Store the password for secured as well as unsecured mode.
		if (rc) {
			boolean bReturn = true;

			if (currentSecureMode == false) {
				String newPasswordClearText = "";
				// do not store encrypted value as it is not needed
				if (bReturn && (!szNewPassword.equals(szCurrentPassword))) {
					newPasswordClearText = m_textPasswordField.getText().trim();
				}

				bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, newPasswordClearText, true, objUI);
			} else if (currentSecureMode) {
				if (bReturn) {
					bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, szNewPassword, true,
							objUI);
					szNewPassword = null;
				}
			} else {
				Trace.traceDebug("#### Secure mode did not change. Now writing the new password");

				if (bReturn && (!szNewPassword.equals(szCurrentPassword))) {
					// do not store encrypted value as it is not needed

					String newPasswordClearText = m_textPasswordField.getText().trim();

					bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, newPasswordClearText,
							true, objUI);
					// set the clear text to null
					newPasswordClearText = null;
				}

			}

			rc = bReturn;
		}

		return rc;
	}

	/**
	 * Requests a password change check on every keystroke in the password
	 * field.
	 * 
	 * @param e
	 */

	public void keyTyped(KeyEvent e) {

		Object objSource = e.getSource();

		if (objSource instanceof PTextField) {// Is there anything found for
			// the matching component
			if ((m_widgetPassword != null)
					&& m_widgetPassword.getComponent().equals(e.getSource())) {

				String data = CHANGE_PASSWORD;
				Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);

				MessageRegistrar.getInstance().post(messageNew);

				if (m_bInPasswordField) {
					m_textConfirmField.setText("");
					m_bInPasswordField = false;
					redraw();
				}
			}
		}
	}

	public void keyPressed(KeyEvent e) {
		Object objSource = e.getSource();

		if (objSource instanceof PTextField) {// Is there anything found for
			// the matching component
			if ((m_widgetPassword != null)
					&& m_widgetPassword.getComponent().equals(e.getSource())) {

				// Show the confirm password when they press enter
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					m_bDisplayConfirmPassword = true;
					m_bInPasswordField = true;
					redraw();
				} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
					if (m_bInPasswordField) {
						m_textConfirmField.setText("");
						redraw();
					}
				} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					m_bDisplayConfirmPassword = true;
					m_bInPasswordField = true;
					redraw();

					// Re-prompt for password since backspace was hit
					String data = CHANGE_PASSWORD;
					Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);

					MessageRegistrar.getInstance().post(messageNew);

				} else if (!e.isActionKey() && !m_bInPasswordField) {
					m_bDisplayConfirmPassword = true;
					m_bInPasswordField = true;
					redraw();
				}
			}
		}
	}

	public void keyReleased(java.awt.event.KeyEvent e) {
	}

	public void actionPerformed(ActionEvent e) {
		Object objSource = e.getSource();

		Trace.traceDebug("#### actionPerformed()");

		if (objSource instanceof PCheckBox) {
			// Is there anything found for the matching component
			if ((m_widgetEnableLogin != null)
					&& m_widgetEnableLogin.getComponent().equals(e.getSource())) {

				String securityProfileType = getConfigValue("enablesecureprofile");
				Trace.traceDebug("#### securityProfileType = " + securityProfileType);
				if (securityProfileType != null && securityProfileType.equals("DoD DSN")) {
					PopupFrame.getInstance().showMessageBox(
							LanguageBuilder.translateTag("JITC_SECPROF_CANT_CHANGE_POPUP"),
							null, null, 20000L);
					return;
				}
				// Is the user login mode currently enabled?
				boolean enableLoginBeforeActionPerformed = ("True".equals(m_strNewUserLoginMode)) ? true
						: false;

				getConfigValue("userlogin").equalsIgnoreCase("True");

				m_strNewUserLoginMode = (enableLoginBeforeActionPerformed == true) ? "False"
						: "True";

				redraw();
				m_checkEnableLogin.requestFocus();

			}
		}
	}

	/**
	 * Handles config updates, password change requests and the keyboard button
	 * 
	 * @param aMessage
	 */
	public void update(Message aMessage) {

		switch (aMessage.getIdentifier()) {
			case 19:
				String messageType = aMessage.parameterAt(0);
				String newConfigVal = aMessage.parameterAt(1);

				if ((messageType != null) && messageType.length() != 0
						&& (newConfigVal != null)) {
					boolean bRedraw = false;

					if (messageType.equalsIgnoreCase(USER_PASSWORD))
						m_widgetPassword.setValue(newConfigVal);

					if (bRedraw)
						redraw();
				}
				break;

			case 9: {
				String pwType = null;
				if (aMessage.parameterCount() > 0) {
					pwType = aMessage.parameterAt(0);
				}
				if (pwType != null) {
					changePassword(pwType);
				}
				break;
			}

			case 43:
				ButtonPressed button = (ButtonPressed) aMessage.getPayload();

				if (button != null) {
					int buttonType = button.getButtonFunction();

					if (buttonType == 15) {
						// tells the widget to draw the keyboard
						if (m_currentFocusWidget != null) {
							if (m_currentFocusWidget.equals("userid0")) {
								// this is the user text
								// field so show keyboard
								m_widgetUserID.onShowKeyboard();
							}
							// The password
							else if (m_currentFocusWidget.equals("userpassword0")) {
								m_bDisplayConfirmPassword = true;
								m_bInPasswordField = true;

								// show the confirm password
								redraw();

								// re-prompt for password before
								// showing the keyboard
								changePassword(CHANGE_PASSWORD);
								if (m_bChangePasswordAllowed) {
									m_widgetPassword.onShowKeyboard();
								}
							}
							// The confirm password
							else if (m_currentFocusWidget.equals("confirmuserpassword")) {
								m_widgetConfirm.onShowKeyboard();
							}
						}
					}
				}
				break;
		}
	}

	/**
	 * This takes care of re-prompting the user for a Password input if
	 * neccessary
	 * 
	 * @param pwType
	 */
	private void changePassword(String pwType) {
		if (pwType == null || pwType.length() == 0) {
			return;
		}

		m_strCurrentSecureMode = CONFIG_MANAGER.getConfigVar("securemode");

		SecurityManager.validateMinPasswordAge();

		if (pwType.equals(CHANGE_PASSWORD)) {
			String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);

			if (strPassword != null && strPassword.length() > 0) {

				String currentPWAgeStatusUser0 = SECURITY_MGR
						.getMinAgeStatus("user0");

				// ///////////////////////////////////////////////////////////////////////////
				// CHECK FOR MINIMUM PASSWORD AGE
				// ///////////////////////////////////////////////////////////////////////////
				if (currentPWAgeStatusUser0.startsWith("PW_AGE_VALID")) {
					if ((m_strCurrentSecureMode.equals("True"))) {
						if (m_bChangePasswordAllowed == false) {
							// prompt
							if (SECURITY_MGR.securityReprompt(false,
									"PW_CHANGE_REPROMPT",
									"user0", false)) {
								m_bChangePasswordAllowed = true;
								m_textPasswordField.setText(strPassword);
								setSelected(m_widgetPassword);
							} else {
								m_bChangePasswordAllowed = false;
								m_textPasswordField.setText(strPassword);
								setSelected(m_widgetPassword);
								PopupFrame.getInstance().showMessageBox(
										LanguageBuilder.translateTag("PSWD_INVALID_REENTER"));
								// leave the previous password in the field
							}
						}
					} else {
						m_bChangePasswordAllowed = true;
					}
				} else {
					m_bChangePasswordAllowed = false;
					m_textPasswordField.setText(strPassword);
					setSelected(m_widgetPassword);

					PopupFrame.getInstance().showMessageBox(
							LanguageBuilder.translateTag("JITC_MINWAITC") + " "
									+ CONFIG_MANAGER.getConfigVar("pwminageuser0"));
				}
				// ///////////////////////////////////////////////////////////////////////////
			} else {
				// assume allow password change, as no password exists in the
				// system yet.
				m_bChangePasswordAllowed = true;
			}
		}
	}

	/**
	 * Tracks the focused field and shows the confirm password box when the
	 * password field differs from the stored password
	 * 
	 * @param e
	 */
	public void focusGained(FocusEvent e) {
		super.focusGained(e);

		Object objSource = e.getSource();

		if (objSource instanceof PTextField) {// Is there anything found for the matching component
			if ((m_widgetPassword != null)
					&& m_widgetPassword.getComponent().equals(e.getSource())) {
				m_currentFocusWidget = USER_PASSWORD;
				String szCurrentPassword = getConfigValue("userpassword0");
				String szNewPassword = m_textPasswordField.getText();
				if (szCurrentPassword.equals(szNewPassword) == false) {
					if (!m_widgetConfirm.isVisible()) {
						m_bDisplayConfirmPassword = true;
						// clean the confirm box
						m_textConfirmField.setText("");
						m_bInPasswordField = true;
						redraw();
					}
				}
			} else if ((m_widgetUserID != null)
					&& m_widgetUserID.getComponent().equals(e.getSource())) {
				m_currentFocusWidget = USER_NAME;
			} else if ((m_widgetConfirm != null)
					&& m_widgetConfirm.getComponent().equals(e.getSource())) {
				if (!m_widgetConfirm.isVisible()) {
					setSelected(-1);// hidden confirm box cannot be selected
				} else {
					m_currentFocusWidget = CONFIRM_PASSWORD;
				}
			}
		}
	}

	/**
	 * FocusListener indicates this component is no longer selected
	 * 
	 * @param e
	 */
	public void focusLost(FocusEvent e) {
		super.focusLost(e);

		Object objSource = e.getSource();

		if (objSource instanceof PTextField) {// Is there anything found for the matching component
			if ((m_widgetPassword != null)
					&& m_widgetPassword.getComponent().equals(e.getSource())) {
				// hide confirm password if the password is unchanged
				String szCurrentPassword = getConfigValue("userpassword0");
				String szNewPassword = m_textPasswordField.getText();
				if (szCurrentPassword.equals(szNewPassword)) {
					m_bDisplayConfirmPassword = false;
					// clean the confirm box
					m_textConfirmField.setText("");
					// update the visibility of the confirm box
					redraw();
				}
				m_bInPasswordField = false;
				m_bChangePasswordAllowed = false;
			}
		}
		m_currentFocusWidget = null;
	}
}
