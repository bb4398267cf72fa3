/*
 * Checks that StatsData parses an H.323 comm channel info reply into one row that holds all of its
 * values.
 */
package rallavex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatsDataTest
{
    @Test
    public void h323CommChannelRowTakesAllNineteenValues() throws Exception
    {
        // the reply of "commChannel info 30": 3 prefix entries, then the 19 values of the row
        String sReply = "COMM commChannel info 30 audioTx opened G.722.1 --- --- 64 64 --- 0 --- 0 0 0 0 src dest --- 3";
        StatsData data = new StatsData();
        // One result row holding the raw reply bytes. The first snapshot row must start at the
        // channel number 30 and end at the last value 3.
        data.setCommChannelInfoResults("h323", new Object[][] { new Object[] { sReply.getBytes() } });
        String[] row = data.getCurrentCommChannelInfoSnapshot()[0];
        assertEquals(19, row.length);
        assertEquals("30", row[0]);
        assertEquals("3", row[18]);
    }
}
