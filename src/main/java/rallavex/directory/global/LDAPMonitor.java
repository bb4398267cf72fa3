/*
 * Runs one background loop that handles LDAP search requests for the global directory one at a
 * time. Callers hand LDAPEventInfo objects to post, which appends them to a queue and wakes the
 * loop with notifyAll. The loop blocks in goToWaitState while the queue is empty. dispatch then
 * takes the head request, marks it as the current working event and passes it to
 * performLDAPOperation, which routes it by event code to a handler that calls performLDAPSearch on
 * directory service 4. The current event is a static field, so every instance and the static
 * getCurrentWorkingEvent share it.
 */
package rallavex.directory.global;

import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

// helper class for Global Directory LDAP Search module
final class LDAPMonitor implements Runnable
{
    private static int count = 0;
    /**
     * Holds pending requests in arrival order. The same object is the monitor that post,
     * setWorking and goToWaitState lock, wait and notify on, so it must stay the same instance
     * while the loop runs.
     */
    private PVector m_vLDAPEventQueue = new PVector();
    /**
     * Holds the request being served, or null when idle. It is static, so all LDAPMonitor
     * instances share it. run only dispatches while it is null, and performLDAPOperation sets it
     * back to null once the handler returns.
     */
    private static LDAPEventInfo m_currentWorkingLDAPEvent = null;
	/**
	 * This constant is false, so the while condition in run is always true and the loop ends only
	 * when a Throwable escapes it.
	 */
	private static final boolean TEST_MODULE_ON = false;
    private static final boolean DEBUG_OUTPUT = false;

    public LDAPMonitor()
    {
    }
    //this thread is always running
    public void run()
    {
        try
        {
            while (!TEST_MODULE_ON)
            {
                // Blocks until post or setWorking notifies, but returns at once when requests are
                // already queued, so a request posted during the previous search is not missed.
                goToWaitState(-1);

                // only if no worker thread is working
                if (m_currentWorkingLDAPEvent == null)
                {
                    // dispatch runs the request on this same thread, so the next wait starts only
                    // after the search and any callback have finished.
                    dispatch();
                }
            }
        }
        catch (Throwable e)
        {
            // Any Throwable ends the loop for good and is only traced, so this thread serves no
            // further queued requests.
            Trace.traceError(this, "run() : exception occured = " + e.getMessage());
        }
    }

