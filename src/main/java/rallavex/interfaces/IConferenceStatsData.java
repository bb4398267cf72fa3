package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Statistics of one conference, read by connection ID (and call ID) and a numeric stat code.
 */
public interface IConferenceStatsData
{
    PVector getCallIDs(String connectionID);
    String getCallStat(String connectionID, String callID, int statType);
    String getConferenceID();
    String getStat(String connectionID, int statType);
}
