package rallavex.directory.global;

import java.util.Calendar;
import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * This class represents the Global Directory Service.
 * It listens for configuration and device messages through IMessageListener, and subscribes timers through
 * the ThreadTimer, which calls back the update(int) method. On those timer callbacks the get, stat and
 * reconnect queries are sent out to the GDS servers at appointed intervals.
 */
public class RallavexGlobalDirectory extends GlobalDirectory implements IMessageListener, ITimerListener
{
    /**
     * The number of GDS servers.
     */
    public static final int NUM_GDS_SERVER        = 4;
    private static PVector  ms_gabServerNames     = null;
    private static final long STATUS_UPDATE_WAIT  = 1200000L;                                     // 20min
    private static final long LIST_UPDATE_WAIT    = 1200000L;                                     // 20min
    public static final long TIMER_INCREMENT      = 60000L; // one minute
    public static final long TIMER_INCREMENT_OOB_MODE = 5000L; // five seconds

    private static PVector ms_gdsServerList = null;
    private int m_updateStatusTimerID = -1;
    private int m_updateListTimerID = -1;
    private int m_updateConnectTimerID   = -1; 
    
    private boolean m_gdsBackupEnabled     = false;
    private PHashtable  m_needsToBeEnabled = new PHashtable(NUM_GDS_SERVER);  // Contains Data as (Integer-Index, Name) pairs.
    private PVector m_pendingServerAddInfo = null;

    /*
     * This value indicates whether the debug output is enabled or not.
     */
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Creates a new instance of the Global Directory.
     */
    public RallavexGlobalDirectory()
    {
        // Subscribing happens in the constructor, so configuration messages can arrive before
        // initializeService has created the server list.
        doSubscribe();
    }

    /**
     * Initializes the service.
     */
    public void initializeService()
    {
        // With GDS disabled, nothing is set up: ms_gdsServerList keeps its previous value and no
        // timers run.
        if( !DirectoryServiceManager.getInstance().isGDSEnabled() )
        {
            return;
        }
        
        subscribeTimers();
        // This replaces any existing list, so servers from an earlier call are dropped. The
        // capacity is only the starting size, and five config slots are read.
        ms_gdsServerList = new PVector(NUM_GDS_SERVER);
        
        String var = null;
        String[] enabled = {"globaldirectoryenabled",  "globaldirectoryenabled1",  "globaldirectoryenabled2",  "globaldirectoryenabled3",  "globaldirectoryenabled4"};
        String[] urls =    {"globaldirectoryurl",      "globaldirectoryurl1",      "globaldirectoryurl2",      "globaldirectoryurl3",      "globaldirectoryurl4"};

        // remove duplicate server addresses from the configuration (startup mode clears the duplicates directly)
        removeDuplicateServerAddresses( -1, true);
        
        // checking whether registration with the server is enabled or not via screen.
        for( int i = 0; i < enabled.length; i++)
        {
            var = getConfigVar(enabled[i]);
            if( var != null && var.equals( "True") )
            {
                addServer( getConfigVar( urls[i]), i); // variable i denotes the i-th element in the config list.
            }
        }  
        
        m_gdsBackupEnabled = ConfigurationManager.getInstance().getConfigVarBoolean("gdsbackup");
        
        if( m_gdsBackupEnabled )
        {
        	// The limit must be set the same way in handleGDSBackupChange, which switches it at
        	// run time.
        	DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES_HUANGHE;
        }
        else
        {
            DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 1000;
        }
                                
        GroupHandler.getInstance().addGDSGroupSubGroups(null, null, false, true);

    }

    /**
     * returns the Global Directory type.
     * @return the Service Type
     */
    public int getServiceType()
    {
        return 3;
    }

    /**
     * Returns the entries of the GDS servers matching the filter.
     * @param filterString The filter string to get listing of names which start with this string
     * @param strSearchString The GDS server address to get information for a particular GDS server
     * @return PVector vector of all matching entries from the GDS.
     * If there are no servers then returns null; if no information regarding the GDS server is found then returns empty vector.
     */
    public PVector getEntries(String filterString, String strSearchString)
    {
        PVector rtrnList = null;

        // if the Server list information does not exist then returns a null vector    
        if( ms_gdsServerList == null || ms_gdsServerList.isEmpty() )
        {
            return rtrnList;
        }

        // set up a new list of entries
        rtrnList = new PVector();

        PHashtable globalList = null;
        RallavexGDSServer gds = null;
        GlobalDirectoryList list = null;
        // Without a server address, entries of all servers are merged. With one, only that
        // server's entries are returned.
        if( strSearchString == null || strSearchString.length() == 0 )
        {
            for( int i = 0; i < ms_gdsServerList.size(); i++ )
            {
                gds = (RallavexGDSServer) ms_gdsServerList.get( i );

                if( null != gds )
                {
                    globalList = gds.getGlobalList();

                    if( null != globalList )
                    {
                        // if the global list is not empty
                        // then add it to the vector.
                        if( !globalList.isEmpty() )
                        {
                            list = new GlobalDirectoryList( this, gds, filterString );
                            if( list.size() > 0 )
                            {
                                rtrnList.addCollection( list );
                            }
                        }
                    }
                } // if (null != gds) ends
            } // for ends
        }
        else // if search string is not null
        {
            int serverId = getServerIdByName( 3, strSearchString );
            if( serverId != -1 )
            {
                gds = (RallavexGDSServer) ms_gdsServerList.get( serverId );

                if( null != gds )
                {
                    if( null != gds.getGlobalList() )
                    {
                        rtrnList = new GlobalDirectoryList( this, gds, filterString );
                    }
                }
            }
        }

        return rtrnList;
    }

    /**
     * Retrieves an entry from the GDS list.
     * @param siteName The entry name to find.
     * @param serverAddress The server address
     * @param siteNumber The site number the entry has to match when no id is given.
     * @param gdsId The unique id of the entry.
     * @return the DirectoryEntry that matches (null otherwise).
     */
    public DirectoryEntry getEntry(String siteName, String serverAddress, String siteNumber, String gdsId)
    {
        DirectoryEntry de = null;

        if( !DirectoryServiceManager.getInstance().isGDSEnabled() )
        {
            return de;
        }

        // Without an id, the entry must match both the name and the site number, and the first
        // such match on that server is returned. Null is returned when no server address is given.
        if( gdsId == null )
        {
            PVector entries = null;
            entries = getAllMatches( siteName, serverAddress );
            if( entries != null )
            {
                for( int i = 0; i < entries.size(); i++ )
                {
                    de = (DirectoryEntry) entries.get( i );
                    if( ((GlobalDirectoryEntry) de).doesMatch( siteName, siteNumber ) )
                    {
                        return de;
                    }
                    de = null;
                }
                return de;
            }
        }
        else
        {
            de = getEntry( siteName, serverAddress, gdsId );
        }
        return de;
    }

