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
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;
import rallavex.widget.WidgetLabel;

public class SecurityFIPSUser extends ContentPanel implements ActionListener, KeyListener, FocusListener
{
/*************************************************************************************/
// Constants
    private static final String  NEXT_BUTTON = "next";
    private static final String  BACK_BUTTON = "back";
    private final String         USER_PASSWORD     = "userpassword0";
    private final String         USER_NAME = "userid0";
    private final String         CONFIRM_PASSWORD  = "confirmuserpassword";  
    private final String         LABEL_CONFIRM     = "userpasswordconfirmlabel";      
    private final String         LABEL_USER_PASSWORD     = "userpasswordlabel";        
    private final String         LABEL_USER_NAME = "useridlabel";  
    private final String         ENABLE_LOGIN_CHECK = "userlogin";  
    private final String         CHANGE_PASSWORD = "CHANGE_PASSWORD";
    private final int            POPUP_WAIT_SECS = 60;
/*************************************************************************************/
// Instances
    private final MessageRegistrar  REGISTRAR = MessageRegistrar.getInstance();
    private final SecurityManager   SECURITY_MGR = SecurityManager.getInstance();
    private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    
// member data
    /** 
     * Focus member variable that stores the current Widget identifier. 
     */  
    private String m_currentFocusWidget = null;
    /** 
     * This field contains an object to handle paint and control of the screens
     * password widget.
     */
    private WidgetEditBox    m_widgetPassword = null;
    /** 
     * This field contains an object to handle paint and control of the component
     * belonging to the screen.
     */
    private PTextField m_textPasswordField = null;
    /** 
     * This field contains an object to handle paint and control of the screens
     * confirm password widget.
     */
    private WidgetEditBox    m_widgetConfirm    = null;     
    /** 
     * This field contains an object to handle paint and control of the confirm
     * passwords component belonging to the screen.
     */
    private PTextField m_textConfirmField = null;
	/** 
	 * This field contains an object to handle paint and control of the screens
	 * enable login check box component.
	 */
	private PCheckBox		 m_checkEnableLogin = null;
	/** 
	 * This field contains the enable login check box widget belonging to the screen.
	 */
	private WidgetCheckBox	 m_widgetEnableLogin = null;
	/** 
	 * This field contains an <code>Widget</code> to handle paint and control of the 
	 * user name label.
	 */
	private WidgetLabel  m_widgetUserNameLabel = null;
	/** 
	 * This field contains an <code>Widget</code> to handle paint and control of the 
	 * user password label.
	 */
	private WidgetLabel  m_widgetUserPasswordLabel = null;
	private WidgetLabel  m_widgetUserPasswordConfirmLabel = null;
	
	
	/** 
	 * This field contains an object to handle paint and control of the screens
	 * user ID widget.
	 */
	private WidgetEditBox 	      m_widgetUserID = null ;
	/** 
	 * This field contains an object to handle paint and control of the component
	 * belonging to the screen.
	 */
	private PTextField     m_textUserIDField = null;

    private String         m_strCurrentSecureMode = CONFIG_MANAGER.getConfigVar("securemode");
                
    private String m_messageNext           = "";
    private String m_messageBack           = "";
    // Determines whether to display the confirm password widget
    private boolean m_bDisplayConfirmPassword = false;
    // Determines if the we are in the password field 
    private boolean m_bInPasswordField = false;
    private boolean m_bChangePasswordAllowed = false;
    
    private String         m_strNewUserLoginMode = CONFIG_MANAGER.getConfigVar("userlogin");
/*************************************************************************************/
// Public Methods

	/**
     * Constructor. Set up user password and user id configuration update subscription.
     */
    public SecurityFIPSUser 
    (
    ) 
    {
        super(); 
        REGISTRAR.subscribeConfigUpdate(ENABLE_LOGIN_CHECK, this );
        REGISTRAR.subscribeConfigUpdate(USER_PASSWORD, this );
        REGISTRAR.subscribeConfigUpdate(USER_NAME, this );
        REGISTRAR.subscribe(2, 
                            9, this);
        subscribeRemoteControl(15);    
    }

