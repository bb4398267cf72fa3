/*
 * Checks how DispatchDefaultData parses a host command line: a numeric id, then parameters typed
 * by prefix. i: gives an Integer, s: gives URL-decoded bytes, b: gives a Boolean, and a bare word
 * gives bytes. Input it can't parse throws InstantiationException.
 */
package rallavex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DispatchDefaultDataTest {

    @Test
    public void hostCommandParametersAreTyped() throws Exception {
        DispatchDefaultData d = new DispatchDefaultData("50200 i:0 s:95550100 s: s:a+b%25 b:false 384");
        assertEquals(50200, d.m_nID);
        assertEquals(6, d.m_parameters.length);
        assertEquals(new Integer(0), d.m_parameters[0]);
        assertEquals("95550100", new String((byte[]) d.m_parameters[1]));
        assertEquals("", new String((byte[]) d.m_parameters[2]));
        // '+' decodes to a blank and %25 to '%', so a+b%25 becomes "a b%".
        assertEquals("a b%", new String((byte[]) d.m_parameters[3]));
        assertEquals(Boolean.FALSE, d.m_parameters[4]);
        assertEquals("384", new String((byte[]) d.m_parameters[5]));
    }

    @Test
    public void malformedCommandsAreRefused() {
        // Empty text, a non-numeric id, a non-integer i: value and an unparseable b: value.
        String[] bad = {"", "dial i:0", "50200 i:x", "50200 b:maybe"};
        for (int i = 0; i < bad.length; i++) {
            try {
                new DispatchDefaultData(bad[i]);
                fail(bad[i]);
            }
            catch (InstantiationException e) {
            }
        }
    }
}
