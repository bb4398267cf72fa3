package ceej.io.encoders;

import ceej.io.MultiByteToChar;

import java.io.IOException;

/**
 * JIS X 0201: the roman half (ASCII with yen at 0x5C and overline at 0x7E) and the half-width
 * katakana at 0xA1..0xDF. The mapping is computed, so there is no table to load.
 */
public class Enc_jis0201 extends MultiByteToChar {

    public Enc_jis0201() {
        encodingName = "jis0201";
    }

    public Object loadUnicodeMapping(boolean toUnicode) {
        return null;
    }

    /**
     * Returns the byte for the char, or 0xFFFD when JIS X 0201 has none.
     */
    public char convertFromUnicode(char c) {
        if (c == 0xA5) {
            return 0x5C;
        }
        if (c == 0x203E) {
            return 0x7E;
        }
        if (c < 0x80 && c != 0x5C && c != 0x7E) {
            return c;
        }
        if (c >= 0xFF61 && c <= 0xFF9F) {
            return (char) (c - 0xFF61 + 0xA1);
        }
        return 0xFFFD;
    }

    /**
     * Returns the char for the byte, or 0 when the byte has no meaning in JIS X 0201.
     */
    public char convertToUnicode(char c) {
        if (c == 0x5C) {
            return 0xA5;
        }
        if (c == 0x7E) {
            return 0x203E;
        }
        if (c < 0x80) {
            return c;
        }
        if (c >= 0xA1 && c <= 0xDF) {
            return (char) (c - 0xA1 + 0xFF61);
        }
        return 0;
    }

    /**
     * One char for each byte, as JIS X 0201 has no two-byte codes; a byte with no meaning gives
     * 0xFFFD.
     */
    public void writeBytes(byte[] b, int off, int len) throws IOException {
        ensureChars(len);
        for (int pos = off; pos < off + len; pos++) {
            char c = convertToUnicode((char) (b[pos] & 0xFF));
            charBuffer[curCharPos++] = (c == 0) ? (char) 0xFFFD : c;
        }
    }
}
