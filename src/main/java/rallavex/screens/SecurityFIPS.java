/*
 * Edits secure mode, the use-room-password option, the administrator user ID and the room, remote
 * and meeting passwords, and stores them only after a chain of checks. init copies stored values
 * into the widgets and registers this screen as action, focus and key listener. Those handlers
 * change the pending checkbox strings and the confirm-field flags, then call redraw so widget
 * visibility matches. Keystrokes in a password field post change requests through the message
 * registrar, which update routes to changePassword to decide, possibly after a reprompt, whether
 * editing is allowed. Every setConfigVar call sits in checkAndUpdateValues, which
 * allowScreenChange runs before leaving and which flags a reboot when secure mode changes.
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
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PComponent;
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

/**
 * The screen registers itself as the ActionListener, KeyListener and FocusListener of its own
 * checkboxes and text fields. Each handler therefore starts by comparing the event source with a
 * widget's component to find out which control raised the event.
 */
public class SecurityFIPS
	extends ContentPanel
	implements ActionListener, KeyListener, FocusListener
{
	/**
	 * These strings are widget variable names passed to findWidgetVariable. PASSWORD, ADMIN_NAME
	 * and the confirm names are also stored in m_currentFocusWidget, and the remote-control branch
	 * of update compares against them to pick the widget whose keyboard it opens.
	 */
	private final String PASSWORD            = "password";
	/**
	 * ADMIN_NAME is also the configuration variable name. init reads getConfigVar(ADMIN_NAME), and
	 * checkAndUpdateValues compares the field with getConfigValue(ADMIN_NAME) before writing
	 * "adminuserid", so this constant and that literal must stay equal.
	 */
	private final String ADMIN_NAME          = "adminuserid";
	private final String CONFIRM_PASSWORD    = "confirmpassword";
	private final String CONFIRM_LABEL       = "confirmlabel";
	
	/**
	 * These are the secure profile label and choice box. init shows both only when
	 * "enablesecureprofile" is set to something other than exactly "Off".
	 */
	private final String LABEL_SECURE_PROFILE       = "secureprofilelabel";
	private final String COMBO_SECURE_PROFILE       = "comboboxenablesecureprofile";
	
	private final String REMOTELABEL              = "remotelabel";
	private final String REMOTEPASSWORD           = "remotepassword";
	private final String CONFIRM_REMOTEPASSWORD   = "confirmremotepassword";
	private final String CONFIRM_REMOTELABEL      = "confirmremotelabel";
	/**
	 * SECURE_CHECK and USE_ROOMPASSWORD name both the checkbox widgets and the configuration
	 * variables the constructor subscribes to. The config-change case of update therefore matches
	 * incoming variable names directly against these constants.
	 */
	private final String SECURE_CHECK        = "securemode";
	private final String USE_ROOMPASSWORD    = "useroompassword";

	/**
	 * MEETINGPASSWORD is likewise both the widget name and the configuration variable that is
	 * read, age-checked, validated and written for the meeting password.
	 */
	private final String MEETINGPASSWORD            = "meetingpassword";
	private final String CONFIRM_MEETINGPASSWORD    = "confirmmeetingpassword";
	private final String CONFIRM_MEETINGLABEL       = "confirmmeetinglabel";

	/**
	 * These are the request types carried as the first parameter of password-change messages.
	 * keyTyped and keyPressed post them, and changePassword dispatches on them with exact equals,
	 * so senders and the receiver must use these same strings.
	 */
	private final String CHANGE_PASSWORD = "CHANGE_PASSWORD";
	private final String CHANGE_REMOTE_PASSWORD = "CHANGE_REMOTE_PASSWORD";
	private final String CHANGE_MEETING_PASSWORD = "CHANGE_MEETING_PASSWORD";
	
 // Maximum amount of time to wait for a popup/reprompt
	 // to be confirmed
	 private final int POPUP_WAIT_SECS = 60;
	
	 // Message registrar instance
	 private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	
	 //Security Manager
	 private final SecurityManager SECURITY_MGR = SecurityManager.getInstance();
	
	 // Configuration manager instance
	 private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
	
	 // Current focus widget
	 private String m_currentFocusWidget = null;
	
	 //Password fields
	 private WidgetEditBox m_widgetPassword = null;
	 /**
	  * Each password input is held twice. The WidgetEditBox handles password mode, help tag,
	  * visibility and the on-screen keyboard. Its PTextField component carries the text and the
	  * focus and key listeners.
	  */
	 private PTextField m_textPasswordField = null;
	 /**
	  * The confirm field stays hidden until m_bDisplayConfirmPassword is set. checkAndUpdateValues
	  * compares it with a changed room password only while m_widgetConfirm is visible.
	  */
	 private WidgetEditBox m_widgetConfirm = null;
	 private PTextField m_textConfirmField = null;
	
	 //Admin UserID
	 private WidgetEditBox m_widgetAdminUserID = null;
	 /**
	  * The admin ID field gets the focus listener so that focusGained can record ADMIN_NAME as the
	  * widget the remote-control keyboard button acts on.
	  */
	 private PTextField m_textAdminUserIDField = null;
	
	 //Meeting password fields
	 private WidgetEditBox m_widgetMeetingPassword = null;
	 private PTextField m_textMeetingPasswordField = null;
	 private WidgetEditBox m_widgetMeetingConfirm = null;
	 private PTextField m_textMeetingConfirmField = null;

	 //Remote User Password fields
	 private WidgetEditBox m_widgetRemotePassword = null;
	 /**
	  * init seeds the remote field from "roomsw" or "sw", depending on the use-room-password
	  * setting. redraw hides the remote widgets while the pending setting is "True".
	  */
	 private PTextField m_textRemotePasswordField = null;
	 private WidgetEditBox m_widgetRemoteConfirm = null;
	 private PTextField m_textRemoteConfirmField = null;
		
	 //Secure mode checkbox
	private PCheckBox m_checkSecureMode = null;
	/**
	 * The WidgetCheckBox wrapper receives the pending string from redraw through updateControl.
	 * The raw PCheckBox in m_checkSecureMode is the source of the click events this screen
	 * handles.
	 */
	private WidgetCheckBox m_widgetSecureMode = null;
	
	//Use room password checkbox
	private PCheckBox m_checkUseRoomPassword = null;
	/**
	 * The use-room-password checkbox follows the same split. This wrapper shows
	 * m_strUseRoomPassword, and the raw PCheckBox feeds actionPerformed.
	 */
	private WidgetCheckBox m_widgetUseRoomPassword = null;
	
	 //Reboot flag
	 private boolean m_bReboot = false;
	
	 // New secure mode value
	 private String m_strNewSecureMode = "False";
	
	 // New use room password value
	 private String m_strUseRoomPassword = "False";

	 // Boolean determines if confirm password field is displayed
	 private boolean m_bDisplayConfirmPassword = false;

	 // Boolean determines if confirm remote password field is displayed
	 private boolean m_bDisplayConfirmRemotePassword = false;

	 // Boolean determines if confirm meeting password field is displayed
	 private boolean m_bDisplayConfirmMeetingPassword = false;

         // boolean to check is entry gained focus after an exit
         // in the room (administrator) password field
	 private boolean m_bInPasswordField = false;

         // boolean to check is entry gained focus after an exit
         // in the meeting password field
	private boolean m_bInMeetingPasswordField = false;
	
	 // boolean to check is entry gained focus after an exit
	 // in the remote password field
	private boolean m_bInRemotePasswordField = false;
	
    // Boolean determines if it's ok to view and change the room (administrator) password	
	private boolean m_bChangePasswordAllowed = false;
	
	// Boolean determines if it's ok to view and change the meeting password	
	private boolean m_bChangeMeetingPasswordAllowed = false;

	//
	 // Constructor
	 //
	 public SecurityFIPS()
	 {
	     //
	     // Register for configuration manager changes of secure mode,
	     // use room password, passwords and admin user ID
	     //
		REGISTRAR.subscribeConfigUpdate(SECURE_CHECK, this);
		 REGISTRAR.subscribeConfigUpdate(USE_ROOMPASSWORD, this);
		 // Both stored passwords are watched because update copies a change of "roomsw" into the
		 // room widget and a change of "sw" into the remote widget.
		 REGISTRAR.subscribeConfigUpdate("roomsw", this);
	     REGISTRAR.subscribeConfigUpdate("sw", this);
		 REGISTRAR.subscribeConfigUpdate(MEETINGPASSWORD, this);
		 REGISTRAR.subscribeConfigUpdate(ADMIN_NAME, this);
	
		 //
		 // Register for password change request messages
		 //
		 REGISTRAR.subscribe(2, 9, this);
	
		 //
		 // Register for remote control messages
		 //
		 subscribeRemoteControl(15);
	 }
	
	 /**
	 * init - called when screen is constructing. All GUI component should be constructed
	 */
	 public void init()
	 {
	     super.init();
	
	     //
	     // Get secure mode checkbox control
	     //
		 Widget w = findWidgetVariable(SECURE_CHECK);
		 // Each lookup checks for non-null and the expected widget type before casting. A missing
		 // or differently typed widget leaves the matching fields null instead of causing a
		 // ClassCastException.
		 if (w != null && w.getType() == WidgetType.CHECKBOX)
	     {
			 // m_strNewSecureMode starts as the stored value, so the pending and stored values
			 // differ only after a click. checkAndUpdateValues compares the two to decide whether
			 // secure mode is being switched.
			 m_checkSecureMode = (PCheckBox) w.getComponent();
			 m_checkSecureMode.addActionListener(this);
	
	         //
	         // Get secure mode
	         //
	         m_strNewSecureMode = CONFIG_MANAGER.getConfigVar(SECURE_CHECK);
	
	         //
	         // Check for provisioned
	         //
	         checkForProvisioned(SECURE_CHECK, w);


	    	 m_widgetSecureMode = (WidgetCheckBox)w;
			 // This screen was added as a listener, and the WidgetCheckBox is then removed as one.
			 // After that, actionPerformed is left to handle the click, and the checkbox only
			 // changes state when redraw pushes the pending string into it.
			 m_checkSecureMode.removeActionListener(m_widgetSecureMode);
		
			}
	        
	         //
		 // Get the use room password checkbox control
	     //
		 w = findWidgetVariable(USE_ROOMPASSWORD);
		 if (w != null && w.getType() == WidgetType.CHECKBOX)
	     {
			 // The use-room-password checkbox is wired the same way. Its pending string starts as
			 // the stored value, and only actionPerformed and update change it afterwards.
			 m_checkUseRoomPassword = (PCheckBox) w.getComponent();
			 m_checkUseRoomPassword.addActionListener(this);
	
	         //
	         // Get use room password
	         //
	         m_strUseRoomPassword = CONFIG_MANAGER.getConfigVar(USE_ROOMPASSWORD);
	
	         //
	         // Check for provisioned
	         //
	         checkForProvisioned(USE_ROOMPASSWORD, w);
	
			 m_widgetUseRoomPassword = (WidgetCheckBox)w;
			 // Removing the wrapper as a listener keeps the toggle in actionPerformed, which in
			 // turn lets redraw show or hide the remote password widgets at once.
			 m_checkUseRoomPassword.removeActionListener(m_widgetUseRoomPassword);
	     }
			
	 	// Get the password field
	 	 w = findWidgetVariable(PASSWORD);
		
		 if (w != null && w.getType() == WidgetType.EDITBOX)
		 {
		     m_textPasswordField = (PTextField) w.getComponent();
		     m_widgetPassword = (WidgetEditBox) w;
		
		     // Set the initial room password field
	         String strPassword = CONFIG_MANAGER.getConfigVar("roomsw");
		     // A stored non-empty value is put into the field as it is, so an untouched field
		     // equals getConfigValue("roomsw") exactly. Every "unchanged" test in
		     // checkAndUpdateValues and in the focus handlers relies on that equality.
		     if (strPassword != null && strPassword.length() > 0) {
		         m_textPasswordField.setText(strPassword);
		         m_widgetPassword.setPasswordField(true);
		     }
		     else {
		         // With no stored value, the field is given a one-character text, switched to
		         // password mode and then emptied. It ends up empty and in password mode, the same
		         // mode the stored-value branch sets.
		         m_textPasswordField.setText("*");
		         m_widgetPassword.setPasswordField(true);
		         m_textPasswordField.setText("");
		     }
		     
	         //
	         // Check for provisioned
	         //
	         checkForProvisioned("roomsw", w);
	
		     // The help tag is set after checkForProvisioned has been given the "roomsw" variable
		     // the field was loaded from.
		     m_widgetPassword.setHelpLanguageTag("SW_HELP");
		
		     // make the text field listen to the focus events
		     m_textPasswordField.addFocusListener(this);
		
		     // make the text field listen to key events
		     m_textPasswordField.addKeyListener(this);
		 }

	     // Get the Administrator User ID
		 w = findWidgetVariable(ADMIN_NAME);
		
		 if (w != null && w.getType() == WidgetType.EDITBOX)
		 {
		     m_textAdminUserIDField = (PTextField) w.getComponent();
		     m_widgetAdminUserID = (WidgetEditBox) w;
		
		     // Set the initial admin user ID
	         String strAdminUserID = CONFIG_MANAGER.getConfigVar(ADMIN_NAME);
	  
	         // The admin ID is shown in plain text, without password mode. The field listens for
	         // focus and keys below like the password fields.
	         m_textAdminUserIDField.setText(strAdminUserID);
		
		     m_widgetAdminUserID.setHelpLanguageTag("JITC_ENTERADMINUSER");
		
		     // make the text field listen to the focus events
		     m_textAdminUserIDField.addFocusListener(this);
		
		     // make the text field listen to key events
		     m_textAdminUserIDField.addKeyListener(this);
		 }
		 
	     // Get the confirm field
		 w = findWidgetVariable(CONFIRM_PASSWORD);
		 if (w != null && w.getType() == WidgetType.EDITBOX)
		 {
		     // Confirm fields always start empty, unlike the password fields. Anyone who edits a
		     // password must type it a second time here before checkAndUpdateValues accepts it.
		     m_textConfirmField = (PTextField) w.getComponent();
		     m_widgetConfirm = (WidgetEditBox) w;
		
		     // Clear the text field
		     m_textConfirmField.setText("*");
		     m_widgetConfirm.setPasswordField(true);
		     m_textConfirmField.setText("");
		     
		     m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");
		 }
		 
	     //
	     // Meeting Password
	     //
		 w = findWidgetVariable(MEETINGPASSWORD);
		 if (w != null && w.getType() == WidgetType.EDITBOX)
		 {
		     m_textMeetingPasswordField = (PTextField) w.getComponent();
		     m_widgetMeetingPassword = (WidgetEditBox) w;
		     
		     // Set the initial meeting password
	         String strPassword = CONFIG_MANAGER.getConfigVar("meetingpassword");
		     // The meeting field is loaded the same way as the room field, so an untouched meeting
		     // field equals the stored "meetingpassword" value.
		     if (strPassword != null && strPassword.length() > 0) {
		         m_textMeetingPasswordField.setText(strPassword);
		         m_widgetMeetingPassword.setPasswordField(true);
		     }
		     else {
		         m_textMeetingPasswordField.setText("*");
		         m_widgetMeetingPassword.setPasswordField(true);
		         m_textMeetingPasswordField.setText("");
		     }
		     
	         //
	         // Check for provisioned
	         //
	         checkForProvisioned("meetingpassword", w);
	
		     m_widgetMeetingPassword.setHelpLanguageTag("SW_HELP");
		
		     // make the text field listen to the focus events
		     m_textMeetingPasswordField.addFocusListener(this);
		
		     // make the text field listen to key events
		     m_textMeetingPasswordField.addKeyListener(this);
		     
	         // Set maximum characters
	         m_textMeetingPasswordField.setMaxChar(32);
		 }

	     // Get the meeting confirm field
		 w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
		 // The meeting confirm field starts empty in password mode and shares the confirm help tag
		 // with the other confirm fields.
		 if (w != null && w.getType() == WidgetType.EDITBOX)
		 {
		     m_textMeetingConfirmField = (PTextField) w.getComponent();
		     m_widgetMeetingConfirm = (WidgetEditBox) w;
		
		     // Clear the text field
		     m_textMeetingConfirmField.setText("*");
		     m_widgetMeetingConfirm.setPasswordField(true);
		     m_textMeetingConfirmField.setText("");
		     
		     m_widgetMeetingConfirm.setHelpLanguageTag("CONFIRM_PSWD");
		     
	         // Set maximum characters
	         m_textMeetingConfirmField.setMaxChar(32);
		 }

	     //
	     // Remote User Password
	     //
		 String strConfigVarToUse = null;
		 // strConfigVarToUse picks which stored password seeds the remote fields. Example:
		 // m_strUseRoomPassword "true" (any case) gives bUseRoomPassword true and "roomsw";
		 // "False" gives "sw".
		 boolean bUseRoomPassword  = "True".equalsIgnoreCase(m_strUseRoomPassword);
		 if (bUseRoomPassword)
	     {
		     strConfigVarToUse = "roomsw";
	     }
		 else
	     {
		     strConfigVarToUse = "sw";
	     }
		 
		 w = findWidgetVariable(REMOTEPASSWORD);
		 if (w != null && w.getType() == WidgetType.EDITBOX)
		 {
		     m_textRemotePasswordField = (PTextField) w.getComponent();
		     m_widgetRemotePassword = (WidgetEditBox) w;
		     
		     // Set the initial remote password
	         String strPassword = CONFIG_MANAGER.getConfigVar(strConfigVarToUse);
		     // An untouched remote field holds the value of whichever variable was chosen above.
		     // checkForProvisioned receives that same variable name.
		     if (strPassword != null && strPassword.length() > 0) {
		         m_textRemotePasswordField.setText(strPassword);
		         m_widgetRemotePassword.setPasswordField(true);
		     }
		     else {
		         m_textRemotePasswordField.setText("*");
		         m_widgetRemotePassword.setPasswordField(true);
		         m_textRemotePasswordField.setText("");
		     }
		     
	         //
	         // Check for provisioned
	         //
	         checkForProvisioned(strConfigVarToUse, w);
	
		     m_widgetRemotePassword.setHelpLanguageTag("SW_HELP");
		
		     // make the field listen to the focus events
		     m_textRemotePasswordField.addFocusListener(this);
		
		     // make the field listen to key events
		     m_textRemotePasswordField.addKeyListener(this);
		 }
		 
	     // Get the remote confirm field
		 w = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
		 if (w != null && w.getType() == WidgetType.EDITBOX)
		 {
		     m_textRemoteConfirmField = (PTextField) w.getComponent();
		     m_widgetRemoteConfirm = (WidgetEditBox) w;
		     
		     //
		     // Clear the text field
		     //
	         String strPassword = CONFIG_MANAGER.getConfigVar(strConfigVarToUse);
		     // The remote confirm field ends empty and in password mode, like the other confirm
		     // fields, whatever the stored value is.
		     m_textRemoteConfirmField.setText("*");
		     m_widgetRemoteConfirm.setPasswordField(true);
		     m_textRemoteConfirmField.setText("");
		     
		     m_widgetRemoteConfirm.setHelpLanguageTag("CONFIRM_PSWD");
	}
		
		 // Hide confirm password field
	     w = findWidgetVariable(CONFIRM_PASSWORD);
	     // This visibility pass applies the same rules as redraw, using the flags' initial false
	     // values. On entry all three confirm labels and fields are hidden; postPaintInit's redraw
	     // call later skips visibility.
	     if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
	     {
		     w.setVisible(m_bDisplayConfirmPassword);
	     }
	
		 // Hide confirm password label
	     w = findWidgetVariable(CONFIRM_LABEL);
	     if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	     {
		     w.setVisible(m_bDisplayConfirmPassword);
	     }
	
		 // Hide remote password label
	     w = findWidgetVariable(REMOTELABEL);
	     // Example: with use-room-password "True", the remote label and field are hidden, and the
	     // remote confirm pair stays hidden whatever m_bDisplayConfirmRemotePassword holds.
	     if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	     {
		     w.setVisible(!bUseRoomPassword);
	     }
	
		 // Hide remote password field
	     w = findWidgetVariable(REMOTEPASSWORD);
	     if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
	     {
		     w.setVisible(!bUseRoomPassword);
	     }
	
		 // Hide remote confirm password label
	     w = findWidgetVariable(CONFIRM_REMOTELABEL);
	     if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	     {
		     w.setVisible(!bUseRoomPassword && m_bDisplayConfirmRemotePassword);
	     }

		 
		 // Hide remote confirm password field
	     w = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
	     if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
	     {
		     w.setVisible(!bUseRoomPassword && m_bDisplayConfirmRemotePassword);
	     }
	
	     
	     // Hide meeting confirm password label
	     w = findWidgetVariable(CONFIRM_MEETINGLABEL);
	     if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	     {
		     w.setVisible(m_bDisplayConfirmMeetingPassword);
	     }
	     // Hide meeting confirm password field
	     w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
	     if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
	     {
		     w.setVisible(m_bDisplayConfirmMeetingPassword);
	     }
	     
	     // Show the secure profile widgets only when a secure profile is enabled
		 String profileType = CONFIG_MANAGER.getConfigVar("enablesecureprofile");
	     // profileType is read once and drives both widgets. A null value or exactly "Off" hides
	     // them, while any other value, for example "DoD DSN", shows them. The test is
	     // case-sensitive.
	     w = findWidgetVariable(LABEL_SECURE_PROFILE);
	     if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	     {
	    	 
			if (profileType != null && !profileType.equals("Off")){
				w.setVisible(true);
			}else{
				w.setVisible(false);
			}
	     }
	     
	     w = findWidgetVariable(COMBO_SECURE_PROFILE);
	     if (w != null && w.getType() == WidgetType.CHOICEBOX && w.isValid())
	     {
			if (profileType != null && !profileType.equals("Off")){
				w.setVisible(true);
			}else{
				w.setVisible(false);
			}
	     }
	}
	
	 /**
	 * postPaintInit() called after screen has been paint. Updates the checkboxes without animation
	 */
	 public void postPaintInit()
	 {
	     super.postPaintInit();
	
	     // Only the two checkboxes are refreshed, without animation. Widget visibility stays as
	     // init left it.
	     redraw(false, false);
	 }
	
	 /**
	 * actionPerform handles all mouse click events
	 * @param e the command event
	 */
	 public void actionPerformed(ActionEvent e)
	 {
	     //
	     // Get the event source
	     //
	     Object objSource = e.getSource();
	
	     // The instanceof test alone cannot tell the two PCheckBox sources apart, so the source is
	     // also compared with each wrapper's component. A null wrapper makes its branch
	     // unreachable.
	     if (objSource instanceof PCheckBox && m_widgetSecureMode != null && m_widgetSecureMode.getComponent().equals(e.getSource()) ) 
	     {
	    	 // Under the "DoD DSN" secure profile the click only shows a timed message and
	    	 // returns. The pending value and the checkbox stay as they were.
	    	 String securityProfileType = getConfigVar("enablesecureprofile");
	    	 if (securityProfileType != null && securityProfileType.equals("DoD DSN"))
	    	 {
	    		 PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECPROF_CANT_CHANGE_POPUP"),null,null, 20000L);
	    		 return;
	    	 }
	         //
	         // Toggle secure mode
	         //
	         boolean bSecureMode = "True".equals(m_strNewSecureMode);
	         
	         //
	         // Check if time expired prior to enabling security
	         //
	         boolean bCurrentSecureMode = getConfigValue("securemode").equalsIgnoreCase("True");

	         // bSecureMode is the pending value before this click, bCurrentSecureMode is the
	         // stored one, and bUseRoomPassword is the pending remote setting. Together they
	         // decide which popup, if any, comes before the toggle.
	         boolean bUseRoomPassword = "True".equalsIgnoreCase(m_strUseRoomPassword);
	         
	         // The labels are passed in this order, so a modal result of 0 is the Cancel entry.
	         // The single-entry list is used for the minimum-age notice.
	         String[] arrBtnNames = {
	                 LanguageBuilder.translateTag("CANCEL_STR"),
	                 LanguageBuilder.translateTag("CONTINUE_STR")
	             };
	         
	         String[] arrBtnNamesMinAge = {
	                 LanguageBuilder.translateTag("OK_PROMPT")
	             };
	         
	         PopupFrame pFrame = PopupFrame.getInstance();

	         // The minimum password age is only checked when enabling secure mode
	         if (bSecureMode || bCurrentSecureMode) {
	             // A confirmation is asked only when the click would turn off a mode that is both
	             // pending and stored as on. If exactly one of the two is on, the click is undoing
	             // an unsaved toggle and goes through without a prompt.
	             if ((bSecureMode && bCurrentSecureMode) && pFrame.showModalMessageBox(
	                         LanguageBuilder.translateTag("WARNING_SECURITYDISABLE"),
	                         arrBtnNames, POPUP_WAIT_SECS*1000) == 0)
	             {
	                 return;
	             }
	         }
	         else {

	             // Validate minimum password age flag
	             SECURITY_MGR.validateMinPasswordAge();
	
	             // When both pending and stored are off, enabling needs the room status to start
	             // with "PW_AGE_VALID". Unless the room password also serves remote access, the
	             // remote status must as well. validateMinPasswordAge runs just before, so the
	             // statuses are current.
	             String currentPWAgeStatusRoom  = SECURITY_MGR.getMinAgeStatus("room");
	             String currentPWAgeStatusRemote  = SECURITY_MGR.getMinAgeStatus("remote");                       
	
	             if (currentPWAgeStatusRoom.startsWith("PW_AGE_VALID") &&
	                 (bUseRoomPassword || currentPWAgeStatusRemote.startsWith("PW_AGE_VALID")))
	             {
	                 String szMessage = LanguageBuilder
	                     .translateTag("WARNING_SECURITYENABLE");
	
	                 // A result of 0 from the enable warning cancels the toggle, so the pending
	                 // value and the checkbox are unchanged.
	                 if (pFrame.showModalMessageBox(szMessage, arrBtnNames,
	                     POPUP_WAIT_SECS * 1000) == 0)
	                 {
	                     return;
	                 }
	             }
	             else
	             {
	                 // Minimum password age is still active
	                 String szMessageMinAgeActive = LanguageBuilder.translateTag("JITC_MINPASSAGE_POPUP");
	                 
	                 // A minimum age still blocks a password at this point. A result of 0 from
	                 // this notice returns without toggling.
	                 if (pFrame.showModalMessageBox(szMessageMinAgeActive, arrBtnNamesMinAge,
	                         POPUP_WAIT_SECS * 1000) == 0)
	                 {
	                     return;
	                 }
	             }
	         }
	
	         // Toggle mode
	         m_strNewSecureMode = bSecureMode ? "False" : "True";
	         
	         // Redraw controls, adjust visibility
	         redraw();
	         // Only the pending string and the checkbox have changed. The stored secure mode is
	         // written later by checkAndUpdateValues, and focus goes back to the checkbox after
	         // redraw.
	         m_checkSecureMode.requestFocus();
	     }
	     else if (objSource instanceof PCheckBox && m_widgetUseRoomPassword != null && m_widgetUseRoomPassword.getComponent().equals(e.getSource()) ) 
	     {
	         //
	         // Toggle use room password
	         //
	         boolean bUseRoomPassword = "True".equalsIgnoreCase(m_strUseRoomPassword);
	         
	         // Toggle mode
	         m_strUseRoomPassword = bUseRoomPassword ? "False" : "True";
	         
	         // Redraw controls, adjust visibility
	         redraw();
	         // Toggling use-room-password has no prompts. redraw at once hides or shows the remote
	         // password widgets from the new pending value.
	         m_checkUseRoomPassword.requestFocus();
	     }

	 }
	 
	 /**
	  * This is the full redraw: an animated checkbox update plus the visibility pass. The
	  * listeners call it after every change to a display flag or pending string.
	  */
	 public void redraw()
	 {
	     redraw(true, true);
	 }
	
	 /**
	 * redraw the screen
	 *
	 * @param bSetVisibility
	 *            sets the visiblity of components
	 * @param bAnimation
	 *            updates the checkboxes with animation
	 */
	 public void redraw(boolean bSetVisibility, boolean bAnimation)
	 {
	     //
	     // Check if secure mode enabled
	     //
	     boolean bSecureMode = "True".equalsIgnoreCase(m_strNewSecureMode);
	     // Both checkbox wrappers are dereferenced below, so redraw expects init to have found
	     // both checkbox widgets.
	     boolean bUseRoomPassword = "True".equalsIgnoreCase(m_strUseRoomPassword);
	
	     //
	     // Update state of the checkboxes
	     //
	     if (bAnimation)
	     {
	         // updateControl receives the pending strings, so the checkboxes show unsaved choices
	         // rather than the stored configuration.
	         m_widgetSecureMode.updateControl(m_strNewSecureMode);
	         m_widgetUseRoomPassword.updateControl(m_strUseRoomPassword);
	     }
	     else
	     {
	         m_widgetSecureMode.updateControlNoAnim(m_strNewSecureMode);
	         m_widgetUseRoomPassword.updateControlNoAnim(m_strUseRoomPassword);
	     }
	
	     if (bSetVisibility)
	     {
	
	         // Hide confirm password field
	         Widget w = findWidgetVariable(CONFIRM_PASSWORD);
	         // Each confirm pair is shown exactly when its m_bDisplayConfirm* flag is set, and the
	         // remote pair also needs use-room-password off. Example: use-room-password "False"
	         // with m_bDisplayConfirmRemotePassword true shows the remote confirm label and field.
	         if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
	         {
	             w.setVisible(m_bDisplayConfirmPassword);
	         }
	
	         // Hide confirm password label
	         w = findWidgetVariable(CONFIRM_LABEL);
	         if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	         {
	             w.setVisible(m_bDisplayConfirmPassword);
	         }
	
	         // Hide remote password label
	         w = findWidgetVariable(REMOTELABEL);
	         if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	         {
	             w.setVisible(!bUseRoomPassword);
	         }
	
	         // Hide remote password field
	         w = findWidgetVariable(REMOTEPASSWORD);
	         if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
	         {
	             w.setVisible(!bUseRoomPassword);
	         }
	
	         // Hide remote confirm label
	         w = findWidgetVariable(CONFIRM_REMOTELABEL);
	         if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	         {
	             w.setVisible(!bUseRoomPassword && m_bDisplayConfirmRemotePassword);
	         }
	
	         // Hide remote confirm field
	         w = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
	         if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
	         {
	             w.setVisible(!bUseRoomPassword && m_bDisplayConfirmRemotePassword);
	         }
					 
	         // Hide meeting confirm label
	         w = findWidgetVariable(CONFIRM_MEETINGLABEL);
	         if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
	         {
	             w.setVisible(m_bDisplayConfirmMeetingPassword);
	         }
	
	         // Hide meeting confirm field
	         w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
	         if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
	         {
	             w.setVisible(m_bDisplayConfirmMeetingPassword);
	         }
	     }
	
	 }
	
	 /**
	 * allowScreenChange allows the user to change screens
	 * @return TRUE means allow
	 */
	 public boolean allowScreenChange(String strNewScreen)
	 {
	     //
	     // Values are not checked when going to the screensaver or logging out;
	     // otherwise the user must confirm the changes they wish to make
	     //
	     if (!strNewScreen.equalsIgnoreCase("screensaver")
	             && !strNewScreen.equalsIgnoreCase("logout")
	             && checkAndUpdateValues() == false)
	     {
	         // Any other destination has to pass checkAndUpdateValues. A false result keeps the
	         // user on this screen.
	         return false;
	     }
	
	     //
	     // Check for reboot
	     //
	     if (m_bReboot)
	     {
	         // m_bReboot is set by checkAndUpdateValues when a different secure mode was saved.
	         // The reboot takes the place of the screen change, so false is returned. Going to the
	         // screensaver or logging out skips the check, so the flag then holds what the last
	         // check left.
	         CONFIG_MANAGER.initiateReboot();
	         return false;
	     }
	
	     return true;
	 }

     /**
      * When SystemType.isHuangHe() is true the field is not read and an empty string comes back.
      * Callers then compare the stored meeting value against "".
      */
     private String getMeetingPasswordFieldText()
     {
         String szNewMeetingPassword = "";

         // Meeting password and meeting confirm
         // are not supported on HuangHe; cannot get or set
         // Text on these controls; return a blank value
         if (!SystemType.isHuangHe())
         {
             szNewMeetingPassword = m_textMeetingPasswordField.getText();
         }

         return szNewMeetingPassword;
     }

     /**
      * Writes are skipped under SystemType.isHuangHe(), so callers can clear or restore the
      * meeting field without testing the platform themselves.
      */
     private void setMeetingPasswordFieldText(String text)
     {
         // Meeting password and meeting confirm
         // are not supported on HuangHe; cannot get or set
         // Text on these controls
         if (!SystemType.isHuangHe())
         {
             m_textMeetingPasswordField.setText(text);
         }
     }

     /**
      * Passes the input mode through to the meeting field. changePassword sets it just before it
      * simulates a focus-gained event.
      */
     private void setMeetingPasswordFieldModeOnFocusGained(int mode)
     {
         // Meeting password and meeting confirm
         // are not supported on HuangHe; cannot get or set
         // Text on these controls
         if (!SystemType.isHuangHe())
         {
             m_textMeetingPasswordField.setModeDefaultOnFocusGained(mode);
         }
     }

     /**
      * Like the password getter, this returns "" when SystemType.isHuangHe() is true, so the
      * meeting confirm test always has a string to compare.
      */
     private String getMeetingConfirmFieldText()
     {
         String szNewMeetingConfirm =  "";

         // Meeting password and meeting confirm
         // are not supported on HuangHe; cannot get or set
         // Text on these controls
         if (!SystemType.isHuangHe())
         {
             szNewMeetingConfirm = m_textMeetingConfirmField.getText();
         }

         return szNewMeetingConfirm;
     }

     /**
      * Used to empty the meeting confirm field after a mismatch or when the field is re-entered.
      * It does nothing under SystemType.isHuangHe().
      */
     private void setMeetingConfirmFieldText(String text)
     {
         // Meeting password and meeting confirm
         // are not supported on HuangHe; cannot get or set
         // Text on these controls
         if (!SystemType.isHuangHe())
         {
             m_textMeetingConfirmField.setText(text);
         }
     }

	 /**
	 * checkAndUpdateValues checks to see if passwords match or are not valid,
	 * then writes the new values.
	 *
	 * @return True if valid, else False.
	 */
	 public final boolean checkAndUpdateValues()
	 {
	     // rc carries the result of the confirm and validation stages. Each later stage runs only
	     // while rc is still true, and the write stage finally replaces it with the write outcome.
	     boolean rc = true;
	
	     //
	     // Set reboot flag
	     //
	     m_bReboot = false;
	
	     //
	     // Store new and old secure mode values
	     //
	     boolean newSecureMode = (rallavex.util.Math.atoiBoolean(m_strNewSecureMode));
	     // New values come from the pending strings and the fields, current values from the
	     // configuration. Pending secure mode goes through atoiBoolean, while use-room-password
	     // uses a case-insensitive "True" test.
	     boolean currentSecureMode = getConfigVarBoolean("securemode");
	     boolean newUseRoomPassword  = "True".equalsIgnoreCase(m_strUseRoomPassword);
	     boolean currentUseRoomPassword  = getConfigVarBoolean("useroompassword");

		 // The shared user password is not edited on this screen. It is read so it can be
		 // re-entered when leaving secure mode and passed through again when entering it.
		 String szCurrentSharedUserPassword = getConfigValue("userpassword0");

	     //
	     // Get current password values (encrypted)
	     //
	     String szCurrentPassword = getConfigValue("roomsw");
	     // Field text is trimmed before any comparison, so leading or trailing spaces never count
	     // as a change. The normal-mode and secure-to-unsecure write paths later read the
	     // untrimmed field text.
	     String szNewPassword = m_textPasswordField.getText().trim();

		 String szCurrentRemotePassword = getConfigValue("sw");
		 String szNewRemotePassword = m_textRemotePasswordField.getText().trim();
		 
		 String szCurrentMeetingPassword = getConfigValue(MEETINGPASSWORD);
         String szNewMeetingPassword = getMeetingPasswordFieldText().trim();
		 
		 String szCurrentAdminUserID = getConfigValue(ADMIN_NAME);

		 String szTempAdmin = getConfigValue("userid0");

		 String szNewAdminUserID = m_textAdminUserIDField.getText().trim();

		 // Serial number
		 String szDefaultAdminUserID = "admin";
	     // The serial number is the default password, and its reverse is refused too. Example:
	     // serial "AB12" gives "21BA", and in secure mode a new password equal to either one,
	     // ignoring case, is rejected.
	     String szDefaultPassword = getConfigValue("serialnumber");
	     StringBuffer defaultPWBuff = new StringBuffer(szDefaultPassword);
	     String szDefaultPasswordReverse = defaultPWBuff.reverse().toString();

		 
	     // Flag indicates successful reentry of room password
	     SecurityManager.m_writeReenteredRoomPW = false;
	     
	     // Shared user
	     SecurityManager.m_writeReenteredSharedUserPW = false;

	     // Meeting
	     SecurityManager.m_writeReenteredMeetingPW = false;
	     
	     // Remote User
	     SecurityManager.m_writeReenteredRemotePW = false;
	     
	     // Determine if password should be validated
	     boolean bneedCheckMeetingPW = !SystemType.isHuangHe();
	     // The four m_writeReentered* flags above are static on SecurityManager and are reset on
	     // every call, so only re-entries made during this call decide what gets written. The
	     // validate* flags start true and are cleared for a password left unchanged during a mode
	     // change; meeting checks start off when SystemType.isHuangHe() is true.
	     boolean validateRoomPW = true;
	     boolean validateMeetingPW = bneedCheckMeetingPW;
	     boolean validateRemotePW = true;
	
	     // One feedback object is shared by every isValid and setConfigVar call in this method.
	     SecurityFIPSConfigUserFeedback objUI = new SecurityFIPSConfigUserFeedback();
	
	     String szMessage = "";
	
	     String[] arrBtnNames = {
	         LanguageBuilder.translateTag("CANCEL_STR"),
	         LanguageBuilder.translateTag("CONTINUE_STR")
	     };
	     PopupFrame pFrame = PopupFrame.getInstance();

	     //
	     // Check if Adminuser ID is empty
	     //
	     if (szNewAdminUserID == null || szNewAdminUserID.length() == 0)
	     {
	         // An empty admin ID stops the save before any password check or write.
	         pFrame.showMessageBox(LanguageBuilder.translateTag("JITC_MUSTASSIGNADMINID"),null,null,20000L);
	         return false;
	     }
	
	     //
	     // Setup Admin User ID
	     //
	     if (!szNewAdminUserID.equals(szCurrentAdminUserID))
	     {
	         // 'admin' is refused under the "DoD DSN" profile whether it was just typed or is
	         // already stored. A device with that profile cannot leave this screen through the
	         // check while the ID is 'admin'.
	         if (szNewAdminUserID.equals(szDefaultAdminUserID))
	         {
	        	 // Prevent using the 'admin' ID when the DoD DSN secure profile is set
	        	 String securityProfileType = getConfigValue("enablesecureprofile");
	        	 if (securityProfileType != null && securityProfileType.equals("DoD DSN"))
	        	 { 
					PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MUSTASSIGNADMINID"),null,null,20000L);
					return false;
				 }
		     }
			 // A changed ID must pass CONFIG_MANAGER.isValid. An unchanged one is not validated
			 // again.
			 boolean tempRC = CONFIG_MANAGER.isValid("adminuserid", szNewAdminUserID, objUI);

			 if (!tempRC)
	            {
				return false;
	        	 }
	     }
	     else if (szNewAdminUserID.equals(szDefaultAdminUserID))
	     {
	    	// Prevent using the 'admin' ID when the DoD DSN secure profile is set
	        String securityProfileType = getConfigValue("enablesecureprofile");
	      	if (securityProfileType != null && securityProfileType.equals("DoD DSN"))
	      	{
	    		PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MUSTASSIGNADMINID"),null,null,20000L);
	    		return false;
	      	}
	      }

	     // Validate maximum password age flag
	     SECURITY_MGR.validateMaxPasswordAge();
	     // Maximum-age statuses are refreshed first. The remote status is queried only when the
	     // stored setting keeps a separate remote password; otherwise it stays "PW_AGE_VALID".
	     String currentPWAgeStatusRoom  = SECURITY_MGR.getMaxAgeStatus("room");
	     String currentPWAgeStatusMeeting  = SECURITY_MGR.getMaxAgeStatus("meeting");
	     String currentPWAgeStatusRemote = "PW_AGE_VALID";
	     if (!currentUseRoomPassword) {
		     currentPWAgeStatusRemote = SECURITY_MGR.getMaxAgeStatus("remote");
	     }
	     
	     // Check the maximum password age of passwords that were not changed

	     if (szCurrentPassword.length() > 0 && szNewPassword.length() > 0)
	     {
	         if (szCurrentPassword.equals(szNewPassword))
	         {
	            if (SECURITY_MGR.getPWAgeEnabled("pwmaxage", "room")) {
	               if (currentPWAgeStatusRoom.startsWith("PW_AGE_EXPIRED"))
	               {
	                   szMessage = LanguageBuilder
	                       .translateTag("JITC_PASSEXPIRED");
	
	                   // When the stored setting uses the room password for remote access,
	                   // "pwexpiredremote" follows the room password's status. It is set to "True"
	                   // on expiry and to "False" on a warning or any other status.
	                   if (currentUseRoomPassword) {
	                       CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);
	                   }
	                   
	                   PopupFrame.getInstance().showMessageBox(szMessage,null,null,20000L);

	                   return false;
	               }
	               else if (currentPWAgeStatusRoom.startsWith("PW_AGE_WARNING"))
	               {
	                   szMessage = LanguageBuilder
	                       .translateTag("JITC_PASSEXPIREDAYS");

	                   if (currentUseRoomPassword) {
	                       CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
	                   }

	                   // Any result other than 0 from the warning stops the save.
	                   if (PopupFrame.getInstance().showModalMessageBox(szMessage, arrBtnNames,
	                       POPUP_WAIT_SECS * 1000) != 0)
	                   {
	                       return false;
	                   }
	               }
	               else {
	                    if (currentUseRoomPassword) {
		                    CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
	                    }
	               }
	            }
	         }
	     }

	     // The same age rules apply to an unchanged meeting password, except under
	     // SystemType.isHuangHe(). This branch never touches "pwexpiredremote".
	     if (bneedCheckMeetingPW && szCurrentMeetingPassword.length() > 0 && szNewMeetingPassword.length() > 0 &&
	         szCurrentMeetingPassword.equals(szNewMeetingPassword))
	     {
	         if (SECURITY_MGR.getPWAgeEnabled("pwmaxage", "meeting")) {
	             if (currentPWAgeStatusMeeting.startsWith("PW_AGE_EXPIRED"))
	             {
	                 szMessage = LanguageBuilder
	                     .translateTag("JITC_PASSEXPIRED");

	                 PopupFrame.getInstance().showMessageBox(szMessage,null,null,20000L);

	                 return false;
	             }
	             else if (currentPWAgeStatusMeeting.startsWith("PW_AGE_WARNING"))
	             {
	                 szMessage = LanguageBuilder
	                     .translateTag("JITC_PASSEXPIREDAYS");

	                 if (PopupFrame.getInstance()
	                         .showModalMessageBox(szMessage,
	                                 arrBtnNames,
	                                 POPUP_WAIT_SECS * 1000) != 0)
	                 {
	                     return false;
	                 }
	             }
	         }
	     }

	     // Remote age rules apply only while a separate remote password is stored. Here
	     // "pwexpiredremote" follows the remote password's own status.
	     if (!currentUseRoomPassword && 
	         szCurrentRemotePassword.length() > 0 && 
	         szNewRemotePassword.length() > 0 && 
	         szCurrentRemotePassword.equals(szNewRemotePassword))
	     {
	         if (SECURITY_MGR.getPWAgeEnabled("pwmaxage", "remote")) {
	             if (currentPWAgeStatusRemote.startsWith("PW_AGE_EXPIRED"))
	             {
	                 CONFIG_MANAGER.setConfigVar("pwexpiredremote", "True", false, null);

	                 szMessage = LanguageBuilder
	                     .translateTag("JITC_PASSEXPIRED");

	                 PopupFrame.getInstance().showMessageBox(szMessage,null,null,20000L);

	                 return false;
	             }
	             else if (currentPWAgeStatusRemote.startsWith("PW_AGE_WARNING"))
	             {
	                 szMessage = LanguageBuilder
	                     .translateTag("JITC_PASSEXPIREDAYS");

	                 CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);

	                 if (PopupFrame.getInstance()
	                         .showModalMessageBox(szMessage,
	                                 arrBtnNames,
	                                 POPUP_WAIT_SECS * 1000) != 0)
	                 {
	                     return false;
	                 }
	             } else {
	                 CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
	             }
	         }
	     }
	     
	     // If nothing changed, nothing is written and the save succeeds. In stored secure mode,
	     // though, a stored room password, or a separate remote password, shorter than 40
	     // characters is treated as not stored encrypted and blocks leaving. Meeting equality is
	     // ignored under SystemType.isHuangHe().
	     if (newSecureMode == currentSecureMode &&
	    	newUseRoomPassword == currentUseRoomPassword &&
	        szCurrentAdminUserID.equals(szNewAdminUserID) &&
	        szCurrentPassword.equals(szNewPassword) && 
	        szCurrentRemotePassword.equals(szNewRemotePassword) && 
	        (szCurrentMeetingPassword.equals(szNewMeetingPassword) || !bneedCheckMeetingPW))
	       {
				 // Verify that passwords are stored encrypted
				 if (currentSecureMode == true)
				 {
					if (szCurrentPassword.length() < 40)
					{
						PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"),null,null,20000L);
						return false;
					}
					
					if (newUseRoomPassword == false && szCurrentRemotePassword.length() < 40)
					{
						PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"),null,null,20000L);
						return false;
					}
				 }
					
	         return true;
	       }

	       if (!szNewAdminUserID.equals(szCurrentAdminUserID))
	       {
			 // The admin ID is written here, before the password stages, which do not roll it
			 // back. After a successful write, SystemSetting records the new ID as the logged-in
			 // local admin.
			 boolean tempRC = CONFIG_MANAGER.setConfigVar("adminuserid", szNewAdminUserID, false, null);	       
	       
	       if (!tempRC)
	       {
	        	 return false;
	       }

	         SystemSetting.setLocalAdminUserLoggedIn(szNewAdminUserID);
	     }

	     //
	     // Re-entered passwords
	     //
	     String currentPasswordClearText = null;
	     // These pairs hold re-entered clear text and its digest. They are filled only when
	     // leaving secure mode, and the clear text becomes the value written back later.
	     String reenterPasswordEncrypted = null;

	     String currentSharedUserPasswordClearText = null;
	     String reenterSharedUserPasswordEncrypted = null;

	     String currentMeetingPasswordClearText = null;
	     String reenterMeetingPasswordEncrypted = null;

	     String currentRemotePasswordClearText = null;
	     String reenterRemotePasswordEncrypted = null;
		//
		 // Transition between unsecure and secure mode or change of use of room password. 
	     // Require reentry of password
		 //
		 if (newSecureMode != currentSecureMode || newUseRoomPassword != currentUseRoomPassword)
		 {
		     // This block runs when secure mode or use-room-password changes. Disabling secure
		     // mode first shows the JITC_PASSRESETTODEF prompt, and a result of 0 cancels the save
		     // before any re-entry prompt.
		     if (newSecureMode == false && currentSecureMode == true)
			 {
 				//
			     // Explicit prompt -- if user selects cancel, do nothing
			     //
				 if (pFrame.showModalMessageBox(LanguageBuilder.translateTag("JITC_PASSRESETTODEF"),
		                 arrBtnNames,
		                 POPUP_WAIT_SECS * 1000) == 0)
			     {
			         return false;
			     }
			 }
		     
		    
			 // A room password left unchanged across the change is still refused if it equals the
			 // serial number or its reverse. It is then left out of the later room validation
			 // stage.
			 if (szCurrentPassword.length() > 0 && szNewPassword.length() > 0 && 
					 (szNewPassword.equals(szCurrentPassword)))
			 {
				 if (szNewPassword.equalsIgnoreCase(szDefaultPassword) || szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse))
				 {
					 PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEROOMPASS"),null,null,20000L);
			         return false;
				 }
				 
				 validateRoomPW = false;
				 
				 if (newUseRoomPassword == true)
				 {
				 	// With the room password also serving remote access, remote validation is
				 	// skipped together with the room validation.
				 	validateRemotePW = false;
				 }

				 // Require the password entry when switching to unsecure mode
				 if (newSecureMode == false && currentSecureMode == true)
				 {
					 // When leaving secure mode, the stored value is compared as a digest. The
					 // user therefore re-enters the clear text, its SHA-1 digest must equal the
					 // stored value, and a cancelled prompt returning null fails the same way.
					 currentPasswordClearText = SECURITY_MGR.reenterPasswordPrompt("room");

					 if (currentPasswordClearText != null) {
						 reenterPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", currentPasswordClearText);
					 }

					 if (reenterPasswordEncrypted == null || !reenterPasswordEncrypted.equals(szCurrentPassword))
					 {
						PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"),null,null,20000L);
						
						return false;
					 }
					 
					 // Marks the re-entered clear text as the room value for the write stage to
					 // use.
					 SecurityManager.m_writeReenteredRoomPW = true;
				 } 
				 else if ((newSecureMode == true && currentSecureMode == false))
				 {
					 //
					 // Enabling secure mode requires the room password to be changed;
					 // if the remote password was not changed either, it must be changed too
					 //
					 if (szCurrentRemotePassword.length() > 0 && szNewRemotePassword.length() > 0 &&
					           szNewRemotePassword.equals(szCurrentRemotePassword))
					 {
	
  							// Entering secure mode with the room password unchanged always stops
  							// the save. The message only varies by whether a separate remote
  							// password was left unchanged too.
  							if (!newUseRoomPassword)
  					 		{
							PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ROOM_REMOTE_PSWD_CHANGE"),null,null,20000L);
  					 		}
      	    				else
      	    				{
							PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_ADMIN_ROOM_PW_CHANGE"),null,null,20000L);
      	    				}
					 }
					else
					{
						PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_ADMIN_ROOM_PW_CHANGE"),null,null,20000L);    
					}
				 	return false;
				 }
			} 
			 
			 //
			 // Shared user password
			 //
			 if (szCurrentSharedUserPassword != null &&
			     szCurrentSharedUserPassword.length() > 0 &&
				 (newSecureMode == false && currentSecureMode == true))
			 {                
				// The shared user password needs the same re-entry when leaving secure mode, but
				// only if one is stored. Its clear text is also kept in
				// SecurityManager.m_reenteredUserPassword_0.
				currentSharedUserPasswordClearText = SECURITY_MGR.reenterPasswordPrompt("user0");
				SecurityManager.m_reenteredUserPassword_0 = currentSharedUserPasswordClearText;
                 
				if (currentSharedUserPasswordClearText != null) {
					reenterSharedUserPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", currentSharedUserPasswordClearText);
				}
                 
				if (reenterSharedUserPasswordEncrypted == null ||!reenterSharedUserPasswordEncrypted.equals(szCurrentSharedUserPassword))
				{
					PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"),null,null,20000L);

					return false;
				}
				 					 
						SecurityManager.m_writeReenteredSharedUserPW = true;
			}

			 //
			 // Check meeting password entry
			 //
			 if (bneedCheckMeetingPW && szCurrentMeetingPassword.length() > 0 && szNewMeetingPassword.length() > 0 &&
			     szNewMeetingPassword.equals(szCurrentMeetingPassword))
			 {
				 // An unchanged meeting password skips validation. When leaving secure mode it is
				 // re-entered and checked like the room password, and the clear text is also kept
				 // in SecurityManager.m_reenteredMeetingPassword.
				 validateMeetingPW = false;
				 
				 // Require the password entry when switching to unsecure mode
				 if (newSecureMode == false && currentSecureMode == true)
				 {
					 currentMeetingPasswordClearText = SECURITY_MGR.reenterPasswordPrompt("meeting");
					 SecurityManager.m_reenteredMeetingPassword = currentMeetingPasswordClearText;

					 if (currentMeetingPasswordClearText != null) {
						 reenterMeetingPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", currentMeetingPasswordClearText);
					 }

					 if (reenterMeetingPasswordEncrypted == null || !reenterMeetingPasswordEncrypted.equals(szCurrentMeetingPassword))
					 {
			             PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"),null,null,20000L);
			             
			             return false;
					 }
					 // Set flag to indicate successful reentry of meeting password
					 SecurityManager.m_writeReenteredMeetingPW = true;
				 }
			}
			 //
			 // Check remote password entry when it is not changed and the
			 // room password is not used for it
			 //
			 if (!newUseRoomPassword &&
			     szCurrentRemotePassword.length() > 0 && szNewRemotePassword.length() > 0 &&
			     szNewRemotePassword.equals(szCurrentRemotePassword))
			 {
				 // An unchanged separate remote password skips validation. Leaving secure mode
				 // needs its re-entry, and entering secure mode stops the save with
				 // REMOTE_PSWD_CHANGE because it must be changed.
				 validateRemotePW = false;
				 
				 // Require the password entry when switching to unsecure mode
				 if (newSecureMode == false && currentSecureMode == true)
				 {
					 if (!newUseRoomPassword) {
						 currentRemotePasswordClearText = SECURITY_MGR.reenterPasswordPrompt("remote");

						 if (currentRemotePasswordClearText != null) {
							 reenterRemotePasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", currentRemotePasswordClearText);
						 }
					 }

					 if (reenterRemotePasswordEncrypted == null || !reenterRemotePasswordEncrypted.equals(szCurrentRemotePassword))
					 {
						PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"),null,null,20000L);
						 
						return false;
					 }
					 
					 // Set flag to indicate successful reentry of remote password
					 SecurityManager.m_writeReenteredRemotePW = true;
				 }
				 else if (newSecureMode == true && currentSecureMode == false) {
	    					 if (!newUseRoomPassword)
	       	    				{
							PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("REMOTE_PSWD_CHANGE"),null,null,20000L);
							return false;
							}
				 }
			}
		 }
	     //
	     // Get confirm password values
	     //

	     String szConfirmPassword = m_textConfirmField.getText().trim();
		 // Confirm values are read whatever their visibility. The stages below compare against
		 // them only while the matching confirm widget is visible.
		 String szConfirmRemotePassword = m_textRemoteConfirmField.getText().trim();
		 String szConfirmMeetingPassword = getMeetingConfirmFieldText().trim();
	
	     //
	     // Check the new passwords against the defaults and their confirm fields
	     //
	     if (rc)
	     {
		    // In the room stage under secure mode, a save with both the stored and the new room
		    // password empty stops. Otherwise the new value must not equal the serial number or
		    // its reverse. A changed password must then match a visible confirm field.
		    if (validateRoomPW)
		    {
	         if (newSecureMode)
	         {
	             if ((szCurrentPassword != null && szCurrentPassword.length() != 0) || (szNewPassword != null && szNewPassword.length() != 0) )
	             {
				if (szNewPassword.equalsIgnoreCase(szDefaultPassword) || szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse))
				{
				     PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEROOMPASS"),null,null,20000L);
	        		     rc = false;
	        	     }
	             }
	             else
	             {
			         PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_ADMIN_ROOM_PW_CHANGE"),null,null,20000L);
	             	rc = false;
	             }
	         }
		    if (rc)
	    	    {
		         //
		         // If new password != old password and the new password is different
		         // from the confirm password, reset confirm fields and redraw, then
		         // return false. 
		         //
		         if (szNewPassword.equals(szCurrentPassword))
		         {
		             rc = true;
		         }
		         else if (m_widgetConfirm.isVisible() && !szNewPassword.equals(szConfirmPassword))
		         {
			         // On a mismatch the confirm field is emptied and the screen redrawn, so the
			         // user retypes only the confirmation.
			         PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"),null,null,20000L);
		             m_textConfirmField.setText("");
		             redraw();
		
		             rc = false;
		         }
		     }
	     }
			 // The meeting stage follows the room rules, except that both values empty is
			 // accepted. It runs only while validateMeetingPW is still true.
			 if (rc && validateMeetingPW)
			 {
				 if (newSecureMode)
	         {
					 if ((szCurrentMeetingPassword != null && szCurrentMeetingPassword.length() != 0) || (szNewMeetingPassword != null && szNewMeetingPassword.length() != 0) )
		             {
					 if (szNewMeetingPassword.equalsIgnoreCase(szDefaultPassword) || szNewMeetingPassword.equalsIgnoreCase(szDefaultPasswordReverse))
					 {
						 PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECMODECHANGEMEETINGPASS"));
					     rc = false;
					 }
		             }
					 else
		             {
					 rc = true;
		             }
	         }
		 		    if (rc)
	    	    {
		         //
		         // If new password != old password and the new password is different
		         // from the confirm password, reset confirm fields and redraw, then
		         // return false. 
		         //
		         if (szNewMeetingPassword.equals(szCurrentMeetingPassword))
		         {
		             rc = true;
		         }
		         else if (m_widgetMeetingConfirm.isVisible() && !szNewMeetingPassword.equals(szConfirmMeetingPassword))
		         {
			         PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"),null,null,20000L);
		        	 // Under SystemType.isHuangHe() this clear does nothing, but the stage never
		        	 // gets here then, because validateMeetingPW started false.
		        	 setMeetingConfirmFieldText("");
		             redraw();
		
		             rc = false;
		         }
		     }
			 }
			 
	     // The remote stage runs only with a separate pending remote password. In secure mode,
	     // both values empty stops the save with REMOTE_PSWD_CHANGE, matching the room rule.
	     if (rc && !newUseRoomPassword && validateRemotePW)
	     {
	    		 if (newSecureMode)
	         {
	        		 if ((szCurrentRemotePassword != null && szCurrentRemotePassword.length() != 0) || (szNewRemotePassword != null && szNewRemotePassword.length() != 0) )
	             {
				if (szNewRemotePassword.equalsIgnoreCase(szDefaultPassword) || szNewRemotePassword.equalsIgnoreCase(szDefaultPasswordReverse))
				{
				     PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEREMOTEPASS"));
	        		     rc = false;
	        	     }
	             }
	             else
	             {
				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("REMOTE_PSWD_CHANGE"),null,null,20000L);
	             	rc = false;
	             }				
				}
	 		    	if (rc) {
		         //
		         // If new password != old password and the new password is different
		         // from the confirm password, reset confirm fields and redraw, then
		         // return false. 
		         //
		        	 if (szNewRemotePassword.equals(szCurrentRemotePassword))
		         {
			   		 rc = true;
		         }
		         else if (m_widgetRemoteConfirm.isVisible() && !szNewRemotePassword.equals(szConfirmRemotePassword))
		         {
		             PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"),null,null,20000L);
		        	 m_textRemoteConfirmField.setText("");
		             redraw();
		
		             rc = false;
		         }
		     }
	     }
	     }

		 //
		 // Validate Room (Admin) password
		 //
	     if (rc && validateRoomPW)
	     {
	         // Each validation stage builds a list of codes, and only its first entry decides: "0"
	         // accepts, while any other code is passed with the variable name to
	         // processPasswordValidationCode and fails the save. Here 1 means an empty password in
	         // secure mode, 12 a re-entry mismatch, 4 a validPWMinChangedChars rejection, and 0
	         // everything else.
	         PVector validationCodeVector = new PVector();
	
	         // Is password valid? Send error if invalid
	         if (newSecureMode && (szNewPassword == null || szNewPassword.length() == 0))
	     {
	             validationCodeVector.add(Integer.toString(1));
	     }
	         else if (!newSecureMode && (szNewPassword == null || szNewPassword.length() == 0))
	     {
	             validationCodeVector.add(Integer.toString(0));      // No checks needed in unsecured mode
	         }
	         else {
	
	             String szNewPasswordEncrypted = szNewPassword;
	             
	             if (currentSecureMode)
	             {
	                 if (!szCurrentPassword.equals(szNewPasswordEncrypted))
	                 {
	                     // In stored secure mode the stored value is compared as a digest, so a
	                     // field that differs from it is hashed before the unchanged test.
	                     // Example: stored digest D and field "pass1"; if the SHA-1 of "pass1"
	                     // equals D, the password counts as unchanged and gets code 0.
	                     szNewPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", szNewPassword);
	                 }
	             }
	             
	             //
	             // Check if password did not change
	             // (do not validate unchanged password).
	             // 
	             if (!szCurrentPassword.equals(szNewPasswordEncrypted))
	             {

			     //
			     // Validate password
			     //
			     String requireMinChangedChars = CONFIG_MANAGER.getConfigVar("pwminchangedcharsroom");
	
	                 boolean acceptable = false;
	    
			     // The minimum-changed-characters rule needs the old clear text. In secure mode
			     // that comes from SecurityManager.m_reenteredPassword, with a prompt when it is
			     // still null, and the value is cleared afterwards so the next save prompts again.
			     if (currentSecureMode && requireMinChangedChars != null && !requireMinChangedChars.equalsIgnoreCase("Off")) {
				     // Prompt for the current password if it was not re-entered yet
				     if (SecurityManager.m_reenteredPassword == null && szCurrentPassword != null && szCurrentPassword.length() > 0) {
					     SecurityManager.m_reenteredPassword = SECURITY_MGR.reenterPasswordPrompt("room");
				     }

				     String tempPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", SecurityManager.m_reenteredPassword);
				     if (!tempPasswordEncrypted.equals(szCurrentPassword)) {
	                         acceptable = false;
					     validationCodeVector.add(Integer.toString(12));
				     }
				     else {
					     acceptable = SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, SecurityManager.m_reenteredPassword, szNewPassword);

					     if (!acceptable) {
						     validationCodeVector.add(Integer.toString(4));
	             }
			         else {
			  	   	     validationCodeVector.add(Integer.toString(0));
			     }
		     }

				     // Clear the reentered password
				     SecurityManager.m_reenteredPassword = null;
		  }
	             else {
				     // Outside stored secure mode, the stored value is compared directly with the
				     // new text. An unset or "Off" setting accepts any change.
				     if (requireMinChangedChars != null && !requireMinChangedChars.equalsIgnoreCase("Off"))
				     {
					     acceptable = SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, szCurrentPassword, szNewPassword);
				     }
				     else {
					     acceptable = true;
				     }
				     if (!acceptable) {
					     validationCodeVector.add(Integer.toString(4));
		     }
		     else {
	               	   	     validationCodeVector.add(Integer.toString(0));
	               	   }
	                 }
			 } 
	             else {
			 	validationCodeVector.add(Integer.toString(0));
		     }
		     }

	         if (validationCodeVector == null || validationCodeVector.size() == 0) {
	             rc = false;           // If no operations occurred, do nothing
	         }
	         else {
			 String firstCode = (String) validationCodeVector.get(0);
	             if (firstCode.equals(Integer.toString(0))) {
				rc = true;
				     }
			 else {
		             // The name "roomsw" tells processPasswordValidationCode which password the
		             // codes belong to.
		             SECURITY_MGR.processPasswordValidationCode(validationCodeVector, "roomsw", true);
	
				 rc = false;
	             }
	         }
		     }

	         //
		    // Validate meeting password
		    //
			 if (rc && validateMeetingPW)
	     {
	         PVector validationCodeVector = new PVector();
	
				 // Meeting validation has no code for an empty value. An empty new meeting
				 // password is hashed and checked like any other text.
				 String szNewMeetingPasswordEncrypted = szNewMeetingPassword;
				 
				 if (currentSecureMode)
				 {
					 if (!szCurrentMeetingPassword.equals(szNewMeetingPasswordEncrypted))
					 {
						 szNewMeetingPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", szNewMeetingPassword);
					 }
				 }

				 //
		         // Check if password did not change
		         // (do not validate unchanged password).
		         // 
				 if (szNewMeetingPasswordEncrypted != null && !szCurrentMeetingPassword.equals(szNewMeetingPasswordEncrypted))
		         {
		             //
		             // Validate password
		             //
		             String requireMinChangedChars = CONFIG_MANAGER.getConfigVar("pwminchangedcharsmeeting");

		             boolean acceptable = false;

					 // The secure-mode re-entry and minimum-changed rules match the room stage,
					 // but use "pwminchangedcharsmeeting" and
					 // SecurityManager.m_reenteredMeetingPassword.
					 if (currentSecureMode && requireMinChangedChars != null && !requireMinChangedChars.equalsIgnoreCase("Off")) {
						 if (SecurityManager.m_reenteredMeetingPassword == null && szCurrentMeetingPassword != null && szCurrentMeetingPassword.length() > 0) {
							 SecurityManager.m_reenteredMeetingPassword = SECURITY_MGR.reenterPasswordPrompt("meeting");
						 }

						 String tempPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", SecurityManager.m_reenteredMeetingPassword);
						 if (!tempPasswordEncrypted.equals(szCurrentMeetingPassword)) {
							 acceptable = false;
							 validationCodeVector.add(Integer.toString(12));
						 }
						 else {
							 acceptable = SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, SecurityManager.m_reenteredMeetingPassword, szNewMeetingPassword);

							 if (!acceptable) {
								 validationCodeVector.add(Integer.toString(4));
							 }
							 else {
								 validationCodeVector.add(Integer.toString(0));
							 }
						 }

						 // Clear the reentered password
						 SecurityManager.m_reenteredMeetingPassword = null;
					 }
					 else {
						 if (requireMinChangedChars != null && !requireMinChangedChars.equalsIgnoreCase("Off"))
						 {
							 acceptable = SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars,szCurrentMeetingPassword,szNewMeetingPassword);
						 }
						 else {
							 acceptable = true;
						 }
						 if (!acceptable) {
							 validationCodeVector.add(Integer.toString(4));
						 }
						 else {
						 validationCodeVector.add(Integer.toString(0));
						 }
					 }
		         } 
		         else {
		         	 validationCodeVector.add(Integer.toString(0));
		         }

	          if (validationCodeVector == null || validationCodeVector.size() == 0) {
		          rc = false;           // If no changes, do nothing.
		     }
		     else {
			      String firstCode = (String) validationCodeVector.get(0);
			      if (firstCode.equals(Integer.toString(0))) {
				      rc = true;
				     }
			      else {
					 // Failing codes are reported against MEETINGPASSWORD, the variable this stage
					 // would have written.
					 SECURITY_MGR.processPasswordValidationCode(validationCodeVector, MEETINGPASSWORD, true);

					 rc = false;
	             }
	         }
	     }

	     //
		    // Validate remote password
		    //
	     if (rc && !newUseRoomPassword && validateRemotePW)
	     {
	         // Remote validation mirrors the room stage: code 1 for an empty value in secure mode,
	         // a digest-based unchanged test, and the re-entry and minimum-changed rules with
	         // "pwminchangedcharsremote".
	         PVector validationCodeVectorRemotePW = new PVector();
	         if (newSecureMode && !newUseRoomPassword && (szNewRemotePassword == null || szNewRemotePassword.length() == 0))
	     {
	             validationCodeVectorRemotePW.add(Integer.toString(1));
	     }
	         else if (!newSecureMode && !newUseRoomPassword && (szNewRemotePassword == null || szNewRemotePassword.length() == 0))
	     {
	             validationCodeVectorRemotePW.add(Integer.toString(0));      // No checks needed in unsecured mode
	         }
	         else {

	             String szNewRemotePasswordEncrypted = szNewRemotePassword;
		             if (currentSecureMode)
	             {
	                  if (!szCurrentRemotePassword.equals(szNewRemotePasswordEncrypted))
	                 {
	                      szNewRemotePasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", szNewRemotePassword);
	                  }
	              }

	             // Check if password did not change
	             if (!szCurrentRemotePassword.equals(szNewRemotePasswordEncrypted))
	             {
			     if (!newUseRoomPassword) {
				     // Validate password
				     String requireMinChangedChars = CONFIG_MANAGER.getConfigVar("pwminchangedcharsremote");

				     boolean acceptable = false;

				     if (currentSecureMode && requireMinChangedChars != null && !requireMinChangedChars.equalsIgnoreCase("Off")) {
					     // The remote re-entry is cached in
					     // SecurityManager.m_reenteredRemotePassword, prompted only when it is
					     // still null, and cleared after use.
					     if (SecurityManager.m_reenteredRemotePassword == null && szCurrentRemotePassword != null && szCurrentRemotePassword.length() > 0) {
						     SecurityManager.m_reenteredRemotePassword = SECURITY_MGR.reenterPasswordPrompt("remote");
					     }

					     String tempPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", SecurityManager.m_reenteredRemotePassword);
					     if (!tempPasswordEncrypted.equals(szCurrentRemotePassword)) {
				     acceptable = false;
					         validationCodeVectorRemotePW.add(Integer.toString(12));
				     }
				     else {
					     acceptable = SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, SecurityManager.m_reenteredRemotePassword, szNewRemotePassword);

					     if (!acceptable) {
						         validationCodeVectorRemotePW.add(Integer.toString(4));
				     }
				     else {
						         validationCodeVectorRemotePW.add(Integer.toString(0));
				     }
				 }

				     // Clear the reentered password
				     SecurityManager.m_reenteredRemotePassword = null;
	                 }
			     else {
				     if (requireMinChangedChars != null && !requireMinChangedChars.equalsIgnoreCase("Off"))
				     {
					     acceptable = SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars,szCurrentRemotePassword,szNewRemotePassword);
				     }
				     else {
					     acceptable = true;
				     }
				     if (!acceptable) {
					     validationCodeVectorRemotePW.add(Integer.toString(4));
				     }
				     else {
					         validationCodeVectorRemotePW.add(Integer.toString(0));	    	 
	               	   }
		     }
	     }
		         else {
			 	validationCodeVectorRemotePW.add(Integer.toString(0));
	     }
	             }
		         else {
			 	validationCodeVectorRemotePW.add(Integer.toString(0));
	     }
	         }

	         if (validationCodeVectorRemotePW == null || validationCodeVectorRemotePW.size() == 0) {
	             rc = false;           // If no operations occurred, do nothing
	         }
	         else {
			 String firstCode = (String) validationCodeVectorRemotePW.get(0);
	             if (firstCode.equals(Integer.toString(0))) {
				rc = true;
				     }
			 else {
				 // Codes are reported against "sw", the separate remote password variable.
				 SECURITY_MGR.processPasswordValidationCode(validationCodeVectorRemotePW, "sw", true);
	
				 rc = false;
	             }
	         }
		     }

	     //
	     // Check if reboot needed
	     //
	     if (newSecureMode != currentSecureMode)
	     {
	         // A reboot is flagged whenever the saved secure mode differs, even before the writes.
	         // A failed write below clears the flag again.
	         m_bReboot = true;
	     }
	     
			//
			// Set new passwords and secure mode
			//
	     if (rc)
	     {
			// Boolean indicates success of all write operations
			 boolean bReturn = true;
			 
			// Values to use for password fields
			 String newPasswordClearText = null;
			 // These hold the values to write, and a null means that value is not written. Each
			 // branch below fills them for its kind of change and validates each one with isValid,
			 // stopping at the first failure through bReturn.
			 String newRemotePasswordClearText = null;
			
			 String newMeetingPasswordClearText = null;

			 String newSharedUserPasswordClearText = null;

			//
			 // Transition from secure to unsecure mode. Use the re-entered
			 // passwords when they were entered successfully
			 //
			 if (newSecureMode == false && currentSecureMode == true)
			 {
			     //
			     // Setup values to use for passwords
			     //
			     if (SecurityManager.m_writeReenteredRoomPW) {
	         	// When leaving secure mode, the re-entered clear text is written back when
	         	// available, otherwise a changed field's text. An unchanged password that was not
	         	// re-entered stays null and is not rewritten.
	         	newPasswordClearText = currentPasswordClearText;
	     }
			     else if (!szNewPassword.equals(szCurrentPassword)) {
			     	newPasswordClearText = m_textPasswordField.getText();
			     }
			     
				 if (newPasswordClearText != null) {
					 bReturn = CONFIG_MANAGER.isValid("roomsw", newPasswordClearText, objUI);
				 }
				 if (bReturn) {
					 // With use-room-password on and no separate remote re-entry, the room value
					 // is also written as the remote password.
					 if (newUseRoomPassword && !SecurityManager.m_writeReenteredRemotePW && newPasswordClearText != null) {
						 newRemotePasswordClearText = newPasswordClearText;
					 }
				 }

				 if (bReturn)
				 {
					 if (SecurityManager.m_writeReenteredSharedUserPW) {
						 newSharedUserPasswordClearText = currentSharedUserPasswordClearText;
					 }

					 if (newSharedUserPasswordClearText != null) {
						 bReturn = CONFIG_MANAGER.isValid("userpassword0", newSharedUserPasswordClearText, objUI);
	}
                 }

				 if (bneedCheckMeetingPW)
	     {
					 if (bReturn) {
						 if (SecurityManager.m_writeReenteredMeetingPW) {
						 	newMeetingPasswordClearText = currentMeetingPasswordClearText;
						 } 
						 else if (!szNewMeetingPassword.equals(szCurrentMeetingPassword)) {
						 	newMeetingPasswordClearText = getMeetingPasswordFieldText();
						}

						 if (newMeetingPasswordClearText != null) {
							 bReturn = CONFIG_MANAGER.isValid(MEETINGPASSWORD, newMeetingPasswordClearText, objUI);
					 }
					}
	     }
	 
				if (bReturn) {
					if (SecurityManager.m_writeReenteredRemotePW) {
								newRemotePasswordClearText = currentRemotePasswordClearText;
					} 
					else if (!newUseRoomPassword && !szNewRemotePassword.equals(szCurrentRemotePassword)) {
								newRemotePasswordClearText = m_textRemotePasswordField.getText();
		}

					 if (newRemotePasswordClearText != null && !newUseRoomPassword) {
						        bReturn = CONFIG_MANAGER.isValid("sw", newRemotePasswordClearText, objUI);
	}
			     }
	     }
			 //
			 // Transition from unsecure mode to secure. Validate the passwords
			 // to write
			 //
			 else if (newSecureMode == true && currentSecureMode == false)
			 {
				if (bReturn)
				{
					// Entering secure mode passes the stored shared user value through as it
					// stands. The room, meeting and, if separate, remote values come from the
					// trimmed fields.
					newSharedUserPasswordClearText = szCurrentSharedUserPassword;
					bReturn = CONFIG_MANAGER.isValid("userpassword0", newSharedUserPasswordClearText, objUI);
				}

				 if (bReturn)
				 {
					 newPasswordClearText = szNewPassword;
					 bReturn = CONFIG_MANAGER.isValid("roomsw", newPasswordClearText, objUI);
				 }

					 if (bneedCheckMeetingPW && bReturn)
	     {
						 newMeetingPasswordClearText = szNewMeetingPassword;
						 bReturn = CONFIG_MANAGER.isValid(MEETINGPASSWORD, newMeetingPasswordClearText, objUI);
					 }
					 
					 if (bReturn)
				 {
						 if (!newUseRoomPassword)
		 {
							 newRemotePasswordClearText = szNewRemotePassword;
							 bReturn = CONFIG_MANAGER.isValid("sw", newRemotePasswordClearText, objUI);
				 }
					 }
			 }
			 //
			 // Normal mode, just check values
			 //
			 else
			 {
				 // In normal mode only passwords whose trimmed field differs from the stored value
				 // are written, using the untrimmed field text.
				 if (bReturn && !szNewPassword.equals(szCurrentPassword)) {
					 newPasswordClearText = m_textPasswordField.getText();
					 bReturn = CONFIG_MANAGER.isValid("roomsw", newPasswordClearText, objUI);
				 }

				 if (bneedCheckMeetingPW && bReturn && !szNewMeetingPassword.equals(szCurrentMeetingPassword)) {
					 newMeetingPasswordClearText = getMeetingPasswordFieldText();
					 bReturn = CONFIG_MANAGER.isValid(MEETINGPASSWORD, newMeetingPasswordClearText, objUI);
				 }
				 
				 if (bReturn && !newUseRoomPassword &&
						 !szNewRemotePassword.equals(szCurrentRemotePassword))     {
		              newRemotePasswordClearText = m_textRemotePasswordField.getText();
		              bReturn = CONFIG_MANAGER.isValid("sw", newRemotePasswordClearText, objUI);
			 }
	     }
			
			//
								// Write values
				 //
							if (bReturn)
							{
				// Writes run in a fixed order and stop at the first failure; writes that already
				// succeeded stay in place.
				if (newSecureMode != currentSecureMode) {
								bReturn = CONFIG_MANAGER.setConfigVar("securemode", m_strNewSecureMode, true, objUI);
		}
				
				if (bReturn && (newUseRoomPassword != currentUseRoomPassword)) {
					bReturn = CONFIG_MANAGER.setConfigVar("useroompassword", m_strUseRoomPassword, true, objUI);
				}
				
				if (bReturn && newPasswordClearText != null) {
					bReturn = CONFIG_MANAGER.setConfigVar("roomsw", newPasswordClearText, true, objUI);
									}

				if (bneedCheckMeetingPW && bReturn && newMeetingPasswordClearText != null) {
					bReturn = CONFIG_MANAGER.setConfigVar(MEETINGPASSWORD, newMeetingPasswordClearText, true, objUI);
				}
				
				if (bReturn && newRemotePasswordClearText != null) {
					bReturn = CONFIG_MANAGER.setConfigVar("sw", newRemotePasswordClearText, true, objUI);
								}

				if (bReturn && newSharedUserPasswordClearText != null) {
					bReturn = CONFIG_MANAGER.setConfigVar("userpassword0", newSharedUserPasswordClearText, true,objUI);
							}
						}

			 if (!bReturn)
	     {
	         // No reboot follows a failed write. Both the screen flag and the configuration
	         // manager's flag are cleared.
	         m_bReboot = false;
				// Do not reboot when a configuration write failed
				CONFIG_MANAGER.setRebootFlag(false);	
	     }

	     // The write outcome replaces rc, so true means every needed validation and write
	     // succeeded.
	     rc = bReturn;
	     }

		// Clear passwords
		 szCurrentSharedUserPassword = null;
	     // The local references to the password values are dropped before returning.
	     szNewPassword = null;
		 szNewMeetingPassword = null;
	     szNewRemotePassword = null;

	     return rc;
	 }

	 /**
	 * update
	 * @param aMessage
	 */
	 public void update(Message aMessage)
	 {
	     // Messages are dispatched by identifier, and identifiers other than these three are
	     // ignored.
	     switch (aMessage.getIdentifier())
	     {

	         //
	         // Password change request -- set change password
	         // allowed flag appropriately
	         //

		 case 9:
		     {
			// The first parameter, when present, is the password type. changePassword ignores
			// empty values and anything other than the three CHANGE_* strings.
			String pwType = null;
			
			if (aMessage.parameterCount() > 0) {
		         pwType = aMessage.parameterAt(0);
	         }
			
			if (pwType != null) {
					changePassword(pwType);
	         }

	         break;
            }
	         //
	         // Refresh widget values if they change
	         //
	         case 19:
	         {
	             // The parameters are a variable name and its new value. New non-empty values for
	             // secure mode or use-room-password replace the pending strings and trigger a
	             // redraw, so an outside change overrides an unsaved toggle. Password changes are
	             // passed to their widgets without a redraw.
	             String messageType = aMessage.parameterAt(0);
	             String newConfigVal = aMessage.parameterAt(1);
	
	             if (messageType != null && messageType.length() != 0 && newConfigVal != null)
	             {
	                 boolean bRedraw = false;
	
	                 if (messageType.equalsIgnoreCase(SECURE_CHECK))
	                 {
	                     if (newConfigVal.length() != 0)
	                     {
	                         m_strNewSecureMode = newConfigVal;
	                         bRedraw = true;
	                     }
	                 }
	                 else if (messageType.equalsIgnoreCase(USE_ROOMPASSWORD))
	                 {
	                     if (newConfigVal.length() != 0)
	                     {
	                         m_strUseRoomPassword = newConfigVal;
	                         bRedraw = true;
	                     }
	                 }
	                 else if (messageType.equalsIgnoreCase("roomsw"))
	                 {
			         m_widgetPassword.setValue(newConfigVal);
	                 }
					else if (messageType.equalsIgnoreCase("sw"))
				 {
					   m_widgetRemotePassword.setValue(newConfigVal);
		         }

				else if (messageType.equalsIgnoreCase(MEETINGPASSWORD))
				 {
					   m_widgetMeetingPassword.setValue(newConfigVal);
				 }
	                 
					if (bRedraw)
					{
	                     redraw();
	                 }
	                 break;
	             }
	
					// This is reached only when the variable name is missing or empty, or the
					// value is null.
					return;
	         }
				
	         //
	         // Handle remote control events
	         //
	         case 43:
	         {
	             // Only the button function 15, the value passed to subscribeRemoteControl, acts
	             // here. It opens the on-screen keyboard for the widget recorded by the last
	             // focusGained.
	             ButtonPressed button = (ButtonPressed) aMessage.getPayload();
	
					if (button != null)
					{
	                 int buttonType = button.getButtonFunction();

	                 if (buttonType == 15)
	                {
	                     if (m_currentFocusWidget != null)
	          {

	                         if (m_currentFocusWidget.equals(ADMIN_NAME))
	          {
			     m_widgetAdminUserID.onShowKeyboard();
			}

			else if (m_currentFocusWidget.equals(PASSWORD))
	               {
					// For a password field, the confirm field is shown first and changePassword
					// then decides whether editing is allowed. The keyboard opens only if the
					// matching allowed flag ended up true.
					m_bDisplayConfirmPassword = true;
					m_bInPasswordField = true;
					redraw();
				 
					changePassword(CHANGE_PASSWORD);
						
					if (m_bChangePasswordAllowed) {
	                             m_widgetPassword.onShowKeyboard();
		           }
	                         }
				 else if (m_currentFocusWidget.equals(MEETINGPASSWORD))
	          {
			     m_bDisplayConfirmMeetingPassword = true;
			     m_bInMeetingPasswordField = true;
			     redraw();
				 
					changePassword(CHANGE_MEETING_PASSWORD);
						
					if (m_bChangeMeetingPasswordAllowed) {
	                             m_widgetMeetingPassword.onShowKeyboard();
	                         }
			}
					 else if (m_currentFocusWidget.equals(REMOTEPASSWORD))
				 {
					m_bDisplayConfirmRemotePassword = true;
					m_bInRemotePasswordField = true;
					redraw();
					 
					changePassword(CHANGE_REMOTE_PASSWORD);
					 
					// The remote branch checks m_bChangePasswordAllowed, the same flag that
					// changePassword sets for both room and remote requests.
					if (m_bChangePasswordAllowed) {
				 		m_widgetRemotePassword.onShowKeyboard();
					}
				 }
			else if (m_currentFocusWidget.equals(CONFIRM_PASSWORD))
	          {
			     m_widgetConfirm.onShowKeyboard();
			}
					else if (m_currentFocusWidget.equals(CONFIRM_MEETINGPASSWORD))
				 {
		          m_widgetMeetingConfirm.onShowKeyboard();
			}
					 else if (m_currentFocusWidget.equals(CONFIRM_REMOTEPASSWORD))
				 {
	          		 	m_widgetRemoteConfirm.onShowKeyboard();
					 }
		 }
	                 }
	             }

				break;
	         }
	     }
	 }

	 /**
	 * changePassword
	 * @param pwType 
	 */
	 private void changePassword(String pwType)
	 {
		 // Decides, per password type, whether the user may edit. With no stored password, editing
		 // is allowed. With a minimum age not yet reached, editing is refused and the stored text
		 // is restored. In secure mode a reprompt is needed once, and on success the field is
		 // emptied for typing.
		 if (pwType == null || pwType.length() == 0) {
			 return;
		 }

		 // Validate minimum password age flag
		 SECURITY_MGR.validateMinPasswordAge();

		 if (pwType.equals(CHANGE_PASSWORD)) {
			 String strPassword = CONFIG_MANAGER.getConfigVar("roomsw");

			 if (strPassword != null && strPassword.length() > 0) {
				 String currentPWAgeStatusRoom  = SECURITY_MGR.getMinAgeStatus("room");
				 if (currentPWAgeStatusRoom.startsWith("PW_AGE_VALID")) {
					 if (CONFIG_MANAGER.getConfigVar(SECURE_CHECK).equals("True")) {
						 // Once the flag is true the reprompt is skipped, so the request posted by
						 // every keystroke prompts at most once while the grant lasts.
						 if (!m_bChangePasswordAllowed) {
							 if (SECURITY_MGR.securityReprompt(false,
								 "PW_CHANGE_REPROMPT",
								 "room",false))
							 {
								 m_bChangePasswordAllowed = true;
								 // The stored value is cleared from the field so a fresh password
								 // can be typed. A synthetic FOCUS_GAINED event is delivered
								 // straight to the component's focusGained to repaint it in the
								 // new input mode.
								 m_textPasswordField.setText("");

								 // Input mode to use when the field gains focus
								 m_textPasswordField.setModeDefaultOnFocusGained(PTextField.MODE_LEFT_DELETE);

								 // Simulate a focus gained event to force the repaint
								 FocusEvent event = new FocusEvent(m_widgetPassword.getComponent(),FocusEvent.FOCUS_GAINED,false);
								 PComponent pComp = (PComponent) m_widgetPassword.getComponent();
								 pComp.focusGained(event);
							 }
							 else {
								 // A failed reprompt puts the stored value back, so the untouched
								 // field still equals the configuration, and reselects the widget.
								 m_bChangePasswordAllowed = false;
								 m_textPasswordField.setText(strPassword);

								 setSelected(m_widgetPassword);

								 PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"));
							 }
						 }
					 }
					 else {
						m_bChangePasswordAllowed = true;
			 		 }
				 }
				 else {
	                 m_bChangePasswordAllowed = false;
					 m_textPasswordField.setText(strPassword);

					 setSelected(m_widgetPassword);

	                 // The message appends the configured "pwminageroom" value to the translated
	                 // text.
	                 PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MINWAITC") + " " + CONFIG_MANAGER.getConfigVar("pwminageroom"));
				 }
			 }
			 else {
				 m_bChangePasswordAllowed = true;
		     }
	     }
	     else if (pwType.equals(CHANGE_MEETING_PASSWORD)) {
			 String strMeetingPassword = CONFIG_MANAGER.getConfigVar(MEETINGPASSWORD);

			 if (strMeetingPassword != null && strMeetingPassword.length() > 0) {
				 String currentPWAgeStatusMeeting  = SECURITY_MGR.getMinAgeStatus("meeting");
				 if (currentPWAgeStatusMeeting.startsWith("PW_AGE_VALID")) {
					 if (CONFIG_MANAGER.getConfigVar(SECURE_CHECK).equals("True")) {
						 if (!m_bChangeMeetingPasswordAllowed) {
							 // Reprompt only when a minimum number of changed characters is required
							 // for the meeting password; otherwise allow viewing/changing it
							 String tempMinChangedMeeting = CONFIG_MANAGER.getConfigVar("pwminchangedcharsmeeting");

							 // For the meeting password, the reprompt happens only when
							 // "pwminchangedcharsmeeting" is set and not "Off". Otherwise editing
							 // is allowed and the stored value is restored into the field.
							 // focusLost clears this flag, so each new entry into the field goes
							 // through these checks again.
							 if (tempMinChangedMeeting != null && !tempMinChangedMeeting.equalsIgnoreCase("Off")) {
								 if (SECURITY_MGR.securityReprompt(false,
									 "PW_CHANGE_REPROMPT",
									 "meeting",false))

								 {
									 m_bChangeMeetingPasswordAllowed = true;
		     
									 setMeetingPasswordFieldText("");
					     
						     // Input mode to use when the field gains focus
						     setMeetingPasswordFieldModeOnFocusGained(2);
					     
						     // Simulate a focus gained event to force the repaint
									 FocusEvent event = new FocusEvent(m_widgetMeetingPassword.getComponent(),FocusEvent.FOCUS_GAINED,false);
									 PComponent pComp = (PComponent) m_widgetMeetingPassword.getComponent();
									 pComp.focusGained(event);
							 }
						     else {
						 		m_bChangeMeetingPasswordAllowed = false;

									 setMeetingPasswordFieldText(strMeetingPassword);

						         setSelected(m_widgetMeetingPassword);
						
						     PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"));
					     }
				 		 }
			             else {
					 		m_bChangeMeetingPasswordAllowed = true;
					 		 		 
							 setMeetingPasswordFieldText(strMeetingPassword);

					 		 setSelected(m_widgetMeetingPassword);
				 		 }
			     }
			 	}
				 else {
					m_bChangeMeetingPasswordAllowed = true;
				 }
			 }
			 else {
				 m_bChangeMeetingPasswordAllowed = false;

				 setMeetingPasswordFieldText(strMeetingPassword);

				 setSelected(m_widgetMeetingPassword);

	     	     PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MINWAITC") + " " + CONFIG_MANAGER.getConfigVar("pwminagemeeting"));
		     }
	     }
			 else {
			 	m_bChangeMeetingPasswordAllowed = true;
	     }
		 }
		 else if (pwType.equals(CHANGE_REMOTE_PASSWORD)) {
			 String strRemotePassword = CONFIG_MANAGER.getConfigVar("sw");

			 if (strRemotePassword != null && strRemotePassword.length() > 0) {
				 String currentPWAgeStatusRemote  = SECURITY_MGR.getMinAgeStatus("remote");
				 if (currentPWAgeStatusRemote.startsWith("PW_AGE_VALID")) {
					 if (CONFIG_MANAGER.getConfigVar(SECURE_CHECK).equals("True")) {
						 // Remote requests read and set m_bChangePasswordAllowed, the same flag as
						 // room requests, so a grant obtained through either field also covers the
						 // other.
						 if (!m_bChangePasswordAllowed) {
							 if (SECURITY_MGR.securityReprompt(false,
								 "PW_CHANGE_REPROMPT",
								 "room",false))
							 {
								 m_bChangePasswordAllowed = true;
								 m_textRemotePasswordField.setText("");
	    	 
								 // Input mode to use when the field gains focus
								 m_textRemotePasswordField.setModeDefaultOnFocusGained(PTextField.MODE_LEFT_DELETE);
	    	 
								 // Simulate a focus gained event to force the repaint
								 FocusEvent event = new FocusEvent(m_widgetRemotePassword.getComponent(),FocusEvent.FOCUS_GAINED,false);
								 PComponent pComp = (PComponent) m_widgetRemotePassword.getComponent();
								 pComp.focusGained(event);
							 }
						 	else {
								 m_bChangePasswordAllowed = false;
								  		m_textRemotePasswordField.setText(strRemotePassword);

							         setSelected(m_widgetRemotePassword);

	                             PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"));
   		 }
						 }
		     }
				 	else {
						m_bChangePasswordAllowed = true;
				 }
				 }
						else {
			               m_bChangePasswordAllowed = false;
						 		 		  		m_textRemotePasswordField.setText(strRemotePassword);

						     setSelected(m_widgetRemotePassword);
					 
	                 // The wait message uses "pwminageremote", the remote password's own
	                 // minimum-age setting.
	                 PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MINWAITC") + " " + CONFIG_MANAGER.getConfigVar("pwminageremote"));
		 }
	         }
			 else {
		        m_bChangePasswordAllowed = true;
	     }
	     }
	 }
	
	 //
	 // Implement the Focus Listener interface
	 //
	
	 /*
	 * Invoked when a component gains the keyboard focus.
	 */
	 public void focusGained(FocusEvent e)
	 {
	     super.focusGained(e);
	
	     Object objSource = e.getSource();
	

			// Entering a password field whose text already differs from the stored value, an
			// unsaved edit, shows its empty confirm field and marks the field as entered. Nothing
			// happens if the confirm field is already visible.
			if (objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()) ) {
	         // m_currentFocusWidget records the widget that the remote-control keyboard button in
	         // update acts on.
	         m_currentFocusWidget = PASSWORD;


				// If the field differs from the stored value, display the confirm field
		         String szCurrentPassword = getConfigValue("roomsw");
	         String szNewPassword = m_textPasswordField.getText();
	
				if (!szCurrentPassword.equals(szNewPassword) && !m_widgetConfirm.isVisible() ) {
				m_bDisplayConfirmPassword = true;
					m_textConfirmField.setText("");
		         m_bInPasswordField = true;
	             redraw();
	         }
			} else if (objSource instanceof PTextField && m_widgetRemotePassword != null && m_widgetRemotePassword.getComponent().equals(e.getSource()) ) {
			m_currentFocusWidget = REMOTEPASSWORD;
	         
	         
			// If the field differs from the stored value, display the confirm field
			String szCurrentRemotePassword = getConfigValue("sw");
			String szNewRemotePassword = m_textRemotePasswordField.getText();
			
			if (!szCurrentRemotePassword.equals(szNewRemotePassword) && !m_widgetRemoteConfirm.isVisible() ) {
				m_bDisplayConfirmRemotePassword = true;
					m_textRemoteConfirmField.setText("");
				m_bInRemotePasswordField = true;
				redraw();
				}
			} else if (objSource instanceof PTextField && m_widgetMeetingPassword != null && m_widgetMeetingPassword.getComponent().equals(e.getSource()) ) {
				m_currentFocusWidget = MEETINGPASSWORD;

				// If the field differs from the stored value, display the confirm field
				String szCurrentMeetingPassword = getConfigValue(MEETINGPASSWORD);
				String szNewMeetingPassword = getMeetingPasswordFieldText();

				if (!szCurrentMeetingPassword.equals(szNewMeetingPassword) && !m_widgetMeetingConfirm.isVisible() ) {
					m_bDisplayConfirmMeetingPassword = true;
					setMeetingConfirmFieldText("");

					m_bInMeetingPasswordField = true;

					redraw();
				}
			} 

			else if (objSource instanceof PTextField && m_widgetAdminUserID != null && m_widgetAdminUserID.getComponent().equals(e.getSource()) ) {
			m_currentFocusWidget = ADMIN_NAME;
			}
			
			else if (objSource instanceof PTextField && m_widgetConfirm != null && m_widgetConfirm.getComponent().equals(e.getSource()) ) {
				// A hidden confirm field passes the selection on. The room confirm moves to the
				// meeting password widget, the meeting confirm to the remote password widget, and
				// the remote confirm to setSelected(-1).
				if (!m_widgetConfirm.isVisible()) {
					setSelected(m_widgetMeetingPassword);
		 }
				else {
					m_currentFocusWidget = CONFIRM_PASSWORD;
	  }
			} else if (objSource instanceof PTextField && m_widgetMeetingConfirm != null && m_widgetMeetingConfirm.getComponent().equals(e.getSource()) ) {
				if (!m_widgetMeetingConfirm.isVisible()) {
					setSelected(m_widgetRemotePassword);
				}
				else {
					m_currentFocusWidget = CONFIRM_MEETINGPASSWORD;
				}
			} else if (objSource instanceof PTextField && m_widgetRemoteConfirm != null && m_widgetRemoteConfirm.getComponent().equals(e.getSource()) ) {
				if (!m_widgetRemoteConfirm.isVisible()) {
						setSelected(-1);
		 }
				else {
					m_currentFocusWidget = CONFIRM_REMOTEPASSWORD;
	 }
			}
	     }

	
	 /*
	 * Invoked when a component loses the keyboard focus.
	 */
	 public void focusLost(FocusEvent e)
	 {
	     super.focusLost(e);
	
	     Object objSource = e.getSource();
	
			if (objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()) ) {
	         String szCurrentPassword = getConfigValue("roomsw");
	         String szNewPassword = m_textPasswordField.getText();

			// If user puts in back the same value, remove confirm field
			if (szCurrentPassword.equals(szNewPassword)) {
				// Putting the stored value back hides and empties the confirm field again, because
				// no change is pending.
				m_bDisplayConfirmPassword = false;
			m_textConfirmField.setText("");

	             redraw();
	
	         }
	         m_bInPasswordField = false;
		 } else if (objSource instanceof PTextField && m_widgetMeetingPassword != null && m_widgetMeetingPassword.getComponent().equals(e.getSource()) ) {
		     String szCurrentMeetingPassword = getConfigValue(MEETINGPASSWORD);
		     String szNewMeetingPassword = getMeetingPasswordFieldText();

			// If user puts in back the same value, remove confirm field
			if (szCurrentMeetingPassword.equals(szNewMeetingPassword)) {
				m_bDisplayConfirmMeetingPassword = false;
		         setMeetingConfirmFieldText("");

		    	         redraw();
		     }
		     m_bInMeetingPasswordField = false;
		     
		     // Leaving the meeting field withdraws the meeting edit grant, so the next entry goes
		     // through changePassword's checks again.
		     m_bChangeMeetingPasswordAllowed = false;
	   } else if (objSource instanceof PTextField && m_widgetRemotePassword != null && m_widgetRemotePassword.getComponent().equals(e.getSource()) ) {
			String szCurrentPassword = getConfigValue("sw");
			String szNewPassword = m_textRemotePasswordField.getText();

			// If user puts in back the same value, remove confirm field
			if (szCurrentPassword.equals(szNewPassword)) {
				m_bDisplayConfirmRemotePassword = false;
				m_textRemoteConfirmField.setText("");

	    	         redraw();
	     }
	         m_bInRemotePasswordField = false;
	     }

	         // Cleared on every focus loss reported here, so the keyboard button acts only on a
	         // widget whose focusGained ran later.
	         m_currentFocusWidget = null;
	     }


	
	 //
	 // Implement the Key Listener interface
	 //
	
	 /**
	 * Invoked when a key has been typed.
	 * This event occurs when a key press is followed by a key release.
	 */
	 public void keyTyped(KeyEvent e)
	 {
	     Object objSource = e.getSource();
	
			if (objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()) ) {
	         // Every typed character in the room field posts a CHANGE_PASSWORD request with the 2,
	         // 9 pair the constructor subscribes to. update hands it to changePassword, and after
	         // the first grant those requests return without prompting.
	         String data = CHANGE_PASSWORD;
			Message messageNew = MessageFactory.getInstance().getMessage(2,
								9,
								data);

	         MessageRegistrar.getInstance().post(messageNew);
	           
				// This works together with keyPressed, which sets m_bInPasswordField for a
				// non-action key. Each typed character therefore clears the confirm field and
				// resets the flag, so the confirmation has to be typed after the password is
				// finished.
				if (m_bInPasswordField) {
				m_textConfirmField.setText("");
	             m_bInPasswordField = false;
	
	             redraw();
	         }
			} else if (objSource instanceof PTextField && m_widgetRemotePassword != null && m_widgetRemotePassword.getComponent().equals(e.getSource()) ) {
				String data = CHANGE_REMOTE_PASSWORD;

				Message messageNew = MessageFactory.getInstance().getMessage(2,
									9,
									data);

				MessageRegistrar.getInstance().post(messageNew);
	        	   
				if (m_bInRemotePasswordField) {
					m_textRemoteConfirmField.setText("");
	    		         m_bInRemotePasswordField = false;
	    	
	    		         redraw();
	        	     }
			} else if (objSource instanceof PTextField && m_widgetMeetingPassword != null && m_widgetMeetingPassword.getComponent().equals(e.getSource()) ) {
				String data = CHANGE_MEETING_PASSWORD;

				Message messageNew = MessageFactory.getInstance().getMessage(2,
									9,
									data);

				MessageRegistrar.getInstance().post(messageNew);

				if (m_bInMeetingPasswordField) {
					setMeetingConfirmFieldText("");
					m_bInMeetingPasswordField = false;

					redraw();
				}
			} 
	     
	 }
	
	 /**
	 * Invoked when a key has been pressed.
	 */
	 public void keyPressed(KeyEvent e)
	 {
	     Object objSource = e.getSource();
	
			if (objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()) ) {
				// Enter shows the confirm field and marks the field as being edited, so the user
				// can move on to the confirmation.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				m_bDisplayConfirmPassword = true;
	             m_bInPasswordField = true;
	
	             redraw();
				} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
	             // Left key clears the confirm field while editing
					if (m_bInPasswordField) {
	                 // Left clears the confirm field only while the password field is marked as
	                 // being edited.
	                 m_textConfirmField.setText("");
	                 redraw();
	             }
	         }
	         else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
	         {
	             // Backspace starts a password change

					m_bDisplayConfirmPassword = true;
	             // Backspace shows the confirm field, marks the field as edited and also posts
	             // CHANGE_PASSWORD itself, so deleting goes through the same permission check as
	             // typing.
	             m_bInPasswordField = true;

	             redraw();

	             String data = CHANGE_PASSWORD;
			Message messageNew = MessageFactory.getInstance().getMessage(2,
								9,
								data);

	             MessageRegistrar.getInstance().post(messageNew);

	         } else if (!e.isActionKey() && !m_bInPasswordField) {
					// Any other non-action key shows the confirm field when the flag is clear.
					// keyTyped clears the flag again after each character.
					m_bDisplayConfirmPassword = true;
	             m_bInPasswordField = true;

	             redraw();
	             
	         }
			} else if (objSource instanceof PTextField && m_widgetRemotePassword != null && m_widgetRemotePassword.getComponent().equals(e.getSource()) ) {
				// The remote field follows the same key rules, using its own flags and the
				// CHANGE_REMOTE_PASSWORD request.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				m_bDisplayConfirmRemotePassword = true;
	    	         m_bInRemotePasswordField = true;
	    	
	    	         redraw();
				} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
	             // Left key clears the confirm field while editing
					if (m_bInRemotePasswordField) {
	                 m_textRemoteConfirmField.setText("");
	                 redraw();
	             }
	         }
	         else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
	         {
	             // Backspace starts a password change

					m_bDisplayConfirmRemotePassword = true;
	             m_bInRemotePasswordField = true;

	             redraw();

	             String data = CHANGE_REMOTE_PASSWORD;
			Message messageNew = MessageFactory.getInstance().getMessage(2,
								9,
								data);

	             MessageRegistrar.getInstance().post(messageNew);

	         } else if (!e.isActionKey() && !m_bInRemotePasswordField) {
					m_bDisplayConfirmRemotePassword = true;
	             m_bInRemotePasswordField = true;

	             redraw();
	         }
			} else if (objSource instanceof PTextField && m_widgetMeetingPassword != null && m_widgetMeetingPassword.getComponent().equals(e.getSource()) ) {
				// The meeting field follows the same key rules through the meeting helpers, so the
				// confirm clears are skipped under SystemType.isHuangHe().
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					m_bDisplayConfirmMeetingPassword = true;
					m_bInMeetingPasswordField = true;

					redraw();
				} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
					// Left key clears the confirm field while editing
					if (m_bInMeetingPasswordField) {
						setMeetingConfirmFieldText("");
						redraw();
				 }
	         }
	         else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
	         {
	             // Backspace starts a password change

					m_bDisplayConfirmMeetingPassword = true;
					m_bInMeetingPasswordField = true;

	             redraw();

	             String data = CHANGE_MEETING_PASSWORD;
			Message messageNew = MessageFactory.getInstance().getMessage(2,
								9,
								data);

	             MessageRegistrar.getInstance().post(messageNew);

	         } else if (!e.isActionKey() && !m_bInMeetingPasswordField) {
					m_bDisplayConfirmMeetingPassword = true;
					m_bInMeetingPasswordField = true;

	             redraw();
	         }
	     }
	 }
	
	 /**
	 * Invoked when a key has been released.
	 */
	 public void keyReleased(KeyEvent e)
	 {
	
	 }
}
