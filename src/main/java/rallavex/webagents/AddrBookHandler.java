/*
 * Carries one native address book command into the Java side, where parms[0] picks a sub-command
 * and the rest of the Object array holds Integers, Booleans or byte arrays whose meaning depends
 * on it. processDefaultEvent unpacks them, calls the matching method on the AddrBookAgent
 * singleton, and turns the returned string into a one-element byte array set through setResults.
 * The reply is never empty: an empty or null result becomes a space, and any thrown error becomes
 * the text "false". The constructor also brings up the WebDirectoryAgent singleton so it exists
 * before any command is handled.
 */
package rallavex.webagents;

import rallavex.constants.SystemConstraint;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.Assert;
import rallavex.util.trace.Trace;

/**
 * One handler serves every address book sub-command through a single if-else chain on the
 * sub-command value, so a new sub-command needs both a branch here and a method on AddrBookAgent.
 */
public class AddrBookHandler extends CommandHandler
{
    /**
     * Passed as the first argument of each traceDebug call here, and of the traceError call for an
     * unknown sub-command.
     */
    private static final boolean DEBUG_OUTPUT = false;
    
    // Constructor
    public AddrBookHandler(int cmdID)
    {
        // The base class gets the command id, while processDefaultEvent still checks the id it is
        // called with before doing anything.
        super(cmdID);
        // The returned instance is not kept; the call is made only for its effect on the web
        // directory agent singleton.
        WebDirectoryAgent.getInstance();
    }

