/*
 * Runs the setup screen where the user turns secure mode on or off, sets the admin user id and
 * sets the room password before moving to the next or previous screen. init finds each widget by
 * its variable name, caches its component, and takes over the secure mode check box and the next
 * and back buttons so that this panel handles their clicks. m_strNewSecureMode holds the pending
 * mode; actionPerformed, update and redraw change or show it, and it reaches the configuration
 * only when checkAndUpdateValues passes. Next, back and the Enter key all run checkAndUpdateValues
 * first and post the saved button message only when it returns true. init must run before redraw,
 * the key handlers or checkAndUpdateValues, because they use the fields it fills.
 */
package rallavex.screens.outofbox;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.PCheckBox;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

/**
 * Used to indicate when security should be enabled.  
 * Additionally, also used to assign a password.
 */
public class OOBAdminPasswordFIPS extends OOBBaseContentPanel implements KeyListener
{
    /**
     * Variable names passed to findWidgetVariable; SECURE_CHECK and ADMIN_NAME are also used
     * directly as configuration variable names when reading and writing config.
     */
    private final String PASSWORD = "password";
    private final String ADMIN_NAME = "adminuserid";
    private final String CONFIRM_PASSWORD = "confirmpassword";
    private final String CONFIRM_ADMIN_NAME = "confirmadminuserid";
    private final String CONFIRM_LABEL = "confirmlabel";
    private final String CONFIRM_NAME_LABEL = "confirmnamelabel";
    private final String LABEL_SECURE_PROFILE = "secureprofilelabel";
    private final String COMBO_SECURE_PROFILE = "comboboxenablesecureprofile";
    
    private final String SECURE_CHECK = "securemode";
    private final String DESCRIPTION_1 = "description1";
    private final String DESCRIPTION_3 = "description3";
    /**
     * Shared singletons: REGISTRAR delivers config update messages, CONFIG_MANAGER reads and
     * writes configuration variables, and SECURITY_MGR prompts for passwords, builds digests and
     * reports validation codes.
     */
    private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    private final rallavex.screens.SecurityManager SECURITY_MGR = rallavex.screens.SecurityManager.getInstance();
    

    /**
     * Feedback object passed to each setConfigVar call made with true; the admin user id write
     * passes false and null instead.
     */
    SecurityFIPSConfigUserFeedback objUI = new SecurityFIPSConfigUserFeedback();

	private PCheckBox m_checkSecureMode = null;
    private WidgetCheckBox m_widgetSecureMode = null;
    
    private WidgetEditBox m_widgetPassword = null;
    private PTextField m_textPasswordField = null;
    
    private WidgetEditBox m_widgetConfirm = null;
    private PTextField m_textConfirmField = null;
    
    private WidgetEditBox m_widgetAdminUserID = null;
    private PTextField m_textAdminUserIDField = null;
    
