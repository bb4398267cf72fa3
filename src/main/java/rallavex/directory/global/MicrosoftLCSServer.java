/*
 * Keeps one shared instance that drives a SIP-labelled nic through text commands sent with
 * NativeAccess.sendMessage, and turns incoming buddy records into directory entries. connect
 * either asks the native side to bring the nic up or, when it is not reported down, sets
 * registration status 1 and requests the buddy list. Each record that comes back goes through
 * addBuddy, which builds an entry with createEntry and adds it to the global list. The static
 * m_bRequestUserInfo flag is cleared by requestBuddyList and set once the <EOF> record has been
 * seen, so every later record also refreshes the current group's entry list.
 */
package rallavex.directory.global;

import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.EntryInfo;
import rallavex.directory.GroupHandler;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.NotificationToParse;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 *<p>
 *<b>MicrosoftLCSServer</b> This class represents details pertaining to accessing the 
 *Microsoft LCS global directory.
 *</p>
 */
public class MicrosoftLCSServer extends GlobalDirectoryServer
{
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Created on the first getInstance call and null until then.
     */
    private static MicrosoftLCSServer ms_theInstance = null;

    /**
     * The single separator byte for the m_rp tokenizer, a space.
     */
    private static final char ATTRB_TOKEN = ' ';
    private static PVector ms_microsoftLCSEntryList = null;

    /**
     * Tokenizer that splits on ATTRB_TOKEN; nextField is the only code that reads from it.
     */
    NotificationToParse m_rp = new NotificationToParse (new byte[1], new byte[]{(byte)ATTRB_TOKEN});
    /**
     * Static, so it is shared by every instance. It is false from requestBuddyList until the <EOF>
     * record arrives, then true, so that each further addBuddy call repopulates the entry list.
     */
    private static boolean m_bRequestUserInfo = false;

    /**
     * static method to retrieve an instance of this class.
     *
     */
    public static synchronized MicrosoftLCSServer getInstance()
    {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if(ms_theInstance == null)
        	ms_theInstance = new MicrosoftLCSServer();
        return ms_theInstance;
    }

    /**
     * connect to server.
     *
     */
    protected void connect()
    {
	String command = null;

	// m_nicState comes from the superclass. When it is "down" (in any case) the nic is brought up
	// first; any other state counts as already up.
	if (m_nicState.equalsIgnoreCase("down"))
	{
        	// With server id 3 this builds the command: nic state 3 up "sip".
        	command = new StringBuffer("nic state ").append(getServerId()).append(
                	" up ").append("\"").append("sip").append("\"").toString();
        
        	// Now send the command
        	NativeAccess.sendMessage(command);
	}
	else
	{
		// Requesting the buddy list after this also resets m_bRequestUserInfo, so the refresh
		// logic in addBuddy starts over.
		setRegistrationStatus(1);

    		// make sure to request the buddy list
    		requestBuddyList();

	}
    }

    /**
     * disconnect to server.
     *
     */
    protected void disconnect()
    {
        // Same shape as the command in connect, e.g. nic state 3 down "sip". It is sent whatever
        // the current nic state is.
        String command = new StringBuffer("nic state ").append(getServerId()).append(
                " down ").append("\"").append("sip").append("\"").toString();
        NativeAccess.sendMessage(command);

    }

    /**
     * send an instant message to a given recipient.
     */
    protected void sendMessageToBuddy(String msg)
    {
    }

    /**
     * request info of the given buddy.
     */

    public void requestBuddyInfo(String userName)
    {
        // Null or empty names are ignored, so no command is sent without a user name.
        if ((userName != null) && (userName.length() > 0))
        {
            // For server id 3 and user user1 this yields: nic userInfo 3 user1.
            String command = new StringBuffer("nic userInfo ").append(getServerId()).append(
            " ").append(userName).toString();
            
            NativeAccess.sendMessage(command);
        }
    }

    /**
     * request for all the buddies of this server.
     */
    protected void requestBuddyList()
    {
        String command = new StringBuffer("nic buddyList ").append(getServerId()).toString();
	// Cleared before sending, so addBuddy only refreshes once this list's <EOF> record arrives.
	m_bRequestUserInfo = false;
        NativeAccess.sendMessage(command);
    }

    /**
     * add one buddy 
     */
    public void addBuddy(Message msg)
    {
        // At least nine parameters are needed because createEntry reads indexes 2 and 4 through 8.
        // Nothing is added while buddy display is off.
        if(getDisplayBuddiesValue() == false || msg == null || msg.parameterCount() < 9  )
            return;

        // Parameter 2 holds the unique id, or the marker <EOF> that ends the buddy list.
        if(!((msg.parameterAt(2)).equals("<EOF>")) )
        {
            String sDisplay = msg.parameterAt(4);
            // A buddy is shown only when parameter 4 equals True, ignoring case.
            if (sDisplay.equalsIgnoreCase("True"))
            {
                GlobalDirectoryEntry gde = createEntry(msg);
                // Entries whose presence (parameter 7) is null or empty are dropped.
                if(gde != null && gde.getPresence()!=null)
                {
                    if(gde.getPresence().length() > 0)
                        addGlobalElement(gde, -1);
                }
            }
        }

        // The list is refreshed on the end marker and, once that has been seen, on every later
        // record, so buddies reported after the initial list still reach the display.
        if ((msg.parameterAt(2).equals("<EOF>")) || (m_bRequestUserInfo == true))
        {
            String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
	    Trace.traceInfo(this,"addBuddy() : calling populateEntryList()");
            DirectoryServiceManager.getInstance().populateEntryList(
                currentCategory, true);
            m_bRequestUserInfo = true;
	}
    }



