package rallavex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DispatchDefaultDataTest {

    @Test
    public void hostCommandParametersAreTyped() throws Exception {
        DispatchDefaultData d = new DispatchDefaultData("50200 i:0 s:95550100 s: s:a+b%25 b:false 384");
        assertEquals(50200, d.m_n);
        assertEquals(6, d.m_p.length);
        assertEquals(new Integer(0), d.m_p[0]);
        assertEquals("95550100", new String((byte[]) d.m_p[1]));
        assertEquals("", new String((byte[]) d.m_p[2]));
        assertEquals("a b%", new String((byte[]) d.m_p[3]));
        assertEquals(Boolean.FALSE, d.m_p[4]);
        assertEquals("384", new String((byte[]) d.m_p[5]));
    }

    @Test
    public void malformedCommandsAreRefused() {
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
