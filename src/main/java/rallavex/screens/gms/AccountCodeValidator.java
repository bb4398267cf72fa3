package rallavex.screens.gms;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.gms.GMSAgent;
import rallavex.gms.GMSListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.IAccountCodeValidator;
import rallavex.util.trace.Trace;

/**
 * This class provides methods to support the validation of the Account Code.
 */
public class AccountCodeValidator implements IAccountCodeValidator
{
    /**
     * Control if output debug statements.
     */
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * The single instance.
     */
    private static AccountCodeValidator ms_instance = null;

    /**
     * The configuration manager.
     */
    private final ConfigurationManager m_configManager;

    /**
     * The maximum time to wait for the response from GMS.
     */
    private final static int MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE = 5;

    /**
     * The instance of gms listener.
     */
    private GMSListener m_gmsListenerValidator;

    /**
     * Indicate whether the account code has been validated.
     */
    private boolean m_validAccountCodeIndicator;


    /**
     * Constructor.
     */
    public AccountCodeValidator()
    {   		
        m_configManager = ConfigurationManager.getInstance();
        m_gmsListenerValidator = null;
        m_validAccountCodeIndicator = false;
    }

    /**
     * Gets the Instance.
     */
    public static synchronized AccountCodeValidator getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new AccountCodeValidator();
        }
        return ms_instance;
    }

    /**
     * Attempts to validate the account code.
     * @return indicates if the account code is validated.
     */
    public boolean validateAccountCode()
    {
        boolean returnVal = false;
        boolean accountCodeValidResponse = false;
        if (getValidAccountCodeIndicator())
        {
            m_gmsListenerValidator = null;
            return true;
        }
        
        try
        {
            m_gmsListenerValidator = GMSAgent.getInstance().getGMSListener(0);

            //
            //  Checks whether account number is required.
            //
            boolean requireAcctNum = m_configManager.getConfigVarBoolean("requireaccountnumber");
            
    
            //
            //  Checks whether account number needs validation.
            //          
            boolean validateAcctNum = m_configManager.getConfigVarBoolean("validateaccountnumber");
            
            String acctNumToValidate = null;
            
            if (!requireAcctNum)
            {
                // needs not validate account code at all.
                setValidAccountCodeIndicator(true);
                return true;
            }
            else
            {
                //
                // Prompts the user to enter account number.
                //
                AccountCodePanel panel = new AccountCodePanel(this);
                String buttons[] = { LanguageBuilder.translateTag("CONTINUE_STR"),
                                             LanguageBuilder.translateTag("CANCEL_STR") };

                if (PopupFrame.getInstance().showModalMessageBox(panel, buttons, PopupFrame.getInstance().getDefaultTimeout() * 10) != 0)
                {
                    setValidAccountCodeIndicator(false);
                    return false;
                }
                else
                {
                    String userEntry = panel.getText();
                    
                    Trace.traceDebug("#### userEntry length = " + (userEntry == null ? 0 : userEntry.length()));
                    
                    if (userEntry != null && userEntry.length()  != 0)
                    {
                        setNewConfigValue("dialaccountnumber", userEntry);
                    }
                    else
                    {
                        setNewConfigValue("dialaccountnumber", "---");
                    }
                }
            }           
    
            //
            //  The following is the logic for validating account number.
            //
            if (validateAcctNum)
            {
                //
                //  Need to make sure that we can validate account code =>
                //  we can access GMS.
                //
                if (!SystemSetting.canAccessGMS())
                {
                    String infoStr = LanguageBuilder.translateTag("VALIDATE_REGISTER_GMS");
                    showPopupMessage(infoStr);
                    setValidAccountCodeIndicator(false);
                    m_configManager.setConfigVar("cdrdialedaccountnumber", m_configManager.getConfigVar("dialaccountnumber"), true);
                    m_configManager.setConfigVar("dialaccountnumber","",true);
                    m_gmsListenerValidator = null;
                    return false;
                }
    
                //
                //  Send account code to GMS for validation, and wait for
                //  the response from GMS server.
                //

                // First need to get the account code for validation.
                acctNumToValidate = m_configManager.getConfigVar("dialaccountnumber");                
    
                if ((acctNumToValidate == null) || (acctNumToValidate.length() == 0) || acctNumToValidate.equals("---"))
                {
                    setValidAccountCodeIndicator(false);
                    String infoStr = LanguageBuilder.translateTag("ACCOUNT_CODE_BLANK_MSG");
                    showPopupMessage(infoStr);
                }
                else
                {
                    if (m_gmsListenerValidator != null)
                    {
                        //send account code to gms for validation 
                        String[] accountCodeToValidate = new String[1];
                        accountCodeToValidate[0] = acctNumToValidate;
                        // an earlier code's answer is not this code's
                        GMSListener.clearAccountCodeValid();
                        GMSAgent.updateGMSListener(m_gmsListenerValidator,
                                                                         1000,
                                                                         accountCodeToValidate);
                       
                        for(int counter=0; counter<=MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE; counter++)
                        {
                            if(counter==MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE)
                            {
                                String infoStr = LanguageBuilder.translateTag("GMS_DOWN_FOR_ACCT_VALIDATION_PROMPT_MSG");
                                showPopupMessage(infoStr);       
                                setValidAccountCodeIndicator(false);
                                break;
                            }
                            else
                            {
                                //sleeps 1 sec
                                //
                                synchronized(this)
                                {
                                    this.wait(1000);
                                }

                                //get account code validation result from GMS
                                         accountCodeValidResponse = GMSListener.getAccountCodeValid();
                                                
                            
                                if(accountCodeValidResponse)
                                {
                                    //The account code is accepted
                                            setValidAccountCodeIndicator(true);
                                                
                                    break;
                                }
                                else if (GMSListener.isAccountCodeAnswered())
                                {
                                    //The account code is rejected

                                    String infoStr = LanguageBuilder.translateTag("ACCOUNT_VALIDATION_FAIL");
                                    showPopupMessage(infoStr);
                                    
                                    setValidAccountCodeIndicator(false);
                                    break;
                                }
                                else
                                {
                                    //No answer yet: the wait goes on, and its end tells the user
                                    setValidAccountCodeIndicator(false);
                                }
                            }
                        }
                    }
                    else //m_gmsListenerValidator == null
                    {
                        String infoStr = LanguageBuilder.translateTag("NO_VALID_GMS_PROMPT_MSG");
                        showPopupMessage(infoStr);
                        setValidAccountCodeIndicator(false);
                    }
                }
            }
            else
            {
                //
                //  Needs not check against GMS.  Be sure to have
                //  non-blank account code.
                //
                acctNumToValidate = m_configManager.getConfigVar("dialaccountnumber");            
    
                if ((acctNumToValidate == null) || (acctNumToValidate.length() == 0) || acctNumToValidate.equals("---"))
                {
                    setValidAccountCodeIndicator(false);
                    String infoStr = LanguageBuilder.translateTag("ACCOUNT_CODE_BLANK_MSG");
                    showPopupMessage(infoStr);
                }
                else //account code is not empty
                {
                    setValidAccountCodeIndicator(true);
                }
            }
    
        }
        catch(Exception e)
        {
            // the result is taken from the indicator below
            if (e instanceof InterruptedException)
            {
                Thread.currentThread().interrupt();
            }
            Trace.traceDebug("Account code validation error: " + e);
            setValidAccountCodeIndicator(false);
            showPopupMessage(LanguageBuilder.translateTag("ACCOUNT_VALIDATION_FAIL"));
        }
        //
        // Check the flag's indicator and returns the result.
        //
        returnVal = getValidAccountCodeIndicator();

        //
        // Move the value of dialaccountnumber to the cdrdialedaccountnumber and reset 
        // the account code value for next call.
        //
        String acctNumToSendToCDR = m_configManager.getConfigVar("dialaccountnumber");
        m_configManager.setConfigVar("cdrdialedaccountnumber",acctNumToSendToCDR,true);
        m_configManager.setConfigVar("dialaccountnumber","",true);

        m_gmsListenerValidator = null;
        
        return returnVal;
    }
    
    /**
     * Attempts to validate the account code from web request.
     * @return indicates if the account code is validated.
     */
    public boolean validateAccountCodeWeb()
    { 
       boolean returnVal = false;
       boolean accountCodeValidResponse = false;
       if (getValidAccountCodeIndicator())
       {
           m_gmsListenerValidator = null;
           return true;
       }
       
       try
       {
           m_gmsListenerValidator = GMSAgent.getInstance().getGMSListener(0);

           //
           //  Checks whether account number is required.
           //
           boolean requireAcctNum = m_configManager.getConfigVarBoolean("requireaccountnumber");
           

           //
           //  Checks whether account number needs validation.
           //          
           boolean validateAcctNum = m_configManager.getConfigVarBoolean("validateaccountnumber");
           
           String acctNumToValidate = null;
           
           if (!requireAcctNum)
           {
               // needs not validate account code at all.
               setValidAccountCodeIndicator(true);
               return true;
           }        
   
           //
           //  The following is the logic for validating account number.
           //
           if (validateAcctNum)
           {
               //
               //  Need to make sure that we can validate account code =>
               //  we can access GMS.
               //
               if (!SystemSetting.canAccessGMS())
               {
                   setValidAccountCodeIndicator(false);
                   m_configManager.setConfigVar("cdrdialedaccountnumber", m_configManager.getConfigVar("dialaccountnumber"), true);
                   m_configManager.setConfigVar("dialaccountnumber","",true);
                   m_gmsListenerValidator = null;
                   return false;
               }
   
               //
               //  Send account code to GMS for validation, and wait for
               //  the response from GMS server.
               //

               acctNumToValidate = m_configManager.getConfigVar("dialaccountnumber");                
               if ((acctNumToValidate == null) || (acctNumToValidate.length() == 0))
               {
                   setValidAccountCodeIndicator(false);
               }
               else
               {
                   if (m_gmsListenerValidator != null)
                   {
                       //send account code to gms for validation 
                       String[] accountCodeToValidate = new String[1];
                       accountCodeToValidate[0] = acctNumToValidate;
                       
                       // an earlier code's answer is not this code's
                       GMSListener.clearAccountCodeValid();
                       GMSAgent.updateGMSListener(m_gmsListenerValidator,
                                                                        1000,
                                                                        accountCodeToValidate);

                       for(int counter=0; counter<=MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE; counter++)
                       {
                           if(counter==MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE)
                           {
                               // no validation result was received
                               setValidAccountCodeIndicator(false);
                               break;
                           }
                           else
                           {
                               //sleeps 1 sec
                               synchronized (this)
                               {
                                   this.wait(1000);
                               }
                               
                               //get account code validation result from GMS
                                        accountCodeValidResponse = GMSListener.getAccountCodeValid();
                               
                               if(accountCodeValidResponse)
                                   {
                                   //The account code is accepted
                                   setValidAccountCodeIndicator(true);
                                   break;
                                   }
                               else
                                   {
                                   //The account code is rejected
                                   setValidAccountCodeIndicator(false);
                                   }
                           }
                       }
                   }
                   else //m_gmsListenerValidator == null
                   {
                       setValidAccountCodeIndicator(false);
                   }
               }
           }
           else{
               acctNumToValidate = m_configManager.getConfigVar("dialaccountnumber");            
   
               if ((acctNumToValidate == null) || (acctNumToValidate.length() == 0) || acctNumToValidate.equals("---"))
               {
                   setValidAccountCodeIndicator(false);
               }
               else //account code is not empty
               {
                   setValidAccountCodeIndicator(true);
               }
           }
   
       }
       catch(Exception e)
       {
           // the result is taken from the indicator below
           if (e instanceof InterruptedException)
           {
               Thread.currentThread().interrupt();
           }
           Trace.traceDebug("Account code validation error: " + e);
           setValidAccountCodeIndicator(false);
       }
       //
       // Check the flag's indicator and returns the result.
       //
       returnVal = getValidAccountCodeIndicator();

       //
       // Move the value of dialaccountnumber to the cdrdialedaccountnumber and reset 
       // the account code value for next call.
       //
       String acctNumToSendToCDR = m_configManager.getConfigVar("dialaccountnumber");
       m_configManager.setConfigVar("cdrdialedaccountnumber",acctNumToSendToCDR,true);
       m_configManager.setConfigVar("dialaccountnumber","",true);

       m_gmsListenerValidator = null;
             return returnVal;
    }

    /**
     * Resets the valid flag.
     */
    public void resetValidFlag()
    {
        m_validAccountCodeIndicator = false;
    }
    
    /**
     * Shows a popup message box with the given text.
     * @param displayInfo the information to be displayed
     */
    private void showPopupMessage(String displayInfo)
    {
        if (displayInfo != null && displayInfo.length() > 0)
        {
            String[] popupMessage = {"showpopup", displayInfo};
    
            PopupScreenData data = new PopupScreenData();
    
            //  There is only one button - OK.
            //
            data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT") });       
            
            data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
            
            Message msg = MessageFactory.getInstance().getMessage(8, 
                                                                  39, 
                                                                  popupMessage);      
            msg.setPayload(data);
            
            MessageRegistrar.getInstance().post(msg);
        }
    }
    
    /**
     * Gets the valid account code indicator.
     * @return whether the account code is valid.
     */
    private synchronized boolean getValidAccountCodeIndicator()
    {
        return m_validAccountCodeIndicator;
    }
    
    /**
     * Sets the valid account code indicator variable.
     * @param setVal the value
     */
    private synchronized void setValidAccountCodeIndicator(boolean setVal)
    {
        m_validAccountCodeIndicator = setVal;
    }
    
    /**
     * Sets the new value to the configuration manager.
     * @param configVarName the configure variable name
     * @param configVarValue the value of the configure variable
     */
    private void setNewConfigValue(String configVarName, String configVarValue)
    {
        if (configVarName != null && configVarName.length() > 0 &&
            configVarValue != null && configVarValue.length() > 0)
        {
            ConfigurationManager.getInstance().setConfigVar(configVarName, configVarValue, true);
        }
    }
  
    /**
     * This is a child class for account edit panel.
     */
    private static class AccountCodePanel extends PPanel 
    {
        /**
         * The edit field of the account panel.
         */
        private AccountCodeEditBox m_entryField;
        
        /**
         * The parent validator.
         */
        private final AccountCodeValidator validator;
        
        
        /**
         * Constructor.
         * @param validator the parent validator
         */
        public AccountCodePanel(AccountCodeValidator validator)
        {
            this.validator = validator;
            m_entryField = null;
            setLayout(new GridLayout(6, 1));
            add(new PLabel(" "));
            PLabel titleLabel = new PLabel(LanguageBuilder.translateTag("PLEASEENTERACCOUNTNUMBER"));
            titleLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
            add(titleLabel);
            m_entryField = new AccountCodeEditBox(validator);
            add(m_entryField);
        }
        
        /**
         * Gets the text of the edit field.
         * @return the text from the edit field
         */
        public String getText()
        {
            return m_entryField.getText();
        }
    }
    
    /**
     * This is the child class for account edit box.
     */
    private static class AccountCodeEditBox extends PTextField 
    {
        /**
         * The parent validator.
         */
        private final AccountCodeValidator validator;
        
        
        /**
         * Constructor.
         * @param validator the parent validator
         */
        public AccountCodeEditBox(AccountCodeValidator validator)
        {
            super(20);
            this.validator = validator;
            setText("");
            m_echoChar = '*';
        }
        
        /**
         * Handles the focus.
         */
        public void focusGained(FocusEvent e) 
        {
            setText("");
            super.focusGained(e);
        }
       
        /**
         * Sets the new configuration value.
         * @param configVarName the configuration variable name
         * @param configVarValue the value of the configuration variable
         */
        private void setNewConfigValue(String configVarName, String configVarValue)
           {
            if (configVarName != null && configVarName.length() > 0 &&
                configVarValue != null && configVarValue.length() > 0)
            ConfigurationManager.getInstance().setConfigVar(configVarName, configVarValue, true);
            }
           
        /**
         * Paints the edit field, masking the entered text.
         * @param g the graphics object
         */
           protected void paintForeground(Graphics g) 
        {
            Dimension dim = getSize();

            if (m_textCurrentValue != null) 
            {
                StringBuffer displayBuffer = new StringBuffer();
                    
                for (int i=0; i< m_textCurrentValue.length(); i++)
                {
                    displayBuffer.append('*');
                }
                
                String displayCurrentText = displayBuffer.toString();
                
                /* how big is the current text?
                 */
                Dimension dimText = getDisplayTextDim(displayCurrentText);

                /* offset from the left side of the box
                 */
                int x    = 6;
                int y    = (dim.height/2) + (dimText.height/2) - g.getFontMetrics().getMaxDescent();

                Color color = getForeground();
                String displayText;
                    
                //
                //  Note: using asterisk "*" to echo the user's input for
                //  password box.
                //
                if (m_textOffset > 0)
                {
                    displayText = displayCurrentText.substring(m_textOffset);
                }
                else
                {
                    displayText = displayCurrentText;
                }
                    
                if (m_echoChar == '\u0000')
                {
                    drawText(g, displayText, x, y, color);
                }
                else
                {
                    String text = "";
                    
                        while(text.length() < displayText.length())
                    {
                            text = text + m_echoChar;
                    }
                
                    drawText(g, text, x, y, color);
                }
                
                }   // end drawing text if not null.
        }
        
    }   // end AccountCodeEditBox class
    
}   // end AccountCodeValidator class
