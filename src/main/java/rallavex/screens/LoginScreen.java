/*
 * Drives a login panel: init shows the banner or welcome text and, depending on whether login is
 * enabled or an admin return screen is pending, either hides or fills the ID and password fields.
 * When another screen is requested, allowScreenChange lets a fixed set of screens through, refuses
 * call progress screens, and for any other screen runs checkAndUpdateValues. That method compares
 * the entered ID and password with stored config values, handles password age popups and reports
 * success or failure to the security manager. Messages reaching update switch the call text that
 * redraw shows, and open the keyboard for the field that focusGained last recorded.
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
import rallavex.configuration.USBSoftupdate;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetEditBox;
import rallavex.widget.WidgetLabel;

/**
 * Login screen for the JITC security login.
 *
 */
public class LoginScreen extends ContentPanel implements ActionListener,
		KeyListener, FocusListener {

	private static final String NEXT_BUTTON = "next";

	/**
	 * Widget variable names looked up with findWidgetVariable; LOGIN_ID and LOGIN_PASSWORD are
	 * also the values stored in m_currentFocusWidget.
	 */
	private final String LOGIN_ID = "loginid";
	private final String LOGIN_PASSWORD = "loginpassword";

	private final String LABEL_LOGIN_ID = "loginidlabel";
	private final String LABEL_LOGIN_PASSWORD = "loginpasswordlabel";
	private final String LABEL_LOGIN_BANNER = "bannerlabel";
	private final String LABEL_LOGIN_INCOMING_CALL = "incomingcalllabel";

	/**
	 * Timeout for the modal password age popups, multiplied by 1000 where used, so 60 is passed as
	 * 60000.
	 */
	private final int POPUP_WAIT_SECS = 60;

	/**
	 * Standard Message Registrar reference for messaging.
	 */
	private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	/**
	 * Use for SecurityManager interaction.
	 */
	private final SecurityManager SECURITY_MGR = SecurityManager.getInstance();
	/**
	 * Used to read and save configuration values.
	 */
	private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager
			.getInstance();
	private final ScreenManager SCREEN_MANAGER = ScreenManager.getInstance();

	/**
	 * Queried only in checkAndUpdateValues, where a local update sets m_softupdateAvailable.
	 */
	private final USBSoftupdate softupdate = USBSoftupdate.getInstance();
	/**
	 * Saves the variable name to the widget field that currently has focus.
	 */
	private String m_currentFocusWidget = null;

	/**
	 * Edit box widgets and their text components, assigned by init in both branches when the
	 * widget is an edit box; checkAndUpdateValues reads the user ID widget and both text fields
	 * directly, so init must have found them.
	 */
	private WidgetEditBox m_widgetPassword = null;
	private PTextField m_textPasswordField = null;

	private WidgetEditBox m_widgetUserID = null;
	private PTextField m_textUserIDField = null;

	/**
	 * Labels found by init; the incoming call label is later updated by redraw.
	 */
	private WidgetLabel m_widgetIncomingCallLabel = null;
	private WidgetLabel m_widgetSecurityBannerLabel = null;

	private WidgetLabel m_widgetIDLabel = null;
	private WidgetLabel m_widgetPasswordLabel = null;

	/** Store the security profile state. **/
	private boolean m_currentSecureMode = CONFIG_MANAGER
			.getConfigVarBoolean("securemode");
	private String m_messageNext = "";

	private boolean m_bInPasswordField = false;

	private boolean m_bChangePasswordAllowed = false;
	/**
	 * Call text state set by update in mutually exclusive pairs; redraw shows incoming text first,
	 * else connected text, else hides the label.
	 */
	private boolean m_bShowIncomingText = false;
	private boolean m_bShowConnectedText = false;
	/**
	 * Becomes true in checkAndUpdateValues when a local soft update is available.
	 */
	private boolean m_softupdateAvailable = false;

	/**
	 * Whole first parameter of the incoming call text message; parseConnID keeps only what follows
	 * the first '*'.
	 */
	private String m_incomingConnID = null;
    private WidgetActionButton m_widgetNextScreen = null;
    /**
     * Action message copied from the next button in init; init then blanks it on the widget and
     * routes the press to actionPerformed, which posts this message through doNext.
     */
    private String 	m_nextMessage = null;

	/**
	 * init runs first, so the widget fields are set before the subscriptions are made.
	 */
	public LoginScreen() {
		init();
		// Register to get messages
		REGISTRAR.subscribe(2, 9, this);

		REGISTRAR.subscribe(8, 39, this);

		MessageRegistrar.getInstance().subscribe(9, 43, this);
	}

	/**
	 * Setup the screen before it gets painted.
	 */
	public void init() {
		super.init();
		// Resets the security level each time the screen is set up, and clears the expired popup
		// flag that the password age path in checkAndUpdateValues checks.
		SECURITY_MGR.resetSecurityLevel(null);

		SystemSetting.setLoginShowedPWExpiredPopup(false);
		Widget w = null;
		// With the banner enabled the label shows the security banner text, otherwise the
		// translated welcome text; either way it becomes visible.
		if (SystemSetting.getSecurityBannerEnabled()) {
			w = findWidgetVariable(LABEL_LOGIN_BANNER);
			if (w != null) {
				m_widgetSecurityBannerLabel = (WidgetLabel) w;
				m_widgetSecurityBannerLabel.setText(SecurityManager.getInstance().getSecurityBannerText());
				m_widgetSecurityBannerLabel.setVisible(true);
			}
		} else {

			// Populate welcome text
			w = findWidgetVariable(LABEL_LOGIN_BANNER);
			if (w != null) {
				m_widgetSecurityBannerLabel = (WidgetLabel) w;

				m_widgetSecurityBannerLabel.setText(LanguageBuilder
						.translateTag("ENIGMA_WELCOME"));
				m_widgetSecurityBannerLabel.setVisible(true);
			}
		}

		// Populate widget for incoming/connected call label
		w = findWidgetVariable(LABEL_LOGIN_INCOMING_CALL);
		if (w != null) {
			m_widgetIncomingCallLabel = (WidgetLabel) w;

			// Visible only if update has already flagged incoming or connected text; redraw fills
			// the text later.
			if (m_bShowIncomingText == false && m_bShowConnectedText == false) {
				m_widgetIncomingCallLabel.setVisible(false);
			} else {
				m_widgetIncomingCallLabel.setVisible(true);
			}
		}

		// The next button's configured action message is moved into m_nextMessage, and the button
		// gets this panel as its action listener and is made focus traversable.
		w = findWidgetVariable("nextbutton");
		if ((w != null) && (w instanceof WidgetActionButton)) {
			m_widgetNextScreen = (WidgetActionButton) w;
			PButton button = (PButton) m_widgetNextScreen.getComponent();
			m_nextMessage = m_widgetNextScreen.getActionMessage();
			m_widgetNextScreen.setActionMessage("");
			button.addActionListener(this);
			button.setFocusTraversabled(true);
		}

		String returnAdminScr = SECURITY_MGR.getReturnAdminScreen();

		// Fields are hidden only when login is disabled and no admin return screen is pending; for
		// example login disabled with an empty return screen hides them, while login disabled with
		// a return screen set shows them.
		if (!SystemSetting.getLoginScreenEnabled()
				&& (returnAdminScr == null || returnAdminScr.length() <= 0)) {

			// If the login screen is not enabled we will not show the ID and
			// Password labels and text fields in the Login screen
			w = findWidgetVariable(LABEL_LOGIN_ID);
			if (w != null) {
				m_widgetIDLabel = (WidgetLabel) w;
				m_widgetIDLabel.setVisible(false);
			}

			w = findWidgetVariable(LABEL_LOGIN_PASSWORD);
			if (w != null) {
				m_widgetPasswordLabel = (WidgetLabel) w;
				m_widgetPasswordLabel.setVisible(false);
			}

			w = findWidgetVariable(LOGIN_ID);
			if (w != null && w.getType() == WidgetType.EDITBOX) {
				// The edit box fields are still assigned while hidden, so checkAndUpdateValues can
				// see the ID widget is not visible and allow the change at once.
				m_textUserIDField = (PTextField) w.getComponent();
				m_widgetUserID = (WidgetEditBox) w;
				m_widgetUserID.setVisible(false);
			}

			w = findWidgetVariable(LOGIN_PASSWORD);
			if (w != null && w.getType() == WidgetType.EDITBOX) {
				m_textPasswordField = (PTextField) w.getComponent();
				m_widgetPassword = (WidgetEditBox) w;
				m_widgetPassword.setVisible(false);
			}
		} else {
			// Populate plain type label widget
			w = findWidgetVariable(LABEL_LOGIN_ID);
			if (w != null) {
				m_widgetIDLabel = (WidgetLabel) w;
				m_widgetIDLabel.setText(LanguageBuilder.translateTag("JITC_IDC"));
				m_widgetIDLabel.setVisible(true);
			}

			w = findWidgetVariable(LOGIN_ID);
			if (w != null && w.getType() == WidgetType.EDITBOX) {
				m_textUserIDField = (PTextField) w.getComponent();
				m_widgetUserID = (WidgetEditBox) w;

				// Last entered ID, written under loginid by checkAndUpdateValues before each
				// validation.
				String strUserID = CONFIG_MANAGER.getConfigVar("loginid");
				if (m_currentSecureMode != true) {
					// Only show login ID in non-secure mode.
					m_textUserIDField.setText(strUserID);
				} else {
					m_textUserIDField.setText("");
				}

				m_widgetUserID.setHelpLanguageTag("PLEENT_ID");
				// Focus events reach focusGained, which records the field the keyboard button
				// targets; key events reach the empty key handlers.
				m_textUserIDField.addFocusListener(this);
				m_textUserIDField.addKeyListener(this);
			}

			w = findWidgetVariable(LABEL_LOGIN_PASSWORD);
			if (w != null) {
				m_widgetPasswordLabel = (WidgetLabel) w;
				m_widgetPasswordLabel.setVisible(true);
			}

			w = findWidgetVariable(LOGIN_PASSWORD);
			if (w != null && w.getType() == WidgetType.EDITBOX) {
				m_textPasswordField = (PTextField) w.getComponent();
				m_widgetPassword = (WidgetEditBox) w;
				String strPassword = CONFIG_MANAGER.getConfigVar("loginpassword");
				if ((strPassword != null) && (strPassword.length() > 0)) {
					m_textPasswordField.setText(strPassword);

					m_widgetPassword.setPasswordField(true);

				} else {
					// With no saved password the field is set to "*", switched to password mode,
					// then cleared, leaving an empty masked field; failed logins reset the field
					// with the same three steps.
					m_textPasswordField.setText("*");

					m_widgetPassword.setPasswordField(true);
					m_textPasswordField.setText("");
				}
				m_widgetPassword.setHelpLanguageTag("SW_HELP");
				m_textPasswordField.addFocusListener(this);
				m_textPasswordField.addKeyListener(this);
			}

		}
	}

	public void postPaintInit() {
	}

	/**
	 * Next button.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only a press whose source is the next button's component triggers doNext; other PButtons
		// are ignored.
		Object objSource = e.getSource();
		if (objSource instanceof PButton) {
			if ((m_widgetNextScreen != null)
					&& (m_widgetNextScreen.getComponent().equals(e.getSource())))
				doNext();
		}
	}

	/**
	 * Redraw the screen.
	 */
	public void redraw() {
		Widget w = null;

		// Text is set through m_widgetIncomingCallLabel, which init takes from the same widget
		// variable, while visibility is set on the freshly found widget.
		w = findWidgetVariable(LABEL_LOGIN_INCOMING_CALL);
		if (m_bShowIncomingText) {
			if (w != null) {
				m_widgetIncomingCallLabel.setText(getIncomingText());
				w.setVisible(true);
			}
		} else if (m_bShowConnectedText) {
			if (w != null) {
				m_widgetIncomingCallLabel.setText(getConnectedText());
				w.setVisible(true);
			}
		} else {
			if (w != null) {
				m_widgetIncomingCallLabel.setText("");
				w.setVisible(false);
			}
		}

	}

	/**
	 * Builds the incoming call text shown in the call label.
	 */
	private String getIncomingText() {
		// Without a parsable connection ID a fixed English sentence is returned instead of
		// translated text.
		String incomingConnID = parseConnID();
		String displayText = null;
		String[] values = new String[2];

		if (incomingConnID == null)
			return "You have an incoming call from an unknown caller.";

		// Display name and address fill the two format slots; if the stats interface is absent
		// both stay null.
		IConferenceStats iConferenceStats = (IConferenceStats) InterfaceStore
				.getInstance().get("IConferenceStats");

		if (iConferenceStats != null) {
			values[0] = iConferenceStats.getDisplayName(incomingConnID);
			values[1] = iConferenceStats.getAddress(incomingConnID);
		}

		String messageTag = null;
		// The template is chosen in order: login enabled, then banner enabled, else the plain
		// answer text.
		if (SystemSetting.getLoginScreenEnabled()) {
			messageTag = LanguageBuilder.translateTag("INCCALL_ENT_IDPASS");
		} else if (SystemSetting.getSecurityBannerEnabled()) {
			messageTag = LanguageBuilder.translateTag("INCCALL_NO_IDPASS");
		} else {
			messageTag = LanguageBuilder.translateTag("ANSWER_INCOMING_CALL");
		}

		// Each value is cut to 15 characters, so a 20-character display name keeps its first 15.
		int maxDataLength = 15;
		PrintfFormat pFormat = new PrintfFormat(messageTag);
		for (int index = 0; index < values.length; index++) {
			if (values[index] != null
					&& values[index].length() > maxDataLength) {
				values[index] = values[index].substring(0, maxDataLength);
			}
		}

		// An empty name becomes the translated UNKNOWN text and the address slot then shows the
		// connection type text; both replacements come after truncation, so they are not cut.
		if (values[0] == null || values[0].length() == 0)
		{
			values[0] = LanguageBuilder.translateTag("UNKNOWN");
			if (iConferenceStats != null)
				values[1] = ConnectionType.asDisplayText(iConferenceStats
						.getConnectionType(incomingConnID));

		}

		displayText = pFormat.sprintf(values);

		return displayText;
	}

	/**
	 * Translated connected text only when login or banner is enabled; otherwise an empty string,
	 * which redraw still puts in a visible label.
	 */
	private String getConnectedText() {
		String displayText = "";

		if (SystemSetting.getLoginScreenEnabled()||SystemSetting.getSecurityBannerEnabled()) {
			displayText = LanguageBuilder.translateTag("INACALL_YES_MSG_1");
		}

		return displayText;
	}

	/**
	 * Helper method used to parse the conn*id string for the id only.
	 *
	 * @return Returns the id portion of the conn*id.
	 */
	protected String parseConnID() {
		// Example: "login_incoming_call_text*42" yields "42" and "a*b*c" yields "b*c"; a null,
		// empty or star-free value yields null, which getIncomingText treats as an unknown caller.
		String id = null;
		if ((m_incomingConnID != null) && (m_incomingConnID.length() > 0)) {
			int nNewPos = m_incomingConnID.indexOf('*');
			if (nNewPos >= 0) {
				id = m_incomingConnID.substring(nNewPos + 1);
			}
		}
		return id;
	}

	/**
	 * Decides whether the screen may change to the given screen. Any screen
	 * not listed below requires a valid login first.
	 */
	public boolean allowScreenChange(String strNewScreen) {
		// Screens we will allow to jump to from the login screen
		if ((strNewScreen.equalsIgnoreCase("home") || strNewScreen.equalsIgnoreCase("homescreenbuddylist")
				|| strNewScreen.equalsIgnoreCase("makeacall")
				|| strNewScreen.equalsIgnoreCase("makeacall_classic"))
				&& ScreenManager.getAllowHomeIRButton()) {
			// Home and call screens pass only when ScreenManager allows the home IR button;
			// otherwise they match none of the lists below and so require a valid login.
			return true;

		} else if (strNewScreen.equalsIgnoreCase("BACK")
				|| strNewScreen.equalsIgnoreCase("systemsetup")
				|| strNewScreen.equalsIgnoreCase("adminsettings")
				|| strNewScreen.equalsIgnoreCase("softupdatenotify")
				|| strNewScreen.equalsIgnoreCase("loginscreen")
				|| strNewScreen.equalsIgnoreCase("screensaver")
				|| strNewScreen.equalsIgnoreCase("logout")) {

			// These names are matched ignoring case and never run the login check.
			return true;
		} else if (strNewScreen.startsWith("callprogress")
				|| strNewScreen.equalsIgnoreCase("NEAR")) {
			// These screens are not allowed from the login screen
			return false;
		} else {

			// Any other screen needs checkAndUpdateValues to return true; the callprogress test
			// above is a case-sensitive prefix match.
			if (!checkAndUpdateValues()) { // we do not allow any screen change
				return false;
			}

			// Log if security banner is enabled
			if (SystemSetting.getSecurityBannerEnabled()) {
				Trace.logSecurityInfoMsg("Security Banner: User accepted it.");
			}

			// after successful login disable the check box.
			if (m_currentSecureMode) {
				// These side effects run only after the check has passed.
				CONFIG_MANAGER.setConfigVarBoolean("securityactive", false);
			}

			// we will unmute user microphone after Login
			CONFIG_MANAGER.setConfigVarBoolean("audioinputmute", false);

			return true;
		}
	}

	// Validates the entered login ID and password when leaving the screen.
	// Returns false if we should cancel the screen change. Otherwise will
	// return true.
	public final boolean checkAndUpdateValues() {
		// rc holds the success report result in the password age warning and normal paths; most
		// other paths return directly.
		boolean rc = true;

		SystemSetting.setLoginShowedPWExpiredPopup(false);

		// Secure mode is re-read here because it decides whether the entry is hashed before
		// comparison.
		m_currentSecureMode = getConfigVarBoolean("securemode");

		String returnAdminScr = SECURITY_MGR.getReturnAdminScreen();
		SCREEN_MANAGER.getBackScreen(false);

		if (softupdate != null && softupdate.isLocalAvailable()) {
			m_softupdateAvailable = true;
		}
		// Validate the user ID and password that were entered and set the
		// current security level accordingly.

		String szCurrentAdminPassword = getConfigValue("roomsw");
		String szCurrentUserPassword = getConfigValue("userpassword0");
		String szCurrentAdminID = getConfigValue("adminuserid");
		String szCurrentUserID = getConfigValue("userid0");
		String securityProfileType = getConfigVar("enablesecureprofile");

		String szNewPassword = m_textPasswordField.getText().trim();
		String szNewID = m_textUserIDField.getText().trim();

		// Save the current ID to the config before the user successfully
		// logs in.
		CONFIG_MANAGER.setConfigVar("loginid", szNewID, false, null);

		boolean validateUserPW = true;

		new SecurityFIPSConfigUserFeedback();

		String szMessage = "";
		String[] arrBtnNamesUserWarning = new String[] { LanguageBuilder.translateTag("OK_STR") };
		String[] arrBtnNamesExpired = new String[] { LanguageBuilder.translateTag("OK_STR") };
		String[] arrBtnNames = new String[] { LanguageBuilder.translateTag("YES"), LanguageBuilder.translateTag("NO") };

		PopupFrame pFrame = PopupFrame.getInstance();

		// If the widgets for passwords are not available, then simply return.
		if (!m_widgetUserID.isVisible()) {
			return true;
		}

		// An empty ID is refused when login is enabled or an admin return screen is pending.
		if ((szNewID == null || szNewID.length() == 0)
				&& (SystemSetting.getLoginScreenEnabled()
						|| (returnAdminScr != null && returnAdminScr.length() > 0))) {
			pFrame.showMessageBox(
					LanguageBuilder.translateTag("JITC_MUSTASSIGNADMINID"),
					null, null, 20000);
			// do not do password check
			return false;
		} else {
			String comparePassword = null;
			String pwType = null;
			String userType = "userlogin";

			// Check to see if the entered user ID was for an admin.
			if (szNewID.equals(szCurrentAdminID)) {
				pwType = "room";
				userType = "adminlogin";
				comparePassword = szCurrentAdminPassword;
			} else if (szNewID.equals(szCurrentUserID)) {
				// A user ID while an admin return screen is pending sets the return screen to back
				// and returns true without checking the password.
				if (returnAdminScr != null && returnAdminScr.length() > 0) {
					System.out
							.println("SECURITY: User was denied access to administrative resources. ID: "
									+ szNewID);
					SECURITY_MGR.setReturnAdminScreen("back");
					return true;
				}
				pwType = "user0";
				userType = "userlogin";
				comparePassword = szCurrentUserPassword;
			} else {
				// Unknown IDs are reported as failed; with an admin return screen pending, the
				// report needs login enabled, the return screen becomes back and the change
				// proceeds; otherwise the change is refused.
				if (returnAdminScr != null && returnAdminScr.length() > 0) {
					if (SystemSetting.getLoginScreenEnabled()) {
						showFailedLoginPopup(szNewID, userType);
						// For this security profile type the ID and password fields are cleared
						// after a failure, with the same set, mask, clear sequence as init.
						if ((securityProfileType != null)
								&& (securityProfileType.equals("DoD DSN"))) {
							m_textUserIDField.setText("");
							m_textPasswordField.setText("*");
							m_widgetPassword.setPasswordField(true);
							m_textPasswordField.setText("");
						}
					}
					System.out
							.println("SECURITY: User was denied access to administrative resources. ID: "
									+ szNewID);
					SECURITY_MGR.setReturnAdminScreen("back");
					return true;
				} else {
					showFailedLoginPopup(szNewID, userType);
					if ((securityProfileType != null)
							&& (securityProfileType.equals("DoD DSN"))) {
						m_textUserIDField.setText("");
						m_textPasswordField.setText("*");
						m_widgetPassword.setPasswordField(true);
						m_textPasswordField.setText("");
					}
					return false;
				}
			}
			// Emptiness mismatch is caught before any hashing: a stored "abc" against an empty
			// entry fails here, as does a non-empty entry against an empty stored password.
			if ((szNewPassword != null && comparePassword == null)
					|| (szNewPassword == null && comparePassword != null)
					|| (szNewPassword.length() == 0 && comparePassword
							.length() > 0)
					|| (szNewPassword.length() > 0 && comparePassword.length() == 0)) {
				if (returnAdminScr != null && returnAdminScr.length() > 0) {
					if (SystemSetting.getLoginScreenEnabled()
							|| userType.equals("adminlogin")) {
						showFailedLoginPopup(szNewID, userType);
						if ((securityProfileType != null)
								&& (securityProfileType.equals("DoD DSN"))) {
							m_textUserIDField.setText("");
							m_textPasswordField.setText("*");
							m_widgetPassword.setPasswordField(true);
							m_textPasswordField.setText("");
						}
					}
					System.out
							.println("SECURITY: User was denied access to administrative resources. ID: "
									+ szNewID);
					SECURITY_MGR.setReturnAdminScreen("back");
					return true;
				} else {
					// Without an admin return screen, a mismatch is reported and refused only when
					// login is enabled or the ID is the admin's; a user ID with login disabled
					// goes on to the digest comparison.
					if (SystemSetting.getLoginScreenEnabled()
							|| userType.equals("adminlogin")) {
						showFailedLoginPopup(szNewID, userType);
						if ((securityProfileType != null)
								&& (securityProfileType.equals("DoD DSN"))) {
							m_textUserIDField.setText("");
							m_textPasswordField.setText("*");
							m_widgetPassword.setPasswordField(true);
							m_textPasswordField.setText("");
						}
						return false;
					}
				}
			}
			// Only the entry is hashed; comparePassword is used as stored.
			if (m_currentSecureMode) {
				szNewPassword = SECURITY_MGR.generateDigest("SHA-1",
						szNewPassword);
			}
			// Password age is checked only on a match and only when max age is enabled for this
			// type; validateMaxPasswordAge refreshes the status read next.
			if (szNewPassword.equals(comparePassword)) {
				// check password age
				boolean maxAgeEnabled = SECURITY_MGR.getPWAgeEnabled(
						"pwmaxage", pwType);
				if (maxAgeEnabled) {
					SECURITY_MGR.validateMaxPasswordAge();
					String currentPWAgeStatus = SECURITY_MGR
							.getMaxAgeStatus(pwType);
					// Expired: an account in lockout status reports success at once, without a
					// popup.
					if (currentPWAgeStatus.startsWith("PW_AGE_EXPIRED")) {
						String lockoutStatus = SECURITY_MGR
								.getAccountLockoutStatus(userType);
						if (lockoutStatus != null
								&& lockoutStatus.equals("lockout")) {
							validateUserPW = SECURITY_MGR
									.sendSecurityLoginUpdate("local",
											"success", "Login is valid.",
											"local", szNewID, userType);
							return validateUserPW;
						}

						// user0 gets the JITC_PASSEXPIRED_ADMIN_POPUP text, other types
						// JITC_PASSEXPIRED.
						if (pwType.equals("user0")) {
							szMessage = LanguageBuilder
									.translateTag("JITC_PASSEXPIRED_ADMIN_POPUP");
						} else {
							szMessage = LanguageBuilder
									.translateTag("JITC_PASSEXPIRED");
						}
						if (SystemSetting.getLoginShowedPWExpiredPopup()
								&& (!pwType.equals("user0"))) {
							// Popup already shown for adminpassword.
							validateUserPW = SECURITY_MGR
									.sendSecurityLoginUpdate("local",
											"success", "Login is valid.",
											"local", szNewID, userType);
							return validateUserPW;
						}
						// Index 0 is the only OK button: for user0 both fields are cleared and the
						// change refused; for the admin a passwords message is posted before
						// success is reported. Any other return also reports success.
						if (pFrame.showModalMessageBox(szMessage,
								arrBtnNamesExpired, POPUP_WAIT_SECS * 1000) == 0) {
							SystemSetting.setLoginShowedPWExpiredPopup(true);
							if (pwType.equals("user0")) {
								// users do not have the ability to change their
								// passwords.
								m_textUserIDField.setText("");
								m_textPasswordField.setText("");
								return false;
							} else {
								Message msg = MessageFactory.getInstance()
										.getMessage(8, 39, "passwords");
								MessageRegistrar.getInstance().post(msg);
							}
							validateUserPW = SECURITY_MGR
									.sendSecurityLoginUpdate("local",
											"success", "Login is valid.",
											"local", szNewID, userType);
							return validateUserPW;
						}
						// cancel
						else {
							validateUserPW = SECURITY_MGR
									.sendSecurityLoginUpdate("local",
											"success", "Login is valid.",
											"local", szNewID, userType);
							return validateUserPW;
						}
					} else if (currentPWAgeStatus.startsWith("PW_AGE_WARNING")) {
						String lockoutStatus = SECURITY_MGR
								.getAccountLockoutStatus(userType);
						if (lockoutStatus != null
								&& lockoutStatus.equals("lockout")) {
							validateUserPW = SECURITY_MGR
									.sendSecurityLoginUpdate("local",
											"success", "Login is valid.",
											"local", szNewID, userType);
							return validateUserPW;
						}

						if (pwType.equals("room")) {
							szMessage = LanguageBuilder
									.translateTag("JITC_PASSEXPIREDAYS");
							if (pFrame
									.showModalMessageBox(szMessage,
											arrBtnNames, POPUP_WAIT_SECS * 1000) == 0) {
								if (pwType.equals("room")) {
									Message msg = MessageFactory
											.getInstance()
											.getMessage(8, 39, "passwords");
									MessageRegistrar.getInstance().post(msg);
								}
								rc = SECURITY_MGR
										.sendSecurityLoginUpdate("local",
												"success", "Login is valid.",
												"local", szNewID, userType);
							}

							// cancel
							else {
								rc = SECURITY_MGR
										.sendSecurityLoginUpdate("local",
												"success", "Login is valid.",
												"local", szNewID, userType);
							}
						} else {
							szMessage = LanguageBuilder
									.translateTag("JITC_PASSEXPIREDAYS");
							if (pFrame.showModalMessageBox(szMessage,
									arrBtnNamesUserWarning, POPUP_WAIT_SECS * 1000) == 0) {
								rc = SECURITY_MGR
										.sendSecurityLoginUpdate("local",
												"success", "Login is valid.",
												"local", szNewID, userType);
							} else {
								rc = SECURITY_MGR
										.sendSecurityLoginUpdate("local",
												"success", "Login is valid.",
												"local", szNewID, userType);
							}

						}
					} else {
						// Age status neither expired nor warning, or age checking off: the success
						// report result becomes rc.
						rc = SECURITY_MGR.sendSecurityLoginUpdate(
								"local", "success", "Login is valid.", "local",
								szNewID, userType);
					}
				} else {
					rc = SECURITY_MGR.sendSecurityLoginUpdate(
							"local", "success", "Login is valid.", "local",
							szNewID, userType);
				}
			} else {
				// A wrong password after hashing is handled the same way as the emptiness mismatch
				// above.
				if (returnAdminScr != null && returnAdminScr.length() > 0) {
					if (SystemSetting.getLoginScreenEnabled()
							|| userType.equals("adminlogin")) {
						showFailedLoginPopup(szNewID, userType);
						if ((securityProfileType != null)
								&& (securityProfileType.equals("DoD DSN"))) {
							m_textUserIDField.setText("");
							m_textPasswordField.setText("*");
							m_widgetPassword.setPasswordField(true);
							m_textPasswordField.setText("");
						}
					}
					System.out
							.println("SECURITY: User was denied access to administrative resources. ID: "
									+ szNewID);
					SECURITY_MGR.setReturnAdminScreen("back");
					return true;
				} else {
					if (SystemSetting.getLoginScreenEnabled()
							|| userType.equals("adminlogin")) {
						showFailedLoginPopup(szNewID, userType);
						if ((securityProfileType != null)
								&& (securityProfileType.equals("DoD DSN"))) {
							m_textUserIDField.setText("");
							m_textPasswordField.setText("*");
							m_widgetPassword.setPasswordField(true);
							m_textPasswordField.setText("");
						}
						return false;
					}
				}
			}

			// Lockout values are reset only when rc stayed true.
			if (rc == true) {
				SECURITY_MGR.resetAccountLockout(userType); // reset the account
															// lockout values
			}
			return rc;
		}
	}

	/**
	 * Reports a failed local login for this ID and user type to the security manager and discards
	 * the returned flag; no popup is opened here.
	 */
	private void showFailedLoginPopup(String id, String userType) {
		@SuppressWarnings("unused")
		boolean validLogin = SECURITY_MGR.sendSecurityLoginUpdate("local",
				"failed", "Login is invalid.", "local", id, userType);
	}

	/**
	 * Handles incoming call text, configuration and button messages.
	 */
	public void update(Message aMessage) {
		// Identifier 19 only checks its parameters and does nothing more; 9 changes the call text
		// state; 43 handles button presses.
		switch (aMessage.getIdentifier()) {

		case 19: {
			String messageType = aMessage.parameterAt(0);
			String newConfigVal = aMessage.parameterAt(1);
			if ((messageType == null) || (messageType.length() == 0)
					|| (newConfigVal == null)) {
				return;
			}
		}
			break;

		case 9: {
			String messageType2 = null;

			// The parameter prefix selects the call text state; only the incoming case keeps the
			// whole parameter for parseConnID, and unrecognised prefixes change nothing.
			if (aMessage.parameterCount() <= 0) {
				return;
			} else {
				messageType2 = aMessage.parameterAt(0);
			}

			if ((messageType2 != null)
					&& messageType2.startsWith("login_incoming_call_text")) {
				m_bShowIncomingText = true;
				m_bShowConnectedText = false;

				m_incomingConnID = messageType2;

				redraw();
			} else if ((messageType2 != null)
					&& messageType2.startsWith("login_connected_call_text")) {
				m_bShowIncomingText = false;
				m_bShowConnectedText = true;

				redraw();
			} else if ((messageType2 != null)
					&& messageType2.startsWith("login_hide_call_text")) {
				m_bShowIncomingText = false;
				m_bShowConnectedText = false;
				redraw();
			}
		}
			return;

		case 43: {

			ButtonPressed button = (ButtonPressed) aMessage.getPayload();
			if (button == null)
				return;

			// Auto-repeat presses are ignored.
			if (button.isRepeated())
				return;

			switch (button.getButtonFunction()) {
			// Function 15 opens the keyboard of the field last recorded by focusGained; before any
			// focus event nothing happens.
			case 15: {
				// Open the keyboard for the field that has focus
				if (m_currentFocusWidget != null) {
					if (m_currentFocusWidget.equals(LOGIN_ID))
						m_widgetUserID.onShowKeyboard();
					else if (m_currentFocusWidget.equals(LOGIN_PASSWORD))
						m_widgetPassword.onShowKeyboard();
				}
			}
				return;
			}
		}
		}

	}

	/**
	 * Focus events. Tracks which field has focus for keyboard data entry.
	 */

	public void focusGained(FocusEvent e) {

		// Records the gaining field by its widget variable name; focusLost does not clear it, so
		// the last focused field stays the keyboard target.
		super.focusGained(e);
		Object objSource = e.getSource();
		if (objSource instanceof PTextField) {
			if ((m_widgetPassword != null)
					&& (m_widgetPassword.getComponent()
							.equals(e.getSource()))) {
				m_currentFocusWidget = LOGIN_PASSWORD;
			} else if ((m_widgetUserID != null)
					&& (m_widgetUserID.getComponent().equals(e.getSource()))) {
				m_currentFocusWidget = LOGIN_ID;
			}
		}
	}

	private void doNext() {
		// The stored message is parsed on each press; while connected text is shown it is replaced
		// by a videoscreen message built with the same identifiers as the passwords message.
		Message msg = MessageBuilder.parseMessage(m_nextMessage);
		if (m_bShowConnectedText) {
			msg = MessageFactory.getInstance()
					.getMessage(8, 39, "videoscreen");
		}
		MessageRegistrar.getInstance().post(msg);
	}

	public void focusLost(FocusEvent e) {
		super.focusLost(e);
	}

	/**
	 * Key events are registered in init but need no handling here.
	 */
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}

}
