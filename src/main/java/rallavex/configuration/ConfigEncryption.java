package rallavex.configuration;

import rallavex.constants.SystemType;

/**
 * Validates all modifications of the encryption network setting (AdvSecurity)
 *
 */ 
final class ConfigEncryption extends ConfigDefaultItem
{
	/**
	 * Only "False" (any case) counts as disabling; every other value is treated as enabling.
	 */
	public final boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		if (!super.isValid(sVarName, sVarValue, objUI))
			return false;  // super class failed

		boolean bResult = true;

		if (sVarName.equals("encryptionenable"))
                {
                    	// Enabling is vetoed unless SystemType reports encryption capability.
                    	// Disabling is always allowed outside a call, and either change is refused
                    	// with a warning during a call.
                    	bResult = false; // veto the event
                        
                        if (SystemType.getEncryptionStatus() || sVarValue.equalsIgnoreCase("False"))
                        {
                            if (sVarValue.equalsIgnoreCase("False"))
				{
					if (ConfigurationManager.isSystemInCall())
					{
						objUI.showMessage(sVarName, sVarValue, "WARNING_ENCRYPTION_CHANGE_INVALID", -1);
						return false;
					}
					bResult = true; // all good
				}
			
				else
				{
					if (ConfigurationManager.isSystemInCall())
					{
						objUI.showMessage(sVarName, sVarValue, "WARNING_ENCRYPTION_CHANGE_INVALID", -1);
						return false;
					}
					bResult = true; // all good
				}
                        }
                }

                return bResult;
	}
        
        public String get(String sVarName, boolean bDoChecks)
        {
            String sValue = "False";
            //Only a system capable of encryption reports the stored value,
            //otherwise the value is always False.
            if (SystemType.getEncryptionStatus())
            {
                sValue = super.get(sVarName, bDoChecks);
            }
            
            return sValue;
        }
}
