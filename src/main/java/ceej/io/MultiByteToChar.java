package ceej.io;

import java.io.IOException;

/**
 * Base of the table driven multi-byte encoders. writeChars converts chars into byteBuffer from
 * curBytePos on, writeBytes converts bytes into charBuffer from curCharPos on; both buffers grow as
 * needed and the reader takes the result up to the current position.
 */
public abstract class MultiByteToChar
{
    public String encodingName;

    public byte[] byteBuffer;
    public int curBytePos;

    public char[] charBuffer;
    public int curCharPos;

    /**
     * Returns the map of one direction, built from the encoder's table on first use.
     */
    public abstract Object loadUnicodeMapping(boolean toUnicode);

    /**
     * Makes room for count more bytes after curBytePos.
     */
    protected void ensureBytes(int count)
    {
        if (byteBuffer == null) {
            byteBuffer = new byte[Math.max(count, 64)];
        } else if (byteBuffer.length - curBytePos < count) {
            byte[] newBuffer = new byte[curBytePos + count];
            System.arraycopy(byteBuffer, 0, newBuffer, 0, curBytePos);
            byteBuffer = newBuffer;
        }
    }

    /**
     * Makes room for count more chars after curCharPos.
     */
    protected void ensureChars(int count)
    {
        if (charBuffer == null) {
            charBuffer = new char[Math.max(count, 64)];
        } else if (charBuffer.length - curCharPos < count) {
            char[] newBuffer = new char[curCharPos + count];
            System.arraycopy(charBuffer, 0, newBuffer, 0, curCharPos);
            charBuffer = newBuffer;
        }
    }

    /**
     * The table holds pairs of chars, the code of the encoding followed by its Unicode char. The
     * map is indexed by the code (toUnicode) or by the Unicode char; 0 marks a missing entry. An
     * empty or released table gives an empty map.
     */
    protected Object createCharMap(String char2char, boolean toUnicode)
    {
        if (char2char == null || char2char.length() < 2) {
            return new char[0];
        }
        char[] map = new char[0x10000];
        int end = char2char.length() - 1;
        for (int i = 0; i < end; i += 2) {
            char code = char2char.charAt(i);
            char unicode = char2char.charAt(i + 1);
            if (toUnicode) {
                map[code] = unicode;
            } else {
                map[unicode] = code;
            }
        }
        return map;
    }

    /**
     * Returns the code of the Unicode char, or 0xFFFD when the encoding has none.
     */
    public char convertFromUnicode(char c)
    {
        char[] map = (char[]) loadUnicodeMapping(false);
        char code = (map != null && c < map.length) ? map[c] : 0;
        return code == 0 ? (char) 0xFFFD : code;
    }

    /**
     * Returns the Unicode char of the code, or 0xFFFD when the encoding has none.
     */
    public char convertToUnicode(char c)
    {
        char[] map = (char[]) loadUnicodeMapping(true);
        char unicode = (map != null && c < map.length) ? map[c] : 0;
        return unicode == 0 ? (char) 0xFFFD : unicode;
    }

    /**
     * ASCII is written as it is; other chars as the one or two bytes of their code, '?' when there
     * is none.
     */
    public void writeChars(char[] c, int off, int len) throws IOException
    {
        ensureBytes(len * 2);
        for (int i = off; i < off + len; i++) {
            char code = c[i];
            if (code >= 0x80) {
                code = convertFromUnicode(code);
                if (code == 0xFFFD) {
                    code = '?';
                }
            }
            if (code > 0xFF) {
                byteBuffer[curBytePos++] = (byte) (code >> 8);
            }
            byteBuffer[curBytePos++] = (byte) code;
        }
    }

    /**
     * ASCII bytes are read as they are; a byte above 0x7F is a single-byte code when the table
     * maps it, otherwise the lead byte of a two-byte code.
     */
    public void writeBytes(byte[] b, int off, int len) throws IOException
    {
        ensureChars(len);
        int end = off + len;
        for (int pos = off; pos < end; ) {
            int b1 = b[pos++] & 0xFF;
            if (b1 < 0x80) {
                charBuffer[curCharPos++] = (char) b1;
                continue;
            }
            char c = convertToUnicode((char) b1);
            if (c == 0xFFFD && pos < end) {
                c = convertToUnicode((char) ((b1 << 8) | (b[pos++] & 0xFF)));
            }
            charBuffer[curCharPos++] = c;
        }
    }
}
