/*
 * Drives one directory server's buddy list and calls through text commands sent with NativeAccess,
 * and turns its parameter messages into GlobalDirectoryEntry objects. connect either brings the
 * network interface up or, when it is already up, marks registration and asks for the buddy list.
 * Each buddy reply then arrives through addBuddy, until an "<EOF>" marker triggers a refresh of
 * the group being shown. callBuddy dials one entry at once. While a multipoint call is being
 * gathered, it instead collects entries in the shared static list until callYahooEntriesInMP finds
 * the expected count and dials them together.
 */
package rallavex.directory.global;

import rallavex.conference.DialInfo;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.NotificationToParse;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Manages the Yahoo server.
 */
public class YahooServer extends GlobalDirectoryServer 
{
    private static final boolean DEBUG_OUTPUT     = false;
    protected final boolean      m_debugOutput    = false;
    /**
     * Single instance handed out by getInstance and created on its first call.
     */
    private static YahooServer   ms_theInstance   = null;
    /**
     * Entries gathered for a pending multipoint call. It is null when no gathering is under way,
     * and callYahooEntriesInMP sets it back to null after dialing. Being static, it is shared by
     * all instances.
     */
    private static PVector       ms_yahooEntryList= null;

    /**
     * Space-delimited tokenizer reused by nextField; createBuddyList resets it to each entry's
     * bytes before reading fields.
     */
    NotificationToParse m_rp = new NotificationToParse(new byte[1], new byte[]{ATTRB_TOKEN});

    // String Constants
    private static final char ATTRB_TOKEN = ' ';
    /*
     * Constructor
     */
    public YahooServer()
    {                
        Trace.traceDebug(this, "YahooServer created.");
    }

    /*
     * Returns an instance of the YahooServer object
     */
    public static synchronized YahooServer getInstance()
    {
        // Because the check-then-create runs inside a synchronized method, concurrent first calls
        // still receive one object.
        if (ms_theInstance == null) {
            ms_theInstance = new YahooServer();
        }
        return ms_theInstance;
    }

    /* 
     * Connect to the Yahoo server
     */
    protected void connect()
    {      
        String command = null;

        // Only the literal state "down", in any case, sends the bring-up command. Any other value
        // is treated as up, so registration is set to 1 and the buddy list is requested right
        // away.
        if (m_nicState.equalsIgnoreCase("down")) {
            // Send command: "nic state <ID> up "yahoo"".
            command = new StringBuffer().append("nic state ").append(getServerId()).append(" up ").append("\"").append("yahoo").append("\"").toString();
            NativeAccess.sendMessage(command);
        } else {
            // Current state is up. Request the buddy list.
            setRegistrationStatus(1);
            requestBuddyList();
        }
    }

    /*
     * Disconnect from the server.
     */
    protected void disconnect()
    {
        Trace.traceDebug(this, "disconnect()");

        // Same command shape as in connect, with "down" in place of "up"; no local state is
        // cleared here.
        String command = new StringBuffer().append("nic state ").append(getServerId()).append(" down ").append("\"").append("yahoo").append("\"").toString();
        NativeAccess.sendMessage(command);
    }

    /*
     * Send a text chat message to the specified buddy.
     */
    private void sendMessageToBuddy(String msg)
    {
    }

    /*
     * Request buddy information
     */
    public void requestBuddyInfo(String userName)
    {
        // A null or empty name sends nothing.
        if ( (userName != null) && (userName.length() > 0) ) {
            Trace.traceDebug(this, "requestBuddyInfo()");

            // Send command: "nic userInfo <ID> <uid>".
            String command = new StringBuffer().append("nic userInfo ").append(getServerId()).append(" ").append(userName).toString();
            NativeAccess.sendMessage(command);
        }
    }

    /*
     * Request the buddy list from the server
     */
    protected void requestBuddyList()
    {
        // Send command: "nic buddyList <ID>".
        String command = new StringBuffer().append("nic buddyList ").append(getServerId()).toString();
        NativeAccess.sendMessage(command);
    }

    /* 
     * Add a buddy in the buddy list
     */
    public void addBuddy(Message msg)
    {
        // Messages with fewer than nine parameters are dropped, because createEntry reads
        // parameters 2 and 5 through 8. Everything is also dropped while buddy display is turned
        // off.
        if (!getDisplayBuddiesValue() || msg == null || msg.parameterCount() < 9) return;

        // "<EOF>" in parameter 2 closes the list instead of describing a buddy.
        if( !msg.parameterAt(2).equals("<EOF>") )
        {
            Trace.traceDebug(this, new StringBuffer().append("addBuddy(").append(msg.toString()).append(")").toString());

            // Only buddies whose parameter 4 reads "True", in any case, are built, and of those
            // only entries with a non-empty presence are added, at position -1.
            if (msg.parameterAt(4).equalsIgnoreCase("True")) {
                GlobalDirectoryEntry gde = createEntry(msg);
                if (gde != null && gde.getPresence() != null && gde.getPresence().length() > 0) {
                    addGlobalElement(gde, -1);
                }
            }
        }
        else
        {
            Trace.traceDebug(this, "addBuddy() : refreshing the list");
            String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
            // Repopulates the entries of the currently selected group once the whole list has
            // arrived.
            DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
        }
    }