    /**
     * delete one buddy 
     */
    public void deleteBuddy(String userName)
    {
        // Removes the entry by user name, then repopulates the current group so the display drops
        // it.
        removeGlobalElement(userName, true);
        // need to send new entry array to place holder component
        String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
        DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);

    }


	/**
	 * Returns the next space-separated token from m_rp, or an empty string when none remains.
	 */
	private final String nextField()
	{
		return m_rp.nextTokenItem() ? new String(m_rp.getParsedItem(),0,m_rp.getParsedSize()) : "";
	}

    /**
     * Builds an entry from a buddy record. Parameter 2 is the id, 5 and 6 are name parts, 7 is
     * presence, 8 is the address count, and addresses start at 9. It returns null only when msg is
     * null or has fewer than nine parameters.
     */
    private GlobalDirectoryEntry createEntry(Message msg)
    {
        SIPGlobalDirectoryEntry gde = null;
        if(msg != null && msg.parameterCount() >= 9)
        {
		String address = null ;
		String addressType = null ;
		String name = null;
		gde = new SIPGlobalDirectoryEntry(6);

		if (gde != null) 
		 {
			int pos = -1;
			int index = 9;
			// The count from parameter 8 bounds the address loop. The loop also stops at the last
			// parameter, so a count larger than the record supplies ends at the end of the record.
			int numOfAddresses = rallavex.util.Math.atoi(msg.parameterAt(8));

			// Name rules: if both parts are present the name is "p6,p5", so Smith and John give
			// Smith,John. Otherwise the name is whichever part is non-empty. If neither is, the
			// name is the id from parameter 2.
			if (msg.parameterAt(6) != null && msg.parameterAt(6).length() > 0 &&
				msg.parameterAt(5) != null && msg.parameterAt(5).length() > 0)
			{
				name = new StringBuffer().append(msg.parameterAt(6)).append(",").append(msg.parameterAt(5)).toString();
			}
			else if (msg.parameterAt(6) != null && msg.parameterAt(6).length() > 0 &&
				(msg.parameterAt(5) == null || msg.parameterAt(5).length() == 0))
			{
				name = msg.parameterAt(6) ;
			}
			else if (msg.parameterAt(5) != null && msg.parameterAt(5).length() > 0 &&
				(msg.parameterAt(6) == null || msg.parameterAt(6).length() == 0))
			{
				name = msg.parameterAt(5) ;
			}
			else
			{
				name = msg.parameterAt(2);
			}
			
			// A name that is a bare comma falls back to the id.
			if(name.equals (","))
			name = msg.parameterAt(2);

			gde.setUniqueID(msg.parameterAt(2));
			gde.setName(name);
			gde.setDisplayName(name);

			gde.setPresence(msg.parameterAt(7));
			gde.setCategory(GroupHandler.getInstance().getMicrosoftLCSGroupName() );

			if(numOfAddresses > 0)
			{
				EntryInfo entryInfo = new EntryInfo();
				// Addresses are read from index onward; a count of 2 reads parameters 9 and 10.
				for(int i=0; i<numOfAddresses && index < msg.parameterCount();i++)
				{
					// each address has the form "type:value"
					address = msg.parameterAt(index++);
					// pos > 0 requires a non-empty type before the colon. sip:user@host gives type
					// sip and value user@host, while a value with no type matches no branch below
					// and is not stored.
					pos = address.indexOf( ":" );
					addressType = "";
					if(pos > 0)
					{
						addressType = address.substring(0,pos);
						address = address.substring(pos+1,address.length());
					}

					if (addressType.equalsIgnoreCase("pri") ||
						addressType.equalsIgnoreCase("quadbri") ||
						addressType.equalsIgnoreCase("bri"))
					{
						// All three ISDN types write slot 0, so a later ISDN address replaces an
						// earlier one.
						entryInfo.setISDNNumber( 0,address );
					}	
					else if (addressType.equalsIgnoreCase("h323"))
					{
						entryInfo.setIPAddress( address );
					}
					else if (addressType.equalsIgnoreCase("pots") ||
						addressType.equalsIgnoreCase("vtx"))
					{
						entryInfo.setPOTS( address );
					}
					else if (addressType.equalsIgnoreCase("sip"))
					{
						entryInfo.setSIPAddress( 0,address );
						// The SIP value is also stored as the email address.
						entryInfo.setEmail( address );
					}

				} //end for

            			// Entry info is attached only when the record declares at least one
            			// address.
            			gde.setSIPEntryInfoValue(entryInfo);
			}

		}
        }

        return gde;
    }	
}
