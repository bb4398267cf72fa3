package rallavex.configuration;

import rallavex.constants.ConfigNames;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IContent;
import rallavex.interfaces.IPeople;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Used when the state of options has changed to let us know when
 * we need to update the config for other areas.
 */
final class ConfigOptions extends ConfigDefaultItem
{
	private String m_prevBaseKeyValue = Configuration.get("mpenabled");
	
	//
	// If option keys change, update our key list, intercept the change and:
	//
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;

		Trace.traceDebug(this, "OnChange  option " + sVarName + " to " + sVarValue);
	
		if(sVarName.equals("mpenabled"))
		{
			// A change in the base key means all keys may be new.
			for ( int index = 1;
			      index < ConfigNames.OPTIONKEYS.length; 
			      index++ )
			{
				bResult = Configuration.set( ConfigNames.OPTIONKEYS[index][0], sVarValue );
				getManager().postVarChangedMsg(  ConfigNames.OPTIONKEYS[index][0], sVarValue ); // fake a notify event
			}

			// update the settings that depend on the options
			updateforAvaya();
			
			// This must run after the keys are written, because it reads isFeatureEnabled for each
			// key.
			updateCFSLogFile(sVarValue);
			updateforVGAInput(objUI);
			updateForSecondMonitor(objUI);	
			updateForPeoplePlusContent(objUI);
			updateForHDVideoIO(objUI);

		   	// Apply configured speed key choices (if they have changed)
		   	PVector vecSelectedSpeeds = ConfigurationChoice.getChoices("speeds");
		    getManager().handleSpeedChoice(vecSelectedSpeeds);
		}
		return bResult;
	}
	
	/**
	 * handle some settings that need to change their value depending on
	 * Avaya is enabled 
	 */
	private void updateforAvaya()
	{
		PVector vecGKChoices					 = null;
		
		getManager();
		ConfigurationManager.getInstance();
		if(ConfigurationManager.isAvayaEnabled())
		{
			vecGKChoices = ConfigurationChoice.getChoices("gatekeeperenable");
			
			if(null != vecGKChoices)
			{
				if(vecGKChoices.indexOf("pinspecify") == -1)
				{
					// pinspecify is inserted at position 3 only when absent, so repeated changes
					// add it once.
					vecGKChoices.insertElementAt("pinspecify", 3);
		    		ConfigurationChoice.saveChoices("gatekeeperenable", vecGKChoices);
				}
			}
		}
		else
		{
			vecGKChoices = ConfigurationChoice.getChoices("gatekeeperenable");
			
			if(null != vecGKChoices)
			{
				if(vecGKChoices.indexOf("pinspecify") >= 0)
				{
					vecGKChoices.removeElement("pinspecify");
		    		ConfigurationChoice.saveChoices("gatekeeperenable", vecGKChoices);
				}
			}
			
			// if the pin is enabled, then change it to Off
			String valueofGatekeeper = ConfigurationManager.getInstance().getConfigVar("gatekeeperenable", 0);
			// When Avaya is off, a stored pinspecify value is no longer a listed choice, so it
			// becomes Off.
			if (valueofGatekeeper.equalsIgnoreCase("pinspecify")) {
 				ConfigurationManager.getInstance().setConfigVar("gatekeeperenable", "Off", false);
			}
		}
	}
    /**
     * Records which option keys are active in the cfs_keyresults config value.
     * This is to help CFS with keys queries.
     * @param sVarValue the base option key.
     */
    private void updateCFSLogFile(String sVarValue)
    {
        // The line format is the base key, the count, then the key names. For example, base "K"
        // with active keys A and B gives "K,2,A,B". With an empty base or no active key the count
        // is 1 and "None" is appended, as in "K,1,None".
        String line = sVarValue + ",";
        PVector optionsOn = new PVector();
       
        // Loop through all of the option keys and figure out which ones are active.
    	for(int index = 0; index < ConfigNames.OPTIONKEYS.length; index++) 
		{
			getManager();
			if (ConfigurationManager.getInstance().isFeatureEnabled(ConfigNames.OPTIONKEYS[index][0])) 
			{
				optionsOn.add(ConfigNames.OPTIONKEYS[index][1]);
			}		
		}

 	   // Record results
        if (sVarValue.length() > 0 && optionsOn.size() > 0)
        {
            line += optionsOn.size();   // Pad front with count of options  
        }      
        else
        {
            line += 1;   // Pad front with count of options  ('No options') case
            optionsOn.add("None");
        }
        for (int index = 0; index < optionsOn.size(); index++)
        {
            line += ",";
            line += optionsOn.toString(index);
        }   
        Configuration.set("cfs_keyresults", line);
        
    }
	
	/**
     * Handle the setting of the VGA input mode to audio when the VGA is
     * disallowed by the options.
	 */
	private void updateforVGAInput(IConfigUserFeedback objUI)
	{
		
    	if(FeatureSet.isSystemEmbeddedVisualConcertCapable())
    	{
    	    getManager();
    	    ConfigurationManager.getInstance();
        
    	    if(! ConfigurationManager.isVGAINEnabled())
    	    {
    	    	setConfigVar("linein1mode", "AUDIO_MIXER", true, objUI);
    	    }
    	}
	}
	
	/**
     * Handle the setting of the Second Monitor option.
     * If the option is disabled, Monitor2 display set to OFF.
	 */
	private void updateForSecondMonitor(IConfigUserFeedback objUI)
	{
	    getManager();
	    
	    if (!ConfigurationManager.isSecondMonitorEnabled() 
	        && !"Off".equalsIgnoreCase(getManager().getConfigVar("monitor2display")))
	       
	    {
	    	setConfigVar("monitor2display", "Off", true , objUI);
	    }
	}
	
	/**
     * Handle the setting of the PeoplePlusContent option.
     * If the option is disabled, set the alternate camera to people where applicable
     * if the option is enabled, set everything to content
	 */
	private void updateForPeoplePlusContent(IConfigUserFeedback objUI)
	{
        if (FeatureSet.isOptionKeyRequiredForPPCIPContent())
        {  
			// With the option disabled, every camera set to Content is returned to People. Types
			// 25 and 26 write without validation.
			if( !ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled"))
			{
				if(getConfigVar("cameracontent1").equals("Content"))
				{
					setConfigVar("cameracontent1", "People", true, objUI);
				}
				
				if (SystemType.getType() == 21 || SystemType.getType() == 23)
				{
					if(getConfigVar("cameracontent2").equals("Content"))
					{	
						setConfigVar("cameracontent2", "People", true, objUI);
					}
					if(getConfigVar("cameracontent3").equals("Content"))
					{	
						setConfigVar("cameracontent3", "People", true, objUI);
					}
				}
				
				if (SystemType.getType() == 25 || SystemType.getType() == 26)
				{
					if (getConfigVar("cameracontent2").equals("Content"))
					{
							ConfigurationManager.getInstance().setConfigVarWithoutValidation("cameracontent2", 
							"People", true, objUI);
					}
					if (getConfigVar("cameracontent3").equals("Content"))
					{
							ConfigurationManager.getInstance().setConfigVarWithoutValidation("cameracontent3", 
							"People", true, objUI);
					}
				}
			}
			else if(ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled") &&
			        ConfigurationManager.getInstance().isStartupConfigDone())
			{
				if (SystemType.getType() == 22 || 
				    SystemType.getType() == 24 ||
					SystemType.getType() == 29)
				{
					if(getConfigVar("cameracontent1").equals("People"))
					{
						IContent content = null;
						
						if(InterfaceStore.getInstance().get("IContent") != null)
						{
							content = (IContent)
							InterfaceStore.getInstance().get("IContent");
						}
						
						boolean bSetValue = true;
						if (content != null)
						{
							// If content is being previewed, camera 1 is left as People.
							if (content.isPreviewing())
								bSetValue = false;
						}
						if (bSetValue)
							setConfigVar("cameracontent1", "Content", true, objUI);
					}
				}
				else if (SystemType.getType() == 21 || SystemType.getType() == 23)
				{
					if(getConfigVar("cameracontent3").equals("People"))
					{
						setConfigVar("cameracontent3", "Content", true, objUI);
					}
				}
				else if (SystemType.getType() == 25 || SystemType.getType() == 26)
				{
					if(getConfigVar("cameracontent2").equals("People") ||
							getConfigVar("cameracontent3").equals("People"))
					{
						IPeople people = null;
						
						if(InterfaceStore.getInstance().get("IPeople") != null)
						{
							people = (IPeople)
							InterfaceStore.getInstance().get("IPeople");
						}
						
						boolean bSetValue = true;
						if(people != null)
						{
							// Running VCR or Aux1 as people blocks the switch. Without an IPeople
							// interface, a primary camera of 2 or 3 blocks it instead.
							if(people.isVcrCurrentlyRunningAsPeople() || people.isAux1CurrentlyRunningAsPeople())
								bSetValue = false;
						}
						else
						{							
							if(getConfigVar("primarycamera").equals("2") || getConfigVar("primarycamera").equals("3"))
							{
								bSetValue = false;
							}
								
						}
						
						// Both alternate cameras change together, and only once the UI is ready.
						if(bSetValue && SystemSetting.isUIReady())
						{
								ConfigurationManager.getInstance().setConfigVarWithoutValidation("cameracontent2", 
								"Content", true, objUI);

								ConfigurationManager.getInstance().setConfigVarWithoutValidation("cameracontent3", 
								"Content", true, objUI);

						}
					}
					else if(getConfigVar("cameracontent2").equals("Content") ||
							getConfigVar("cameracontent3").equals("Content"))
					{
						Trace.traceDebug("PRIMARY CAMERA: " + getConfigVar("primarycamera"));
						
						// an alternate camera is the primary one, so it must stay people
						if(getConfigVar("primarycamera").equals("2") || getConfigVar("primarycamera").equals("3"))
						{
								ConfigurationManager.getInstance().setConfigVarWithoutValidation("cameracontent2", 
								"People", true, objUI);

								ConfigurationManager.getInstance().setConfigVarWithoutValidation("cameracontent3", 
								"People", true, objUI);
						}
					}
				}
			}
        }
	}
	
	/**
     * Handle the setting of the HD Video I/O option.
     * If the option is disabled, Monitor2 display set to OFF.
	 */
	private void updateForHDVideoIO(IConfigUserFeedback objUI)
	{
	    // Monitor2 is forced Off only when it is not already Off and the HD key is required but
	    // absent.
	    if (!getConfigVar("monitor2display").equals("Off") 
	        && FeatureSet.isOptionKeyRequiredForHDVideoIO()
	        && !ConfigurationManager.isHDVideoIOEnabled())
	    {
	    	setConfigVar("monitor2display", "Off", true , objUI);
	    }
	}
}
