package rallavex.directory.global;

import java.util.Enumeration;

import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.NotificationToParse;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * This class is a class representing all the attributes and methods of a
 * XMPP Server, it encapsulates the information and any methods that this service will
 * need. It inherits most the commonly used methods and variables such as logon...
 * @see rallavex.directory.global.GlobalDirectoryServer
 */
public class XMPPServer extends GlobalDirectoryServer
{
	//Debug Purposes
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Lazily created single instance shared by every caller; only getInstance() assigns it.
	 */
	private static XMPPServer ms_theInstance = null;

	/*
	 * Token separating the attributes of a message
	 */
	private static final char ATTRB_TOKEN = ' ';

	// Message parser
	NotificationToParse m_rp = new NotificationToParse(new byte[1], new byte[]{ATTRB_TOKEN});
    /**
     * Static, so it is shared by every instance. requestBuddyList() clears it, and the first
     * end-of-list message sets it. After that, every buddy message refreshes the displayed list.
     */
    private static boolean m_bRequestUserInfo = false;



	private String m_serverAddress = null;
    private String m_groupName = null;

    private String DEFAULT_SERVER_DISPLAY_NAME = "XMPP";

	/**
	 * Synchronized so that two threads calling at the same time cannot each create a separate
	 * instance.
	 */
	public static synchronized XMPPServer getInstance()
	{
		if (ms_theInstance == null)
			ms_theInstance = new XMPPServer();

		return ms_theInstance;
	}

	protected void connect()
	{
		String str = null;
		// While the NIC is down, this only asks it to come up, e.g. server id 3 sends: nic state 3
		// up "xmpp". Registration and the buddy list request happen only on a later call, made
		// while the state is no longer "down".
		if (m_nicState.equalsIgnoreCase("down"))
		{
			str = new StringBuffer().append("nic state ").
					append(getServerId()).append(" up ").
					append("\"").append("xmpp").append("\"").toString();
			NativeAccess.sendMessage(str);
		}
		else
		{
			// Initialise the Xmpp server which is done dynamically by Nic module
	    	// we just updated the state for initialisation
			setRegistrationStatus(1);
			// Request for a buddy list
			requestBuddyList();

		}
	}

	protected void disconnect()
	{
		// Sent whatever the current NIC state is, e.g. server id 3 sends: nic state 3 down "xmpp".
		String str = new StringBuffer().append("nic state ").
					 append(getServerId()).append(" down ").
					 append("\"").
					 append("xmpp").append("\"").toString();
		NativeAccess.sendMessage(str);
	}

	public String getServerAddress()
	{
		return m_serverAddress;
	}

	public void setServerAddress(String serverAddress)
	{
		this.m_serverAddress = serverAddress;
	}

	/** Obtain the group name from the XMPP server
     *  If it is null, it return XMPP
     *  else return the group name.
     *          */
    public String getGroupName()
    {
    	// A null or empty name falls back to "XMPP", so callers never get null here.
    	if (m_groupName == null || m_groupName.length() == 0)
    	{
    	 	return DEFAULT_SERVER_DISPLAY_NAME;
    	}
    	else
        {
           return m_groupName ;
    	}
    }

    public void setGroupName(String groupName)
    {
    	// A null or empty name is stored as "XMPP" rather than kept empty.
    	if (groupName == null || groupName.length() == 0)
    	{
    	 	m_groupName = DEFAULT_SERVER_DISPLAY_NAME;
    	}
    	else
        {
           m_groupName = groupName;
    	}
    }

    /**
     * Intentionally does nothing for this server type.
     */
    protected void sendMessageToBuddy(String message)
    {
    }

	public void requestBuddyInfo(String userName)
	{
		String addrDetail = null;

		// Everything up to the first colon is dropped, e.g. "xmpp:bob@host " becomes "bob@host".
		// With no colon, indexOf gives -1 and the whole trimmed name is kept.
		if (userName != null && userName.length() > 0)
		{
			// extract the display buddy from the string
			addrDetail = userName.substring(userName.indexOf(":") + 1).trim();

			// send the command directly to the native layer
			addrDetail = new StringBuffer().append("nic userInfo ").append(getServerId()).append(" ").append(addrDetail).toString();

			NativeAccess.sendMessage(addrDetail);
		}
	}

	protected void requestBuddyList()
	{

		String addrDetail = new StringBuffer().append("nic buddyList ").append(getServerId()).toString();
        // Cleared so that only the next "<EOF>" message triggers the list refresh for this new
        // request.
        m_bRequestUserInfo = false;

		NativeAccess.sendMessage(addrDetail);
	}


