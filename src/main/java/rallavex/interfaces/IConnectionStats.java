package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Snapshot of one connection of a conference.
 */
public interface IConnectionStats
{
    PVector getCallStatsVector();
    String getDirection();
    String getDisplayName();
    String getID();
    String getNumber();
    String getRate();
    String getType();
    boolean isMuted();
    boolean isVoiceOnly();
}
