package rallavex.directory.global;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

///**
// *
// * Global Directory for Yahoo
// *
// */
public class YahooGlobalDirectory extends GlobalDirectory implements IMessageListener
{
	/**
	 * Null when Yahoo is disabled or has no server id. The list methods below then report no
	 * server.
	 */
	private YahooServer m_yahooServer = null;
	private boolean m_bShowOfflineBuddy = false;

///**
// *
// * default constructor
// *
// */
	public YahooGlobalDirectory()
	{
		Trace.traceDebug(this,"YahooGlobalDirectory created");
	}

///**
// *
// * performs initialization steps
// *
// */
	public void initializeService()
	{
		// subscribe for configuration updates here.
		doSubscribe();
        // Cached at start-up; afterwards only a "yahooshowofflinebuddies" update applied while the
        // server is enabled changes it.
        m_bShowOfflineBuddy = ConfigurationManager.getInstance().getConfigVarBoolean("yahooshowofflinebuddies");

		// add the server to the list of servers
		addServer(null, 0);
	}

///**
// *
// * message subscriptions for this service are made here
// *
// */
	public void doSubscribe()
	{
		// The keys subscribed here must match the names handled in update() and those removed in
		// doUnsubscribe().
		MessageRegistrar.getInstance().subscribeConfigUpdate("yahooenabled", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("yahoodisplaybuddies", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("yahoodisplayme", this);

		MessageRegistrar.getInstance().subscribeConfigUpdate("yahooloadpersonalbuddies", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("yahooshowofflinebuddies", this);
	}

///**
// *
// * message unsubscription for this service are made here
// *
// */
	public void doUnsubscribe()
	{
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("yahooenabled", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("yahoodisplaybuddies", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("yahoodisplayme", this);

		MessageRegistrar.getInstance().unsubscribeConfigUpdate("yahooloadpersonalbuddies", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("yahooshowofflinebuddies", this);
	}

///**
// *
// * adds the yahoo server and retrieve buddy list
// *
// */
	protected void addYahooServer()
	{
       	m_yahooServer = YahooServer.getInstance();
		if (m_yahooServer != null)
		{
			m_yahooServer.initializeServer();

			// A disabled server, or one with id -1, is dropped. The service count is lowered,
			// never below zero.
			if (!m_yahooServer.isEnabled() || m_yahooServer.getServerId() == -1)
			{
		    	if (m_numberExtendedGlobalService > 0) --m_numberExtendedGlobalService;
		    	m_yahooServer = null;
		    	return;
			}

			// force logon
			// get all the items needed before calling connect()
			String sUserName = m_yahooServer.getUserName();
			String sPassword = m_yahooServer.getPassword();

			// Connects only when both the user name and the password are non-empty. The server is
			// counted either way.
			if (!(sUserName == null) && !(sUserName.length() <= 0) && !(sPassword == null) && !(sPassword.length() <= 0))
			{
				m_yahooServer.connect();
			}
			++m_numberExtendedGlobalService;
		}
	}

///**
// *
// * remove the yahoo servers
// *
// */
	protected void removeYahooServer()
	{
		Trace.traceDebug(this,"removeYahooServer()");

		if (m_yahooServer != null)
		{
	    	// The list is cleared before the server is marked disabled and disconnected. The
	    	// reference is then released, so getServerList() no longer returns it.
	    	m_yahooServer.resetGlobalList(true);
	    	m_yahooServer.setEnableValue("False");
	    	m_yahooServer.disconnect();
	    	m_yahooServer = null;
		}

		// Never lets the count go below zero.
		if (!(m_numberExtendedGlobalService <= 0))
	    	--m_numberExtendedGlobalService;
	}

///**
// *
// * retrieves the server list
// *
// * @return contains the server list
// */
	public PVector getServerList()
	{
		// Returns null, not an empty vector, when there is no server.
		PVector tList = null;

		if (m_yahooServer != null)
		{
			tList = new PVector(1);
			tList.add(m_yahooServer);
		}
		return tList;
	}

///**
// *
// * retrieves the size of the server list
// *
// * @return size of server list
// */
	public int getServerListSize()
	{
		if (m_yahooServer != null)
			return 1;

		return 0;
	}

///**
// *
// * retrieves information about the yahoo server
// *
// * @return yahoo server object
// */
 	public YahooServer getYahooServer()
	{
		return m_yahooServer;
	}

///**
// *
// * set the yahoo server
// *
// * @param yahooServer object that represents the yahoo server
// */
 	public void setYahooServer(YahooServer yahooServer)
	{
		m_yahooServer = yahooServer;
	}

///**
// *
// * returns type of directory service
// *
// * @return directory service type
// */
 	public int getServiceType()
	{
		return 5;
	}

///**
// *
// * retrieves the entries specified by the filter parameter
// *
// * @param filterString - string used to specify entries to be retrieved
// * @param serverAddress - server from which to retrieve the entries from
// * @return entries
// */
	public PVector getEntries(String filterString, String serverAddress)
	{
		GlobalDirectoryList rtrnList = null;
		// The server address is ignored; entries always come from the single Yahoo server,
		// filtered by filterString.
		rtrnList = new GlobalDirectoryList(this, m_yahooServer, filterString);

		PVector returnVector =  new PVector();
		returnVector.addCollection(rtrnList);

		return returnVector;
	}

///**
// *
// * retrieves the entry from the yahoo server's global list
// *
// * @param entryName - name or ip address of the entry to be retrieved
// * @param serverAddress - serverAddress used to specify the server from which to get the entry from
// * @param number - number of the entry
// * @param id - id under which the entry is stored
// * @return desired entry
// */
	public DirectoryEntry getEntry(String entryName, String serverAddress, String number, String id)
	{
		DirectoryEntry retValue = null;

		 // the entry is looked up by its id only
		if (id != null && id.length() > 0)
		{
			// Lookup uses the id only. The name, number and address are ignored, and null is
			// returned when there is no server or the list is empty.
			if (m_yahooServer != null && m_yahooServer.getGlobalList() != null && !m_yahooServer.getGlobalList().isEmpty())
			{
				retValue = (DirectoryEntry) m_yahooServer.getGlobalList().get(id);
			}
		}

		return retValue;
	}

///**
// *
// * retrieves more information about the entry
// *
// * @param gde - reduced directory entry
// * @return the entry as a global directory entry
// */
	public DirectoryEntry getEntry(DirectoryEntry gde)
	{
		GlobalDirectoryEntry fullyCapturedYahooEntry = null;

		if (gde != null)
		{
			fullyCapturedYahooEntry = getFullYahooEntryInfo(gde);
		}

		return fullyCapturedYahooEntry;
	}

	private GlobalDirectoryEntry getFullYahooEntryInfo(DirectoryEntry gde)
	{
		GlobalDirectoryEntry fullyCapturedYahooEntry = null;

		// No extra data is fetched; the same object is returned. Passing an entry that is not a
		// GlobalDirectoryEntry throws ClassCastException.
		fullyCapturedYahooEntry = (GlobalDirectoryEntry)gde;

		return fullyCapturedYahooEntry;
	}

///**
// *
// * update configuration based on message received
// *
// * @param msg - message received
// */
	public void update(Message msg)
	{
		Enumeration enum1 = null;
		String messageName = null;
		String messageArg = null;
		DirectoryService tempService = null;
		GlobalDirectoryThread gdThread = GlobalDirectoryThread.getInstance();

		if (null != msg)
		{
			switch (msg.getIdentifier())
			{
				// configuration update
				case 19:
					// With fewer than two parameters, messageName stays null and the update is
					// ignored.
					if (msg.parameterCount() > 1)
					{
				    	messageName = msg.parameterAt(0);
				    	messageArg = msg.parameterAt(1);
					}


					if (null != messageName)
					{
						if (messageName.equalsIgnoreCase("yahooenabled"))
						{
							if (messageArg != null)
							{
								// Only the exact, case-sensitive "False" removes the server. Any
								// other value, including "false", adds it.
								if (messageArg.equals("False"))
							    {
							    	removeServer(0);
								}
								else
								{
									addServer(null, 0);
								}
							}
						}
						else if (messageName.equalsIgnoreCase("yahoodisplaybuddies"))
						{
							// Ignored unless the server exists and is enabled, so a change made
							// while it is disabled is not applied.
							if (m_yahooServer != null && messageArg != null && m_yahooServer.isEnabled())
							{
								if (messageArg.equals("True"))
								{
									m_yahooServer.setDisplayBuddies(true);
									m_yahooServer.requestBuddyList();
								}
								else
								{
									m_yahooServer.setDisplayBuddies(false);
									m_yahooServer.resetGlobalList(true);
								}
							}
						}
						else if (messageName.equalsIgnoreCase("yahoodisplayme"))
						{
							if (m_yahooServer != null && messageArg != null && m_yahooServer.isEnabled())
							{
								if (messageArg.equals("True"))
								{
									m_yahooServer.setPresence(getCurrentPresenceState(m_yahooServer) );
								}
								else
								{
									m_yahooServer.setPresence(DirectoryConstList.STR_PRESENCES[10]);
								}
							}
						}
						else if (messageName.equalsIgnoreCase("yahooloadpersonalbuddies"))
						{
						}
						else if (messageName.equalsIgnoreCase("yahooshowofflinebuddies"))
						{
							if (m_yahooServer != null && messageArg != null && m_yahooServer.isEnabled())
							{
								if (messageArg.equals("True"))
								{
                                    // The cached flag changes only on this path. A change made
                                    // while the server is disabled is not recorded.
                                    m_bShowOfflineBuddy = true;
									m_yahooServer.showOfflineBuddies(true);
								}
								else
								{
                                    m_bShowOfflineBuddy = false;
									m_yahooServer.showOfflineBuddies(false);
								}
							}
						}
					}
					break;
			}
		}
	}

/**
 * return config value of YahooShowOfflineBuddies
 */
    public boolean showOfflineBuddyConfigVal()
    {
        // Returns the start-up value or the last update applied while the server was enabled.
        return m_bShowOfflineBuddy;
    }
}
