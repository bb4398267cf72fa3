package rallavex.interfaces;

/**
 * Marks a listener of an address book download.
 */
public interface IDirectoryDownloadStat
{
}
