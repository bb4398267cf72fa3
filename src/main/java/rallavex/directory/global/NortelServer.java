/*
 * Keeps one shared instance that drives a SIP-labelled nic through text commands sent with
 * NativeAccess.sendMessage, and turns incoming buddy records into directory entries. connect
 * either asks the native side to bring the nic up or, when it is not reported down, sets
 * registration status 1 and requests the buddy list. Each record that comes back goes through
 * addBuddy, which calls createEntry. Unlike the LCS server, this class repopulates the current
 * group's entry list only on the <EOF> record, and deleting a buddy does not repopulate it.
 */
package rallavex.directory.global;

import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.EntryInfo;
import rallavex.directory.GroupHandler;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.NotificationToParse;
import rallavex.util.trace.Trace;

/**
 *<p>
 *<b>NortelServer</b> This class represents details pertaining to accessing the 
 *Nortel global directory.
 *</p>
 */
public class NortelServer extends GlobalDirectoryServer
{
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Created on the first getInstance call and null until then.
     */
    private static NortelServer ms_theInstance = null;
    protected final boolean m_debugOutput = false;

    private static final char ATTRB_TOKEN = ' ';

    /**
     * Tokenizer that splits on the space in ATTRB_TOKEN; only nextField reads from it.
     */
    NotificationToParse m_rp = new NotificationToParse (new byte[1], new byte[]{(byte)ATTRB_TOKEN});

    /**
     * static method to retrieve an instance of this class.
     *
     */
    public static synchronized NortelServer getInstance()
    {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if(ms_theInstance == null)
        	ms_theInstance = new NortelServer();
        return ms_theInstance;
    }

    /**
     * connect to server.
     *
     */
    protected void connect()
    {
	String command = null;

	// m_nicState comes from the superclass; a "down" nic (in any case) is brought up first, and
	// any other state counts as already up.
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
        Trace.traceDebug(this,"disconnect()");
        // Same shape as the command in connect, e.g. nic state 3 down "sip"; it is sent whatever
        // the current state is.
        String command = new StringBuffer("nic state ").append(getServerId()).append(
                " down ").append("\"").append("sip").append("\"").toString();

        // Now send the command
        NativeAccess.sendMessage(command);

    }

    /**
     * send an instant message to a given recipient.
     */
    private void sendMessageToBuddy(String msg)
    {
    }

    /**
    * request information of the given buddy.
    */

    public void requestBuddyInfo(String userName)
    {
        // Null or empty names are ignored, so no command is sent without a user name.
        if ((userName != null) && (userName.length() > 0))
        {
	    Trace.traceDebug(this,"requestBuddyInfo()");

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
        // For server id 3 this sends: nic buddyList 3. No refresh flag is kept, so each <EOF>
        // record triggers exactly one refresh.
        String command = new StringBuffer("nic buddyList ").append(getServerId()).toString();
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

        // Parameter 2 is either the unique id or <EOF>. The marker only repopulates the current
        // group; any other record may add one entry.
        if((msg.parameterAt(2)).equals("<EOF>"))
        {
		String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
    		DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
        }
	else 
	{
	    
            String sDisplay = msg.parameterAt(4);

            // The buddy is added only when parameter 4 equals True, ignoring case.
            if (sDisplay.equalsIgnoreCase("True"))
            {
	    	
                GlobalDirectoryEntry gde = createEntry(msg);
                // Any non-null entry is added, even one with an empty presence.
                if(gde != null)
                    addGlobalElement(gde, -1);
            }
        }
    }



    /**
     * delete one buddy 
     */
    public void deleteBuddy(String userName)
    {
        // Removes the entry from the global list only; the displayed list is not repopulated here.
        removeGlobalElement(userName, true);

    }


    private final String nextField()
    {
        // Returns the next space-separated token from m_rp, or an empty string when none remains.
        return m_rp.nextTokenItem() ? new String(m_rp.getParsedItem(),0,m_rp.getParsedSize()) : "";
    }

    /**
     * Builds an entry from a buddy record: parameter 2 is the id, 5 and 6 are name parts, 7 is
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
	    gde = new SIPGlobalDirectoryEntry(7);

            if(gde != null) 
            {

                int pos = -1;
                int index = 9;
                int numOfAddresses = rallavex.util.Math.atoi(msg.parameterAt(8));


	    	// If both parts are present the name is "p6,p5", so Smith and John give Smith,John.
	    	// Otherwise it is whichever part is non-empty, or the id from parameter 2 when neither
	    	// is.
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
                gde.setCategory(GroupHandler.getInstance().getNortelGroupName() );

		// EntryInfo is always created and attached, so an entry with no addresses still carries an
		// empty one.
		EntryInfo entryInfo = new EntryInfo();
                if(numOfAddresses > 0)
                {
                    // The loop stops at the declared count or at the last parameter, whichever
                    // comes first; a count of 2 reads parameters 9 and 10.
                    for(int i=0; i<numOfAddresses && index < msg.parameterCount();i++)
                    {
                        // each address has the form "type:value"
                        address = msg.parameterAt(index++);
                        addressType = "";
                        pos = address.indexOf( ":" );
                        // pos > 0 requires a non-empty type before the colon. email:a@b gives type
                        // email and value a@b, while a value with no type matches no branch and is
                        // not stored.
                        if(pos > 0)
                        {
                        addressType = address.substring(0,pos);
                        address = address.substring(pos+1,address.length());
                        }  

		    	Trace.traceDebug(this,"createEntry() : addressType = "+addressType+" address = "+address);
                        if (addressType.equalsIgnoreCase("pri") ||
                             addressType.equalsIgnoreCase("quadbri") ||
                             addressType.equalsIgnoreCase("bri"))
                        {
                            // All three ISDN types write slot 0, so a later ISDN address replaces
                            // an earlier one.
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
                            // Here SIP and email are kept apart: only an email-typed address fills
                            // the email field.
                            entryInfo.setSIPAddress( 0,address );
                        }
                        else if (addressType.equalsIgnoreCase("email"))
                        {
                            entryInfo.setEmail( address );
                        }
                    }
                }
		gde.setSIPEntryInfoValue(entryInfo);
            }
        }

        return gde;
    }

}
