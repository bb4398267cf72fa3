package ceej.awt;

import java.text.Bidi;

/**
 * Puts text of mixed writing direction into the order it is shown in, left to right: each
 * right-to-left run is reversed and the runs are ordered by their embedding levels (Unicode
 * bidirectional algorithm).
 */
public class CEEJTextLayout {

    public char[] visualText;
    public int visualTextLength;

    public CEEJTextLayout(char[] text, int offset, int length) {
        visualText = new char[length];
        visualTextLength = length;

        Bidi bidi = new Bidi(text, offset, null, 0, length, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        int runCount = bidi.getRunCount();
        byte[] levels = new byte[runCount];
        Integer[] runs = new Integer[runCount];
        for (int i = 0; i < runCount; i++) {
            levels[i] = (byte) bidi.getRunLevel(i);
            runs[i] = new Integer(i);
        }
        Bidi.reorderVisually(levels, 0, runs, 0, runCount);

        int pos = 0;
        for (int i = 0; i < runCount; i++) {
            int run = runs[i].intValue();
            int start = bidi.getRunStart(run);
            int limit = bidi.getRunLimit(run);
            if ((bidi.getRunLevel(run) & 1) != 0) {
                for (int j = limit - 1; j >= start; j--)
                    visualText[pos++] = text[offset + j];
            } else {
                for (int j = start; j < limit; j++)
                    visualText[pos++] = text[offset + j];
            }
        }
    }

    /**
     * True when the text holds right-to-left chars, so it needs reordering.
     */
    public static boolean isRightToLeft(char[] text, int offset, int length) {
        return Bidi.requiresBidi(text, offset, offset + length);
    }
}