    /** Function that generates a request buddy  message
     *  based on topic, user name, and friendly name
     * both of the parameter must be passed to nic/server
     *          */
    public void requestBuddyAdd(String userName, String topic, String friendlyName)
    {
    	String addrDetail = null;

	    // Nothing is sent unless all three values are non-empty. Topic and friendly name are
	    // quoted so that embedded spaces stay one argument.
	    if (userName != null && userName.length() > 0
	        && topic != null && topic.length() > 0
	        && friendlyName != null && friendlyName.length() > 0)
    	{
    		// extract the display buddy from the string
			addrDetail = userName.substring(userName.indexOf(":") + 1).trim();

        	addrDetail = new StringBuffer().append("nic buddyAdd ").append(getServerId()).append(" ").append(addrDetail).append(" ")
        					.append("\"").append(topic).append("\"").append(" ")
        					.append("\"").append(friendlyName).append("\"").toString();

			// send the command directly to the native layer
		    NativeAccess.sendMessage(addrDetail);

		}
    }

    /** Function that generates a request buddy delete message
     *  based on buddy name and category
     * both of the parameter must be passed to nic/server
     * there is no friendly name in delete buddy
     *          */
    public void requestBuddyDelete(String buddyName, String category)
    {
    	String addrDetail = null;

    	if (buddyName != null && buddyName.length() > 0
	        && category != null && category.length() > 0)
    	{
    		// Unlike add, the buddy name is sent as given, with no prefix stripping or trimming.
    		addrDetail = buddyName;

    		addrDetail = new StringBuffer().append("nic buddyDelete ").append(getServerId()).append(" ").append(addrDetail).append(" ").
    				append("\"").append(category).append("\"").toString();

			// send the command directly to the native layer
			NativeAccess.sendMessage(addrDetail);
		}
    }

    public void buddyAuthorize(String userID, String permission, String friendlyName)
    {
    	String addrDetail = null;

	    if (userID != null && userID.length() > 0
	        && permission != null && permission.length() > 0
	        && friendlyName != null && friendlyName.length() > 0)
    	{
    		// The permission is sent unquoted and the friendly name quoted, so only the friendly
    		// name may contain spaces.
    		addrDetail = new StringBuffer().append("nic buddyAddNotify ").append(getServerId()).append(" ").
    				append(userID).append(" ").
    				append(permission).append(" ").append("\"").append(friendlyName).append("\"").toString();

			// send the command directly to the native layer
			NativeAccess.sendMessage(addrDetail);
		}
    }



	public void addBuddy(Message message)
	{
		GlobalDirectoryEntry xmppEntry = null;
        String topicName = null;
		// Messages with fewer than 9 parameters are ignored completely, including an end-of-list
		// marker.
		if (message != null && message.parameterCount() >= 9)
		{
		  // Parameter 2 set to "<EOF>" marks the end of the buddy list and carries no entry.
		  if(!(message.parameterAt(2).equals("<EOF>")))
          {
            // Only entries whose parameter 4 is "True" (any case) are added.
            if(message.parameterAt(4).equalsIgnoreCase("True"))
            {

    			xmppEntry = createEntry(message);

    			// Entries without a presence string are dropped, not stored.
    			if (xmppEntry != null
                    && xmppEntry.getPresence() != null
                    && xmppEntry.getPresence().length() > 0)
    			{
                  addGlobalElement(xmppEntry, -1);
    			}
            }
          }


		       // this is the end of buddy list
			if (message.parameterAt(2).equals("<EOF>") || m_bRequestUserInfo)
               {
            	  // populate the list so new buddy list will reflect

                  topicName = GroupHandler.getInstance().getCurrentGroupStr();
	    		  Trace.traceInfo(this,"addBuddy() : calling populateEntryList()");
            	  DirectoryServiceManager.getInstance().populateEntryList(topicName, true);
                  m_bRequestUserInfo = true;

                }
	        }


	}

	public void deleteBuddy(String buddyName)
	{
		String topic = null;

		// Prefix match, so deleting "bob@host" also removes every "bob@host/<resource>" entry.
		removeGlobalElementSet(buddyName, true);
        topic = GroupHandler.getInstance().getCurrentGroupStr();
        DirectoryServiceManager.getInstance().populateEntryList(topic, true);
    }

    /**
     * Remove every global element whose user id starts with the given buddy name
     * @param sBuddyName prefix of the user ids to remove
     * @param bRtrnListUpdateRequired decrement the global directory entry count for each removal
     */
    protected void removeGlobalElementSet(String sBuddyName, boolean bRtrnListUpdateRequired)
    {
       	PHashtable globalList = null;
    	String sUserID = null;
    	DirectoryService dServiceEntry = null;

    	// A null or empty prefix is rejected; an empty prefix would otherwise match, and remove,
    	// every entry.
    	if (!(sBuddyName == null) && !(sBuddyName.length() <= 0))
    	{
    		globalList = getGlobalList();

    		if (!(globalList == null) && globalList.size() > 0)
    		{
    			Enumeration en = globalList.keys() ;
    			while (en.hasMoreElements())
    			{
    				sUserID = (String)en.nextElement();
    				if (sUserID.startsWith(sBuddyName)) {
    					globalList.remove(sUserID);

    					Trace.traceDebug(this,"Removed user id: "+sUserID);

    					if (bRtrnListUpdateRequired)
    					{
    						// The total kept by service 1 drops by one for each entry removed
    						// here, so it stays in step with the list.
    						dServiceEntry = DirectoryServiceManager.getInstance().getService(1);
    						if (!(dServiceEntry == null))
    						{
    							((GlobalDirectory)dServiceEntry).decrementTotalGlobalDirectoryEntryCount(1);
    						}
    					}
    				}
    			}
    		}
    	}
    }