    /**
     * Writes the shared static current event directly. A non-null value makes run skip dispatch
     * until performLDAPOperation clears it.
     */
    public void setLDAPEventInfoObject(LDAPEventInfo ldapEventInfo)
    {
        m_currentWorkingLDAPEvent = ldapEventInfo;
    }
    //post request to a queue
    public void post(LDAPEventInfo ldapEventInfo)
    {
        // A null request is dropped without any trace.
        if (ldapEventInfo != null)
        {
            synchronized (m_vLDAPEventQueue)
            {
            // The duplicate check and the add happen under one lock, so two callers cannot both
            // queue the same event code. exists matches on event code only, so a second event-0
            // search with a different search string is not queued while an event-0 request is
            // waiting.
            if (!exists(ldapEventInfo))
            {
                if (m_vLDAPEventQueue != null)
                {
                    try
                    {
                        // Java allows re-entering a monitor the thread already holds. notifyAll
                        // must run while holding the queue's monitor, or it throws
                        // IllegalMonitorStateException.
                        synchronized (m_vLDAPEventQueue)
                        {
                            m_vLDAPEventQueue.add(ldapEventInfo);
                            m_vLDAPEventQueue.notifyAll();
                        }
                    }
                    catch (IllegalMonitorStateException e)
                    {
                        Trace.traceError(this, "post() : Exception e = " + e.getMessage());
                    }
                }
            }
            else
            {
                //same event already queued, just wake the waiting thread
                setWorking();
            }
            }
        }
    }
    //if there are request in queue then grab the request and try to service it. 
    private void dispatch()
    {
        if ((m_vLDAPEventQueue != null) && (m_vLDAPEventQueue.size() > 0))
        {
            // The oldest request is taken first. It becomes the current working event before it is
            // removed, so getCurrentWorkingEvent reports it for the whole search.
            LDAPEventInfo ldapEventInfo = (LDAPEventInfo)m_vLDAPEventQueue.get(0);

            if (ldapEventInfo != null)
            {
                m_currentWorkingLDAPEvent = ldapEventInfo;
                m_vLDAPEventQueue.removeElementAt(0);

                // Runs on the monitor thread itself. performLDAPOperation clears
                // m_currentWorkingLDAPEvent when it returns normally.
                performLDAPOperation(m_currentWorkingLDAPEvent);
            }
        }
    }
    //is the LDAP operation already present in the queue
    private boolean exists(LDAPEventInfo ldapEventInfo)
    {
        // Returns true for a null request, so post treats it as already present. Otherwise it
        // returns true only when a queued entry has the same event code, and false for an empty
        // queue.
        boolean bExists = false;

        if (ldapEventInfo != null)
        {
            if ((m_vLDAPEventQueue != null) && (m_vLDAPEventQueue.size() > 0))
            {
                LDAPEventInfo eventInfo = null;

                for (int i = 0; i < m_vLDAPEventQueue.size(); i++)
                {
                    eventInfo = (LDAPEventInfo)m_vLDAPEventQueue.get(i);

                    // Compares only the int event code, not the search string, uid, group name or
                    // callback.
                    if ((eventInfo != null) && (eventInfo.getLDAPEvent() == ldapEventInfo.getLDAPEvent()))
                    {
                        return true;
                    }
                }
            }
        }
        else
        {
            return true;
        }

        return bExists;
    }
    //based on request event "LDAPEventInfo" , take appropriate steps
    protected void performLDAPOperation(LDAPEventInfo ldapEventInfo)
    {
        try
        {
            if (ldapEventInfo != null)
            {
                // Code 0 runs handleSearchEvent, the only path that can post a callback. Code 1
                // runs handleGroupNameSearch and code 2 runs handleGroupMemberSearch. Any other
                // code does nothing but still clears the current event.
                int ldapEvent = ldapEventInfo.getLDAPEvent();

                Trace.traceDebug(this, "performLDAPOperation() : Event = " + ldapEventInfo.getLDAPEventString(ldapEvent));

                switch (ldapEvent)
                {
                    case 0 :
                    handleSearchEvent(ldapEventInfo);

                    break;

                    case 1 :
                    handleGroupNameSearch(ldapEventInfo);

                    break;

                    case 2 :
                    handleGroupMemberSearch(ldapEventInfo);

                    break;

                    default :
                    break;
                }

                // Clearing the current event lets run dispatch the next request. Each handler
                // catches its own exceptions, so a failed search still reaches this line.
                m_currentWorkingLDAPEvent = null;
            }
        }
        catch (Exception ex)
        {
            Trace.traceError(this, "performLDAPOperation() : ex = " + ex.toString());
        }
    }

    /**
     * Returns the event code being served, or -1 when the monitor is idle.
     */
    public static int getCurrentWorkingEvent()
    {
        int res = -1;

        // Reads the shared field once into a local, so the null check and the getLDAPEvent calls
        // use the same object even if the monitor thread clears the field meanwhile.
        LDAPEventInfo currentEvent = m_currentWorkingLDAPEvent;
        if (currentEvent != null)
        {
            Trace.traceDebug("getCurrentWorkingEvent() : event = " + currentEvent.getLDAPEventString(currentEvent.getLDAPEvent()));

            return currentEvent.getLDAPEvent();
        }

        return res;
    }
    //this method causes the thread to go in to wait state
    private void goToWaitState(int waitTime)
    {
        // The size check and the wait share the lock with post's add and notifyAll, so a request
        // added after the check still wakes this thread. An interrupt is traced and the method
        // returns. A wakeup with nothing queued is harmless because dispatch checks the size
        // again.
        synchronized (m_vLDAPEventQueue)
        {
            try
            {
                if (m_vLDAPEventQueue.size() == 0)
                {
                    m_vLDAPEventQueue.wait();
                }
            }
            catch (InterruptedException e)
            {
                Trace.traceError(this, "goToWaitState() : exception = " + e.toString());
            }
        }
    }