    /**
     * Looks up the widgets on the screen and sets up their values and listeners.
     */
    public void init
    (
    ) 
    { 
		super.init();
		
		Widget widget = null;
		widget = findWidgetVariable(ENABLE_LOGIN_CHECK);
		if (widget != null && widget.getType() == WidgetType.CHECKBOX) 
		{
			m_checkEnableLogin =  (PCheckBox)widget.getComponent();
			m_checkEnableLogin.addActionListener(this);
			m_strNewUserLoginMode = CONFIG_MANAGER.getConfigVar("userlogin"); 
			m_widgetEnableLogin = (WidgetCheckBox) widget;
			m_checkEnableLogin.removeActionListener(m_widgetEnableLogin);
		}
		
		if( SystemSetting.getLoginScreenEnabled() )
		{
			widget = findWidgetVariable(LABEL_USER_NAME);
			if (widget != null)
			{
				m_widgetUserNameLabel = (WidgetLabel)widget;
				m_widgetUserNameLabel.setVisible(true);
			}
			widget = findWidgetVariable(LABEL_USER_PASSWORD);
			if (widget != null) 
			{
				m_widgetUserPasswordLabel = (WidgetLabel)widget;
				m_widgetUserPasswordLabel.setVisible(true);
			}
			//* User Password
			widget = findWidgetVariable(USER_PASSWORD);
			if (widget != null && widget.getType() == WidgetType.EDITBOX) 
			{
				m_textPasswordField =  (PTextField)widget.getComponent();
				m_widgetPassword = (WidgetEditBox) widget;
				String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);
				if (strPassword != null && strPassword.length() > 0) 
				{
					m_textPasswordField.setText(strPassword);
				 	m_widgetPassword.setPasswordField(true);
				}
				else
				{
					m_textPasswordField.setText("*");
					m_widgetPassword.setPasswordField(true);
					m_textPasswordField.setText("");
				}
				m_widgetPassword.setHelpLanguageTag("SW_HELP");				
				m_textPasswordField.addFocusListener(this);
				m_textPasswordField.addKeyListener(this);		
			}
			
			
			//* User ID
			widget = findWidgetVariable(USER_NAME);
			if (widget != null && widget.getType() == WidgetType.EDITBOX) 
			{
				m_textUserIDField =  (PTextField)widget.getComponent();
				m_widgetUserID = (WidgetEditBox) widget;
				String strUserID = CONFIG_MANAGER.getConfigVar(USER_NAME);
				m_textUserIDField.setText(strUserID);
				m_widgetUserID.setHelpLanguageTag("JITC_ENTERUSER");
				m_textUserIDField.addFocusListener(this);
				m_textUserIDField.addKeyListener(this);		
			}
			
			// Confirm password widget
			widget = findWidgetVariable(CONFIRM_PASSWORD);
			if (widget != null && widget.getType() == WidgetType.EDITBOX) 
			{
				m_textConfirmField = (PTextField)widget.getComponent();
				m_widgetConfirm = (WidgetEditBox) widget;		
				//* Set the Edit Box type from Plain to Password
				m_textConfirmField.setText("*");
				m_widgetConfirm.setPasswordField(true);
				m_textConfirmField.setText("");
				m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");	
				widget.setVisible(m_bDisplayConfirmPassword);
			}
			widget = findWidgetVariable(LABEL_CONFIRM);
			if (widget != null && widget.getType() == WidgetType.LABEL && widget.isValid()) 
			{				
				widget.setVisible(m_bDisplayConfirmPassword);
			}
		}
		else
		{
      widget = findWidgetVariable(LABEL_USER_NAME);
      if (widget != null)
      {
          m_widgetUserNameLabel = (WidgetLabel)widget;
          m_widgetUserNameLabel.setVisible(false);
      }
      widget = findWidgetVariable(LABEL_USER_PASSWORD);
      if (widget != null) 
      {
          m_widgetUserPasswordLabel = (WidgetLabel)widget;
          m_widgetUserPasswordLabel.setVisible(false);
      }  
       
      widget = findWidgetVariable(LABEL_CONFIRM);
      if (widget != null) 
      {
          m_widgetUserPasswordConfirmLabel = (WidgetLabel)widget;
          m_widgetUserPasswordConfirmLabel.setVisible(false);
      }  

      //* User ID
      widget = findWidgetVariable(USER_NAME);
      if (widget != null && widget.getType() == WidgetType.EDITBOX) 
      {
          m_textUserIDField =  (PTextField)widget.getComponent();
          m_widgetUserID = (WidgetEditBox) widget;
          String strUserID = CONFIG_MANAGER.getConfigVar(USER_NAME);
          m_textUserIDField.setText(strUserID);
          m_widgetUserID.setHelpLanguageTag("JITC_ENTERUSER");
          m_textUserIDField.addFocusListener(this);
          m_textUserIDField.addKeyListener(this);   
          widget.setVisible(false);
      }
      
      //* Password
      widget = findWidgetVariable(USER_PASSWORD);
      if (widget != null && widget.getType() == WidgetType.EDITBOX) 
      {
          m_textPasswordField =  (PTextField)widget.getComponent();
          m_widgetPassword = (WidgetEditBox) widget;
          String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);
          if (strPassword != null && strPassword.length() > 0) 
          {
              m_textPasswordField.setText(strPassword);
              m_widgetPassword.setPasswordField(true);
          }
          else
          {
              m_textPasswordField.setText("*");
              m_widgetPassword.setPasswordField(true);
              m_textPasswordField.setText("");
          }
          m_widgetPassword.setHelpLanguageTag("SW_HELP");        
          m_textPasswordField.addFocusListener(this);
          m_textPasswordField.addKeyListener(this);    
          widget.setVisible(false);   
      }
      
