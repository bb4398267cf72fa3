/*
 * Encodes and decodes ISO-2022-JP by tracking a current character set that is switched with
 * three-byte escape sequences and with shift-out and shift-in bytes. writeChars picks the set for
 * each character, writes an escape only when the set changes, and then writes one or two bytes.
 * Decoding goes through writeBytes, which joins any bytes held back from the previous call onto
 * the new input before writeBytesBuffered decodes them. An escape or two-byte character cut off at
 * the end of the input is stored by pushback and finished on the next call, and codeState is kept
 * from one call to the next in both directions.
 */
package ceej.io.encoders;

import java.io.CharConversionException;
import java.io.IOException;

public class Enc_iso2022jp extends Enc_jis0208 {

    /**
     * Each set code packs the two bytes that follow ESC into one char, so the decoder can store
     * them directly in codeState; for example, ESC ( B gives ('(' << 8) | 'B' = 0x2842, which is
     * CODE_ASCII.
     */
    final static char CODE_ASCII = ('(' << 8) | 'B';
    final static char CODE_JISX0201_1976 = ('(' << 8) | 'J';
    final static char CODE_JISX0208_1978 = ('$' << 8) | '@';
    final static char CODE_JISX0208_1983 = ('$' << 8) | 'B';
    final static char CODE_JISX0201_1976_KANA = ('(' << 8) | 'I';

    final static char CODE_SHIFTOUT = 14;
    final static char CODE_SHIFTIN = 15;

    final static byte ESCAPE = 27;

    Enc_jis0201 jis0201encoder = new Enc_jis0201();

    char codeState = CODE_ASCII;
    /**
     * Holds the set that was in force before a shift-out byte, so that shift-in can return to it.
     */
    char oldState = CODE_ASCII;

    byte[] pushbackBuffer;
    int pushbackLength;

    public Enc_iso2022jp() {
        encodingName = "iso2022jp";
    }

    public void writeChars(char[] c, int off, int len) throws IOException {
        // Five bytes per character covers the worst case of a three-byte escape followed by a
        // two-byte character.
        ensureBytes(len * 5);

        for (int i = 0; i < len; i++) {
            char curChar = c[off + i];

            // output ascii unless codepage > 127

            if (curChar < 32 || (curChar <= 127 && (codeState != CODE_JISX0201_1976 || curChar == '\\' || curChar == '~'))) {
                if (codeState != CODE_ASCII) {
                    codeState = CODE_ASCII;
                    byteBuffer[curBytePos++] = ESCAPE;
                    byteBuffer[curBytePos++] = '(';
                    byteBuffer[curBytePos++] = 'B';
                }
                byteBuffer[curBytePos++] = (byte) curChar;
            }

            // halfwidth katakana

            else if (curChar >= 0xFF61 && curChar <= 0xFF9F) {
                if (codeState != CODE_JISX0201_1976_KANA) {
                    codeState = CODE_JISX0201_1976_KANA;
                    byteBuffer[curBytePos++] = ESCAPE;
                    byteBuffer[curBytePos++] = '(';
                    byteBuffer[curBytePos++] = 'I';
                }
                // Halfwidth katakana map to single bytes by subtracting 0xFF40; for example,
                // U+FF61 becomes 0x21.
                byteBuffer[curBytePos++] = (byte) (curChar - 0xFF40);
            }

            // convert yen and overline to jisx0201

            else if (curChar == (char) 0xA5 || curChar == 0x203E) {
                if (codeState != CODE_JISX0201_1976) {
                    byteBuffer[curBytePos++] = ESCAPE;
                    byteBuffer[curBytePos++] = '(';
                    byteBuffer[curBytePos++] = 'J';
                    codeState = CODE_JISX0201_1976;
                }
                byteBuffer[curBytePos++] = curChar == (char) 0xA5 ? (byte) 0x5C : (byte) 0x7E;
            }

            // other jisx0201 chars

            else if (curChar <= 0xDF) {
                if (codeState != CODE_JISX0201_1976) {
                    byteBuffer[curBytePos++] = ESCAPE;
                    byteBuffer[curBytePos++] = '(';
                    byteBuffer[curBytePos++] = 'J';
                    codeState = CODE_JISX0201_1976;
                }
                // A result of 0xFFFD from jis0201encoder is written as '?'.
                curChar = jis0201encoder.convertFromUnicode(curChar);
                if (curChar == 0xFFFD) {
                    curChar = '?';
                }
                byteBuffer[curBytePos++] = (byte) curChar;
            }

            // unicode
            // convert to jisx0208

            else {
                // Everything else is converted by the inherited table lookup and written as a high
                // byte then a low byte after ESC $ B.
                curChar = convertFromUnicode(curChar);

                if (codeState != CODE_JISX0208_1983) {
                    codeState = CODE_JISX0208_1983;
                    byteBuffer[curBytePos++] = ESCAPE;
                    byteBuffer[curBytePos++] = '$';
                    byteBuffer[curBytePos++] = 'B';
                }
                byteBuffer[curBytePos++] = (byte) (curChar >> 8);
                byteBuffer[curBytePos++] = (byte) curChar;
            }
        }
    }

