package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

//
// Handler for automatic media source changes of Weatherman
//
final class ConfigWeatherman extends ConfigDefaultItem
{
    /**
     * Callback invoked when a config variable's value has changed.
     *
     * @param sVarName - variable name that changed
     * @param sVarValue - the new value of the variable.
     * @param objUI - user feedback helper
     * @return success
     */
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {	
    	// Always check whether any other camera is set to content
    	//
    	PVector vecSource = new PVector();
    	// Any change rebuilds the whole list from the current camera settings rather than applying
    	// only that variable.
    	PVector currentSources = ConfigurationChoice.getChoices("weathermanmediasource");
    	
    	// Add cameras to source list when they are set to Content
    	//
    	if(ConfigurationManager.getInstance().getConfigVar("cameracontent1").equals("Content")) 	{vecSource.add("Camera2");}
    	// Offset by one: cameracontentN controls CameraN+1. Cameras above Camera2 are added only
    	// when the feature set allows that many cameras.
    	if(FeatureSet.getMaxNumberOfCameras() > 2 && ConfigurationManager.getInstance().getConfigVar("cameracontent2").equals("Content"))	{vecSource.add("Camera3");}
    	if(FeatureSet.getMaxNumberOfCameras() > 3 && ConfigurationManager.getInstance().getConfigVar("cameracontent3").equals("Content")) 	{vecSource.add("Camera4");}
    	if(FeatureSet.getMaxNumberOfCameras() > 4 && ConfigurationManager.getInstance().getConfigVar("cameracontent4").equals("Content")) 	{vecSource.add("Camera5");}
    	
    	// At least one choice should always exist
    	//
    	if(vecSource.isEmpty())
    	{
            // "None" keeps the choice list from ever being empty.
            vecSource.add("None");
    	}
    	// If a change was made then update the choice list
    	//
    	if (!vecSource.equalTo(currentSources))
    	{
            // Saved only when the list differs. A failed save is only traced, and the change still
            // succeeds.
            if (!ConfigurationChoice.saveChoices("weathermanmediasource", vecSource))
            {
                Trace.traceDebug(this, "Unable to update weatherman media sources");
            }
      	}
     	return true;
    }


    //
    // Determine if this config item is valid
    //
    public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        // init result
        boolean bResult = super.isValid(sVarName, sVarValue, objUI);
        // Defers fully to the default validation.
        return bResult;
	}
    /**
     * Any name other than Camera2 to Camera5, including an unknown one, gives 1.
     */
    private int ConvertSourceName(String camName)
    {
    	int nCamNumber = 1;
        if (camName.equals("Camera1"))
        {
        	nCamNumber = 1;
        }
        else if (camName.equals("Camera2"))
        {
        	nCamNumber = 2;
        }
        else if (camName.equals("Camera3"))
        {
        	nCamNumber = 3;
        }
        else if (camName.equals("Camera4"))
        {
        	nCamNumber = 4;
        }
        else if (camName.equals("Camera5"))
        {
        	nCamNumber = 5;
        }

    	return nCamNumber;	
    }
}
