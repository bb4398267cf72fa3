package rallavex.constants;

/**
 * This class contains all the valid message source constants.
 *
 */
public final class MessageSource extends Constant
{
    /*
	 * Valid values for distinguishing source of data alerts.
     */

    protected static String[] ms_constantValues = {
        "null",
        "FAR_SITE",
        "TELNET",
        "REMOTE_CONTROL",
        "WEB",
        "GLOBAL_MANAGEMENT_SYSTEM",
        "GLOBAL_DIRECTORY_SERVICE",
        "SYSTEM_SERVICES"};

    /*
	 * Values for message source
	 */
    public static final int FAR_SITE = 1;
    public static final int TELNET = 2;
    public static final int REMOTE_CONTROL = 3;
    public static final int WEB = 4;
    public static final int GLOBAL_MANAGEMENT_SYSTEM = 5;
    public static final int GLOBAL_DIRECTORY_SERVICE = 6;
    public static final int SYSTEM_SERVICES = 7;

    /**
     * Method asText
     *
     * @param    nIndex              an int
     *
     * @return   a String
     */
    public static String asText(int nIndex)
    {
        // Positions in ms_constantValues equal the constant values because slot 0 holds "null".
        // For example, TELNET 2 maps to "TELNET".
        return get(ms_constantValues, nIndex);
    }

    /**
     * Method asConstant
     *
     * @param    strLookingForText   a  String
     *
     * @return   an int
     */
    public static int asConstant(String strLookingForText)
    {
        return get(ms_constantValues, strLookingForText);
    }

    /**
     * Method size
     */
    public static int size()
    {
        // Counts the "null" slot, so this returns 8, one more than the largest value,
        // SYSTEM_SERVICES 7.
        return ms_constantValues.length; 
    }
}