    /**
     * Action messages taken from the next and back buttons; they stay null when a button is
     * missing or invalid, and doNext and doBack then post nothing.
     */
    private String m_nextMessage      = null;
    private String m_backMessage      = null;
    /**
     * Pending secure mode as text, compared against "True"; it starts as "False" and is replaced
     * from config in init.
     */
    private String m_strNewSecureMode = "False";

    
    /**
     * Constructor
     */
    public OOBAdminPasswordFIPS()
    {
        super();
        // The subscription makes update() receive messages about the secure mode variable, so the
        // pending mode and the display follow changes made elsewhere.
        REGISTRAR.subscribeConfigUpdate(SECURE_CHECK, this);
    }
    
    
    /**
     * Initializes the OOBAdminPassword.
     * 
     */
    public void init()
    {	
		// When there is no "roomsw" entry it is seeded with the serial number, so the password
		// field below has a stored value to show; "sw" is seeded the same way.
		if(!Configuration.isConfigFileExist("roomsw"))
		{
			String sSerialNum = this.getConfigVar("serialnumber");
				
			
			CONFIG_MANAGER.setConfigVar("roomsw",sSerialNum,true,objUI);
		}
		if(!Configuration.isConfigFileExist("sw"))
		{
			String sSerialNum = this.getConfigVar("serialnumber");
				
			CONFIG_MANAGER.setConfigVar("sw",sSerialNum,true,objUI);
		}
		
    	// The code treats type 4 as a check box and casts it to PCheckBox and WidgetCheckBox.
    	Widget w = findWidgetVariable(SECURE_CHECK);   	
        if (w != null && w.getType() == 4)
        {
        	// The panel listens to the check box itself and removes the widget's own listener
        	// below, so a click reaches actionPerformed, which can ask for confirmation before the
        	// pending mode changes.
        	m_checkSecureMode = (PCheckBox)w.getComponent();
        	m_checkSecureMode.addActionListener(this);
        	// The pending mode starts as the stored value, so the screen opens showing the current
        	// setting.
        	m_strNewSecureMode = CONFIG_MANAGER.getConfigVar(SECURE_CHECK);
            m_widgetSecureMode = (WidgetCheckBox)w;
            
            m_checkSecureMode.removeActionListener(m_widgetSecureMode);
            checkForProvisioned(SECURE_CHECK, w);
        }

        // The secure profile label and selector are shown only while the pending mode is "True",
        // ignoring case; redraw repeats this rule.
        boolean bSecureMode = "True".equalsIgnoreCase(m_strNewSecureMode);

        w = super.findWidgetVariable(LABEL_SECURE_PROFILE);
        if (w != null && w.getType() == 1 && w.isValid() == true)
        {
            w.setVisible(bSecureMode);
        }
        
        w = super.findWidgetVariable(COMBO_SECURE_PROFILE);
        if(w != null && w.getType() == 5 && w.isValid() == true)
        {
            w.setVisible(bSecureMode);
        }
        
		 // InputTextWidget
	     w = findWidgetVariable(PASSWORD);
   	     // Type 2 is the type cast to PTextField and WidgetEditBox here and for the confirm and
   	     // admin id fields.
   	     if (w != null && w.getType() == 2){
             m_textPasswordField = (PTextField)w.getComponent();
             m_widgetPassword = (WidgetEditBox)w;
             m_widgetPassword.setHelpLanguageTag("SW_HELP");
             
             // Determine the current password.  If there is no password default
             // password is the serial number
             String currentPW = CONFIG_MANAGER.getConfigVar("roomsw");

             if (currentPW != null && currentPW.length() > 0)
             {
                 m_textPasswordField.setText(currentPW);
                 m_widgetPassword.setPasswordField(true);
             }
             else
             {
                 m_textPasswordField.setText("*");
                 m_widgetPassword.setPasswordField(true);
                 m_textPasswordField.setText("");
             }

             checkForProvisioned("roomsw", w);
         }

	     w = findWidgetVariable(CONFIRM_PASSWORD);
   	     if (w != null && w.getType() == 2){
             m_textConfirmField = (PTextField)w.getComponent();
             m_widgetConfirm = (WidgetEditBox)w;
             m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");
   	         m_textConfirmField.setText("*");
             m_widgetConfirm.setPasswordField(true);
             m_textConfirmField.setText("");
	         
             checkForProvisioned("roomsw", w);
         }
	     
	     w = findWidgetVariable(ADMIN_NAME);
         if (w != null && w.getType() == 2){
            m_textAdminUserIDField = (PTextField)w.getComponent();
            m_widgetAdminUserID = (WidgetEditBox)w;
            m_widgetAdminUserID.setHelpLanguageTag("JITC_ENTERADMINUSER");
            
            //Determine the current AdminUserID
            String szCurrentAdminUserID = getConfigValue(ADMIN_NAME);
            // A missing or empty stored admin id puts "admin" in the field.
            if (szCurrentAdminUserID == null || szCurrentAdminUserID.length() == 0)
            {
            	m_textAdminUserIDField.setText("admin");
            }
            else
            {
            	m_textAdminUserIDField.setText(szCurrentAdminUserID);
            }
            
            checkForProvisioned(ADMIN_NAME, w);
         }
	     
	     
	     // Now handle the next and back buttons
	     w = findWidgetVariable("nextbutton");
	     // The instanceof checks guard the casts in the configure methods; a missing button is
	     // simply not wired.
	     if (w != null && w instanceof WidgetActionButton)
	     {
	    	 configureNextButton((WidgetActionButton)w);
	     }
	     
	     w = findWidgetVariable("backbutton");
	     if (w != null && w instanceof WidgetActionButton)
	     {
	    	 configureBackButton((WidgetActionButton)w);
	     }
	     
	     // redraw runs before the base init, so labels, visibility and the check box already match
	     // the pending mode.
	     redraw();
	     super.init();
    }
   
