/*
 * Exposes a single NortelServer as a directory service and keeps it in step with five Nortel
 * configuration keys. initializeService subscribes to those keys and calls addServer. After that,
 * a config-update message (identifier 19) can enable or remove the server, toggle buddy display,
 * set presence, or change whether offline buddies are shown. addNortelServer and
 * removeNortelServer manage the server reference, the Nortel category in GroupHandler and the
 * m_numberExtendedGlobalService counter, which they never decrement below zero. Lookups read the
 * server's global list, either filtered through GlobalDirectoryList or by id.
 */
package rallavex.directory.global;

import java.util.Enumeration;

import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.GroupHandler;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 *<p>
 *Title: <b>NortelGlobalDirectory</b>
 *</p>
 *<p>
 *Description: Global directory service backed by the Nortel server.
 *It reacts to the Nortel configuration updates.
 *</p>
 */
public class NortelGlobalDirectory extends GlobalDirectory implements IMessageListener
{
    /**
     * Null when no server is active. getServerList, getServerListSize and both getEntry variants
     * treat null as meaning there is no server.
     */
    private NortelServer m_nortelServer = null;


    public NortelGlobalDirectory()
    {
        Trace.traceDebug(this,"NortelGlobalDirectory created");
    }

    public void initializeService()
    {
        // Subscribing comes first so that configuration changes made after this call reach update.
        doSubscribe();
        addServer(null ,0 );
    }

