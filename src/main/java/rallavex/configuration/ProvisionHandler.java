package rallavex.configuration;

/**
 * Handles changes of provisioning related config vars.
 */
final class ProvisionHandler extends ConfigDefaultItem {
	/**
	 * Every onChange sets this, and this class never clears it.
	 */
	boolean bProvisionRestartNeeded = false;
	ConfigurationManager cfgMgr = ConfigurationManager.getInstance();

	public ProvisionHandler() {
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI) {
		boolean bResult = true;
		// Flag that a provisioning restart is needed
		bProvisionRestartNeeded = true;

		// Keep the xmpppassword set to the same value as the LDAP password.
		if (sVarName.equals("ldappassword") || sVarName.equals("dummyldappassword")) {
			// set the xmpppassword.
			bResult = setConfigVar("xmpppassword",sVarValue,true,objUI);
		}

		// This is false only when setting xmpppassword fails. The restart flag is set either way.
		return bResult;
	}
}
