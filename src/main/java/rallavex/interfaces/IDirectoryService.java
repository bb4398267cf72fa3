package rallavex.interfaces;

/**
 * Directory service. Registered as "IDirectoryService".
 */
public interface IDirectoryService
{
    void resetLDAPXMPPEntryVector();
}
