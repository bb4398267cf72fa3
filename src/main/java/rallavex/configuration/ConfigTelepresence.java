/*
 * Adjusts configuration when the telepresence model or the primary camera changes. It tags
 * systemsoftwareversion with the model name and adds or removes model-specific entries in choice
 * lists, which are read and saved through ConfigurationChoice. Before a choice is removed, a
 * variable currently holding it is moved to a fallback value. Which camera aspect-ratio and RS-232
 * lists are edited depends on SystemType, and on other system types those edits are skipped.
 */
package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * class for configuring telepresence models
 */

final class ConfigTelepresence
    extends ConfigDefaultItem
{
    final static boolean DEBUG_OUTPUT = false;

    /**
     * Offered in the dviresolution choices only while the model is RPX.
     */
    static final String RES_1400_1050 = "60HZ1400x1050";

    /**
     * Entry i holds the aspect-ratio variable for camera number i + 1.
     */
    static final String[] cameraAspectRatioFilesRoosevelt = 
    {
    	"cameraaspectratio", "cameraaspectratio1", "cameraaspectratio2", "cameraaspectratio3", "cameraaspectratio4" // Roosevelt
    };
    static final String[] cameraAspectRatioFilesIke =
    {
    	"cameraaspectratio", "cameraaspectratio1", "cameraaspectratio2", "cameraaspectratio3" // Eisenhower
    };

    /**
     * RS-232 variables that receive the camera choice while the model is RPX.
     */
    static final String[] rs232ModeFilesRoosevelt =
    {
    	"rs232controlpass2", "rs232controlpass3"
    };
    static final String[] rs232ModeFilesIke = 
    {
    	"rs232controlpass1"
    };

    /**
     * Handles value changing.
     */
    public boolean onChange( String strName, String strValue, IConfigUserFeedback objUI )
    {
        boolean bResult = true;
	// Only telepresence and primarycamera are handled; any other name returns true.
	if (strName.equals("telepresence")) 
	{
            bResult = handleTelepresenceChange (strValue);
	}
	else if (strName.equals("primarycamera")) 
	{
            bResult = handlePrimaryCameraChange (strValue);
	}
	return bResult;
    }

    /**
     * handle the case where the telepresence model changes
     */
    protected final boolean handleTelepresenceChange (String strValue)
    {
        boolean bResult = true;

	updateSoftwareVersionString (strValue);
        int primaryCamera = getConfigVarInt ("primarycamera");
        addRemoveRpxCameraAspectRatio (strValue, primaryCamera);
	addRemovePanasonicCameraConfig (strValue);
	// dviresolution was already edited inside addRemoveRpxCameraAspectRatio; this second pass
	// finds the choice already present or absent and changes nothing.
	addRemoveDviResolution (strValue);

	return bResult;
    }

    /**
     * handle the case where the primary camera number changes
     */
    protected final boolean handlePrimaryCameraChange (String strValue)
    {
        boolean bResult = true;

        String strTelepresenceModel = getConfigVar ("telepresence");
	// Re-applies the aspect-ratio choices for the current model using the new camera number.
	addRemoveRpxCameraAspectRatio (strTelepresenceModel, rallavex.util.Math.atoi (strValue));

	return bResult;
    }

    /**
     * update the systemsoftwareversion string with the telepresence model
     */
    private void updateSoftwareVersionString (String strTelepresenceModel)
    {
        // Example: version "abc RPX" with model "flex" strips " RPX" and appends " FLEX", giving
        // "abc FLEX". A model of "None" or empty only strips the old tag, and an unknown model is
        // traced and leaves the version unchanged.
        String strModel = "";

        // normalize telepresence model
	if (strTelepresenceModel.length () > 0)
	{
            strModel = strTelepresenceModel.toUpperCase ();
            if (strModel.equals ("NONE"))
            {
                strModel = "";
            }
            else
            {
                if (!strModel.equals ("RPX") && !strModel.equals ("FLEX"))
                {
	            Trace.traceDebug (this,
			    "updateSoftwareVersionString: unknown model = " + strModel);
	            return;
	        }
	    }
        }
	
	String strVersion = getConfigVar ("systemsoftwareversion");
	// Already tagged with this model, so nothing is rewritten.
	if (strModel.length () > 0 && strVersion.endsWith (strModel))
	{
	    return;
	}

	if (strVersion.endsWith ("RPX"))
	{
	    // remove the telepresence model
	    int index = strVersion.lastIndexOf ("RPX");
	    // Cutting at index - 1 also drops the space that is added before the model below.
	    strVersion = strVersion.substring (0, index - 1);
	}
	if (strVersion.endsWith ("FLEX"))
	{
	    // remove the telepresence model
	    int index = strVersion.lastIndexOf ("FLEX");
	    strVersion = strVersion.substring (0, index - 1);
	}

	// add new telepresence model to string
	if (strModel.length () > 0)
	{
	    strVersion = strVersion + " " + strModel;
        }

        setConfigVar ("systemsoftwareversion", strVersion, false, null);
    }

    /**
     * add or remove choices for RPX for camera aspect ratio
     */
    private void addRemoveRpxCameraAspectRatio (String strTelepresenceModel,
	                                    int primaryCamera)
    {
	String[] cameraAspectRatioFiles;
	// Other system types have no aspect-ratio list to edit.
	if ((SystemType.getType() == SystemType.HDX9004)
	        || (SystemType.getType() == SystemType.HDX9006))
        {
	    cameraAspectRatioFiles = cameraAspectRatioFilesRoosevelt;
	}
	else if (SystemType.getType() == SystemType.HDX8000HD)
	{
	    cameraAspectRatioFiles = cameraAspectRatioFilesIke;
	}
	else
	{
	    return;
	}

	int count = cameraAspectRatioFiles.length;

	if (strTelepresenceModel.equalsIgnoreCase ("RPX"))
	{
            // add value to camera aspect ratio
            for (int index = 0; index < count; index++)
	    {
		int cameraNumber = index + 1;
		// Only the primary camera's list offers 16:9_RPX; for example, with primaryCamera 2 only
		// cameraaspectratio1 gets it, and the others fall back to 16:9 if they held it.
		if (cameraNumber == primaryCamera)
                {
                    addChoice (cameraAspectRatioFiles [index], "16:9_RPX");
                }
                else
                {
                    removeChoice (cameraAspectRatioFiles [index], "16:9_RPX", "16:9");
	        }
	    }
            addChoice ("dviresolution", RES_1400_1050);
        }
	else
	{
            // remove value from camera aspect ratio
            for (int index = 0; index < count; index++)
	    {
                removeChoice (cameraAspectRatioFiles [index], "16:9_RPX", "16:9");
	    }
            // For any non-RPX model every list loses 16:9_RPX, and dviresolution falls back to
            // 1280x720 if it held the removed resolution.
            removeChoice ("dviresolution", RES_1400_1050, "1280x720");
	}
    }

    /**
     * add or remove panasonic configuration for RPX
     */
    private void addRemovePanasonicCameraConfig (String strTelepresenceModel)
    {
	if (strTelepresenceModel.equalsIgnoreCase ("RPX"))
	{
	    String[] rs232ModeFiles;
	    // RPX adds the camera choice to the RS-232 list for this system type; other models remove
	    // it from every port.
	    if ((SystemType.getType() == SystemType.HDX9004)
	            || (SystemType.getType() == SystemType.HDX9006))
            {
	        rs232ModeFiles = rs232ModeFilesRoosevelt;
	    }
	    else if (SystemType.getType() == SystemType.HDX8000HD)
	    {
	        rs232ModeFiles = rs232ModeFilesIke;
	    }
	    else
	    {
	        return;
	    }

            int count = rs232ModeFiles.length;
            for (int index = 0; index < count; index++)
	    {
                addChoice (rs232ModeFiles [index], "PANASONIC_CAMERA");
	    }
        }
	else
	{
            // check every rs232 control port
	    int count = 2 + FeatureSet.getNumSerialPorts();
            // Covers 2 + getNumSerialPorts() normalized names; the null fallback means a variable
            // holding the removed choice takes the first remaining entry.
            for (int index = 0; index < count; index++)
	    {
                String rs232ChoiceFile = 
                     Configuration.getNormalizedVarName ("rs232controlpass", index);
                removeChoice (rs232ChoiceFile, "PANASONIC_CAMERA", null);
            }
        }
    }

    /**
     * add or remove dvi resolution choice for telepresence model
     */
    private void addRemoveDviResolution (String strTelepresenceModel)
    {
        if (strTelepresenceModel.equalsIgnoreCase ("RPX"))
	{
            addChoice ("dviresolution", RES_1400_1050);
	}
	else
	{
            removeChoice ("dviresolution", RES_1400_1050, "1280x720");
	}
    }

    /**
     * add a new choice to a choice file, if not already added
     */
    private void addChoice (String strName, String strChoice)
    {
        // Saves only when the choice is absent, so repeated calls never duplicate it; a failed
        // save is only traced.
        PVector vecChoices = ConfigurationChoice.getChoices (strName);
        if (vecChoices.indexOf (strChoice) < 0)
        {
	    // add chioce to vector
	    vecChoices.addElement (strChoice);
	    // save choices to file
            if (!ConfigurationChoice.saveChoices (strName, vecChoices))
	    {
                Trace.traceError ("Error generating choice file: " + strName);
	    }
        }
    }

    /**
     * remove a choice from a choice file, if not already removed
     */
    private void removeChoice (String strName, String strChoice, String strDefault)
    {
        PVector vecChoices = ConfigurationChoice.getChoices (strName);
        // A variable holding the removed choice is reassigned first, to strDefault or else to
        // element 0 of the list.
        if (vecChoices.indexOf (strChoice) >= 0)
        {
	    // must change var before we remove choices
	    if (getConfigVar (strName).equals (strChoice))
	    {
		if (strDefault != null)
		{
                    setConfigVar (strName, strDefault, true, null);
		}
		else
		{
		    // default to first choice
		    setConfigVar (strName, vecChoices.toString (0), true, null);
		}
            }

	    // remove chioce from vector
	    vecChoices.removeElement (strChoice);
	    // save choices to file
            if (!ConfigurationChoice.saveChoices (strName, vecChoices))
	    {
                Trace.traceError ("Error generating choice file: " + strName);
	    }
        }
    }
}
