/*
 * Holds the state for one global directory backend: credentials, an enabled flag, a native service
 * (NIC) id and a lazily created table of entries keyed by unique id. Behaviour is chosen by
 * instanceof checks on the concrete subclass rather than by overriding, so initializeServer,
 * getNICID, setPresence and setRegistrationStatus each branch on the runtime type. The NIC id and
 * state come from native "nic max" and "nic info" queries through sendToSystem, and presence
 * commands are sent only once that state is "up". Adding and removing entries keeps the shared
 * total count held by the GlobalDirectory service (service 1) in step, and each registration
 * status change is posted as a message through MessageRegistrar.
 */
package rallavex.directory.global;

import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.StatsData;
import rallavex.util.trace.Trace;

public class GlobalDirectoryServer {
	private static final boolean DEBUG_OUTPUT = false;

	protected static final String YAHOO = "yahoo";
	/**
	 * MICROSOFTLCS and NORTEL hold the same type string, so getNICID matches the same kind of NIC
	 * for both subclasses; the comparison ignores case.
	 */
	protected static final String MICROSOFTLCS = "sip";
	protected static final String NORTEL = "sip";
	protected static final String XMPP = "xmpp";
	
	/**
	 * Entries keyed by unique id. The table stays null until getGlobalList creates it, so direct
	 * users such as removeGlobalElement need it created first.
	 */
	protected PHashtable m_htGlobalList = null;
	/**
	 * -1 means unresolved; getServerId retries the NIC lookup while the value stays -1.
	 */
	protected int m_serverId = -1;
	protected int m_registrationStatus = 0;
	protected IServerRegisterStatus m_registrationStatListener = null;
	/**
	 * Capacity hint for the table; it stays -1 until set and is read only when getGlobalList first
	 * creates the table.
	 */
	protected int m_listSize = -1;
	protected String m_accountName = null;
	protected String m_userName = null;
	protected String m_password = null;
	protected String m_enabled = null;

	public GlobalDirectoryServer() {
	}

