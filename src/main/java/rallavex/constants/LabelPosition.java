/*
 * Converts label positions between integer codes and the names Center, Down, Up, Left and Right
 * using two parallel arrays. Here each code equals its array index, so the name at array position
 * n belongs to code n for 0 through 4. asConstant parses text back by its first letter, and size
 * bounds any loop over the names.
 */
package rallavex.constants;

public final class LabelPosition extends Constant {
    public static final String STR_CENTER = "Center";
    public static final String STR_DOWN = "Down";
    public static final String STR_UP = "Up";
    public static final String STR_LEFT = "Left";
    public static final String STR_RIGHT = "Right";
    public static final int CENTER = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    /**
     * Keep both arrays in the same order, because asText pairs them by shared index.
     */
    protected static final String[] CONSTANT_VALUES =
        { STR_CENTER, STR_DOWN, STR_UP, STR_LEFT, STR_RIGHT };
    protected static final int[] CONSTANT_INT =
        {CENTER, DOWN, UP, LEFT, RIGHT };

    public static final int DEFAULT_VALUE = CENTER;
    public static final String STR_DEFAULT_VALUE = CONSTANT_VALUES[0];

    public static String enumeration(int nIndex) {
        return get(CONSTANT_VALUES, nIndex);
    }

    public static String asText(int value) {
        String  result = STR_DEFAULT_VALUE;
        int     nIndex = 0;
        boolean bDone = false;

        // Matches on value: asText(4) finds index 4 and returns "Right", while a value with no
        // entry, such as 7 or a negative number, leaves the default "Center".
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
        // Null, empty or unrecognised text, for example "middle", yields CENTER, while "down"
        // yields DOWN, value 1.
        int result = DEFAULT_VALUE;

        if (strLookingForText != null
                && strLookingForText.length() > 0)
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

                case 'U' :
                case 'u' :
                    result = UP;
                    break;

                case 'C' :
                case 'c' :
                    result = CENTER;
                    break;

                case 'D' :
                case 'd' :
                    result = DOWN;
                    break;

                default:
                    // default value CENTER.
                    break;
            }
        }

        return result;
    }

    public static int size() {
        // Smaller of the two array lengths, five here, so a loop up to it stays inside both
        // arrays.
        return Math.min(CONSTANT_INT.length, CONSTANT_VALUES.length);
    }
}
