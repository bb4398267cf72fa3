/*
 * Holds process-wide gatekeeper and feature status as static flags that other code sets and reads
 * through paired setters and getters. Path navigator availability is the only value not returned
 * as stored, since it also depends on the feature set.
 */
package rallavex.constants;

public final class GatekeeperStatus
   {
    private static boolean ms_gateKeeperEnabled = false;
    private static boolean ms_gatekeeperActive  = false;
    /**
     * The reject code reads "---" until setGKRejectCode stores one; a null passed there is
     * returned as is.
     */
    private static String  ms_gatekeeperRejectReasonCode = "---";
    private static boolean ms_bAvayaAvailable   = false;
    /**
     * Video starts enabled, while every other boolean flag starts false.
     */
    private static boolean ms_bVideoEnabled     = true;  // default
    private static boolean ms_bPathNavAvailable = false;

    
    public static boolean gatekeeperEnabled()
    {
      return ms_gateKeeperEnabled;
    }


	public static void enableGatekeeper(boolean bEnable)
	{
		 ms_gateKeeperEnabled = bEnable;
	}
   

    public static boolean isGatekeeperDetected()
    {
      return ms_gatekeeperActive;
    }
   

    public static void setGatekeeperStatus(boolean bDetected)
    {
      ms_gatekeeperActive = bDetected;
    }
   

	public static String getGKRejectCode()
	{ 
		return ms_gatekeeperRejectReasonCode; 
	}


	public static void setGKRejectCode(String sRejectCode)
	{ 
		ms_gatekeeperRejectReasonCode = sRejectCode; 
	}


	public static boolean isPathNavigatorAvailable() 
	{ 
		// Returns false whenever the feature set lacks path navigator capability, even after
		// setPathNavigatorStatus(true); the stored flag counts only when that capability is
		// present.
		if ( !FeatureSet.isPathNavigatorCapable() ) return false;
		return ms_bPathNavAvailable; 
	}


	public static void setPathNavigatorStatus(boolean bAvailable)
	{ 
		ms_bPathNavAvailable = bAvailable; 
	}
	
	public static boolean isAvayaAvailable() 
	{ 
		return ms_bAvayaAvailable; 
	}
	
	public static void setAvayaStatus(boolean bAvailable)
	{ 
		ms_bAvayaAvailable = bAvailable; 
	}
	
	public static boolean videoEnabled()
	{
	   return ms_bVideoEnabled;	
	}
	
	public static void setVideoEnabled( boolean bVideoEnabled )
	{
	   ms_bVideoEnabled = bVideoEnabled;	
	}
   }
