/*
 * Maps label justification between integer codes and display names, using two parallel arrays
 * whose entries at the same index belong together. asText and asConstant convert in each
 * direction, while enumeration and size let callers walk the names by array position.
 */
package rallavex.constants;

public final class LabelJustification extends Constant {
    public static final String STR_LEFT = "Left";
    public static final String STR_RIGHT = "Right";
    public static final String STR_CENTER = "Center";
    public static final int LEFT = 0;
    public static final int RIGHT = 2;
    public static final int CENTER = 1;

    /**
     * Array order is Left, Right, Center, which differs from the integer order, so an array index
     * is not the constant's value and both arrays must stay aligned.
     */
    protected static final String[] CONSTANT_VALUES = {
        STR_LEFT, STR_RIGHT, STR_CENTER };
    protected static final int[] CONSTANT_INT = {
        LEFT, RIGHT, CENTER };

    public static final int DEFAULT_VALUE = LEFT;
    public static final String STR_DEFAULT_VALUE = CONSTANT_VALUES[0];

    public static String enumeration(int nIndex) {
        return get(CONSTANT_VALUES, nIndex);
    }

    public static String asText(int value) {
        String  result = STR_DEFAULT_VALUE;
        int     nIndex = 0;
        boolean bDone = false;

        // Searches by value rather than indexing directly because of that ordering: asText(1)
        // stops at index 2 and returns "Center", while an unmatched value such as 5 falls back to
        // "Left".
        for (nIndex = 0; nIndex < CONSTANT_INT.length && !bDone; nIndex++)
        {
            if (CONSTANT_INT[nIndex] == value)
            {
                bDone = true;
                result = CONSTANT_VALUES[nIndex];
            }
        }
        return result;
    }

    // Matches on the first letter only, case-insensitive.
    public static int asConstant(String strLookingForText) {
        int result = DEFAULT_VALUE;

        if (strLookingForText != null && strLookingForText.length() > 0)
        {
            switch (strLookingForText.charAt(0))
            {
                case 'L' :
                case 'l' :
                    result = LEFT;
                    break;

                case 'R' :
                case 'r' :
                    result = RIGHT;
                    break;

                case 'C' :
                case 'c' :
                    result = CENTER;
                    break;
                
                default : 
                    // default value LEFT.
                    break;
            }
        }

        return result;
    }

    public static int size() {
        return Math.min(CONSTANT_INT.length, CONSTANT_VALUES.length);
    }
}
