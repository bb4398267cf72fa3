/*
 * Replaces the host's native access with a simulator that answers any command, then checks that
 * AudioUtil.queryLevel reads the level from that reply and passes it to the meter's setLevels.
 */
package rallavex.screens.audio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import rallavex.constants.SystemConstraint;
import rallavex.control.PAudioMeter;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeAccessSimulator;

/**
 * A meter query's level is read from the host's reply to it.
 */
public class AudioUtilTest
{
    @Test
    public void meterReplyWithOneLevelSetsTheMeter()
    {
        // The NativeAccess instance exists before the simulator is set on it.
        NativeAccess.getInstance();
        SystemConstraint.m_bHasSubSystem = true;
        NativeAccess.setSimulator(new NativeAccessSimulator()
        {
            public int sendSysMessage(int cmdID, Object[] parms, CmdResult results)
            {
                // Replies with the command text followed by a level: mic meter 0 comes back as mic
                // meter 0 -7, which queryLevel must read as -7.
                results.setResult(0, new Object[] { (new String((byte[]) parms[0]) + " -7").getBytes() });
                return 0;
            }
        });
        // Starts at 99, so a meter that is never set fails the -7 check.
        final int[] level = { 99 };
        PAudioMeter meter = new PAudioMeter()
        {
            public void setLevels(int current, int peak)
            {
                level[0] = current;
            }
        };
        AudioUtil.queryLevel("mic meter 0", meter);
        assertEquals(-7, level[0]);
    }
}
