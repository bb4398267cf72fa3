package rallavex.directory.global;

import java.util.Enumeration;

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
 * XMPP global directory service provider.
 */
public class XMPPGlobalDirectory extends GlobalDirectory 
implements IMessageListener, ITimerListener {
    private static final boolean DEBUG_OUTPUT		= false;
    private static final int BUDDY_ADD_WAIT         = 2000;  //delay in ms after a buddy add before fetching the buddy info
    
    private XMPPServer m_xmppServer 	     = null;
    /**
     * Timer id from the latest addEntry. update(int) only acts on this id.
     */
    private int        m_nBuddyAddWait 	     = -1;
    /**
     * JID waiting for its buddy info fetch, or null when none is pending. Only one is held, so a
     * second addEntry before the timer fires replaces the first.
     */
    private String     m_sXMPPJID 			 = null;
      
    /**
     * Class constructor.
     */
    public XMPPGlobalDirectory() {
        super();

        Trace.traceDebug(this, "XMPPGlobalDirectory created");        
        
        // Subscribing in the constructor means messages arrive before initializeService runs and
        // whether or not XMPP is enabled.
        doSubscribe();
    }
    
    
    /* (non-Javadoc)
	 * @see rallavex.directory.DirectoryService#initializeService()
	 */
	public void initializeService() {
		// With XMPP disabled, neither the sub groups nor the server are set up.
		if (!DirectoryServiceManager.getInstance().isXMPPEnabled()) {
		    return;
		}
	    GroupHandler.getInstance().addXMPPGroupSubGroups(null, null, true, true);
	    //Initialize the XMPP server.
	    Trace.traceInfo(this, "Initializing the XMPP server. Calling addServer(null, 0)");
	    addServer(null,0);
	}
	
    /* (non-Javadoc)
     * @see rallavex.directory.DirectoryService#doSubscribe()
     */
    public void doSubscribe() {
		MessageRegistrar.getInstance().subscribe(2, 9, this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("enablexmppdirectory", this);
    } 
    
    
    /* (non-Javadoc)
     * @see rallavex.directory.DirectoryService#doUnsubscribe()
     */
    public void doUnsubscribe() {
    	
        MessageRegistrar.getInstance().unsubscribe(2, 9, this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("enablexmppdirectory", this);
    } 
    
    /**
     * Get, initialize and connect the XMPP server, updating the count of
     * extended global services.
     */
    protected void addXMPPServer() {
    	
    	if (!DirectoryServiceManager.getInstance().isXMPPEnabled()) {
    	    return;
    	}
    	
        // get the singleton instance.
        m_xmppServer = XMPPServer.getInstance();
        
        if(m_xmppServer != null) {
            //Initialize the XMPP server.
            m_xmppServer.initializeServer();
            Trace.traceInfo(this, "XMPP server has been initialized.");
            //Only connect to an enabled server that has a valid server id.
            if (m_xmppServer.isEnabled() && m_xmppServer.getServerId() != -1) {
                m_xmppServer.connect();
                Trace.traceInfo(this, "Connected to the XMPP server.");
                // Each successful connect adds one to the shared count, so calling this twice
                // without removeXMPPServer counts twice.
                m_numberExtendedGlobalService++;
            }
            else {
                // The count is never taken below zero.
                if (m_numberExtendedGlobalService > 0) {
                    m_numberExtendedGlobalService--;
                }
                m_xmppServer = null;
            }
        }
    }

    /**
     * Disable the XMPP server and update the count of extended global services.
     */
    protected void removeXMPPServer() {
    	Trace.traceDebug(this, "removeXMPPServer()");
        // The field is not cleared, so getServerListSize still reports 1 for the disabled server.
        if (m_xmppServer != null) {
        	m_xmppServer.resetGlobalList(true);
        	m_xmppServer.setEnableValue("False");
        }
        if (m_numberExtendedGlobalService > 0) {
            m_numberExtendedGlobalService--;
        }
    }
    
    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getServerList()
     */
    public PVector getServerList() {
        // Null rather than an empty list when there is no server.
        PVector serverList = null;
        
        if (m_xmppServer != null) {
            serverList = new PVector(1);
            serverList.add(m_xmppServer);
        }
        
        return serverList;
    }
    
    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getServerListSize()
     */
    public int getServerListSize() {
        if (m_xmppServer != null) {
            return 1;
        }
        
        return 0;
    }
    
    /**
     * Get the XMPP server.
     * 
     * @return The server.
     */
    public XMPPServer getXMPPServer() {
        return m_xmppServer;
    }
    
    /**
     * Set the XMPP server to a new value.
     * 
     * @param xmpp
     */
    public void setXMPPServer(XMPPServer xmpp)
    {
        m_xmppServer = xmpp;
    }
    
    /* (non-Javadoc)
     * @see rallavex.directory.DirectoryService#getServiceType()
     */
    public int getServiceType() {
        // The same value is used with deleteCategory in resetXMPPDirectoryService.
        return 10;
    }

    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getEntries(java.lang.String, java.lang.String)
     */
    public PVector getEntries(String filterId, String xmppIP) {
        
        GlobalDirectoryList list;
        
        PVector rtrnList = new PVector();
        list = new GlobalDirectoryList(this, m_xmppServer, filterId);    
        rtrnList.addCollection(list);
        return rtrnList;
    }

    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getEntry(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public DirectoryEntry getEntry(String entryName, String serverAddress, String number, String id) {
        DirectoryEntry de = null;
    
        // Disabled XMPP gives null. Otherwise lookup is by id alone, and the other arguments do
        // not affect the result.
        if (!DirectoryServiceManager.getInstance().isXMPPEnabled()) {
            return de;
        }
        
        if (id != null && id.length() > 0) {
            if(m_xmppServer != null && m_xmppServer.getGlobalList() != null && !m_xmppServer.getGlobalList().isEmpty()) {
                de = (DirectoryEntry)m_xmppServer.getGlobalList().get(id);
            }
        }   
        
        return de;  
    }

    /* (non-Javadoc)
     * @see rallavex.directory.global.GlobalDirectory#getEntry(rallavex.directory.DirectoryEntry)
     */
    public DirectoryEntry getEntry(DirectoryEntry gde) {
        GlobalDirectoryEntry entry = null;
        
		// With XMPP disabled the entry is returned unchanged and uncast. When enabled, a null
		// entry gives null and an entry that is not a GlobalDirectoryEntry throws
		// ClassCastException.
		if (!DirectoryServiceManager.getInstance().isXMPPEnabled()) {
		    return gde;
		}
        
        if (gde != null){    
            entry = getFullXMPPEntryInfo(gde);
        }

        return entry;
    }
    
    /**
     * Get an entry with full information from the XMPP server.
     * 
     * @param gde The base entry.
     * 
     * @return The detailed entry.
     */
    private GlobalDirectoryEntry getFullXMPPEntryInfo(DirectoryEntry gde) {
        return (GlobalDirectoryEntry)gde;
        
    }
    
    /**
     * Add an xmpp entry to the global directory.
     * The buddy info is fetched from the server after a short delay.
     * @param xmppJID The xmpp JID string
     * @param friendlyName The name shown for the entry
     */
    public void addEntry(String xmppJID, String friendlyName) {

    	if (m_xmppServer != null) 
        {
    	    // Buddy info is not requested here. update(int) requests it after BUDDY_ADD_WAIT.
    	    // Nothing happens when no server is held.
    	    m_xmppServer.requestBuddyAdd(xmppJID, "mygroup", friendlyName);
    		DirectoryServiceManager.getInstance().showPopupMessage(38, null);
    		m_sXMPPJID = xmppJID;
    		m_nBuddyAddWait = ThreadTimer.getInstance().subscribe(this, BUDDY_ADD_WAIT, false);
        }
    }
    
    /**
     * Delete an xmpp entry from the global directory.
     * @param gde The entry to be deleted
     */
    public void deleteEntry(DirectoryEntry gde) {
    	if (m_xmppServer != null) 
        {
    		// The entry must be an XMPPGlobalDirectoryEntry, or a ClassCastException is thrown.
    		// Any resource part is dropped, so "user@host/desk" becomes "user@host". A '/' at
    		// index 0 is not treated as a separator.
    		String fullJID = ((XMPPGlobalDirectoryEntry)gde).getXMPPEntryInfo().getXMPPJID();
    		String bareJID = null;
    		if (fullJID.indexOf('/') > 0) {
    			bareJID = fullJID.substring(0, fullJID.indexOf('/'));
    		} else {
    			bareJID = fullJID;
    		}
    		
    		//now try to delete the buddy
        	m_xmppServer.requestBuddyDelete(bareJID, " ");
        }

    }

    /**
     * To handle the incoming buddy request:
     * Check the number of xmpp entries. If it is the max of 200, deny the request.
     * Otherwise look the contact up in LDAP, or grant it directly when there is no LDAP service.
     * @param xmppJID The JID from the contact
     */
    public void handleBuddyAuthorization(String xmppJID) {
        if (m_xmppServer != null && xmppJID != null && xmppJID.length() > 0)
        {
        	// Because the test is indexOf > 0, "user@host" gives "user", while a JID with no '@'
        	// or one starting with '@' is used whole.
        	String enterpriseUid = xmppJID; //user part of the JID, before '@'
        	
        	if (xmppJID.indexOf('@') > 0) {
        		enterpriseUid = xmppJID.substring(0, xmppJID.indexOf('@'));
        	}
        	
            // The limit counts the entries currently listed, so at 200 or more the request is
            // denied.
            if (getEntries(null,null).size() >= 200) {
                Trace.traceDebug(this, "handleBuddyAuthorization(): reached XMPP contact list max (" + 200 + "). Denying contact invite from: " + xmppJID);
                m_xmppServer.buddyAuthorize(xmppJID, "denied", enterpriseUid);
            } else {
                // get the ldap service, if there is one
                DirectoryService ldap = DirectoryServiceManager.getInstance().getService(4);
                
                if (ldap != null) {
                    // look up their name in ldap; the reply authorizes the xmpp buddy
                    DirectoryServiceManager.getInstance().getCurrentLDAPEntryInfo(null, null, enterpriseUid, xmppJID, 
                                                                                1, 
                                                                                null, 0, 0, "LOOKUP_COMMON_NAME", 
                                                                                true);
                } else {
                	//when no ldap, directly show up on the user's contact list
                	m_xmppServer.buddyAuthorize(xmppJID, "granted", enterpriseUid);
                }
            } 
        } // else nothing to do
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
        
        if (null != msg) {
            switch (msg.getIdentifier()){
            case 9:
            	{
                    String uniqueID = null;
                    String friendlyName = null;
            		// At least three parameters are needed: tag, JID and display name. Only the
            		// tag "LOOKUP_COMMON_NAME" leads to a grant, and other tags are ignored.
            		if (msg.parameterCount() > 2) {
                        messageParam1 = msg.parameterAt(0);
                        uniqueID = msg.parameterAt(1);
                        friendlyName = msg.parameterAt(2);
                        
                        // if the contact belongs to an LDAP entry, then it gets auto-approved.
                        if (messageParam1 != null && messageParam1.length() > 0 && 
                            m_xmppServer != null && messageParam1.equals("LOOKUP_COMMON_NAME"))
                        {
                        	m_xmppServer.buddyAuthorize(uniqueID, "granted", friendlyName);
                        }
                    }
            	}
            	break;
                
            case 19:
                if(msg.parameterCount() > 1) {
                    messageType = msg.parameterAt(0); 
                    messageParam1 = msg.parameterAt(1);
                }
                
                if ( (messageType != null) && (messageType.equalsIgnoreCase("enablexmppdirectory")) && (messageParam1 != null) ) {
                    // Only the exact, case-sensitive "False" disables. Any other value adds the
                    // server.
                    if (messageParam1.equals("False")) {
                        //Disable the directory service.
                        removeServer(0);
                    } else {
                        addServer(null, 0);
                    }                   
                }
            default:
            }
        }
    }
    
    /**
     * Reset the XMPP directory service: delete its group and remove the server.
     */
    public void resetXMPPDirectoryService()
    {
        // get rid of the group
        GroupHandler.getInstance().deleteCategory(10, GroupHandler.getInstance().getXMPPGroupName(), true);
        // reset the global list, get rid of the server
        removeServer(0);
    }

    /**
     * Timer callback for the delayed buddy info fetch started in addEntry.
     */
    public boolean update(int nTimerID)
    {
    	// Clearing the JID after the request means a later tick with the same id does not fetch
    	// again. Always returns true.
    	if (nTimerID == m_nBuddyAddWait && m_sXMPPJID != null) {
    		// now fetch the buddy info from the server
    		m_xmppServer.requestBuddyInfo(m_sXMPPJID);
    		m_sXMPPJID = null;
    	}
    	
    	return true;
    }  
}