	public GlobalDirectoryServer(int id, String hostAddress) {

		m_serverId = id;
	}

	
	/**
	 * Loads the settings for the concrete subclass from ConfigurationManager and resolves the
	 * server id. The id comes from the native NIC lookup, except for TMSDirectoryServer, which
	 * gets the fixed 1002 that getNICID and getGlobalDirectoryServiceType also use. A subclass
	 * that matches none of the branches is left unchanged.
	 */
	protected void initializeServer() {
		String nicID = null;

		if (this instanceof YahooServer && DirectoryServiceManager.getInstance().YAHOO_ENABLED) 
		{
			m_userName = ConfigurationManager.getInstance().getConfigVar("yahooname");
			m_password = ConfigurationManager.getInstance().getConfigVar("yahoopassword");
			m_enabled = ConfigurationManager.getInstance().getConfigVar("yahooenabled");

			m_bDisplayBuddies = ConfigurationManager.getInstance().getConfigVarBoolean("yahoodisplaybuddies");
			boolean bDisplayBuddies = ConfigurationManager.getInstance().getConfigVarBoolean("yahooshowofflinebuddies");
			// showOfflineBuddies acts only on a non-empty table, so here it changes nothing unless
			// entries were already added.
			showOfflineBuddies(bDisplayBuddies);
			// get the Yahoo serviceID
              nicID = getNICID();

            if (nicID != null) {
				// atoi turns the NIC id string into the numeric server id that native commands
				// such as "nic presence" carry.
				m_serverId = rallavex.util.Math.atoi(nicID);
			} else {
				m_serverId = -1;
			}
		}
		else if (this instanceof MicrosoftLCSServer) 
		{

			m_accountName = ConfigurationManager.getInstance().getConfigVar("sipaccountname");
			m_userName = ConfigurationManager.getInstance().getConfigVar("sipusername");
			m_password = ConfigurationManager.getInstance().getConfigVar("sippassword");
			m_enabled = ConfigurationManager.getInstance().getConfigVar("sipenable");

			m_bDisplayBuddies = ConfigurationManager.getInstance().getConfigVarBoolean("lcsdisplaycontacts");
			boolean bDisplayBuddies = ConfigurationManager.getInstance().getConfigVarBoolean("lcsshowofflinecontacts");
			showOfflineBuddies(bDisplayBuddies);

			// get the microsoft LCS serviceID
             nicID = getNICID();

            if (nicID != null) {
				m_serverId = rallavex.util.Math.atoi(nicID);
			} else {
				m_serverId = -1;
			}
		}
		else if (this instanceof NortelServer) 
		{
			m_userName = ConfigurationManager.getInstance().getConfigVar("nortelusername");
			m_password = ConfigurationManager.getInstance().getConfigVar("norteldirectoryurlsp");
			m_enabled = ConfigurationManager.getInstance().getConfigVar("norteldirectoryenabled");

			m_bDisplayBuddies = ConfigurationManager.getInstance().getConfigVarBoolean("norteldisplayfriends");
			boolean bDisplayBuddies = ConfigurationManager.getInstance().getConfigVarBoolean("nortelshowofflinefriends");
			showOfflineBuddies(bDisplayBuddies);

			// get the Nortel serviceID
            nicID = getNICID();

            if (nicID != null) {
				m_serverId = rallavex.util.Math.atoi(nicID);
			} else {
				m_serverId = -1;
			}
		}
		else if(this instanceof XMPPServer)
		{
			((XMPPServer)this).setServerAddress( ConfigurationManager.getInstance().getConfigVar("xmppserveraddress"));
			m_enabled = ConfigurationManager.getInstance().getConfigVar("enablexmppdirectory");
			m_userName = ConfigurationManager.getInstance().getConfigVar("xmppjid");
			m_password = ConfigurationManager.getInstance().getConfigVar("xmpppassword");

			//get the nic Id
			nicID = getNICID();			

			if (nicID != null) {
				m_serverId = rallavex.util.Math.atoi(nicID);
			} else {
				m_serverId = -1;
			}
		}
		else if(this instanceof TMSDirectoryServer)
		{
			((TMSDirectoryServer)this).setServerAddress(ConfigurationManager.getInstance().getConfigVar("tmsserveraddress"));
			((TMSDirectoryServer)this).setWSDLURI(ConfigurationManager.getInstance().getConfigVar("tmswsdluri"));
			m_enabled =ConfigurationManager.getInstance().getConfigVar("tmsloaddirectory"); 
			m_serverId = 1002;
			boolean val =ConfigurationManager.getInstance().getConfigVarBoolean("tmsrefreshuponaccess"); 
			DirectoryServiceManager.getInstance().refreshTMSUponDirectoryAccess(val);

		}
	}


	/**
	 * Only the exact, case-sensitive string "True" enables the server; null, empty, "true" or
	 * "TRUE" all give false.
	 */
	public boolean isEnabled() {
		boolean rc = false;
		if ((null != m_enabled) && (m_enabled.length() > 0)) {
			if (m_enabled.equals("True")) {
				rc = true;
			} else {
				rc = false;
			}
		} else {
			rc = false;
		}
		return rc;
	}


	public void setEnableValue(String value) {

		m_enabled = value;
	}


	private boolean m_bDisplayBuddies = false;

	public void setDisplayBuddies(boolean val) {
		m_bDisplayBuddies = val;
	}

	public boolean getDisplayBuddiesValue() {
		return m_bDisplayBuddies;
	}

