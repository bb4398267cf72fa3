/*
 * Checks the ISO-2022-JP coder both ways. encode writes chars and copies curBytePos bytes from
 * byteBuffer; decode writes bytes into a given coder and reads curCharPos chars from charBuffer.
 * The tests switch between ASCII, JIS X 0201 Roman and katakana, and JIS X 0208, and check what
 * byte 0x5C means in each set. They also cover an escape split over two calls and an unknown
 * escape.
 */
package ceej.io.encoders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.CharConversionException;

import org.junit.Test;

public class Enc_iso2022jpTest {

    static final byte ESC = 27;

    static byte[] encode(String text) throws Exception {
        Enc_iso2022jp enc = new Enc_iso2022jp();
        enc.writeChars(text.toCharArray(), 0, text.length());
        // Only the first curBytePos bytes are output; the buffer may be longer.
        byte[] result = new byte[enc.curBytePos];
        System.arraycopy(enc.byteBuffer, 0, result, 0, enc.curBytePos);
        return result;
    }

    static String decode(Enc_iso2022jp dec, byte[] bytes) throws Exception {
        dec.writeBytes(bytes, 0, bytes.length);
        // curCharPos is not reset between calls, so a second decode on the same coder also returns
        // the earlier chars.
        return new String(dec.charBuffer, 0, dec.curCharPos);
    }

    @Test
    public void asciiAndHalfWidthKatakanaRoundTrip() throws Exception {
        // "ab", half-width katakana A and I, "c"
        String text = "ab\uFF71\uFF72c";
        byte[] bytes = encode(text);
        assertArrayEquals(new byte[] { 'a', 'b', ESC, '(', 'I', 0x31, 0x32, ESC, '(', 'B', 'c' }, bytes);
        assertEquals(text, decode(new Enc_iso2022jp(), bytes));
    }

    @Test
    public void katakanaWaIsNotTakenForYen() throws Exception {
        // U+FF9C (half-width WA) is 0x5C in the katakana set, the byte of yen in the roman set
        String text = "\uFF9C";
        byte[] bytes = encode(text);
        // No escape back to ASCII is added at the end of the text; only a following ASCII char
        // forces one.
        assertArrayEquals(new byte[] { ESC, '(', 'I', 0x5C }, bytes);
        assertEquals(text, decode(new Enc_iso2022jp(), bytes));
    }

    @Test
    public void yenGoesThroughJisRoman() throws Exception {
        String text = "\u00A5";
        byte[] bytes = encode(text);
        // ESC ( J selects JIS X 0201 Roman, where yen is byte 0x5C.
        assertArrayEquals(new byte[] { ESC, '(', 'J', 0x5C }, bytes);
        assertEquals(text, decode(new Enc_iso2022jp(), bytes));
    }

    @Test
    public void backslashAndTildeAfterYenGoBackToAscii() throws Exception {
        // JIS X 0201 Roman holds yen and overline at the bytes of backslash and tilde
        String text = "\u00A5\\~";
        byte[] bytes = encode(text);
        // Backslash and tilde need ASCII again, because in the Roman set their bytes are yen and
        // overline.
        assertArrayEquals(new byte[] { ESC, '(', 'J', 0x5C, ESC, '(', 'B', '\\', '~' }, bytes);
        assertEquals(text, decode(new Enc_iso2022jp(), bytes));
    }

    @Test
    public void kanjiAndKanaGoThroughJisX0208() throws Exception {
        // nihongo, hiragana ka and na, then ASCII again
        String text = "\u65E5\u672C\u8A9E\u304B\u306Ax";
        byte[] bytes = encode(text);
        // ESC $ B selects JIS X 0208 with two bytes per char, for example 0x24 0x2B for hiragana
        // ka.
        assertArrayEquals(new byte[] { ESC, '$', 'B', 0x46, 0x7C, 0x4B, 0x5C, 0x38, 0x6C, 0x24, 0x2B, 0x24, 0x4A,
            ESC, '(', 'B', 'x' }, bytes);
        assertEquals(text, decode(new Enc_iso2022jp(), bytes));
    }

    @Test
    public void escapeSplitAcrossCallsIsCompleted() throws Exception {
        Enc_iso2022jp dec = new Enc_iso2022jp();
        // The first call ends inside ESC (. The decoder must keep that partial escape, so 'I'
        // completes it and 0x31 decodes as katakana after the kept "x".
        decode(dec, new byte[] { 'x', ESC, '(' });
        assertEquals("x\uFF71", decode(dec, new byte[] { 'I', 0x31 }));
    }

    @Test(expected = CharConversionException.class)
    public void unknownEscapeFailsAtTheNextByte() throws Exception {
        // ESC ( Z names no set the coder knows, and a CharConversionException is expected by the
        // time 'a' is reached.
        decode(new Enc_iso2022jp(), new byte[] { ESC, '(', 'Z', 'a' });
    }
}