    /**
     * Retrieves the entries from the GDS list.
     * @param entryName The entry to find.
     * @param serverAddress The server address
     * @param uniqueID The unique id of the entry.
     * @return the DirectoryEntry that matches (null otherwise).
     */
    private DirectoryEntry getEntry(String entryName, String serverAddress, String uniqueID)
    {
        GlobalDirectoryEntry result = null;

        // This check needs to be performed for performance reasons.
        if( !DirectoryServiceManager.getInstance().isGDSEnabled() )
        {
            return result;
        }

        int serverId = -1;
        boolean bBailOut = false;
        RallavexGDSServer gds = null;
        if( (entryName != null) && (entryName.length() > 0) )
        {
            if( (serverAddress == null) || (serverAddress.length() == 0) )
            {
                // no server given: try each server in turn
                int serverListSize = getServerListSize();
                for( int i = 0; i < serverListSize; i++ )
                {
                    gds = (RallavexGDSServer) ms_gdsServerList.get( i );
                    if( null != gds )
                    {
                        serverAddress = gds.getServerUrl();
                        // The recursive call passes a non-empty address, so it goes straight to
                        // the lookup for that server without looping again. The first server that
                        // yields a hit wins.
                        result = (GlobalDirectoryEntry) getEntry( entryName, serverAddress, uniqueID );
                        if( result != null )
                        {
                            bBailOut = true;
                            break;
                        }
                        else
                        {
                            serverAddress = null;
                        }
                    }
                }
            }
            if( !bBailOut )
            {
                serverId = getServerIdByName( 3, serverAddress );
                if( (serverId != -1) && (ms_gdsServerList != null) && (ms_gdsServerList.size() >= serverId) )
                {
                    //get the RallavexGDSServer for the specified Global Directory Server
                    RallavexGDSServer server = (RallavexGDSServer) ms_gdsServerList.get( serverId );

                    if( (server != null) && (server.getGlobalList() != null) )
                    {
                        PHashtable gdsGlobalList = server.getGlobalList();
                        if( gdsGlobalList != null )
                        {
                            // With a unique id, the entry is a direct hash lookup. Without one,
                            // the list is scanned by name and the first match is returned.
                            if( uniqueID != null && uniqueID.length() > 0 )
                            {
                                DirectoryEntry dirEntry = (DirectoryEntry) gdsGlobalList.get( uniqueID );
                                result = (GlobalDirectoryEntry) dirEntry;
                            }
                            else
                            {
                                // cannot use get here, since the gab list is hashed on the id (for quick access)
                                PVector matchedEntryList = getAllMatches( entryName, serverAddress );
                                if( (matchedEntryList != null) && (matchedEntryList.size() > 0) )
                                {
                                    result = (GlobalDirectoryEntry) matchedEntryList.get( 0 );
                                }
                            }
                        }
                    }
                }
            }
        }
        else if( (serverAddress != null) && (serverAddress.length() > 0) && (uniqueID != null) && (uniqueID.length() > 0) )
        {
            serverId = getServerIdByName( 3, serverAddress );
            if( (serverId != -1) && (ms_gdsServerList != null) && (ms_gdsServerList.size() >= serverId) )
            {
                //get the RallavexGDSServer for the specified Global Directory Server
                RallavexGDSServer server = (RallavexGDSServer) ms_gdsServerList.get( serverId );

                if( (server != null) && (server.getGlobalList() != null) )
                {
                    PHashtable gdsGlobalList = server.getGlobalList();
                    if( gdsGlobalList != null )
                    {
                        DirectoryEntry dirEntry = (DirectoryEntry) gdsGlobalList.get( uniqueID );
                        result = (GlobalDirectoryEntry) dirEntry;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Retrieves the entry from the GDS list.
     */
    public DirectoryEntry getEntry(DirectoryEntry giveMeThis)
    {
        // This check needs to be performed for performance reasons.
        if( !DirectoryServiceManager.getInstance().isGDSEnabled() )
        {
            // With GDS disabled, the given entry is returned unchanged.
            return giveMeThis;
        }

        GDSGlobalDirectoryEntry result = null;

        if( giveMeThis != null )
        {
            int serverId = -1;
            boolean bBailOut = false;
            RallavexGDSServer gds = null;

            String serverAddress = giveMeThis.getServerAddress();
            if( (serverAddress == null) || (serverAddress.length() == 0) )
            {
                int serverListSize = getServerListSize();
                for( int i = 0; i < serverListSize; i++ )
                {
                    gds = (RallavexGDSServer) ms_gdsServerList.get( i );
                    if( null != gds )
                    {
                        serverAddress = gds.getServerUrl();
                        giveMeThis.setServerAddress( serverAddress );
                        // The recursive call gets an entry whose address is now set, so it returns
                        // that same entry. The loop therefore stops at the first non-null server,
                        // and the caller's entry keeps that server's address.
                        result = (GDSGlobalDirectoryEntry) getEntry( giveMeThis );
                        if( result != null )
                        {
                            bBailOut = true;
                            break;
                        }
                        else
                        {
                            serverAddress = null;
                        }
                    }
                }
            }

            if( !bBailOut )
            {
                result = (GDSGlobalDirectoryEntry) giveMeThis;
            }
        } // if (giveMeThis != null)

        return result;
    }

    /**
     * Returns up to <code>size</code> entries of all GDS servers matching the search string
     * (0 means no size restriction). Entries backed by the backup file are rebuilt from it,
     * the others are taken from the cached entry list.
     */
    public PVector getAllGDSEntries(int size, String searchString)
    {
        DirectoryEntry gde = null;
        RallavexGDSServer gds = null;
        PVector fileContents = null;
        GlobalDirectoryList list = null;
        PVector rtrnVector = new PVector();
        boolean bNoSizeRestriction = false;

        if( size == 0 )
        {
            bNoSizeRestriction = true;
        }

        if( ms_gdsServerList != null )
        {
            for( int i = 0; i < ms_gdsServerList.size(); i++ )
            {
                gds = (RallavexGDSServer) ms_gdsServerList.get( i );
                if( (gds != null) && (gds.getGlobalList() != null) )
                {
                    list = new GlobalDirectoryList( this, gds, searchString );
                    if( list != null )
                    {
                        String entryStr = null;
                        // The backup file is read once per server, not once per entry.
                        fileContents = gds.readBackupFile( gds.getBackupFileName(), true );
                        for( int index = 0; index < list.size(); index++ )
                        {
                            gde = (DirectoryEntry) list.get( index );
                            if( gde != null )
                            {
                                String gdsId = gde.getUniqueID();
                                int lineNumber = gde.getLineNumber();
                                // A line number of 0 or more means the entry is backed by a line
                                // in the backup file. Such an entry is rebuilt from that line only
                                // if the line's GDS id matches. Entries with -1 are swapped for
                                // the cached entry with the same unique id.
                                if( lineNumber >= 0 )
                                {
                                    if( (fileContents != null) && (fileContents.size() > gde.getLineNumber()) )
                                    {
                                        entryStr = (String) fileContents.get( gde.getLineNumber() );
                                        if( entryStr != null )
                                        {
                                            try
                                            {
                                                String gdsIDInEntryString = GlobalDirectoryThread.getInstance().getGDSId( entryStr );
                                                if( (gdsIDInEntryString != null) && gdsIDInEntryString.equalsIgnoreCase( gdsId ) )
                                                {
                                                    gde = new GDSGlobalDirectoryEntry( entryStr, 3 );
                                                    gde.setLineNumber( lineNumber );
                                                }
                                            }
                                            catch( Exception ex )
                                            {
                                                Trace.traceError( this, "getAllGDSEntries() : Exception - " + ex.toString() );
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    GlobalDirectoryThread gdsInstance = GlobalDirectoryThread.getInstance();
                                    if( gdsInstance != null )
                                    {
                                        PVector entryList = gdsInstance.getCachedEntryList();
                                        if( entryList != null )
                                        {
                                            GlobalDirectoryEntry entry = null;
                                            for( int j = 0; j < entryList.size(); j++ )
                                            {
                                                entry = (GlobalDirectoryEntry) entryList.get( j );
                                                if( entry.getUniqueID().equals( gde.getUniqueID() ) )
                                                {
                                                    gde = entry;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                // With a size limit, reaching it ends only this server's loop.
                                // Later servers stop at their first entry because the result count
                                // stays at the limit. For example, size 10 returns at most 10
                                // entries. size 0 returns everything.
                                if( ((gde == null) || (rtrnVector.size() >= size)) && !bNoSizeRestriction )
                                {
                                    break;
                                }
                                rtrnVector.add( gde );
                            }
                        }
                    }
                }
            }
        }
        return rtrnVector;
    }

    /**
     * Subscribes the list, status and connect timers if they are not subscribed yet.
     */
    public void subscribeTimers()
    {
        // Each timer is subscribed only once. An id of -1 means not subscribed. update(int) tells
        // the timers apart only by these ids.
        if( m_updateListTimerID == -1 )
        {
            m_updateListTimerID = ThreadTimer.getInstance().subscribe( this, TIMER_INCREMENT, true );
        }
        if( m_updateStatusTimerID == -1 )
        {
            m_updateStatusTimerID = ThreadTimer.getInstance().subscribe( this, TIMER_INCREMENT, true );
        }
        // Only the connect timer runs faster in OOB mode, every 5,000 ms instead of every 60,000
        // ms.
        if( ConfigurationManager.isRunningOOB() )
        {
            if( m_updateConnectTimerID == -1 )
            {
                m_updateConnectTimerID = ThreadTimer.getInstance().subscribe( this, TIMER_INCREMENT_OOB_MODE, true );
            }
        }
        else if( m_updateConnectTimerID == -1 )
        {
            m_updateConnectTimerID = ThreadTimer.getInstance().subscribe( this, TIMER_INCREMENT, true );
        }
    }

    /**
     * Unsubscribes the timers.
     * @param except -1 unsubscribes all timers, 0 keeps the status timer.
     */
    public void unSubscribeTimers(int except)
    {
        // -1 stops all three timers. 0 stops list and connect but keeps the status timer. Any
        // other value does nothing.
        if( except == -1 )
        {
            if( m_updateConnectTimerID != -1 )
            {
                ThreadTimer.getInstance().unsubscribe( this, m_updateConnectTimerID );
                m_updateConnectTimerID = -1;
            }
            if( m_updateListTimerID != -1 )
            {
                ThreadTimer.getInstance().unsubscribe( this, m_updateListTimerID );
                m_updateListTimerID = -1;
            }
            if( m_updateStatusTimerID != -1 )
            {
                ThreadTimer.getInstance().unsubscribe( this, m_updateStatusTimerID );
                m_updateStatusTimerID = -1;
            }
        }
        else if( except == 0 )
        {
            if( m_updateConnectTimerID != -1 )
            {
                ThreadTimer.getInstance().unsubscribe( this, m_updateConnectTimerID );
                m_updateConnectTimerID = -1;
            }
            if( m_updateListTimerID != -1 )
            {
                ThreadTimer.getInstance().unsubscribe( this, m_updateListTimerID );
                m_updateListTimerID = -1;
            }
        }
    }

    /**
     * Subscribes to the configuration updates and messages handled by this service.
     */
    public void doSubscribe()
    {
        String[] enabled = {"globaldirectoryenabled",  "globaldirectoryenabled1",  "globaldirectoryenabled2",  "globaldirectoryenabled3",  "globaldirectoryenabled4"};
        String[] urls =    {"globaldirectoryurl",      "globaldirectoryurl1",      "globaldirectoryurl2",      "globaldirectoryurl3",      "globaldirectoryurl4"};
        String[] passwrd = {"globaldirectoryurlsp",    "globaldirectoryurlsp1",    "globaldirectoryurlsp2",    "globaldirectoryurlsp3",    "globaldirectoryurlsp4"};

        for( int i = 0; i < enabled.length; i++ )
        {
            MessageRegistrar.getInstance().subscribeConfigUpdate( passwrd[i], this );
            MessageRegistrar.getInstance().subscribeConfigUpdate( urls[i], this );
            MessageRegistrar.getInstance().subscribeConfigUpdate( enabled[i], this );
        }
        MessageRegistrar.getInstance().subscribeConfigUpdate( "displayglobaladdress", this );
        MessageRegistrar.getInstance().subscribeConfigUpdate( "registersystemonpowerup", this );
        MessageRegistrar.getInstance().subscribeConfigUpdate( "isdnh320enable", this );
        MessageRegistrar.getInstance().subscribeConfigUpdate( "gdsbackup", this );
        MessageRegistrar.getInstance().subscribeConfigUpdate( "gabipaddress", this );
        MessageRegistrar.getInstance().subscribe( 5, 23, this );
        MessageRegistrar.getInstance().subscribe( 5, 28, this );
    }

    /**
     * Unsubscribes from the configuration updates and messages, and unsubscribes all timers.
     */
    public void doUnsubscribe()
    {
        String[] enabled = {"globaldirectoryenabled",  "globaldirectoryenabled1",  "globaldirectoryenabled2",  "globaldirectoryenabled3",  "globaldirectoryenabled4"};
        String[] urls =    {"globaldirectoryurl",      "globaldirectoryurl1",      "globaldirectoryurl2",      "globaldirectoryurl3",      "globaldirectoryurl4"};
        String[] passwrd = {"globaldirectoryurlsp",    "globaldirectoryurlsp1",    "globaldirectoryurlsp2",    "globaldirectoryurlsp3",    "globaldirectoryurlsp4"};

        for( int i = 0; i < enabled.length; i++ )
        {
            MessageRegistrar.getInstance().unsubscribeConfigUpdate( passwrd[i], this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate( urls[i], this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate( enabled[i], this );
        }
        MessageRegistrar.getInstance().unsubscribeConfigUpdate( "displayglobaladdress", this );
        MessageRegistrar.getInstance().unsubscribeConfigUpdate( "registersystemonpowerup", this );
        MessageRegistrar.getInstance().unsubscribeConfigUpdate( "isdnh320enable", this );
        MessageRegistrar.getInstance().unsubscribeConfigUpdate( "interface", this );
        MessageRegistrar.getInstance().unsubscribeConfigUpdate( "gdsbackup", this );
        MessageRegistrar.getInstance().unsubscribeConfigUpdate( "gabipaddress", this );
        MessageRegistrar.getInstance().unsubscribe( 5, 23, this );
        MessageRegistrar.getInstance().unsubscribe( 5, 28, this );
        // All timers are dropped as well, so initializeService or subscribeTimers is needed to
        // poll again.
        unSubscribeTimers( -1 );
    }

    /**
     * Finds all the entries with the given name on the server with the given address.
     * @return the list of matching entries, or null if no server address is given.
     */
    public PVector getAllMatches(String entryName, String serverAddress)
    {
        DirectoryEntry entry = null;
        RallavexGDSServer server = null;        
        int serverId = -1;
        Enumeration e = null;
        PVector entryList = null;

        // Returns null when no server address is given. Returns an empty vector when the server is
        // not in the list.
        if( serverAddress != null && serverAddress.length() > 0 )
        {
            entryList = new PVector();

            serverId = getServerIdByName( 3, serverAddress );
            if( (serverId != -1) && (ms_gdsServerList != null && ms_gdsServerList.size() >= serverId) )
            {
                server = (RallavexGDSServer) ms_gdsServerList.get( serverId );
                if( server != null && server.getGlobalList() != null )
                {
                    PHashtable serverList = server.getGlobalList();
                    if( serverList != null )
                    {
                        e = serverList.elements();
                        while( e.hasMoreElements() )
                        {
                            entry = (DirectoryEntry) e.nextElement();
                            // Names are compared exactly, including case. Each match is resolved
                            // through getEntry(DirectoryEntry) before it is added.
                            if( entry.getName().equals( entryName ) )
                            {
                                entry = getEntry( entry );
                                entryList.add( entry );
                            }
                        }
                    }
                }
            }
        }
        return entryList;
    }

    /**
     * Returns the number of direct Global Directory servers attached to the unit.
     */
    public int getNumberOfServers()
    {
        if( ms_gdsServerList != null )
        {
            return ms_gdsServerList.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * This method adds a directly attached Global Directory server to the 
     * gdsServerList so the unit can send Get, Stat and register Command to the server.
     * If a server for the given screen index is already in the list, nothing is added.
     */
    protected void addGDSServer( String ip, int serverIndex )
    {
        // This check needs to be performed for performance reasons.
        if( !DirectoryServiceManager.getInstance().isGDSEnabled() )
        {
            return;
        }

        // The change-in-progress flag and any pending (address, index) pair are cleared before any
        // early return below. So a rejected add also ends the pending state.
        ConfigurationManager.getInstance().setOtherGDSChangeInProgress( false );  // Server Add/Delete operation is over.
        if( m_pendingServerAddInfo != null )
        {
            m_pendingServerAddInfo = null;
        }

        // The counter goes up before the null-thread, empty-address and missing-list checks.
        // removeGDSServer only lowers it once the list is empty.
        m_numberExtendedGlobalService++;

        GlobalDirectoryThread threadInstance = GlobalDirectoryThread.getInstance();

        if( null == threadInstance )
        {
            return;
        }

        if( ip == null || ip.length() <= 0 || ms_gdsServerList == null )
        {
            return;
        }

        // The new server is appended at the end of the list, unless a server
        // for the same screen index is already present.
        int id = ms_gdsServerList.size();
        RallavexGDSServer gds = new RallavexGDSServer( id, ip );

        // Only one server per screen index may be in the list. A second add for the same index
        // creates the object but never inserts it.
        if( isServerPresent(serverIndex) == -1 )
        {
            ms_gdsServerList.insertElementAt( gds, id );
            threadInstance.setGlobalService( this );
            threadInstance.setWorking( true );
        }
    }


    /**
     * Stops serving the directly attached GlobalDirectory server at the specified screen index:
     * its pending requests are removed and the unit unregisters from it.
     * If no servers are left, the timers are unsubscribed.
     */
    protected void removeGDSServer( int index)
    {
        int serverId = -1;
        GlobalDirectoryThread threadInstance = GlobalDirectoryThread.getInstance();

        if( null != threadInstance )
        {
            if( ms_gdsServerList != null )
            {
                // -1 stands for the first config slot, the same as index 0.
                if( index == -1 )
                {
                    serverId = isServerPresent( 0 );
                }
                else
                {
                    serverId = isServerPresent( index );
                }
            }

            if( serverId != -1 )
            {
                if( ((ms_gdsServerList != null) && (ms_gdsServerList.size() > serverId)) )
                {
                    RallavexGDSServer gds = (RallavexGDSServer) ms_gdsServerList.get( serverId );
                    if( gds != null && threadInstance != null )
                    {
                        Trace.traceDebug( this, "removeGDSServer() : removing server = " + gds.getServerUrl() + " server from server list. Before List size = " + ms_gdsServerList.size() );
                        gds.setServerWaitingToConnect( false );
                        threadInstance.removeRequestsFor( gds );

                        // unregister the unit from the GDS
                        threadInstance.doUnRegister( gds );
                    }
                }
            }
        }

        // The server stays in ms_gdsServerList here. Timers are dropped only when the list is null
        // or empty.
        if( ms_gdsServerList == null || (ms_gdsServerList != null && ms_gdsServerList.size() == 0) )
        {
            unSubscribeTimers( -1 );
            if( m_numberExtendedGlobalService > 0 )
            {
                m_numberExtendedGlobalService--;
            }
        }
    }

    /**
     * When a server is deleted from the list of servers , the index of the 
     * servers after that index is changed. This method updates their server 
     * ids    
     * @param removedElementIndex the index of the server that was removed 
     */
    public void resetServerIDs( int removedElementIndex )
    {
        RallavexGDSServer gds = null;

        // This keeps each server's id equal to its position after an earlier element is removed.
        // For example, with servers at 0, 1 and 2 and position 1 removed, the former server 2 is
        // now at position 1 and gets id 1. Its registration status is also refreshed from its
        // current state.
        if( ms_gdsServerList != null && ms_gdsServerList.size() > removedElementIndex )
        {
            for( int i = removedElementIndex; i < ms_gdsServerList.size(); i++ )
            {
                gds = (RallavexGDSServer) ms_gdsServerList.get( i );
                Trace.traceDebug( this, "resetServerIDs() : server's server = " + gds.getServerUrl() + ", id = " + i );
                gds.setServerId( i );
                gds.setRegistrationStatus( gds.getCurrentState() );
            }
        }

    }
    
    /**
     * Returns the list of GDS global directory servers attached to the unit.
     * @return The list of directly attached Global Directory servers
     *                               attached to the unit.
     */
    public  PVector  getServerList() {
        return ms_gdsServerList;
    }

    /**
     * Returns the size of the server list attached to the unit.
     * @return the size of the server list.
     */
    public int  getServerListSize() {
        int rtrnValue = -1;
        
        // A missing list counts as 0 servers, so the result is never -1.
        if( ms_gdsServerList != null ) {
            rtrnValue = ms_gdsServerList.size();
        }
        else {
            rtrnValue = 0;
        }
        return rtrnValue;
    }

    /**
     * get the GDS server object cached in the list
     */
    public RallavexGDSServer  getServer(int id) {
        RallavexGDSServer gds = null;
        
        // Returns null for a negative id or one past the end of the list.
        if((id >= 0) && (ms_gdsServerList != null) && (ms_gdsServerList.size() > id)) {
            gds = (RallavexGDSServer) ms_gdsServerList.get(id);
        }
        return gds;
    }


    /**
     * checks if the enable checkbox is set to True or False
     * Here the num is the radio button index   
     */
    public boolean  isEnabledChecked(int num) {
    	boolean gdsEnableValue = false;
    	switch(num) {
    	// -1 and 0 both mean the first slot, whose variable has no digit. Unknown indexes read as
    	// not enabled.
    	case -1:
    	case 0:
    	    gdsEnableValue = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled");
    		break;
    	case 1:
    	    gdsEnableValue = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled1");
    	    break;
    	case 2:
            gdsEnableValue = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled2");
            break;
    	case 3:
    	    gdsEnableValue = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled3");
    	    break;
    	case 4:
    	    gdsEnableValue = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled4");
    	    break;
    	default:
    		break;
    	}
    	
    	return gdsEnableValue;
    }
    
    /*
     * It traverses through the list of servers and checks if any of them is enabled
     * @return the index of the first enabled server, else -1 
     */
    public int  isAnyGDSServerEnableChecked(){
        // The result is the list position of the first enabled server object, or -1.
        int enabledIndex = -1;
        // If ms_gdsServerList is null that means no server is there
        if( ms_gdsServerList != null )
        {
            RallavexGDSServer gds = null;
            for( int i = 0; i < ms_gdsServerList.size(); i++ )
            {
                gds = (RallavexGDSServer) ms_gdsServerList.get( i );
                if( (null != gds) && (gds.isEnabled()) )
                {
                    enabledIndex = i;
                    break;
                }
            }
        }
        return enabledIndex;
    }
    
    
    /**
     * Returns the configured server address/URL for the radio button index.
     */
    private String getCurrentServerAddressFromScreenIndex(int index){
    	// The configured address for the slot, with -1 meaning the first slot. It is "" for
    	// unknown indexes.
    	String serverAddress = "";
    	
    	switch(index) {
    	case -1:
        case 0:
    		serverAddress = getConfigVar("globaldirectoryurl");
    		break;
    	case 1:
    		serverAddress = getConfigVar("globaldirectoryurl1");
    		break;
    	case 2:
    		serverAddress = getConfigVar("globaldirectoryurl2");
    		break;
    	case 3:
    		serverAddress = getConfigVar("globaldirectoryurl3");
    		break;
    	case 4:
    		serverAddress = getConfigVar("globaldirectoryurl4");
    		break;
    	default:
    		break;
    	}

    	return serverAddress;
    }

    /**
     * Finds the server address of the server in the list that belongs to the given radio button index.
     * Here the parameter is radio index value.
     */
    private String getPreviousServerAddressFromScreenIndex(int index) {
        // This reads the address from the in-memory server list, not from the configuration. It
        // returns "" when no server belongs to the index.
        String serverAddress = "";

        if( index == -1 )
        {
            index = 0;
        }

        if( (ms_gdsServerList != null) && (ms_gdsServerList.size() > 0) )
        {
            RallavexGDSServer gds = null;
            for( int i = 0; i < ms_gdsServerList.size(); i++ )
            {
                gds = (RallavexGDSServer) ms_gdsServerList.get( i );
                if( index == gds.belongsToWhichIndexValueOnScreen() )
                {
                    serverAddress = gds.getServerUrl();
                    break;
                }
            }
        }

        return serverAddress;
    }

    /**
     * This method enrolls  the client  with the GAB server.
     */
    protected void registerWithGDS(int index)
    {
        if( ms_gdsServerList != null )
        {
            GlobalDirectoryThread gdsInstance = GlobalDirectoryThread.getInstance();
            if( gdsInstance != null )
            {
                // 9999 selects every server. Any other value is used as a list position.
                if( index == 9999 )
                {
                    // index 9999 means all servers
                    if( ms_gdsServerList.size() > 0 )
                    {
                        for( int j = 0; j < ms_gdsServerList.size(); j++ )
                        {
                            gdsInstance.doRegister( (RallavexGDSServer) ms_gdsServerList.get( j ) );
                        }
                    }
                }
                else
                {
                    if( ms_gdsServerList.size() >= index )
                    {
                        gdsInstance.doRegister( (RallavexGDSServer) ms_gdsServerList.get( index ) );
                    }
                }
            }
        }
    }

    /**
     * Requests the entry lists from the GDS server at the given index (9999 for all servers),
     * optionally registering with the server first.
     */
    protected void getEntriesFromGDS(int index, boolean bRegister)
    {
        if( ms_gdsServerList != null )
        {
            GlobalDirectoryThread gdsInstance = GlobalDirectoryThread.getInstance();
            if( gdsInstance != null )
            {
                RallavexGDSServer gds = null;
                
                // For all servers, the get request goes only to servers in state 3 or above. For a
                // single index, it is sent regardless of state.
                if( index == 9999 )
                {
                    // for all servers: the get command is only sent to the servers that are registered
                    if( ms_gdsServerList.size() > 0 )
                    {
                        for( int j = 0; j < ms_gdsServerList.size(); j++ )
                        {
                            gds = (RallavexGDSServer) ms_gdsServerList.get( j );
                            if( bRegister )
                            {
                                gdsInstance.doRegister( gds );
                            }
                            if( gds.getCurrentState() >= 3 )
                            {
                                gdsInstance.get( gds );
                            }
                        }
                    }
                }
                else
                {
                    //checking if the number of accessible servers is more than the index value.
                    if( ms_gdsServerList.size() >= index )
                    {
                        gds = (RallavexGDSServer) ms_gdsServerList.get( index );
                        if( bRegister )
                        {
                            gdsInstance.doRegister( gds );
                        }
                        gdsInstance.get( gds );
                    }
                }
            }
        }
    }
    
    /**
    * Get the backup file name for the specified " server index "
    * @return  The name of the backup file.
    */  
    public String  getBackupFileName(int index) {
        String fileName = null;
        
        // Only indexes 0 to 4 have a backup file name. Others give null.
        if((index < 0) || (index >= 5)) {
            return fileName;
        }
        
        fileName = DirectoryConstList.GAB_SERVERS[index];
        return fileName;
    }


    /**
     * Used to reset the global entries for all the GAB servers.
     * @param refreshDisplayList passed on to each server's resetGlobalList.
     */
    public void  resetGlobalList(boolean refreshDisplayList) {
    
        // Every server is reset first, and the entry list is repopulated once at the end. Nothing
        // happens without servers.
        if((ms_gdsServerList != null) && (ms_gdsServerList.size() > 0)) {
              for(int i=0; i < ms_gdsServerList.size(); i++) {
                  ((RallavexGDSServer) ms_gdsServerList.get(i)).resetGlobalList(refreshDisplayList);
               }
              
               String currentCategory = GroupHandler.getInstance().getCurrentGroupStr(); 
               DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);    
        }
    }
    
    /**
     * Remove the global directory backup files.
     */
    private void  removeBackups() {
    
        String fileName = null;
        
        for(int i=0; i < getNumberOfServers(); i++) {
            fileName = getBackupFileName(i);
            if((fileName != null) && (fileName.length() > 0)) {
                BigBadMama.deleteFile(fileName);
             }
        }
    } 
    
    /**
     * This method is used to check if a server for the given screen index exists in the saved list of directory servers.
     * @return the server id of the server belonging to the radio index, else -1.  
     */
    private int isServerPresent( int serverIndex)
    {
    	int rtrn = -1;
        
        if( (ms_gdsServerList != null) && (ms_gdsServerList.size() > 0) )
        {
            for( int i = 0; i < ms_gdsServerList.size(); i++ )
            {
                if( serverIndex == ((RallavexGDSServer) ms_gdsServerList.get(i)).belongsToWhichIndexValueOnScreen() )
                {
                    // This returns the server's id, not its screen index. Callers use the id as a
                    // position in ms_gdsServerList, so ids must stay equal to list positions; see
                    // addGDSServer and resetServerIDs.
                    rtrn = ((RallavexGDSServer) ms_gdsServerList.get(i)).getServerId();
                    break;
                }
            }
        }
        
    	return rtrn;
    }

    /**
     * This method is used to compare a server '<code>address</code>' with all the servers in the
     * server list excluding the one at the '<code>duplicateIndexVal</code>'. If there is a duplicate then
     * the duplicate server URL is cleared from the configuration.
     */
    private void doServerUpdate(String serverAddress, int duplicateIndexVal, int configIndexVal)
    {
        // An empty or null address is ignored.
        if( (serverAddress != null) && (serverAddress.length() > 0) )
        {
            String configUrl = null;

            PVector configValues = null;
            if( (ms_gdsServerList != null) && (ms_gdsServerList.size() > 0) )
            {
                int i = 0;
                boolean exist = false;
                RallavexGDSServer gds = null;

                for( i = 0; i < ms_gdsServerList.size(); i++ )
                {
                    gds = (RallavexGDSServer) ms_gdsServerList.get( i );
                    if( gds.getServerUrl().equalsIgnoreCase( serverAddress ) && (i != duplicateIndexVal) )
                    {
                        exist = true;
                        break;
                    }
                }

                // If the address is already used by an enabled server elsewhere in the list, the
                // slot being edited (configIndexVal) is cleared and popup 30 is shown. If that
                // server is disabled, the duplicate slot is cleared silently.
                if( exist )
                {
                    // Check if the existing server is enabled.
                    if( gds.isEnabled() )
                    {
                        //Retrieve config URL and config enable.
                        configValues = getConfigValues( configIndexVal );
                        if( (configValues != null) && (configValues.size() > 1) )
                        {
                            //Retrieve config value for url and enable.
                            String configEnable = (String) configValues.get( 0 );
                            configUrl = (String) configValues.get( 1 );

                            DirectoryServiceManager.getInstance().showPopupMessage( 30, null );
                            ConfigurationManager.getInstance().setConfigVar( configUrl, "", false );
                        }
                    }
                    else
                    {
                        //Retrieve config URL .
                        configValues = getConfigValues( duplicateIndexVal );

                        if( (configValues != null) && (configValues.size() > 1) )
                        {
                            //Retrieve config url.
                            configUrl = (String) configValues.get( 1 );

                            if( (configValues != null) && (configValues.size() > 1) )
                            {
                                //No need to show popup message since the server is disabled.
                                ConfigurationManager.getInstance().setConfigVar( configUrl, "", false );
                            }
                        }
                    }
                }
                else
                {
                    //Retrieve config URL .
                    configValues = getConfigValues( duplicateIndexVal );
                    //Retrieve config url.
                    configUrl = (String) configValues.get( 1 );

                    //Now show an error message in this case.
                    DirectoryServiceManager.getInstance().showPopupMessage( 30, null );
                    ConfigurationManager.getInstance().setConfigVar( configUrl, "", false );
                }
            }
            else
            {
                //Retrieve config URL
                configValues = getConfigValues( duplicateIndexVal );
                //Retrieve config url.
                configUrl = (String) configValues.get( 1 );

                //Now show an error message in this case.
                DirectoryServiceManager.getInstance().showPopupMessage( 30, null );
                ConfigurationManager.getInstance().setConfigVar( configUrl, "", false );
            }
        }
    }

    /**
     * Returns the enable variable name at position 0 and the URL variable name at position 1. -1
     * maps to the first slot. Any other index gives an empty vector.
     */
    private PVector  getConfigValues(int index) {
        PVector values = new PVector(2);
        
        switch(index) {
        case -1:
        case 0:
            values.add("globaldirectoryenabled");
            values.add("globaldirectoryurl");
            break;
        case 1:
            values.add("globaldirectoryenabled1");
            values.add("globaldirectoryurl1");
            break;
        case 2:
            values.add("globaldirectoryenabled2");
            values.add("globaldirectoryurl2");
            break;
        case 3:
            values.add("globaldirectoryenabled3");
            values.add("globaldirectoryurl3");
            break;
        case 4:
            values.add("globaldirectoryenabled4");
            values.add("globaldirectoryurl4");
            break;
        default:
            break;
        }
        
        return values;
    }
    
    /**
     * Removes the duplicate server addresses available in the list of servers
     */
    private void removeDuplicateServerAddresses(int configIndexVal, boolean duringStartup)
    {

        String[] urls = {"globaldirectoryurl",   "globaldirectoryurl1",   "globaldirectoryurl2",   "globaldirectoryurl3",   "globaldirectoryurl4"};
        int duplicateAddressIndex = -1;
        String serverAddress = null;
        String duplicateServerAddress = null;
        PVector serverAddresses = new PVector( urls.length );

        // The first slot holding an address keeps it, and later slots with the same address count
        // as duplicates. The comparison is exact, so "A" and "a" are both kept. At startup the
        // duplicate slot is cleared without a popup. Otherwise doServerUpdate decides.
        for( int index = 0; index < urls.length; index++ )
        {
            serverAddress = ConfigurationManager.getInstance().getConfigVar( urls[index] );

            if( (serverAddress != null) && (serverAddress.length() > 0) )
            {
                if( !serverAddresses.contains( serverAddress ) )
                {
                    serverAddresses.add( serverAddress );
                }
                else
                {
                    duplicateAddressIndex = index;
                    duplicateServerAddress = serverAddress;

                    if( !duringStartup )
                    {
                        doServerUpdate( duplicateServerAddress, duplicateAddressIndex, configIndexVal );
                    }
                    else
                    {
                        ConfigurationManager.getInstance().setConfigVar( urls[index], "", false );
                    }
                }
            }
        }
    }

    // Hook for URL changes; currently does nothing.
    private void  updateServer(String configVar, String value) {
    }

    /**
     *  Updates the server variables (enable value, URL, password) of the server that
     *  belongs to the radio button index of the given configuration variable.  
     */
    private void  updateServerVariables(String type, String value){

        // Unless the type and the value are valid, return
        if((type == null) || (type.length() <= 0) || (value == null) || (value.length() <= 0)) {
            // An empty value is never applied, so clearing a URL in the configuration leaves the
            // server object's URL as it is.
            return;
        }

        String[] password = {"globaldirectoryurlsp", "globaldirectoryurlsp1", "globaldirectoryurlsp2", "globaldirectoryurlsp3", "globaldirectoryurlsp4"};
        String[] enabled =  {"globaldirectoryenabled",  "globaldirectoryenabled1",  "globaldirectoryenabled2",  "globaldirectoryenabled3",  "globaldirectoryenabled4"};
        String[] urls =     {"globaldirectoryurl",      "globaldirectoryurl1",      "globaldirectoryurl2",      "globaldirectoryurl3",      "globaldirectoryurl4"};

        RallavexGDSServer gds = null;

        // This should never be null unless we managed to get into this processing before
        // the initialize service was called.
        if(ms_gdsServerList != null) {
            // index to the list of servers
            int screenIndexValue = -1;

            // checks if the type matches any of the GDS configuration parameters of the server.
            for(int i = 0; i < ms_gdsServerList.size(); i++) {
                gds = (RallavexGDSServer) ms_gdsServerList.get(i);
                
                if(gds == null) continue;
                
                // Get the screen index value
                screenIndexValue = gds.belongsToWhichIndexValueOnScreen();
                
                // Screen index value < 0 means that no screen info is available
                if( screenIndexValue < 0 ) {
                     continue;
                }
                                
                // The screen index selects the variable names, so it must be within 0 to 4.
                // Negative indexes are skipped above.
                if(type.equalsIgnoreCase(enabled[screenIndexValue])) {
                   gds.setEnableValue(value);                   
                } else
                 if(type.equalsIgnoreCase(urls[screenIndexValue])) {
                    gds.setServerUrl(value);
                    // The stored system setting takes the URL as the server object holds it after
                    // setServerUrl.
                    SystemSetting.setGDSServerAddress(screenIndexValue, gds.getServerUrl());
                } else
                 if(type.equalsIgnoreCase(password[screenIndexValue])) {
                    gds.setPasswordValue(value);
                } // end global directory variable checks
            } // end for 
        } // end null list check
    } // end method
    
    /**
     * Handles configuration changes, device changes and gatekeeper changes.
     * @param msg The message that was sent.
     */
    public void update(Message msg)
    {
        Enumeration e = null;

        String messageType = null;
        String messageParam1 = null;
        DirectoryService service = null;

        GlobalDirectoryThread.getInstance();

        if( null != msg )
        {
            // Switch on the identifier...
            switch( msg.getIdentifier() )
            {
                case 19:
                    if( msg.parameterCount() > 1 )
                    {
                        messageType = msg.parameterAt( 0 );
                        messageParam1 = msg.parameterAt( 1 );
                    }

                    if( null != messageType )
                    {
                        if( messageType.startsWith( "globaldirectoryurlsp" ) )
                        {
                            updateServer( messageType, null );
                            updateServerVariables( messageType, messageParam1 );
                            break; // exit from case
                        }
                        else if( messageType.startsWith( "globaldirectoryurl" ) )
                        {
                            // The last character gives the config slot, so "globaldirectoryurl3"
                            // yields 3. The first slot's name, "globaldirectoryurl", ends in 'l',
                            // which Character.digit turns into -1, and the check below maps that
                            // to slot 0.
                            char ch = messageType.charAt( messageType.length() - 1 );
                            int num = Character.digit( ch, 10);
                            if((!(num <= 4) 
                              || !(num >= 0)) && num == -1) {
                                num = 0;
                            }
                            
                            removeDuplicateServerAddresses( num, false );
                            updateServer( messageType, messageParam1 );
                            break; // exit from case
                        }
                        else if( messageType.startsWith( "globaldirectoryenabled" ) )
                        {
                            handleGDSRegistrationChange( messageType, messageParam1 );
                            break; // exit from case
                        }
                        else if( messageType.equalsIgnoreCase( "displayglobaladdress" ) )
                        {
                            if( null != messageParam1 )
                            {
                                if( messageParam1.equals( "False" ) )
                                {
                                    // Hiding the global addresses stops list and connect polling
                                    // but keeps status polling, then clears and refreshes the
                                    // lists.
                                    unSubscribeTimers( 0 );
                                    resetGlobalList(true);
                                }
                                else
                                {
                                    // Showing them again restarts the timers and asks every
                                    // registered server for its list right away.
                                    subscribeTimers();

                                    //get The list from all the servers.
                                    getEntriesFromGDS( 9999, false );
                                }
                            }
                            break; // exit from case
                        }
                        else if( messageType.equalsIgnoreCase( "registersystemonpowerup" ) )
                        {
                            getEntriesFromGDS( 9999, true );
                            break; // exit from case
                        }
                        else if( messageType.equalsIgnoreCase( "isdnh320enable" ) )
                        {
                            getEntriesFromGDS( 9999, true );
                            break; // exit from case
                        }
                        else if( messageType.equalsIgnoreCase( "gdsbackup" ) )
                        {
                            handleGDSBackupChange(ConfigurationManager.getInstance().getConfigVarBoolean( "gdsbackup" ));

                            break; // exit from case
                        }
                        else if(messageType.equalsIgnoreCase("gabipaddress")) {
                            // After an address change, servers are only asked again when the unit
                            // is on the LAN.
                            if(SystemSetting.isConnectedToLAN()) {
                                getEntriesFromGDS(9999, true);
                            }
                            break; // exit from case
                        }

                    }
                    break;

                case 23:
                    if( msg.parameterCount() > 0 )
                    {
                        String strAction = msg.parameterAt( 0 );
                        // Only connection add and delete actions trigger a presence update.
                        if( strAction.equals( "connAdded" ) ||
                                strAction.equals( "connDeleted" ) )
                    {
                            presenceChange();

                        }
                    }
                    break;

                case 28:
                    processGatekeeperMsg( msg );
                    break;
                    
                default:
                    break;
            } // end switch

        } //  if(null != msg)

    }

    private boolean shouldServeTheServer( RallavexGDSServer gds, int index)
    {
        boolean bRC = false;
        if( gds != null )
        {
            long diff = 0L;
            Calendar cal = Calendar.getInstance();
            long currentTime = cal.getTime().getTime();

            // The timer ids tell the three timers apart, and list and status timers share the same
            // one-minute period. A server is only served when enough time has passed since its
            // last action of that kind.
            if( index == m_updateListTimerID )
            {
                diff = currentTime - gds.getLastListUpdateTime();
                if( SystemSetting.isSystemAsleep() )
                {
                    // wait one and a half times as long while asleep
                    if( diff >= 1800000L )
                    {
                        bRC = true;
                    }
                }
                else
                {
                    if( diff >= LIST_UPDATE_WAIT )
                    {
                        bRC = true;
                    }
                }
            }
            else if( index == m_updateStatusTimerID )
            {
                diff = currentTime - gds.getLastStatusUpdateTime();
                if( diff >= STATUS_UPDATE_WAIT )
                {
                    bRC = true;
                }
            }
            else if(index == m_updateConnectTimerID) {
                diff = currentTime - gds.getLastConnectionAttempt();
                // The wait is kept per server. update(int) sets it back to zero in state 4, so the
                // next connect tick always passes this check.
                if(diff >= gds.getReconnectWaitTime()) {
                    bRC = true;
                }
            }
        }
        return bRC;
    }

    /**
     * Timer update method.
     * @param nIndex the id of the timer (list, status or connect timer)
     * @return always true.
     */
     public boolean update(int nIndex)
     {
         GlobalDirectoryThread gdsThreadInstance = GlobalDirectoryThread.getInstance();
 
         if( (ms_gdsServerList != null) && (null != gdsThreadInstance) && (ms_gdsServerList != null) && (ms_gdsServerList.size() > 0) )
         {
             RallavexGDSServer gds = null;
             for( int i = 0; i < ms_gdsServerList.size(); i++ )
             {
                 gds = (RallavexGDSServer) ms_gdsServerList.get( i );
 
                 if( (gds != null) && shouldServeTheServer( gds, nIndex ) )
                 {
                     // if the server is enabled then send out the queries.
                     if( isEnabledChecked( gds.belongsToWhichIndexValueOnScreen() ) )
                     {
                         if( nIndex == m_updateListTimerID )
                         {
                             gdsThreadInstance.get( gds );
                         }
                         else if( nIndex == m_updateStatusTimerID )
                         {
                             gdsThreadInstance.stat( gds, "" );
                         }
                         else if(nIndex == m_updateConnectTimerID) {
                             // A reconnect is only tried in state 0 after at least one failure.
                             // The attempt time is stamped after the get request, so the next try
                             // waits the server's reconnect wait time from now.
                             if((gds.getCurrentState() == 0) && (gds.getFailureCount() > 0)) {
                                 // reconnect to the server after a failure and get the list
                                 gds.reconnectServer();
 
                                 gdsThreadInstance.get(gds);
 
                                 //Now set the last connection attempt back to now
                                 Calendar cal = Calendar.getInstance();
                                 long currentTime = cal.getTime().getTime();
                                 gds.setLastConnectionAttempt(currentTime);
                             } else if(gds.getCurrentState() == 4) {
                                 // Clearing both values makes the difference computed in
                                 // shouldServeTheServer at least zero on the next connect tick.
                                 gds.setLastConnectionAttempt(0L);
                                 gds.setReconnectWaitTime(0L);
                             }
                         } // if nIndex == ...
                    } // if isEnabledChecked
                } //if( gds != null )

            } // for loop
        }
        return true;
    }


    /**
     * Removes all the backup files for all the servers.
     * @param fillFullEntryInfo If set to true then the cached memory entries are filled with all of 
     * their information (ip address, etc.) from the backup file before it is removed.
     */
    public void  removeAllBackupFiles(boolean fillFullEntryInfo) {
        	
        if((ms_gdsServerList != null) && (ms_gdsServerList.size() > 0)) {
            RallavexGDSServer gds = null;
            
            //get the directory service...  decrement the total Global Directory entry count 
            // by the number of entries of each server 
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
            if(ds != null) {
                for(int j=0; j < ms_gdsServerList.size(); j++) {
                    gds = (RallavexGDSServer) ms_gdsServerList.get(j);
                     ((GlobalDirectory) ds).decrementTotalGlobalDirectoryEntryCount(gds.getGlobalListSize());
                     
                     if(fillFullEntryInfo) {
                         fillCachedEntriesWithAllInformationFromFile(gds);
                    }
                    // The backup is removed only after the entries have been filled from it.
                    gds.removeBackup();
                }  
                
                if(fillFullEntryInfo) {
                    // Forces the reset of the entry list so it can be repopulated
                    // with the full entry information.
                    String currentCategory = GroupHandler.getInstance().getCurrentGroupStr(); 
                    DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);    
                }    
            }   
        }
    }
    
    /**
     * Copies the address and call details from each entry's backup file line into the cached entry
     * and counts every entry that is filled. The backup file is read once per server.
     */
    private void  fillCachedEntriesWithAllInformationFromFile(RallavexGDSServer gds) {
        Trace.traceDebug(this, "fillCachedEntriesWithAllInformationFromFile()");

        if(gds != null) {
            PHashtable globalList = gds.getGlobalList();
            if(globalList != null) {
                
                PVector fileContents  = gds.readBackupFile(gds.getBackupFileName(), true);
                
                Enumeration e = globalList.elements();
                if(e != null) {
                    int lineNumber = -1;
                    String entryStr = null;
                    GDSGlobalDirectoryEntry de = null;
                    GDSGlobalDirectoryEntry newGDE = null;
                    DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
                    if(ds != null) {
                        String gdsIDInEntryString = null;
                        
                        while (e.hasMoreElements()) {
                            de = (GDSGlobalDirectoryEntry) e.nextElement();
                            if(de != null) {
                                
                                // Entries past MAX_NUMBER_GLOBAL_ENTRIES are dropped from the
                                // server's global list instead of being filled.
                                if(((GlobalDirectory) ds).getTotalGlobalDirectoryEntryCount() < DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES) {
                                    lineNumber = de.getLineNumber();
                                    if((lineNumber >= 0) && (fileContents != null) && (fileContents.size() > lineNumber)) {
                                        entryStr = (String) fileContents.get(lineNumber);
                                        if(entryStr != null) {
                                            try {
                                                gdsIDInEntryString = GlobalDirectoryThread.getInstance().getGDSId(entryStr);
                
                                                // A backup line is only used when the GDS id in that
                                                // line matches the entry's unique id. Otherwise the
                                                // entry is left unchanged.
                                                if((gdsIDInEntryString != null) && (gdsIDInEntryString.equalsIgnoreCase(de.getUniqueID()))) {
                                                    newGDE = new GDSGlobalDirectoryEntry(entryStr, 3);
                
                                                    de.setAddressType(newGDE.getAddressType());

                                                    // append the unique ID to the status string so the record can be selected later
                                                    String status = newGDE.getStatusString() + "::" + "localhost:9090" + "(" + de.getUniqueID() + ")";
                                                    de.setStatus(status);
                                                    de.setPOTS(newGDE.getPOTS());
                                                    de.setISDNSpeed(newGDE.getISDNSpeed());
                                                    de.setISDNCountryCode(newGDE.getISDNCountryCode());
                                                    de.setISDNAreaCode(newGDE.getISDNAreaCode());
                                                    de.setISDNNumberA(newGDE.getISDNNumberA());
                                                    de.setISDNNumberB(newGDE.getISDNNumberB());
                                                    de.setISDNExtension(newGDE.getISDNExtension());
                                                    de.setIPSpeed(newGDE.getIPSpeed());
                                                    de.setE164(newGDE.getE164());
                                                    de.setIPAddress(newGDE.getIPAddress());
                                                    de.setIPExtension(0, newGDE.getIPExtension(0)); 
                                                     
                                                    // set the line number to -1 to mark the entry as no longer
                                                    // backed by the backup file.
                                                    de.setLineNumber( -1 );
                
                                                    newGDE = null;
                
                                                    ((GlobalDirectory) ds).incrementTotalGlobalDirectoryEntryCount(1);
                
                                                }
                                                
                                                gdsIDInEntryString = null;
                                                    
                                            } catch(Exception ex) {
                                                Trace.traceError(this, "fillCachedEntriesWithAllInformationFromFile() : Exception. " + ex.toString());
                                            }
                
                                        } // if(entryStr != null)
                                    } // if(fileContents.size() > lineNumber)
                                                        
                                } else {
                                    // remove the current entry as there is no room for it in the list 
                                    GlobalDirectoryThread.getInstance().deleteEntryFromGlobalList(de, gds, false);
                                }
                            } // if(de != null)
                        }
                    } // if(ds != null)
                   
                } // if(e != null)
            }
            
        }
    }
    

    /**
     * Is the backup file enabled for the GDS backups 
     * @see #handleGDSBackupChange(boolean)
     */
    public boolean isGDSBackupEnabled() {
        return m_gdsBackupEnabled;
    }
    
    /**
     * Adds or removes the server when its enable config value changes.
     * Here the parameters are configname and value       
     */

    private void  handleGDSRegistrationChange(String serverAddressIndex, String state){

        // The slot index comes from the last character of the variable name, so
        // "globaldirectoryenabled2" gives 2. The unsuffixed "globaldirectoryenabled" ends in 'd'
        // and gives -1, which is then treated as slot 0. Only -1 and the digits 1 to 4 pass the
        // check.
        char ch = serverAddressIndex.charAt(serverAddressIndex.length() - 1);
        int num = Character.digit(ch,10);          
 
        if((num > 0 && num < 5) || num == -1) {
            if(num == -1) {
                num = 0;
            }

            if(state != null) {
                String sServerIPAddress = getPreviousServerAddressFromScreenIndex(num);
                if(state.equals("False")) {
                	// A server is only removed when one is currently in the list for this slot.
                	// The address comes from the list, not from the configuration.
                	if(!sServerIPAddress.equals("")) {
                		removeServer(num);
                	}
                 } else {
                 	 sServerIPAddress = getCurrentServerAddressFromScreenIndex(num);
                	 // A new server is only added when the configured address for the slot is
                	 // non-empty and passes the IP address check.
                	 if((!sServerIPAddress.equals("")) && (BigBadMama.validIPAddress(sServerIPAddress))) {
                	     // While another server add or delete is in progress and requests are
                	     // still queued, the add is postponed. The address and the index, as a
                	     // string, are stored as a pair in m_pendingServerAddInfo and cleared
                	     // again by addGDSServer.
                	     if(ConfigurationManager.getInstance().isOtherGDSChangeInProgress()) {	                 
                		 if((GlobalDirectoryThread.getInstance().getGDSRequestQueue() != null) && (GlobalDirectoryThread.getInstance().getGDSRequestQueue().size() > 0)) {
                             if(m_pendingServerAddInfo == null) {
                                 m_pendingServerAddInfo = new PVector(2);
                             }
                             m_pendingServerAddInfo.add(sServerIPAddress);
                             m_pendingServerAddInfo.add(String.valueOf(num));
                         } else {
                             addServer(sServerIPAddress, num);
                         }
                	     } else {
                             addServer(sServerIPAddress, num);
                         }        	 
                	 }
                }
            }
        }
         
        // This runs even when the digit check above rejected the name, so the matching server
        // object is updated whenever the value is not empty.
        updateServerVariables(serverAddressIndex, state); // setting the value of the item
    }
    
    
  private void handleGDSBackupChange(boolean enabled)
   {
        if( enabled )
        {
            // If the entry count has reached the maximum, the servers are disabled
            // and re-enabled later; otherwise the lists are written to the backup files.
            boolean needToReregister = false;
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
            if(ds != null) {
                // The count is compared with the limit before the limit is raised. An exactly full
                // directory sends each server through the disable and re-enable path instead of
                // writing backups.
                if(((GlobalDirectory) ds).getTotalGlobalDirectoryEntryCount() == DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES) {
                    needToReregister = true;
                }
            }

            DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES_HUANGHE;
            m_gdsBackupEnabled = true;
            
            RallavexGDSServer gds = null;
            if((ms_gdsServerList != null) && (ms_gdsServerList.size() > 0)) {
                Message message = null;
                PVector configValues = null;
                String configEnable = null;
                String[] strData = new String[2];

                for(int j=0; j < ms_gdsServerList.size(); j++) {
                    gds = (RallavexGDSServer) ms_gdsServerList.get(j);
                     
                    if( !needToReregister )
                    {
                        // write out the entire list, then repopulate it from the file
                        GlobalDirectoryThread.getInstance().doWriteBackupFile(gds);
                        GlobalDirectoryThread.getInstance().doPopulateListFromFile(gds);
                    }
                    else
                    {  
                        // The slot's screen index and address are remembered so reEnable can turn
                        // the slot back on. Setting the enable flag to "False" triggers the normal
                        // registration change handling.
                        m_needsToBeEnabled.put(new Integer(gds.belongsToWhichIndexValueOnScreen()), gds.getServerUrl());

                        //reset System Configuration parameters.
                        configValues = getConfigValues( gds.belongsToWhichIndexValueOnScreen() );
                        if((configValues != null) && (configValues.size() > 1) ) {
                            //Retrieve config value for enable.
                            configEnable = (String) configValues.get(0);
                            ConfigurationManager.getInstance().setConfigVar(configEnable, "False", false);
                        }
                    }
                }
            }
        }
        else
        {
            // This must match the value set in initializeService when backup is off.
            DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 1000;
            m_gdsBackupEnabled = false;

            // Passing true fills each cached entry from its backup line before the file is
            // deleted, so entries keep their full data.
            removeAllBackupFiles(true);
        }
    }

  /**
   * Requests the lists from all enabled GDS servers.
   */
  public void getGDSChanges() {
      Trace.traceInfo(this, "Getting changes from GDS servers...");
      
      GlobalDirectoryThread gdsThreadInstance = GlobalDirectoryThread.getInstance();
      
      if((ms_gdsServerList != null) && (gdsThreadInstance != null) && (ms_gdsServerList != null) && (ms_gdsServerList.size() > 0)) {
          RallavexGDSServer gds = null;
          for(int i=0; i < ms_gdsServerList.size(); i++) {
              gds = (RallavexGDSServer) ms_gdsServerList.get(i);
              //if the GDS server entry is enabled then send out the command
              if((gds != null) && isEnabledChecked(gds.belongsToWhichIndexValueOnScreen())) {
                  // re-get the list...
                  gdsThreadInstance.get(gds);    
             }            
          }
      }    
  }
  
  public void reEnable(int index, String serverAddress) {
      if((m_needsToBeEnabled != null) && (m_needsToBeEnabled.size() > 0)) {
          String value = (String) m_needsToBeEnabled.get(new Integer(index));
          // The re-enable is one-shot. It only happens when the address remembered for this screen
          // index matches, ignoring case, and that record is then removed.
          if((value != null) && (value.length() > 0) && (value.equalsIgnoreCase(serverAddress))) {                      
              m_needsToBeEnabled.remove(new Integer(index));
              PVector configValues = getConfigValues(index);
              if((configValues != null) && (configValues.size() > 1) ) {
                  //Retrieve config value for enable.
                  String configEnable = (String) configValues.get(0);
                  ConfigurationManager.getInstance().setConfigVar(configEnable, "True", false);
              }
          }          
      }
  }
  
  /**
   * Returns the pending server add information (address, index).
   */
  public PVector getPendingServerAddInfo() {
      return m_pendingServerAddInfo;
  }
  
  /**
   * Sets the pending server add information (address, index).
   */
  public void setPendingServerAddInfo(PVector vector) {
      m_pendingServerAddInfo = vector;
  }
  
  public void resetGDSDirectoryService() {
      try {
          String[] enabled = {"globaldirectoryenabled",  "globaldirectoryenabled1",  "globaldirectoryenabled2",  "globaldirectoryenabled3",  "globaldirectoryenabled4"};
      
          // Each enabled slot is switched off through the configuration, then the GDS category is
          // deleted. Exceptions are logged and not thrown.
          for( int i = 0; i < enabled.length; i++) {
              if(ConfigurationManager.getInstance().getConfigVarBoolean(enabled[i])) {
                  ConfigurationManager.getInstance().setConfigVar(enabled[i], "False", false);
              }
          }
      
          GroupHandler.getInstance().deleteCategory(3, GroupHandler.getInstance().getGDSGroupName(), true);
      }
      catch(Exception e) {
          Trace.traceInfo( this, "resetGDSDirectoryService() : caught an exception. " + e.toString() );
      }  
  }
  
  private void processGatekeeperMsg(Message aMessage) {
      GatekeeperDevice gatekeeperDevice = (GatekeeperDevice)
              DeviceManager.getInstance().getDevice(3);
      if (gatekeeperDevice == null) {
          return;
      }
      if (aMessage == null) {
          return;
      }     
      
      int tempMsgParamCount = aMessage.parameterCount();
      
      String tempMsgType    = aMessage.parameterAt(0);            
      if (tempMsgType == null) {
          return;
      }
  
      // Only "state" messages with at least five parameters are handled, and the server id, client
      // state and server address must all be non-empty. Registered, unregistered and rejected all
      // make the unit register again and fetch the lists from every server.
      if(tempMsgType.equalsIgnoreCase("state") && (tempMsgParamCount >= 5)){
          String tempGatekeeperServerID        = aMessage.parameterAt(1);
          String tempGatekeeperClientState     = aMessage.parameterAt(2);
          String tempGatekeeperServerIPAddress = aMessage.parameterAt(3);
          if((tempGatekeeperServerID != null) && (tempGatekeeperServerID.length() > 0) && 
                  (tempGatekeeperClientState != null) && (tempGatekeeperClientState.length() > 0) && 
                  (tempGatekeeperServerIPAddress != null) && (tempGatekeeperServerIPAddress.length() > 0)) {
          
              if((tempGatekeeperClientState.equalsIgnoreCase("registered")) || (tempGatekeeperClientState.equalsIgnoreCase("unregistered")) || (tempGatekeeperClientState.equalsIgnoreCase("rejected"))) {
                  getEntriesFromGDS(9999, true);
              }
          }
      }
  }
}
