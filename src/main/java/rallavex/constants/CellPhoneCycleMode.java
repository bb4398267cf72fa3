package rallavex.constants;

/**
 * A set of constants used by the cycle mode button to indicate the current state.
 * Logical coding sequence value and associated text.
 */
public final class CellPhoneCycleMode extends Constant
{
	// constants
    public static final int INVALID        = 0;      // "null"
    /**
     * Each value is its own index in STR_TEXT, with INVALID at 0. A new mode takes the next
     * number, and its string goes at that same position in the table.
     */
    public static final int DEFAULT        = 1;      // "default"
    public static final int LETTER_NUMBER  = 2;      // "letter"
    public static final int NUMBER_LETTER  = 3;      // "number"
    public static final int IP_ADDRESS     = 4;      // "ipaddress"

    // String associated with each cycle mode.
    public static final String STR_INVALID       = "null";
    public static final String STR_DEFAULT       = "default";
    public static final String STR_LETTER_NUMBER = "letter";
    public static final String STR_NUMBER_LETTER = "number";
    public static final String STR_IPADDRESS     = "ipaddress";

    // In order from first to last to match the enum type values
    private static final String[] STR_TEXT = new String[]
    {
    	STR_INVALID,
        STR_DEFAULT,
        STR_LETTER_NUMBER,
        STR_NUMBER_LETTER,
        STR_IPADDRESS
    };

    //========================================================================================
	/**
	 * Return the number of cell phone cycle modes.
	 */
    public static int size()
    {
    	// Counts INVALID too, so this returns 5 although only the four modes DEFAULT to IP_ADDRESS
    	// are usable.
    	return STR_TEXT.length;
    }

    //========================================================================================
    /**
     * Return a <code>String</code> representing the given constant cell phone cycle mode.
     *
     * @param  int nIndex - int value of a CellPhoneCycleMode constant.
     * @return String     - string associated with a CellPhoneCycleMode constant.
     */
    public static String asText(int nIndex)
    {
        // Relies on each value equalling its table index, e.g. LETTER_NUMBER (2) gives "letter".
        return get(STR_TEXT, nIndex);
    }

    //========================================================================================
    /**
     * Return an <code>int</code> representing the given text string represents a constant CellPhoneCycleMode.
     *
     * @param  String strLookingFor - string associated with a CellPhoneCycleMode constant.
     * @return int                  - value of a CellPhoneCycleMode constant.
     */
    public static int asConstant(String strLookingFor)
    {
        // Reverse lookup in the same table, e.g. "number" gives NUMBER_LETTER (3).
        return get(STR_TEXT, strLookingFor);
    }

} // end CellPhoneCycleMode
