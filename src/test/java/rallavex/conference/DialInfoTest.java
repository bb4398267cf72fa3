package rallavex.conference;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.util.PVector;

/**
 * A dial info built from a name alone takes call info of an unspecified call type.
 */
public class DialInfoTest
{
    @Test
    public void nameOnlyDialInfoTakesUnlistedCallType()
    {
        DialInfo dialInfo = new DialInfo("Room");
        PVector numbers = new PVector();
        numbers.add("5551234");
        dialInfo.setSpecifiedCallInfo("384", ConnectionType.VIDEO, CallType.UNSPECIFIED, numbers, null);
        assertNotNull(dialInfo.getVideoCallInfo());
    }
}
