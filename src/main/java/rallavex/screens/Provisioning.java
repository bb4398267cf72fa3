/*
 * Registration screen for a provisioning server. init() binds edit boxes and buttons found by
 * widget variable name, pre-fills them from configuration values, and shows the register button
 * only when the domain, user id, server address and password fields all hold text. A register
 * click outside a call runs the password-confirmation check, then authenticates through
 * ProvisioningServer, pauses five seconds, reads the provisionserverstatus and provisionserverauth
 * configuration values and shows a success or failure popup. init() must run before
 * showRegisterButton(), actionPerformed() or focusLost(), because the widget fields are set only
 * there.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.screens.utility.ProvisioningServer;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * The screen for registering with a provisioning server.
 */
public class Provisioning extends ContentPanel implements ActionListener
{
    /**
     * Shared by every instance. It is read in init() to pre-fill the fields and again after
     * authentication to read the status values.
     */
    public static ConfigurationManager cfgMgr = ConfigurationManager.getInstance(); /// Used to get all of our configuration Variable values.
	static String DUMMY_PASSWORD = "LDAPPassword";
	static String USER_DOMAIN = "userdomain";
	static String LDAP_USER_ID = "ldapuserid";
	static String CONFIRM_PASSWORD = "confirmldappassword";
	static String REGISTER = "register";
	static String SERVER_ADDRESS 	= "provisionserveraddress";
	static String BACK_BUTTON 		= "backButton";
	
	/**
	 * Both constructors assign an LDAPConfirmPasswordHelper, and allowScreenChange() and
	 * actionPerformed() cast to that type, so assigning any other helper type would fail at those
	 * casts.
	 */
	private ConfirmPasswordHelper m_passwordHelper	= null;
	PopupFrame pMsgBox = PopupFrame.getInstance();
	
	/**
	 * Each field stays null when its widget is missing or has the wrong type, and
	 * showRegisterButton() treats a null field like an empty one.
	 */
	PTextField confirmPassword 	= null;
	PTextField userId			= null;
	PTextField password			= null;
	PTextField serverAddress	= null;
	PTextField userDomain		= null;
	PButton register			= null;
	PButton backButton			= null;
	
	/**
	 * Default Constructor.
	 */
	public Provisioning()
	{
		// The helper is created in the constructor so that init() can call its init().
		m_passwordHelper = new LDAPConfirmPasswordHelper(this, "NTLM");
	} // end default Constructor
	
	/**
	 * Constructor.
	 */
	public Provisioning(String def)
	{
		super(def);
		m_passwordHelper = new LDAPConfirmPasswordHelper(this, "NTLM");
	} // end Constructor

