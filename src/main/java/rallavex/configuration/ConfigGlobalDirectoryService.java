/*
 * Validates enabling the LCS directory and reacts to changes of global directory URLs and enable
 * flags. Editing a URL marks an other-GDS change as in progress and switches off the matching
 * directory enable flag. Setting an enable flag to False clears the in-progress mark.
 */
package rallavex.configuration;

import rallavex.constants.SIPRegistrarStatus;

/**
 * validates changes to the global directory settings.
 *
 */
final class ConfigGlobalDirectoryService extends ConfigDefaultItem
{
	/**
	 * Don't allow LCS setting if there is no SIP capability.
	 *
	 * {@inheritDoc}
	 */
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);
                
		if (bResult)
		{
			if (sVarName.equals("enablelcsdirectory")
					&& sVarValue.equalsIgnoreCase("True")
			)
			{
				// Only enabling is checked: it needs SIP to be enabled and LCS to be available,
				// while False passes with the base result.
				if (!SIPRegistrarStatus.isSIPEnabled() || !SIPRegistrarStatus.isMicrosoftLCSAvailable())
				{	
					objUI.showMessage(sVarName, sVarValue, "SIP_NOT_ENABLED", 3000, true);
					bResult = false;
				}
                                else
                                    bResult = true; // all good
                        }
		}

		return bResult;
	}

	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
	    if ((null != sVarName) && (sVarName.length() > 0))
	    {
                ConfigurationManager myMgr = ConfigurationManager.getInstance();
	        if (sVarName.startsWith("globaldirectoryurlsp") || sVarName.startsWith("globaldirectoryurl"))
	        {
	            // The last character selects the enable flag. For example, globaldirectoryurl3
	            // gives 3 and maps to globaldirectoryenabled3, and a non-digit ending gives -1 and
	            // maps to the unnumbered flag. Endings 0 or 5 to 9 leave configEnable null.
	            char ch = sVarName.charAt(sVarName.length() - 1);
                    int num = Character.digit(ch, 10); 
                    String configEnable = null;

                    switch(num)
		    {
                        case -1: configEnable = "globaldirectoryenabled";
                                 break;
		        case 1:  configEnable = "globaldirectoryenabled1";
                                 break;
		        case 2:  configEnable = "globaldirectoryenabled2";
                                 break;
		        case 3:  configEnable = "globaldirectoryenabled3";
                                 break;
		        case 4:  configEnable = "globaldirectoryenabled4";
                                 break;
		    }
                    
		    // The in-progress mark is set before the enable flag is cleared.
		    myMgr.setOtherGDSChangeInProgress(true);
                    //If the phone book being edited is the one currently active
                    //deactivate it.
                    if (myMgr.getConfigVarBoolean(configEnable))
                    {
                        // This is stored with no feedback object, so no user messages are passed
                        // along for it.
                        myMgr.setConfigVar(configEnable, "False", true, null);
                        
                    }
                }
	        else
                if (sVarName.startsWith("globaldirectoryenabled"))
                { 
                    if ((null != sVarValue) && (sVarValue.length() > 0))
                    {
                        // Only False clears the mark; True or an empty value leaves it as it is.
                        if (sVarValue.equalsIgnoreCase("False"))
                            myMgr.setOtherGDSChangeInProgress(false);
                    }
                }
	    }
	    
	    // onChange always reports success.
	    return true;
	}

}
