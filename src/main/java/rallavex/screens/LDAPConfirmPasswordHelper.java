/*
 * Ties the LDAP password field to the stored LDAP password, picking which stored variable to use
 * from the authentication type. The type comes from the constructor argument when it is one of
 * four accepted names. Otherwise it is read from the ldapauthenticationtype configuration variable
 * on every call. NTLM pairs with ldappassword and compares a hash of the entry, obtained from the
 * security manager in the interface store; every other type pairs with ldapbasicpassword and
 * compares plain text. init fills the field after the base helper is set up, and
 * checkAndUpdateValues demands confirmation only for a changed password before writing it back.
 */
package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;

public class LDAPConfirmPasswordHelper extends ConfirmPasswordHelper 
{
	/* Constants */
	private final static String	CONFIG_NAME      = "dummyldappassword";
	private final static String PW_WIDGET_LABEL  = "LDAPPassword";
	private final static String CONFIRM_PASSWORD = "confirmldappassword";
	private final static String LABEL_CONFIRM    = "confirmlabel";
	/**
	 * Set only by the two-argument constructor for an accepted type; while false,
	 * getAuthenticationType consults configuration on each call, so later changes to
	 * ldapauthenticationtype take effect.
	 */
	private boolean m_bAuthenticationSpecified   = false;
	private String  m_sAuthenticationMethod      = "" ;
	
	public LDAPConfirmPasswordHelper(ContentPanel contentPanel)
	{
		super(contentPanel, CONFIG_NAME, PW_WIDGET_LABEL, null, CONFIRM_PASSWORD, LABEL_CONFIRM);
	}
	
	public LDAPConfirmPasswordHelper(ContentPanel contentPanel, String authtype)
	{
		this( contentPanel );
		// Matching ignores case but the caller's spelling is kept, e.g. "basic" is stored as
		// "basic"; any other value, such as "KERBEROS", leaves the flag false.
		if( authtype.equalsIgnoreCase("NTLM") ||
				authtype.equalsIgnoreCase("ANONYMOUS") ||
				authtype.equalsIgnoreCase("BASIC") ||
				authtype.equalsIgnoreCase("PLAIN") )
		{
			m_bAuthenticationSpecified = true;
			m_sAuthenticationMethod = authtype;
		}
	}
	
	public void init()
	{
		super.init();
		
		// Set the real LDAP password.
		String authType = getAuthenticationType();
		// NTLM selects ldappassword; BASIC, PLAIN, ANONYMOUS and anything else select
		// ldapbasicpassword.
		String sVarName = (authType.equalsIgnoreCase("NTLM")) ? "ldappassword" : "ldapbasicpassword";
		String strPassword = ConfigurationManager.getInstance().getConfigVar(sVarName);

		// A null or empty stored value leaves the field as the base init left it.
		if (strPassword != null && strPassword.length() > 0)
		{
			m_textPasswordField.setText(strPassword);
		}
	}
	
	public String getAuthenticationType()
	{
		String authType ;
		if( m_bAuthenticationSpecified )
		{
			authType = m_sAuthenticationMethod ;
		}
		else
		{
			authType = ConfigurationManager.getInstance().getConfigVar("ldapauthenticationtype");
		}
		return authType ;
	}
	
	////////////////////////////////////////////////////////////////////////
	/*
	 * For NTLM the stored value is an MD4 hash, so the new password is hashed before comparing.
	 */
	public boolean checkAndUpdateValues()
	{
		return checkAndUpdateValues ( true );
	}
	/**
	 * With bUpdate false only the check runs and nothing is saved; the result is true when the
	 * entry is unchanged or confirmed.
	 */
	public boolean checkAndUpdateValues( boolean bUpdate )
	{
		boolean rc = true;
		String authType = getAuthenticationType();
		String sVarName = (authType.equalsIgnoreCase("NTLM")) ? "ldappassword" : "ldapbasicpassword";
		
		boolean bHashedPassword = authType.equalsIgnoreCase("NTLM");

		// an unchanged password needs no confirmation
		String szCurrentPassword = ConfigurationManager.getInstance().getConfigVar(sVarName);
		String szNewPassword = m_textPasswordField.getText().trim();
		String szConfirmPassword = m_textConfirmField.getText().trim();
		
		String szNewPassword2Compare = szNewPassword ;
		if( bHashedPassword )
		{
			ISecurityManager SECURITY_MGR = (ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");
			szNewPassword2Compare = SECURITY_MGR.generateMD4Hash( szNewPassword );
		}
		
		// An entry equal to the stored value passes even when the confirm field is empty or
		// different, since the mismatch branch is skipped.
		if( szNewPassword2Compare.equals(szCurrentPassword))
			rc = true;
		else if( m_widgetConfirm.isVisible() &&
			(! szNewPassword.equals(szConfirmPassword) ) )
		{
			// A mismatch is reported only while the confirm widget is visible; the translated
			// message shows for 20000 ms, only the confirm field is cleared, and false makes the
			// caller stay on the screen.
			PopupFrame.getInstance().showMessageBox(
			LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"), null, null, 20000L);			
			m_textConfirmField.setText("");
			redraw();
			rc = false ;
		}
		
		// Only a changed password is written, and it is the trimmed plain entry, not the hash,
		// that goes to m_pwdConfigName.
		if( rc && bUpdate && ( !szNewPassword2Compare.equals(szCurrentPassword) ) )
		{
			ConfigurationManager.getInstance().setConfigVar( m_pwdConfigName, szNewPassword, true, null );
			szNewPassword =null ;
		}
		
		return rc ;
	}
	

	/**
	 * Repeats the comparison of checkAndUpdateValues without reading the confirm field or writing
	 * configuration.
	 */
	protected boolean isNewPasswordSame()
	{
		String authType = getAuthenticationType();
		String sVarName = (authType.equalsIgnoreCase("NTLM")) ? "ldappassword" : "ldapbasicpassword";
		
		boolean bHashedPassword = authType.equalsIgnoreCase("NTLM");

		String szCurrentPassword = ConfigurationManager.getInstance().getConfigVar(sVarName);
		String szNewPassword = m_textPasswordField.getText().trim();
		
		String szNewPassword2Compare = szNewPassword ;
		if( bHashedPassword )
		{
			ISecurityManager SECURITY_MGR = (ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");
			szNewPassword2Compare = SECURITY_MGR.generateMD4Hash( szNewPassword );
		}

		if( szNewPassword2Compare.equals(szCurrentPassword))
			return true;
		else
			return false; 
	}
	
}
