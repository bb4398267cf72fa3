/*
 * Exposes the Microsoft LCS contact list as global directory service type 6, backed by the
 * MicrosoftLCSServer singleton, so it holds at most one server. The constructor subscribes to four
 * configuration keys. update reacts to message 19 by adding or removing server 0, or by changing
 * how buddies are shown on the live server. addMicrosoftLCSServer and removeMicrosoftLCSServer
 * keep the inherited m_numberExtendedGlobalService count in step without letting it drop below
 * zero. initializeService, addMicrosoftLCSServer and both getEntry methods return early while
 * DirectoryServiceManager reports LCS as disabled.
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
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class MicrosoftLCSGlobalDirectory extends GlobalDirectory implements IMessageListener
{ 
    private static final boolean DEBUG_OUTPUT = false;
    
    private MicrosoftLCSServer m_microsoftLCSServer = null;
    /**
     * Caches the lcsshowofflinecontacts setting. initializeService reads it, and update changes it
     * only while a server is held and enabled.
     */
    private boolean m_bShowOfflineBuddy = false;
        
    public MicrosoftLCSGlobalDirectory()
    {
        Trace.traceDebug(this, "MicrosoftLCSGlobalDirectory created");
        //subscribe to configuration update messages.
        doSubscribe();
    }
        
    public void initializeService()
    {
        if (!DirectoryServiceManager.getInstance().isLCSEnabled())
        {
            return;
        }

        GroupHandler.getInstance().addMicrosoftLCSGroupSubGroups(null, null, true, true);
        
        m_bShowOfflineBuddy = ConfigurationManager.getInstance().getConfigVarBoolean
                ("lcsshowofflinecontacts");
        
        addServer(null, 0);
    }

    public void doSubscribe()
    {
        // Each key subscribed here is handled in update and unsubscribed in doUnsubscribe. A new
        // key needs to be added in all three places.
        MessageRegistrar.getInstance().subscribeConfigUpdate("sipenable", this);
    
        MessageRegistrar.getInstance().subscribeConfigUpdate("sipregistrarservertype", this);
        
        MessageRegistrar.getInstance().subscribeConfigUpdate("lcsdisplaycontacts", this);
        
        MessageRegistrar.getInstance().subscribeConfigUpdate("lcsshowofflinecontacts", this);
    }
    
    public void doUnsubscribe()
    {
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("sipenable", this);
        
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("sipregistrarservertype", this);
        
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("lcsdisplaycontacts", this);
        
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("lcsshowofflinecontacts", this);
    }
        
    protected void addMicrosoftLCSServer()
    {
        if (!DirectoryServiceManager.getInstance().isLCSEnabled())
        {
            return;
        }
        
        m_microsoftLCSServer = MicrosoftLCSServer.getInstance();
        if (m_microsoftLCSServer != null)
        {
            // The enable flag and the server id are checked only after initializeServer has run.
            m_microsoftLCSServer.initializeServer();
            
            if (m_microsoftLCSServer.isEnabled() && 
                m_microsoftLCSServer.getServerId() != -1)
            {
                //server physically enabled, try connecting it.
                String userName = m_microsoftLCSServer.getUserName();
                String password = m_microsoftLCSServer.getPassword();
                // Connects only when both the user name and the password are non-empty, but the
                // server is counted as an extended service either way.
                if (userName != null && userName.length() > 0 && password != null && password.length() > 0)
                {
                    m_microsoftLCSServer.connect();
                }
                
                m_numberExtendedGlobalService++;
            }
            else
            {
                // A disabled server or an id of -1 decrements the count, never below zero, and
                // drops the reference, so getServerList then returns null.
                if (m_numberExtendedGlobalService > 0)
                {
                    --m_numberExtendedGlobalService;
                }
                m_microsoftLCSServer = null;
            }            
        }        
    }
    
    protected void removeMicrosoftLCSServer()
    {
        if (m_microsoftLCSServer != null)
        {
            // Clears the server's list and marks it disabled. The m_microsoftLCSServer reference
            // is kept, so getServerListSize still returns 1 afterwards.
            m_microsoftLCSServer.resetGlobalList(true);
            
            m_microsoftLCSServer.setEnableValue("False");            
        }
        
        if (m_numberExtendedGlobalService > 0)
        {
            --m_numberExtendedGlobalService;
        }
    }
    
    public PVector getServerList() 
    { 
        // Returns null rather than an empty vector when no server is held, so callers must check
        // for null.
        PVector serverList = null;
        if (m_microsoftLCSServer != null)
        {
            serverList = new PVector(1);
            serverList.add(m_microsoftLCSServer);
        }
        
        return serverList; 
    }
    
    public int getServerListSize() 
    { 
        if (m_microsoftLCSServer != null)
        {
            return 1;
        }
        
        return 0; 
    }
    
    public MicrosoftLCSServer getMicrosoftLCSServer()
    {
        return m_microsoftLCSServer;
    }
    
    public void setMicrosoftLCSServer(MicrosoftLCSServer microsoftLCS)
    {
        m_microsoftLCSServer = microsoftLCS;
    }
    
    public int getServiceType()
    {
        return 6;
    }   
    
    //returns the Microsoft LCS list in its entirety, filtered by filterString
    public PVector getEntries(String filterString, String serverAddress)
    {
        PVector rtrnList = new PVector();
    
        // Returns a new vector filled from a GlobalDirectoryList over this service, its server and
        // the filter. The server reference is passed even when it is null.
        GlobalDirectory.GlobalDirectoryList list = new GlobalDirectory.GlobalDirectoryList(this, m_microsoftLCSServer, filterString);
        rtrnList.addCollection(list);        
                
        return rtrnList;
    }
    
    public DirectoryEntry getEntry(String entryName, String serverAddress, String number, String id)
    {
        DirectoryEntry de = null;
        
        if (!DirectoryServiceManager.getInstance().isLCSEnabled())
        {
            return de;
        }

        // Looks up by id in the server's global list. Returns null when LCS is disabled, the id is
        // null or empty, no server is held, or the list is missing or empty.
        if (id != null && id.length() > 0 && m_microsoftLCSServer != null &&
            m_microsoftLCSServer.getGlobalList() != null && !m_microsoftLCSServer.getGlobalList().isEmpty())
        {
            de = (DirectoryEntry)m_microsoftLCSServer.getGlobalList().get(id);
        }
        
        return de;
    }
    
    public DirectoryEntry getEntry(DirectoryEntry gde)
    {
        GlobalDirectoryEntry entry = null;
        
        // With LCS disabled the argument comes back unchanged. Otherwise it is cast, so a null
        // argument gives null and an argument that is not a GlobalDirectoryEntry throws
        // ClassCastException.
        if (!DirectoryServiceManager.getInstance().isLCSEnabled())
        {
            return gde;
        }

        if (gde != null)
        {
            entry = getFullMicrosoftLCSEntryInfo(gde);
        }            
        
        return entry;
    }
    
    /**
     * Returns the given entry as a global directory entry.
     * 
     * @param gde -- the directory entry
     * @return - the same entry, cast to GlobalDirectoryEntry
     */
    private GlobalDirectoryEntry getFullMicrosoftLCSEntryInfo(DirectoryEntry gde)
    {       
        GlobalDirectoryEntry entry = (GlobalDirectoryEntry)gde;
        
        return entry;
    }
    
    public void update(Message msg) 
    {
        Enumeration e = null;
        String messageType = null;
        String messageParam1 = null;
        DirectoryService service = null;

        GlobalDirectoryThread.getInstance();
        
        if(null != msg)
        {
            switch(msg.getIdentifier())
            {
                case 19:
                    
                    // Parameter 0 is the configuration key and parameter 1 its new value. A
                    // message with fewer than two parameters is ignored.
                    if(msg.parameterCount() > 1)
                    {
                        messageType = msg.parameterAt(0);
                        messageParam1 = msg.parameterAt(1);
                    }

                    if(messageType != null)
                    {
                        // Keys are compared ignoring case, but values use equals. So a sipenable
                        // value of "false" does not match "False" and adds the server instead of
                        // removing it.
                        if(messageType.equalsIgnoreCase("sipenable"))
                        {
                            if (messageParam1 != null)
                            {
                                if (messageParam1.equals("False"))
                                {
                                    removeServer(0);
                                }
                                else // enableValue on
                                {
                                    addServer(null, 0);
                                }
                            }
                        }
                        else if(messageType.equalsIgnoreCase("sipregistrarservertype"))
                        {                            
                            if (messageParam1 != null)
                            {
                                // Only the exact value "Microsoft" adds server 0. Any other
                                // registrar type removes it.
                                if (messageParam1.equals("Microsoft"))
                                {
                                    addServer(null, 0);
                                }
                                else
                                {
                                    removeServer(0);
                                }
                            }                            
                        }
                        else if(messageType.equalsIgnoreCase("lcsdisplaycontacts"))
                        {
                            // Ignored unless a server is held and enabled. "True" turns buddy
                            // display on and requests a fresh list. Any other value turns it off
                            // and resets the global list.
                            if (m_microsoftLCSServer != null && messageParam1 != null && 
                                    m_microsoftLCSServer.isEnabled())
                            {
                                if (messageParam1.equals("True"))
                                {
                                    m_microsoftLCSServer.setDisplayBuddies(true);
                                    m_microsoftLCSServer.requestBuddyList();
                                }
                                else
                                {
                                    m_microsoftLCSServer.setDisplayBuddies(false);
                                    m_microsoftLCSServer.resetGlobalList(true);
                                }
                            }
                        }
                        else if(messageType.equalsIgnoreCase("lcsshowofflinecontacts"))
                        {
                            // This also needs an enabled server, so while no server is held the
                            // cached flag is not updated and showOfflineBuddyConfigVal keeps
                            // returning the old value.
                            if (m_microsoftLCSServer != null && messageParam1 != null && 
                                    m_microsoftLCSServer.isEnabled())
                            {
                                if (messageParam1.equals("True"))
                                {
                                    m_bShowOfflineBuddy = true;
                                    m_microsoftLCSServer.showOfflineBuddies(true);
                                }
                                else
                                {
                                    m_bShowOfflineBuddy = false;
                                    m_microsoftLCSServer.showOfflineBuddies(false);
                                }
                            }
                        }                        
                    }
                    
                    break;
                default:
                    break;
            }
        }
    }
    
    public boolean showOfflineBuddyConfigVal()
    {
        return m_bShowOfflineBuddy;
    }
    
    public void resetLCSDirectoryService()
    {
        // Deletes the LCS group category, type 6 (the value getServiceType returns), before
        // removing server 0.
        GroupHandler.getInstance().deleteCategory(6, 
                GroupHandler.getInstance().getMicrosoftLCSGroupName(), true);
        
        removeServer(0);
    }
}
