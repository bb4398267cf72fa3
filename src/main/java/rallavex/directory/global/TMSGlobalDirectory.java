/*
 * Keeps at most one TMS directory server for the global directory and drives its lifecycle from
 * configuration and a timer. initializeService calls addServer and then doSubscribe, which
 * registers for four configuration keys and, when TMS loading is enabled, starts a periodic
 * refresh. update(Message) reacts to those keys by removing, re-adding or restarting the server,
 * and update(int) re-fetches entries on each refresh tick. m_tmsServer is the shared state that
 * every query and handler reads, with null meaning no server. m_refreshTimerId records the single
 * refresh subscription and is -1 when none is active.
 */
package rallavex.directory.global;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * TMS global directory service provider.
 */
public class TMSGlobalDirectory extends GlobalDirectory 
implements IMessageListener, ITimerListener {
    private static final boolean DEBUG_OUTPUT            = false;

    /**
     * Null whenever no usable server exists; getServerList, getServerListSize and the getEntry
     * lookups all treat null as an empty directory.
     */
    private TMSDirectoryServer  m_tmsServer             = null;
    /**
     * Subscription id returned by ThreadTimer, or -1 when no refresh timer is active; update(int)
     * compares incoming ids against it.
     */
    private int                 m_refreshTimerId        = -1;
    
    /**
     * Class constructor.
     */
    public TMSGlobalDirectory() {
        super();

        Trace.traceDebug(this, "TMSGlobalDirectory created");       
    }

    /**
     * Initialize the global service.
     */
    public void initializeService() {
        //Initialize the TMS server.
        Trace.traceInfo(this, "Initializing the TMS server. Calling addServer(null, 0)");
        // Runs before doSubscribe, because onRefreshTimerChange does nothing while m_tmsServer is
        // null.
        addServer(null,0);

        doSubscribe();
    }
    
    /* (non-Javadoc)
     * @see rallavex.directory.DirectoryService#doSubscribe()
     */
    public void doSubscribe() {
        // Subscribing to all four keys here, and unsubscribing from the same four in
        // doUnsubscribe, keeps the two lists matched so no listener is left behind.
        MessageRegistrar.getInstance().subscribeConfigUpdate("tmsloaddirectory", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("tmsrefreshuponaccess", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("tmsserveraddress", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("tmswsdluri", this);
        
        //Start the refresh timer if TMS directory is enabled.
        if (ConfigurationManager.getInstance().getConfigVarBoolean("tmsloaddirectory") == true) {
            // The configured refresh text, such as "30min", is turned into a timer interval by
            // onRefreshTimerChange.
            onRefreshTimerChange(ConfigurationManager.getInstance().getConfigVar("tmsrefresh"));
        }
    }
    
    /* (non-Javadoc)
     * @see rallavex.directory.DirectoryService#doUnsubscribe()
     */
    public void doUnsubscribe() {
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("tmsloaddirectory", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("tmsrefreshuponaccess", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("tmsserveraddress", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("tmswsdluri", this);

    }
    
    /**
     * Get and initialize the TMS server, create its sub groups and fetch its entries.
     * If the server is not usable, its category is deleted and the server dropped.
     */
    protected void addTMSServer() {

        // get the singleton instance.
        m_tmsServer = TMSDirectoryServer.getInstance();
        
        // getInstance may return null, in which case the field stays null and nothing else
        // happens.
        if(m_tmsServer != null) {
            //Initialize the TMS server.
            m_tmsServer.initializeServer();

            //Only proceed with an enabled server that has a valid server id.
            if (m_tmsServer.isEnabled() && m_tmsServer.getServerId() != -1) {
                // Address and WSDL URI are read only for an enabled server with a valid id; a
                // disabled one falls to the else branch and is dropped.
                String address = m_tmsServer.getServerAddress();
                String wsdlUrl = m_tmsServer.getWsdlUri();

                //Add new directory sub groups
                GroupHandler.getInstance().addTMSGroupSubGroups(null, null, true, true);
                
                // Entries are fetched only when both the address and the WSDL URI are non-empty;
                // otherwise the sub groups exist but no fetch is made here.
                if (address != null && address.length() > 0 && wsdlUrl != null && wsdlUrl.length() > 0)
                {
                    //Get the TMS Entries.
                    m_tmsServer.getTMSEntries ();
                }
            }
            else {
                // Uses the same category value 9 that getServiceType returns, so an unusable
                // server leaves no TMS group behind before the field is cleared.
                GroupHandler.getInstance().deleteCategory(9, getCurrentGroupName("grouptms"), true);
                m_tmsServer = null;
            }
        }
    }

    /**
     * Unregister and disable the TMS server and delete its category.
     */
    protected void removeTMSServer() {
        // The server is unregistered, cleared and disabled only if one exists, but the category is
        // deleted in every case.
        if (m_tmsServer != null) {
            Trace.traceDebug(this,"removeTMSServer()");
            m_tmsServer.setRegistrationStatus(0);
            m_tmsServer.resetGlobalList(true);
            m_tmsServer.setEnableValue("False");
        }
        GroupHandler.getInstance().deleteCategory(9, getCurrentGroupName("grouptms"), true);
    }
    
    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getServerList()
     */
    public PVector getServerList() {
        // Returns null rather than an empty vector when there is no server, so callers must check
        // for null; getServerListSize returns 0 in that case.
        PVector serverList = null;
        
        if (m_tmsServer != null) {
            serverList = new PVector(1);
            serverList.add(m_tmsServer);
        }
        
        return serverList;
    }
    
    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getServerListSize()
     */
    public int getServerListSize() {
        if (m_tmsServer != null) {
            return 1;
        }
        
        return 0;
    }
    
    /**
     * Get the TMS server.
     * 
     * @return The server.
     */
    public TMSDirectoryServer getTMSServer() {
        return m_tmsServer;
    }
    
    /**
     * Set the TMS server to a new value.
     * 
     * @param tmsServer
     */
    public void setTMSDirectoryServer(TMSDirectoryServer tmsServer)
    {
        m_tmsServer = tmsServer;
    }
    
    /* (non-Javadoc)
     * @see rallavex.directory.DirectoryService#getServiceType()
     */
    public int getServiceType() {
        return 9;
    }

    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getEntries(java.lang.String, java.lang.String)
     */
    public PVector getEntries(String filterId, String TMSServerIP) {
        
        GlobalDirectoryList list;
        
        PVector rtrnList = new PVector();
        // Only filterId is used; the TMS server argument is ignored and the list is built over the
        // current m_tmsServer, which may be null.
        list = new GlobalDirectoryList(this, m_tmsServer, filterId);    
        rtrnList.addCollection(list);
        return rtrnList;
    }

    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
     */
    public DirectoryEntry getEntry(String entryName, String serverAddress, String number, String id, boolean bFullInfo) {
        DirectoryEntry de = null;

        // Lookup is by id alone; entryName, serverAddress, number and bFullInfo are not used. A
        // null or empty id, a missing server, or an empty global list all yield null.
        if (id != null && id.length() > 0) {
            if(m_tmsServer != null && m_tmsServer.getGlobalList() != null && !m_tmsServer.getGlobalList().isEmpty()) {
                de = (DirectoryEntry)m_tmsServer.getGlobalList().get(id);
            }
        }   
        
        return de;  
    }

    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getEntry(rallavex.directory.DirectoryEntry)
     */
    public DirectoryEntry getEntry(DirectoryEntry gde) {
        GlobalDirectoryEntry entry = null;

        if (gde != null){    
            // A null input returns null without calling the helper.
            entry = getFullTMSEntryInfo(gde);
        }

        return entry;
    }
    
    /**
     * Get an entry with full information from the TMS server.
     * 
     * @param gde The base entry.
     * 
     * @return The detailed entry.
     */
    private GlobalDirectoryEntry getFullTMSEntryInfo(DirectoryEntry gde) {

        // No server request is made; the same object is returned, cast, so an entry that is not a
        // GlobalDirectoryEntry throws ClassCastException.
        return (GlobalDirectoryEntry)gde;
    }
    
    /**
     * Start a timer subscription with the subscription interval based on the refreshTime parameter
     * @param refreshTime should be 10min, 20min, 30min, 1 hour, 1 day or Off. This is the refresh interval
     */
    public void onRefreshTimerChange(String refreshTime)
    {
        // The timer is changed only for an enabled server with a valid id and a non-empty address
        // and WSDL URI; otherwise the current subscription, if any, is left as it is.
        if (m_tmsServer != null) {
            
            if (m_tmsServer.isEnabled() && m_tmsServer.getServerId() != -1)
            {
                String address = m_tmsServer.getServerAddress();
                String wsdlUrl = m_tmsServer.getWsdlUri();
                
                if (address != null && address.length() > 0 && wsdlUrl != null && wsdlUrl.length() > 0)
                {
                    if(refreshTime != null && refreshTime.length() > 0)
                    {
                        long newRefreshTime = 0;
                        
                        // Matching is by prefix, so "10min" gives 600000 ms (10 × 60 × 1000) and
                        // "1 day" gives 86400000 ms (24 × 3600 × 1000). "1 hour" does not start
                        // with "10", so it reaches its own branch.
                        if (refreshTime.startsWith("10")) {
                            newRefreshTime = 600000;
                        } else if (refreshTime.startsWith("20")) {
                            newRefreshTime = 1200000;
                        } else if (refreshTime.startsWith("30")) {
                            newRefreshTime = 1800000;
                        } else if (refreshTime.startsWith("1 hour")) {
                            newRefreshTime = 3600000;
                        } else if (refreshTime.startsWith("1 day")) {
                            newRefreshTime = 86400000;
                        } else if (refreshTime.startsWith("Off")) {
                            // "Off" cancels any active subscription and returns before the
                            // subscribe step below.
                            if (m_refreshTimerId != -1) {
                                ThreadTimer.getInstance().unsubscribe(this, m_refreshTimerId);
                                m_refreshTimerId = -1;
                            }
                            
                            return; 
                        } 
    
                        // if there is no subscription made, then subscript the timer.  Otherwise
                        // unsubscribe to it first before re-subscribe to it
                        if (m_refreshTimerId == -1) {
                            // The returned id is stored so that update(int) can recognise this
                            // timer's ticks and a later change can cancel it.
                            m_refreshTimerId = ThreadTimer.getInstance().subscribe(this, newRefreshTime, true);
                        } else {
                            // The old subscription is cancelled before the new one is made, so
                            // this listener never holds two refresh timers at once.
                            ThreadTimer.getInstance().unsubscribe(this, m_refreshTimerId);
                            m_refreshTimerId = -1;
                            m_refreshTimerId = ThreadTimer.getInstance().subscribe(this, newRefreshTime, true);
                        }
                    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see rallavex.message.IMessageListener#update(rallavex.message.Message)
     */
    public void update(Message msg) {
        Enumeration e = null;
        String messageType = null;
        String messageParam1 = null;
        DirectoryService service = null;

        GlobalDirectoryThread.getInstance();
        
        if (null != msg)
        {
            switch (msg.getIdentifier())
            {
            // Both parameters are read only when at least two are present; with fewer, messageType
            // stays null and nothing is done.
            case 19:
                if(msg.parameterCount() > 1) {
                    messageType = msg.parameterAt(0); 
                    messageParam1 = msg.parameterAt(1);
                }
                
                if (messageType != null) {
                    if (messageType.equalsIgnoreCase("tmsloaddirectory")) {
                        if (messageParam1 != null) {
                            // The comparison is exact and case-sensitive: "False" removes the
                            // server and turns off refresh on access, while any other value,
                            // including "false", calls addServer.
                            if (messageParam1.equals("False")) {
                                //Disable the directory service.
                                removeServer(0);
                                DirectoryServiceManager.getInstance().refreshTMSUponDirectoryAccess(false);
                            } else {
                                addServer(null, 0);
                            }
                        }                   
                    } else if (messageType.equalsIgnoreCase("tmsrefreshuponaccess")) {
                        if (messageParam1 != null) {
                            // Any value other than exactly "False" turns refresh on access on.
                            if (messageParam1.equals("False")) {
                                DirectoryServiceManager.getInstance().refreshTMSUponDirectoryAccess(false);
                            } else {
                                DirectoryServiceManager.getInstance().refreshTMSUponDirectoryAccess(true); 
                            }
                        }                   
                    } else if ((messageType.equalsIgnoreCase("tmsserveraddress") || messageType.equalsIgnoreCase("tmswsdluri")) && messageParam1 != null) {
                        // Address and WSDL changes are applied only while an enabled server
                        // exists; otherwise the new value is ignored.
                        TMSDirectoryServer tmsServer = getTMSServer();
        
                        if ((tmsServer != null) && (tmsServer.isEnabled()))
                        {
                            boolean proceed = false;
                            
                            if (messageType.equalsIgnoreCase("tmsserveraddress")) {
                                // The comparison ignores case, so a value that differs only in
                                // case from the stored one does not restart the server.
                                if (!messageParam1.equalsIgnoreCase(tmsServer.getServerAddress())) {
                                    // An empty address removes the server and stores the empty
                                    // value without re-adding, so the address check in
                                    // onRefreshTimerChange then blocks the refresh timer.
                                    if (messageParam1.length() == 0) {
                                        removeServer(0);
                                        tmsServer.setServerAddress(messageParam1);
                                        
                                        return;
                                    }
                                    
                                    tmsServer.setServerAddress(messageParam1);
                                    proceed = true;
                                }
                            } else if (messageType.equalsIgnoreCase("tmswsdluri")) {
                                if (!messageParam1.equalsIgnoreCase(tmsServer.getWsdlUri())) {
                                    if (messageParam1.length() == 0) {
                                        removeServer(0);
                                        tmsServer.setWSDLURI(messageParam1);
                                        
                                        return;
                                    }
                                    
                                    tmsServer.setWSDLURI(messageParam1);
                                    proceed = true;
                                }
                            }
                            
                            // A changed, non-empty address or WSDL URI restarts the server,
                            // removing it and then adding it, so the new value takes effect.
                            if (proceed) {
                                removeServer(0);
                                addServer(null, 0);
                            }
                        }
                    } 
                }
            default:
            }
        }
    }

    /* (non-Javadoc)
     * @see rallavex.util.ITimerListener#update(int)
     */
    public boolean update(int nIndex) {
        // if we are getting a nIndex of the subscription id, then we'll fetch the directory again.
        if (nIndex == m_refreshTimerId && m_tmsServer != null) 
        {
            // Only ticks whose id matches the refresh subscription, with a server present, reset
            // the global list and then fetch the entries again; other ids are ignored.
            m_tmsServer.resetGlobalList(true);
            m_tmsServer.getTMSEntries ();
        }
        
        // Returns true for every id, matched or not.
        return true;
    }
}
