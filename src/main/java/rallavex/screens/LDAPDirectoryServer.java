/*
 * Runs the LDAP directory server settings screen: it binds named screen widgets to fields, lays
 * out the credential controls for the current authentication type, and lets an
 * LDAPConfirmPasswordHelper validate and save the password. init binds the controls, then
 * initialises the helper, then subscribes to messages 4 and 19, which removeAll later
 * unsubscribes. A message 19 naming a credential or authentication-type variable re-runs setInfo.
 * setInfo shows one of three layouts: ANONYMOUS hides the user fields, BASIC shows the bind DN and
 * basic password, and any other value shows the NTLM realm, user id and NTLM password. Leaving the
 * screen is refused until the helper accepts the password.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.screens.utility.ProvisioningServer;
import rallavex.util.BigBadMama;
import rallavex.widget.Widget;

/**
 * Handles the LDAP Directory Server screen.
 */
public class LDAPDirectoryServer extends ContentPanel implements ActionListener
{
    /**
     * Widget variable names passed to findWidgetVariable in initControls; a name without a
     * matching widget of the expected type leaves its field null.
     */
    private static final String LDAPServerAddress    = "LDAPServerAddress";
    private static final String LDAPServerPort       = "LDAPServerPort";
    private static final String LDAPServerGroup      = "LDAPServerGroup";
    private static final String LDAPBaseDN			 = "LDAPBaseDN";
    private static final String LDAPSSLEnabled		 = "LDAPSSLEnabled";    
    private static final String LDAPNTLMRealm		 = "LDAPNTLMRealm";    
	private static final String LDAPBindDN			 = "LDAPBindDN";
	private static final String LDAPPassword		 = "LDAPPassword";	
	private static final String LDAPAuthenticationType	 = "LDAPAuthenticationType";	
	private static final String LDAPExampleLabel     = "LDAPExample";
	private static final String LDAPSSLLabel         = "LDAPSSLLabel";
	private static final String LDAPNTLMRealmLabel   = "LDAPNTLMRealmLabel";    
	private static final String LDAPBindDNLabel      = "LDAPBindDNLabel";
	private static final String LDAPUserNameLabel    = "LDAPUserNameLabel";
	private static final String LDAPPasswordLabel    = "LDAPPasswordLabel";
	
    /* Form widgets */
    private PTextField m_LDAPServerAddress = null;
    /**
     * Any of these may stay null when the screen definition lacks the widget, which is why every
     * later use checks for null first.
     */
    private PTextField m_LDAPServerPort = null;
    private PTextField m_LDAPServerGroup = null;
    private PTextField m_LDAPBaseDN = null;
    private PTextField m_LDAPBindDN = null;
    private PTextField m_LDAPPassword = null;    
    private PLabel m_LDAPSSLLabel = null;
    private PLabel m_LDAPUserNameLabel = null;
    private PLabel m_LDAPBindDNLabel = null;
    private PLabel m_LDAPPasswordLabel = null;
    private PLabel m_LDAPExample = null;
    private PCheckBox m_LDAPSSLEnabled = null;    
    private PLabel m_LDAPNTLMRealmLabel = null;
    private PTextField m_LDAPNTLMRealm = null;    
    
	/**
	 * The first two equal the names LDAPConfirmPasswordHelper passes to its base helper.
	 */
	private final String CONFIRM_PASSWORD = "confirmldappassword";	
	private final String LABEL_CONFIRM = "confirmlabel";
	private final String CHANGE_PASSWORD = "CHANGE_PASSWORD";
	
    /**
     * Built with the one-argument constructor, so its authentication type always follows the
     * ldapauthenticationtype configuration variable.
     */
    private ConfirmPasswordHelper m_passwordHelper = null;
    
    /**
     * Constructor
     */
    public LDAPDirectoryServer()
    {
    	m_passwordHelper = new LDAPConfirmPasswordHelper(this);	    	
    }
    
    /**
     * Initializes the controls and subscribes to configuration changes.
     */
    public void init()
    {
        super.init();
        
        // Controls are bound and laid out by setInfo before the helper initialises, so anything
        // the helper's init writes comes after that first layout.
        initControls();                
        
        m_passwordHelper.init();

        // The same pair is unsubscribed in removeAll; update acts only on message 19.
        subscribe(4, 19);
    }

