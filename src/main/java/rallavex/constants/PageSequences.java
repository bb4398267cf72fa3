/*
 * Names the page sequence groups as fixed strings and maps between each name and its position in
 * one ordered array, passing both lookups to the get helpers inherited from Constant. A name's
 * position in ALL_GROUPS is its int value, so asText(0) yields "null" and LAN is 1.
 */
package rallavex.constants;

/**
 * The Class PageSequences.
 */
public final class PageSequences extends Constant
{
    public static final String NONE = "null";
    public static final String LAN = "lan";
    public static final String BRI = "bri";
    public static final String PRI = "pri";
    public static final String V35 = "v35";
    public static final String CALLSTATS = "callstats";
    public static final String SYSINFO = "sysinfo";
    public static final String SYSSTATUS = "sysstatus";
    public static final String ERRSTATUS = "errstatus";
    public static final String CALLQUALITY = "callquality";
    public static final String AUDIO = "audio";
    public static final String AUDIO_IO = "audio_io";
    public static final String NO_MICS = "no_mics";
    public static final String STEREO = "stereo";
    public static final String H323 = "h323";
    public static final String SIPCALLS = "sipcalls";
    public static final String FIREWALL = "firewall";

    /**
     * This order sets the int values used by asText and asConstant; inserting or reordering an
     * entry shifts the value of every later name.
     */
    private static final String[] ALL_GROUPS = {
        NONE,
        LAN,
        BRI,
        PRI,
        V35,
        CALLSTATS,
        SYSINFO,
        SYSSTATUS,
        ERRSTATUS,
        CALLQUALITY,
        AUDIO,
        AUDIO_IO,
        NO_MICS,
        STEREO,
        H323,
        SIPCALLS,
        FIREWALL,
    };
    private static final int DEFAULT_VALUE = 0;
    /**
     * Resolves to NONE, the string "null", because index 0 holds NONE.
     */
    private static final String STR_DEFAULT_VALUE = ALL_GROUPS[ DEFAULT_VALUE ];

    /**
     * As text.
     * 
     * @param value 
     * @return String
     */
    public static final String asText(int value)
    {
        // Looks up by position, with valid positions 0 to 16; an out-of-range value is handled by
        // the inherited get.
        return get(ALL_GROUPS, value);
    }

    /**
     * As constant.
     * 
     * @param strLookingForText
     * @return int
     */
    public static final int asConstant(String strLookingForText)
    {
        // Reverse lookup from text to position, for example "h323" gives 14.
        return get(ALL_GROUPS, strLookingForText);
    }

    /**
     * Size.
     * 
     * @return int
     */
    public static final int size()
    {
        // Includes the NONE entry at index 0, so this returns 17 for 16 named groups.
        return ALL_GROUPS.length;
    }
}