    /* (non-Javadoc)
	 * @see rallavex.screens.outofbox.OOBBaseContentPanel#configureNextButton(rallavex.widget.WidgetActionButton)
	 */
	@Override
	protected void configureNextButton(WidgetActionButton widget)
	{
		// The base call sets m_widgetNextScreen; its action message is kept and then cleared on
		// the widget, so the button no longer posts it on a click and doNext posts it only after
		// the values pass validation.
		super.configureNextButton(widget);
	    if(m_widgetNextScreen != null && m_widgetNextScreen.isValid())
        {
            PButton button = (PButton)m_widgetNextScreen.getComponent();
            m_nextMessage = m_widgetNextScreen.getActionMessage();

            // clear the message for that widget since we will handle it here.
            m_widgetNextScreen.setActionMessage("");
            button.addActionListener(this);
            button.setFocusTraversabled(true);
        }
	}
	
	/* (non-Javadoc)
	 * @see rallavex.screens.outofbox.OOBBaseContentPanel#configureBackButton(rallavex.widget.WidgetActionButton)
	 */
	@Override
	protected void configureBackButton(WidgetActionButton widget)
	{
		// Same takeover as the next button: the back message is kept, cleared on the widget, and
		// posted by doBack only after validation.
		super.configureBackButton(widget);
		if(m_widgetBackScreen != null && m_widgetBackScreen.isValid())
        {
            PButton button = (PButton)m_widgetBackScreen.getComponent();
            m_backMessage = m_widgetBackScreen.getActionMessage();
           
            // clear the message for that widget since we will handle it here.
            m_widgetBackScreen.setActionMessage("");
            button.addActionListener(this);
            button.setFocusTraversabled(true);
        }
	}