    public void doSubscribe()
    {
        // Each key subscribed here is mirrored in doUnsubscribe and handled in update; keep all
        // three in step when adding a key.
        MessageRegistrar.getInstance().subscribeConfigUpdate("norteldirectoryenabled", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("norteldisplayfriends", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("nortelallowfriends", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("nortelloadpersonalbuddies", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("nortelshowofflinefriends", this);
    }

    public void doUnsubscribe()
    {
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("norteldirectoryenabled",this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("norteldisplayfriends",this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("nortelallowfriends",this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("nortelloadpersonalbuddies",this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("nortelshowofflinefriends",this);
    }

    /**
     * Add NortelServer to server list
     *
     */
    protected void addNortelServer()
    {
        // The server is initialized first, then kept only if it is enabled and has a server id
        // other than -1.
        m_nortelServer = NortelServer.getInstance();
        if(m_nortelServer != null)
        {
            m_nortelServer.initializeServer();
            if( m_nortelServer.isEnabled() && m_nortelServer.getServerId() != -1)
            {
                String userName = m_nortelServer.getUserName();
                String password = m_nortelServer.getPassword();

                // The server connects only when both user name and password are non-empty. The
                // Nortel group and the counter are set up even without credentials.
                if ((userName != null) && (userName.length() > 0)&&(password != null) && (password.length() > 0))
                {
	                m_nortelServer.connect();
                }
                GroupHandler.getInstance().addNortelGroupSubGroups(null, null, true, true);
                // Counts this server among the extended global services; both removal paths
                // decrement it.
                m_numberExtendedGlobalService++;
            }
            else
            {
                // Category 7 is the value getServiceType returns. A disabled server, or one with
                // id -1, has its group deleted and the reference cleared.
                GroupHandler.getInstance().deleteCategory(7,getCurrentGroupName("groupnortel"),true);
                if (m_numberExtendedGlobalService > 0)
                {
                     m_numberExtendedGlobalService--;
                }
                m_nortelServer = null;
            }
        }
    }

    /**
     * Remove NortelServer from server list
     *
     */
    protected void removeNortelServer()
    {
        Trace.traceDebug(this,"removeNortelServer()");
        if(m_nortelServer != null)
        {
            // Clears the server's list and stores "False" as its enable value. The reference is
            // kept, so getServerList and getServerListSize still report the server afterwards.
            m_nortelServer.resetGlobalList(true);
            m_nortelServer.setEnableValue("False");

        }
        // The category is deleted and the counter decremented even when no server was set; the
        // check keeps the counter at zero or above.
        GroupHandler.getInstance().deleteCategory(7,getCurrentGroupName("groupnortel"),true);
        if (m_numberExtendedGlobalService > 0)
        {
            m_numberExtendedGlobalService--;
        }
    }


   /**
     * @return a list holding the NortelServer, or null if there is none
     */
    public PVector getServerList()
    {
        PVector serverList = null;
        if( m_nortelServer != null )
        {
            // A list of capacity one holding only the server.
            serverList = new PVector(1);
            serverList.add(m_nortelServer);
        }
        return serverList;
    }

    /**
    * @return the number of servers (1 if the NortelServer is set, else 0)
    */
    public int getServerListSize()
    {
        if(m_nortelServer != null)
        	return 1;
        else
        	return 0;
    }

    public NortelServer getNortelServer()
    {
        return m_nortelServer;
    }

    public void setNortelServer(NortelServer nortel)
    {
        m_nortelServer = nortel;
    }


    /**
    * @return - the Nortel service type
    */
     public int getServiceType()
     {
        // 7 is also the category passed to deleteCategory here and the value
        // NortelServer.createEntry passes to SIPGlobalDirectoryEntry.
        return 7;
     }

     /**
     * @param filterString - search string
     * @param serverAddress - server Address
     * <p>
     * @return
     * <b>PVector</b>
     * <p>
     * A list of matching entries
     */
     public PVector getEntries(String filterString, String serverAddress)
     {
        // serverAddress is ignored. The matches come from a GlobalDirectoryList built over this
        // service, the server and the filter, and are added into a new PVector.
        PVector rtrnList = new PVector();
        GlobalDirectoryList list = new GlobalDirectoryList(this,m_nortelServer,filterString);
        rtrnList.addCollection(list);
        return rtrnList;
     }

     /**
     * @param entryName - name of entry (unused)
     * @param serverAddress -server address (unused)
     * @param number - number (unused)
     * @param id - entry id
     * <p>
     * @return
     * <b>DirectoryEntry</b>
     * <p>
     * The matching DirectoryEntry.
     */
     public DirectoryEntry getEntry(String entryName, String serverAddress, String number, String id)
     {
        DirectoryEntry de = null;

        // Only id is used. The method returns null for an empty id, a missing server, or a null or
        // empty global list, and the cast requires the stored value to be a DirectoryEntry.
        if (id != null &&  id.length() > 0 && m_nortelServer != null 
		&& m_nortelServer.getGlobalList() != null && (!m_nortelServer.getGlobalList().isEmpty()))
        {
            de = (DirectoryEntry)m_nortelServer.getGlobalList().get(id);
        }
        return de;

     }

     /**
      * Returns the same object cast to GlobalDirectoryEntry without querying the server; an
      * argument of another type fails the cast with ClassCastException.
      */
     public DirectoryEntry getEntry(DirectoryEntry gde)
    {
        GlobalDirectoryEntry entry = null;
        if(gde != null)
            entry = getFullNortelEntryInfo(gde);

        return entry;
    }


    private GlobalDirectoryEntry getFullNortelEntryInfo(DirectoryEntry gde)
    {
        GlobalDirectoryEntry ldapEntry = (GlobalDirectoryEntry)gde;
        return ldapEntry;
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
            switch( msg.getIdentifier() )
	    {
                case 19://update configuration
                {
                    // Parameters 0 and 1 are the key and its new value. With fewer than two
                    // parameters messageType stays null and the message is ignored.
                    if(msg.parameterCount() > 1)
                    {
                        messageType = msg.parameterAt(0);
                        messageParam1 = msg.parameterAt(1);
                    }
                    if(messageType != null)
		    {
	    	    	    if(messageType.equalsIgnoreCase("norteldirectoryenabled"))
                        {
                            if(messageParam1 != null)
                            {
                                // Only the exact string False removes the server. Any other value,
                                // including false in lower case, adds it.
                                if(messageParam1.equals("False"))
                                {
                                    removeServer(0);
                                }
                                else
                                {
                                    addServer(null,0);
                                }
                            }
                        }
                        else if(messageType.equalsIgnoreCase("norteldisplayfriends"))
                        {
                            // The buddy settings act only on a present, enabled server. Exactly
                            // True turns display on and requests the list; any other value turns
                            // display off and clears the list.
                            if ((m_nortelServer != null) && (messageParam1 != null)
                                 && (m_nortelServer.isEnabled()))
                            {
                                if(messageParam1.equals("True"))
                                {
                                    m_nortelServer.setDisplayBuddies(true);
                                    m_nortelServer.requestBuddyList();
                                }
				else
				{
                                    m_nortelServer.setDisplayBuddies(false);
				    m_nortelServer.resetGlobalList(true);
				}
                            }

                        }
                        else if(messageType.equalsIgnoreCase("nortelallowfriends"))
                        {
                            if ((m_nortelServer != null) && (messageParam1 != null)
                                && (m_nortelServer.isEnabled()))
                            {
			    	        // When allowed, presence follows the current presence state for this
			    	        // server; otherwise the first entry of STR_PRESENCES is used.
			    	        if(messageParam1.equals("True"))
                                {
		    			    m_nortelServer.setPresence(getCurrentPresenceState(m_nortelServer));
			    	    }
				    	else
				    	{
				    		m_nortelServer.setPresence(DirectoryConstList.STR_PRESENCES[0]);
					    }
                            }
                        }
                        else if(messageType.equalsIgnoreCase("nortelloadpersonalbuddies"))
                        {
                            // nothing to do for this setting
                         }
                         else if(messageType.equalsIgnoreCase("nortelshowofflinefriends"))
                         {

                             // Exactly True shows offline buddies; any other value hides them,
                             // again only for a present, enabled server.
                             if ((m_nortelServer != null) && (messageParam1 != null)
                                 && (m_nortelServer.isEnabled()))
                             {
                                if(messageParam1.equals("True"))
                                {
                                    m_nortelServer.showOfflineBuddies(true);
                                }
                                else
                                {
                                    m_nortelServer.showOfflineBuddies(false);
                                }
                              }
                         }
                    }
                    break;
	        }
                default:
                    break;
            }
        }
    }//end update
}