      // Confirm password widget
      widget = findWidgetVariable(CONFIRM_PASSWORD);
      if (widget != null && widget.getType() == WidgetType.EDITBOX) 
      {
          m_textConfirmField = (PTextField)widget.getComponent();
          m_widgetConfirm = (WidgetEditBox) widget;       
          //* Set the Edit Box type from Plain to Password
          m_textConfirmField.setText("*");
          m_widgetConfirm.setPasswordField(true);
          m_textConfirmField.setText("");
          m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");  
          widget.setVisible(false); 
      }
		}
    }// end of init()

    /**
     * This is called after init(), when component instances are available.
     */
    public void postPaintInit
    (
    ) 
    { 
		super.postPaintInit();
		redraw(false, false);
    }

	/**
     * Method to handle action event
     * @param	e	Action event.
     */
    public void actionPerformed
    (
        ActionEvent e
    )
    {
        Object objSource = e.getSource();
        
        // Enable login checkbox clicked
        if (objSource instanceof PCheckBox && m_widgetEnableLogin!= null && m_widgetEnableLogin.getComponent().equals(e.getSource()))
        {
            String securityProfileType = getConfigVar( "enablesecureprofile" );
            if ((securityProfileType != null) && (securityProfileType.equals( "DoD DSN" )))
            {
                PopupFrame.getInstance().showMessageBox( 
                        LanguageBuilder.translateTag( "JITC_SECPROF_CANT_CHANGE_POPUP"),
                        null, 
                        null, 
                        20000L);
                return;
            }
            
            m_strCurrentSecureMode = CONFIG_MANAGER.getConfigVar("securemode");
        	boolean enableLoginBeforeActionPerformed = "True".equals(m_strNewUserLoginMode);
        	String enableLoginAfterActionPerformed = "True";
        	if(getConfigValue(ENABLE_LOGIN_CHECK).equalsIgnoreCase(enableLoginAfterActionPerformed))
        	{}
        	m_strNewUserLoginMode = enableLoginBeforeActionPerformed ? "False":"True";			     	
        	
        	redraw();
        	m_checkEnableLogin.requestFocus();			
        }
    }
    
   
        
