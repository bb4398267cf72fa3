package rallavex.interfaces;

/**
 * Marks the updater of the EAP status.
 */
public interface IEAPStatsUpdater
{
}
