package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Network statistics. Registered as "INetworkStatsUpdater".
 */
public interface INetworkStatsUpdater
{
    PVector refreshNetworkStats();
}