	/**
	 * Main init() Method, Set Defaults in here!  
	 */
	public void init()
	{
		super.init();
		
		m_passwordHelper.init();
		
		// Widget types: 2 = text field, 3 = button
		Widget w = findWidgetVariable(DUMMY_PASSWORD);
		// A widget is bound only when it is found and is an EDITBOX; otherwise the field stays
		// null and nothing is pre-filled.
		if ((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			password = (PTextField)w.getComponent();
			String pass = cfgMgr.getConfigVar("ldappassword"); 
			if (pass != null) password.setText(pass);
		} // end if Widget Found
		
		w = findWidgetVariable(USER_DOMAIN);
		if ((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			userDomain = (PTextField)w.getComponent();
			String ud = cfgMgr.getConfigVar("userdomain"); 
			if (ud != null) userDomain.setText(ud);
		} // end if Widget Found
	
		w = findWidgetVariable(LDAP_USER_ID);
		if ((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			userId = (PTextField)w.getComponent();
			String ui = cfgMgr.getConfigVar("ldapuserid"); 
			// The converted value, not the raw configuration value, is what gets null-checked and
			// shown.
			ui = BigBadMama.getNativeString(ui);
			if (ui != null) userId.setText(ui);
		} // end if Widget Found
		
		w = findWidgetVariable(SERVER_ADDRESS);
		if ((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			serverAddress = (PTextField)w.getComponent();
			String sa = cfgMgr.getConfigVar("provisionserveraddress"); 
			if (sa != null) serverAddress.setText(sa);
		} // end if Widget Found

		
		w = findWidgetVariable(CONFIRM_PASSWORD);
		if ((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			// The confirm field gets no pre-filled text.
			confirmPassword = (PTextField)w.getComponent();
		} // end if Widget Found
		
		w = findWidgetVariable(REGISTER);
		if ((w != null) && (w.getType() == WidgetType.ACTIONBTN))
		{
			register = (PButton)w.getComponent();
			// The button starts hidden and outside focus traversal, and the call to
			// showRegisterButton() at the end of init() sets its real state from the pre-filled
			// text. For example, if all four configuration values are set, the button is visible
			// as soon as init() returns.
			register.setFocusTraversabled(false);
			register.addActionListener(this);
			register.setVisible(false);
		} // end if Widget Found
			
		w = findWidgetVariable(BACK_BUTTON);
		if ((w != null) && (w.getType() == WidgetType.ACTIONBTN))
		{
			backButton = (PButton)w.getComponent();
			backButton.setFocusTraversabled(true);
		} // end if Widget Found
		
		//Show the Register Button
		showRegisterButton();
	} // end init()

	/**
	 * Display the register button only when all the fields have some value in it
	 */
	public void showRegisterButton()
	{	
		// All four fields must be non-null and non-empty, and confirmPassword is not checked. For
		// example, domain "corp" with an empty user id leaves the button hidden.
		if( userDomain !=null && !userDomain.getText().equals("") && userId != null && !userId.getText().equals("")
				&& serverAddress != null &&!serverAddress.getText().equals("") && password !=null &&
				!password.getText().equals(""))
		{
			// Visibility and focus traversal are switched together, so the user cannot tab onto a
			// hidden button.
			register.setVisible(true);
			register.setFocusTraversabled(true);
		}
		else
		{
			register.setVisible(false);
			register.setFocusTraversabled(false);
		}
	}
	  
	/**
	 * Called before a new Menu is displayed on Screen.  Lets us cause Validation if needed.
	 */
	public boolean allowScreenChange(String strNewScreen)
	{
		boolean rc = false;
		
		// A failed helper check blocks the screen change, and in that case OnClose() is not
		// called.
		if ( !((LDAPConfirmPasswordHelper)m_passwordHelper).checkAndUpdateValues(false))
			return false;
		
		// Send default changeScreen() up the ladder.
		rc = super.allowScreenChange(strNewScreen);
		
		// OnClose() runs once the check passes, whatever the parent class decides.
		m_passwordHelper.OnClose();
			
		return rc;
	} // end allowScreenChange()
	
	public void handleRegisterButtonInVC2Mode()
	{
		boolean authResult;
		// Authentication comes first, then a 5000 ms sleep, and only after that are the two status
		// values read.
		authResult = ProvisioningServer.instance().authenticate(userDomain.getText(), userId.getText(), password.getText(), serverAddress.getText());
		
			Trace.traceDebug("#### BigBadMama.sleep()");
			BigBadMama.sleep(5000);

			String tempProvisioningServerStatus = cfgMgr.getConfigVar("provisionserverstatus");
			String tempProvisioningServerAuth = cfgMgr.getConfigVar("provisionserverauth");
			Trace.traceDebug("#### handleRegisterButtonInVC2Mode()");
			Trace.traceDebug("#### tempProvisioningServerStatus = " + tempProvisioningServerStatus);
			Trace.traceDebug("#### tempProvisioningServerAuth = " + tempProvisioningServerAuth);
			
			// On a failed authentication all three branches pick the same tag, so userMsg is never
			// null and the popup is always shown with an OK button.
			if (authResult == false) 
			{
				String userMsg = null;
				if ((tempProvisioningServerStatus != null) && (tempProvisioningServerStatus.equalsIgnoreCase("failure")))
				{
					userMsg = LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD");
				}
				else if ((tempProvisioningServerAuth != null) && (tempProvisioningServerAuth.equalsIgnoreCase("failure")))
				{
					userMsg = LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD"); 
				}
				else
				{
					userMsg = LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD");
				}
				
				// Display the Message if available
				if (userMsg != null)
				 {
					String buttons[] = new String[1];
					buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
					PopupFrame.getInstance().showModalMessageBox(userMsg,buttons,10000);
				 }
			}
			else
			{
				// A success popup appears only when both values equal "success", ignoring case. A
				// true result with any other values shows nothing, and this path never asks for a
				// reboot.
				if ((tempProvisioningServerStatus != null) && (tempProvisioningServerStatus.equalsIgnoreCase("success")) &&
					(tempProvisioningServerAuth != null) && (tempProvisioningServerAuth.equalsIgnoreCase("success")))
				{
				String sMsg = LanguageBuilder.translateTag("VC2_REG_SUCCESS");
		        String bs[] = new String[1];
				bs[0] = LanguageBuilder.translateTag("OK_PROMPT");
				PopupFrame.getInstance().showModalMessageBox(sMsg,bs,10000);
				}
			}
	}

	public void actionPerformed(ActionEvent e)
	{
		IConferenceStats confStats = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
		// A value of zero or less counts as not in a call. A positive value blocks registration
		// and shows a message passed 5000.
		boolean notInCall = ( confStats.amIConference() <= 0 );
		
		if(notInCall)
		{
			if(e.getSource() == register)
			{	
				 // A failed check does nothing, so the user stays on the screen with the current
				 // values.
				 if ( !((LDAPConfirmPasswordHelper)m_passwordHelper).checkAndUpdateValues(false))
				 {
					 // do nothing
				 }
				 else
				 {
					 // Outside VC2 mode the user must confirm first. NO sits at index 0 and YES at
					 // index 1, so only a selection of 1 goes on to authenticate.
					 if( !ProvisioningServer.instance().inVC2mode())
					 {
						 String warningMsg = LanguageBuilder.translateTag("VC2_MODE_WARNING");
						 String buttons[] = new String[2];
						 buttons[0] = LanguageBuilder.translateTag("NO");
						 buttons[1] = LanguageBuilder.translateTag("YES");
						    
						 int nSelection = PopupFrame.getInstance().showModalMessageBox(warningMsg, buttons);
						 if(nSelection == 1)
						 {	
							 boolean authResult;
							 authResult = ProvisioningServer.instance().authenticate(userDomain.getText(), userId.getText(), password.getText(), serverAddress.getText());
							 
								Trace.traceDebug("#### BigBadMama.sleep()");
								BigBadMama.sleep(5000);
								String tempProvisioningServerStatus = cfgMgr.getConfigVar("provisionserverstatus");
								String tempProvisioningServerAuth = cfgMgr.getConfigVar("provisionserverauth");
								
								Trace.traceDebug("#### handleRegisterButtonInVC2Mode()");
								Trace.traceDebug("#### tempProvisioningServerStatus = " + tempProvisioningServerStatus);
								Trace.traceDebug("#### tempProvisioningServerAuth = " + tempProvisioningServerAuth);
								
								if( authResult != false) 
								{
									if ((tempProvisioningServerStatus != null) && (tempProvisioningServerStatus.equalsIgnoreCase("success")) &&
											(tempProvisioningServerAuth != null) && (tempProvisioningServerAuth.equalsIgnoreCase("success")))
									{
										String sMsg = LanguageBuilder.translateTag("VC2_REG_SUCCESS");
								        String bs[] = new String[1];
										bs[0] = LanguageBuilder.translateTag("OK_PROMPT");
										PopupFrame.getInstance().showModalMessageBox(sMsg,bs,10000);
										// The reboot is requested only after the modal success
										// popup returns, and only on this not-yet-VC2 path.
										cfgMgr.initiateReboot();
									}
								}
								else
								{
									String userMsg = null;
									if ((tempProvisioningServerStatus != null) && (tempProvisioningServerStatus.equalsIgnoreCase("failure")))
									{
										userMsg = LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD");
									}
									else if ((tempProvisioningServerAuth != null) && (tempProvisioningServerAuth.equalsIgnoreCase("failure")))
									{
										userMsg = LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD"); 
									}
									else
									{
										userMsg = LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD");
									}
									
									// Display the Message if available
									if (userMsg != null)
									 {
										String bs[] = new String[1];
										bs[0] = LanguageBuilder.translateTag("OK_PROMPT");
										PopupFrame.getInstance().showModalMessageBox(userMsg,bs,10000);
									 }
								}
						 }
					 }
					 else
					 {
						 // In VC2 mode registration goes ahead without the warning prompt and
						 // never requests a reboot.
						 handleRegisterButtonInVC2Mode();
					 }
				 }
			}
			
		} // if(notInCall)
		else // in a call, registration is not available.
		{
			String userMsg = LanguageBuilder.translateTag("NOT_AVAIL_INACALL");
			pMsgBox.showMessage(userMsg,5000);
		}
		
	}

	public void focusLost(FocusEvent e) 
	{
		// The helper handles the event first, and then the button's visibility is worked out
		// again, so clearing or filling a field hides or shows the button when focus leaves it.
		m_passwordHelper.focusLost(e);		
		
		//focus has been lost.. show the register button based on the conditions
		showRegisterButton();
	}
} // end Class Provisioning