    /**
     * Rebuilds the screen from the pending mode. It clears the confirm field on every call, so
     * after any redraw, including one caused by a mismatch, the user must type the confirmation
     * again. The confirm admin id field and its label are always hidden.
     */
    public void redraw()
    {
        boolean bSecureMode = "True".equalsIgnoreCase(m_strNewSecureMode);

        Widget w = super.findWidgetVariable(CONFIRM_PASSWORD);
        if (w != null && w.getType() == 2 && w.isValid() == true)
        {
            m_textConfirmField.setText("");
            w.setVisible(true);
        }
        
        w = super.findWidgetVariable(CONFIRM_ADMIN_NAME);
        if (w != null && w.getType() == 2 && w.isValid() == true)
        {
        	w.setVisible(false);
        }
       
        w = super.findWidgetVariable(CONFIRM_LABEL);
        if (w != null && w.getType() == 1 && w.isValid() == true)
        {
            // The confirm label is hidden only when "roomsw" is reported as provisioned.
            w.setVisible(!isProvisioned("roomsw"));
        }
   
        w = super.findWidgetVariable(CONFIRM_NAME_LABEL);
        if (w != null && w.getType() == 1 && w.isValid() == true)
        {
            w.setVisible(false);
        }
        
        w = super.findWidgetVariable(LABEL_SECURE_PROFILE);
        if (w != null && w.getType() == 1 && w.isValid() == true)
        {
            w.setVisible(bSecureMode);
        }
        
        w = super.findWidgetVariable(COMBO_SECURE_PROFILE);
        if(w != null && w.getType() == 5 && w.isValid() == true)
        {
            w.setVisible(bSecureMode);
        }
        
        // label widget
        w = super.findWidgetVariable(DESCRIPTION_1);
        if (w != null && w.getType() == 1 && w.isValid() == true)
        {
            PLabel lblDescription1 = (PLabel)w.getComponent();
            lblDescription1.setVisible(false);
            // The two description labels switch between secure mode and normal wording using the
            // same pending-mode flag as the profile widgets.
            if (bSecureMode)
            {
                lblDescription1.setText(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_1"));
            }
            else
            {
                lblDescription1.setText(LanguageBuilder.translateTag("JITC_ADMIN_ROOM_PW_SERIAL"));
            }
            lblDescription1.setVisible(true);
        }

        w = super.findWidgetVariable(DESCRIPTION_3);
        if (w != null && w.getType() == 1 && w.isValid() == true)
        {
            PLabel lblDescription3 = (PLabel)w.getComponent();
            lblDescription3.setVisible(false);
            if (bSecureMode)
            {
                lblDescription3.setText(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_3"));
            }
            else
            {
                lblDescription3.setText(LanguageBuilder.translateTag("ROOM_PASSWORD_3"));
            }
            lblDescription3.setVisible(true);
        }
        
        // Update the checkbox value
        m_widgetSecureMode.updateControl(m_strNewSecureMode);
    }
    

    /**
     * Handles events generated by actions from the user
     */
	public void actionPerformed(ActionEvent e)
	{
	    
        // Clicks are sent by source: the secure mode check box, then the next button, then the
        // back button; any other source is ignored.
        Object objSource = e.getSource();
   
    	if (objSource instanceof PCheckBox && m_widgetSecureMode != null &&
    		m_widgetSecureMode.getComponent().equals(e.getSource()))
    	{
    	    // A warning appears only when the pending and stored modes agree. With both false the
    	    // enable warning shows with a 20000L timeout; with both true the disable warning
    	    // shows. If they differ, for example stored False and pending True after an earlier
    	    // confirmed click, a second click switches pending back to False without asking.
    	    boolean secureModeBeforeActionPerformed = "True".equals(m_strNewSecureMode);
    	    String securityModePrevVal = getConfigValue(SECURE_CHECK);
    	    boolean secureModeCurrentDatValue = securityModePrevVal.equalsIgnoreCase("True");
    	    
    	    // Ask the user to confirm before security mode is toggled
    	    String[] arrBtnNames = new String[2];
            arrBtnNames[0] = LanguageBuilder.translateTag("CANCEL_STR");
            arrBtnNames[1] = LanguageBuilder.translateTag("CONTINUE_STR");
            PopupFrame pFrame = PopupFrame.getInstance();
    		if ( secureModeBeforeActionPerformed == false && secureModeCurrentDatValue == false)
    		{
    		    String szMessage = LanguageBuilder.translateTag("WARNING_SECURITYENABLE");
                
                int iResponse = pFrame.showModalMessageBox(szMessage, arrBtnNames, 20000L);
                // Index 0 matches the Cancel label in arrBtnNames[0]; returning here leaves the
                // pending mode and the display unchanged.
                if (iResponse == 0)
                {
                   return;
                }
    		}
    		else if(secureModeBeforeActionPerformed == true && secureModeCurrentDatValue == true)
    		{    			
                int iResponse = pFrame.showModalMessageBox(LanguageBuilder.translateTag("WARNING_SECURITYDISABLE"), arrBtnNames);
                if (iResponse == 0)
                {
                   return;
                }
    		}
    		
    	    // Only the pending value flips here; the secure mode variable itself is written later
    	    // by checkAndUpdateValues.
    	    m_strNewSecureMode = secureModeBeforeActionPerformed ? "False" : "True";

    	    if (m_strNewSecureMode.equals("False"))
    	    {
    			// Turning the pending mode off writes the secure profile as "Off" at once, before
    			// Next or Back is pressed.
    			CONFIG_MANAGER.setConfigVar("enablesecureprofile", "Off", true, objUI );
    	    }
    	    redraw();
    	}
        else if(objSource instanceof PButton && m_widgetNextScreen != null
                && m_widgetNextScreen.getComponent().equals(e.getSource()))
		{
		    doNext();
		}
        else if(objSource instanceof PButton && m_widgetBackScreen != null
                && m_widgetBackScreen.getComponent().equals(e.getSource()))
        {
            doBack();
        }
	}

	/**
	 * Indicates that the user selected the next button
	 *
	 */
	private void doNext()
	{
        // On failure checkAndUpdateValues has already shown the reason, and the screen stays put;
        // on success the saved next message is parsed and posted.
        if (checkAndUpdateValues())
        {
			Message msg;

            if(m_nextMessage != null)
            {
                msg = MessageBuilder.parseMessage(m_nextMessage);
                post(msg);
            }
        }
    }

	/**
	 * Indicates that the user selected the back button
	 *
	 */
	private void doBack()
	{
        // Back also validates and saves, so leaving in either direction commits the entered values
        // or blocks the move.
        if (checkAndUpdateValues())
        {
			Message msg;

            if(m_backMessage != null)
            {
                msg = MessageBuilder.parseMessage(m_backMessage);
                post(msg);
            }
        }
	}
	   
    /**
     * Validates the entries and saves them, returning false at the first failure after showing a
     * message. The admin user id is checked and saved first, so a later password failure still
     * leaves a changed admin id stored. Then the method handles an unchanged password by the mode
     * change, checks secure mode password rules and the confirmation, runs the validation code
     * step, asks for re-entry when secure mode is switched off, and writes the results.
     */
    public final boolean checkAndUpdateValues()
    {
        boolean rc = true;

        boolean newSecureMode = "True".equals(m_strNewSecureMode);
        boolean currentSecureMode = getConfigVarBoolean(SECURE_CHECK);
        
        // Get the current password...
        String szCurrentPassword = getConfigValue("roomsw");
        String szCurrentSharedUserPassword = getConfigValue("userpassword0");

        String szNewPassword = m_textPasswordField.getText();
        String szNewPasswordEncrypted = null;
        szNewPassword = m_textPasswordField.getText();
        // The serial number and its reverse count as default passwords; for a serial "AB12" the
        // reverse is "21BA", and case-insensitive checks below also reject "ab12" or "21ba".
        String szDefaultPassword = getConfigValue("serialnumber");
        StringBuffer defaultPWBuff = new StringBuffer(szDefaultPassword);
        String szDefaultPasswordReverse = defaultPWBuff.reverse().toString();
        String szCurrentAdminUserID = getConfigValue(ADMIN_NAME);
        String szDefaultAdminUserID = "admin";
        String szNewAdminUserID = m_textAdminUserIDField.getText();
        boolean tempRC;
        // An empty admin id blocks the move with a timed message.
        if(szNewAdminUserID == null || szNewAdminUserID.length() == 0)
        {
        	PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MUSTASSIGNADMINID"),
                    null, null,
                    20000L);
        	return false;
        }
        else if(!szNewAdminUserID.equals(szCurrentAdminUserID))
        {
        		// "admin" is refused only when the secure profile is "DoD DSN"; the same test
        		// repeats in the else branch, so it applies whether or not the id changed.
        		if(szNewAdminUserID.equals("admin")) // Make sure no one can use the admin user id in this case.
        		{
        			String securityProfileType = getConfigValue("enablesecureprofile");
        			if(securityProfileType != null && securityProfileType.equals("DoD DSN"))
        			{
        				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_ID_MUST_CHANGE"),
        	                    null, null,
        	                    20000L);
        	        	return false;
        			} 		
        		}
        	// The admin id is saved without a feedback object, and a failed write stops the method
        	// before any password work.
        	tempRC = CONFIG_MANAGER.setConfigVar(ADMIN_NAME,szNewAdminUserID ,false,null);
        	if(tempRC == false)
        	{
        		return false;
        	}
        }
        else
        {
        	if(szNewAdminUserID.equals("admin")) // Make sure no one can use the admin user id in this case.
    		{
    			String securityProfileType = getConfigValue("enablesecureprofile");
    			if(securityProfileType != null && securityProfileType.equals("DoD DSN"))
    			{
    				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_ID_MUST_CHANGE"),
    	                    null, null,
    	                    20000L);
    	        	return false;
    			} 		
    		}
        }
        
