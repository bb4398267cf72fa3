/*
 * Encodes kanji, half-width katakana and ASCII with the Shift_JIS coder, checks the bytes, and
 * decodes them back with a fresh coder.
 */
package ceej.io.encoders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Enc_sjis_intTest {

    @Test
    public void kanjiAndHalfWidthKatakanaRoundTrip() throws Exception {
        // nihon, half-width katakana A, "x"
        String text = "\u65E5\u672C\uFF71x";
        Enc_sjis_int enc = new Enc_sjis_int();
        enc.writeChars(text.toCharArray(), 0, text.length());
        byte[] bytes = new byte[enc.curBytePos];
        System.arraycopy(enc.byteBuffer, 0, bytes, 0, enc.curBytePos);
        // Each kanji takes two bytes, half-width katakana A is the single byte 0xB1, and x stays
        // one byte.
        assertArrayEquals(new byte[] { (byte) 0x93, (byte) 0xFA, (byte) 0x96, 0x7B, (byte) 0xB1, 'x' }, bytes);

        Enc_sjis_int dec = new Enc_sjis_int();
        dec.writeBytes(bytes, 0, bytes.length);
        assertEquals(text, new String(dec.charBuffer, 0, dec.curCharPos));
    }
}