/*******************************************************************************/
// Redraw Methods

    public void redraw() 
    { 
		redraw(true, true);
    }	

    /**
     * This call redraw the visibility of the widgets.
     */
    public void redraw
    (	
        boolean bSetVisibility,
        boolean bAnimation
    )
    {
    	if (bSetVisibility)
    	{
			//* Set the visibility of Confirm Password widget and its label
			Widget widget = findWidgetVariable(CONFIRM_PASSWORD);
			if (widget != null && widget.getType() == WidgetType.EDITBOX 
					&& widget.isValid()) 
			{				
				widget.setVisible(m_bDisplayConfirmPassword);
			}
			widget = findWidgetVariable(LABEL_CONFIRM);
			if (widget != null && widget.getType() == WidgetType.LABEL 
					&& widget.isValid()) 
			{				
				widget.setVisible(m_bDisplayConfirmPassword);
			}
		}
    }
    
     public boolean allowScreenChange(String strNewScreen)
    {
        Message    msg = null;
        
        // Validate user settings unless leaving for the screensaver or logout
        if(SystemSetting.getLoginScreenEnabled() && 
           !strNewScreen.equalsIgnoreCase("screensaver") && 
           !strNewScreen.equalsIgnoreCase("logout")) 
        {
            if(!checkAndUpdateValues()) 
        		return false;    // Stay on page
        }
        return true;
    }   // end of allowScreenChange()
    
    
    /**
     * Empty implementation for KeyListener.
     * @param e Key release event
     */
    public void keyReleased(KeyEvent e) 
    {} 

    /**
     *  checkAndUpdateValues: Checks to make sure fields filled out, and if so,
     *      validates the new user ID and password and sends them to model.
     * @return true if the user info is ok to proceed to the next screen.
     */
    public final boolean checkAndUpdateValues()
    {
        boolean rc = true;
        boolean newUserLoginMode = rallavex.util.Math.atoiBoolean(m_strNewUserLoginMode);
        String currentUserLoginString = getConfigVar( ENABLE_LOGIN_CHECK );
        boolean currentUserLoginMode = getConfigVarBoolean( ENABLE_LOGIN_CHECK );
        boolean currentSecureMode = getConfigVarBoolean( "securemode" );
        String encryptionType = "SHA-1";
        String szCurrentPassword = getConfigValue( USER_PASSWORD );		//* the current user password
        String szNewPassword = m_textPasswordField.getText().trim();	//* if a new one entered
        String szCurrentUserID = getConfigValue( USER_NAME );		//* the current user id
        String szNewUserID = m_textUserIDField.getText().trim();
        String szDefaultUserID = "user";		//* reference copy
        String szDefaultPassword = getConfigValue("serialnumber");	//* reference copy
        StringBuffer defaultPWBuff = new StringBuffer( szDefaultPassword );
        String szDefaultPasswordReverse =  defaultPWBuff.reverse().toString();		//* reference copy
        String szDefaultPasswordClear = szDefaultPassword;
        String szDefaultPasswordReverseClear = szDefaultPasswordReverse;
        
        if( currentSecureMode )
        {
            szDefaultPassword = SECURITY_MGR.generateDigest( encryptionType, szDefaultPassword );
            szDefaultPasswordReverse = SECURITY_MGR.generateDigest( encryptionType, szDefaultPasswordReverse );            
        } // end of if( currentSecureMode ) for szDefaultPassword
          
        // Initialize variable for later check
        boolean validateUserPW = false;
        
        // Validate user room password if user level log-in is enabled or if 
        // it was just turned on
        if( (currentUserLoginMode && !newUserLoginMode) || newUserLoginMode )
            validateUserPW = true;
        
        Trace.traceDebug("#### validateUserPW = " + validateUserPW);
        
        SecurityFIPSConfigUserFeedback objUI = new SecurityFIPSConfigUserFeedback();


        String szMessage = "";
		String[] arrBtnNames = new String[2];
		arrBtnNames[0] = LanguageBuilder.translateTag("CANCEL_STR");
		arrBtnNames[1] = LanguageBuilder.translateTag("CONTINUE_STR");
		PopupFrame pFrame = PopupFrame.getInstance();
		
        if( (szNewUserID == null) || (szNewUserID.length() == 0))
		{
			pFrame.showMessageBox(LanguageBuilder.translateTag("JITC_MUSTASSIGNID"), null, null, 20000L);				
			return false;
		}

		
        //check for user ID = user
		if (!szNewUserID.equals(szCurrentUserID))	//* id change requested
		{
			if (szNewUserID.equals("user")) 	//* can't equal "user"
			{
		        String securityProfileType = getConfigValue( "enablesecureprofile" );
		        if ((securityProfileType != null) && (securityProfileType.equals( "DoD DSN" )))
		        {
                    PopupFrame.getInstance().showMessageBox( LanguageBuilder.translateTag("JITC_MUSTASSIGNADMINID"), null, null, 20000L);
                    return false;
		        }	
			}
			boolean tempRC = CONFIG_MANAGER.setConfigVar(USER_NAME, szNewUserID, false, null);				
			if (!tempRC)		// id not yet set
				return false;     
		}
		else
		{
		    if (szNewUserID.equals("user")) 	//* can't equal "user"
		    {
                String securityProfileType = getConfigValue( "enablesecureprofile" );
                if ((securityProfileType != null) && (securityProfileType.equals( "DoD DSN" )))
                {
                    PopupFrame.getInstance().showMessageBox( LanguageBuilder.translateTag("JITC_MUSTASSIGNADMINID"), null, null, 20000L);
                    return false;
                }    
		    }
		}

		
		// check user password age (used later)
        SECURITY_MGR.validateMaxPasswordAge();
		
        //* If the password is unchanged and password aging is enabled, warn about
        // an expired or soon expiring password
        
        String currentPWAgeStatusUser = SECURITY_MGR.getMaxAgeStatus("user0");
		if ((szCurrentPassword.length() > 0) && (szNewPassword.length() > 0) && (szCurrentPassword.equals(szNewPassword)) && (SECURITY_MGR.getPWAgeEnabled("pwmaxage", "user0")))
		{
			if (currentPWAgeStatusUser.startsWith("PW_AGE_EXPIRED"))
			{
        		// Display error dialog notifying user that password has expired
        		szMessage = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
        		PopupFrame.getInstance().showMessageBox(szMessage, null, null, 20000L);        		
        		return false;
        	}
        	else
        	if (currentPWAgeStatusUser.startsWith("PW_AGE_WARNING"))
        	{
        		// Display warning dialog notifying user that password is about to expire giving user an 
        		// option to press continue or cancel
        		szMessage = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
        		int nRC = PopupFrame.getInstance().showModalMessageBox(szMessage, arrBtnNames, POPUP_WAIT_SECS*1000L);
        		
        		if (nRC != 0) 	// option to return to page cancelled or timed out
        			return false;
        	}        	
		}		
        		        
        if (newUserLoginMode == currentUserLoginMode 
        	// User ID, password and CheckBox didn't change
	    	&& szCurrentUserID.equals(szNewUserID) 
			&& szCurrentPassword.equals(szNewPassword) )
        	return true;
        
        // Update user room ID before changing password
		if (!szNewUserID.equals(szCurrentUserID))
		{
            boolean tempRC = CONFIG_MANAGER.setConfigVar(USER_NAME, szNewUserID, false, null);        
            if (!tempRC)        // id not yet set
                return false;     	
            SystemSetting.setLocalSharedUserLoggedIn(szNewUserID);
		}
		
        //* At this point if the id has changed it has saved and entry 
        // can be compared back to itself

        String currentPasswordClearText = null;			
        String reenterPasswordEncrypted = null;   

        //* Password unchanged: only reject it if it is the default password or its reverse
		if ((szCurrentPassword.length() > 0) && (szNewPassword.length() > 0) 
				&& (szNewPassword.equals(szCurrentPassword)))
		{
			if (!szNewPassword.equalsIgnoreCase(szDefaultPassword) 
			      && !szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse) )
			{
				return true;
			}
			pFrame.showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEUSERROOMPASS"), null, null, 20000L);				
			return false;						
		}

        // Confirm the new password
		String szConfirmPassword = m_textConfirmField.getText().trim();


        if ( rc && validateUserPW )
        {
            // Validate User Password only if their current password or a new password has a value
            if ((( szCurrentPassword == null || szCurrentPassword.length()==0 ) &&   
                 ( szNewPassword == null || szNewPassword.length()==0 )) )
            {
                pFrame.showMessageBox(LanguageBuilder.translateTag("JITC_USER_ROOM_PW_CHANGE"), null, null, 20000L);                 
                rc = false;
            }

            // New password may not be the default password or its reverse
            if (rc == true && (szNewPassword.equalsIgnoreCase(szDefaultPassword) ||
                        szNewPassword.equalsIgnoreCase(szDefaultPasswordReverse) ||
                        szNewPassword.equalsIgnoreCase(szDefaultPasswordClear) ||
                        szNewPassword.equalsIgnoreCase(szDefaultPasswordReverseClear) ) )    
            {
                pFrame.showMessageBox(LanguageBuilder.translateTag("JITC_SECMODEUSERROOMPASS"), null, null, 20000L);                 
                rc = false;
            }        
            
            // check that new Password and confirm are consistent 
            if( rc == true )  
            {
                // using same password, user is likely only enabling user level log-in mode sequence
                if (szNewPassword.equals(szCurrentPassword)) 
                {
                    rc = true;
                }
                // check to see if passwords don't match
                else if ((szConfirmPassword == null) || (!szNewPassword.equals(szConfirmPassword)))
                {
                    // passwords do not match
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"), null, null, 20000L);
                    m_textConfirmField.setText("");
                    redraw();
                    rc = false;
                }
            }
        }
    
        // Validate User Password if entered
        if( rc && validateUserPW )
        {
            PVector validationCodeVector = new PVector();
            if (currentSecureMode && ((szNewPassword == null) || (szNewPassword.length() == 0)))
                validationCodeVector.add( Integer.toString( 1 ) );
            else if (!currentSecureMode && ((szNewPassword == null) || (szNewPassword.length() == 0)))
                validationCodeVector.add( Integer.toString( 0 ) );
            else
            {
                String szNewPasswordEncrypted = szNewPassword;
                
                if( currentSecureMode && !szCurrentPassword.equals( szNewPasswordEncrypted ) )
                    szNewPasswordEncrypted = SECURITY_MGR.generateDigest( encryptionType, szNewPassword );            
                    
                if (!szCurrentPassword.equals( szNewPasswordEncrypted ) )
                {
                    // check pwminchars
                    String requireMinChangedChars = CONFIG_MANAGER.getConfigVar("pwminchangedcharsuser0");
                        
                    // user password logic
                    if( currentSecureMode && (requireMinChangedChars != null) && !requireMinChangedChars.equalsIgnoreCase("Off"))
                    {
                        String tempPasswordEncrypted = null;

                        // prompt for reentry of current User Password if needed
                        if( (SecurityManager.m_reenteredUserPassword_0 == null) && (szCurrentPassword != null) && ( szCurrentPassword.length() > 0 ) )
                            SecurityManager.m_reenteredUserPassword_0 = SECURITY_MGR.reenterPasswordPrompt("user0");
                        
                        // create digest of the reentered password and compare it to the current one
                        tempPasswordEncrypted = SECURITY_MGR.generateDigest( encryptionType, SecurityManager.m_reenteredUserPassword_0 );
                        if( !tempPasswordEncrypted.equals( szCurrentPassword ) )
                            validationCodeVector.add( Integer.toString( 12 ) );
                        else
                        {
                            if( !SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, 
                                                                     SecurityManager.m_reenteredUserPassword_0,
                                                                     szNewPassword)
                              )
                               validationCodeVector.add( Integer.toString( 4 ) );
                            else
                                validationCodeVector.add( Integer.toString( 0 ) );
                        }   
                        
                        // clear the entered user password string
                        SecurityManager.m_reenteredUserPassword_0 = null;
                    }
                    else
                    // passWord logic
                    {
                        if( (requireMinChangedChars != null) && !requireMinChangedChars.equalsIgnoreCase("Off"))
                        {
                            // checking pwminchangedchars limitation only
                            if( !SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, 
                                                                     szCurrentPassword,
                                                                     szNewPassword)
                              )
                               validationCodeVector.add( Integer.toString( 4 ) );
                            else 
                                validationCodeVector.add( Integer.toString( 0 ) );     
                        }
                        else
                        {
                            // general validation    
                            validationCodeVector.add( Integer.toString( 0 ) );
                        }                        
                    } // end of if( currentSecureMode ) for user password
                }
                else 
                {
                    validationCodeVector.add( Integer.toString( 0 ) );
                }
            }
            
            if( (validationCodeVector == null) || (validationCodeVector.size() == 0) )
                rc = false;
            else
            { 
                String firstCode = (String)validationCodeVector.get( 0 );
                if( firstCode.equals( Integer.toString( 0 ) ) )     
                    rc = true;
                else
                {
                    // Process error message code
                    SECURITY_MGR.processPasswordValidationCode( validationCodeVector, USER_PASSWORD, true);
                    rc = false;
                } // end of else for firstCode   
            } // end of if for validationCodeVector
        } // end of if for rc and validateUserPW
        
        if( rc == true )  
        {
            boolean bReturn = true;
            if( !currentSecureMode )
            {  
                String newPasswordClearText = "";
                if( bReturn )
                {
                    if (!szNewPassword.equals(szCurrentPassword))
                        newPasswordClearText = m_textPasswordField.getText().trim();
                    
                    bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, newPasswordClearText, true, objUI);
                } // end of if( bReturn )
            }
            else if( currentSecureMode )
            {
                if( bReturn )
                {
                    bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, szNewPassword, true, objUI);
                    szNewPassword = null;
                } // end of if( bReturn )
            } // end of else if( currentSecureMode ) for user password
            else
            {
                if( bReturn )
                {
                    if (!szNewPassword.equals(szCurrentPassword)) 
                    {
                        String newPasswordClearText = m_textPasswordField.getText().trim();
                        bReturn = CONFIG_MANAGER.setConfigVar(USER_PASSWORD, newPasswordClearText, true, objUI);
                        newPasswordClearText = null;
                    }
                }
            }
            rc = bReturn;
        }                   
             
        return rc;
    }

    /**
     * The <code>update</code> method is called to order to notify the
     * implementer that there is a new message that was sent out, from a source
     * that it subscribed to get a notification from.
     *
     * @param aMessage the message object contains header information about
     *    the message.  Use getIdentifier() to determine of interest to this
     *    this particular observer.  (See Message.java and its subclasses for
     *     more details on how to use this information.)
     */
    public void update(
        Message aMessage
    ) {
        boolean bRedraw = false;
        switch( aMessage.getIdentifier() )
        {
			// changed password
			case 9:
			{
                String passwordType = null;
                if (aMessage.parameterCount() > 0)
                    passwordType = aMessage.parameterAt(0);
                                                    
                if( passwordType != null )
                    changePassword(passwordType);
			}
			break;

             //******************************************************
            // configuration change
            case 19:
			{
				String messageType = aMessage.parameterAt(0);
				String newConfigVal = aMessage.parameterAt(1);
				
				if ((messageType == null) || (messageType.length() == 0) || (newConfigVal == null))
				{
					return;
				}
				else
				{
                    if (messageType.equalsIgnoreCase(USER_PASSWORD)) 
                    {  
						m_widgetPassword.setValue(newConfigVal);				
					}
	            }				
				if (bRedraw)
				{
					redraw();
				}
			}
           	break;


            //******************************************************
            case 43:
			{
				ButtonPressed button = (ButtonPressed)aMessage.getPayload();
                if (button != null)
				{
					int buttonType = button.getButtonFunction();							
					if ((buttonType == 15) && (m_currentFocusWidget != null))
					{
						if (m_currentFocusWidget.equals(USER_NAME)) 
						{	
							//spawn keyboard
							m_widgetUserID.onShowKeyboard();
						}
						else if (m_currentFocusWidget.equals(USER_PASSWORD)) 
						{	
							// show confirm password widget
							m_bDisplayConfirmPassword = true;
                            m_bInPasswordField = true;
							redraw();
							changePassword(CHANGE_PASSWORD);
							//spawn keyboard
							if (m_bChangePasswordAllowed)
								m_widgetPassword.onShowKeyboard();
						}	
						else if (m_currentFocusWidget.equals(CONFIRM_PASSWORD)) 
						{	
							//spawn keyboard
							m_widgetConfirm.onShowKeyboard();
						}	
					}
				}
			}
           	break;

            default:
            break;
        }
    } // end of update() method

    // User password has been changed.
    private void changePassword(String pwType)
    {      	
		if ((pwType == null) || (pwType.length() == 0) ) 
		{
			return;
		}
		m_strCurrentSecureMode = CONFIG_MANAGER.getConfigVar("securemode");

		//* always validate min password age
		SECURITY_MGR.validateMinPasswordAge();
		
		if( pwType.equals(CHANGE_PASSWORD) )	// User Password change in progress
	    {
			String strPassword = CONFIG_MANAGER.getConfigVar(USER_PASSWORD);						
			// previous password exists
			if (strPassword != null && strPassword.length() > 0) 
			{
				String currentPWAgeStatusUser0 = SECURITY_MGR.getMinAgeStatus("user0");
				if ( currentPWAgeStatusUser0.startsWith("PW_AGE_VALID") )	// user password age ok
				{        		
				    if (CONFIG_MANAGER.getConfigVar("securemode").equals("True"))
					{
					 	if (!m_bChangePasswordAllowed)	// change not allowed yet
					 	{       
							// Security reprompt for user
					 		if ( SECURITY_MGR.securityReprompt(false, "PW_CHANGE_REPROMPT", 
									"user0", false) )
					 	    {					 	        
								m_bChangePasswordAllowed = true;
	                            m_textPasswordField.setText(strPassword);
	                            setSelected(m_widgetPassword);
                        	}
					    	else
					    	{					    		
					    		m_bChangePasswordAllowed = false;
                        		m_textPasswordField.setText(strPassword);      	// remember the password
                        		setSelected(m_widgetPassword);
                        		PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"));                        		
					    	}		            					 	    
			        	}
					}
					else
					{
						m_bChangePasswordAllowed = true;			
					}
                }				
				else	// minimum password age not reached, no change allowed yet
				{
					m_bChangePasswordAllowed = false;
                    m_textPasswordField.setText(strPassword);      	// remember the password
                    setSelected(m_widgetPassword);
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_MINWAITC") + " " + CONFIG_MANAGER.getConfigVar("pwminageuser0"));					
				}
	        }       		
			else	// there was no current password, so change is ok
			{
				m_bChangePasswordAllowed = true;			
			}					
	    }
    }
    
	public void focusGained(FocusEvent e)
	{
		super.focusGained(e);
		Object objSource = e.getSource();
		if (objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()))
		{
			m_currentFocusWidget = USER_PASSWORD;
			
			String szCurrentPassword = getConfigValue( USER_PASSWORD );
			String szNewPassword = m_textPasswordField.getText();
			
			if( !szCurrentPassword.equals( szNewPassword ) && !m_widgetConfirm.isVisible())
			{
				m_bDisplayConfirmPassword = true;
				m_textConfirmField.setText("");
                m_bInPasswordField = true;
				redraw();
			}
		}
		else if (objSource instanceof PTextField && m_widgetUserID != null && m_widgetUserID.getComponent().equals(e.getSource()))
		{
			m_currentFocusWidget = USER_NAME;
		}
		else if (objSource instanceof PTextField && m_widgetConfirm != null && m_widgetConfirm.getComponent().equals(e.getSource()))
		{
			if (!m_widgetConfirm.isVisible())
            {   
				setSelected(-1);
                return;
            }
			m_currentFocusWidget = CONFIRM_PASSWORD;
		}
	}

	
	/**
	 * Handles losing focus events.  If the password field loses focus with the
	 *  password unchanged, the confirm password widget is hidden.
	 */
	public void focusLost(
		FocusEvent e
		)
	{
		super.focusLost(e);
		Object objSource = e.getSource();
        if(objSource instanceof PTextField && m_widgetPassword != null && m_widgetPassword.getComponent().equals(e.getSource()))
		{
			String szCurrentPassword = getConfigValue( USER_PASSWORD );
			String szNewPassword = m_textPasswordField.getText();
			
			if( szCurrentPassword.equals( szNewPassword ) )
			{
				m_bDisplayConfirmPassword = false;
				m_textConfirmField.setText("");
				redraw();
			}
			m_bInPasswordField = false;
			m_bChangePasswordAllowed = false;			
		}	
		m_currentFocusWidget = null;
	}

    /**
     * Handles typed events.  Typing in the password field posts a change
     *  password message and clears the confirm password field.
     */
    public void keyTyped(
        KeyEvent e
    ){
		Object objSource = e.getSource();
        if ((objSource instanceof PTextField) && (m_widgetPassword != null) && (m_widgetPassword.getComponent().equals(e.getSource())))
        {
			String   data = CHANGE_PASSWORD;
			Message  messageNew = MessageFactory.getInstance().getMessage(
						2, 9, data);
			MessageRegistrar.getInstance().post(messageNew);
			
			if( m_bInPasswordField )
			{
				m_textConfirmField.setText("");
				m_bInPasswordField = false;
				redraw();
			}
        }
    }
    
    /**
     * Handles key press events in the password field by showing the
     *  confirm password widget.
     */
    public void keyPressed(
        KeyEvent e
    ){
        Object objSource = e.getSource();
        if ((objSource instanceof PTextField) && (m_widgetPassword != null) && (m_widgetPassword.getComponent().equals(e.getSource())))
        {
			if( e.getKeyCode() == KeyEvent.VK_ENTER )
			{
				m_bDisplayConfirmPassword = true;
                m_bInPasswordField = true;    
				redraw();
			}
			else if( e.getKeyCode() == KeyEvent.VK_LEFT )
			{
                if( m_bInPasswordField )
                {
					m_textConfirmField.setText("");
					redraw();
				}
			}
			else if( e.getKeyCode() == KeyEvent.VK_BACK_SPACE )
			{
				m_bDisplayConfirmPassword = true;
                m_bInPasswordField = true; 
				redraw();
				String   data = CHANGE_PASSWORD;
				Message  messageNew = MessageFactory.getInstance().getMessage(
							2, 9, data);
				MessageRegistrar.getInstance().post(messageNew);
            }
			else if (!e.isActionKey() && !m_bInPasswordField )	// ie, regular key press and not in password field
			{				
				m_bDisplayConfirmPassword = true;
                m_bInPasswordField = true;    
				redraw();
			}
        }
    }

}
