/*
 * Answers hardware and feature questions for whichever system type SystemType.getType() reports at
 * the moment of each call: camera input IDs, camera, monitor and serial-port counts, many yes/no
 * feature flags, option-key rules, maximum speed and an echo-canceller field name. The class keeps
 * no mutable state; apart from the two speed constants, every answer is recomputed from SystemType
 * (and, for audio pages, SystemSetting) on each call, so results follow the current type without
 * any setup order. Some methods build on others: getLANCameraID on getAUX2CameraID,
 * isCameraPTZCapable on isFiveVideoInputsCapable, isVTXCapable and isVisualConcertCapable on
 * isConferenceLinkCapable, and hasFixedFocusCamera on hasBirdseyeCamera. Most checks compare
 * against named SystemType constants, but several compare against raw integer codes, so adding or
 * renumbering a type means checking both styles.
 */
package rallavex.constants;

/**
 * Holds only static members, so callers query it without creating an instance.
 */
public final class FeatureSet
{
public static final int LOW_END_VSX_MAX_SPEED = 768;
/**
 * getMaxSpeed returns this value whenever SystemType.isHuangHe() is false.
 */
public static final int HIGH_END_VSX_MAX_SPEED = 1920;

/* Returns document camera ID for any systems */
public static final int getDocCameraID()
{	
    // The seven listed types get -1 instead of an ID; other types get 3 when isHuangHe() is true,
    // else 2. Example: SystemType.HDX7000 gives -1, and an unlisted type with isHuangHe() false
    // gives 2. Each comparison calls getType() again rather than caching it.
    return ((SystemType.getType() == SystemType.VSX3000) ||
    		(SystemType.getType() == SystemType.VSX3000A) ||
    		(SystemType.getType() == SystemType.VSX5000) ||
    		(SystemType.getType() == SystemType.VSX6000) ||
    		(SystemType.getType() == SystemType.VSX6000A) ||
    		(SystemType.getType() == SystemType.HDX7000) ||
            (SystemType.getType() == SystemType.HDX7000HD))
            ? -1 : (SystemType.isHuangHe()?3:2);
}

/* Returns Monitor Video Camera (MVC) ID for any systems */
public static final int getVCRCameraID()
{
    // Uses the same seven types as getDocCameraID, which hands them ID 2 here. Other types get 4
    // when isHuangHe() is true, else 3. Example: an unlisted non-HuangHe type gets doc 2 and VCR
    // 3, while SystemType.VSX5000 gets doc -1 and VCR 2.
    return (SystemType.getType() == SystemType.VSX3000) ||
    		(SystemType.getType() == SystemType.VSX3000A) ||
    		(SystemType.getType() == SystemType.VSX5000) ||
    		(SystemType.getType() == SystemType.VSX6000) ||
    		(SystemType.getType() == SystemType.VSX6000A) ||
    		(SystemType.getType() == SystemType.HDX7000) ||
            (SystemType.getType() == SystemType.HDX7000HD)
            ? 2 : (SystemType.isHuangHe()?4:3);
}

/* Returns the auxiliary camera ID for any systems */
public static final int getAUXCameraID()
{
    // Eight types get -1; HDX7000 and HDX7000HD get 3 because that test runs before isHuangHe() is
    // consulted; the rest get 2 if isHuangHe(), else 4. Traced together with the two methods
    // above, an unlisted non-HuangHe type gets doc 2, VCR 3, AUX 4, and a HuangHe one gets doc 3,
    // VCR 4, AUX 2, so the three IDs stay distinct in both cases.
    return ((SystemType.getType() == SystemType.VSX3000) ||
    		(SystemType.getType() == SystemType.HDX4000HD) ||
    		(SystemType.getType() == SystemType.HDX4000) ||
    		(SystemType.getType() == SystemType.VSX3000A) ||
    		(SystemType.getType() == SystemType.VSX5000) ||
    		(SystemType.getType() == SystemType.VSX6000) ||
    		(SystemType.getType() == SystemType.VSX6000A) ||
    		(SystemType.getType() == SystemType.HDX6000HD)) ? 
    		-1 :((SystemType.getType() == SystemType.HDX7000)
                || (SystemType.getType() == SystemType.HDX7000HD))
            ? 3 : (SystemType.isHuangHe()?2:4);
}

/* Returns the second auxiliary camera ID for any systems */
public static final int getAUX2CameraID()
{
    // Fourteen types get -1 and every other type gets 5; there is no isHuangHe() branch, so only
    // those two values can come back. getLANCameraID relies on that by testing for 5.
    return (SystemType.getType() == SystemType.VSX3000) ||
		(SystemType.getType() == SystemType.HDX4000HD) ||
		(SystemType.getType() == SystemType.HDX4000) ||
		(SystemType.getType() == SystemType.HDX8000HD) ||
		(SystemType.getType() == SystemType.HDX8000) ||
		(SystemType.getType() == SystemType.VSX3000A) ||
		(SystemType.getType() == SystemType.VSX5000) ||
		(SystemType.getType() == SystemType.VSX6000) ||
		(SystemType.getType() == SystemType.VSX6000A) ||
		(SystemType.getType() == SystemType.HDX9001) ||
		(SystemType.getType() == SystemType.HDX9002) ||
		(SystemType.getType() == SystemType.HDX7000) ||
		(SystemType.getType() == SystemType.HDX7000HD) ||
		(SystemType.getType() == SystemType.HDX6000HD) ?
		-1 :
		5;
}

/* Returns the LAN camera ID for any systems */
public static final int getLANCameraID()
{
	  // When the second auxiliary input exists (ID 5), the LAN camera moves up to 6. Otherwise it
	  // takes 4 on HDX7000 and HDX7000HD and 5 everywhere else. Example: HDX9003 is not in the
	  // AUX2 list, so it gets 5 and LAN gets 6; HDX8000 gets -1, so LAN gets 5.
	  return getAUX2CameraID()==5?
			  6:
			  ((SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD)?
			  4:5);
}

//************************************************************
// Checks if the system supports FIPS 140-2 mode or not  
//************************************************************
public static final boolean IsFIPSSupported()
{
	// Only these four types report no FIPS support; any other value, including a type added later
	// to SystemType, falls to true.
	switch (SystemType.getType())
	{
		case SystemType.VSX7000:
		case SystemType.V500:
		case SystemType.VSX3000:
		case SystemType.VSX6000:
			return false;

		default:
			return true;
	}	
}


// Returns maximum number of cameras for any systems
public static final int getMaxNumberOfCameras()
{
    // Types that share a count are still listed in separate groups, so a type can be moved without
    // touching its neighbours. Example: HDX9004 gives 5 and HDX6000HD gives 2.
    int numberOfCameras;
    switch (SystemType.getType())
    {
        case SystemType.VSX7000:
            numberOfCameras =  3;
            break;
        case SystemType.VSX9000:
            numberOfCameras =  4;
            break;
        case SystemType.V500:
            numberOfCameras =  1;
            break;
        case SystemType.VSX3000:
        case SystemType.VSX3000A:
            numberOfCameras =  2;
            break;
        case SystemType.VSX8000:
        	numberOfCameras =  3;
        	break;
        case SystemType.VSX5000:
        	numberOfCameras =  2;
        	break;
        case SystemType.VSX7000e:
        	numberOfCameras =  3;
        	break;
        case SystemType.VSX8000A:
        	numberOfCameras =  3;
        	break;
        case SystemType.VSX6000:
            numberOfCameras =  2;
            break;
        case SystemType.VSX6000A:
        	numberOfCameras = 2;
        	break;       	
        case SystemType.VSX7000S:
        	numberOfCameras = 3;
        	break;
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        	numberOfCameras = 5;
        	break;
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX8000:
            numberOfCameras = 4;
            break;
        case SystemType.HDX4000HD:
        case SystemType.HDX4000:
        	numberOfCameras = 2;
        	break;
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
        	numberOfCameras = 3;
        	break;
        case SystemType.K80:
        case SystemType.QDX6000:
        	numberOfCameras = 5;
        	break;
        case SystemType.HDX6000HD:
        	numberOfCameras = 2;
        	break;
        // Any type not listed above, such as one added later, is treated as having three cameras.
        default:
            numberOfCameras =  3;
            break;
    }
    
	return numberOfCameras;
	
}

// Returns maximum number of monitors for any systems
public static final int getMaxNumberOfMonitors()
{
	// HDX9006, HDX9004 and HDX9003 get 4; the HDX4000 pair and HDX6000HD get 1; K80 and QDX6000
	// get 2; every other type, listed or not, gets 3.
	int numberOfMonitors;
	switch (SystemType.getType())
	{
		case SystemType.HDX9006:
		case SystemType.HDX9004:
		case SystemType.HDX9003:
			numberOfMonitors = 4;
			break;
		case SystemType.HDX9002:
		case SystemType.HDX9001:
		case SystemType.HDX8000HD:
		case SystemType.HDX8000:
		case SystemType.HDX7000:
		case SystemType.HDX7000HD:
			numberOfMonitors = 3;
			break;
		case SystemType.HDX4000HD:
		case SystemType.HDX4000:
		case SystemType.HDX6000HD:
			numberOfMonitors = 1;
			break;
		case SystemType.K80:
		case SystemType.QDX6000:
			numberOfMonitors = 2;
			break;
		default:
			numberOfMonitors = 3;
			break;			
	}
	
	return numberOfMonitors;	
}

// Returns the support of connection of two cameras only
public static final boolean isSupportingTwoCameraOnly()
{
    // Each of these five types also gets 2 from getMaxNumberOfCameras; that method returns 2 for
    // HDX4000, HDX4000HD and HDX6000HD as well, which this check does not include.
    return (SystemType.getType() == SystemType.VSX3000  ||
    		SystemType.getType() == SystemType.VSX5000 ||
            SystemType.getType() == SystemType.VSX6000 ||
            SystemType.getType() == SystemType.VSX6000A ||
			SystemType.getType() == SystemType.VSX3000A);
}

// Returns true if the system supports only one serial port
public static final boolean isSupportingOneSerialPortOnly()
{
    // These five types all get 1 from getNumSerialPorts, but that method also returns 1 for
    // VSX5000, VSX6000 and VSX6000A, which are not listed here.
    return (SystemType.getType() == SystemType.VSX7000  ||
    		SystemType.getType() == SystemType.VSX7000e ||
            SystemType.getType() == SystemType.VSX7000S ||
            SystemType.getType() == SystemType.K80 ||
            SystemType.getType() == SystemType.QDX6000);
}

// Returns true if the system supports two serial ports
public static final boolean isSupportingTwoSerialPorts()
{
    // VSX8000A is listed here although getNumSerialPorts gives it 3, so a true result means at
    // least two ports rather than exactly two.
    switch (SystemType.getType())
    {
        case SystemType.VSX9000:
        case SystemType.VSX8000:
        case SystemType.VSX8000A:
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
            return true;
        default:
            return false;
    }
}

// Returns the number of serial ports any systems has
public static final int getNumSerialPorts()
{
    // Example: VSX8000A gives 3, K80 gives 1, and HDX6000HD or any unlisted type gives 0. The
    // K80/QDX6000 group returns the same value as the first group but is kept separate.
    switch (SystemType.getType())
    {
        case SystemType.VSX7000:
        case SystemType.VSX5000:
        case SystemType.VSX7000e:
        case SystemType.VSX6000:
        case SystemType.VSX6000A:
        case SystemType.VSX7000S:
            return 1;
        case SystemType.VSX9000:
        case SystemType.VSX8000:
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
            return 2;
        case SystemType.VSX8000A:
            return 3;
        case SystemType.K80:
        case SystemType.QDX6000:
            return 1;
        case SystemType.HDX6000HD:
            return 0;
        default:
            return 0;
    }
}

// Returns true if the system camera type is PTZ (controllable)
public static final boolean isCameraPTZCapable(int cameraID, String cameraType, String cameraName, String lanCameraType, String lanCameraName)
{
    // The result depends on cameraID and the four strings; the system type matters only for ID 5.
    // IDs 1 and 2 are always controllable and ignore the strings, so they may be null. Any other
    // ID, including the -1 returned by the ID getters, gives false.
    switch(cameraID)
    {
        case 1:
            return true;
        case 2:
			return true;
        case 3:
            // Both the type and the name must match, and the name must be the one for this ID.
            // Example: cameraType "CAMERA_PTZ" with cameraName "CAMERA3A" passes for ID 3 but not
            // for ID 4. cameraType is dereferenced first, so a null value here throws
            // NullPointerException; lanCameraType is read only when the first pair fails.
            return (cameraType.equals("CAMERA_PTZ") && 
            		cameraName.equals("CAMERA3A")) ||
            		(lanCameraType.equals("CAMERA_PTZ") &&
                    lanCameraName.equals("CAMERA3A"));
        case 4:
            return (cameraType.equals("CAMERA_PTZ") && 
            		cameraName.equals("CAMERA4A")) ||
            		(lanCameraType.equals("CAMERA_PTZ") &&
                    lanCameraName.equals("CAMERA4A"));
        case 5:
        	// This gate runs before any string is read, so on types without five video inputs the
        	// ID 5 strings are never examined.
        	if(isFiveVideoInputsCapable())
        	{
	            return (cameraType.equals("CAMERA_PTZ") && 
	            		cameraName.equals("CAMERA5A")) ||
	            		(lanCameraType.equals("CAMERA_PTZ") &&
	                    lanCameraName.equals("CAMERA5A"));
            }
            else return false;
        default:
            return false;
    }
}

// Returns true if the VCR output is available for this system
public static final boolean  isVCROutputAvailable()
{
    // These fourteen types are a superset of the types that have full or partial VCR output.
    // VSX9000, VSX8000, VSX7000e, VSX8000A and VSX7000S return true here but are in neither of
    // those methods. HDX6000HD is named explicitly yet gives the same false as the default.
    switch (SystemType.getType())
    {
        case SystemType.VSX9000:
        case SystemType.VSX8000:
        case SystemType.VSX7000e:
        case SystemType.VSX8000A:
        case SystemType.VSX7000S:
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX8000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
            return true;
        case SystemType.HDX6000HD:
            return false;
        default:
            return false;
    }
}

// Returns true if full VCR output functionality is available for the system
public static final boolean hasFullVCROutputFunctionality()
{
    // The five HDX900x types have full functionality; they do not overlap the partial list below.
    switch (SystemType.getType())
    {
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
            return true;
            
        default:
            return false;
    }
}

// Returns true if partial VCR output exists for the system
public static final boolean hasPartialVCROutputFunctionality()
{
    // HDX6000HD is named explicitly but returns the same false as any unlisted type.
    switch (SystemType.getType())
    {
        case SystemType.HDX8000HD:
        case SystemType.HDX8000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
            return true;
        case SystemType.HDX6000HD:
            return false;
        default:
            return false;
    }
}

//Returns true if second monitor connector is available for this system
public static final boolean isMonitor2Available()
{
    // Written as exclusions, so any type not among these six, including unknown ones, reports a
    // second monitor. The switch-based checks in this class work the other way, defaulting to
    // false.
    return (
            (SystemType.getType() != SystemType.V500)  &&
            (SystemType.getType() != SystemType.VSX3000)  &&
    		(SystemType.getType() != SystemType.VSX3000A)  &&
    		(SystemType.getType() != SystemType.HDX4000HD)  &&
			(SystemType.getType() != SystemType.HDX4000)  &&
            (SystemType.getType() != SystemType.HDX6000HD)
    );
}

//Returns true if fourth monitor connector is available for this system
public static final boolean isMonitor4Available()
{
    // Uses the same five types as hasFullVCROutputFunctionality.
    switch (SystemType.getType())
    {
    	case SystemType.HDX9006:				
    	case SystemType.HDX9004:
    	case SystemType.HDX9003:
    	case SystemType.HDX9002:
    	case SystemType.HDX9001:
    		return true;
    	default:
    		return false;
    }

}

//Returns true if a single monitor can connect to VGA and VIDEO input
public static final boolean isSingleMonitorVGACapable()
{
    // Eighteen types report true; this set includes every type that isVGAOutputConfigurable
    // accepts.
    switch (SystemType.getType())
    {
        case SystemType.VSX8000:
        case SystemType.VSX5000:
        case SystemType.VSX7000e:
        case SystemType.VSX8000A:
        case SystemType.VSX6000A:
        case SystemType.VSX7000S:
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
        case SystemType.HDX6000HD:
            return true;
        default:
            return false;
    }
}

//Returns true used to indicate whether the subwoofer tab should be displayed
public static final boolean isSubwooferCapable()
{
	// True only for VSX7000, VSX5000 and VSX7000S.
	switch(SystemType.getType())
	{
		case SystemType.VSX7000:
		case SystemType.VSX5000:
		case SystemType.VSX7000S:
			return true;
		default:
			return false;
	}
}

//Returns true if GUI should show selection box of VGA output for Dual monitor Mode
public static final boolean isVGAOutputConfigurable()
{
    // The switch has no default branch, so unmatched types leave it and reach the false below. The
    // list matches isSingleMonitorVGACapable except VSX8000A, HDX4000HD and HDX4000.
    switch (SystemType.getType())
    {
        case SystemType.VSX8000:
        case SystemType.VSX5000:
        case SystemType.VSX7000e:
        case SystemType.VSX6000A:
        case SystemType.VSX7000S:
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX8000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
        case SystemType.HDX6000HD:
            return true;
    }
    // Reached for every type not matched by a case above.
    return false;
}

public static final boolean needToMonitorVisualConcertAudioInputOption()
{
	// Compares against fifteen raw integer codes rather than SystemType constants, so renumbering
	// those constants would not update this list. Codes 20, 27 and 28 are not among them.
	return ((SystemType.getType() == 4||
			 SystemType.getType() == 15||
			 SystemType.getType() == 16||
			 SystemType.getType() == 17||
			 SystemType.getType() == 18||
			 SystemType.getType() == 19||
			 SystemType.getType() == 21||
             SystemType.getType() == 22||
             SystemType.getType() == 23||
             SystemType.getType() == 24||
             SystemType.getType() == 25||
             SystemType.getType() == 26||
			 SystemType.getType() == 7||
             SystemType.getType() == 8||
             SystemType.getType() == 29));

}

public static final boolean isPOTSCapable()
{	
	// Thirteen types report true; all others, including unlisted ones, report false.
	switch(SystemType.getType())
	{
		case SystemType.VSX9000:
		case SystemType.VSX8000:
		case SystemType.VSX7000e:
		case SystemType.VSX8000A:
		case SystemType.HDX9006:
		case SystemType.HDX9004:
		case SystemType.HDX9003:
		case SystemType.HDX9002:
		case SystemType.HDX9001:
		case SystemType.HDX8000HD:
		case SystemType.HDX4000HD:
		case SystemType.HDX8000:
		case SystemType.HDX4000:
			return true;
		default:
			return false;
	}
}

public static final boolean isUNPNSupported()
{
    // Written as exclusions: fourteen types return false and any other type, including an unknown
    // one, returns true.
    switch (SystemType.getType())
    {        
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
        case SystemType.K80:
        case SystemType.QDX6000:
        case SystemType.HDX6000HD:
            return false;        
            
        default:
            return true;
    }
    
}

// returns true if the system supports Media ports feature.
public static final boolean hasMediaPorts()
{
    // Fourteen types report true across two case groups that return the same value.
    switch (SystemType.getType())
    {        
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
        case SystemType.HDX6000HD:
            return true;  
        case SystemType.K80:
        case SystemType.QDX6000:
            return true;
            
        default:
            return false;
    }   
}

public static final boolean isSystemEmbeddedVisualConcertCapable()
{
	// The sixteen types here are the same set that isCameraTrackingCapable accepts, though the two
	// lists are kept separately.
	switch(SystemType.getType())
	{
		case SystemType.VSX9000:
		case SystemType.VSX8000:
		case SystemType.VSX7000e:
		case SystemType.VSX8000A:
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
        case SystemType.HDX6000HD:
			return true;
		default:
			return false;
	}
}

/**
 * is VTX capable?
 */
public static final boolean isVTXCapable()
{
	// Gives the same answer as isConferenceLinkCapable for every type.
	return isConferenceLinkCapable();
}

/**
 * is VC capable?
 */
public static final boolean isVisualConcertCapable()
{
	// Also delegates to isConferenceLinkCapable, so the VTX and this check can only change
	// together unless one stops delegating.
	return isConferenceLinkCapable();
}

/**
 * is conferencelink capable?
 */
public static final boolean isConferenceLinkCapable()
{
	// Only these five types return false; any other type, including an unknown one, returns true.
	switch(SystemType.getType())
	{
		case SystemType.V500:
		case SystemType.VSX3000:
		case SystemType.VSX3000A:
		case SystemType.HDX4000HD:
		case SystemType.HDX4000:
			return false;
		default:
			return true;
	}
}

public static final boolean isUsingFixedCamera()
{
	// Read once into a local so all six comparisons see the same value. hasFixedFocusCamera covers
	// only the HDX4000 pair, both of which are also in this list.
	int systemType = SystemType.getType();
	
	return systemType == SystemType.V500 ||
			systemType == SystemType.VSX3000 ||
			systemType == SystemType.HDX4000HD ||
			systemType == SystemType.HDX4000 ||
		   	systemType == SystemType.VSX3000A ||
		   	systemType == SystemType.VSX5000;
}

public static final boolean isNextGenSystem()
{
    // Twelve type constants are checked before isHuangHe(); short-circuit evaluation means
    // isHuangHe() is called only when none of them match.
    int systemType = SystemType.getType();
    
    return (systemType == SystemType.HDX9006 ||
        systemType == SystemType.HDX9004 ||
        systemType == SystemType.HDX9003 ||
        systemType == SystemType.HDX9002 ||
        systemType == SystemType.HDX9001 ||
        systemType == SystemType.HDX8000HD ||
        systemType == SystemType.HDX4000HD ||
        systemType == SystemType.HDX8000 ||
        systemType == SystemType.HDX4000 ||
        systemType == SystemType.HDX7000 ||
        systemType == SystemType.HDX7000HD ||
        systemType == SystemType.HDX6000HD ||
		SystemType.isHuangHe());
}

/**
 *  Is multipoint call supported?
 * @return - boolean true false
 */
public static final boolean isMultiPointCapable()
{
	// Only K80, QDX6000 and HDX6000HD return false.
	switch (SystemType.getType())
	{
		case SystemType.K80:
		case SystemType.QDX6000:
		case SystemType.HDX6000HD:
				return false;
		default:
				return true;
	}
}

/**
 * Returns the number of allowed active conferences.
 * @return -- Number of allowed active conferences
 */
public static final int getMaxConference()
{
    // Constant for every type; the system type is not read.
    return 1;
}

public static final boolean isStereoCapable()
{     
	// Every type except V500 reports stereo.
	return (SystemType.getType()!=SystemType.V500);
}

//********************************************************
// Returns true if path navigator is supported for this system
//*******************************************************
public static final boolean isPathNavigatorCapable()
{
	/* Always true */
	return true;
}

//********************************************************
// Returns true if Output Speaker is supported for this system
//*******************************************************
public static final boolean isOuputSpeakerCapable()
{
	// Five types lack an output speaker; any other type returns true.
	switch (SystemType.getType())
	{
		case SystemType.V500:
		case SystemType.VSX3000:
		case SystemType.VSX5000:
		case SystemType.VSX6000:
		case SystemType.VSX3000A:
			return false;
			
		default:
			return true;
	}
}

/**
* Is camera tracking supported
* @return true or false
*/
public static final boolean isCameraTrackingCapable()
{
	// Sixteen types report true; the rest, including unlisted ones, report false.
	switch (SystemType.getType())
	{	
        case SystemType.VSX9000:
        case SystemType.VSX8000:
        case SystemType.VSX7000e:
        case SystemType.VSX8000A:
        case SystemType.HDX9006:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
		case SystemType.HDX8000HD:
		case SystemType.HDX4000HD:
		case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.HDX7000:
		case SystemType.HDX7000HD:
		case SystemType.HDX6000HD:
			return true;		
		default:
			return false;
	}
}

/********************************************************** 
// Return true if camera source is limited. 
//***********************************************************/
public static final boolean hasLimitedCameraSource()
{
	// These two types are also the only ones where getAUXCameraID returns 3 and getLANCameraID
	// returns 4.
	switch (SystemType.getType())
	{
		case SystemType.HDX7000:
		case SystemType.HDX7000HD:
			return true;
		
		default:
			return false;
	}	
}


/**
 * Returns number of pages with output control. 
 * @return -- Number of pages for audio menu.
 */
public static int getNumberOfAudioPages()
{
    // SystemSetting.isAudioMixerAttached() is consulted only for the three middle groups. Example:
    // HDX9001 gives 2 with a mixer and 4 without, HDX4000 gives 2 or 3, VSX9000 gives 4, and an
    // unlisted type gives 3 without the mixer being checked.
    switch(SystemType.getType()) {
    case SystemType.VSX9000:
    case SystemType.VSX8000:
    case SystemType.VSX7000e:
    case SystemType.VSX8000A:
    case SystemType.K80:
    case SystemType.QDX6000:
	    return 4;
    case SystemType.HDX9006:
    case SystemType.HDX9004:
    case SystemType.HDX9003:
    case SystemType.HDX8000HD:
    case SystemType.HDX8000:
    case SystemType.HDX7000:
    case SystemType.HDX7000HD:
        // fewer pages when an audio mixer is attached
        return SystemSetting.isAudioMixerAttached() ? 3 : 4;
    case SystemType.HDX9002:
    case SystemType.HDX9001:
        return SystemSetting.isAudioMixerAttached() ? 2 : 4;
	case SystemType.HDX4000HD:
	case SystemType.HDX4000:
	case SystemType.HDX6000HD:
		return SystemSetting.isAudioMixerAttached() ? 2 : 3;
	default:
		return 3;
    }   	
}

// returns true if system allows audio inputs to be configurable
public static boolean supportAudioInput()
{
    // Five types return false; every other type, including unlisted ones, returns true.
    switch(SystemType.getType()) {
    case SystemType.HDX8000HD:
    case SystemType.HDX8000:
    case SystemType.HDX7000:
    case SystemType.HDX7000HD:
    case SystemType.HDX6000HD:
	    return false;
	default:
	    return true;
    }   
}

// returns the field name for echo cancellar based on the system type.
public static String getEchoCancellerFieldName()
{
    // Only three strings can come back. Example: VSX8000 gets "echocanceller", HDX7000 gets
    // "lineinechocanceller", and VSX8000A or VSX7000 fall to the default "lineinredechocanceller",
    // which also matches the initial value.
    String str = "lineinredechocanceller";
    switch(SystemType.getType()) {
	case SystemType.VSX8000:
	    str = "echocanceller";
	    break;
	case SystemType.VSX7000e:
	case SystemType.VSX7000S:
	case SystemType.HDX9006:
	case SystemType.HDX9004:
	case SystemType.HDX9003:
	case SystemType.HDX9002:          
	case SystemType.HDX9001:      
	case SystemType.HDX8000HD:
	case SystemType.HDX4000HD:
	case SystemType.HDX8000:	
	case SystemType.HDX4000:
	case SystemType.HDX7000:
        case SystemType.HDX7000HD:
        case SystemType.K80:
        case SystemType.QDX6000:
	    str = "lineinechocanceller";
	    break;
	default:
	    str = "lineinredechocanceller";
	    break;
    }   
    return str;       
}

public static final boolean hasMidRangeSpeakers()
{
	// True only for VSX7000, VSX6000 and VSX7000S.
	switch (SystemType.getType())
	{
		case SystemType.VSX7000:
		case SystemType.VSX6000:
		case SystemType.VSX7000S:
			return true;
			
		default:
			return false;
	}
}

//**************************************************
// Returns true if we need Option key to check if the second monitor is available or not
//********************************************************************************
public static final boolean shouldSecondMonitorRequireOptionKey()
{	
	// Compares against four raw integer codes (6, 10, 25, 26) rather than SystemType constants.
	return	((SystemType.getType() == 6)||
			 (SystemType.getType() == 10)	||
			(SystemType.getType() == 25) ||			
			(SystemType.getType() == 26));
}

//**************************************************
// Returns true if we need Option key to check if the PPCIP is available or not
//********************************************************************************
public static final boolean isOptionKeyRequiredForPPCIP()
{	
	// Uses sixteen raw integer codes; a listed code returns false (no option key needed), and any
	// other code, including an unknown one, returns true.
	switch (SystemType.getType())
	{
		case 4:
		case 8:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
			return false;
		default:
			return true;
	}
}

/************************************************** 
 * Returns true if we need Option key to check if the PPCIPContent is available or not 
 *****************************************************/
public static final boolean isOptionKeyRequiredForPPCIPContent()
{	
	// All seven codes here are also in the no-key list of isOptionKeyRequiredForPPCIP, so these
	// types need a key for the content feature but not for the base one.
	switch (SystemType.getType())
	{
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 29:
			return true;
		default:
			return false;
	}
}

///***************************************************
//* Returns true if we need Option key to check if the HDVideoIO is available or not
//*****************************************************/
public static final boolean isOptionKeyRequiredForHDVideoIO()
{	
	// Codes 21 and 23 are both in the isOptionKeyRequiredForPPCIPContent list as well.
	return	(SystemType.getType() == 21) ||
			(SystemType.getType() == 23);
}

public static final boolean hasOrionCamera()
{
	// True only for VSX5000.
	return	(SystemType.getType() == SystemType.VSX5000);
}

public static final boolean hasBirdseyeCamera()
{
	// True only for HDX4000HD and HDX4000.
	return	(
	((SystemType.getType() == SystemType.HDX4000HD)) ||
 	((SystemType.getType() == SystemType.HDX4000)));
}

public static final boolean hasFixedFocusCamera()
{
	// Delegates, so it is true for exactly the two types hasBirdseyeCamera names.
	return	hasBirdseyeCamera();
}

public static final boolean isFiveVideoInputsCapable()
{
	// No default branch; unmatched types fall out to the false below. isCameraPTZCapable uses this
	// to decide whether camera ID 5 can be PTZ.
	switch(SystemType.getType())
	{
		case SystemType.HDX9006:
		case SystemType.HDX9004:
		case SystemType.HDX9003:
			return true;
	}
	
	return false;
}


public static final boolean support4PortMP() {
	// Eleven types report true; the three types accepted by support8PortMP are all among them.
	switch (SystemType.getType()) {
		case SystemType.HDX9006:
		case SystemType.HDX9004:
		case SystemType.HDX9003:
		case SystemType.HDX9002:
		case SystemType.HDX9001:
		case SystemType.HDX8000HD:
		case SystemType.HDX4000HD:
		case SystemType.HDX8000:
		case SystemType.HDX4000:
		case SystemType.HDX7000:		
		case SystemType.HDX7000HD:
			return true;

		default:
			return false;
	}
}

public static final boolean support8PortMP() {
	// Only the HDX9006, HDX9004 and HDX9003 types; the same three also satisfy
	// isFiveVideoInputsCapable and isSoftwareCompositing.
	switch (SystemType.getType()) {
		case SystemType.HDX9006:
		case SystemType.HDX9004:
		case SystemType.HDX9003:
			return true;

		default:
			return false;
	}
}

public static final boolean support4MegOption() {
	// Uses eleven raw integer codes, 15 through 19 and 21 through 26.
	switch (SystemType.getType()) {
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
	    case 25:
        case 26:
			return true;

		default:
			return false;
	}
}

public static final boolean support6MegOption() {
	// Only raw code 21 returns true; that code is also in the 4 MB list.
	switch (SystemType.getType()) {
	case 21:
		return true;

	default:
		return false;
	}
}

public static final boolean isSoftwareCompositing() {
	// Same three types as support8PortMP.
	switch (SystemType.getType()) {
		case SystemType.HDX9006:
		case SystemType.HDX9004:
		case SystemType.HDX9003:
			return true;

		default:
			return false;
	}
}

public static final boolean support8MegOption() {
	// Raw codes 15, 16 and 17, all of which are also in the support4MegOption list.
	switch (SystemType.getType()) {
		case 15:
		case 16:
		case 17:
			return true;

		default:
			return false;
	}
}



/**
 * This method returns the max speed of the system.
 */
public static final int getMaxSpeed()
{
	// Only isHuangHe() is consulted: true gives 4096, otherwise HIGH_END_VSX_MAX_SPEED (1920).
	return SystemType.isHuangHe()?4096:HIGH_END_VSX_MAX_SPEED;	
}



//**************************************************************
// Returns true if VGA Calibration option should be displayed or not
//******************************************************************
public static final boolean supportVGACalibration()
{
	// Six types return false; any other type, including an unknown one, returns true.
	switch (SystemType.getType())
	{
		case SystemType.HDX8000HD:
		case SystemType.HDX4000HD:
		case SystemType.HDX8000:
		case SystemType.HDX4000:
		case SystemType.HDX7000:
		case SystemType.HDX7000HD:
		    return false;
	    default:
		    return true;	
	}
}

public static boolean isJITC()
{	
		// Returns true for every type without reading the system type.
		return true;	
}

public static final boolean isWeathermanSupported()
{
	// No default branch; the three listed types return false and everything else reaches the true
	// below.
	switch (SystemType.getType())
	{
		case SystemType.HDX7000:
		case SystemType.HDX7000HD:
		case SystemType.HDX6000HD:
			return false;
	}
	
	return true;
}

public static final boolean isTranscodingSupported()
{
	// Five types return false through the switch; all other types reach the final true.
	switch (SystemType.getType())
	{
		case SystemType.HDX8000:
		case SystemType.HDX4000:
		case SystemType.HDX7000:
		case SystemType.HDX7000HD:
		case SystemType.HDX6000HD:
			return false;
	}
	
	return true;
}

public static final boolean isISDNCapable()
{
	// Only HDX6000HD returns false.
	switch (SystemType.getType())
	{
		case SystemType.HDX6000HD:
			return false;
	}
	return true;
}

public static final boolean isPhantomPowerSupported()
{
    // Nine types return false; the default gives true for every other type.
    switch(SystemType.getType()) {
    	case SystemType.HDX8000HD:    	
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.HDX7000:
        case SystemType.HDX7000HD:
        case SystemType.K80:
        case SystemType.QDX6000:
        case SystemType.HDX6000HD:
        	return false;
        default:    
	return true;	
    }
    	
}

public static boolean isNTSCPALSupportedOnMainMon()
{
    // Starts as true and is cleared only for the HDX4000 pair, so every other type, known or not,
    // reports support.
    boolean isSupported = true;
    int sysType = SystemType.getType();
    if (SystemType.HDX4000 == sysType || SystemType.HDX4000HD == sysType) {
	isSupported = false;
    }
    return isSupported; 
}

public static boolean is1080Capable()
{
	// The case labels share one assignment and there is no default, so only these five types set
	// ret to true; all others keep false.
	boolean ret = false;
	
	switch (SystemType.getType())
	{
		case SystemType.HDX9006:
		case SystemType.HDX8000HD:
		case SystemType.HDX7000:
		case SystemType.HDX7000HD:
		case SystemType.HDX6000HD:
			ret = true;
	}
	
	return ret;
}

public static final boolean isDME3WayCapable()
{
	// True only for HDX8000HD and HDX8000.
	switch(SystemType.getType())
	{
		case SystemType.HDX8000HD:
		case SystemType.HDX8000:
			return true;
		default:
			return false;
	}
}

}
