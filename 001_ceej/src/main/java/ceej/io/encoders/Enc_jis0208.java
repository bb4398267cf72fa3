package ceej.io.encoders;

import ceej.io.MultiByteToChar;

import java.io.IOException;

/**
 * Japanese JIS X 0208 character encoding.
 */
public class Enc_jis0208  extends MultiByteToChar {


    public Enc_jis0208() {
        encodingName = "";
    }


    public Object loadUnicodeMapping(boolean toUnicode) {
        if (toUnicode) {
            if (jis0208_toUnicode == null) {
                jis0208_toUnicode = createCharMap(char2char_jis0208, toUnicode);
                if (jis0208_fromUnicode != null) {
                    char2char_jis0208 = null;
                }
            }
            return jis0208_toUnicode;
        }
        if (jis0208_fromUnicode == null) {
            jis0208_fromUnicode = createCharMap(char2char_jis0208, toUnicode);
            if (jis0208_toUnicode != null) {
                char2char_jis0208 = null;
            }
        }
        return jis0208_fromUnicode;
    }

    public void writeChars(char[] cx, int cs, int ce) throws IOException {
        ensureBytes(ce * 2);
        int cp = 0;
        char c;
        while (cp < ce) {
            c = cx[cp + cs];
            // ASCII passes through unchanged
            if (c >= 0x80) {
                switch (c) {
                    case '\u2014': // U+2014 -> U+213D
                        c = 0x213D;
                        break;
                    case '\uff3c': // U+FF3C -> U+2140
                        c = 0x2140;
                        break;
                    case '\u2015': // U+2015 -> '?'
                        c = (char) 63; // default to '?'
                        break;
                    case 0xfffd:
                        c = (char) 63; // default to '?'
                        break;
                    default:
                        c = convertFromUnicode(c);
                        if (c == 0xfffd) {
                            c = (char) 63; // default to '?'
                        }
                        break;
                }
            }
            if (c > 0xff) {
                byteBuffer[curBytePos++] = (byte) (c >> 8);
            }
            byteBuffer[curBytePos++] = (byte) c;
            cp++;
        }
    }


    public void writeBytes(byte[] bx, int cs, int ce) throws IOException {
        ensureChars(1 + ce);
        int cp = 0;
        while (cp < ce) {
            int c1;
            if (storeByte != -1) {
                c1 = storeByte;
                storeByte = -1;
            } else {
                c1 = 0xff & bx[cp++ + cs];
            }
            if (c1 < 0x80) {
                charBuffer[curCharPos++] = (char) c1;
            } else {
                if (cp != ce) {
                    int c2 = 0xff & bx[cp++ + cs];
                    char c = convertToUnicode((char) ((c1 << 8) | c2));
                    if (c == 0xfffd || c == 63) {
                        // unmappable pair: fall back byte by byte
                        if (c1 < 0x80) {
                            charBuffer[curCharPos++] = (char) c1; // use byte 1 as ASCII
                        } else {
                            charBuffer[curCharPos++] = 0xfffd;
                        }
                        if (c2 < 0x80) {
                            charBuffer[curCharPos++] = (char) c2; // use byte 2 as ASCII
                        } else {
                            charBuffer[curCharPos++] = 0xfffd;
                        }
                    } else {
                        charBuffer[curCharPos++] = c;
                    }
                } else {
                    if (cs + ce < bx.length) {
                        // keep the lead byte for the next call
                        storeByte = c1;
                    } else {
                        if (c1 < 0x80) {
                            charBuffer[curCharPos++] = (char) c1; // use byte as ASCII
                        } else {
                            charBuffer[curCharPos++] = 0xfffd;
                        }
                    }
                    break;
                }
            }
        }
    }

    static Object jis0208_toUnicode;
    static Object jis0208_fromUnicode;
    int storeByte = -1;

    static String char2char_jis0208 = "";
}