    public void pushback(byte[] b, int offset, int length) {
        if (pushbackBuffer == null) {
            // The buffer holds at least 1024 bytes; each call overwrites it from the start, so
            // only the latest held-back bytes are kept.
            pushbackBuffer = new byte[Math.max(1024, length)];
        }

        System.arraycopy(b, offset, pushbackBuffer, 0, length);
        pushbackLength = length;
    }

    public void writeBytes(byte[] b, int off, int len) throws IOException {
        if (pushbackBuffer == null || pushbackLength == 0) {
            writeBytesBuffered(b, off, len);
        } else {
            // The held-back bytes are kept at the front and the new input is appended after them,
            // with the buffer grown to fit the combined length when needed.
            if (pushbackBuffer.length < len + pushbackLength) {
                byte[] newPushback = new byte[len + pushbackLength];
                System.arraycopy(pushbackBuffer, 0, newPushback, 0, pushbackLength);
                pushbackBuffer = newPushback;
            }

            System.arraycopy(b, off, pushbackBuffer, pushbackLength, len);
            len += pushbackLength;
            // The count is reset before decoding, so any bytes that the decode holds back become
            // the only pending bytes.
            pushbackLength = 0;

            writeBytesBuffered(pushbackBuffer, 0, len);
        }
    }

    public void writeBytesBuffered(byte[] b, int off, int len) throws IOException {
        // Each input byte gives at most one char, and two-byte characters give fewer, so len chars
        // of room is enough.
        ensureChars(len);

        int end = off + len;
        for (int pos = off; pos < end; ) {
            char thisByte = (char) (0xFF & b[pos++]);

            if (thisByte == ESCAPE) {
                // An escape needs two more bytes; if the input ends after ESC and '$', pos + 2 is
                // end + 1, so both bytes are held back and the escape is read again next time.
                if (pos + 2 > end) {
                    pushback(b, pos - 1, end - (pos - 1));
                    return;
                }

                codeState = (char) (((0xFF & b[pos++]) << 8) | (0xFF & b[pos++]));
                continue;
            }

            if (thisByte == CODE_SHIFTOUT || thisByte == CODE_SHIFTIN) {
                // Shift-out switches to katakana and remembers the previous set, and shift-in
                // restores it, so nested shift-outs do not stack.
                if (thisByte == CODE_SHIFTOUT) {
                    oldState = codeState;
                    codeState = CODE_SHIFTOUT;
                } else {
                    codeState = oldState;
                }
                continue;
            }

            // Every case leaves the labelled loop on its first pass or throws, so each byte is
            // decoded once against the current set.
            decodeAgain:
            while (true) {
                switch (codeState) {
                    case CODE_ASCII:
                        charBuffer[curCharPos++] = thisByte;
                        break decodeAgain;

                    case CODE_JISX0201_1976:
                        char codePoint = jis0201encoder.convertToUnicode(thisByte);
                        // A zero from jis0201encoder means the byte has no mapping and is copied
                        // through unchanged.
                        if (codePoint == 0) {
                            charBuffer[curCharPos++] = thisByte;
                        } else {
                            charBuffer[curCharPos++] = codePoint;
                        }
                        break decodeAgain;
                    case CODE_SHIFTOUT:
                    case CODE_JISX0201_1976_KANA:
                        if (thisByte == 0x7e) {
                            charBuffer[curCharPos++] = (char) 0x203E;
                            break decodeAgain;
                        } else if (thisByte <= 96) {
                            charBuffer[curCharPos++] = (char) (thisByte + 0xFF40);
                            break decodeAgain;
                        }

                        codePoint = jis0201encoder.convertToUnicode(thisByte);
                        if (codePoint == 0) {
                            charBuffer[curCharPos++] = thisByte;
                        } else {
                            charBuffer[curCharPos++] = codePoint;
                        }
                        break decodeAgain;

                    case CODE_JISX0208_1978:
                    // Both JIS X 0208 designations decode through the same table.
                    case CODE_JISX0208_1983:
                        // If the second byte of a pair has not arrived yet, only the first byte is
                        // held back and the pair is rebuilt on the next call.
                        if (pos + 1 > end) {
                            pushback(b, pos - 1, 1);
                            return;
                        }

                        codePoint = (char) ((thisByte << 8) | (0xFF & b[pos++]));
                        codePoint = convertToUnicode(codePoint);
                        charBuffer[curCharPos++] = codePoint;
                        break decodeAgain;
                    default:
                        // Reached after an escape that names a set not listed above, for example
                        // ESC ( X, which leaves codeState at an unknown value.
                        throw new CharConversionException();
                }
            }
        }
    }
}