    /**
     * Only command 50100 is handled. Its parms[0] is the sub-command, and the remaining parameters
     * depend on it. Strings arrive as byte arrays and are decoded, like the reply is encoded, with
     * the platform default charset. Any other command leaves the result empty, and it is sent back
     * as a single space.
     */
    public void processDefaultEvent(int cmdID, Object[] parms, long time)
    {
        // Stays empty when cmdID is not the address book command, which later turns it into the
        // single-space reply.
        String results = "";
        int subcmd = 0;

        try 
        {
            // Every sub-command branch sits inside this check; any other command id only gets the
            // empty-result handling below.
            if (cmdID == NativeAccess.NC_WEB_ADDRBOOK_COMMAND)
            {
                // A failed assertion is only logged. A short or mistyped parms array fails later
                // on indexing or casting and lands in the Throwable handler below.
                try { Assert.test(parms.length > 0); } catch (Exception e) { Trace.traceError(this, e.toString()); }

                // parms[0] must be an Integer. A null element throws NullPointerException and
                // another type throws ClassCastException, and both end in the "false" reply.
                subcmd = ((Integer)parms[0]).intValue();

                if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_LISTENTRIES)
                {
                    // For parms {1, 0, 20}, the list starts at index 0 and holds up to 20 entries.
                    int beginIndex = ((Integer)parms[1]).intValue();
                    int numberOfEntries = ((Integer)parms[2]).intValue();
                    // Both values go to the agent as received, with no range check here; a list
                    // from index 5 with 10 entries is asked for as (5, 10).
                    results = AddrBookAgent.getInstance().getAddrBookList(beginIndex, numberOfEntries);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_LISTENTRIES sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_NUMBER_LISTENTRIES)
                {
                    int filter = ((Integer)parms[1]).intValue();
                    // The filter value is passed on unchanged, and the agent's count comes back as
                    // the reply string.
                    results = AddrBookAgent.getInstance().getNumAddrBookEntries(filter);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_NUMBER_LISTENTRIES command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_GETENTRY)
                {
                    // The entry is identified by unique id, name, site type and preferred number,
                    // taken from parms[1] to parms[4].
                    String uniqueId = new String((byte []) parms[1]);
                    String entryName = new String((byte []) parms[2]);
                    String siteType = new String((byte []) parms[3]);
                    String preferredNumber = new String( (byte [])parms[4]);
                    
                    // All four fields are passed together, so a GETENTRY request needs at least
                    // five elements, including the sub-command.
                    results = AddrBookAgent.getInstance().getEntry(uniqueId, entryName, siteType, preferredNumber);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_GETENTRY sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_GETENTRY_BY_INDEX)
                {
                    String strIndex = new String((byte []) parms[1]);
                    // The index comes as bytes, not an Integer, and is handed to the agent still
                    // as a string, so parsing it is left to the agent.
                    results = AddrBookAgent.getInstance().getEntryByIndex(strIndex);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_GETENTRY_BY_INDEX sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_ADDENTRY)
                {
                    // A failed length check is printed to standard output, not traced, and
                    // execution still goes on to read parms[1].
                    try { Assert.test(parms.length > 1); } catch (Exception e) { System.out.println(e.toString()); }

                    String strEntry = new String((byte [])parms[1]);
                    // parms[1] holds the whole entry as one string, and the agent builds the local
                    // entry from it.
                    results = AddrBookAgent.getInstance().addLocalEntry(strEntry);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_ADDENTRY sub-command: String returned to the C world is: " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_EDITENTRY)
                {
                    try { Assert.test(parms.length > 2); } catch (Exception e) { System.out.println(e.toString()); }

                    String strEntry = new String((byte []) parms[1]);
                    String strOrigName = new String((byte []) parms[2]);

                    // The original name lets the agent find the stored entry to replace, since the
                    // new text in parms[1] may carry a different name.
                    results = AddrBookAgent.getInstance().updateEntry( strEntry, strOrigName);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_EDITENTRY sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_DELETEENTRY)
                {
                    String strUniqueId = new String( (byte [])parms[1]);
                    String strName = new String( (byte [])parms[2]);
                    String strType = new String( (byte [])parms[3]);
                    // No length check precedes these reads, so a request with fewer than four
                    // elements fails on indexing and gets the "false" reply.
                    results = AddrBookAgent.getInstance().deleteLocalEntry(strUniqueId, strName, strType);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DELETEENTRY command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_LISTENTRIES_SIZE)
                {
                    int beginIndex = ((Integer)parms[1]).intValue();
                    int size = ((Integer)parms[2]).intValue();
                    // Any nonzero parms[3] requests a refresh, as in {2, 0, 10, 1}.
                    boolean bRefresh = ((Integer)parms[3]).intValue() != 0;
                    
                    // The refresh flag is the only value derived here; begin index and size go
                    // through unchanged.
                    results = AddrBookAgent.getInstance().getSizeofAddrBookList( beginIndex, size, bRefresh);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_LISTENTRIES_SIZE command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_DIALENTRY)
                {
                    new String((byte []) parms[1]);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DIALENTRY command: Entered");

                    // Starts false, and only the flag element read next can change it.
                    boolean bAccountNumberRequired = false;
                    // The embedded runtime passes this flag as a Boolean. Otherwise it arrives as
                    // an Integer, where any nonzero value means true. A flag of the other type
                    // throws ClassCastException.
                    if (SystemConstraint.checkRunningEmbedded()) {
                        bAccountNumberRequired = ((Boolean)parms[5]).booleanValue();
                    }
                    else {
                        int accountNumberRequired = ((Integer)parms[5]).intValue();
                        if (0 == accountNumberRequired) {
                            bAccountNumberRequired = false;
                        }
                        else {
                            bAccountNumberRequired = true;
                        }
                    }
                    
                    // Dial parameters are: 1 unique id, 2 name, 3 entry type, 4 call type, 5
                    // account-number flag, 6 account number.
                    String uniqueId = new String((byte []) parms[1]);
                    String name = new String((byte []) parms[2]);
                    String entryType = new String((byte [])parms[3]);
                    String callType = new String((byte []) parms[4]);
                    // The account number is read whatever the flag is, so a dial request needs all
                    // seven elements even when no account number is required.
                    String accountnumber = new String((byte []) parms[6]);
                    // The flag and account number go to the agent together, and the agent decides
                    // whether the number is used.
                    results = AddrBookAgent.getInstance().dialEntry(uniqueId, name, entryType, 
                                                                    callType, bAccountNumberRequired, 
                                                                    accountnumber);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DIALENTRY command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_ADDMULTISITEENTRY)
                {
                    try { Assert.test(parms.length > 1); } catch (Exception e) { System.out.println(e.toString()); }
                    String strEntry = new String((byte []) parms[1]);
                    // A null original name together with false marks a new multi-site entry,
                    // unlike the edit branch, which passes the old meeting name and true.
                    results = AddrBookAgent.getInstance().saveMultiSiteEntry( strEntry, null, false);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_ADDMULTISITEENTRY command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_EDITMULTISITEENTRY)
                {
                    try { Assert.test(parms.length > 2); } catch (Exception e) { System.out.println(e.toString()); }

                    String strEntry = new String((byte []) parms[1]);
                    String strOrigMeetingName = new String((byte []) parms[2]);
                    // Passing the old meeting name with true tells the same agent method to update
                    // an existing entry instead of adding one.
                    results = AddrBookAgent.getInstance().saveMultiSiteEntry( strEntry, strOrigMeetingName, true);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_EDITMULTISITEENTRY sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_GETMAXSPEED)
                {
                    try { Assert.test(parms.length > 3); } catch (Exception e) { System.out.println(e.toString()); }

                    int nEntries = ((Integer)parms[1]).intValue();
                    int nIP = ((Integer)parms[2]).intValue();
                    int nVoice = ((Integer)parms[3]).intValue();
                    // The three Integers are passed straight to the agent, which computes the
                    // speed from the entry, IP and voice counts.
                    results = AddrBookAgent.getInstance().getMultiSiteMaxSpeed( nEntries, nIP, nVoice);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_GETMAXSPEED sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_ADDCATEGORY)
                {
                    try { Assert.test(parms.length > 1); } catch (Exception e) { System.out.println(e.toString()); }
                    String strCategory = new String((byte []) parms[1]);
                    // The category name is the only argument; whatever the agent returns becomes
                    // the reply.
                    results = AddrBookAgent.getInstance().addCategory( strCategory);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_ADDCATEGORY sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_DELETECATEGORY)
                {
                    try { Assert.test(parms.length > 2); } catch (Exception e) { System.out.println(e.toString()); }

                    String strCategory = new String((byte []) parms[1]);
                    boolean bConfirmed = false;
                    // Same flag encoding as the dial sub-command: a Boolean when embedded,
                    // otherwise a nonzero Integer means confirmed.
                    if (SystemConstraint.checkRunningEmbedded()) {
                        bConfirmed = ((Boolean)parms[2]).booleanValue();
                    }
                    else {
                        int iConfirmed = ((Integer)parms[2]).intValue();
                        if (0 == iConfirmed) {
                            bConfirmed = false;
                        }
                        else {
                            bConfirmed = true;
                        }
                    }
                    // The confirmation flag is passed on with the category name, and how an
                    // unconfirmed request is handled is up to the agent.
                    results = AddrBookAgent.getInstance().deleteCategory( strCategory, bConfirmed);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DELETECATEGORY sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_GETCATEGORYLIST)
                {
                    try { Assert.test(parms.length > 0); } catch (Exception e) { System.out.println(e.toString()); }
                    
                    boolean bSpecificScreen = isTrue( parms[ 2]);

                    // parms[1] holds the screen name, and parms[2] holds the flag that says
                    // whether only that screen's categories are wanted.
                    String strScreen = new String((byte []) parms[1]);

                    // Same flag encoding again: a Boolean when embedded, otherwise any nonzero
                    // Integer is true.
                    if (SystemConstraint.checkRunningEmbedded()) {
                        bSpecificScreen = ((Boolean)parms[2]).booleanValue();
                    }
                    else {
                        int specificScreen = ((Integer)parms[2]).intValue();
                        if (0 == specificScreen) {
                            bSpecificScreen = false;
                        }
                        else {
                            bSpecificScreen = true;
                        }
                    }
                    
                    results = AddrBookAgent.getInstance().getCategoryList( strScreen, bSpecificScreen);
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_GETCATEGORYLIST sub-command: String returned to the C world is " + results);
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_DOWNLOADDIRECTORY)
                {
                    String strPassword = null;
                    String strUserName = null;
                    
                    // The count includes the sub-command at parms[0], so a length of three or more
                    // means parms[2] holds a password.
                    int paramCnt = parms.length;
                    // The user name is always read, so a request with only the sub-command fails
                    // on indexing and gets the "false" reply.
                    strUserName = new String((byte [])parms[1]);
                    try { Assert.test( null != strUserName ); } catch (Exception e) { System.out.println(e.toString()); }
                    
                    // The password is optional; without parms[2], an empty password is passed on.
                    if (paramCnt > 2)
                    {
                        strPassword = new String((byte [])parms[2]);
                        try { Assert.test( null != strPassword ); } catch (Exception e) { System.out.println(e.toString()); }
                    }

                    // Null only when the password element was absent, giving a two-element request
                    // an empty password.
                    if (null == strPassword) {
                        strPassword = "";
                    }

                    results = AddrBookAgent.getInstance().downloadDirectory( strUserName, strPassword);
                    // Unlike the other traces, this one leaves out the result text.
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DOWNLOADDIRECTORY sub-command.");
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_GETMAXENTRYPERMITTED)
                {
                    // Takes no parameters beyond the sub-command; the agent's reply is returned as
                    // it is.
                    results = AddrBookAgent.getInstance().getMaxNumEntryPermitted();
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_IMPORTDIRECTORY_AS_CSV)
                {
                    // No parameters are read; the import reads nothing from the request.
                    results = AddrBookAgent.getInstance().importDirectoryAsCSV();
                }
                else if (subcmd == AddrBookAgent.ADDRBOOK_COMMAND_EXPORTDIRECTORY_AS_ABK)
                {
                    // The path is read from parms[2]; parms[1] is not read by this sub-command.
                    String sPath = new String((byte [])parms[2]);
                    // The agent receives the path decoded from bytes with the default charset and
                    // writes the export there.
                    results = AddrBookAgent.getInstance().exportDirectoryAsABK(sPath);
                }
                else if ( subcmd == AddrBookAgent.ADDRBOOK_COMMAND_GETYAHOODSSTATE)
                {
                    // Reads no parameters; the agent's state string is the reply.
                    results = AddrBookAgent.getInstance().getYahooDSState();
                }
                else if ( subcmd == AddrBookAgent.ADDRBOOK_COMMAND_GETMICROSOFTLCSDSSTATE)
                {
                    // Also reads no parameters and returns the agent's state string.
                    results = AddrBookAgent.getInstance().getMicrosoftLCSDSState();
                }
                else if ( subcmd == AddrBookAgent.ADDRBOOK_COMMAND_UPDATEENTRY)
                {
                    // parms[1] must be an Integer, because it is unboxed directly.
                    int cmdType = (Integer)parms[1];
                    String entryString = new String((byte [])parms[2]);
                    // This overload takes a numeric command type and a single entry string, unlike
                    // the two-string updateEntry used by the edit sub-command.
                    results = AddrBookAgent.getInstance().updateEntry( cmdType, entryString );
                    Trace.traceDebug(DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_UPDATEENTRY sub-command: String returned to the C world is " + results);
                }
                else
                {
                    // An unknown sub-command leaves the result empty, and it is sent back as a
                    // single space.
                    Trace.traceError(DEBUG_OUTPUT, "ERROR: bad ADDRBOOK_ sub-command: " + subcmd + " received");
                }
            }

            // A null or empty result is replaced by a single space, so the caller always receives
            // a non-empty byte array.
            if ((results == null) || (results.length() == 0))
            {
                // Logged with this handler as the trace source, so an empty reply from any
                // sub-command can be traced to the address book handler.
                Trace.traceError(this, "Invalid Result");
                // One space keeps the byte array at length one, so the reply is never empty.
                results = " ";
            }

            if (null != results)
            {
                byte[] resultBytes = results.getBytes();
                // The reply always travels as one byte array wrapped in a one-element Object
                // array.
                setResults(new Object[] { resultBytes });
            }
            else
            {
                setResults(null);
            }
            
        }
        catch (Throwable t) 
        {
            // Any failure, including missing or mistyped parameters, is reported to the caller as
            // the bytes of "false" instead of propagating.
            Trace.traceError("caught exception: " + t.getMessage());
            // The stack trace goes to standard error, besides the traced message.
            t.printStackTrace();
            // "false" is the only reply for a thrown error, so the caller cannot tell which
            // parameter or agent call failed.
            results = Boolean.valueOf(false).toString();
            byte[] resultBytes = results.getBytes();
            // The error reply takes the same one-element byte array path as a normal result.
            setResults(new Object[] { resultBytes });
        }
    }
    
    /**
     * Accepts either encoding of a flag. A Boolean gives its own value, and an Integer is true
     * when nonzero. Null or any other type gives false.
     */
    protected boolean isTrue( Object objParam)
    {
        boolean bResult = false;
        if ( null != objParam)
        {
            try
            {
                // The Boolean cast is tried first; a ClassCastException moves on to the Integer
                // form.
                bResult = ((Boolean)objParam).booleanValue();
            }
            catch ( ClassCastException ex)
            {
                try
                {
                    // For example, Integer 2 gives true and Integer 0 leaves the result false.
                    int nTemp = ((Integer)objParam).intValue();
                    if ( 0 != nTemp)
                    {
                        bResult = true;
                    }
                }
                catch ( ClassCastException ex2)
                {
                }
            }
        }
        // Stays false for null, a zero Integer, or any type that is neither Boolean nor Integer.
        return bResult;
    }
}
