/*
 * Serves as the shared base and front end for the global directory variants that
 * DirectoryServiceManager holds by service type: 3 as RallavexGlobalDirectory, 4
 * LDAPGlobalDirectory, 5 YahooGlobalDirectory, 6 MicrosoftLCSGlobalDirectory, 7
 * NortelGlobalDirectory, 9 TMSGlobalDirectory and 10 XMPPGlobalDirectory. Aggregate calls dispatch
 * on each object's runtime class and, for most variants, an enable flag. initializeService caches
 * configuration values first and then subscribes, after which update() keeps those values current
 * and asks service 3 to refetch or re-register when dialing settings change. NIC messages also
 * enter through update(), are sorted by subtype in processNICMessage, and are routed by NIC id to
 * the owning service, which then updates server state, buddy lists or entry presence.
 * presenceChange computes presence from call state and auto answer settings and pushes it to each
 * connected server, while the static retrieval state is shared by every instance.
 */
package rallavex.directory.global;

import java.util.Enumeration;
import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Base class of the global directory services.
 */
         public class GlobalDirectory extends DirectoryService implements IMessageListener{

    protected static final boolean DEBUG_OUTPUT = false;
    
    private static GlobalDirectory ms_theInstance = null;
    /**
     * Static, so one value is shared by every instance of every GlobalDirectory subclass. It
     * starts at -1. A granted buddyAuth for service type 5 sets it to 1. A denied one outside a
     * multipoint call with YahooGlobalDirectory entries resets it to -1, and setInfoRetrievalState
     * can store any value. onAddBuddyToList reads it: 1 makes a userInfo message call the buddy,
     * and any other value adds the buddy to the list.
     */
    private static int ms_iInfoRetrievalState = -1;
    
    /**
     * Gate for the shared subscriptions and configuration reads: doSubscribe, doUnsubscribe and
     * setConfigVariables act only while this is 0 and do nothing for any other value. It is
     * protected, so subclasses can set it. If it changes between doSubscribe and doUnsubscribe,
     * one of the pair runs without the other.
     */
    protected int            m_numberExtendedGlobalService   = 0;
    
    /**
     * These four cached configuration values are null until setConfigVariables runs with the gate
     * at 0. After that they are never null, because getConfigVar turns a missing variable into an
     * empty string and update() stores only non-null values. update() replaces each one when its
     * variable changes.
     */
    private String           m_preferredH323Speed        = null;
    private String           m_preferredH320Speed        = null;
    private String           m_localNumber               = null;
    private String           m_preferredH320IntlSpeed    = null;
    /**
     * Digit count parsed from dialruledigitsinext, or 0 when that variable is empty; for example,
     * a value of "4" gives 4.
     */
    private int              m_extensionLength           = 0;
    /**
     * Running entry total, changed only through the set, increment and decrement methods below and
     * never recomputed from the services.
     */
    private int              m_totalEntries              = 0;
    private String           m_currentLanguage           = null;
    /**
     * Holds the presence computed most recently by getCurrentPresenceState or
     * getCurrentExtendedPresenceState. Every call overwrites it, so it reflects only the last
     * server asked about. Starts as an empty string.
     */
    private String           m_currentPresence = "";
    
    /**
     * Configuration is read before subscribing, so the cached fields are already filled when the
     * first config-update or NIC message reaches update().
     */
    public void initializeService(){
        setConfigVariables();
        doSubscribe();
    }
    
    /**
     * 1 is also the filter value that getAllGlobalDirectoryEntries treats as all services.
     */
    public int getServiceType(){
        return 1;
    }

    /**
     * Turns a null from ConfigurationManager into "", so callers can use length(), equals or
     * toLowerCase on the result without a null check. An unset variable and an empty one read the
     * same.
     */
    protected static final String getConfigVar( 
            String config ) {
        String rtrn = ConfigurationManager.getInstance().getConfigVar( config );
        if (rtrn != null) return rtrn;
        else return "";
    }
    
    /**
     * Registers this instance for eleven configuration variables and two category 5 message
     * identifiers, all of which arrive in update(). The list must match doUnsubscribe key for key;
     * a key added here alone stays registered after doUnsubscribe.
     */
    public void doSubscribe() {
        if (m_numberExtendedGlobalService == 0){
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                    "iph323enable", this );
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                    "interface", this );
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                    "globaladdrmaxh323", this );
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                    "globaladdrmaxh320", this );
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                    "directorynum0_0_0", this );
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                    "globaladdrmaxh320intl", this );
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                    "sysname", this );
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                    "dialruledigitsinext", this );
            MessageRegistrar.getInstance().subscribeConfigUpdate(
                            "language", this );
            MessageRegistrar
                .getInstance()
                .subscribeConfigUpdate(
                        "answersinglecall", this);
            MessageRegistrar
                .getInstance()
                .subscribeConfigUpdate(
                        "answermultipointcall", this);

            // Identifier 27 carries the NIC messages handed to processNICMessage, and identifier
            // 90 is checked for an XMPP unregistered state. Both are handled in the category 5
            // branch of update().
            MessageRegistrar.getInstance().subscribe( 5, 27, this );
            MessageRegistrar.getInstance().subscribe( 5, 90, this );
        }
    }
    
    /**
     * Undoes doSubscribe under the same gate, so it only matches a doSubscribe made while
     * m_numberExtendedGlobalService was 0.
     */
    public void doUnsubscribe(){
        if (m_numberExtendedGlobalService == 0){
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "iph323enable", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "interface", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "globaladdrmaxh323", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "globaladdrmaxh320", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "directorynum0_0_0", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "globaladdrmaxh320intl", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "sysname", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "dialruledigitsinext", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                    "language", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                        "answersinglecall", this );
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(
                        "answermultipointcall", this );
            MessageRegistrar.getInstance().unsubscribe( 5, 27, this );
            MessageRegistrar.getInstance().unsubscribe( 5, 90, this );
        }
    }
    
    /**
     * Fills the cached fields from configuration and is called by initializeService before
     * subscribing. The language, speed and local-number values may be empty strings but are not
     * null after this runs.
     */
    public void setConfigVariables() {
        if (m_numberExtendedGlobalService == 0){
            m_currentLanguage = getConfigVar("language");
            m_preferredH323Speed = getConfigVar( "globaladdrmaxh323" );
            m_preferredH320Speed = getConfigVar( "globaladdrmaxh320" );
            m_preferredH320IntlSpeed = getConfigVar( "globaladdrmaxh320intl" );
            m_localNumber = getConfigVar( "directorynum0_0_0" );
            // The variable is read twice. An empty value gives 0, and any other value goes to
            // Integer.parseInt. A non-numeric value such as "x" therefore throws
            // NumberFormatException out of this method, and out of initializeService before
            // doSubscribe runs.
            if (getConfigVar( "dialruledigitsinext").length() > 0){
                m_extensionLength = Integer.parseInt( getConfigVar( "dialruledigitsinext" ) );
            }else{
                m_extensionLength = 0;
            }
        }
    }

    /**
     * Adds a Global Directory Server matching the type of this directory.
     * @param serverAddress : Address of the global directory server to be added
     * @param serverIndex : Index of the directory server.
     * @return void
     *
    */    
    public void addServer( String serverAddress, int serverIndex ) {

        // Dispatches on the runtime subclass. The address and index are used only by the Rallavex
        // and LDAP variants; the others add their single server and ignore both. A Yahoo server is
        // added only while YAHOO_ENABLED is set.
        Trace.traceDebug( this, "addServer(" + serverAddress + ", " + serverIndex + ")" );
        // An object whose runtime class matches none of the listed subclasses, such as a plain
        // GlobalDirectory, ignores the call. The LDAP variant takes the index before the address.
        if( this instanceof RallavexGlobalDirectory ) {
            ( (RallavexGlobalDirectory) this ).addGDSServer( serverAddress, serverIndex );
        }
        else if( this instanceof YahooGlobalDirectory ) {
            if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                ( (YahooGlobalDirectory) this ).addYahooServer( );
            }
        }
        else if( this instanceof MicrosoftLCSGlobalDirectory ) {
            ( (MicrosoftLCSGlobalDirectory) this ).addMicrosoftLCSServer( );
        }
        else if( this instanceof XMPPGlobalDirectory ) {
            ( (XMPPGlobalDirectory) this ).addXMPPServer( );
        }
        else if( this instanceof NortelGlobalDirectory ) {
            ( (NortelGlobalDirectory) this ).addNortelServer( );
        }
        else if( this instanceof TMSGlobalDirectory ) {
            ( (TMSGlobalDirectory) this ).addTMSServer( );
        }
        else if( this instanceof LDAPGlobalDirectory ) {
            ( (LDAPGlobalDirectory) this ).addLDAPServer( serverIndex, serverAddress );
        }
    }

    /**
     * Removes a Global Directory Server with the given index.
     * @param index : Identifies the global directory server to be removed
     * @return void
     *
     */
    public void removeServer( int index ) {

        // Only the Rallavex and LDAP variants use the index; the others remove their single server.
        Trace.traceDebug( this, "removeServer(" + index + ")" );

        // As in addServer, an object of an unlisted runtime class ignores the call.
        if( this instanceof RallavexGlobalDirectory ) {
            ( (RallavexGlobalDirectory) this ).removeGDSServer( index );
        }
        else if( this instanceof YahooGlobalDirectory ) {
            if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                ( (YahooGlobalDirectory) this ).removeYahooServer( );
            }
        }
        else if( this instanceof MicrosoftLCSGlobalDirectory ) {
            ( (MicrosoftLCSGlobalDirectory) this ).removeMicrosoftLCSServer( );
        }
        else if( this instanceof XMPPGlobalDirectory ) {
            ( (XMPPGlobalDirectory) this ).removeXMPPServer( );
        }
        else if( this instanceof NortelGlobalDirectory ) {
            ( (NortelGlobalDirectory) this ).removeNortelServer( );
        }
        else if( this instanceof TMSGlobalDirectory ) {
            ( (TMSGlobalDirectory) this ).removeTMSServer( );
        }
        else if( this instanceof LDAPGlobalDirectory ) {
            ( (LDAPGlobalDirectory) this ).removeLDAPServer( index );
        }
    }

    /**
     * Returns all of the Global Directories entries based on that passed search string. If a size is
     * passed then only x entries are returned per Rallavex server, where x = size.
     * @param filter : Service type to search, 1 for all services.
     * @param size : Number of entries to be returned per Global Directory Server
     * @param searchString : Additional string to filter the search.
     * @return PVector of type GDSEntry
     *
     */
    public PVector getAllGlobalDirectoryEntries(int filter, int size, String searchString ) {
        // Filter 1 merges all services; 3, 4, 5, 6, 7, 9 and 10 select the single service of that
        // type. Any other filter returns an empty vector. size is passed only to Rallavex searches.
        PVector rtrnVector = new PVector( );
        DirectoryService ds = null;

        switch(filter){
        case 1:
            // Services are visited in the manager's enumeration order, so the merged vector groups
            // entries by service in that order. A null enumeration or a null element leaves the
            // vector unchanged.
            Enumeration e = DirectoryServiceManager.getInstance().getServices( );
            if (e != null) {
                while (e.hasMoreElements( )) {
                    ds = (DirectoryService) e.nextElement( );
                    if( ds != null ) {
                        // Each service matches at most one branch of this else-if chain. For
                        // RallavexGlobalDirectory, LCS and XMPP the enable check comes first, so a
                        // disabled one fails every remaining test and adds nothing.
                        if( DirectoryServiceManager.getInstance().isGDSEnabled() && ds instanceof RallavexGlobalDirectory ) {
                            if (rtrnVector == null){
                                rtrnVector = ( (RallavexGlobalDirectory) ds ).getAllGDSEntries( size, searchString );
                            }
                            else{
                                rtrnVector.addCollection(((RallavexGlobalDirectory) ds ).getAllGDSEntries( size, searchString ));
                            }
                        }
                        else if( ds instanceof YahooGlobalDirectory ) {
                            // YahooGlobalDirectory is matched by type before its flag is tested,
                            // so with YAHOO_ENABLED false it adds nothing.
                            if (DirectoryServiceManager.getInstance().YAHOO_ENABLED) {
                                if (rtrnVector == null){
                                    rtrnVector = ((YahooGlobalDirectory) ds ).getEntries( searchString, null );
                                }
                                else{
                                    rtrnVector.addCollection(((YahooGlobalDirectory) ds ).getEntries( searchString, null ));
                                }
                            }
                        }
                        else if( DirectoryServiceManager.getInstance().isLCSEnabled() && ds instanceof MicrosoftLCSGlobalDirectory ) {
                            if (rtrnVector == null){
                                rtrnVector = ( (MicrosoftLCSGlobalDirectory) ds ).getEntries( searchString, null );
                            }
                            else{
                                rtrnVector.addCollection(((MicrosoftLCSGlobalDirectory) ds ).getEntries( searchString, null ));
                            }
                        }
                        else if(DirectoryServiceManager.getInstance().isXMPPEnabled() && ds instanceof XMPPGlobalDirectory ) {
                            if (rtrnVector == null){
                                rtrnVector = ( (XMPPGlobalDirectory) ds ).getEntries( searchString, null );
                            }
                            else{
                                rtrnVector.addCollection(((XMPPGlobalDirectory) ds ).getEntries( searchString, null ));
                            }
                        }
                        else if(ds instanceof NortelGlobalDirectory ) {
                            if (rtrnVector == null){
                                rtrnVector = ( (NortelGlobalDirectory) ds ).getEntries( searchString, null );
                            }
                            else{
                                rtrnVector.addCollection(((NortelGlobalDirectory) ds ).getEntries( searchString, null ));
                            }
                        }
                        else if(ds instanceof TMSGlobalDirectory ) {
                            if (rtrnVector == null){
                                rtrnVector = ( (TMSGlobalDirectory) ds ).getEntries( searchString, null );
                            }
                            else{
                                rtrnVector.addCollection(((TMSGlobalDirectory) ds ).getEntries( searchString, null ));
                            }
                        }
                        else if(ds instanceof LDAPGlobalDirectory ) {
                            // LDAP results come from the manager's getLDAPEntryBasedOnSearchString
                            // rather than from the service object, and only for a non-empty search
                            // string. A null or empty string adds no LDAP entries, while the other
                            // services are still queried with it.
                            if (searchString != null && searchString.length() > 0){
                                PVector entries = DirectoryServiceManager.getInstance().getLDAPEntryBasedOnSearchString(searchString, false);
                                if (rtrnVector == null){
                                    rtrnVector = entries;
                                }
                                else{
                                    rtrnVector.addCollection(entries);
                                }
                            }
                        }
                    }
                }
            }
            break;
        // Each single-service case replaces the empty vector with whatever the chosen service
        // returns. When its flag is off or the manager has no such service, the empty vector from
        // the start is returned. Each case casts to the class registered under that number, so any
        // other object stored there would throw ClassCastException.
        case 3:
            if (DirectoryServiceManager.getInstance().isGDSEnabled()){
                ds = DirectoryServiceManager.getInstance().getService(3);
                if (ds != null){
                    rtrnVector = ((RallavexGlobalDirectory ) ds ).getAllGDSEntries( size, searchString );
                }
            }
            break;
        case 5:
            if (DirectoryServiceManager.getInstance().YAHOO_ENABLED) {
                ds = DirectoryServiceManager.getInstance().getService(5);
                if (ds != null){
                    rtrnVector = ((YahooGlobalDirectory ) ds ).getEntries( searchString, null );
                }
            }
            break;
        case 6:
            if (DirectoryServiceManager.getInstance().isLCSEnabled()){
                ds = DirectoryServiceManager.getInstance().getService(6);
                if (ds != null){
                    rtrnVector = ((MicrosoftLCSGlobalDirectory ) ds ).getEntries( searchString, null );
                }
            }
            break;
        case 10:
            if (DirectoryServiceManager.getInstance().isXMPPEnabled()){
                ds = DirectoryServiceManager.getInstance().getService(10);
                if (ds != null){
                    rtrnVector = ((XMPPGlobalDirectory) ds ).getEntries( searchString, null );
                }
            }
            break;
        case 7:
            ds = DirectoryServiceManager.getInstance().getService(7);
            if (ds != null){
                rtrnVector = ((NortelGlobalDirectory ) ds ).getEntries( searchString, null );
            }
            break;
        case 9:
            ds = DirectoryServiceManager.getInstance().getService(9);
            if (ds != null){
                rtrnVector = ((TMSGlobalDirectory ) ds ).getEntries( searchString, null );
            }
            break;
        // LDAP follows the same rule as in the merge: it needs a non-empty search string,
        // otherwise the result stays empty.
        case 4:
            if (searchString != null && searchString.length() > 0){
                rtrnVector = DirectoryServiceManager.getInstance().getLDAPEntryBasedOnSearchString(searchString, false);
            }
            break;
        }
        
        return rtrnVector;
    }

    /**
     * Returns the entries of all enabled Global Directories that match the passed filter string.
     * @param filterString : Additional string to filter the search.
     * @param serverAddress : Address of the server to be searched.
     * @return PVector of type GDSEntry
     *
     */
    public PVector getEntries( String filterString, String serverAddress ) {
        // Returns null only when there is no service enumeration. Yahoo, Nortel and TMS services
        // are included whenever present; Rallavex, LCS, XMPP and LDAP only when their enable flag
        // is set.
        PVector rtrnVector = null;
        Enumeration e = DirectoryServiceManager.getInstance().getServices();
        if (e != null){
            PVector entries = null;
            rtrnVector = new PVector();
            DirectoryService ds = null;
            
            // Unlike getAllGlobalDirectoryEntries, LDAPGlobalDirectory is asked here through its
            // own getEntries rather than the manager's search. The same filterString and
            // serverAddress are passed unchanged to every service.
            while(e.hasMoreElements()){
                ds = (DirectoryService)e.nextElement();
                
                if (DirectoryServiceManager.getInstance().isGDSEnabled() && ds instanceof RallavexGlobalDirectory){
                    if (rtrnVector == null){
                        rtrnVector = ((RallavexGlobalDirectory) ds).getEntries(filterString, serverAddress);
                    }
                    else{
                        entries = ((RallavexGlobalDirectory) ds).getEntries(filterString, serverAddress);
                        rtrnVector.addCollection(entries);
                    }
                }
                else if (ds instanceof YahooGlobalDirectory){
                    if (rtrnVector == null){
                        rtrnVector = ((YahooGlobalDirectory) ds).getEntries(filterString, serverAddress);
                    }
                    else{
                        entries = ((YahooGlobalDirectory) ds).getEntries(filterString, serverAddress);
                        rtrnVector.addCollection(entries);
                    }
                }
                else if (DirectoryServiceManager.getInstance().isLCSEnabled() && ds instanceof MicrosoftLCSGlobalDirectory){
                    if (rtrnVector == null){
                        rtrnVector = ((MicrosoftLCSGlobalDirectory) ds).getEntries(filterString, serverAddress);
                    }
                    else{
                        entries = ((MicrosoftLCSGlobalDirectory) ds).getEntries(filterString, serverAddress);
                        rtrnVector.addCollection(entries);
                    }
                }
                else if (DirectoryServiceManager.getInstance().isXMPPEnabled() &&  ds instanceof XMPPGlobalDirectory){
                    if (rtrnVector == null){
                        rtrnVector = ((XMPPGlobalDirectory) ds).getEntries(filterString, serverAddress);
                    }
                    else{
                        entries = ((XMPPGlobalDirectory) ds).getEntries(filterString, serverAddress);
                        rtrnVector.addCollection(entries);
                    }
                }
                else if (ds instanceof NortelGlobalDirectory){
                    if (rtrnVector == null){
                        rtrnVector = ((NortelGlobalDirectory) ds).getEntries(filterString, serverAddress);
                    }
                    else{
                        entries = ((NortelGlobalDirectory) ds).getEntries(filterString, serverAddress);
                        rtrnVector.addCollection(entries);
                    }
                }
                else if (ds instanceof TMSGlobalDirectory){
                    if (rtrnVector == null){
                        rtrnVector = ((TMSGlobalDirectory) ds).getEntries(filterString, serverAddress);
                    }
                    else{
                        entries = ((TMSGlobalDirectory) ds).getEntries(filterString, serverAddress);
                        rtrnVector.addCollection(entries);
                    }
                }
                else if (DirectoryServiceManager.getInstance().isLDAPEnabled() && ds instanceof LDAPGlobalDirectory){
                    if (rtrnVector == null){
                        rtrnVector = ((LDAPGlobalDirectory) ds).getEntries(filterString, serverAddress);
                    }
                    else{
                        entries = ((LDAPGlobalDirectory) ds).getEntries(filterString, serverAddress);
                        rtrnVector.addCollection(entries);
                    }
                }
            }
        }
        
        return rtrnVector;
    }
    
    /**
     * Returns the Id of the global directory server that hosts a global directory based on the passed parameters.
     * @param serverType : Specifies the type of the directory server to be searched.
     * @param name : Specifies the address of the global server to be searched.
     * @return int, -1 if not found
     *
     */
    public int getServerIdByName(int serverType, String name) {
        // Only types 3 (Rallavex URL) and 4 (LDAP address) are searched, case-insensitively, and
        // the first match wins. A null or empty name, another type, or no match gives -1.
        int serverId = -1;
        boolean bFound = false;
        
        if (name != null && name.length() > 0) {
            DirectoryService ds = null;
            PVector serverList = null;
            
            switch(serverType){
            case 3:
                RallavexGDSServer gds = null;
                
                ds = DirectoryServiceManager.getInstance().getService(3);
                // A missing service or an empty server list leaves serverId at -1 without entering
                // the loop. The loop casts every element, so the list of service 3 must hold only
                // RallavexGDSServer objects and the list of service 4 only LDAPServer objects.
                serverList = ds != null ? ((RallavexGlobalDirectory )ds).getServerList() : null;
                if (serverList != null && serverList.size() > 0) {
                    String serverAddress = null;
                    for(int j=0; j<serverList.size(); j++){
                        gds = (RallavexGDSServer) serverList.get(j);
                        // The comparison covers the whole string and ignores only case, so a name
                        // with extra spaces or a trailing character does not match.
                        if (gds.getServerUrl().equalsIgnoreCase(name)){
                            serverId = gds.getServerId();
                            bFound = true;
                            break;
                        }
                    }
                }
                break;   
                
            case 4:
                LDAPServer ldap = null;
                ds = DirectoryServiceManager.getInstance().getService(4);
                serverList = ds != null ? ((LDAPGlobalDirectory )ds).getServerList() : null;
                if (serverList != null && serverList.size() > 0) {
                    String serverAddress = null;
                    for(int j=0; j<serverList.size(); j++){
                        ldap = (LDAPServer) serverList.get(j);
                        if (ldap.getServerAddress().equalsIgnoreCase(name)){
                            serverId = ldap.getServerId();
                            bFound = true;
                            break;
                        }
                    }
                }
            break;
            }
        }
        
        if( !bFound ) {
            serverId = -1;
        }
        
        return serverId;
    }

    /**
     * Returns all of the Global Directories in a PVector.
     * @param void
     * @return PVector of type GlobalDirectoryServer available on the system. Multiple global directory servers
     * maybe hosted on the same GlobalDirectoryServer.
     *
     */
    public PVector getServerList() {
        // Builds a fresh vector on each call and appends each qualifying service's servers in
        // enumeration order. With no services or no enumeration the empty vector is returned,
        // never null. RallavexGlobalDirectory, LCS, XMPP and LDAP need their enable flag,
        // YahooGlobalDirectory needs YAHOO_ENABLED, and Nortel and TMS are always included.
        PVector rtrnVector = new PVector( );
        Enumeration e = DirectoryServiceManager.getInstance().getServices();
        
        if (e != null){
            DirectoryService ds = null;
            while(e.hasMoreElements()){
                ds = (DirectoryService) e.nextElement();
                if( DirectoryServiceManager.getInstance().isGDSEnabled() && ds instanceof RallavexGlobalDirectory ) {
                    if (rtrnVector == null){
                        rtrnVector = ( (RallavexGlobalDirectory) ds ).getServerList( );
                    }
                    else{
                        rtrnVector.addCollection(((RallavexGlobalDirectory) ds ).getServerList());
                    }
                }
                else if( ds instanceof YahooGlobalDirectory ) {
                    if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                        if (rtrnVector == null){
                            rtrnVector = ((YahooGlobalDirectory) ds ).getServerList();
                        }
                        else{
                            rtrnVector.addCollection(((YahooGlobalDirectory) ds ).getServerList());
                        }
                    }
                }
                else if( DirectoryServiceManager.getInstance().isLCSEnabled() && ds instanceof MicrosoftLCSGlobalDirectory ) {
                    if (rtrnVector == null){
                        rtrnVector = ( (MicrosoftLCSGlobalDirectory) ds ).getServerList( );
                    }
                    else{
                        rtrnVector.addCollection(((MicrosoftLCSGlobalDirectory) ds ).getServerList());
                    }
                }                               
                else if( DirectoryServiceManager.getInstance().isXMPPEnabled() && ds instanceof XMPPGlobalDirectory ) {
                    if (rtrnVector == null){
                        rtrnVector = ( (XMPPGlobalDirectory) ds ).getServerList( );
                    }
                    else{
                        rtrnVector.addCollection(((XMPPGlobalDirectory) ds ).getServerList());
                    }
                }
                else if( ds instanceof NortelGlobalDirectory ) {
                    if (rtrnVector == null){
                        rtrnVector = ( (NortelGlobalDirectory) ds ).getServerList( );
                    }
                    else{
                        rtrnVector.addCollection(((NortelGlobalDirectory) ds ).getServerList());
                    }
                }
                else if( ds instanceof TMSGlobalDirectory ) {
                    if (rtrnVector == null){
                        rtrnVector = ( (TMSGlobalDirectory) ds ).getServerList( );
                    }
                    else{
                        rtrnVector.addCollection(((TMSGlobalDirectory) ds ).getServerList());
                    }
                }
                else if( DirectoryServiceManager.getInstance().isLDAPEnabled() && ds instanceof LDAPGlobalDirectory ) {
                    if (rtrnVector == null){
                        rtrnVector = ( (LDAPGlobalDirectory) ds ).getServerList( );
                    }
                    else{
                        rtrnVector.addCollection(((LDAPGlobalDirectory) ds ).getServerList());
                    }
                }
            }
        }
        
        return rtrnVector;
    }

    /**
     * Returns the number of Global Directories currently available on the system.
     * @return int, -1 if there is none
     */
    public int getServerListSize() {
        // Returns -1 when no directory service of these types exists; otherwise the sum of their
        // server counts. For example, Rallavex with 2 servers and LDAP with 1 give 3, and a single
        // service with no servers gives 0. Unlike getServerList(), only Yahoo depends on an enable
        // flag here.
        int rtrnValue = -1;
        Enumeration e = DirectoryServiceManager.getInstance().getServices();
        if (e != null){
            DirectoryService ds = null;
            while(e.hasMoreElements()){
                ds = (DirectoryService) e.nextElement();
                if( ds instanceof RallavexGlobalDirectory ) {
                    if (rtrnValue == -1){
                        rtrnValue = ( (RallavexGlobalDirectory) ds ).getServerListSize( );
                    }
                    else{
                        rtrnValue += ((RallavexGlobalDirectory) ds ).getServerListSize();
                    }
                }
                else if( ds instanceof YahooGlobalDirectory ) {
                    // A YahooGlobalDirectory with YAHOO_ENABLED false adds nothing, so a system
                    // whose only service is that one reports -1, the same as having no service at
                    // all.
                    if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                        if (rtrnValue == -1){
                            rtrnValue = ((YahooGlobalDirectory) ds ).getServerListSize();
                        }
                        else{
                            rtrnValue += ((YahooGlobalDirectory) ds ).getServerListSize();
                        }
                    }
                }
                else if( ds instanceof MicrosoftLCSGlobalDirectory ) {
                    if (rtrnValue == -1){
                        rtrnValue = ( (MicrosoftLCSGlobalDirectory) ds ).getServerListSize( );
                    }
                    else{
                        rtrnValue += ((MicrosoftLCSGlobalDirectory) ds ).getServerListSize();
                    }
                }               
                else if( ds instanceof XMPPGlobalDirectory ) {
                    if (rtrnValue == -1){
                        rtrnValue = ( (XMPPGlobalDirectory) ds ).getServerListSize( );
                    }
                    else{
                        rtrnValue += ((XMPPGlobalDirectory) ds ).getServerListSize();
                    }
                }
                else if( ds instanceof NortelGlobalDirectory ) {
                    if (rtrnValue == -1){
                        rtrnValue = ( (NortelGlobalDirectory) ds ).getServerListSize( );
                    }
                    else{
                        rtrnValue += ((NortelGlobalDirectory) ds ).getServerListSize();
                    }
                }
                else if( ds instanceof TMSGlobalDirectory ) {
                    if (rtrnValue == -1){
                        rtrnValue = ( (TMSGlobalDirectory) ds ).getServerListSize( );
                    }
                    else{
                        rtrnValue += ((TMSGlobalDirectory) ds ).getServerListSize();
                    }
                }
                else if( ds instanceof LDAPGlobalDirectory ) {
                    if (rtrnValue == -1){
                        rtrnValue = ( (LDAPGlobalDirectory) ds ).getServerListSize( );
                    }
                    else{
                        rtrnValue += ((LDAPGlobalDirectory) ds ).getServerListSize();
                    }
                }
            }
        }
        
        return rtrnValue;
    }

    /**
     * Each cached-value getter returns what setConfigVariables read or what update() stored later.
     * Each returns null if setConfigVariables has not run with the gate at 0.
     */
    public String getPreferredH323Speed() {
        return m_preferredH323Speed;
    }

    public String getPreferredH320Speed() {
        return m_preferredH320Speed;
    }

    public String getPreferredH320IntlSpeed() {
        return m_preferredH320IntlSpeed;
    }

    public String getLocalNumber() {
        return m_localNumber;
    }

    /**
     * 0 when dialruledigitsinext was empty when setConfigVariables ran.
     */
    public int getExtensionLength() {
        return m_extensionLength;
    }

    /**
     * update() replaces this value before it repopulates the directory list for a language change.
     */
    public String getCurrentLanguage() {
        return m_currentLanguage;
    }

    /**
     * Gets the entries from a global directory
     *
     * @return void
     */
    public void getEntriesFromGDS() {
        // update() calls this when iph323enable changes. Only service 3 is asked, with the
        // constant arguments 9999 and true passed unchanged. Without service 3 nothing happens.
        DirectoryService ds = (RallavexGlobalDirectory)DirectoryServiceManager.getInstance().getService(3);
        if(ds != null){
            ((RallavexGlobalDirectory )ds ).getEntriesFromGDS(9999, true);
        }
    }

    /**
     * Registers with global directory
     *
     * @return void
     */
    public void registerWithGDS() {
        // update() calls this after the speed, local-number and sysname settings change, storing
        // each new value in its field first. Without service 3 the change is only cached.
        DirectoryService ds = (RallavexGlobalDirectory)DirectoryServiceManager.getInstance().getService(3);
        if(ds != null){
            ((RallavexGlobalDirectory )ds ).registerWithGDS(9999);
        }
    }

    /**
     * Sorts NIC messages by the subtype in parameter 0 and silently drops any message with fewer
     * parameters than its subtype needs. In every routed subtype, parameter 1 is the NIC id that
     * the handlers turn into a service type. Unknown subtypes, imMsg and the listed conference
     * subtypes get no handling.
     */
    private void processNICMessage(Message msg){
        
        if( msg != null ) {
            int cnt = msg.parameterCount( );
            if( cnt > 0 ) {
                String type = msg.parameterAt( 0 );
                if( type != null ) {
                    // A state message needs four parameters: the NIC id is in parameter 1 and the
                    // state text in parameter 2.
                    if( type.equals( "state" ) ) {
                        if( cnt >= 4 ) {
                            onNICStateChange( msg );
                        }
                    }
                    else if( type.equals( "userInfo" ) ) {
                        // userInfo needs nine parameters, the same minimum that onAddBuddyToList
                        // checks again.
                        if( cnt >= 9 ) {
                            onAddBuddyToList(msg);
                        }
                    }
                    else if( type.equals( "buddyAdd" ) ) {
                        if( cnt >= 4 ) {
                            // Only a granted request proceeds, with parameter 3 compared in any
                            // case. This path requires four parameters, although onBuddyAdd itself
                            // accepts three.
                            boolean granted = msg.parameterAt(3).equalsIgnoreCase("granted") ;
                            if( granted ) {
                                onBuddyAdd( msg );
                            }
                        }
                    }
                    else if( type.equals( "buddyDelete" ) ) {
                        if( cnt >= 3 ) {
                            onBuddyDelete( msg );
                        }
                    }
                    else if( type.equals( "buddyPresence" ) ) {
                        if( cnt >= 4 ) {
                            onPresenceChange( msg );
                        }
                    }
                    else if( type.equals( "buddyAuth" ) ) {
                        
                        if( cnt >= 5 ) {
                            // buddyAuth is acted on only for service type 5 while YAHOO_ENABLED is
                            // set, with the verdict in parameter 4. An unclaimed NIC id resolves
                            // to -1 and is dropped. A grant sets the static retrieval state to 1,
                            // so later userInfo messages for type 5 call the buddy instead of
                            // adding it.
                            int nicID = rallavex.util.Math.atoi( msg.parameterAt( 1 ) );
                            int serverType = getServerTypeBasedOnNICId( nicID );
                            switch(serverType){
                            case 5:
                                if (DirectoryServiceManager.getInstance().YAHOO_ENABLED) {
                                    if( msg.parameterAt( 4 ).equalsIgnoreCase( "granted" ) ) {
                                        ms_iInfoRetrievalState  = 1;
                                    }
                                    else {
                                        // For a denial, the outcome depends on whether a
                                        // multipoint call with YahooGlobalDirectory entries is in
                                        // progress. Outside one, the state returns to -1 and
                                        // showPopupMessage is called with 25. Inside one, the
                                        // entry count is lowered by one, callYahooEntriesInMP is
                                        // invoked and the state is left as it was.
                                        if (!DirectoryDialing.getInstance().isMPCallInProgressWithYahooEntries()){
                                            ms_iInfoRetrievalState = -1;
                                            DirectoryServiceManager.getInstance().showPopupMessage(25, null);
                                        }
                                        else{
                                            DirectoryDialing.getInstance().setNumberOfYahooEntriesInMPCall(DirectoryDialing.getInstance().getNumberOfYahooEntriesInMPCall() - 1);
                                            GlobalDirectory globalDirectory = (YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(5);
                                            ((YahooGlobalDirectory ) globalDirectory ).getYahooServer().callYahooEntriesInMP();
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    else if( type.equals( "imMsg" ) ) {
                    }
                    else if( type.equals( "buddyAddNotify" ) ) {
                        if( cnt >= 3 ) {
                            onBuddyAddNotify( msg );
                        }
                    }                               
                    else if( type.equals( "buddyDeleteNotify" ) ) {
                        if( cnt >= 3 ) {
                            // Handled by the same onBuddyDelete as buddyDelete, with the same
                            // three-parameter minimum.
                            onBuddyDelete( msg );
                        }
                    }
                    else if( type.equals( "userSearch" ) || type.equals("imConfInviteNotify") 
                            ||type.equals("imConfUserJoin") ||type.equals("imConfUserLeave")) {

//                      ignored
                    }
                } 
            }
        }
    }
    
    /**
     * Maps a NIC id to a service type by asking each server in getServerList() in turn; the first
     * answer other than -1 wins, and -1 means no server claimed the id. Because getServerList()
     * leaves out Rallavex, LCS, XMPP and LDAP servers whose enable flag is off, and Yahoo servers
     * when YAHOO_ENABLED is false, NIC messages for those services resolve to -1 and every handler
     * below drops them.
     */
    private int getServerTypeBasedOnNICId(int nicId){
        int rtrnValue = -1;
        GlobalDirectoryServer gds = null;
        // getServerList builds a new vector on every call, so each NIC message walks all services
        // and their servers before its handler runs. The server order from getServerList decides
        // the result when two servers claim the same id.
        PVector servers = getServerList();
        if (servers != null){
            for(int i=0; i<servers.size(); i++){
                gds = (GlobalDirectoryServer)servers.get(i);
                if (gds != null){
                    rtrnValue= gds.getGlobalDirectoryServiceType(nicId);
                    if (rtrnValue != -1){
                        return rtrnValue;
                    }
                }
            }
        }
        
        return -1; 
    }
    
    /**
     * Parameter 1 is the NIC id, 2 the entry's unique id and 3 the presence text. The three
     * capability flags start as video on, not in a call and chat off, and are then passed with the
     * presence to the entry.
     */
    private void onPresenceChange( Message msg ) {
        
        boolean videoCapable = true;
        boolean inACall = false;
        boolean chatCapable = false;
        if( msg != null && msg.parameterCount( ) >= 4 ) {
            GlobalDirectoryEntry gde = null;
            GlobalDirectory globalDirectory = null;
            
            int nicID = rallavex.util.Math.atoi( msg.parameterAt( 1 ) );
            String uniqueId = msg.parameterAt( 2 );
            String presence = msg.parameterAt( 3 );
            int type = getServerTypeBasedOnNICId(nicID);
            // The flags change only when more than four parameters arrive. Parameter 6 of 0 turns
            // video off, parameter 7 of 1 marks the entry in a call, and parameter 8 of 1 turns
            // chat on. For example, values "1", "0", "1" in parameters 6 to 8 keep video on, leave
            // the call flag off and turn chat on.
            if (msg.parameterCount( ) > 4){
            
                if (rallavex.util.Math.atoi ( msg.parameterAt(6)) == 0){
                    videoCapable  = false;
                }
                if (rallavex.util.Math.atoi ( msg.parameterAt(7)) == 1){
                    inACall  = true;
                }
                if (rallavex.util.Math.atoi ( msg.parameterAt(8)) == 1){
                    chatCapable = true;
                }
            }
            
            // Service type 3 is looked up by splitting the id, and type 9 through
            // TMSGlobalDirectory. Types 5, 6, 7, 8 and 10 go through getEntry, which applies its
            // own enable flags and has no case for 8, so type 8 finds nothing. Any other type,
            // including -1 for an unclaimed NIC id, changes nothing.
            switch(type){
            case 3:
                globalDirectory = (RallavexGlobalDirectory) DirectoryServiceManager.getInstance().getService(3);
                if (globalDirectory != null) {
                    int pos = -1;
                    // Rallavex ids arrive as "id:server" and are split at the first colon. For
                    // example, "42:srv" looks up id "42" on server "srv". With no colon, or a
                    // colon at position 0, no entry is looked up.
                    pos = uniqueId.indexOf(":");
                    String serverAddress = null;
                    if (pos > 0){
                        serverAddress = uniqueId.substring( pos+1, uniqueId.length( ) );
                        if (serverAddress != null){
                            uniqueId = uniqueId.substring( 0, pos );
                            gde = (GlobalDirectoryEntry) ((RallavexGlobalDirectory)globalDirectory).getEntry(null, serverAddress, null, uniqueId);
                        }
                    }
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                // No entry name is passed, so the lookup uses the unique id only. getEntry may
                // strip an XMPP resource while it searches, but this method keeps its own
                // unchanged uniqueId for the notice below.
                gde = getEntry(type, null, uniqueId);
                break;
                
            case 9:
                globalDirectory = (TMSGlobalDirectory) DirectoryServiceManager.getInstance().getService(9);
                if (globalDirectory != null) {
                    gde = (GlobalDirectoryEntry) ((TMSGlobalDirectory)globalDirectory).getEntry(null, null,null, uniqueId, true);
                }
                break;

            default:
                break;
            }
            
            // If no entry is found, no presence is stored and no notice is posted.
            if (gde != null){
                gde.setPresence(presence, videoCapable, inACall, chatCapable);
                // Entries of sub-entry type 3 get the new presence but no UPDATE_PRESENCE_IMAGE
                // notice. For Rallavex entries the notice carries the id without its server part.
                if (3 == gde.getSubEntryType()){
                  return;
                }
                String[] strData = {"UPDATE_PRESENCE_IMAGE",uniqueId};
                Message message = null;
                // The notice is posted through MessageRegistrar with category 2, identifier 9, the
                // marker string and the id, so it reaches whoever subscribed to that pair.
                message = MessageFactory.getInstance().getMessage( 2,
                        9,
                        strData);
                MessageRegistrar.getInstance().post( message );
            }
        }
    }

    /**
     * Parameter 2 is compared with "up" exactly, so any other text, including "Up", is handled as
     * a down transition. On up, each handled type stores the NIC id as its server id, marks the
     * server up and sets registration status 1. On down, it marks the server down, sets status 0
     * and may drop the server object, depending on a configuration check.
     */
    private void onNICStateChange( Message msg ) {
        if( msg != null && msg.parameterCount( ) >= 4 ) {
            DirectoryService ds = null;
            GlobalDirectory globalDirectory = null;
            
            int nicID = rallavex.util.Math.atoi( msg.parameterAt( 1 ) );
            String state = msg.parameterAt( 2 );
            int type = getServerTypeBasedOnNICId(nicID);
            switch(type){
            case 5:
                if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                    ds = (YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(5);
                    if (ds != null){
                        if (state.equals("up")) {
                            if (((YahooGlobalDirectory)ds).getYahooServer() != null){
                                ((YahooGlobalDirectory)ds).getYahooServer().setServerId(nicID);
                                ((YahooGlobalDirectory)ds).getYahooServer().setNICState("up");
                                ((YahooGlobalDirectory)ds).getYahooServer().setRegistrationStatus(1);
                                // The buddy list is requested only on an up transition while the
                                // manager's systemStartsWithYahooEnabled is false. Setting it to
                                // true stops later reconnects from requesting again.
                                // presenceChange then pushes the current presence to every server,
                                // including this one.
                                if (!DirectoryServiceManager.getInstance().systemStartsWithYahooEnabled()){
                                    ((YahooGlobalDirectory)ds).getYahooServer().requestBuddyList();
                                    DirectoryServiceManager.getInstance().setSystemStartsWithYahooEnabled(true);
                                }
                                presenceChange();
                            }
                        }
                        else {
                            if (((YahooGlobalDirectory)ds).getYahooServer() != null){
                                ((YahooGlobalDirectory)ds).getYahooServer().setNICState("down");
                                ((YahooGlobalDirectory)ds).getYahooServer().setRegistrationStatus(0);
                                // equals is case-sensitive, so only a yahooenabled value of
                                // exactly "False" clears the service's server reference. "false",
                                // or an unset variable read as "", takes the removeServer(0) path
                                // instead.
                                if (getConfigVar("yahooenabled").equals("False")){
                                    ((YahooGlobalDirectory)ds).setYahooServer(null);
                                }
                                else{
                                    ((YahooGlobalDirectory)ds).removeServer(0);
                                }
                            }
                        }
                        
                        // Runs after both transitions, but only while YAHOO_ENABLED is set and
                        // service 5 exists.
                        DirectoryServiceManager.getInstance().updateDirectoryEntryList();
                    }
                }
                break;
                
            case 6:
                ds = (MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(6);
                if (ds != null){
                    if (state.equals("up")) {
                        if (((MicrosoftLCSGlobalDirectory)ds).getMicrosoftLCSServer() != null){
                            ((MicrosoftLCSGlobalDirectory)ds).getMicrosoftLCSServer().setServerId(nicID);
                            ((MicrosoftLCSGlobalDirectory)ds).getMicrosoftLCSServer().setNICState("up");
                            ((MicrosoftLCSGlobalDirectory)ds).getMicrosoftLCSServer().setRegistrationStatus(1);
                        }
                    }
                    else {
                        if (((MicrosoftLCSGlobalDirectory)ds).getMicrosoftLCSServer() != null){
                            ((MicrosoftLCSGlobalDirectory)ds).getMicrosoftLCSServer().setNICState("down");
                            ((MicrosoftLCSGlobalDirectory)ds).getMicrosoftLCSServer().setRegistrationStatus(0);
                            // The LCS server object is dropped only when SIPRegistrarStatus
                            // reports LCS unavailable. Otherwise it is kept, marked down, and a
                            // later up transition finds it through getMicrosoftLCSServer and
                            // reuses it.
                            if (!SIPRegistrarStatus.isMicrosoftLCSAvailable()){
                                ((MicrosoftLCSGlobalDirectory)ds).setMicrosoftLCSServer(null);
                            }
                        }
                    }
                    
                    DirectoryServiceManager.getInstance().updateDirectoryEntryList();
                }
                
                break;

            case 10:
                ds = (XMPPGlobalDirectory)DirectoryServiceManager.getInstance().getService(10);
                if (ds != null){
                    if (state.equals("up")) {
                        if (((XMPPGlobalDirectory)ds).getXMPPServer() != null){
                            ((XMPPGlobalDirectory)ds).getXMPPServer().setServerId(nicID);
                            ((XMPPGlobalDirectory)ds).getXMPPServer().setNICState("up");
                            ((XMPPGlobalDirectory)ds).getXMPPServer().setRegistrationStatus(1);
                        }
                    }
                    else {
                        if (((XMPPGlobalDirectory)ds).getXMPPServer() != null){
                            ((XMPPGlobalDirectory)ds).getXMPPServer().setNICState("down");
                            ((XMPPGlobalDirectory)ds).getXMPPServer().setRegistrationStatus(0);
                            // This uses the same case-sensitive test as the YahooGlobalDirectory
                            // branch. Only an enablexmppdirectory value of exactly "False" clears
                            // the server reference; any other value leaves it marked down.
                            if (getConfigVar("enablexmppdirectory").equals("False")){
                                ((XMPPGlobalDirectory)ds).setXMPPServer(null);
                            }
                        }
                    }

                    DirectoryServiceManager.getInstance().updateDirectoryEntryList();
                }
                break;

            case 7:
                ds = (NortelGlobalDirectory)DirectoryServiceManager.getInstance().getService(7);
                // Unlike the other handled types, the Nortel branch does not call
                // updateDirectoryEntryList after either transition.
                if (ds != null){
                    if (state.equals("up")) {
                        if (((NortelGlobalDirectory)ds).getNortelServer() != null){
                            ((NortelGlobalDirectory)ds).getNortelServer().setServerId(nicID);
                            ((NortelGlobalDirectory)ds).getNortelServer().setNICState("up");
                            ((NortelGlobalDirectory)ds).getNortelServer().setRegistrationStatus(1);
                        }
                    }
                    else {
                        if (((NortelGlobalDirectory)ds).getNortelServer() != null){
                            ((NortelGlobalDirectory)ds).getNortelServer().setNICState("down");
                            ((NortelGlobalDirectory)ds).getNortelServer().setRegistrationStatus(0);
                            // Only a norteldirectoryenabled value of exactly "False" clears the
                            // server reference; any other value leaves it marked down.
                            if (getConfigVar("norteldirectoryenabled").equals("False")){
                                ((NortelGlobalDirectory)ds).setNortelServer(null);
                            }
                        }
                    }
                }
                break;
                
            // State changes for service type 9 are accepted but change nothing.
            case 9:
                break;
                
            default:
                break;
            }
        }
    }

    /**
     * Handles userInfo messages. For service type 5 the static retrieval state picks callBuddy
     * when it is 1 and addBuddy otherwise. It is not reset here, so it stays 1 for every later
     * userInfo until a denial outside a multipoint call or setInfoRetrievalState changes it. Types
     * 6, 10 and 7 always add; type 9 and unclaimed ids are dropped.
     */
    private void onAddBuddyToList( Message msg ) {
        if( msg != null && msg.parameterCount( ) >= 9 ) {
            DirectoryService ds = null;
            int nicID = rallavex.util.Math.atoi( msg.parameterAt( 1 ) );
            int type = getServerTypeBasedOnNICId(nicID);
            switch(type){
            case 5:
                if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                    ds = (YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(5);
                    if (ds != null){
                        switch(ms_iInfoRetrievalState){
                        case 1:
                            ((YahooGlobalDirectory ) ds ).getYahooServer().callBuddy(msg);
                            break;
                        default:
                            ((YahooGlobalDirectory ) ds ).getYahooServer().addBuddy(msg);
                            break;
                        }
                    }
                }
                break;
                
            case 6:
                ds = (MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(6);
                if (ds != null){
                    ((MicrosoftLCSGlobalDirectory ) ds ).getMicrosoftLCSServer().addBuddy(msg);
                }
                break;
                
            case 10:
                ds = (XMPPGlobalDirectory)DirectoryServiceManager.getInstance().getService(10);
                if (ds != null){
                    ((XMPPGlobalDirectory ) ds ).getXMPPServer().addBuddy(msg);
                }
                break;
                
            case 7:
                ds = (NortelGlobalDirectory)DirectoryServiceManager.getInstance().getService(7);
                if (ds != null){
                    ((NortelGlobalDirectory ) ds ).getNortelServer().addBuddy(msg);
                }
            
                break;
            }
        }
    }
    
    /**
     * Reached only for granted buddyAdd messages. Parameter 2 goes to the owning server's
     * requestBuddyInfo for service types 5, 6 and 10. Types 7 and 9 are named but ignored, as is
     * any other type.
     */
    private void onBuddyAdd( Message msg ) {
        if( msg != null && msg.parameterCount( ) >= 3 ) {
            DirectoryService ds = null;
            int nicID = rallavex.util.Math.atoi( msg.parameterAt( 1 ) );
            int type = getServerTypeBasedOnNICId(nicID);
            switch(type){
            case 5:
                if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                    ds = (YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(5);
                    if (ds != null){
                        ((YahooGlobalDirectory ) ds ).getYahooServer().requestBuddyInfo( msg.parameterAt(2) );
                    }
                }
                break;
                
            case 6:
                ds = (MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(6);
                if (ds != null){
                    ((MicrosoftLCSGlobalDirectory ) ds ).getMicrosoftLCSServer().requestBuddyInfo( msg.parameterAt(2) );
                }
                break;
                
            case 7:
                break;

            case 9:
                break;

            case 10:
                ds = (XMPPGlobalDirectory)DirectoryServiceManager.getInstance().getService(10);
                if (ds != null){
                    ((XMPPGlobalDirectory ) ds ).getXMPPServer().requestBuddyInfo( msg.parameterAt(2) );
                }
                break;
                
            default:
                break;
            }
        }
    }

    /**
     * Serves both buddyDelete and buddyDeleteNotify: parameter 2 goes to deleteBuddy on the server
     * of service type 5, 6, 10 or 7. Type 9 and unclaimed ids are dropped.
     */
    private void onBuddyDelete( Message msg ) {
        if( msg != null && msg.parameterCount( ) >= 3 ) {
            DirectoryService ds = null;
            int nicID = rallavex.util.Math.atoi( msg.parameterAt( 1 ) );
            int type = getServerTypeBasedOnNICId(nicID);
            switch(type){
            case 5:
                if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                    ds = (YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(5);
                    if (ds != null){
                        ((YahooGlobalDirectory ) ds ).getYahooServer().deleteBuddy(msg.parameterAt(2));
                    }
                }
                break;
                
            case 6:
                ds = (MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(6);
                if (ds != null){
                    ((MicrosoftLCSGlobalDirectory ) ds ).getMicrosoftLCSServer().deleteBuddy( msg.parameterAt(2) );
                }
                break;
                
            case 10:
                ds = (XMPPGlobalDirectory)DirectoryServiceManager.getInstance().getService(10);
                if (ds != null){
                    ((XMPPGlobalDirectory ) ds ).getXMPPServer().deleteBuddy(msg.parameterAt(2));
                }
                break;
                
            case 7:
                ds = (NortelGlobalDirectory)DirectoryServiceManager.getInstance().getService(7);
                if (ds != null){
                    ((NortelGlobalDirectory ) ds ).getNortelServer().deleteBuddy(msg.parameterAt(2));
                }
                break;
            }
        }
    }

    /**
     * Only service type 10 acts on a buddyAddNotify, passing parameter 2 to
     * XMPPGlobalDirectory.handleBuddyAuthorization. For every other type the notice is dropped.
     */
    private void onBuddyAddNotify( Message msg ) {
        if( msg != null && msg.parameterCount( ) >= 3 ) {
            DirectoryService ds = null;
            int nicID = rallavex.util.Math.atoi( msg.parameterAt( 1 ) );
            int type = getServerTypeBasedOnNICId(nicID);
            switch(type){
            case 10:
                ds = (XMPPGlobalDirectory)DirectoryServiceManager.getInstance().getService(10);
                if (ds != null){
                    ((XMPPGlobalDirectory ) ds ).handleBuddyAuthorization(msg.parameterAt(2));
                }
                break;
            }
        }
    }
    
    /**
     * Entry point for every subscribed message. Category 5 is split by identifier into NIC
     * messages and XMPP state, and any other category is handled only under identifier 19. Only
     * the NIC path is wrapped in try/catch, so an exception there is traced and swallowed. An
     * exception from the configuration path, such as NumberFormatException, reaches the caller.
     */
    public void update( Message msg ) {
        Enumeration e = null;
        String messageType = null;
        String messageParam1 = null;

        DirectoryService ds = null;
        if( null == msg) {
            return;
        }
        if( msg.getCategory() == 5 ) {
            switch(msg.getIdentifier()){
            case 27:
                // A NIC message needs at least its subtype in parameter 0; shorter ones are
                // dropped before processNICMessage.
                if( msg.parameterCount() < 1 ) {
                    break;
                }
                try {
                    processNICMessage(msg);
                }
                catch( Exception exp ) {
                    Trace.traceError( this, "update() : msg = " + msg.toString() + ", exception = " + exp.toString() );
                }
                break;
            case 90:
                // Needs at least two parameters. Only "state" followed by "unregistered", both in
                // any case, removes the XMPP server, and only when service 10 exists;
                // isXMPPEnabled is not consulted. Every other pair is ignored.
                if( msg.parameterCount() > 1 ) {
                    messageType = msg.parameterAt(0);
                    messageParam1 = msg.parameterAt(1);
                    if(messageType.equalsIgnoreCase("state")){
                        ds = (XMPPGlobalDirectory)DirectoryServiceManager.getInstance().getService(10);
                        if(ds != null && messageParam1.equalsIgnoreCase("unregistered")){
                            ((XMPPGlobalDirectory)ds).removeXMPPServer();
                        }
                    }
                }
                break;
            }
        }else{
            switch( msg.getIdentifier() ) {
            // Configuration updates arrive here, with the variable name in parameter 0 and the new
            // value in parameter 1. With fewer than two parameters messageType stays null and the
            // message is ignored.
            case 19:
                if( msg.parameterCount( ) > 1 ) {
                    messageType = msg.parameterAt(0);
                    messageParam1 = msg.parameterAt(1);
                }
                if (messageType != null){
                    // The new value is not read; any change to iph323enable makes service 3
                    // refetch its entries.
                    if( messageType.equalsIgnoreCase("iph323enable") ) {
                        getEntriesFromGDS();
                    }
                    else if( messageType.equalsIgnoreCase("interface" ) ) {
                    }
                    else if( messageType.equalsIgnoreCase("globaladdrmaxh323" ) ) {
                        // For the speed and local-number keys, a null value keeps the old cache
                        // and skips re-registration. Otherwise the field is updated first and then
                        // service 3 re-registers. sysname re-registers without caching anything.
                        if (messageParam1 != null){
                            m_preferredH323Speed = messageParam1;
                            registerWithGDS();
                        }
                    }
                    else if( messageType.equalsIgnoreCase("globaladdrmaxh320" ) ) {
                        if (messageParam1 != null){
                            m_preferredH320Speed = messageParam1;
                            registerWithGDS();
                        }
                    }
                    else if( messageType.equalsIgnoreCase("directorynum0_0_0" ) ) {
                        if (messageParam1 != null){
                            m_localNumber = messageParam1;
                            registerWithGDS();
                        }
                    }
                    else if( messageType.equalsIgnoreCase("globaladdrmaxh320intl" ) ) {
                        if (messageParam1 != null){
                            m_preferredH320IntlSpeed = messageParam1;
                            registerWithGDS();
                        }
                    }
                    else if( messageType.equalsIgnoreCase("sysname" ) ) {
                        registerWithGDS();
                    }
                    else if (messageType.equalsIgnoreCase("dialruledigitsinext" ) ){
                        // Unlike setConfigVariables, this path does not map an empty value to 0.
                        // An empty value reaches Integer.parseInt, which throws
                        // NumberFormatException, as it does for any non-numeric text.
                        if (messageParam1 != null){
                            m_extensionLength = Integer.parseInt( messageParam1 );
                        }else{
                            m_extensionLength = 0;
                        }
                    }
                    else if( messageType.equalsIgnoreCase( "language" ) ){
                        if (messageParam1 != null){
                                m_currentLanguage = messageParam1;
                                // The language is cached first. The list is repopulated only when
                                // the screen manager reports directory, directorylookup or
                                // homescreenbuddylist (any case), using the current group from
                                // GroupHandler. On any other screen, or with no screen manager
                                // registered, only the cached language changes.
                                boolean doUpdate = false;
                                IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance().get("IScreenManager");
                                if (iScreenManager != null){
                                    String sScreen = iScreenManager.currentScreen( );
                                    if (sScreen != null && sScreen.length( ) > 0){
                                        if (sScreen.equalsIgnoreCase( "directory" ) ||
                                                sScreen.equalsIgnoreCase( "directorylookup" ) ||
                                                sScreen.equalsIgnoreCase( "homescreenbuddylist" )){
                                            doUpdate = true;
                                        }
                                    }
                                }
                                if (doUpdate){
                                    String currentCategory = GroupHandler.getInstance().getCurrentGroupStr( );
                                    DirectoryServiceManager.getInstance().populateEntryList( currentCategory, true );
                                }
                            }
                    }
                    else if (messageType.startsWith( "answersinglecall" ) ||
                            messageType.startsWith( "answermultipointcall" )) {
                        presenceChange();
                    }
                }
            break;
            }
        }
    }

    protected void setTotalGlobalDirectoryEntryCount(int value){
        m_totalEntries = value;
    }

    protected int getTotalGlobalDirectoryEntryCount(){
        return m_totalEntries;
    }

    /**
     * Subtracts only when the total is at least size. For example, 5 minus 3 gives 2, but 2 minus
     * 3 leaves 2 unchanged rather than clamping to 0.
     */
    public void decrementTotalGlobalDirectoryEntryCount(int size){
        if (m_totalEntries >= size){
            m_totalEntries -= size;
        }
    }

    /**
     * There is no bound check, so going past Integer.MAX_VALUE wraps to a negative value, as int
     * addition does.
     */
    public void incrementTotalGlobalDirectoryEntryCount(int size){
        m_totalEntries += size;
    }

    public int getInfoRetrievalState(){
        return ms_iInfoRetrievalState;
    }

    /**
     * The field is static, so a state set through one instance is seen by every instance.
     */
    public void setInfoRetrievalState(int state){
        ms_iInfoRetrievalState = state;
    }

    /**
     * Returns the presence to publish, derived from the call state and the auto answer settings.
     * Rallavex servers other than GDS type 2 get an empty presence.
     */
    public String getCurrentPresenceState(GlobalDirectoryServer gds){
        // The value is also stored in m_currentPresence, which every call overwrites. A Rallavex
        // server whose GDS type is not 2 always gets "". When idle, an answersinglecall of
        // Do_Not_Disturb (any case) gives "DONOTDISTURB" to Rallavex servers and STR_PRESENCES[4]
        // to others; any other setting gives STR_PRESENCES[2].
        boolean bContinue = true;
        // A null gds passes this check and is treated as a non-Rallavex server. presenceChange
        // relies on this to get the presence for the YahooGlobalDirectory, LCS and TMS servers.
        if (gds != null && gds instanceof RallavexGDSServer && ((RallavexGDSServer)gds).getGDSType() != 2){
            bContinue = false;
            m_currentPresence = "";
        }
        if (bContinue){
            String autoAnswer = null;
            // The result of amIConference is used as a connection count: 0 selects the idle rules,
            // and any other value, including a negative one, selects the in-call rules.
            int numberConnections = ConferenceStats.getInstance().amIConference();
            if (numberConnections == 0){
                autoAnswer = getConfigVar("answersinglecall").toLowerCase();
                // Do_Not_Disturb matches in any case, for example "do_not_disturb". An unset
                // setting reads as "" and gives STR_PRESENCES[2].
                if (autoAnswer.equalsIgnoreCase("Do_Not_Disturb")){
                    if (gds != null && gds instanceof RallavexGDSServer){
                        m_currentPresence = "DONOTDISTURB";
                    }
                    else{
                        m_currentPresence = DirectoryConstList.STR_PRESENCES[4];
                    }
                }
                else{
                    m_currentPresence = DirectoryConstList.STR_PRESENCES[2];
                }
            }
            else{
                // During a call, non-Rallavex servers always get STR_PRESENCES[4]. A Rallavex server
                // gets "DONOTDISTURB" instead when answermultipointcall is Do_Not_Disturb.
                m_currentPresence = DirectoryConstList.STR_PRESENCES[4];
                autoAnswer = getConfigVar("answermultipointcall").toLowerCase();
                if (autoAnswer.equalsIgnoreCase("Do_Not_Disturb") && gds != null && gds instanceof RallavexGDSServer){
                    m_currentPresence = "DONOTDISTURB";
                }
            }
        }
        return m_currentPresence;
    }

    /**
     * Returns the presence to publish on XMPP, which stays available during a call
     * as long as more connections are possible.
     */
    public String getCurrentExtendedPresenceState(){
        // When idle this matches the non-Rallavex case above. During a call the result is
        // STR_PRESENCES[2] only while the connection limit checked by ErrorHandler is not reached
        // and answermultipointcall is not Do_Not_Disturb; otherwise it is STR_PRESENCES[4].
        boolean bContinue = true;
        String autoAnswer = null;
        // Unlike getCurrentPresenceState, this takes no server and checks no GDS type, but it
        // writes the same m_currentPresence field.
        int numberConnections = ConferenceStats.getInstance().amIConference();
        if (numberConnections == 0){
            autoAnswer = getConfigVar("answersinglecall").toLowerCase();
            if (autoAnswer.equalsIgnoreCase("Do_Not_Disturb")){
                m_currentPresence = DirectoryConstList.STR_PRESENCES[4];
            }
            else{
                m_currentPresence = DirectoryConstList.STR_PRESENCES[2];
            }
        }
        else{
            autoAnswer = getConfigVar("answermultipointcall").toLowerCase();
            // ErrorHandler is asked with the arguments 104 and false, passed unchanged. For
            // example, during a call with the limit not reached and answermultipointcall unset
            // (read as ""), the result is STR_PRESENCES[2]. Setting that variable to
            // Do_Not_Disturb, or reaching the limit, gives STR_PRESENCES[4].
            if (!ErrorHandler.getInstance().reachedMaximumConnection(104, false) &&
                    !autoAnswer.equalsIgnoreCase("Do_Not_Disturb")){
                m_currentPresence = DirectoryConstList.STR_PRESENCES[2];
            }
            else{
                m_currentPresence = DirectoryConstList.STR_PRESENCES[4];
            }
        }
        return m_currentPresence;
    }

    /**
     * Publishes the current presence to every connected directory server.
     */
    public void presenceChange(){
        // Each Rallavex server is asked separately because the result depends on its GDS type.
        // Yahoo (only when YAHOO_ENABLED), LCS and TMS share the null-server rules, and XMPP uses
        // the extended rules. A missing service or server is skipped.
        RallavexGlobalDirectory rallavexGDS = (RallavexGlobalDirectory)DirectoryServiceManager.getInstance().getService(3);
        // Within this class it runs when a YahooGlobalDirectory NIC comes up and when either auto
        // answer setting changes. Each call pushes the computed presence again without comparing
        // it with the previous value. NortelGlobalDirectory and LDAPGlobalDirectory servers get no
        // presence here.
        String presence = null;
        if (rallavexGDS != null){
            PVector serverList = rallavexGDS.getServerList();
            if (serverList != null && serverList.size() > 0){
                RallavexGDSServer gds = null;
                for(int j=0; j<serverList.size(); j++){
                    // Servers in one list can receive different values, since a GDS type other
                    // than 2 yields an empty presence. A null element is skipped.
                    gds = (RallavexGDSServer)serverList.get(j);
                    if (gds != null){
                        presence = getCurrentPresenceState(gds);
                        gds.setPresence(presence);
                    }
                }
            }
        }

        // The YahooGlobalDirectory server is skipped while YAHOO_ENABLED is false, even if it
        // still exists. The LCS, XMPP and TMS servers below are updated whenever their service and
        // server objects exist, whatever the manager's enable flags say.
        if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
            YahooGlobalDirectory yahooDirectory = (YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(5);
            if (yahooDirectory != null){
                YahooServer yahoo = yahooDirectory.getYahooServer();
                if (yahoo != null){
                    presence = getCurrentPresenceState(null);
                    yahoo.setPresence(presence);
                }
            }
        }

        MicrosoftLCSGlobalDirectory microsoftLCSDirectory = (MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(6);
        if (microsoftLCSDirectory != null){
            MicrosoftLCSServer microsoftLCS = microsoftLCSDirectory.getMicrosoftLCSServer();
            if (microsoftLCS != null){
                presence = getCurrentPresenceState(null);
                microsoftLCS.setPresence(presence);
            }
        }

        XMPPGlobalDirectory xmppDirectory = (XMPPGlobalDirectory)DirectoryServiceManager.getInstance().getService(10);
        if (xmppDirectory != null){
            XMPPServer xmpp = xmppDirectory.getXMPPServer();
            if (xmpp != null){
                // XMPP uses the extended rules, so during a call it can stay at STR_PRESENCES[2]
                // while the null-server rules give STR_PRESENCES[4].
                presence = getCurrentExtendedPresenceState();
                xmpp.setPresence(presence);
            }
        }

        TMSGlobalDirectory tmsDirectory = (TMSGlobalDirectory)DirectoryServiceManager.getInstance().getService(9);
        if (tmsDirectory != null){
            TMSDirectoryServer tmsServer = tmsDirectory.getTMSServer();
            if (tmsServer != null){
                presence = getCurrentPresenceState(null);
                tmsServer.setPresence(presence);
            }
        }
    }

            
    /**
     * A PVector filled once, in its constructor, with the entries of one server's global list. An
     * entry is added only if it matches the filter string and the owning service allows it to be
     * shown. A null server or an empty list leaves the vector empty, and the directory passed in
     * is kept in a final field.
     */
    protected static class GlobalDirectoryList extends PVector {
        private final GlobalDirectory globalDirectory;
    
        public GlobalDirectoryList( GlobalDirectory globalDirectory, GlobalDirectoryServer gds,
                String filterString ) {

            this.globalDirectory = globalDirectory;

            if( null != gds ) {
                String strName = null;
                String strDisplayName = null;
                String strToken = null;
                StringTokenizer tokenizer = null;
                DirectoryEntry de = null;
                boolean found = false;
                
                
                PHashtable globalList = gds.getGlobalList();
                
                if (globalList != null && !globalList.isEmpty( )){
                    Enumeration e = globalList.elements();
                    if (e != null){
                        DirectoryService ds = null;
                        
                        // The owning service decides the per-entry rules in
                        // addDisplayableElements. Servers not listed here, including Rallavex
                        // servers and Yahoo servers when YAHOO_ENABLED is false, leave ds null, so
                        // every matching entry of theirs is added.
                        if( gds instanceof YahooServer ) {
                            if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                                ds = DirectoryServiceManager.getInstance().getService(5);
                            }
                        }
                        else if( gds instanceof MicrosoftLCSServer ) {
                            ds = DirectoryServiceManager.getInstance().getService(6);
                        }
                        else if( gds instanceof XMPPServer ) {
                            ds = DirectoryServiceManager.getInstance().getService(10);
                        }
                        else if( gds instanceof TMSDirectoryServer ) {
                            ds = DirectoryServiceManager.getInstance().getService(9);
                        }
                        else if( gds instanceof LDAPServer ){
                            ds = DirectoryServiceManager.getInstance().getService(4);
                        }
                        
                        // The filter is converted once with BigBadMama.getUTF8ConvertedString and
                        // lowercased inside the loop. A null or empty filter skips matching, so
                        // every named entry goes to addDisplayableElements.
                        if (filterString != null && filterString.length( ) > 0){
                            filterString = BigBadMama.getUTF8ConvertedString( filterString );
                        }
                        
                        while( e.hasMoreElements() ) {
                            // Each element is cast to GlobalDirectoryEntry, so the server's global
                            // list must hold only that type; a null element is skipped.
                            de = (GlobalDirectoryEntry) e.nextElement();
                            if( null != de ) {
                                strName = de.getName();
                                strDisplayName = de.getDisplayName(false);
                                // An entry with neither a name nor a display name is never added,
                                // even when no filter is given.
                                if( ( null != strName && strName.length() > 0 ) || (null != strDisplayName && strDisplayName.length() > 0) ) {
                                    // either name may be missing, match against an empty one instead
                                    strName = strName != null ? strName.toLowerCase() : "";
                                    if (strDisplayName == null){
                                        strDisplayName = "";
                                    }
                                    strDisplayName = strDisplayName.toLowerCase();

                                    if( null != filterString && filterString.length() > 0 ) {
                                        filterString = filterString.toLowerCase();
                                        // Three match rules are tried in order. First, an exact
                                        // match of either name, ignoring case. Second, for a
                                        // filter with a space anywhere but position 0, a prefix
                                        // match on either whole name. Otherwise, a prefix of any
                                        // space-separated word of the name, then of the display
                                        // name. For example, "jo" matches "Mary Jones" through the
                                        // word "jones", "mary j" matches as a prefix, and "jones
                                        // m" does not match.
                                        if( strName.equalsIgnoreCase( filterString ) ||
                                                strDisplayName.equalsIgnoreCase( filterString )) {
                                            addDisplayableElements(de, ds );
                                        }
                                        else {
                                            // A filter that starts with a space has indexOf 0 and
                                            // takes the word path, where it never matches because
                                            // tokens hold no spaces. Such a filter matches only
                                            // through the exact comparison above.
                                            if (filterString.indexOf( " " ) > 0){
                                                if (strName.startsWith( filterString ) ||
                                                        strDisplayName.startsWith( filterString )){

                                                    addDisplayableElements(de, ds );
                                                    
                                                }
                                            }
                                            else{
                                                tokenizer = new StringTokenizer( strName, " " );
                                                while( tokenizer.hasMoreTokens() ) {
                                                    strToken = tokenizer.nextToken();
                                                    strToken = strToken.toLowerCase();
                                                    if( strToken.startsWith( filterString ) ) {
                                                        addDisplayableElements(de, ds );
                                                        // found tells the display-name scan to skip an entry
                                                        // that already matched by name, so each entry is
                                                        // added at most once. It is cleared afterwards so
                                                        // that the next entry starts with it false.
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                                if (!found){
                                                    tokenizer = new StringTokenizer( strDisplayName, " " );
                                                    while( tokenizer.hasMoreTokens() ) {
                                                        strToken = tokenizer.nextToken();
                                                        strToken = strToken.toLowerCase();
                                                        if( strToken.startsWith( filterString ) ) {
                                                            addDisplayableElements(de, ds );
                                                            break;
                                                        }
                                                    }
                                                }
                                                else{
                                                    found = false;
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        addDisplayableElements(de, ds);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Applies the owning service's visibility rule. YahooGlobalDirectory and LCS entries need
         * a non-empty presence, and one equal to STR_PRESENCES[0] in any case is shown only when
         * the service's showOfflineBuddyConfigVal is true. XMPP entries need only a non-empty
         * presence, and LDAP entries are always added. With no service, every entry is added.
         */
        private void addDisplayableElements(DirectoryEntry de, DirectoryService ds){
            if (de != null){
                if (ds != null){
                    if( ds instanceof YahooGlobalDirectory ) {
                        if (DirectoryServiceManager.getInstance().YAHOO_ENABLED){
                            boolean bAdd = true;
                            
                            if (de.getPresence( ) != null && de.getPresence( ).length( ) > 0){
                                boolean bShowOfflineBuddies = ((YahooGlobalDirectory)ds).showOfflineBuddyConfigVal( ); 
                                if( !bShowOfflineBuddies &&
                                    de.getPresence( ).equalsIgnoreCase( DirectoryConstList.STR_PRESENCES[0] ) ) {
                                    bAdd = false;
                                }
                                if (bAdd){
                                    this.addElement( de );
                                }
                            }
                        }
                    }
                    else if( ds instanceof MicrosoftLCSGlobalDirectory ) {
                        boolean bAdd = true;
                        
                        if (de.getPresence( ) != null && de.getPresence( ).length( ) > 0){
                            boolean bShowOfflineBuddies = ((MicrosoftLCSGlobalDirectory)ds).showOfflineBuddyConfigVal( ); 
                            if( !bShowOfflineBuddies &&
                                de.getPresence( ).equalsIgnoreCase( DirectoryConstList.STR_PRESENCES[0] ) ) {
                                bAdd = false;
                            }
                            if (bAdd){
                                this.addElement( de );
                            }
                        }
                    }
                    else if( ds instanceof XMPPGlobalDirectory ) {
                        boolean bAdd = true;
                        
                        if (de.getPresence( ) != null && de.getPresence( ).length( ) > 0){
                            if (bAdd){
                                this.addElement( de );
                            }
                        }
                    }
                    else if( ds instanceof LDAPGlobalDirectory ) {
                        this.addElement( de );
                    }
                }
                else{
                    this.addElement( de );
                }
            }
        }
    }

    /**
     * Returns the first value of the multi-valued configuration variable named by groupName. A
     * null or empty name, or a variable with no values, gives null.
     */
    public String getCurrentGroupName(String groupName){
            String rc = null;
            if (groupName != null && groupName.length( ) > 0){
                    PVector groupSubGroupList = ConfigurationManager.getInstance().getMultiConfigVar( groupName );
                    if (groupSubGroupList != null && groupSubGroupList.size( ) > 0){
                            return (String)groupSubGroupList.get( 0 );
                    }
            }
            return rc;
    }

    /**
     * Looks up one entry in the service chosen by subEntryType: 4 LDAP, 5 YahooGlobalDirectory, 6
     * LCS, 7 Nortel, 10 XMPP. Every type except 7 requires its enable flag, and any other type,
     * including 3, 8 and 9, returns null. onPresenceChange passes types 5, 6, 7, 8 and 10 here.
     */
    public GlobalDirectoryEntry getEntry(int subEntryType, String entryName, String uniqueId){
        GlobalDirectoryEntry gde = null;
        DirectoryService ds = null;
        switch(subEntryType){
        
            case 4:
                if (DirectoryServiceManager.getInstance().isLDAPEnabled()){
                    ds = DirectoryServiceManager.getInstance().getService(4);
                    if (ds != null){
                        gde = (GlobalDirectoryEntry)((LDAPGlobalDirectory )ds ).getEntry( entryName, null, uniqueId );
                    }
                }
                break;
            case 5:
                if (DirectoryServiceManager.getInstance().YAHOO_ENABLED) {
                    ds = DirectoryServiceManager.getInstance().getService(5);
                    if (ds != null){
                        gde = (GlobalDirectoryEntry)((YahooGlobalDirectory )ds ).getEntry( entryName, null, null,uniqueId );
                    }
                }
                break;
            case 6:
                if (DirectoryServiceManager.getInstance().isLCSEnabled()){
                    ds = DirectoryServiceManager.getInstance().getService(6);
                    if (ds != null){
                        gde = (GlobalDirectoryEntry)((MicrosoftLCSGlobalDirectory )ds ).getEntry( entryName, null,null, uniqueId );
                    }
                }
                break;
            case 7:
                ds = DirectoryServiceManager.getInstance().getService(7);
                if (ds != null){
                    gde = (GlobalDirectoryEntry)((NortelGlobalDirectory )ds ).getEntry( entryName, null,null, uniqueId );
                }
                break;
            case 10:
                if (DirectoryServiceManager.getInstance().isXMPPEnabled()){
                    ds = DirectoryServiceManager.getInstance().getService(10);
                    // XMPP also needs a non-empty unique id; a null or empty one returns null
                    // without asking the service.
                    if (ds != null && uniqueId != null && uniqueId.length( ) > 0){
                        gde = (GlobalDirectoryEntry)((XMPPGlobalDirectory )ds ).getEntry( entryName, null,null, uniqueId );
                        if (gde == null) {
                            // retry without the resource part of the id
                            int pos = -1;
                            // Only the part after the last slash is examined, and it is stripped
                            // only when it begins with CMADesktop or HDX. For example, "abc/HDX9"
                            // is retried as "abc", while "abc/phone" is not retried, nor is an id
                            // whose only slash is at position 0. The shortened id stays local to
                            // this method.
                            if((pos = uniqueId.lastIndexOf('/')) > 0){
                                String resource = uniqueId.substring(pos+1, uniqueId.length());
                                if(resource != null && resource.length() > 0 && 
                                        (resource.startsWith("CMADesktop") || resource.startsWith("HDX")) ){
                                    uniqueId = uniqueId.substring(0, pos);
                                    gde = (GlobalDirectoryEntry)((XMPPGlobalDirectory )ds ).getEntry( entryName, null,null, uniqueId );
                                }
                            }
                        }
                    }
                }
                break;
        }
        return gde;
    }   
    
}