    /**
     * Initializes the controls on the screen.
     */
    protected void initControls()
    {
        Widget w = null;
        w = findWidgetVariable(LDAPServerAddress);
        // Each field is bound only when the widget exists, has the expected type and has a
        // component, so a mismatched definition leaves the field null rather than failing the
        // cast.
        if (w != null && w.getType() == WidgetType.EDITBOX && w.getComponent() != null)
        {
            m_LDAPServerAddress = (PTextField)w.getComponent();
        }

        w = findWidgetVariable(LDAPServerPort);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.getComponent() != null)
        {
            m_LDAPServerPort = (PTextField)w.getComponent();
        }

        w = findWidgetVariable(LDAPServerGroup);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.getComponent() != null)
        {
            m_LDAPServerGroup = (PTextField)w.getComponent();
        }

        w = findWidgetVariable(LDAPBaseDN);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.getComponent() != null)
        {
            m_LDAPBaseDN = (PTextField)w.getComponent();
        }

        w = findWidgetVariable(LDAPSSLEnabled);
        if (w != null && w.getType() == WidgetType.CHECKBOX && w.getComponent() != null)
        {
            m_LDAPSSLEnabled = (PCheckBox)w.getComponent();            
            
	        // When ProvisioningServer reports inVC2mode, the SSL checkbox and the realm, bind DN,
	        // password and authentication-type controls are disabled but still bound and shown.
	        if( ProvisioningServer.instance().inVC2mode() )
	        {
	        	m_LDAPSSLEnabled.setEnabled(false);
	        }
        }

        w = findWidgetVariable(LDAPNTLMRealm);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.getComponent() != null)
        {
            m_LDAPNTLMRealm = (PTextField)w.getComponent();            
	        if( ProvisioningServer.instance().inVC2mode() )
	        {
	        	m_LDAPNTLMRealm.setEnabled(false);
	        }
        }

        w = findWidgetVariable(LDAPBindDN);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.getComponent() != null)
        {
            m_LDAPBindDN = (PTextField)w.getComponent();
            if( ProvisioningServer.instance().inVC2mode() )
            {
            	m_LDAPBindDN.setEnabled(false);
            }
        }

        w = findWidgetVariable(LDAPPassword);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.getComponent() != null)
        {
            m_LDAPPassword = (PTextField)w.getComponent();
            
            if( ProvisioningServer.instance().inVC2mode() )
            {
            	m_LDAPPassword.setEnabled(false);
            }
            
        }

        w = findWidgetVariable(LDAPAuthenticationType);
        if (w != null && w.getType() == WidgetType.CHOICEBOX && w.getComponent() != null)
        {
            // The authentication choice box is not kept in a field; it is only looked up here to
            // be disabled in that mode.
            if( ProvisioningServer.instance().inVC2mode() )
            {
            	w.getComponent().setEnabled(false);
            }
            
        }

        w = findWidgetVariable(LDAPExampleLabel);
        if (w != null && w.getType() == WidgetType.LABEL && w.getComponent() != null)
        {
            m_LDAPExample = (PLabel)w.getComponent();
        }

        w = findWidgetVariable(LDAPSSLLabel);
        if (w != null && w.getType() == WidgetType.LABEL && w.getComponent() != null)
        {
            m_LDAPSSLLabel = (PLabel)w.getComponent();
        }

        w = findWidgetVariable(LDAPNTLMRealmLabel);
        if (w != null && w.getType() == WidgetType.LABEL && w.getComponent() != null)
        {
            m_LDAPNTLMRealmLabel = (PLabel)w.getComponent();
        }

        w = findWidgetVariable(LDAPBindDNLabel);
        if (w != null && w.getType() == WidgetType.LABEL && w.getComponent() != null)
        {
            m_LDAPBindDNLabel = (PLabel)w.getComponent();
        }
        
        w = findWidgetVariable(LDAPUserNameLabel);
        if (w != null && w.getType() == WidgetType.LABEL && w.getComponent() != null)
        {
            m_LDAPUserNameLabel = (PLabel)w.getComponent();
        }
        
        w = findWidgetVariable(LDAPPasswordLabel);
        if (w != null && w.getType() == WidgetType.LABEL && w.getComponent() != null)
        {
            m_LDAPPasswordLabel = (PLabel)w.getComponent();
        }


        // A null stored type matches neither ANONYMOUS nor BASIC in setInfo and so gets the NTLM
        // layout.
        String strAuth = getConfigVar("ldapauthenticationtype");
        setInfo( strAuth );
    }
    
        
    /**
     * Callback method for when an action is performed on a widget.
	 * @param  e ActionEvent that occurred.
     */
    public void actionPerformed(ActionEvent e)
    {
		// Events are ignored: a null event or source returns early and any other event falls
		// through with no action.
		if(e == null || e.getSource() == null)
			return;
    }

    /**
     * Callback method for when a new message is received.
     * @param msg the received message
     */
    public void update(Message msg)
    {
        switch (msg.getIdentifier())
        {
			case 19:
				// Message 19 is treated as a variable name followed by its new value; with fewer
				// than two parameters it is ignored.
				if( msg.parameterCount() > 1 )
				{
					String config = msg.parameterAt(0);
					
					// A credential change re-reads the stored type and redraws, because
					// setBASICConfig and setNTLMConfig reload those values into the fields.
					if ( "ldapbasedn".equals(config) || "ldapbinddn".equals(config) ||
						 "ldapuserid".equals(config) || "ldappassword".equals(config) ||
						 "ldapbasicpassword".equals(config) ) 
					{
						String strAuth = getConfigVar("ldapauthenticationtype");
						setInfo( strAuth );
					} 
					else 
					if( "ldapauthenticationtype".equals(msg.parameterAt(0)) )
					{
						// A type change uses the new value from the message, e.g. parameters
						// ("ldapauthenticationtype", "BASIC") switch to the BASIC layout before
						// the configuration is re-read.
						setInfo( msg.parameterAt(1) );
					}
				}
				break;
			default:
				break;
        }
    }

    /**
     * Unsubscribes the messagesubscriber from the broker.
     */
    public void removeAll()
    {
        super.removeAll();
        // Undoes the subscription made in init.
        unsubscribe(4, 19);
    }

    public boolean allowScreenChange(String strNewScreen)
    {
        boolean rc = false;
        // A false from the helper stops the change before the base check runs; when it returns
        // true it has also stored a changed password.
        if( ! m_passwordHelper.checkAndUpdateValues() )
        	return false;
        
		rc = super.allowScreenChange(strNewScreen);
        
        // OnClose runs whenever the helper accepted, even if the base class refused the change.
        m_passwordHelper.OnClose();
        
        return rc;
    }
    
    /**
     * ANONYMOUS layout: hides the realm, user and password controls but leaves the base DN and
     * example label as they were.
     */
    private final void hideUserInfo() 
    {
        // Any exception stops the remaining hides silently, so later controls keep their previous
        // visibility.
        try 
        {
    		if( m_LDAPNTLMRealmLabel != null ) m_LDAPNTLMRealmLabel.setVisible(false);    	
    		if( m_LDAPNTLMRealm != null ) m_LDAPNTLMRealm.setVisible(false);
    		if( m_LDAPBindDNLabel != null ) m_LDAPBindDNLabel.setVisible(false);
    		if( m_LDAPUserNameLabel != null ) m_LDAPUserNameLabel.setVisible(false);
    		if( m_LDAPBindDN != null ) m_LDAPBindDN.setVisible(false);
    		if( m_LDAPPasswordLabel != null ) m_LDAPPasswordLabel.setVisible(false);
    		if( m_LDAPPassword != null ) m_LDAPPassword.setVisible(false);	        
         }
         catch (Exception ex) 
         {
         }
    }

    /**
     * BASIC layout: shows the example and bind DN label, fills the shared bind DN field from
     * ldapbinddn after BigBadMama.getNativeString, and fills the password from ldapbasicpassword;
     * the base DN text is not reloaded here.
     */
    private final void setBASICConfig()
    {
        String nativeName = null;
        try 
        {
    		if( m_LDAPExample != null ) 
    		{
    			m_LDAPExample.setVisible(true);
    		}
    		if( m_LDAPNTLMRealmLabel != null ) m_LDAPNTLMRealmLabel.setVisible(false);    	
    		if( m_LDAPNTLMRealm != null ) m_LDAPNTLMRealm.setVisible(false);
    		// The user name label is hidden because m_LDAPBindDN shows the bind DN in this layout
    		// and the user id in the NTLM one.
    		if( m_LDAPUserNameLabel != null ) m_LDAPUserNameLabel.setVisible(false);
    		if( m_LDAPBindDNLabel != null ) m_LDAPBindDNLabel.setVisible(true);
    		if( m_LDAPBindDN != null )
    		{
    			nativeName = ConfigurationManager.getInstance().getConfigVar("ldapbinddn");
    			nativeName = BigBadMama.getNativeString(nativeName);
    			m_LDAPBindDN.setText(nativeName);
    			m_LDAPBindDN.setVisible(true);
    		} 
    		if( m_LDAPPasswordLabel != null ) m_LDAPPasswordLabel.setVisible(true);
    		if( m_LDAPPassword != null )
    		{
    			m_LDAPPassword.setText(ConfigurationManager.getInstance().getConfigVar("ldapbasicpassword"));
    			m_LDAPPassword.setVisible(true);	        
    		}
        } 
        catch (Exception ex) 
        {
        }
    }

    /**
     * NTLM layout, also used for any type other than ANONYMOUS or BASIC: reloads the base DN from
     * ldapbasedn, hides the example, shows the realm, and reuses the bind DN field for ldapuserid.
     */
    private final void setNTLMConfig() 
    {
        String nativeName = null;
        try 
        {        
	        if( m_LDAPBaseDN != null )
	        {
		        nativeName = ConfigurationManager.getInstance().getConfigVar("ldapbasedn");
		        nativeName = BigBadMama.getNativeString(nativeName);
		        m_LDAPBaseDN.setText(nativeName);
		        m_LDAPBaseDN.setVisible(true);
			}
	        
	        if( m_LDAPExample != null ) 
	        {
				m_LDAPExample.setVisible(false);
	        }	        
	        if( m_LDAPNTLMRealmLabel != null ) m_LDAPNTLMRealmLabel.setVisible(true);    	
	        if( m_LDAPNTLMRealm != null ) m_LDAPNTLMRealm.setVisible(true);        
	        if( m_LDAPUserNameLabel != null ) m_LDAPUserNameLabel.setVisible(true);
	        if( m_LDAPBindDNLabel != null ) m_LDAPBindDNLabel.setVisible(false);
	        if( m_LDAPBindDN != null )
	        {
				nativeName = ConfigurationManager.getInstance().getConfigVar("ldapuserid");
				nativeName = BigBadMama.getNativeString(nativeName);
				m_LDAPBindDN.setText(nativeName);
				m_LDAPBindDN.setVisible(true);
	        }
	        if( m_LDAPPasswordLabel != null ) m_LDAPPasswordLabel.setVisible(true);
	        // The password shown here comes from ldappassword, the same variable
	        // LDAPConfirmPasswordHelper compares against as a hash for NTLM.
	        if( m_LDAPPassword != null )
	        {
				m_LDAPPassword.setText(ConfigurationManager.getInstance().getConfigVar("ldappassword"));
				m_LDAPPassword.setVisible(true);	        
	        }
        } 
        catch (Exception ex) 
        {
        }
    }

    /**
     * Comparison ignores case, e.g. "basic" selects setBASICConfig and "plain" falls through to
     * setNTLMConfig.
     */
    private void setInfo( String authType )
    {
		if( "ANONYMOUS".equalsIgnoreCase(authType) )
		{
			hideUserInfo() ;
		}
		else if( "BASIC".equalsIgnoreCase(authType) )
		{
			setBASICConfig() ;
		}
		else
		{
			setNTLMConfig() ;
		}    	
    }
    
    
}
