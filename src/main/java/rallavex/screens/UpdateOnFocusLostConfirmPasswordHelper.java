package rallavex.screens;

import java.awt.event.FocusEvent;

import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;

/**
 * ConfirmPasswordHelper variant that checks both new passwords when the confirm field loses focus.
 */
public class UpdateOnFocusLostConfirmPasswordHelper extends ConfirmPasswordHelper
{
    public UpdateOnFocusLostConfirmPasswordHelper(ContentPanel owner,
    		String configName,
            String pwdWidgetName, String pwdLabelName, 
            String pwdConfirmWidgetName, String pwdConfirmLabelName)
    {
    	super(owner, configName, pwdWidgetName, pwdLabelName, pwdConfirmWidgetName, pwdConfirmLabelName);  	
    }
    

    public void init()
    {
    	super.init();
    	
    	//Specify the "confirm" password component to receive focus events.
   	 	if (m_textConfirmField != null)
	    {
   	 		// Without this registration, focusLost below never sees the confirm field.
   	 		m_textConfirmField.addFocusListener(this);
	    }
    }
    
    /**
     * Method focusLost is the override to the ConfirmPasswordHelper implementation
     * that handles checking when a field loses focus.
     * 
     * When the confirm password field loses focus, both new password widgets
     * are checked against each other.
     */
    public void focusLost( FocusEvent e )
    {
   	 //Ignore focus changes while the on-screen keyboard is up
    	if (PopupFrame.getInstance().isKeyboardUp())
        {
            // The base class focusLost is skipped here too.
            return;
        }
    	
    	super.focusLost(e);
    	
	    Object objSource = e.getSource();
	     
        // Only focus leaving the confirm field triggers the comparison.
        if ( (objSource instanceof PTextField) && (m_widgetConfirm !=  null ) 
        		 && (m_widgetConfirm.getComponent().equals(e.getSource()))) 
   		{  
   	         // The check is skipped only when the passwords match and the confirm field is empty.
   	         if( !isNewPasswordSame() || m_textConfirmField.getText().length() != 0 ) 
   		 	 {
   		 		 // This is set after the check, so the reselection inside checkAndUpdateValues
   		 		 // uses the value held before. Value 2 is the one it maps to the confirm widget.
   		 		 if(!checkAndUpdateValues()) {m_currentFocusWidget =  2;} 
   	         }  
   		}
    }
    
    /**
     * Method checkAndUpdateValues( ) checks the values of the password fields.
     * If the check fails, the field that currently has focus is selected again.
     *        
     * @return  Returns true if the two passwords are the same or
     *                  false if not
     */
    public boolean checkAndUpdateValues()
    {
    	boolean bReturn = super.checkAndUpdateValues();
    	 
	    // On failure, value 2 reselects the confirm widget and 1 the password widget. Any other
	    // value reselects nothing.
	    if(!bReturn)
	    {
	    	 //Get the focus immediately 
	    	if(m_currentFocusWidget == 2)
	    	{  
	    		 m_owner.setSelected(m_widgetConfirm);
	    	} 
	    	else if(m_currentFocusWidget == 1)
	    	{
	    		m_owner.setSelected(m_widgetPassword);
	    	}  
	    }
	    
	    return bReturn;
    }
}
