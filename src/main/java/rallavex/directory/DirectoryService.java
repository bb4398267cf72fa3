package rallavex.directory;

import rallavex.util.PVector;

/**
 * Base of every directory service (local address book, global directories). Each service is
 * created and started by DirectoryServiceManager, which tells them apart by their service type
 * (1 global base, 2 local, 3 GDS, 4 LDAP, 6 LCS, 10 XMPP).
 */
public abstract class DirectoryService
{
    /**
     * Loads the service's entries or starts its server connections.
     */
    public abstract void initializeService();

    public abstract int getServiceType();

    /**
     * Entries that match the search text; a null search returns every entry. The second argument
     * names the server or service to search, where the service has several.
     */
    public abstract PVector getEntries(String searchText, String serviceTitle);

    /**
     * Services that listen to messages register here; the base listens to nothing.
     */
    public void doSubscribe()
    {
    }

    public void doUnsubscribe()
    {
    }
}