    private void handleSearchEvent(LDAPEventInfo ldapEventInfo)
    {
        try
        {
            if (ldapEventInfo != null)
            {
                boolean bCallBack = false;

                int ldapEvent = ldapEventInfo.getLDAPEvent();
                int searchType = ldapEventInfo.getLDAPSearchType();
                String callBack = ldapEventInfo.getCallBackFuncConstant();
                String searchString = ldapEventInfo.getLDAPSearchString();
                String uid = ldapEventInfo.getLDAPUid();
                String groupName = ldapEventInfo.getLDAPGroupName();
                String xmppJID = ldapEventInfo.getXMPPJID();
                int sourceType = ldapEventInfo.getSourceType();

                DirectoryEntry directoryEntry = ldapEventInfo.getLDAPDirectoryEntry();

                // Service 4 is cast to LDAPGlobalDirectory. performLDAPSearch receives null as its
                // third argument and false as its last.
                DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);

                int subEntryType = 4;
                if ((xmppJID != null) && (xmppJID.length() > 0))
                {
                    subEntryType = 10;
                }

                // A callback is posted only for a non-empty callback constant, and only after the
                // performLDAPSearch call has returned.
                if ((callBack != null) && (callBack.length() > 0))
                {
                    bCallBack = true;
                }

                ((LDAPGlobalDirectory)ds).performLDAPSearch(ldapEvent, searchType, null, uid, 
                                                            searchString, xmppJID, groupName, 
                                                            directoryEntry, sourceType, false);

                if (bCallBack)
                {
                    postCallBackMsg(callBack, ldapEventInfo);
                }
            }
        }
        catch (Exception ex)
        {
            // Errors are only traced. The request is not retried and no callback is posted.
            Trace.traceError(this, "handleSearchEvent() : ex = " + ex.toString());
        }
    }

    private void handleGroupNameSearch(LDAPEventInfo ldapEventInfo)
    {
        try
        {
            if (ldapEventInfo != null)
            {
                int ldapEvent = ldapEventInfo.getLDAPEvent();
                int searchType = ldapEventInfo.getLDAPSearchType();
                String callBack = ldapEventInfo.getCallBackFuncConstant();
                String searchString = ldapEventInfo.getLDAPSearchString();
                String uid = ldapEventInfo.getLDAPUid();
                String groupName = ldapEventInfo.getLDAPGroupName();
                String xmppJID = ldapEventInfo.getXMPPJID();
                DirectoryEntry directoryEntry = ldapEventInfo.getLDAPDirectoryEntry();
                int sourceType = ldapEventInfo.getSourceType();

                // Makes the same performLDAPSearch call as handleSearchEvent, for event 1, but
                // never posts a callback.
                DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);

                int subEntryType = 4;
                if ((xmppJID != null) && (xmppJID.length() > 0))
                {
                    subEntryType = 10;
                }

                ((LDAPGlobalDirectory)ds).performLDAPSearch(ldapEvent, searchType, null, uid, 
                                                            searchString, xmppJID, groupName, 
                                                            directoryEntry, sourceType, false);
            }
        }
        catch (Exception ex)
        {
            Trace.traceError(this, "handleGroupNameSearch() : ex = " + ex.toString());
        }
    }

    private void handleGroupMemberSearch(LDAPEventInfo ldapEventInfo)
    {
        try
        {
            if (ldapEventInfo != null)
            {
                int ldapEvent = ldapEventInfo.getLDAPEvent();
                int searchType = ldapEventInfo.getLDAPSearchType();
                String callBack = ldapEventInfo.getCallBackFuncConstant();
                String searchString = ldapEventInfo.getLDAPSearchString();
                String uid = ldapEventInfo.getLDAPUid();
                String groupName = ldapEventInfo.getLDAPGroupName();
                String xmppJID = ldapEventInfo.getXMPPJID();
                DirectoryEntry directoryEntry = ldapEventInfo.getLDAPDirectoryEntry();
                int sourceType = ldapEventInfo.getSourceType();

                // Makes the same performLDAPSearch call for event 2, again with no callback.
                DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);
                int subEntryType = 4;
                if ((xmppJID != null) && (xmppJID.length() > 0))
                {
                    subEntryType = 10;
                }

                ((LDAPGlobalDirectory)ds).performLDAPSearch(ldapEvent, searchType, null, uid, 
                                                            searchString, xmppJID, groupName, 
                                                            directoryEntry, sourceType, false);
            }
        }
        catch (Exception ex)
        {
            Trace.traceError(this, "handleGroupMemberSearch() : ex = " + ex.toString());
        }
    }

    private void postCallBackMsg(String callBack, LDAPEventInfo ldapEventInfo)
    {
        // Does nothing for an empty or null callback or a null request.
        if ((callBack != null) && (callBack.length() > 0) && (ldapEventInfo != null))
        {
            Message messageNew = null;
            String uniqueId = null;
            int ldapEvent = ldapEventInfo.getLDAPEvent();
            int searchType = ldapEventInfo.getLDAPSearchType();
            String searchString = ldapEventInfo.getLDAPSearchString();
            String uid = ldapEventInfo.getLDAPUid();
            String groupName = ldapEventInfo.getLDAPGroupName();
            String xmppJID = ldapEventInfo.getXMPPJID();
            DirectoryEntry directoryEntry = ldapEventInfo.getLDAPDirectoryEntry();

            DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);
            // These defaults are reported unless a branch overrides them: entry type 1, and
            // sub-entry type 4, or 10 when the request has a non-empty XMPP JID.
            int entryType = 1;
            int subEntryType = 4;
            if ((xmppJID != null) && (xmppJID.length() > 0))
            {
                subEntryType = 10;
            }

            // Copies the id and both types from the request's own directory entry. With no entry,
            // uniqueId stays null and the defaults are sent.
            if (callBack.equals("DIAL_LDAP_ENTRY"))
            {
                if (directoryEntry != null)
                {
                    uniqueId = directoryEntry.getUniqueID();
                    entryType = directoryEntry.getEntryType();
                    subEntryType = directoryEntry.getSubEntryType();
                }
            }
            else if (callBack.equals("DIAL_LDAP_ENTRY_IN_MP_SITE") ||
                     callBack.equals("DIAL_LDAP_ENTRY_IN_SPEED_DIAL_LIST"))
            {
                PVector ldapEntries = null;

                // Only sub-entry type 4 (no JID) is handled: if service 4 holds any entries, the
                // request's uid becomes the id. With a JID such as "a@b", subEntryType is 10, no
                // case matches, and the message carries a null id with types "1" and "10".
                switch (subEntryType)
                {
                    case 4 :
                    ldapEntries = ((LDAPGlobalDirectory)ds).getEntries(null, null);

                    if ((ldapEntries != null) && (ldapEntries.size() > 0))
                    {
                        uniqueId = uid;
                    }

                    break;
                }
                
            }
            else if (callBack.equals("LOOKUP_COMMON_NAME"))
            {
                PVector ldapEntries = ((LDAPGlobalDirectory)ds).getEntries(null, null);

                if ((ldapEntries != null) && (ldapEntries.size() > 0))
                {
                    // Only the first entry and its first LDAPEntryInfo are used. The entry must be
                    // an LDAPGlobalDirectoryEntry for the cast to succeed.
                    directoryEntry = (DirectoryEntry)ldapEntries.get(0);

                    if (directoryEntry != null)
                    {
                        LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry)directoryEntry).getLDAPEntryInfoValue(0);
                        uniqueId = ldapEntryInfo.getXMPPJID();

                        String originalName = directoryEntry.getOriginalName();

                        String[] info = 
                        {
                            callBack, uniqueId, originalName
                        };
                        // Builds a three-field message: callback, XMPP JID and original name.
                        messageNew = MessageFactory.getInstance().getMessage(2, 9, info);

                        MessageRegistrar.getInstance().post(messageNew);
                        ((LDAPGlobalDirectory)ds).clearEntriesFromLDAPServerList(true);
                    }
                }
				
                // This branch always returns here, so the four-field message below is never sent
                // for LOOKUP_COMMON_NAME. When there are no entries, nothing is posted at all.
                return;
            }

            // The four fields, in order, are the callback, the unique id (possibly null), and the
            // entry type and sub-entry type as decimal strings.
            String[] info = 
            {
                callBack, uniqueId, String.valueOf(entryType), String.valueOf(subEntryType)
            };
            messageNew = MessageFactory.getInstance().getMessage(2, 9, info);

            MessageRegistrar.getInstance().post(messageNew);
        }
    }

    /**
     * Wakes the monitor thread without queuing anything. Nothing happens when the queue is empty.
     */
    public void setWorking()
    {
        // notify the wait
        try
        {
            if (m_vLDAPEventQueue.size() > 0)
            {
                // notifyAll needs the queue's monitor held, which is why it sits inside this
                // block.
                synchronized (m_vLDAPEventQueue)
                {
                    m_vLDAPEventQueue.notifyAll();
                }
            }
        }
        catch (IllegalMonitorStateException e)
        {
            Trace.traceError(this, "setWorking() : Exception e = " + e.getMessage());
        }
    }
}
