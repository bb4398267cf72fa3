package rallavex.constants;

/**
 * A set of constants used to indicate the current connection status of a communication channel.
 * Logical coding sequence value and associated text.
 */
public final class ConnectionStatus extends Constant
{
	// If constants are modified, update the STR_CONNECTION_STATUS_NAMES table.
	public static final int INACTIVE      = 0;         // "inactive"
	public static final int CONNECTING    = 1;         // "connecting"
	public static final int CONNECTED     = 2;         // "connected"
	public static final int DOWNSPEEDING  = 3;         // "bondedDownspeeding"
	public static final int DISCONNECTING = 4;         // "disconnecting"
	public static final int DISCONNECTED  = 5;         // "disconnected"
	public static final int INCOMING      = 6;         // "incoming"
	public static final int OPENED        = 7;         // "opened"
	public static final int CLOSED        = 8;         // "closed"
	public static final int FAILED        = 9;         // "failed"
	/**
	 * As the last value, 10 makes the names table hold 11 entries. Its text
	 * "video-insufficientBandwidth" has a hyphen, unlike the other names.
	 */
	public static final int VIDEO_INSUFFICIENT_BANDWIDTH = 10;
    
    // String associated with each connection status type.
    public static final String STR_INACTIVE      = "inactive";
    public static final String STR_CONNECTING    = "connecting";
    public static final String STR_CONNECTED     = "connected";
    public static final String STR_DOWNSPEEDING  = "bondedDownspeeding";
    public static final String STR_DISCONNECTING = "disconnecting";
    public static final String STR_DISCONNECTED  = "disconnected";
    public static final String STR_INCOMING      = "incoming";
    public static final String STR_OPENED        = "opened";
    public static final String STR_CLOSED        = "closed";
     public static final String STR_FAILED        = "failed";
    public static final String STR_VIDEO_INSUFFICIENT_BANDWIDTH = "video-insufficientBandwidth";
    // In order from first to last to match the enum type values
    private static final String[] STR_CONNECTION_STATUS_NAMES = new String[]
    {
        STR_INACTIVE,
        STR_CONNECTING,
        STR_CONNECTED,
        STR_DOWNSPEEDING,
        STR_DISCONNECTING,
        STR_DISCONNECTED,
        STR_INCOMING,
        STR_OPENED,
        STR_CLOSED,
        STR_FAILED,
        STR_VIDEO_INSUFFICIENT_BANDWIDTH
    };

    //========================================================================================
    /**
     * Return a <code>String</code> representing the given constant connection status type.
     *
     * @param  int nIndex - int value of a ConnectionStatus constant.
     * @return String     - string associated with a ConnectionStatus constant.
     */
    public static String asText(int nIndex)
    {
        // The value is the table index, e.g. DOWNSPEEDING (3) gives "bondedDownspeeding", not the
        // constant's own name.
        return get(STR_CONNECTION_STATUS_NAMES, nIndex);
    }

    //========================================================================================
    /**
     * Return an <code>int</code> representing the given text string represents a constant connection status type.
     *
     * @param  String strLookingFor - String associated with a ConnectionStatus constant.
     * @return int                  - value of a ConnectionStatus constant.
     */
    public static int asConstant(String strLookingFor)
    {
        // Looks up the table text, which for DOWNSPEEDING is "bondedDownspeeding"; e.g. "failed"
        // gives FAILED (9).
        return get(STR_CONNECTION_STATUS_NAMES, strLookingFor);
    }

    //========================================================================================
    /**
     * Returns <code>boolean</code> indicating whether the given state specifies an
     * active state.
     *
     *         true  if nState specifies an active state
     *         false otherwise.
     */
    public static boolean isActiveState(int nState)
    {
    	// A channel counts as active while it is being set up, is connected or opened, is still
    	// being torn down, or is incoming. INACTIVE, DOWNSPEEDING, DISCONNECTED, CLOSED, FAILED
    	// and VIDEO_INSUFFICIENT_BANDWIDTH give false.
    	boolean bResult = false;
    	switch(nState)
    	{
	    	case CONNECTING:
	    	case CONNECTED:
	    	case DISCONNECTING:
	    	case INCOMING:
	    	case OPENED:
	    		bResult = true;
	    		break;
	    	// Any other int, such as -1 or 11, also gives false, so a status added later stays
	    	// inactive until it is listed above.
	    	default:
	    		bResult = false;
	    		break;
    	}

    	return bResult;
    }
} // end ConnectionStatus