        // the password has not been changed
        if ( (szNewPassword.equals(szCurrentPassword)==true) )
        {
            // special case if not toggling secure mode
            
            if ( newSecureMode == currentSecureMode )
            {
                // setting it to the same and secure mode hasn't changed.
                return true;
            }
            
            // secure mode is being switched on, the password has to be changed first
            if ( newSecureMode == true && currentSecureMode == false )
            {
                if(!szNewPassword.equalsIgnoreCase(szDefaultPassword) && !szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse))
                {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_ADMIN_ROOM_PW_CHANGE"), 
                            null, null,
                            20000L);
                }
                else
                {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEROOMPASS"), 
                            null, null,
                            20000L);
                }
                return false;
            }
            
            //this lets them turn secure mode off by just clicking the checkbox
            if ( newSecureMode == false && currentSecureMode == true )
            {
                // Switching secure mode off with an unchanged password needs the current room
                // password again. The re-entered clear text is hashed with SHA-1 and must equal
                // the stored "roomsw" value. The shared user password is asked for only when
                // "userpassword0" is set.
                String currentPasswordClearText = SECURITY_MGR.reenterPasswordPrompt("room");
                String reenterPasswordEncrypted = null;
                if(currentPasswordClearText != null)
                {
                	reenterPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", currentPasswordClearText);
                }
        		if(reenterPasswordEncrypted == null || !reenterPasswordEncrypted.equals(szCurrentPassword))
        		{
        			PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"), 
        			null, null,
        			20000L);
        			return false;
        		}
        		rc = true;
        		String currentSharedUserPasswordClearText = null;
                
                if(szCurrentSharedUserPassword != null && szCurrentSharedUserPassword.length() > 0) // Only checked when a user password is set.
                {
	        		currentSharedUserPasswordClearText = SECURITY_MGR.reenterPasswordPrompt("user0");
	        		String reenterSharedUserPasswordEncrypted = null;
	                if(currentSharedUserPasswordClearText != null)
	                {
	                	reenterSharedUserPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", currentSharedUserPasswordClearText);
	                }
	        		if(reenterSharedUserPasswordEncrypted == null || !reenterSharedUserPasswordEncrypted.equals(szCurrentSharedUserPassword))
	        		{
	        			PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"), 
	        			null, null,
	        			20000L);
	        			return false;
	        		}
	        		rc = true;
                }
                // After both checks pass, the mode and "useroompassword" are written and the
                // re-entered clear texts are saved again; each later write runs only while the
                // earlier ones have succeeded.
                if(rc) // Also set the useroompassword to true.
                {
                	if (newSecureMode != currentSecureMode)
                	{
                		CONFIG_MANAGER.setConfigVar(SECURE_CHECK, m_strNewSecureMode, true, objUI);
                	}
                	rc = CONFIG_MANAGER.setConfigVar("useroompassword", "True", true, objUI );
        	    	
                	if(rc)
                	{
        	    		rc = CONFIG_MANAGER.setConfigVar("roomsw", currentPasswordClearText, true, objUI );
                	}
                	
                	if(rc && currentSharedUserPasswordClearText != null)
                	{
                		rc = CONFIG_MANAGER.setConfigVar("userpassword0", currentSharedUserPasswordClearText, true, objUI );
                	}

                	return rc;
                }
            }
        }

        
        // Here the entered password differs from the stored one.
        String szConfirmPassword = m_textConfirmField.getText();
       
        if(rc)
        {
            if(m_strNewSecureMode.equals("True")) // If secure mode on
            {
            	// With secure mode pending, a blank entry and a blank stored password fail with a
            	// message to assign a password, and a password equal to the serial number or its
            	// reverse, ignoring case, also fails.
            	if(!((szCurrentPassword == null || szCurrentPassword.length() == 0) && (szNewPassword == null || szNewPassword.length() == 0))) // If both are blank a password has to be assigned first.
            	{
	            	if(!szNewPassword.equalsIgnoreCase(szDefaultPassword) && !szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse)) // As long as the password is not default do the next set of action otherwise don't let them continue until the password has been changed.)
	    	    	{
	            		rc = true;
	    	    	}
	            	else
	            	{
        		    	PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEROOMPASS"), 
                                null, null,
                                20000L);
                		
        		    	rc = false;            		
        		    	return rc; // Return false if we have default password in secured mode
	            	}
            	}
            	else
            	{
    		    	PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_ADMIN_ROOM_PW_CHANGE"), 
                            null, null,
                            20000L);
            		rc = false;            		
            		return rc; // Return false if no password is set in secured mode
            	}
            }
            
            /*
             * If password is same after all checks and there is no secondary password to validate then no changes need to occur and it was all successful.
             * If the next field is visible and the value is different than the original password then we have to compare the passwords for a match and return false if mismatched.  
             */
            
	        if(szNewPassword.equals(szCurrentPassword) && (szConfirmPassword == null || szConfirmPassword.length() == 0))
	        {
	            rc = true;
	        }
	        else if(m_widgetConfirm.isVisible() && !szNewPassword.equals(szConfirmPassword))
	        {
		    	PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"), 
                        null, null,
                        20000L);
		    	m_textConfirmField.setText("");
		    	redraw();
		    	rc = false;
	        }
        }
    
	    if(rc) /*Password Validation Routine*/
	    {
	    	// Builds a one-item code list: "1" when secure mode is pending and the new password is
	    	// empty, otherwise "0". Only "0" passes; any other code goes to the security manager
	    	// for "roomsw" and the method fails.
	    	PVector validationCodeVector = new PVector();
	        
	        // Password Validation Routine will not run if secure mode is not turned on.
	        if(newSecureMode && (szNewPassword == null || szNewPassword.length() == 0))
	        {
	            validationCodeVector.add(Integer.toString(1));
	        }
	        else
	        {
	            validationCodeVector.add(Integer.toString(0));
	    
	        }
	       
	        if(validationCodeVector == null || validationCodeVector.size() == 0)
	            rc = false;
	        else
	        {
	            String firstCode = (String)validationCodeVector.get(0);
	            if(firstCode.equals(Integer.toString(0)))
	                rc = true;
	            else
	            {
	                //  There was  problem display the error.
	                rc = false;
	                SECURITY_MGR.processPasswordValidationCode(validationCodeVector, "roomsw", true);
	            }
	        }
	    }
	        
        // Switching secure mode off with a changed password still needs the current room password,
        // checked by its SHA-1 digest against the stored value.
        if(rc && newSecureMode == false && currentSecureMode == true) // The current room password must be re-entered to switch secure mode off.
        {
            String currentPasswordClearText = SECURITY_MGR.reenterPasswordPrompt("room");
            String reenterPasswordEncrypted = null;
            if(currentPasswordClearText != null)
            {
                reenterPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", currentPasswordClearText);
            }
            if(reenterPasswordEncrypted == null || !reenterPasswordEncrypted.equals(szCurrentPassword))
            {
                PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"), 
                null, null,
                20000L);
                return false;
            }
        }
	        
        // Saving starts here: the mode is written only when it changes, and "useroompassword" is
        // always set to "True".
        if(rc)
        {
        	if (newSecureMode != currentSecureMode)
        	{
        		CONFIG_MANAGER.setConfigVar(SECURE_CHECK, m_strNewSecureMode, true, objUI);
        	}
        	CONFIG_MANAGER.setConfigVar("useroompassword", "True", true, objUI ); // Also set the useroompassword to true.
        	
        	String newPasswordClearText;
        	// When secure mode is switched off, a changed password is saved, and when a shared
        	// user password exists it must be re-entered and match its stored digest before it is
        	// saved again.
        	if(newSecureMode == false && currentSecureMode == true) //If the secure mode is being switched off.
        	{
        		if(!szNewPassword.equals(szCurrentPassword))
            	{
	        		newPasswordClearText = m_textPasswordField.getText();
	        		rc = CONFIG_MANAGER.setConfigVar("roomsw", newPasswordClearText, true, objUI );
	        		newPasswordClearText = null;
            	}
        		
        		if(szCurrentSharedUserPassword != null && szCurrentSharedUserPassword.length() > 0) // Only checked when a user password is set.
        		{
	        		String currentSharedUserPasswordClearText = SECURITY_MGR.reenterPasswordPrompt("user0");
	        		String reenterSharedUserPasswordEncrypted = null;
	                if(currentSharedUserPasswordClearText != null)
	                {
	                	reenterSharedUserPasswordEncrypted = SECURITY_MGR.generateDigest("SHA-1", currentSharedUserPasswordClearText);
	                }
	        		if(reenterSharedUserPasswordEncrypted != null && reenterSharedUserPasswordEncrypted.equals(szCurrentSharedUserPassword))
	        		{
	        			rc = CONFIG_MANAGER.setConfigVar("userpassword0", currentSharedUserPasswordClearText, true, objUI );
	        		}
	        		else
	        		{
	        			PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"), 
	        			null, null,
	        			20000L);
	        			return false;
	        		}
        		}
            	
            }
        	else if(newSecureMode == true && currentSecureMode == false) //If the secure mode is being switched on.
            {
        		if(!szNewPassword.equals(szCurrentPassword))
            	{
	        		rc = CONFIG_MANAGER.setConfigVar("roomsw", szNewPassword, true, objUI );
	        		szNewPassword = null;
	        		if(rc)
	        		{
	        			rc = CONFIG_MANAGER.setConfigVar("userpassword0",szCurrentSharedUserPassword, true, objUI );
	        		}
            	}
            }
        	else
        	{
	        	
	        	// With no mode change, a changed password is saved from the field text.
	        	if(!szNewPassword.equals(szCurrentPassword))
	        	{
	        		newPasswordClearText = m_textPasswordField.getText();
	        		rc = CONFIG_MANAGER.setConfigVar("roomsw", newPasswordClearText, true, objUI ); 
	        		newPasswordClearText = null;
	        	}
	        	else // This means the password was reverted and sent to the initial password.
	        	{
	        		szNewPassword = CONFIG_MANAGER.getConfigVar("serialnumber");
        			rc = CONFIG_MANAGER.setConfigVar("roomsw", szNewPassword, true, objUI );
	        	}
        	}
        }
	    
	    // rc holds the result of the last write or check that set it.
	    return rc;
    }
    
	
	/************************************************************* 
	 * 
	 * 			KEYBOARD PROCESSING METHODS START
	 * 
	 ***************************************************************/
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e)
	{
		// Handled in keyPressed.
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e)
	{
		addKeyEvent(e);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e)
	{
		// Handled in keyPressed.
	}
	
	/**
	 * Handles the key pad events.
	 * 
	 * @param e
	 *            the event.
	 */
	private void addKeyEvent(KeyEvent e)
	{
		// Enter acts like the Next button; every other key goes only to the room password field,
		// not to the confirm or admin id fields.
		switch(e.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
			    doNext();
				break;
			default:
			    
			    if(m_textPasswordField != null)
			    {
			        m_textPasswordField.handleKeyPressed(e);
			    }
				
				break;
		}
	}
	
	/*************************************************************
	 * 
	 * 			KEYBOARD PROCESSING METHODS END
	 * 
	 ***************************************************************/
    public void update(Message aMessage)
    {
        // Only identifier 19 is handled; its two parameters are read as a configuration variable
        // name and its new value, and either being empty ends the call.
        switch(aMessage.getIdentifier())
        {
            case 19:
                String messageType = aMessage.parameterAt(0);
                String newConfigVal = aMessage.parameterAt(1);
            
                if(messageType == null || messageType.length() == 0 
                        || newConfigVal == null || newConfigVal.length() == 0)
                {
                    return;
                }

                // Only a change to the secure mode variable replaces the pending mode and redraws;
                // other variables are ignored.
                if(messageType.equalsIgnoreCase(SECURE_CHECK) )
                {
                    m_strNewSecureMode = newConfigVal;
                    redraw();
                }

                break;
        }
    }
    
    /**
     * Sends the password widget a temporary FOCUS_LOST event so its focus-lost handling runs
     * before the panel is torn down.
     */
    private void updateTextFieldWidget()
    {
        if(m_widgetPassword != null)
        {
            FocusEvent event = new FocusEvent(m_widgetPassword.getComponent(),
                    FocusEvent.FOCUS_LOST, true);
            m_widgetPassword.focusLost(event);
        }

    }
    
    /**
     * The panel stops listening to the next and back buttons before the base removeAll; the
     * password widget's focus handling runs first.
     */
    public void removeAll()
    {
        if(m_widgetNextScreen != null)
            ((PButton)m_widgetNextScreen.getComponent()).removeActionListener(this);
        
        if(m_widgetBackScreen != null)
            ((PButton)m_widgetBackScreen.getComponent()).removeActionListener(this);
        
        updateTextFieldWidget();
        super.removeAll();
    }
}