    /**
     * Removes only an exact id, and refreshes the list only if that entry exists.
     */
    public void deleteBuddyOriginal(String buddyName)
    {
        DirectoryEntry xmppEntry = null;
        String topic = null;
        xmppEntry =    getDirectoryEntry(buddyName) ;

        if (xmppEntry != null)
        {
            removeGlobalElement(buddyName, true);
            topic = GroupHandler.getInstance().getCurrentGroupStr();

            DirectoryServiceManager.getInstance().populateEntryList(topic, true);
        }
    }

	// Returns the next parsed token, or an empty string if there is none

   	private final String nextField()
	{
		// Returns "" instead of null when the parser has no further token.
		return m_rp.nextTokenItem() ?
			new String (m_rp.getParsedItem(), 0, m_rp.getParsedSize()) : "";
	}

	private GlobalDirectoryEntry createEntry(Message message)
	{
		XMPPGlobalDirectoryEntry xmppGde = null;
		XMPPEntryInfo xmppEntryInfo = null;
		String identifier = null;
		boolean videoCapable = true;
		boolean inACall = false;
		boolean chatCapable = false;
		String temp = null;
		String resource = null;
		String delString = null;


		// Returns null for messages with fewer than 9 parameters or an empty identifier.
		if (message != null && message.parameterCount() >= 9)
		{
			xmppGde = new XMPPGlobalDirectoryEntry(10);

			if (xmppGde != null)
			{
				identifier = message.parameterAt(2);

				if (identifier != null && identifier.length() > 0)
				{

                      // optional capability flags
					 if (message.parameterCount() > 9)
    				 {
                         if(rallavex.util.Math.atoi(message.parameterAt(9))==0)
                         {
                            videoCapable = false;
                         }
                         if(rallavex.util.Math.atoi(message.parameterAt(10)) ==1)
                         {
                            inACall = true;
                         }
                         if(rallavex.util.Math.atoi(message.parameterAt(11))==1)
                         {
                            chatCapable = true;
                         }
					 }




                     // With both names present, the display name is "param6,param5", e.g.
                     // "Smith,John". With only one present, that one is used. With neither, the
                     // identifier up to '@' is used, e.g. "bob@host" gives "bob".
                     if ((message.parameterAt(6) == null ||
                        message.parameterAt(6).length() <= 0)
                        || (message.parameterAt(5)== null ||
                        message.parameterAt(5).length() <= 0))
                     {
                        if (message.parameterAt(6) != null
                        && message.parameterAt(6).length() > 0)
                        {
                           temp = message.parameterAt(6);
                        }
                        else if (message.parameterAt(5) != null
                        && message.parameterAt(5).length() > 0)
                        {
                           temp = message.parameterAt(5);
                        }
                        else
                        {
                        	// no names sent, use the part of the identifier before '@'
                        	temp = identifier;
                        	// The test is > 0, so an identifier starting with '@' keeps its full
                        	// text.
                        	if (identifier.indexOf("@") > 0)
                        	{
                          	temp = identifier.substring(0, identifier.indexOf("@"));
                        	}
                        }
                     }
                                        else
                                        {
                                            temp = message.parameterAt(6) + "," + message.parameterAt(5);
                                        }


					// A resource after the first '/' is appended to the name, e.g. "bob@host/desk"
					// gives "Smith,John - desk". The bare "bob@host" entry is removed so that the
					// contact is not listed twice.
					if (identifier.indexOf("/") > 0)
					{
                        resource = identifier.substring(identifier.indexOf("/")+1);
                        if(resource != null && resource.length()>0)
                            temp = temp + " " + "-"+ " " + resource.trim();

                        // remove the entry stored under the bare identifier (without resource)
                        delString =  identifier.substring(0,identifier.indexOf("/"));
                        deleteBuddyOriginal(delString);

					}

                    // The stored id keeps the resource part, so each resource is a separate entry.
                    xmppGde.setUniqueID(identifier) ;

                    xmppGde.setName(temp);
					xmppGde.setDisplayName(temp);
				    xmppGde.setPresence(message.parameterAt(7), videoCapable, inACall, chatCapable);

				xmppGde.setCategory(GroupHandler.getInstance().getXMPPGroupName());

				   xmppEntryInfo = new XMPPEntryInfo(identifier);

				xmppEntryInfo.setIPSpeed("Auto");

				xmppGde.setXMPPEntryInfo(xmppEntryInfo);



				}
			}
		}
		return xmppGde;
	}
}
