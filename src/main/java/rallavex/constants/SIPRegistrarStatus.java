package rallavex.constants;

/**
 * The Class SIPRegistrarStatus.
 */
public final class SIPRegistrarStatus 
{
	/** Indicates whether or not the SIP stack is enabled */
	private static boolean ms_bSIPEnabled = false;

	/** Indicates whether or not we are actively registered with a SIP Registrar */
	private static boolean ms_bSIPActive = false;

	/** Indicates whether we are interoperating with a Nortel Registrar */
	private static boolean ms_bNortelAvailable = false; 

	/** Indicates whether we are interoperating with a Microsoft LCS Registrar */
	private static boolean ms_bMicrosoftLCSAvailable = false; 
	
	/** Stores the SIP reject reason code */
	private static String ms_strSIPRejectReasonCode = "---";

	/**
	 * Returns whether SIP is enabled.
	 *
	 * @return true if enabled
	 */
	public static boolean isSIPEnabled()
	{
		// All fields are static, so every caller reads and writes the same flags. Each boolean
		// starts false.
		return ms_bSIPEnabled;
	}

	/**
	 * Enables or disables SIP.
	 * 
	 * @param bEnabled 
	 */
	public static void enableSIP(boolean bEnabled)
	{
		// Only this flag changes. The registration, Nortel and LCS flags keep their values when
		// SIP is disabled.
		ms_bSIPEnabled = bEnabled;
	}

	/**
	 * Returns whether we are actively registered as a SIP endpoint.
	 * 
	 * @return True if we are actively registered as a SIP endpoint, false otherwise.
	 */
	public static boolean isSIPDetected()
	{
		// Reads the flag written by setSIPStatus. It starts false and is independent of
		// isSIPEnabled.
		return ms_bSIPActive;
	}

	/**
	 * Sets the SIP status.
	 * 
	 * @param bDetected
	 */
	public static void setSIPStatus(boolean bDetected)
	{
		ms_bSIPActive = bDetected;
	}

	/**
	 * Returns the SIP reject code.
	 * 
	 * @return SIP reject code.
	 */
	public static String getSIPRejectCode()
	{
		// Returns "---" until setSIPRejectCode is first called, and after that whatever was last
		// stored, including null.
		return ms_strSIPRejectReasonCode;
	}

	/**
	 * Sets the SIP reject code.
	 * 
	 * @param sRejectCode
	 */
	public static void setSIPRejectCode(String sRejectCode)
	{
		// Stored as given with no check, so null or empty text replaces the "---" default.
		ms_strSIPRejectReasonCode = sRejectCode;
	}

	/**
	 * Returns whether we are actively interoperating with Nortel.
	 * 
	 * @return true if yes false if no.
	 */
	public static boolean isNortelAvailable()
	{
		return ms_bNortelAvailable;
	}

	/**
	 * Sets the Nortel status.
	 * 
	 * @param bAvailable
	 */
	public static void setNortelStatus(boolean bAvailable)
	{
		// Independent of the SIP enabled and registered flags; nothing here clears it.
		ms_bNortelAvailable = bAvailable;
	}

	/**
	 * Returns whether we are actively interoperating with Microsoft LCS.
	 * 
	 * @return true if yes false if no.
	 */
	public static boolean isMicrosoftLCSAvailable()
	{
		return ms_bMicrosoftLCSAvailable;
	}

	/**
	 * Sets the Microsoft LCS status.
	 * 
	 * @param bAvailable
	 */
	public static void setMicrosoftLCSStatus(boolean bAvailable)
	{
		// Independent of the SIP enabled and registered flags; nothing here clears it.
		ms_bMicrosoftLCSAvailable = bAvailable;
	}
}