	/**
	 * With false, removes each entry whose presence is STR_PRESENCES[0], lowers the shared count
	 * by one per removal and repopulates the current group's display list. With true, empties the
	 * table, subtracts its whole size from the count and has the subclass request its buddy list
	 * again. Does nothing when the table is null or empty.
	 */
	public void showOfflineBuddies(boolean val) {

		if (null != m_htGlobalList && !m_htGlobalList.isEmpty()) {
			boolean bRemove = false;
			// Service 1 is cast to GlobalDirectory so that the total entry count follows every
			// removal.
			DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
			
			if(val==false)
			{
				Enumeration e = m_htGlobalList.elements();
				if(e!=null)
				{
					String uniqueId = null;
					GlobalDirectoryEntry gde = null;
					while(e.hasMoreElements())
					{
						gde=(GlobalDirectoryEntry)e.nextElement();
						if(gde!=null) {
							if(gde.getPresence().equals(DirectoryConstList.STR_PRESENCES[0]))
							{
								uniqueId = gde.getUniqueID();
								if(null!=uniqueId && m_htGlobalList.containsKey(uniqueId))
								{
									m_htGlobalList.remove(uniqueId);
									if(ds!=null)
										((GlobalDirectory) ds).decrementTotalGlobalDirectoryEntryCount(1);
								}
							}
						}
					}
				String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();

					Trace.traceInfo(this,"showOfflineBuddies() : calling populateEntryList()");
					DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);

				
				}
			}
			else
			{
				// The size is captured before clear so the shared count drops by exactly the
				// number of entries discarded.
				int size = m_htGlobalList.size();
				m_htGlobalList.clear();
				if(ds!=null)
				((GlobalDirectory) ds).decrementTotalGlobalDirectoryEntryCount(size);

				// Only these three subclasses request a fresh list; any other subclass is left
				// with an empty table.
				if (this instanceof YahooServer && DirectoryServiceManager.getInstance().YAHOO_ENABLED) 
				{
					((YahooServer) this).requestBuddyList();
				} 
				else if (this instanceof MicrosoftLCSServer) 
				{
					((MicrosoftLCSServer) this).requestBuddyList();
				} 
				else if (this instanceof NortelServer) 
				{
					((NortelServer) this).requestBuddyList();
				}  
			
			}
		}

	}

	/**
	 * Sends a native presence command only while the NIC state recorded by getNICID or setNICState
	 * is "up", compared without case. A null or empty presence, or a RallavexGDSServer instance,
	 * sends nothing.
	 */
	public void setPresence(String presence) {
		
		if (null != presence && presence.length() > 0) {
			if(this instanceof RallavexGDSServer)
			{
			
			}
			else
			{
				if(this instanceof XMPPServer)
				{
				    if("up".equalsIgnoreCase(m_nicState) )
					  {
					     String command = null;
					     // A presence containing a space is wrapped in double quotes so it travels
					     // as one argument: id 7 and "Be right back" give nic presence 7 "Be right
					     // back".
					     if(presence.indexOf(" ")!= -1)
					     command = "nic presence "+ getServerId() +" \"" + presence + "\"";
					     else
						command = "nic presence "+ getServerId() +" " + presence;
					     // XMPP appends three fields: 1, then 1 if amIConference reports any
					     // connection or 0 otherwise, then 0. For example, id 7 with presence away
					     // during a call gives nic presence 7 away 1 1 0.
					     int numberConnections = ConferenceStats.getInstance().amIConference();
					     int inCallStatus = 0;
					     if(numberConnections > 0)
					      inCallStatus = 1;
					     command = command  + " 1 "+inCallStatus+" "+0;
					     NativeAccess.sendMessage(command);
					  }
				}
				else
				{
					if("up".equalsIgnoreCase(m_nicState) )
					{
						String command = null;
						if(presence.indexOf(" ")!= -1)
						command = "nic presence "+ getServerId() +" " + "\"" + presence + "\"";
						else
						command = "nic presence "+ getServerId() +" " + presence;
						
						NativeAccess.sendMessage(command);
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the table is missing, empty or has no entry for the id.
	 */
	public DirectoryEntry getDirectoryEntry(String id) {
		DirectoryEntry gde = null;

		if ((null != m_htGlobalList) && (m_htGlobalList.size() > 0)
				&& m_htGlobalList.containsKey(id)) {
			gde = (GlobalDirectoryEntry) m_htGlobalList.get(id);
		}
		
		return gde;
	}

	/**
	 * For NIC-backed subclasses an unresolved id (-1) triggers a fresh getNICID lookup on every
	 * call until one succeeds; a null lookup leaves -1. Any other subclass gets the stored value
	 * unchanged.
	 */
	public int getServerId() {
		if ((this instanceof YahooServer) || (this instanceof MicrosoftLCSServer)
				|| (this instanceof NortelServer) || (this instanceof TMSDirectoryServer) || (this instanceof XMPPServer)) {
			if (m_serverId == -1) {
				// try to get service id
				String nicId = getNICID();
				if (nicId != null) {
					m_serverId = rallavex.util.Math.atoi(nicId);
				}
			}
		}

		return m_serverId;
	}

	public void setServerId(int id) {
		m_serverId = id;
	}

	/**
	 * Maps an id to a service-type code for this server. 1001 with RallavexGDSServer gives 3, 1002
	 * with TMSDirectoryServer gives 9, and an id equal to this server's id gives its subclass
	 * code. Every other case gives -1, and an id of 1002 on a server that is not TMS returns -1
	 * without reaching the m_serverId check.
	 */
	public int getGlobalDirectoryServiceType(int nicId) {
		
		int rtrnVal = -1;

		if ((nicId == 1001)
				&& (this instanceof RallavexGDSServer)) {

			return 3;
		} else if (nicId == 1002) {
			if (this instanceof TMSDirectoryServer) {
				return 9;
			}
		} else if (nicId == m_serverId) {
			if (this instanceof YahooServer) {
				return 5;
			} else if (this instanceof MicrosoftLCSServer) {
				return 6;
			}
			else if (this instanceof XMPPServer) 
			{
					return 10;
			} else if (this instanceof NortelServer) {
				return 7;
			} else if (this instanceof LDAPServer) {
				return 4;
			}
		}
		return rtrnVal;
	}
	
	


	/**
	 * Counts the entries actually held, not the capacity hint in m_listSize.
	 */
	public int getGlobalListSize() {
		if (null != m_htGlobalList) {
			return m_htGlobalList.size();
		}

		return 0;
	}

	/**
	 * -1 is ignored, so an unset size cannot overwrite a configured one. The value affects only a
	 * table that has not been created yet.
	 */
	public void setGlobalListSize(int size) {
		
		
		if (-1 != size) {
			m_listSize = size;
		}
	}

	/**
	 * Creates the table on first use with capacity m_listSize, or with 11 (also recorded) when no
	 * size was set. Later size changes do not resize an existing table.
	 */
	public PHashtable getGlobalList() {
		if (null == m_htGlobalList) {
			if (m_listSize != -1) {
				m_htGlobalList = new PHashtable(m_listSize);
			} else {
				m_listSize = 11;
				m_htGlobalList = new PHashtable(m_listSize);
			}
		}

		return m_htGlobalList;
	}

	public String getAccountName() {
		return m_accountName;
	}

	public void setAccountName(String accountname) {
		
		m_accountName = accountname;
	}

	public String getUserName() {
		return m_userName;
	}

	public void setUserName(String username) {
		m_userName = username;
	}

	public String getPassword() {
		return m_password;
	}

	public void setPasswordValue(String password) {
		
		m_password = password;
	}

	public int getRegistrationStatus() {
		return m_registrationStatus;
	}

	/**
	 * Stores the status, records it in the matching SystemSetting slot, notifies any listener,
	 * then posts a message built by getMessage(2, 9, ...) whose data is an update tag and a value.
	 */
	public void setRegistrationStatus(int nStatus) {
		
		m_registrationStatus = nStatus;

		Message msg = null;
		String[] strData = new String[2];

		// For RallavexGDSServer the status is stored per screen index. The posted value is 1 if
		// any GDS registration succeeded and 0 otherwise, not this server's own status.
		if(this instanceof RallavexGDSServer) {
			SystemSetting.setGDSRegistrationStatus(((RallavexGDSServer)this).belongsToWhichIndexValueOnScreen(), nStatus);

			if (m_registrationStatListener != null) {
				m_registrationStatListener.onStatusChange(m_registrationStatus, ((RallavexGDSServer)this).belongsToWhichIndexValueOnScreen());
			}

			boolean successful = SystemSetting.anySuccessfulGDSRegistration();

			strData[0] = "GDS_REGISTRATION_STATUS_UPDATE";

			if (successful) {
				strData[1] = String.valueOf(1);
			}
			else {
				strData[1] = String.valueOf(0);
			}
		}
		else {
			// This branch posts its own message and returns, so the shared post at the end is
			// never reached from here.
			if (this instanceof YahooServer && DirectoryServiceManager.getInstance().YAHOO_ENABLED) {
				SystemSetting.setYahooDirectoryRegistrationStatus(nStatus);

				if (m_registrationStatListener != null) {
					m_registrationStatListener.onStatusChange(m_registrationStatus);
				}

				strData[0] = "YAHOO_REGISTRATION_STATUS_UPDATE";

				strData[1] = String.valueOf(nStatus);

				msg = MessageFactory.getInstance().getMessage(2, 9, strData);

				MessageRegistrar.getInstance().post(msg);

				return;
			}
			else if (this instanceof MicrosoftLCSServer) {
				SystemSetting.setMicrosoftLCSDirectoryRegistrationStatus(nStatus);

				if (m_registrationStatListener != null) {
					m_registrationStatListener.onStatusChange(m_registrationStatus);
				}

				strData[0] = "MICROSOFTLCS_REGISTRATION_STATUS_UPDATE";

				strData[1] = String.valueOf(nStatus);
			}
			else if(this instanceof XMPPServer)
			{
				SystemSetting.setXMPPDirectoryRegistrationStatus(nStatus);

				if (m_registrationStatListener != null) {
					m_registrationStatListener.onStatusChange(m_registrationStatus);
				}

				strData[0] = "XMPP_REGISTRATION_STATUS_UPDATE";

				strData[1] = String.valueOf(nStatus);
			}
			else if (this instanceof NortelServer) {
				SystemSetting.setNortelSIPDirectoryRegistrationStatus(nStatus);

				if (m_registrationStatListener != null) {
					m_registrationStatListener.onStatusChange(m_registrationStatus);
				}

				strData[0] = "NORTEL_REGISTRATION_STATUS_UPDATE";

				strData[1] = String.valueOf(nStatus);
			} 
			else if (this instanceof TMSDirectoryServer)
			{
				SystemSetting.setTMSDirectoryRegistrationStatus(nStatus);

				if (null != m_registrationStatListener) {
					m_registrationStatListener.onStatusChange(m_registrationStatus);
				}

				strData[0] = "TMS_REGISTRATION_STATUS_UPDATE";

				strData[1] = String.valueOf(nStatus);
			}
		}

		// Reached by every branch except the YahooServer one. When no branch matched, both array
		// elements are still null when the message is posted.
		msg = MessageFactory.getInstance().getMessage(2, 9, strData);

		MessageRegistrar.getInstance().post(msg);
	}

	public void setRegistrationStatusListener(IServerRegisterStatus statListener) {
		m_registrationStatListener = statListener;
	}

	/**
	 * Empties the table and lowers the shared count by its former size, which is 0 when the table
	 * was null or empty. With refreshDisplayList set, it also repopulates the current group's
	 * display list.
	 */
	public void resetGlobalList(boolean refreshDisplayList) {

		int size=0;
		if ((m_htGlobalList != null) && (!m_htGlobalList.isEmpty())) {
			 size = m_htGlobalList.size();
			m_htGlobalList.clear();
		}
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
		if(ds!=null)
		{
			((GlobalDirectory) ds).decrementTotalGlobalDirectoryEntryCount(size);			
		}
		if (refreshDisplayList) {

			String currentCategory = GroupHandler.getInstance()
					.getCurrentGroupStr();

			DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
		}
	}

	/**
	 * Expects the table to exist already, and a null or empty id does nothing. Passing
	 * decrementCount as false removes the entry without changing the shared count.
	 */
	protected void removeGlobalElement(String id, boolean decrementCount) {
		if (null != id && id.length() > 0) {			
			m_htGlobalList.remove(id);
			if(decrementCount)
			{
				DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
				if(ds!=null)
				{
					((GlobalDirectory) ds).decrementTotalGlobalDirectoryEntryCount(1);
				}	
			}
		}
	}

	/**
	 * Adds only while the GlobalDirectory service exists and the shared total is below
	 * MAX_NUMBER_GLOBAL_ENTRIES. In any other case the entry is dropped without notice.
	 */
	public void addGlobalElement(GlobalDirectoryEntry gde, int lineNum) {
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
	    if(ds!=null)
	    {		
		    if( ((GlobalDirectory) ds).getTotalGlobalDirectoryEntryCount() < DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES )
		   	{
			    if(null!=gde)			    
			    {
					String id = gde.getUniqueID();				
					// A new id increments the shared count, while an existing id has its entry
					// replaced and the count stays the same.
					if(!getGlobalList().containsKey(id))
					{
						getGlobalList().put(id,gde);
						if(ds!=null)
						{
							((GlobalDirectory) ds).incrementTotalGlobalDirectoryEntryCount(1);
						}
					}
					else
					{
						getGlobalList().remove(id);
						getGlobalList().put(id,gde);
					}
				}
			}
		}
	}

	/**
	 * Reads the NIC count from field 3 of the "nic max" reply, then queries "nic info i" for each
	 * NIC. A NIC whose type (field 4) matches this subclass supplies the id (field 3) and the
	 * state (field 5, kept in m_nicState); when several match, the last one wins. Returns null
	 * when the count query gives nothing or no NIC matches.
	 */
	public String getNICID() {

		String nicID = null;
		String nicMaxQuery = "nic max";
		Object [] nicMaxResults = sendToSystem(nicMaxQuery);

		String [] nicMaxParsedResults = null;

		if (null != nicMaxResults && nicMaxResults.length > 0) {
			nicMaxParsedResults = StatsData.parseQueryResults(nicMaxResults);
		}

		if (null == nicMaxParsedResults) {
			return null;
		}

		int totalNics = Integer.parseInt(nicMaxParsedResults[3]);

		String nicType = null;
		String [] parsedStatusResults = null;

		for (int i=0; i<totalNics; i++) {
			
			String statusQuery = "nic info " + i;
			Object [] statusResults = sendToSystem(statusQuery);

			if (null != statusResults && statusResults.length > 0) {
				parsedStatusResults = StatsData.parseQueryResults(statusResults);
			}

			if (null == parsedStatusResults) {
				continue;
			}

			nicType = parsedStatusResults[4];

			if (this instanceof YahooServer && DirectoryServiceManager.getInstance().YAHOO_ENABLED) {
				if (nicType.equalsIgnoreCase(YAHOO)) {
					nicID = parsedStatusResults[3];
					m_nicState = parsedStatusResults[5];
					Trace.traceInfo(this,"Yahoo getNICID() : nicType = "+nicType+" nicID = "+nicID+" m_nicState = "+m_nicState);
				}
			}
			else if (this instanceof MicrosoftLCSServer) {
				if (nicType.equalsIgnoreCase(MICROSOFTLCS)) {
					nicID = parsedStatusResults[3];
					m_nicState = parsedStatusResults[5];
					Trace.traceInfo(this,"MicrosoftLCSServer: nicType = "+nicType+" nicID = "+nicID+" m_nicState = "+m_nicState);
				}
			}
			else if(this instanceof XMPPServer){
				if (nicType.equalsIgnoreCase(XMPP)) {
					nicID = parsedStatusResults[3];
					m_nicState = parsedStatusResults[5];
					Trace.traceInfo(this,"XMPPServer: nicType = "+nicType+" nicID = "+nicID+" m_nicState = "+m_nicState);
				}
			}
			else if (this instanceof NortelServer) {
				if (nicType.equalsIgnoreCase(NORTEL)) {
					nicID = parsedStatusResults[3];
					m_nicState = parsedStatusResults[5];
					Trace.traceInfo(this,"Nortel getNICID() : nicType = "+nicType+" nicID = "+nicID+" m_nicState = "+m_nicState);
				}
			} else if (this instanceof RallavexGDSServer) {
				return String.valueOf(1001);
			} else if (this instanceof TMSDirectoryServer) {
				return String.valueOf(1002);					
			}
		}
		
		return nicID;
	}

	/**
	 * Last NIC state seen by getNICID or given to setNICState; setPresence sends only while it
	 * reads "up".
	 */
	protected String m_nicState=null;
	
	/**
	 * Returns null for a null or empty query instead of calling the native layer.
	 */
	protected Object[] sendToSystem(String queryString) {

		Object[] statusResults = null;

		if ((null != queryString) && (queryString.length() > 0)) {
			statusResults = sendToSystemGetRawResults(queryString);
		}

		return statusResults;
	}

	/**
	 * Returns the result array only when sendMessage returns 0, the CmdResult code is 0 and its
	 * result is non-null. Every other outcome gives null.
	 */
	protected Object[] sendToSystemGetRawResults(String queryMessage) {

		Object[] queryResults = null;

		if ((null != queryMessage) && (queryMessage.length() > 0)) {
			CmdResult resultObj = new CmdResult();
			int queryResultInt = -1;

			queryResultInt = rallavex.nativeaccess.NativeAccess.sendMessage(queryMessage, resultObj);

			if ((0 == queryResultInt) && (0 == resultObj.resultCode())
					&& (null != resultObj.result())) {
				queryResults = resultObj.result();
			}
		} else {
			Trace.traceDebug(this,"sendToSystemGetRawResults() : Query message string was null or empty.");
		}

		return queryResults;
	}
	public void setNICState(String val) {
		m_nicState = val;
	}
}