    /*
     * Remove a buddy from the buddy list
     */
    public void deleteBuddy(String userName)
    {
        // Remove from the buddy list
        removeGlobalElement(userName, true);
    }

    /**
     * This method seperates the attributes in the message
     */
    private final String nextField() 
    {
        // Returns "" once no token remains, so callers get an empty string rather than null at the
        // end of input.
        return m_rp.nextTokenItem() ? new String(m_rp.getParsedItem(), 0, m_rp.getParsedSize()) : ""; 
    }

    /*
     * Call the buddy
     */
    public void callBuddy(Message msg)
    {
        if (msg == null || msg.parameterCount() < 9) return;

        DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);  
        // Dialing goes ahead only when service 1, cast to GlobalDirectory, reports info retrieval
        // state 1.
        if(((GlobalDirectory)ds).getInfoRetrievalState() != 1) return;

        GlobalDirectoryEntry gde = createEntry(msg);

        if(DirectoryDialing.getInstance().isMPCallInProgressWithYahooEntries()) 
        {
            if(ms_yahooEntryList == null) {
                ms_yahooEntryList = new PVector();
            }

            // Example with an expected count of 3: the first entry sees size 0 and is added (size
            // 1), and the second makes it 2. The third makes it 3, and callYahooEntriesInMP then
            // finds size equal to the count and dials.
            if(ms_yahooEntryList.size() <=  DirectoryDialing.getInstance().getNumberOfYahooEntriesInMPCall() ) 
            {
                ms_yahooEntryList.add(gde);
                callYahooEntriesInMP();
            }
        }
        else
        {   

            // Single dial, after which the retrieval state is set to -1. Later calls therefore
            // return early at the state check until something sets it back to 1.
            DirectoryDialing.getInstance().dialItem(gde, 0, 1, null);
            ((GlobalDirectory)ds).setInfoRetrievalState(-1);
        }

    }

    /**
     *  Dial the collected Yahoo entries as part of a multipoint call once all of them are available
     */
    public void callYahooEntriesInMP()
    {
        // Dials when nothing was collected or when the collected count equals the expected count.
        // A smaller list returns without action and waits for more callBuddy replies.
        if( ms_yahooEntryList == null || (ms_yahooEntryList != null && ms_yahooEntryList.size() == DirectoryDialing.getInstance().getNumberOfYahooEntriesInMPCall()))
        {
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);  
            // Reset the MP Call in Progress
            DirectoryDialing.getInstance().setMPCallInProgressWithYahooEntries(false);
            // The multipoint flag and count are cleared before dialing, so callBuddy treats later
            // replies as single calls.
            DirectoryDialing.getInstance().setNumberOfYahooEntriesInMPCall(0);
            ((GlobalDirectory)ds).setInfoRetrievalState(1);

            if(ms_yahooEntryList != null)
            {
                DialInfo dialInfo = null;
                for(int i=0; i<ms_yahooEntryList.size(); i++) 
                {
                    // Each gathered entry becomes a DialInfo appended to DirectoryDialing's
                    // multipoint list, in collection order.
                    dialInfo = DirectoryDialing.getInstance().buildDialInfo((GlobalDirectoryEntry)ms_yahooEntryList.get(i), 0, null, true, 0, 3);
                    DirectoryDialing.getInstance().getEntriesInMPCallList().add(dialInfo);
                }

                // The loop runs until the list is empty, and the list is then dropped, so the next
                // gathering starts with a new list.
                while(ms_yahooEntryList.size() > 0)
                    ms_yahooEntryList.removeAll(ms_yahooEntryList.get(0));

                ms_yahooEntryList = null;
            }

            ((GlobalDirectory)ds).setInfoRetrievalState(-1);
            // The state is 1 while the dial list is built and -1 before the combined dial starts.
            DirectoryDialing.getInstance().callMPEntries();
        }

    }

    /**
     * Create the entry 
     * @param msg is used for the properties of that entry
     */
    private GlobalDirectoryEntry createEntry(Message msg)
    {
        GlobalDirectoryEntry gde = null;

        // Returns null for null or short messages, so callers must handle a null entry.
        if (msg == null || msg.parameterCount() < 9) return gde;

        gde = new GlobalDirectoryEntry(5);

        if (gde != null)
        {
            int pos = -1, index = 9, numOfAddresses = 0;
            String address = null, addressType = null, name = null;
            // Name precedence: parameters 6 and 5 are joined as "6,5" when both are non-empty, so
            // "Lee" and "Ann" give "Lee,Ann". Otherwise whichever one is non-empty is used, and
            // otherwise the unique name in parameter 2.
            if( msg.parameterAt(6)!= null && msg.parameterAt(6).length() >0 && msg.parameterAt(5)!= null && msg.parameterAt(5).length() >0 ) {
                name = new StringBuffer().append(msg.parameterAt(6)).append(",").append(msg.parameterAt(5)).toString();
            } else if( msg.parameterAt(6)!= null && msg.parameterAt(6).length() >0 && (msg.parameterAt(5)== null || msg.parameterAt(5).length() ==0)) {
                name = msg.parameterAt(6);
            } else if( msg.parameterAt(5)!= null && msg.parameterAt(5).length() >0 && (msg.parameterAt(6)== null || msg.parameterAt(6).length() ==0 )) {
                name = msg.parameterAt(5);
            } else {
                name = msg.parameterAt(2);
            }
            // A name that is exactly a comma also falls back to parameter 2.
            if(name.equals(",")) {
                name = msg.parameterAt(2);
            }

            gde.setUniqueID(msg.parameterAt(2));
            gde.setName(name);
            gde.setDisplayName(name);
            gde.setPresence (msg.parameterAt(7));
            gde.setCategory(GroupHandler.getInstance().getYahooGroupName());

            // Parameter 8 holds the address count, and the addresses are read in order starting at
            // parameter 9.
            numOfAddresses = rallavex.util.Math.atoi(msg.parameterAt(8)); 
            if (numOfAddresses > 0)
            {
                for (int i = 0; i < numOfAddresses; i++) 
                {
                    address = msg.parameterAt(index++);
                    // pos > 0 requires at least one character before the colon. "h323:1234" gives
                    // type "h323" and address "1234", while "1234" or ":1234" get an empty type,
                    // match no branch and are skipped.
                    pos = address.indexOf(":");
                    if (pos > 0) 
                    {
                        addressType = address.substring(0, pos);
                        address = address.substring(pos+1, address.length());
                    }
                    else
                    {
                        addressType = "";
                    }
                    // Types are matched ignoring case, and an address with a type not listed here
                    // is ignored.
                    if ((addressType.equalsIgnoreCase("pri"))      || 
                            (addressType.equalsIgnoreCase("quadbri")) || 
                            (addressType.equalsIgnoreCase("bri"))      ) 
                        gde.setISDNNumberA(address);
                    else if (addressType.equalsIgnoreCase("h323")) 
                        gde.setIPAddress(address);
                    else if ( (addressType.equalsIgnoreCase("pots")) || 
                            (addressType.equalsIgnoreCase("vtx")) ) 
                        gde.setPOTS(address);
                    else if (addressType.equalsIgnoreCase ("sip")) 
                        gde.setEmail(address);
                }
            }
        }
        return gde;
    }

    /**
     * Returns the shared list itself, which is null when no gathering is under way.
     */
    public static PVector getEntryListInMPSite()
    {
        return ms_yahooEntryList;
    }

    /**
     * Builds the buddy list from a fixed array of strings rather than from server replies, then
     * refreshes the current group.
     */
    private void createBuddyList() 
    {
        String entry = null, userName = null, name = null, group = null, temp = "", quote = null;
        GlobalDirectoryEntry gde = null;
        String buddylist[] = {"buddyList 5 aexample \"Alex Example\" \"Other\"", 
        "buddyList 5 jsample \"Jamie Sample\" \"Other\"", 
        "buddyList 5 morgan_test \"Morgan Test\" \"Other\"", 
        "buddyList 5 taylor_demo \"Taylor Demo\" \"Other\"", 
        "buddyList 5 cplaceholder \"Casey Placeholder\" \"Other\"", 
        "buddyList 5 jordanmock \"Jordan Mock\" \"Other\"", 
        "buddyList 5 riley_dummy_01 \"Riley Dummy\" \"Other\"", 
        "buddyList 5 afictional \"Avery Fictional\" \"Other\""};

        // The list size is set before any entry is added.
        setGlobalListSize(buddylist.length);

        for(int i=0; i<buddylist.length; i++) 
        {
            entry = buddylist[i];
            m_rp.reset(entry.getBytes());
            // The first two tokens, the command word and the number, are skipped.
            for (int j = 0; j < 2; j++) {
                nextField();
            }

            userName = nextField();
            name = nextField();

            // A quoted name containing spaces arrives split over several tokens, so the following
            // tokens are joined with ", " until one ends with a quote. Example: tokens "\"Ann" and
            // "Lee\"" give "\"Ann, Lee\"", and stripping the outer quotes leaves "Ann, Lee".
            quote = name.substring(name.length()-1);

            while (!quote.equals("\"")) {
                temp = new StringBuffer().append(temp).append(",").append(" ").append(nextField()).toString();
                quote = temp.substring(temp.length()-1);
            }

            name = new StringBuffer().append(name).append(temp).toString();
            name = name.substring(1, name.length()-1);

            group = nextField();
            // The group token keeps its quotes, so its first and last characters are cut off.
            group = group.substring(1, group.length()-1);

            gde = new GlobalDirectoryEntry(5);

            gde.setUniqueID(userName);
            gde.setName(name);
            // The display name is the user name rather than the parsed name, whereas createEntry
            // uses the name for both.
            gde.setDisplayName(userName);
            gde.setCategory(group);
            addGlobalElement(gde, -1);

            userName = null;
            name = null;
            group = null;
            // temp must be reset for each entry, because the join loop appends to it.
            temp = "";
            quote = null;
            gde = null;
        }
        String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
        DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
    }

}
