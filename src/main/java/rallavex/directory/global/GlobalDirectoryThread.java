/*
 * Runs one background worker thread that talks to one or more global directory servers over TCP
 * port 3601, using a line-based text protocol of request keywords and backslash-separated fields.
 * Callers post RequestForService objects into a shared queue, where a second request of the same
 * type for the same server URL is dropped. The run loop moves each server through connect,
 * password login and site registration (states 1, 2 and 3), then drains the queue, sending each
 * request and reading the reply its type calls for. Reply records become GDSGlobalDirectoryEntry
 * objects that are added to or removed from the server's global list, and changed entries are held
 * in a shared cache. When backup is enabled, a per-server backup file is written, patched from
 * that cache, and read back to fill an empty list while no server answers. The worker sleeps on
 * its own monitor, and setWorking, which post calls after queuing, wakes it.
 */
package rallavex.directory.global;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.directory.SiteInfoList;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.util.BigBadMama;
import rallavex.util.NotificationToParse;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Singleton worker: getInstance creates the only instance, and the constructor starts the thread
 * at once. So run is already looping before setGlobalService or setWorking are called, and it
 * parks in goToWaitState until both have happened. All waiting and notifying use this object's
 * monitor, which is also the lock post takes while it touches the queue.
 */
public final class GlobalDirectoryThread extends Thread
{
    /**
     * Each RFS_ code does two jobs: it is the m_type of a RequestForService, and it is the index
     * of that request's wire prefix in REQUESTS. The constants and the array entries must
     * therefore stay in the same order. For example, send finds STAT requests by testing the text
     * against REQUESTS[RFS_STAT].
     */
    private static final int RFS_PVAL       = 0;
    private static final int RFS_SITEREG    = 1;
    private static final int RFS_GET        = 2;
    private static final int RFS_PREV      = 3;
    private static final int RFS_NEXT      = 4;
    private static final int RFS_STAT       = 5;
    private static final int RFS_ADSRCH     = 6;
    private static final int RFS_NMSRCH     = 7;
    private static final int RFS_BSRCH      = 8;
    private static final int RFS_GETSITE    = 9;
    private static final int RFS_RECONNECT  = 10;
    private static final int RFS_UNREGISTER = 11;
    private static final int RFS_GETALL     = 12;
    private static final int RFS_GETCHANGES = 13;
    private static final int RFS_WRITEBACKUPFILE = 14;
    private static final int RFS_POPULATEFROMBACKUP = 15;

    /**
     * Most prefixes end in a space because an argument is appended to them, for example "GET " +
     * "5000  ". PVAL and SITEREG are written by login and register themselves. RECONNECT,
     * UNREGISTER, WRITEBACKUPFILE and POPULATEFROMBACKUP are on dispatch's exclusion list, so they
     * act only as in-process commands and are not sent by dispatch.
     */
    private static final String[] REQUESTS =
    {    "PVAL ",
         "SITEREG ",
         "GET ",
         "PREV ", 
         "NEXT ",
         "STAT ",
         "ADSRCH ",
         "NMSRCH ",
         "BSRCH ",
         "GETSITE ",
         "RECONNECT",
         "UNREGISTER",
         "GETALL ",
         "GETCHANGES ",
         "WRITEBACKUPFILE",
         "POPULATEFROMBACKUP"
    };

    // replies
    private static final String RESP_AUTHORIZED     = "AUTHORIZED";
    /**
     * login treats any reply containing this text as a rejected password, and it tests for it
     * before it tests for RESP_AUTHORIZED.
     */
    private static final String RESP_NOT_AUTHORIZED = "INVALID";
    /**
     * registerNormal accepts a SITEREG reply only if this text appears somewhere in it, not
     * necessarily at the start.
     */
    private static final String RESP_REG_CONFIRM    = "REGCONFIRM/2";
    private static final String RESP_MATCH          = "MATCH";
    /**
     * For ADSRCH and GETSITE replies, dispatch compares the whole reply line with this value,
     * ignoring case. Anything else is logged as a match.
     */
    private static final String RESP_NOMATCH        = "NOMATCH";
    /**
     * dispatch trims a STAT reply and checks that it starts with this text. Either way, the result
     * is only logged.
     */
    private static final String RESP_STATUS         = "ack";

    // response prefixes
    private static final String GDS_EOB_TAG         = "eob:";
    /**
     * The timestamp line sits next to last in a batch. populateGlobalList keeps the text after its
     * last ':' and later sends it with GETCHANGES. GDS_EOB_TAG ends a batch, and receiveString
     * returns it as a made-up result on timeout or I/O failure so that callers reading lines stop.
     */
    private static final String GDS_TIMESTAMP       = "timestamp:";
    /**
     * checkForInstuctions treats a reply line that starts with this text as carrying an
     * instruction, which it takes from after the last ':'.
     */
    private static final String GDS_INSTRUCT        = "instruct";
    /**
     * The only instruction dispatchGDSInstructions acts on. It makes the next list request a
     * GETALL and forces a full rewrite of the backup file.
     */
    private static final String GDS_GETALL_INSTRUCT = "GETALL";
    
    /**
     * Field separator for the registration string and for entry records. getRegistrationString
     * turns any backslash in the system name into a space so that the name stays a single field.
     */
    private static final char ATTRB_TOKEN = '\\';
    
    private static boolean  ms_bWaitTillBoot    = true;
    /**
     * Set true only for the length of unRegister's farewell SITEREG, so that getRegistrationString
     * reports "NO" for the power-up registration field in that message.
     */
    private static boolean  ms_bUnRegister = false;
    /**
     * Gate for the inner serving loop in run. setWorking sets it, and post sets it to true every
     * time it queues a request. handleError does nothing while it is false.
     */
    private boolean         m_bRun              = false;
    /**
     * Set by getCachedEntryStrings when the cache adds or changes a line, or takes a line out of
     * the file contents. updateBackupFile writes the file only when it is true and then clears it
     * whatever happened.
     */
    private boolean         m_bRewrite          = false;
    /**
     * Server URL read from the first line of a backup file. readGABEntriesFromFile and
     * populateGlobalList compare it with the current server URL to decide whether the file belongs
     * to this server or must be rewritten.
     */
    private static String   ms_gabServerName    = null;
    
    /**
     * Static, but assigned through the instance method setGlobalService. Every cast to
     * RallavexGlobalDirectory in this class relies on the object held here being of that type, and
     * run waits while it is null.
     */
    private static DirectoryService ms_globalDirectoryService = null;//instance of GlobalDirectory that owns this thread.
    
    private static GlobalDirectoryThread ms_instance = null;

    private static final int MAX_NUM_FAILURE = 3;
    /**
     * receiveString and receiveString2 also read this value back from the socket and use it as
     * their polling deadline. Both receiveStringArray methods raise it to 60000 while they read
     * and put it back in their finally blocks.
     */
    private static final int SOCKET_IO_TIME = (30*1000);    // time to wait for socket IO operations
       
    /**
     * connect always opens the socket to this port, on the host returned by getServerUrl.
     */
    private static final int PORT = 3601;
    /**
     * Count sent with GET to legacy servers and with NEXT and PREV. A server still in its
     * first-time state is asked with GET 1 instead.
     */
    private static final int BATCHSIZE = 5000;
    /**
     * The cache must hold at least this many entries before updateBackupFile patches a backup
     * file. getCachedEntryStrings uses the same threshold unless its caller forces it.
     */
    public static final int MAX_CACHED_ENTRY_SIZE = 200;
    /**
     * Only incremented and traced by writeBackupFileFromCache.
     */
    private static int ms_iBackupFileUpdateCount = 0;
    
    /**
     * Index into the service's server list of the server that run is serving. setNextServer
     * changes it, and unRegister resets it to 0 because removing a server shifts the positions of
     * the ones after it.
     */
    private int m_currentServerID = 0;
    /**
     * Pending requests in posting order. post appends under this object's lock and drops
     * duplicates. dispatch walks a clone and removes each element from this vector before handling
     * it, so a request posted while dispatch is running waits for the next pass.
     */
    private Vector      m_requestQueue      = new Vector();

    /**
     * Entries added, changed or deleted since GETALL succeeded, collected by
     * updateCachedEntryList. For a non-legacy server only the newest entry per unique id is kept.
     * getCachedEntryStrings removes one server's entries when it turns them into backup-file
     * lines.
     */
    private PVector m_vCachedEntryList = new PVector();
    
    // parser
    NotificationToParse m_rp = new NotificationToParse(new byte[1], new byte[] { '\\' });
    
    //Debug flag to output directory info
    private final static boolean DEBUG_OUTPUT=false;
    /**
     * This is false at compile time, so printRequestQueue and currentStateTrace produce no output.
     */
    private final static boolean DEBUG_STATE_OUTPUT=false;
    /**
     * Set when a GETALL instruction is dispatched. It makes populateGlobalList rewrite the whole
     * backup file instead of patching it, and populateGlobalList's finally block clears it.
     */
    private boolean m_forceFileWrite = false;
    
    //To check whether GETALL command is under processing
    private static boolean m_bGetAllCMD = false;
    
    /****************************************************************************************/
    
    // constructor
    protected GlobalDirectoryThread ()
    {
        // Names the thread and then starts it. The worker therefore exists as soon as getInstance
        // first returns.
        super( "GDS Thread" );
        
        // create worker thread
        start();
    }
    
    /**
     * Synchronized on the class, so two first calls at the same moment still create only one
     * thread.
     */
    public static synchronized GlobalDirectoryThread getInstance ()
    {
        if ( ms_instance == null )
            ms_instance = new GlobalDirectoryThread();
        
        return ms_instance;
    }
   
    /****************************************************************************************/
    
    private static final String getConfigVar( String config )
    {
        // Turns a missing configuration value into "" so that callers can call length, equals or
        // charAt(0) after a length check without testing for null. An empty result therefore means
        // the key is unset or empty.
        String rtrn = ConfigurationManager.getInstance().getConfigVar(config);
        if (rtrn!=null)
            return rtrn;
        else 
            return "";
     }
   
    /**
     * run stays parked while this is null. Setting it does not notify the worker, so the worker
     * only picks up the new value after a later setWorking or post.
     */
    public void setGlobalService(DirectoryService ds)
    {
        ms_globalDirectoryService = ds;
    }
    
    
    /**
     * Called by run on an embedded system whose LAN port is down. When backup is enabled, every
     * enabled server that was not already filled from backup and whose global list is empty gets
     * its list loaded from its backup file. The server list is walked by index from 0 to
     * getServerListSize.
     */
    private void setListFromFile(){
        
      if(SystemConstraint.checkRunningEmbedded()){
    	  if(!SystemSetting.isLANPortActive() && ms_globalDirectoryService != null &&
      		   ((RallavexGlobalDirectory)ms_globalDirectoryService).isGDSBackupEnabled()) {
       	  RallavexGDSServer gds = null;
       	  int cnt = 0;

       	  if ( (RallavexGlobalDirectory)ms_globalDirectoryService != null )
       	  {
             int size = ((RallavexGlobalDirectory)ms_globalDirectoryService).getServerListSize();

             for ( ; size != cnt ; cnt++ )
             {
                 gds = ((RallavexGlobalDirectory)ms_globalDirectoryService).getServer( cnt ); 

                 if ( gds != null && gds.isEnabled() && !(gds.isGlobalListPopulatedFromBackup()))
                 {
               currentStateTrace("setListFromFile", gds);
               
               // Only empty lists are loaded, so backup data never replaces entries already in
               // memory. populateListFromFile checks the same thing again before it reads the
               // file.
               if(gds.getGlobalList()==null || gds.getGlobalList().size()==0)
               {
            	   Trace.traceDebug(this,"setListFromFile() : Calling populateListFromFile()");
            	   populateListFromFile(gds);
               }
            }
         }
       	  }
       }
       }
      
    }
    
    
    /**
     * Lowers the priority, waits up to 5 s, then loops forever. On an embedded system whose LAN
     * port is down, it tries a backup load once a second. Otherwise it waits for m_bRun, then
     * serves one server per pass of the inner loop. A Throwable breaks out of the inner loop only,
     * so the outer loop goes back to its waits instead of ending the thread.
     */
    public void run()
    {
        String reason = null;
        RallavexGDSServer gds = null;
                
        setPriority( Thread.MIN_PRIORITY );
        yield();
        
        reason = "Waiting for the system to come up.";
        // A timed wait, which a notifyAll from setWorking can cut short.
        goToWaitState(null, reason, 5000);
        
        while ( (true) )
        {
            // While the LAN port is inactive on an embedded system, the rest of the loop is
            // skipped and nothing is sent.
            if (SystemConstraint.checkRunningEmbedded()){
                if (!SystemSetting.isLANPortActive()){
                	setListFromFile();
                    reason = "Waiting for lan port to become active.";
                    goToWaitState(null, reason, 1000);
                    continue;
                }          
            }
            
            // After it wakes, m_bRun may still be false. The inner loop is then skipped and the
            // outer loop waits again.
            if ( !m_bRun ){
            	reason = "Waiting for m_bRun to become true.";
            	goToWaitState(null, reason, -1);
            }   
            
            while ( m_bRun )
            {
                // An untimed wait: only a later notifyAll, from setWorking or post, brings the
                // thread back here.
                if (ms_globalDirectoryService==null)
                {
            	  reason = "Waiting for globalDirectoryService to have a value.";
                  goToWaitState(null, reason, -1);                	
                  continue;
                }
                
                // Polls every 5 s until the UI is ready, without touching any server.
                if (!SystemSetting.isUIReady()){
                	reason = "Waiting for the system to come up.";
                	goToWaitState(null, reason, 5000);
                    continue;
                }
                
                // If the index is past the end of the list, gds keeps the server chosen on the
                // previous pass, because the variable is declared outside the loop.
                if(m_currentServerID < ((RallavexGlobalDirectory)ms_globalDirectoryService).getServerListSize()){
                    gds = ((RallavexGlobalDirectory)ms_globalDirectoryService).getServer(m_currentServerID);//gets the server currently being served
                }
                               
                if(gds != null){
                    Trace.traceInfo(this,"run() : Server = " + gds.getServerUrl() + ", state = " + gds.getCurrentState() + " isEnabled = " + gds.isEnabled() + " isServerWaiting = " + gds.isServerWaiting());
                    // Servers that are disabled, or that are waiting on their reconnect timer, are
                    // not moved forward here. The display setting must also be on.
                    if (gds.isEnabled() && isGDSDisplayEnabled() && !gds.isServerWaiting())
                    {
                        currentStateTrace("run", gds);
                        int errorCode = 0;
                        
                        // reconnect tries to connect only in state 0 or -1, so for states 1 and 2
                        // it returns 1 and nothing happens on this pass. From state 0, a chain
                        // that ends with register returning 3 also posts a list request through
                        // getGlobalEntries.
                        switch (gds.getCurrentState())
                        {
                            case 0:
                            case 1:
                            case 2:
                                errorCode = reconnect(gds);
                                if(errorCode == 3){
                                    getGlobalEntries(gds);
                                }
                                break;
                                
                            // A registered server only needs its list requested. getGlobalEntries
                            // posts that request once per server, and states 4 and above fall to
                            // the default and are left alone.
                            case 3:                                
                                getGlobalEntries(gds);
                                break;

                            default:
                                break;
                        }
                    }
                }//end if(server != null)
                
                try
                {
                    // The size is checked again inside the lock before waiting. post adds under
                    // the same lock and then calls notifyAll, so a request that arrives between
                    // the two checks is either seen by the second check or wakes the wait.
                    if ( m_requestQueue.size() == 0 )//go to wait till request queue has some request in it
                    {
                    	reason = "Waiting for dispatch queue to have a request.";
                        synchronized ( this )
                        {
                            if ( m_requestQueue.size() == 0 )
                                goToWaitState(gds,reason, -1);
                        }
                        continue;              
                    }
                    else
                    {                        
                        printRequestQueue();
                        // dispatch handles every queued request, whatever server it targets, not
                        // only requests for gds. When gds is null or waiting to reconnect,
                        // setNextServer looks for another server to serve.
                        if(gds != null && !gds.isServerWaiting()){                                
                            dispatch();
                            
                            // Instructions stored by checkForInstuctions while dispatch ran
                            // populateGlobalList are acted on right after the queue is drained.
                            if (gds.getGDSInstructions() != null)//check if there's any instruction to be processed
                            {
                                dispatchGDSInstructions(gds);//dispatch instructions from GDS
                            }
                        }
                        else // if server is waiting for reconnection or we are in disable state 
                            setNextServer(gds);
                    }

                }
                catch ( Throwable e ) {Trace.traceError(this,"run() : exception occured = " + e.getMessage());break;} // IMPORTANT!!! Must cath any errors here          
            }
        }
    }
    
    /**
     * Debug-only listing of the queue. It does nothing while DEBUG_STATE_OUTPUT is false.
     */
    private void printRequestQueue(){
        if(DEBUG_STATE_OUTPUT){
            if(m_requestQueue != null){
                Trace.traceDebug(this,"printRequestQueue() : Request Queue : ");
                RequestForService currentRequestsInQueue = null;
                for(int i = 0; i < m_requestQueue.size(); i++)
                {
                    currentRequestsInQueue = (RequestForService)m_requestQueue.elementAt(i);
                    Trace.traceDebug(this,i + ". server = " + currentRequestsInQueue.m_gdc.getServerUrl() + " type = " + currentRequestsInQueue.m_type);
                }
            }
            else
                Trace.traceDebug(this,"printRequestQueue() : There is no request in queue.");
        }
    }
    /**
     * Resets the failure count and posts a list request. The isGetCalled flag lets this path post
     * only once per server; other callers of get are not held back by the flag.
     */
    private void getGlobalEntries(RallavexGDSServer gds){
        if(gds != null && gds.isEnabled()){
            gds.setFailureCount(0);              
            if(!gds.isGetCalled()){
                gds.setGetCalled(true);
                get(gds);//calling any other get function should not use this GET functon or it should set m_getCalled to true
            }   
        }
    }
    
    /**
     * Called when the current server cannot be served. It looks for another server that is not
     * waiting and has at least one request in the queue. The outer loop is not stopped by the
     * inner break, so the last server in the list that matches becomes m_currentServerID. If no
     * server qualifies, the thread waits until notified.
     */
    private void setNextServer(RallavexGDSServer gds){        
        boolean foundServerTobeServed = false;
        
        if(m_requestQueue.size() == 0){
            String reason = "Waiting on request que.";
            goToWaitState(gds, reason, -1);
        }
        else if(gds != null && gds.isEnabled()&& isGDSDisplayEnabled()){
            Trace.traceInfo(this,"setNextServer() : " + gds.getServerUrl() + " is server waiting? " + gds.isServerWaiting() + " state = " + gds.getCurrentState());
            if(ms_globalDirectoryService != null && gds.isServerWaiting()){
                int serverListSize =  ((RallavexGlobalDirectory)ms_globalDirectoryService).getServerListSize();
                int thisGDSServerId = gds.getServerId();//save the serverID which is waiting for reconnect-connect time to start
                RallavexGDSServer gdsServer = null;
                int serverId = 0;
                RequestForService currentRequestsInQueue = null;
                //If there is another enabled GDS server that is not waiting on reconnect-connect timer then take that one up to service
                for(serverId = 0 ; serverId < serverListSize; serverId++){
                    gdsServer = ((RallavexGlobalDirectory)ms_globalDirectoryService).getServer(serverId);
                    // The current server is skipped, and so is any server still waiting to
                    // reconnect.
                    if(thisGDSServerId != gdsServer.getServerId() && !gdsServer.isServerWaiting()){
                        //compare setNextServer with servers in queue to make sure the current serverId has service request in queue
                        for(int i = 0; i < m_requestQueue.size(); i++)
                        {
                            currentRequestsInQueue = (RequestForService)m_requestQueue.elementAt(i);
                            if(currentRequestsInQueue.m_gdc.getServerId() == gdsServer.getServerId()){
                                Trace.traceInfo(this,"setNextServer() : will now serve " + gdsServer.getServerUrl());
                                m_currentServerID = serverId;
                                foundServerTobeServed = true;
                                break;
                            }                                
                        }
                    }    
                }
            }
        }
                
        if(!foundServerTobeServed){ 
            String reason= "Waiting on request que.";
            goToWaitState(gds, reason, -1);
        }
    }
    
    /**
     * Waits on this object's monitor: for at most waitTime milliseconds when it is positive,
     * otherwise until notified. An InterruptedException is logged and swallowed, so every caller
     * simply goes on with its loop.
     */
    private void goToWaitState(RallavexGDSServer gds, String reason, int waitTime){
    	try {
	        synchronized( this ) 
	        {  
	        	if (waitTime>0)
	                wait(waitTime);
	        	else 
	        		wait();
	        }
	    }
	    catch ( InterruptedException ie ) { Trace.traceError(this,"goToWaitState() : InterruptedException occured = " + ie.toString());}
    }
    
    /**
     * Sets the server's GetAll flag to true only when its global list exists and holds at least
     * one entry. A missing or empty list sets it to false.
     */
    private void setGetAllValue(RallavexGDSServer gds){
        if(gds != null){
            currentStateTrace("setGetAllValue", gds);
            if(gds.getGlobalList() != null){                        
                if(gds.getGlobalList().size() > 0)
                    gds.setGetAllValue(true);
                else
                    gds.setGetAllValue(false);
                }
            else
                gds.setGetAllValue(false);
        }
    }
    
    //All reconnect-connect activities relating to particular server takes place here
    //returns 3 or more once registered, 0 on failure, -1 when the server or the display is disabled
    private int reconnect(RallavexGDSServer gds){
        // Starts at 1, so a server in state 1 or 2 comes back with 1 unchanged. Each stage runs
        // only when the one before it returned its own success code: connect 1, login 2, register
        // 3 or more. For example, a login rejection gives 0, register is skipped, and the error
        // path runs.
        int errorCode = 1;
        
        if(gds != null && gds.isEnabled() && isGDSDisplayEnabled()){
            currentStateTrace("reconnect", gds);            

            // Only a disconnected server, in state 0 or -1, starts a new connection attempt.
            if(gds.getCurrentState() == 0 || gds.getCurrentState() == -1)
            {                
                try {
                    long currentTime = 0;
                    Calendar cal = Calendar.getInstance();
                    
                    errorCode = connect(gds);                    
                    if(errorCode == 1){
                        errorCode = login(gds);
                    }
                    if(errorCode == 2){
                        errorCode = register(gds);
                    }
                    
                    currentTime = cal.getTime().getTime();
                    
                    // Timers start at the first successful registration: the STAT posted with an
                    // empty status and the list-update time. The zero checks stop a later
                    // re-registration from resetting them.
                    if(errorCode >= 3)
                    {
                        if(gds.getLastStatusUpdateTime() == 0)
                        {
                            gds.setLastStatusUpdateTime(currentTime);
                            stat(gds, "");
                        }
                        if(gds.getLastListUpdateTime() == 0)
                        {
                            gds.setLastListUpdateTime(currentTime);
                        }
                        
                        // Clears the reconnect-wait fields so that run treats this server as ready
                        // again. The get that follows posts the server's first list request.
                        gds.setServerWaitingToConnect(false);
                        gds.setLastConnectionAttempt(0);
                        gds.setReconnectWaitTime(0);
                        
                        get(gds);//GET entries from this server
                    }
                    else
                    {
                        // handleError drops the server's queued requests, closes the socket,
                        // counts the failure and sets up the wait timer. populateListFromFile then
                        // loads the backup file, but only if the list is empty.
                        errorCode = 0;
                        handleError(gds);
                        //Read from file:
                        populateListFromFile(gds);
                    }
                } catch (Exception e) {
                    // Any exception from the connect chain is handled like a failed registration,
                    // except that no backup load is attempted.
                    errorCode = 0;
                    handleError(gds);
                }
            }
        }
        else
            errorCode = -1;
                        
        return errorCode;
    }

    
    /**
     * Needs a LAN link, an enabled server, the display setting on and state 0 or -1, or it returns
     * 0. A socket already stored on the server is reused. Otherwise a new one is opened to the
     * server URL and port 3601, and only a new socket gets its timeout and buffered streams stored
     * on the server. The result is 1 and state 1 on success, 0 otherwise.
     */
    private int connect(RallavexGDSServer gds)
    throws SocketException
    {
        int rtrn = 0;   
        
        if ( SystemSetting.isConnectedToLAN() && gds!= null && gds.isEnabled() && isGDSDisplayEnabled() && (gds.getCurrentState() == 0 || gds.getCurrentState() == -1) )
        {
        	Socket socket = null;
        	InputStream	inputStream	= null;
        	OutputStream outputStream = null;
            String host = gds.getServerUrl();    	
            try
            {       
                currentStateTrace("connect", gds);
                if(host.length() > 0)
                {
                    boolean newSocket = false;
                    //The socket is null -- not created yet or sometimes it fails
                    socket = gds.getSocket();
                    if(socket == null)
                    {
                        currentStateTrace("connect", gds);                     
                        if ( host.length() > 0 )
                        {
                            newSocket = true;
                              socket = new Socket( host, PORT );
                        }
                    }    
                    if (socket != null){
                        if(newSocket)
                        {                    
                            Trace.traceInfo(this,"connect() : Socket created. socket = " + socket);
                    
                            // Blocking reads on this socket now fail after 30 s. receiveString
                            // also polls against this same value as its deadline.
                            socket.setSoTimeout(SOCKET_IO_TIME);
                        
                            inputStream  = new BufferedInputStream( socket.getInputStream() );
                            outputStream = new BufferedOutputStream( socket.getOutputStream() );

                            // save the socket to our repository
                            gds.setSocket(socket);
                            // save the IO streams for the gdsThread to do its job
                            gds.setInputStream(inputStream);
                            gds.setOutputStream(outputStream);

                        }
                        // State 1 is set even when an old socket was reused without making new
                        // streams.
                        gds.setCurrentState( 1 );
                        rtrn = 1;
                    }
                }
                else // host.length() is NOT > 0
                {
                    Trace.traceError(this,"connect() : Socket create error.");
                    gds.setCurrentState(0);
                }
            } catch ( BindException e0 )
            {
                // BindException and NoRouteToHostException are subclasses of SocketException,
                // which is an IOException, so they have to be caught first. Every branch resets
                // the state to 0 and closes the stored socket, so the next attempt opens a fresh
                // one.
                Trace.traceError(this,"connect() : BindException occured: socket = " + socket + " " + e0.toString());
                gds.setCurrentState( 0 );
                gds.closeSocket();
                socket = null;
                
            } catch ( NoRouteToHostException e1 )
            {
                Trace.traceError(this,"connect() : NoRouteToHostException occured: socket = " + socket + " " + e1.toString());
                gds.setCurrentState( 0 );
                gds.closeSocket();
                socket = null;

            } catch ( SocketException e2 )
            {
                Trace.traceError(this,"connect() : Socket Exception occured: socket = " + socket + " " + e2.toString());
                gds.setCurrentState( 0 );
                gds.closeSocket();
                socket = null;
            
            } 
            catch ( IOException e )
            {
                Trace.traceError(this,"connect() : IOException occured 4: " + e.toString());
                gds.setCurrentState( 0 );
                gds.closeSocket();
                socket = null;
            }    
        }
        
        return rtrn;
    }

   
    /**
     * Sends the password and reads one reply line, with three outcomes. A rejection clears this
     * server's backup and list and shows a popup. It also clears the configuration key for the
     * screen slot the server occupies, and returns 0. Acceptance sets state 2 and returns 2.
     * Anything else, including an I/O error, sets state 0 and returns 0.
     */
    private int login(RallavexGDSServer gds)
    throws IOException
    {
        int rtrn = 0;    
        
        if(gds != null && gds.isEnabled() && isGDSDisplayEnabled() && gds.getCurrentState() == 1){            
        	currentStateTrace("login", gds);
        	String password = gds.getPassword();
        	if(password.length() <= 0)
        		password = "";
        	
        	try
            {
                // With password "abc" the line on the wire is "PVAL abc", followed by the newline
                // that send adds.
                send( REQUESTS[ 0 ] + password, gds ); // LOG-IN PHASE
                
                //send successfull, so get the login responce from GDS
                String response = receiveString(gds);
                
                if(response != null)
                {
                	// Checked before the acceptance test. A rejection disables further use of this
                	// URL instead of merely retrying it.
                	if(response.length() > 0 && response.indexOf(RESP_NOT_AUTHORIZED) >= 0)// GDS didn't accept our password request
                	{
                		// Data loaded from backup for this server is thrown away, and the visible
                		// entries are rebuilt without it.
                		gds.setGlobalListPopulatedFromBackup(false);
                		gds.resetGlobalList(true);
                		gds.removeBackup();
                		String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
                		DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
                    
                	    DirectoryServiceManager.getInstance().showPopupMessage(28, gds.getServerUrl());
                	    gds.setServerWaitingToConnect(false);
                	    
                	    // Maps the server's on-screen index to its configuration key: 0 to
                	    // "globaldirectoryurlsp", and 1 to 4 to the same key with that digit
                	    // appended. Any other index leaves the configuration unchanged.
                	    switch(gds.belongsToWhichIndexValueOnScreen()) {
                	    case 0:
                	    	 ConfigurationManager.getInstance().setConfigVar("globaldirectoryurlsp", "", false);	
                       		break;
                	    case 1:
                	    	ConfigurationManager.getInstance().setConfigVar("globaldirectoryurlsp1", "", false);	
                       		break;
                	    case 2:
                	    	ConfigurationManager.getInstance().setConfigVar("globaldirectoryurlsp2", "", false);	
                       		break;
                	    case 3:
                	    	ConfigurationManager.getInstance().setConfigVar("globaldirectoryurlsp3", "", false);	
                       		break;
                	    case 4:
                	    	ConfigurationManager.getInstance().setConfigVar("globaldirectoryurlsp4", "", false);	
                       		break;
                		default:
                			break;
                	    }
                	    
                    }
                    else if ( response.indexOf(RESP_AUTHORIZED) >= 0 )
                    {
                        // Only from state 2 can register and registerNormal go on.
                        gds.setCurrentState( 2 );
                        Trace.traceDebug(this,"login() : logged in to GDS server = " + gds.getServerUrl());
                        rtrn = 2;
                    }
                    else
                    {
                        Trace.traceError(this,"login() failed - GDS server = " + gds.getServerUrl() + ", returned " + response);
                        gds.setCurrentState( 0 );
                    }
                }
                else
                {
                	Trace.traceError(this,"login() failed - GDS server = " + gds.getServerUrl() + ", returned " + response);
                	gds.setCurrentState(0);
                }
            } 
            catch ( IOException e )
            {
                Trace.traceError(this,"login() : GDS server = " + gds.getServerUrl() + ", IOException occured: " + e.toString());
                gds.setCurrentState( 0 );
            }
        }
                  
        return rtrn;
    }

    
    
    // If there has been a change of infomation pertaining to this unit we need
    // to send a new registration string.
    public int register(RallavexGDSServer gds)
    throws IOException
    {
        // Builds the registration string, then sends it through registerWhileOOB when
        // ConfigurationManager reports OOB, or through registerNormal otherwise. Returns 3, or the
        // server's current state if that was already 3 or more, on success and 0 otherwise. I/O
        // failures set state 0 instead of propagating, even though the method declares
        // IOException.
        int rtrn = 0;        
        
        /* 1. Display global address directory option should be enabled 
         * 2. There should be a server to register
         * 3. state should be logged in or later (2 or above) */
        if(gds != null && gds.isEnabled() && isGDSDisplayEnabled() && gds.getCurrentState() >= 2)
        {            
            try
       		{
        		currentStateTrace("register", gds);
                String strRegistration = getRegistrationString();

                if(ConfigurationManager.isRunningOOB())
                	rtrn = registerWhileOOB(strRegistration, gds);
                else 
                    rtrn = registerNormal(strRegistration, gds);    	
    		} 
            catch ( IOException e )
            {
                Trace.traceError(this,"register() : IOException occured: " + e.toString());
                gds.setCurrentState( 0 );
            }
        }
        return rtrn;
    }
    
    private int registerWhileOOB(String strRegistration, RallavexGDSServer gds){
    	int rtrn = 0; 
    	// Skips sending when the string equals the last one stored on the server. Otherwise it
    	// stores the new string first and then calls registerNormal, which in OOB mode does not
    	// run the shouldRegister check.
    	if(gds != null && gds.isEnabled() && isGDSDisplayEnabled() && gds.getCurrentState() >= 2){
    		try
    		{
    			String lastRegistrationString = gds.getLastRegistrationString();
    			if(lastRegistrationString != null && lastRegistrationString.equals(strRegistration))
    			{
    				Trace.traceInfo(this,"registerWhileOOB() : GDS server = " + gds.getServerUrl() + " skip registering");
    			}
    			else
    			{
    				gds.setLastRegistrationString(strRegistration);
    				rtrn = registerNormal(strRegistration, gds);
    			}
    		} 
    		catch ( IOException e )
    		{
    			Trace.traceError(this,"registerWhileOOB() : GDS server = " + gds.getServerUrl() + " IOException occured: " + e.toString());
    			gds.setCurrentState( 0 );
    		}
    	}        
    	return rtrn;
    }
    
    private int registerNormal(String strRegistration, RallavexGDSServer gds)
    throws IOException
    {
    	int rtrn = 0;
    	if(gds != null && gds.isEnabled()&& isGDSDisplayEnabled() && gds.getCurrentState() >= 2){
    		// Outside OOB mode, shouldRegister can skip the message, and then 0 is returned. For a
    		// server still below state 3, shouldRegister always allows it, so the reconnect path
    		// always registers.
    		if(!ConfigurationManager.isRunningOOB()&& !shouldRegister( strRegistration, gds ) )
           {
               Trace.traceInfo(this,"registerNormal() :  GDS server = " + gds.getServerUrl() + " skip registering");
           }
           else
           {
           	currentStateTrace("registerNormal", gds);
    			    try
    			    {
    			    	// A server that has not yet reached state 3 has its registration status
    			    	// cleared before the attempt.
    			    	if(gds.getCurrentState() < 3)
    				    	gds.setRegistrationStatus(0);
    			    	
    			    	send( REQUESTS[ 1 ] + strRegistration, gds ); // REGISTRATION PHASE

    			    //send successfull, so get the register responce from GDS
                   String response = receiveString(gds);
                   // A reply that does not contain the confirmation text sets state 0.
                   // receiveString returns "eob:" on timeout, which fails this check too.
                   if ( response.length() != 0 && response.indexOf(RESP_REG_CONFIRM) != -1 )
                   {
                   	
                   	/* Check to make sure GDS being used is Release 2.
                            Version is the integer following the registration confirmation. */
                   	int pos;
                   	pos = response.indexOf("2");
                   	if (pos != -1)
                   	{   	
                   		gds.setLastRegistrationString(strRegistration);
                   		if(gds.getCurrentState() < 3)
                   		{
                   			gds.setCurrentState(3);
                   			// Only a first registration moves the state to 3. A server already at
                   			// 4 stays at 4, and that value is returned.
                   			rtrn = 3;
                   		}
                   		else
                       		rtrn = gds.getCurrentState();
                   		         			
                       Trace.traceInfo(this,"registerNormal() : registered with GDS server = " + gds.getServerUrl() + " response = " + response );
                   	}
                   	else
                   	{
                   		Trace.traceError(this,"registerNormal() : GDS server = " + gds.getServerUrl() + " WRONG version of GDS.");
                   		gds.setRegistrationStatus(0);
                   		gds.setCurrentState(0);
                   	}
                   }
                   else
                   {
                       Trace.traceError(this,"registerNormal() failed - GDS server = " + gds.getServerUrl() + " returned " + response);
                       gds.setCurrentState(0);
                   }
    			    } 
                   catch ( IOException e )
                   {
                   	Trace.traceError(this,"registerNormal() : GDS server = " + gds.getServerUrl() + " IOException occured: " + e.toString());
                       gds.setCurrentState( 0 );
                   }
    		    }
           }
       
       return rtrn;
    }
    
   /*===================================================================== 
    Method unRegister handles the unregister requeset
   =====================================================================*/
   public void unRegister(RallavexGDSServer gds) throws IOException 
   {	  
        // When the server is registered (state 3 or more), sends a last SITEREG with the enable
        // value set to "True" around the send and "False" after it. It then resets the server,
        // removes it from the list at the index given by its server ID, renumbers the IDs,
        // reEnables its screen slot, refreshes the entries and goes back to serving index 0. The
        // finally block runs even after the early return on IOException.
        if( ms_globalDirectoryService != null)
        {
			try 
			{
				if(gds != null)
				{
					currentStateTrace("unRegister", gds);
					int serverIndex;
					String serverAddress;
					// Makes getRegistrationString report "NO" for power-up registration in the
					// farewell message. It is cleared right after the send.
					ms_bUnRegister = true;
					serverIndex = gds.belongsToWhichIndexValueOnScreen();
					serverAddress = gds.getServerUrl();
           	
					if(gds.getCurrentState() >= 3){
           		
						gds.setEnableValue("True");
						send( REQUESTS[ 1 ] + getRegistrationString(), gds ); // REGISTRATION PHASE
           		
						gds.setEnableValue("False");
					}
					ms_bUnRegister = false;
					// removeElementAt uses getServerId as a list position, so IDs have to match
					// positions. resetServerIDs is then given the removed ID.
					gds.reset();
					((RallavexGlobalDirectory)ms_globalDirectoryService).getServerList().removeElementAt(gds.getServerId());           	
					((RallavexGlobalDirectory)ms_globalDirectoryService).resetServerIDs(gds.getServerId());
           	
					((RallavexGlobalDirectory)ms_globalDirectoryService).reEnable(serverIndex, serverAddress);
           		
					String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
					DirectoryServiceManager.getInstance().populateEntryList( currentCategory, true );
					m_currentServerID = 0;
				}
			}
			catch (IOException e) 
			{
				return;
			}			
			finally 
			{
				// When no servers remain, the directory group category is deleted and the extended
				// global service count goes down by one, stopping at zero.
				if( ((RallavexGlobalDirectory)ms_globalDirectoryService).getServerList() == null || (
						((RallavexGlobalDirectory)ms_globalDirectoryService).getServerList()!= null && ((RallavexGlobalDirectory)ms_globalDirectoryService).getServerList().size() == 0) )
           	{
					
           		GroupHandler.getInstance().deleteCategory(3,
           			   ((RallavexGlobalDirectory)ms_globalDirectoryService).getCurrentGroupName("grouppolycomgds"),
                       true);
           		
           		if (((RallavexGlobalDirectory)ms_globalDirectoryService).m_numberExtendedGlobalService > 0)
           				((RallavexGlobalDirectory)ms_globalDirectoryService).m_numberExtendedGlobalService--;
           	}	
                // Passing null drops requests for any server no longer in the list, or clears the
                // whole queue when the list is empty.
                removeRequestsFor(null);
           	
           	// A server add requested while this removal was in progress is carried out now.
           	// Element 0 is the address, and element 1 is a numeric string converted with atoi.
           	PVector pendingServerAddInfo = ((RallavexGlobalDirectory)ms_globalDirectoryService).getPendingServerAddInfo();	// Check for pending Server Add Request from UI
           	
           	if(pendingServerAddInfo != null &&  pendingServerAddInfo.size() > 1)
           	{
           		((RallavexGlobalDirectory)ms_globalDirectoryService).addGDSServer((String)pendingServerAddInfo.get(0),
           				              rallavex.util.Math.atoi((String)pendingServerAddInfo.get(1)));
           		((RallavexGlobalDirectory)ms_globalDirectoryService).setPendingServerAddInfo(null);
           	}
              currentStateTrace("finally: unRegister", gds);
			}
        }
    }
    

    /*===================================================================== 
     Shouldn't re-register with same infomation for the case that 
     gabdisplayremote is changed back to true so that we can see the
     sop of gab entries.
    =====================================================================*/
    private boolean shouldRegister( String registrationStr, RallavexGDSServer gds)
    {
        // A null server gives true. Otherwise the result is true only when the server has a URL,
        // is enabled, the display setting is on, and either the state is below 3, no string was
        // stored, or the stored string differs. For example, at state 4 with an unchanged string
        // it returns false, and registerNormal skips the send.
        boolean bRC = true;
        if (gds!=null)
        {
	        if(gds.getServerUrl()!=null && gds.getServerUrl().length()>0 && gds.isEnabled() && isGDSDisplayEnabled() &&
                (gds.getCurrentState() < 3 || gds.getLastRegistrationString()==null || !gds.getLastRegistrationString().equals(registrationStr)))
	        {
	            bRC = true;
	        }
	    else
                bRC = false;
        }
        return bRC;
    }
    
    /*================================================================ 
     * getRegistrationString():
     get the GLOBAL ADDRESS REGSTRATION DATANASE String, global addr. directory option 
    ================================================================*/ 
    private String getRegistrationString() 
    { 
        // Builds one line of fields separated by backslashes and ends it with "\r"; send then
        // appends "\n". Without a LAN link only the system name is read, so every other field is
        // empty except the fixed-ports field, which stays "False". A Throwable is logged, and
        // whatever has been built so far is returned: "" if it happens before assembly starts.
        String sResult = ""; 
        
   try 
   { 
            String sRegOnPowerUp = "";        
       String sSysName = getConfigVar("sysname"); 
            String sModel = ""; 
            String sVersion = ""; 
            String sSerialNum = ""; 
            String sSysNum = ""; 
       String sIPAddress = ""; 
       String sHostName = ""; 
            String sCountryCode = ""; 
            String sAreaCode = ""; 
            String sISDNNum1a = ""; 
            String sISDNNum1b = ""; 
       String sCallSetup = ""; 
       String sGlobalDialPref = ""; 
            String s320Max = ""; 
            String s320MaxIntl = ""; 
            String s323Max = ""; 
            String sDRNumDigits = ""; 
            String sDRIntlPrefix = ""; 
            String sDRPubNetAccess = ""; 
            String sDRPubDialPrefix = ""; 
            String sDRSameAreaCodePrefix = ""; 
            String sDRPrivNetAccess = ""; 
            String sDRPrivDialPrefix = ""; 
            String sDRAreaCode = ""; 
            String sDRAreaCodePrefix = ""; 
            String sDRAreaCode1 = ""; 
            String sDRAreaCodePrefix1 = ""; 
            String sDRAreaCode2 = ""; 
            String sDRAreaCodePrefix2 = ""; 
            String sDRAreaCode3 = ""; 
            String sDRAreaCodePrefix3 = ""; 
            String s323Extension = ""; 
            String s323Name = ""; 
            String sGWCountryCode = ""; 
            String sNICInterface = ""; 
            String sGWAreaCode = ""; 
            String sGWNumber = ""; 
            String sPrivNetNumber1a = ""; 
            String sPrivNetNumber1b = ""; 
            String sDRGABDialAreaCode = ""; 
            String sDRGABDialCntryCode = ""; 
            String sIsDIDEnabled = ""; 
            String sIsFixedPortsEnabled = "False"; 


            //read configuration only if connected to LAN 
            if( SystemSetting.isConnectedToLAN() ) 
            { 
                // The power-up field is "YES" only when the "registersystemonpowerup" value is
                // exactly "True". It is forced to "NO" during unRegister.
                if(!ms_bUnRegister)
                {
                    sRegOnPowerUp = getConfigVar("registersystemonpowerup"); 
                    if( sRegOnPowerUp.equals("True"))
                        sRegOnPowerUp = "YES"; 
                    else 
                        sRegOnPowerUp = "NO"; 
                }
                else
                    sRegOnPowerUp = "NO";
          
                // perform global directory configuration
                sSysNum = getConfigVar("systemtelephonenumber");         
                sSerialNum = getConfigVar( "serialnumber" ); 
                sVersion = getConfigVar("systemsoftwareversion"); 
                sModel = getConfigVar("model"); 
                sIPAddress = getConfigVar("gabipaddress"); 
                if (sIPAddress.length()<=0) 
               {
                    sIPAddress = getConfigVar("ipaddress"); 
                    if (sIPAddress.length()<=0) 
                        sIPAddress = "0.0.0.0"; 
                } 
          
                sHostName = getConfigVar("hostname"); 
                s323Max = getConfigVar("globaladdrmaxh323"); 
            
                // The H.323 extension is sent only when "gatekeeperenable" starts with 'A' or 'S'.
                if (getConfigVar("gatekeeperenable").length()>0)
                { 
                    char chGKSetting = getConfigVar("gatekeeperenable").charAt(0); 
                    if ((chGKSetting == 'A') || (chGKSetting == 'S')) 
                    { 
                        s323Extension = getConfigVar("h323extension"); 
                    } 
                } 
                s323Name = getConfigVar("h323name"); 
                sGWCountryCode = getConfigVar("gatewaynumbercountrycode"); 
                sGWAreaCode = getConfigVar("gatewaynumberareacode"); 
                sGWNumber = getConfigVar("gatewaydirectorynumber"); 
 
                int interfaceType = SystemSetting.getInterfaceEnum( 0 );
                	Trace.traceInfo(this,"getRegistrationString() : interfaceType = " + interfaceType);
                // && binds tighter than ||, so this reads as (interfaceType != 100 && H.320
                // enabled) || ISDN gateway || IP gateway. Either gateway alone is enough to fill
                // in the dialing fields.
                if ((interfaceType != 100) && SystemSetting.isH320Enabled() 
                   || SystemSetting.isISDNGatewayEnabled()
                   || SystemSetting.isIPGatewayEnabled())
                { 
                    sAreaCode = DirectoryServiceManager.getInstance().getAreaCode();
                    sCountryCode = getConfigVar("countrycode"); 

                    // find the Phone Number  
                    switch (interfaceType)
                    {
                        case 102: 
                                
                            String [] vars = {"brilineenable0_0", "brilineenable0_1", "brilineenable0_2", "brilineenable0_3"};
                            String [] numbers = {"directorynum0_0_0", "directorynum0_0_1", "directorynum0_1_0", "directorynum0_1_1",
                                                 "directorynum0_2_0", "directorynum0_2_1", "directorynum0_3_0",
                                                 "directorynum0_3_1"};
                   
                                int cnt = 0;
                                String strVar = null;
                                // i and cnt move together, so cnt < 4 is the real bound. The loop
                                // stops at the first enabled line whose first number is not empty.
                                // An enabled line with an empty first number leaves its values in
                                // place until a later line overwrites them.
                                for ( int i = 0; i < numbers.length && cnt < vars.length; cnt++, i++)
                                { 
                                    strVar = getConfigVar(vars[cnt]);
                                    if (strVar.equalsIgnoreCase("True")) 
                                    { 
                                        // each line has two numbers in the list
                                        sISDNNum1a = getConfigVar(numbers[cnt * 2]); 
                                        sISDNNum1b = getConfigVar(numbers[cnt * 2 + 1]); 
                                        if (sISDNNum1a != null && sISDNNum1a.length() > 0) break; 
                                    }
                                }
                        break;

                        case 103:
                        case 104:
                        case 105:
                        case 106:
                              sISDNNum1a = getConfigVar("directorynum0_0_0"); 
                            sISDNNum1b = getConfigVar("directorynum0_0_1"); 
                        break;
                    } 
          
                    sNICInterface = getConfigVar("interface"); 
            
                    s320Max = getConfigVar("globaladdrmaxh320"); 
                    s320MaxIntl = getConfigVar("globaladdrmaxh320intl"); 
          
                    // find the dialing rule  
                    sDRNumDigits = getConfigVar("dialruledigitsinext"); 
                    sDRIntlPrefix = DirectoryServiceManager.getInstance().getInernationalAccessCode();
                    sDRPubNetAccess = getConfigVar("dialrulepubnetworkaccess"); 
          
                    // Configuration flags are "True" or otherwise; the server is sent YES or NO.
                    if (sDRPubNetAccess.equals("True")) 
                        sDRPubNetAccess = "YES"; 
                    else 
                        sDRPubNetAccess = "NO"; 
                     
                    sDRPubDialPrefix = getConfigVar("dialrulepublicnetdialprefix"); 
                    sDRSameAreaCodePrefix = getConfigVar("dialrulesameareacodeprefix"); 
                    sDRPrivNetAccess = getConfigVar("dialruleprivatenetworkaccess"); 
                       
                    if (sDRPrivNetAccess.equals("True")) 
                        sDRPrivNetAccess = "YES"; 
                    else 
                        sDRPrivNetAccess = "NO"; 
                    
                    sDRPrivDialPrefix = getConfigVar("dialruleprivatenetdialprefix"); 
                    sDRAreaCode = getConfigVar("dialruleareacode"); 
                    sDRAreaCodePrefix = getConfigVar("dialruleareacodeprefix"); 
                    sDRAreaCode1 = getConfigVar("dialruleareacode1"); 
                    sDRAreaCodePrefix1 = getConfigVar("dialruleareacodeprefix1"); 
                    sDRAreaCode2 = getConfigVar("dialruleareacode2"); 
                    sDRAreaCodePrefix2 = getConfigVar("dialruleareacodeprefix2"); 
                    sDRAreaCode3 = getConfigVar("dialruleareacode3"); 
                    sDRAreaCodePrefix3 = getConfigVar("dialruleareacodeprefix3"); 
          
                    // check to see if there is a Private Number and prepend it with the Priv. AC 
                    String sPrivNetAreaCode = getConfigVar("privnetareacode0_0"); 
                    // A non-empty private area code is joined to each private number with a dot,
                    // so area code "12" and number "3456" give "12.3456".
                    if (sPrivNetAreaCode != null && sPrivNetAreaCode.length() > 0) 
                        sPrivNetNumber1a =  sPrivNetAreaCode + "." + getConfigVar("privnetdirectorynum0_0"); 
                    else 
                        sPrivNetNumber1a =  getConfigVar("privnetdirectorynum0_0"); 
              
                    if (sPrivNetAreaCode != null && sPrivNetAreaCode.length() > 0) 
                        sPrivNetNumber1b =  sPrivNetAreaCode + "." + getConfigVar("privnetdirectorynum0_1"); 
                    else 
                        sPrivNetNumber1b =  getConfigVar("privnetdirectorynum0_1"); 
                    
              
                    if (DirectoryServiceManager.getInstance().isAreaCodeRequired()) 
                        sDRGABDialAreaCode = "YES"; 
                    else 
                        sDRGABDialAreaCode = "NO"; 
          
                    if (DirectoryServiceManager.getInstance().isAlwaysUseCntryCodeForUSA()) 
                        sDRGABDialCntryCode = "YES"; 
                    else 
                        sDRGABDialCntryCode = "NO"; 
                } 
 
                // H.323 only gives preference "H.323" and setup "H323". The preference becomes
                // "Both" if canDialH320Gateway allows it. Both protocols give "Both" for both
                // fields, H.320 only gives "H.320" and "H320", and neither leaves both fields
                // empty.
                boolean bH323Enable = getConfigVar("iph323enable").equals("True"); 
                boolean bH320Enable = getConfigVar("isdnh320enable").equals("True"); 
                if (bH323Enable) 
                { 
                    sGlobalDialPref ="H.323"; 
                    sCallSetup = "H323"; 
                    if (bH320Enable) 
                    { 
                        sGlobalDialPref = "Both"; 
                        sCallSetup = "Both"; 
                    } 
              else if (SystemSetting.canDialH320Gateway()) 
                        sGlobalDialPref = "Both"; 
                } 
                else if (bH320Enable) 
                { 
                    sGlobalDialPref ="H.320"; 
                    sCallSetup = "H320"; 
                } 
          
                // The gateway number type counts as enabled only when its value starts with 'D'.
                sIsDIDEnabled ="NO"; 
                if ( getConfigVar("gatewaynumbertype").length() > 0 && getConfigVar("gatewaynumbertype").charAt(0) == 'D') 
                    sIsDIDEnabled ="YES";

                // Either setting turns fixed ports on. The value is then turned from "True" into
                // "YES" or "NO", but only on the LAN path.
                if(getConfigVar("fixedh323ports").equalsIgnoreCase("True") || 
                   getConfigVar("natoutside").equalsIgnoreCase("True"))
                    sIsFixedPortsEnabled = "True";
                   
                if (sIsFixedPortsEnabled.equals("True"))
                    sIsFixedPortsEnabled = "YES";
                else
                    sIsFixedPortsEnabled = "NO";
            } 

                    // The trace numbering follows the order of the fields in the string built
                    // below.
                    Trace.traceDebug(this,"getRegistrationString() : registration string:"); 
                    Trace.traceDebug(this,"getRegistrationString() : 1.  SYS_NAME = " + sSysName); 
                    Trace.traceDebug(this,"getRegistrationString() : 2.  NATADDRESS OR IP_ADDR = " + sIPAddress); 
                    Trace.traceDebug(this,"getRegistrationString() : 3.  HOSTNAME = " + sHostName); 
                    Trace.traceDebug(this,"getRegistrationString() : 4.  CNTYCODE = " + sCountryCode); 
                    Trace.traceDebug(this,"getRegistrationString() : 5.  PRI_AREACODE OR AREACODE = " + sAreaCode); 
                    Trace.traceDebug(this,"getRegistrationString() : 6.  SYSNUM0A OR SYSNUMV350A OR SYSNUMPRI0 = " + sISDNNum1a); 
                    Trace.traceDebug(this,"getRegistrationString() : 7.  SYSNUM0B OR SYSNUMV350B OR SYSNUMPRI0 = " + sISDNNum1b); 
                    Trace.traceDebug(this,"getRegistrationString() : 8.  SYSNUM = " + sSysNum); 
                    Trace.traceDebug(this,"getRegistrationString() : 9.  SERIALNUM = " + sSerialNum); 
                    Trace.traceDebug(this,"getRegistrationString() : 10. VERSION = " + sVersion); 
                    Trace.traceDebug(this,"getRegistrationString() : 11. MODEL = " + sModel); 
                    Trace.traceDebug(this,"getRegistrationString() : 12. INTERFACE = " + sNICInterface); 
                    Trace.traceDebug(this,"getRegistrationString() : 13. GLOBALADDRDIALPREF = " + sGlobalDialPref); 
                    Trace.traceDebug(this,"getRegistrationString() : 14. GLOBALADDRMAXH320 = " + s320Max); 
                    Trace.traceDebug(this,"getRegistrationString() : 15. GLOBALADDRMAXH320INTL = " + s320MaxIntl);
                    Trace.traceDebug(this,"getRegistrationString() : 16. GLOBALADDRMAXH323 = " + s323Max); 
                    Trace.traceDebug(this,"getRegistrationString() : 17. GANUMDIGITEXT = " + sDRNumDigits); 
                    Trace.traceDebug(this,"getRegistrationString() : 18. GAINTERNATPREFIX = " + sDRIntlPrefix); 
                    Trace.traceDebug(this,"getRegistrationString() : 19. GAUSEPUBLICNETWORK = " + sDRPubNetAccess); 
                    Trace.traceDebug(this,"getRegistrationString() : 20. GAPUBLICNWPREFIX = " + sDRPubDialPrefix); 
                    Trace.traceDebug(this,"getRegistrationString() : 21. GAPUBLICNWAREACODEPREFIX = " + sDRSameAreaCodePrefix); 
                    Trace.traceDebug(this,"getRegistrationString() : 22. GAUSEPRIVATENETWORK = " + sDRPrivNetAccess); 
                    Trace.traceDebug(this,"getRegistrationString() : 23. GAPRIVATEDIALINGPREFIX = " + sDRPrivDialPrefix); 
                    Trace.traceDebug(this,"getRegistrationString() : 24. GAAREACODE0:GAAREACODEPREFIX0 = " + sDRAreaCode); 
                    Trace.traceDebug(this,"getRegistrationString() :     GAAREACODE0:GAAREACODEPREFIX0 = " + sDRAreaCodePrefix); 
                    Trace.traceDebug(this,"getRegistrationString() :     GAAREACODE0:GAAREACODEPREFIX1 = " + sDRAreaCode1); 
                    Trace.traceDebug(this,"getRegistrationString() :     GAAREACODE0:GAAREACODEPREFIX1 = " + sDRAreaCodePrefix1); 
                    Trace.traceDebug(this,"getRegistrationString() :     GAAREACODE0:GAAREACODEPREFIX2 = " + sDRAreaCode2); 
                    Trace.traceDebug(this,"getRegistrationString() :     GAAREACODE0:GAAREACODEPREFIX2 = " + sDRAreaCodePrefix2); 
                    Trace.traceDebug(this,"getRegistrationString() :     GAAREACODE0:GAAREACODEPREFIX3 = " + sDRAreaCode3); 
                    Trace.traceDebug(this,"getRegistrationString() :     GAAREACODE0:GAAREACODEPREFIX3 = " + sDRAreaCodePrefix3); 
                    Trace.traceDebug(this,"getRegistrationString() : 25. 323EXT = " + s323Extension); 
                    Trace.traceDebug(this,"getRegistrationString() : 26. 323NAME = " + s323Name); 
                    Trace.traceDebug(this,"getRegistrationString() : 27. GLOBALADDRGWCC = " + sGWCountryCode); 
                    Trace.traceDebug(this,"getRegistrationString() : 28. GLOBALADDRGWAC = " + sGWAreaCode); 
           			Trace.traceDebug(this,"getRegistrationString() : 29. GLOBALADDRGWNUM = " + sGWNumber); 
                    Trace.traceDebug(this,"getRegistrationString() : 30. ALTSYSNUM0A = " + sPrivNetNumber1a); 
                    Trace.traceDebug(this,"getRegistrationString() : 31. ALTSYSNUMB = " + sPrivNetNumber1b); 
                   	Trace.traceDebug(this,"getRegistrationString() : 32. CALLSETUP = " + sCallSetup); 
                   	Trace.traceDebug(this,"getRegistrationString() : 33. AUTOREGGLOBALADDR = " + sRegOnPowerUp); 
                   	Trace.traceDebug(this,"getRegistrationString() : 34. GABALWAYSDIALAREACODE = " + sDRGABDialAreaCode); 
                   	Trace.traceDebug(this,"getRegistrationString() : 35. GABALWAYSDIALCOUNTRYCODE = " + sDRGABDialCntryCode); 
                    Trace.traceDebug(this,"getRegistrationString() : 36. 2* = "); 
                    Trace.traceDebug(this,"getRegistrationString() : 37. GATEWAYNUMBERTYPE = " + sIsDIDEnabled); 
                    Trace.traceDebug(this,"getRegistrationString() : 38. NATADDRESS OR IP_ADDRS = " + sIPAddress);
           			Trace.traceDebug(this,"getRegistrationString() : 39. FIXEDH320PORTS = " + sIsFixedPortsEnabled);
        
                    // Only the system name has backslashes replaced by spaces.
                    sResult = sSysName.replace(ATTRB_TOKEN,' ') + ATTRB_TOKEN; 
                    sResult += sIPAddress + ATTRB_TOKEN; 
                    sResult += sHostName + ATTRB_TOKEN; 
                    sResult += sCountryCode + ATTRB_TOKEN; 
                    sResult += sAreaCode + ATTRB_TOKEN; 
                    sResult += sISDNNum1a + ATTRB_TOKEN; 
                    sResult += sISDNNum1b + ATTRB_TOKEN; 
                    sResult += sSysNum + ATTRB_TOKEN; 
                    sResult += sSerialNum + ATTRB_TOKEN; 
                    sResult += sVersion + ATTRB_TOKEN; 
                    sResult += sModel + ATTRB_TOKEN; 
                    sResult += sNICInterface + ATTRB_TOKEN; 
     
                    sResult += sGlobalDialPref + ATTRB_TOKEN; 
                    sResult += s320Max + ATTRB_TOKEN; 
                    sResult += s320MaxIntl + ATTRB_TOKEN; 
                    sResult += s323Max + ATTRB_TOKEN; 
                    /* Dialing Rules */ 
                    sResult += sDRNumDigits + ATTRB_TOKEN; 
                    sResult += sDRIntlPrefix + ATTRB_TOKEN; 
                    sResult += sDRPubNetAccess + ATTRB_TOKEN; 
                    sResult += sDRPubDialPrefix + ATTRB_TOKEN; 
                    sResult += sDRSameAreaCodePrefix + ATTRB_TOKEN; 
                    sResult += sDRPrivNetAccess + ATTRB_TOKEN; 
                    sResult += sDRPrivDialPrefix + ATTRB_TOKEN; 
                    // The four area-code pairs share one field as "code:prefix," repeated. With
                    // all of them empty, the field is ":,:,:,:," followed by the separator.
                    sResult += sDRAreaCode + ":" + sDRAreaCodePrefix + ","; 
                    sResult += sDRAreaCode1 + ":" + sDRAreaCodePrefix1 + ","; 
                    sResult += sDRAreaCode2 + ":" + sDRAreaCodePrefix2 + ","; 
                    sResult += sDRAreaCode3 + ":" + sDRAreaCodePrefix3 + ","; 
                    sResult += ATTRB_TOKEN; 
                    sResult += s323Extension + ATTRB_TOKEN; 
                    sResult += s323Name + ATTRB_TOKEN; 
                    sResult += sGWCountryCode + ATTRB_TOKEN; 
                    sResult += sGWAreaCode + ATTRB_TOKEN; 
                    sResult += sGWNumber + ATTRB_TOKEN; 
                    sResult += sPrivNetNumber1a + ATTRB_TOKEN; 
                    sResult += sPrivNetNumber1b + ATTRB_TOKEN; 
                    sResult += sCallSetup + ATTRB_TOKEN; 
                    sResult += sRegOnPowerUp + ATTRB_TOKEN; 
           			sResult += sDRGABDialAreaCode + ATTRB_TOKEN; 
           			sResult += sDRGABDialCntryCode + ATTRB_TOKEN; 
                    // A fixed "2" field, added between the country-code flag and the DID flag.
                    sResult += "2" + ATTRB_TOKEN; 
                    sResult += sIsDIDEnabled + ATTRB_TOKEN; 
                    // The IP address appears a second time, just before the final fixed-ports
                    // field, which has no trailing separator.
                    sResult += sIPAddress + ATTRB_TOKEN;
                    sResult += sIsFixedPortsEnabled;

                    sResult += "\r";
       } 
       catch ( Throwable e ) { Trace.traceError(this,"getRegistrationString() : exception occured = " + e.toString());}
                             // IMPORTANT!!! Must cath any errors here 
       return sResult; 
        }  
        
    private void handleError(RallavexGDSServer gds)
    {
        // Does nothing unless the worker is enabled and the server is enabled with the display on.
        // The server's queued requests are removed before its socket is closed. RECONNECT and
        // UNREGISTER requests for a still-enabled server are kept by removeRequestsFor. The state
        // and the registration status both go back to 0, and a wait timer is created.
        if(m_bRun && gds != null && gds.isEnabled() && isGDSDisplayEnabled())
        {
            Trace.traceDebug(this,"handleError() : server = " + gds.getServerUrl() + " state = " + gds.getCurrentState());
            removeRequestsFor(gds);
            gds.closeSocket();
            gds.setFailureCount(gds.getFailureCount() + 1);
            currentStateTrace("handleError", gds);
            gds.setCurrentState( 0 );
            gds.setRegistrationStatus(0);
            gds.createWaitTimer();
        }

    }
    
    public void setWorking( boolean val )
    {
        // post calls this with true, so queuing any request also turns the serving loop on.
        m_bRun = val;

        // getInstance returns this same object, so the notifyAll wakes run wherever it waits on
        // this monitor.
        synchronized ( getInstance())
        {
            try
            {
                notifyAll();
            } 
            catch ( IllegalMonitorStateException e ) {Trace.traceError(this,"setWorking() : IllegalMonitorStateException exception occured. e = " + e.toString());}
        }
    }
    
    /**
     * Handles the instruction list stored by checkForInstuctions, then sets it to null so that
     * each list is handled once. Only GETALL does anything; any other instruction is logged and
     * ignored. Nothing is done without a LAN link, an enabled server and the display on.
     */
    private void dispatchGDSInstructions(RallavexGDSServer gds){
        /*Following instructions will be dispatched here:
         * 1) GETALL - call to get all entries
         */

        if(SystemSetting.isConnectedToLAN() && gds != null && gds.isEnabled() && isGDSDisplayEnabled() && gds.getGDSInstructions() != null){
            currentStateTrace("dispatchGDSInstructions", gds);
            String strInstruct = null;
            // Retrieve GDS global list instructions
            PVector gdsInstructions = gds.getGDSInstructions();
            if(gdsInstructions != null)
            {
                for(int i = 0; i < gdsInstructions.size(); i++)
                {
                    strInstruct = (String)gdsInstructions.get(i);
                    Trace.traceInfo(this,"dispatchGDSInstructions() : Sending " + strInstruct);
                    if(gds!=null)
                    {
                        if(strInstruct.equals(GDS_GETALL_INSTRUCT))
                        {
                            // Clearing the flag makes get post a GETALL instead of a GETCHANGES.
                            gds.setGetAllValue(false); // everytime we want to get all, we need to set it back to false
                            Trace.traceDebug(this,"dispatchGDSInstructions() : is calling get() : gds.isGetAllSucceed() = " + gds.isGetAllSucceed());
                            // A GET already waiting in the queue stops a second one from being
                            // posted. Only the RFS_GET type is looked for; a queued GETALL or
                            // GETCHANGES does not count.
                            boolean bFound = false;
                            if(m_requestQueue != null)
                            {
                                RequestForService rfs;
                                Enumeration e = m_requestQueue.elements();
                                while (e.hasMoreElements())
                                {
                                    rfs = (RequestForService)e.nextElement();
                                    if(rfs != null && rfs.m_type == RFS_GET) 
                                    {
                                        bFound = true;
                                        break;
                                    }
                                }
                            }
                            if(!bFound)
                                get(gds);
                            // The next populateGlobalList rewrites the whole backup file.
                            m_forceFileWrite = true;
                        }
                    }
                }
            }
            gds.setGDSInstructions(null);
        }
    }
    
    private void dispatch()
    {
        String strRequest = null;
        RallavexGDSServer gds = null;
        
        // Walks a clone so that removing elements, here and in handleError, cannot disturb the
        // enumeration.
        Enumeration  e = ((Vector)m_requestQueue.clone()).elements();
        if (e != null)
        {
            while ( e.hasMoreElements())
            {
                try
                {
                    RequestForService rfs = (RequestForService)e.nextElement();
                    // removeElement returns false when the request is already gone, for example
                    // dropped by handleError on an earlier failure for the same server, so such
                    // requests are skipped. RequestForService does not override equals, so removal
                    // is by identity.
                    if ( rfs != null && m_requestQueue.removeElement(rfs) )
                    {

                        strRequest = rfs.m_request;
                        gds = rfs.m_gdc;
                        if(gds != null)
                        {
                            currentStateTrace("dispatch", gds);
                            
                            // PVAL and SITEREG are written by login and register, and the other
                            // four are in-process commands, so none of them are sent here.
                            // Everything else is sent when the display setting is on. When it is
                            // off, only STAT is sent, and only if the server has reached at least
                            // state 1.
                            if(!strRequest.startsWith("SITEREG") && !strRequest.startsWith("PVAL") && 
                               !strRequest.startsWith("RECONNECT") && !strRequest.startsWith("UNREGISTER") &&
                               !strRequest.startsWith("WRITEBACKUPFILE") && !strRequest.startsWith("POPULATEFROMBACKUP")) 
                            {    
                                if(isGDSDisplayEnabled())
                                {
                                    send( strRequest, gds );
                                }
                                else if (gds.getCurrentState() >= 1 && strRequest.startsWith("STAT"))
                                {
                                    send( strRequest, gds );
                                }
                            }
                                
                            // After the send, each type reads its own reply. The types that only
                            // read one line still read it, so the next reply on the stream lines
                            // up with the next request.
                            switch ( rfs.m_type )
                            {
                            case RFS_PVAL:
                                login(gds);
                                break;

                            case RFS_SITEREG:
                                register(gds);
                                break;

                            case RFS_GETALL:
                            case RFS_GETCHANGES:
                            case RFS_GET:
                                // The reply is read and applied only when the server is enabled
                                // and the display setting is "True".
                                if(gds.isEnabled() && getConfigVar("displayglobaladdress").equalsIgnoreCase("True"))
                                {
                                    // only update the site lists when you can see them
                                    populateGlobalList(gds);
                                }
                                break;

                            case RFS_NEXT:
                                doBatchOperation(gds);
                                break;

                            case RFS_STAT:
                                try
                                {
                                    // The STAT reply is only checked and logged; it does not
                                    // change any state.
                                    String result = receiveString(gds);
                                    Trace.traceDebug(this,"dispatch() : received GDS status = " + result);
                                    if(result != null && result.length() > 0)
                                    {
                                        if (result.trim().startsWith(RESP_STATUS))
                                        {
                                        } 
                                        else
                                        {
                                             Trace.traceError(this,"dispatch() : failed to receive GDS status acknowledgement");
                                        }
                                    }
                                    else
                                    {
                                        Trace.traceError(this,"dispatch() : no response from server");
                                    }
                                }
                                catch( IOException ex )
                                {
                                    Trace.traceError(this,"dispatch() : Exception receiving GDS status acknowledgement");
                                }
                                break;
    
                            // The reply is read and logged as match or no match; no data from it
                            // is stored.
                            case RFS_ADSRCH:    //used in case the site is found in search
                            case RFS_GETSITE:
                                try
                                {
                                    String result = receiveString(gds);
                                    if (RESP_NOMATCH.equalsIgnoreCase(result))
                                    {
                                        // no site was found
                                        Trace.traceDebug(this,"dispatch() : no match was found");

                                    } 
                                    else
                                    {
                                        Trace.traceDebug(this,"dispatch() : a match was found");
                                    }
                                }
                                catch( IOException ex ) {}
                                break;

                            case RFS_NMSRCH:
                                try
                                {
                                    receiveString(gds);
                                }
                                catch( IOException ex ) {}
                                break;

                            case RFS_BSRCH:
                                try
                                {
                                    receiveString(gds);
                                }
                                catch( IOException ex ) {}
                                break;

                            // reconnect acts only for state 0 or -1. A RECONNECT for a server
                            // already past that does nothing.
                            case RFS_RECONNECT:
                                reconnect(gds);
                                break;

                            case RFS_UNREGISTER:
                                unRegister(gds);
                                break;

                            case RFS_WRITEBACKUPFILE:
                                writeBackupFileFromCache();
                                break;

                            case RFS_POPULATEFROMBACKUP:
                                populateListFromFile(gds);
                                break;

                            default:
                                break;
                            }
                        }//end if(gds != null)
                    }
                }
                catch ( IOException ex ) {
                    // Caught per request, so dispatch goes on with the next queued element.
                    // handleError returns early when gds is null.
                    if(gds != null)
                        Trace.traceError(this,"dispatch() : Server = " + gds.getServerUrl() + " IOException occured: " + ex.toString());
                    handleError(gds);
                }
            }
        }
    }
    
    public void post( RequestForService request)
    {
        // Requests are ignored, without being queued, when there is no LAN link.
        if(request != null && SystemSetting.isConnectedToLAN())
        {
            synchronized ( this )
            {
                if(m_requestQueue != null)
                {
                    boolean bAdd = true;
                    RequestForService currentRequestsInQueue = null;
                    String requestedServerAddress = request.m_gdc.getServerUrl();
                    for(int i = 0; i < m_requestQueue.size(); i++)
                    {
                        currentRequestsInQueue = (RequestForService)m_requestQueue.elementAt(i);
                        // A request is dropped if one of the same type for the same URL is already
                        // queued, comparing the URL without regard to case. For example, a second
                        // NMSRCH for a server is dropped even when the name differs. Only one
                        // WRITEBACKUPFILE is kept, whatever its server, since it covers every
                        // list.
                        if((currentRequestsInQueue.m_type == request.m_type && currentRequestsInQueue.m_gdc.getServerUrl().equalsIgnoreCase(requestedServerAddress)) 
                           || (currentRequestsInQueue.m_type == RFS_WRITEBACKUPFILE && request.m_type == RFS_WRITEBACKUPFILE))// only one WRITEBACKUPFILE request needs to be in the queue - RFS_WRITEBACKUPFILE is for all list
                        {
                            bAdd = false;
                            Trace.traceInfo(this,"post() : Do not add " + currentRequestsInQueue.m_request + ". This request is already in queue.");
                            break;
                        }
                    
                    }
                    if(bAdd)
                        m_requestQueue.addElement(request);
                }
            }
            
            printRequestQueue();

            // Wakes the worker and sets m_bRun, even when the request was dropped as a duplicate.
            setWorking( true );
        }
    }
    
    // implements the "device side" of the protocol                                                                        
    public void send( String s, RallavexGDSServer gds )
    throws IOException
    {
        // Does nothing for an empty string, a missing LAN link, or a null or disabled server. For
        // GETCHANGES and STAT, the server's last list or status update time is first set to now.
        // On an IOException, the socket is closed and handleError runs for any request except PVAL
        // and SITEREG. The exception is not rethrown, so the caller finds the failure when it
        // reads.
        if ( s != null && s.length() > 0 && SystemSetting.isConnectedToLAN() && gds!=null && gds.isEnabled() ) 
        {
            try
            {
                OutputStream outputStream = gds.getOutputStream();
                Calendar cal = Calendar.getInstance();
            	long currentTime = cal.getTime().getTime();
                long diff = 0;
                // get builds "GETCHANGES " + " " + timestamp, so the text starts with this prefix,
                // trailing space included.
                if(s.startsWith(REQUESTS[RFS_GETCHANGES]))
                {
                    diff = (currentTime - gds.getLastListUpdateTime())/ (1000*60);
                    gds.setLastListUpdateTime(currentTime);
                }
                else if(s.startsWith(REQUESTS[RFS_STAT]))
                {
                    diff = (currentTime - gds.getLastStatusUpdateTime())/(1000*60);               
                    gds.setLastStatusUpdateTime(currentTime);
                }
                
            
                Trace.traceDebug(this,"send(" + gds.getServerUrl() + ") : Sending \"" + s + "\"" );
            
                if ( outputStream != null )
                {
                    // Writes the low 8 bits of each char, so only characters up to 255 go out
                    // unchanged. One '\n' ends the line.
                    for ( int i = 0; i < s.length(); i++ )
                        outputStream.write( (byte)s.charAt(i) );
                
                    outputStream.write( '\n' );
                    outputStream.flush();
                }
            }
            catch ( IOException e )
            {
                Trace.traceError(this,"send() : calling closeSocket()");
                gds.closeSocket();
                Trace.traceError(this,"send(" + gds.getServerUrl() + ") : IO Exception while sending \"" +  s + "\" : "
                                         + e.toString() );
                if(!s.startsWith(REQUESTS[RFS_PVAL]) && !s.startsWith(REQUESTS[RFS_SITEREG]))
                    handleError(gds);
            }
        }
    }
    
    
    // assemble received bytes into a string                                                                
    private String receiveString(RallavexGDSServer gds)
    throws IOException
    {
        if(gds != null && gds.isEnabled())
        {
            // Returns one reply line without its line ending. Bytes are read one at a time until
            // '\n' or end of stream, and '\r' is dropped, so "AUTHORIZED\r\n" becomes
            // "AUTHORIZED". On timeout or I/O error the result is "eob:", the state is set to 0
            // and handleError runs. A null or disabled server gives "".
            String result = "";
            int c;
            try
            { 
                InputStream	inputStream	= null;
            
                // Without a LAN link, this waits up to 10 s once and then tries to read anyway.
                boolean bLanUp = SystemSetting.isConnectedToLAN();
                if(!bLanUp) // wait till LAN port is open
                {   
                    Trace.traceInfo(this,"receiveString() : waiting for lan connection");
                    String reason= "Waiting to be connected to LAN";
                    goToWaitState(null, reason, 10000);
                }

                inputStream = gds.getInputStream();
                if ( inputStream != null )
                {
                    long nStart = System.currentTimeMillis();
                    while ( (true) )
                    {
                        // If the server is disabled in the middle of a read, the part received so
                        // far is returned.
                        if(!gds.isEnabled())
                            return result;
                    
                        try
                        {
                            // read is called only when bytes are already available, so it does not
                            // block for input.
                            if ( inputStream.available() > 0 )
                            {
                                c = inputStream.read();
                                if ( c == -1 || c == '\n' )
                                    break;
                                else if ( c != '\r' )
                                    result += (char)c;
                            }
                            else // no response. sleep for while ad try again
                            {
                                Trace.traceError(this,"receiveString(2) : Failed to receive response from GDS.");
                                try
                                {
                                    sleep( 20 );
                                }
                                catch ( Exception ex ) {}

                                // The deadline counts from the start of the call, not from the
                                // last byte, so a reply that keeps trickling in is still cut off
                                // once the socket timeout has passed in total. Each empty 20 ms
                                // poll is also logged.
                                if ( (System.currentTimeMillis() - nStart) > gds.getSocket().getSoTimeout() )
                                {
                                    // timed out
                                    Trace.traceError(this,"receiveString(2) : Failed to receive response from GDS.");
                                    result = GDS_EOB_TAG;
                                    gds.setCurrentState(0);
                                    handleError(gds);
                                    break;
                                }
                            }
                        }
                        catch ( InterruptedIOException ie )
                        {
                            // timed out
                            Trace.traceError(this,"receiveString(3) : Socket IO Timeout occured: ie = " + ie.toString());
                            result = GDS_EOB_TAG;
                            gds.setCurrentState(0);
                            handleError(gds);
                            break;
                        }

                        // We should eventually get an eot or new line
                    }
                } 
                else
                    Trace.traceError(this,"receiveString() : inputstream is null");
            }
            catch ( IOException ex )
            {
                Trace.traceError(this,"receiveString(4) : exception = " + ex.toString());
                result = GDS_EOB_TAG;
                gds.setCurrentState(0);
                handleError( gds );
            }
            catch (Throwable e) { throw e; }

            return result;
        }
        else
        {
            if(gds == null)
                Trace.traceError(this,"receiveString() : gds is null");
            else
                Trace.traceError(this,"receiveString() : gds is not enabled");
        }
        return "";
    }
    
    // reads a whole batch reply into array line by line, until the end-of-batch tag arrives
    private int receiveString2(RallavexGDSServer gds,PVector array)
    throws IOException
    { 
        // Reads whatever is available into a buffer and splits it at each CR or LF byte. A tail
        // without a line ending is kept in partLine and put in front of the first line of the next
        // read. Lines starting with the eob or timestamp tags are always kept. Other lines are
        // kept only while the array is below the entry limit. Returns the byte count of the last
        // read.
        int len = 0;
        String partLine = null;
        int KEEP_MAX_GDSENTRIES = DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES_HUANGHE;
        if(gds != null && gds.isEnabled())
        {            
            try
            { 
                InputStream	inputStream	= null;
            
                boolean bLanUp = SystemSetting.isConnectedToLAN();
                if(!bLanUp) // wait till LAN port is open
                {   
                    Trace.traceInfo(this,"receiveString2() : waiting for lan connection");
                    String reason= "Waiting to be connected to LAN";
                    goToWaitState(null, reason, 10000);
                }

                inputStream = gds.getInputStream();
                boolean beAdd = true;
                if ( inputStream != null )               
                {
                    long nStart = System.currentTimeMillis();
                    while ( (true) )
                    {
                        if(!gds.isEnabled())
                            return len;
                        try
                        {
                            if ( inputStream.available() > 0 )
                            {
                                long start0 = System.currentTimeMillis();
                                int size = inputStream.available();
                                byte[] buffer = new byte[size];
                                len = inputStream.read(buffer,0,size);
                                long end0 = System.currentTimeMillis();
                                int start1 = 0;
                                String line=null;
                                for(int i=0; i<len ; i++)
                                {
                                    // Masks the byte to 0-255 before comparing it with CR (0x0d)
                                    // and LF (0x0a).
                                    int temp = buffer[i] & 0xff;
                                    if(temp != 0x0d && temp!=0x0a)
                                    {
                                        // At the last byte of a read with no line ending, the
                                        // unfinished text is saved. It is added to the existing
                                        // partLine only when no line has ended yet in this read.
                                        if(i == len-1)  //if this is the last letter, add it to the partline to be appended to the start of next read.
                                        { 
                                            partLine = (start1 == 0 && partLine != null ? partLine : "") + new String(buffer,start1,(i-start1+1));// this contains part line that remains to be read from the next read
                                        }
                                    }
                                    else
                                    {
                                        line=new String(buffer,start1,i-start1);
                                        
                                        // Only the first line split from a read can continue the
                                        // saved part. For example, reads of "abc\ndef" and then
                                        // "gh\n" give "abc" and then "defgh".
                                        if(start1==0 && !(partLine == null) )
                                        {
                                            line = partLine + line;
                                            partLine = null;
                                        }
                                        
                                        if (line.startsWith(GDS_EOB_TAG) || line.startsWith(GDS_TIMESTAMP))
                                        {
                                            array.add(line); 
                                        }
                                        else
                                        {
                                            if (beAdd)
                                            {
                                            	// While a GETALL is in progress, a line whose third
                                            	// backslash field starts with "delete" is left out,
                                            	// and so is a line with fewer than three fields.
                                            	if (m_bGetAllCMD)
                                            	{
                                            		// Dont list the entries for GET ALL request having delete status(U\..\delete)
                                            		String []str = BigBadMama.split(line, '\\');
                                            		if (null != str && str.length>2 && !str[2].startsWith("delete"))
                                            		{
                                            			array.add(line);
                                            		}	
                                            	}
                                            	else
                                            	{
                                            		array.add(line);
                                            	}
                                            }
                                        }
                                        
                                        // Once the limit is reached, no more entries are stored,
                                        // but reading goes on until the eob tag so the stream
                                        // stays lined up. The count includes tag lines.
                                        int maxResults = KEEP_MAX_GDSENTRIES;
                                        if (array.size() >= maxResults)                                            	
                                            beAdd = false;
                                        
                                        start1=i+1;
                                    }
                                }

                                // Only the last line split from this read is tested for the eob
                                // tag. The loop also ends when the server has fallen to state 0 or
                                // been disabled, and the GETALL filter flag is then cleared.
                                if((line != null && line.startsWith(GDS_EOB_TAG)) || gds.getCurrentState() == 0 || !gds.isEnabled())                                                                                                                         
                                {
                                	if (m_bGetAllCMD)
                                    		m_bGetAllCMD = false;
                                    	
                                    break;
                                }
                            }
                            else // no response. sleep for while ad try again
                            {
                                try
                                {
                                    sleep( 20 );
                                }
                                catch ( Exception ex ) {}

                                if ( (System.currentTimeMillis() - nStart) > gds.getSocket().getSoTimeout() )
                                {
                                    // timed out
                                    Trace.traceError(this,"receiveString2 : Failed to receive response from GDS.");
                                    gds.setCurrentState(0);
                                    handleError(gds);
                                    break;
                                }
                            }
                        }
                        catch ( InterruptedIOException ie )
                        {
                            // timed out
                            Trace.traceError(this,"receiveString2 : Socket IO Timeout occured: ie = " + ie.toString());
                            gds.setCurrentState(0);
                            handleError(gds);
                            break;
                        }
                    }
                }
                else
                    Trace.traceError(this,"receiveString2() : inputstream is null");
            }
            catch ( IOException ex )
            {
                Trace.traceError(this,"receiveString2() : exception = " + ex.toString());
                gds.setCurrentState(0);
                handleError( gds );
            }
            catch (Throwable e) { throw e; }
        }
        else
        {
            if(gds == null)
                Trace.traceError(this,"receiveString2() : gds is null");
            else
                Trace.traceError(this,"receiveString2() : gds is not enabled");
        }
        return len;
 
    }
    
    private String parseLine( byte[] buffer) throws IOException
    {
        return "";
    }
    
    // assemble received bytes into a string array                                                        
    private String[] receiveStringArray(RallavexGDSServer gds)
    throws IOException
    {
        // Reads a batch line by line with receiveString until a line starts with eob, the state
        // drops to 0, or the server is disabled. receiveString returns "eob:" on timeout, which
        // ends the loop. The socket timeout is raised to 60000 for the read and set back to 30000
        // in finally. Returns null without a LAN link or when the server was disabled during the
        // read.
        String[] result = null;
        if(gds != null && gds.isEnabled())
        {
            try
            {
                if ( SystemSetting.isConnectedToLAN() )
                {      
                    String line = null;
                    boolean done = false;
                    PVector array = new PVector();
                    gds.getSocket().setSoTimeout(60000); // allow a VERY long time to top communication channel.
                    while ( !done )
                    {
                        if(gds.getCurrentState() != 0)
                        {
                            line = receiveString(gds);
                        
                            if ( line != null && line.length() > 0)
                                array.add(line);
                        
                            if(line.startsWith(GDS_EOB_TAG) || gds.getCurrentState() == 0 || !gds.isEnabled())
                                done = true;
                        }
                        else
                        {
                            result = null;
                        }
                    }

                    if(gds.isEnabled())
                    {
                        result = new String[array.size()];
                        array.toArray(result);
                    }
                }
            }  
            finally
            {
                // No matter what, set the socket timeout values to standard settings.
                gds.getSocket().setSoTimeout(SOCKET_IO_TIME);                   
            }
        }
        return result;
    }
    
    // reads a whole reply into a string array; a GETCHANGES reply is cut down to the first entries
    private String[] receiveStringArray2(RallavexGDSServer gds)
    throws IOException
    { 
        // The whole batch is read in one call to receiveString2 with a 60000 ms socket timeout,
        // and the normal timeout is put back in finally. Returns null without a LAN link or when
        // the server ends up disabled.
        String[] result = null;
        int KEEP_GETCHANGE_ENTRIES_NUMBER = 500;
        if(gds != null && gds.isEnabled())
        {
            try
            {
                if ( SystemSetting.isConnectedToLAN() )
                {
                    String line = null;
                    boolean done = false;
                    PVector array = new PVector();
                    gds.getSocket().setSoTimeout(60000 );
                    receiveString2(gds,array);
                    // Trimming applies only to a change reply, after the first-time pass and once
                    // GETALL has succeeded. For example, 700 entries plus a timestamp and eob (702
                    // lines) lose 200 entries at index 500, leaving 500 entries followed by the
                    // two tag lines.
                    if (!gds.isFirstTime() && gds.isGetAllSucceed() && array.size() > KEEP_GETCHANGE_ENTRIES_NUMBER + 2)
                    {
                        //get change record
                        int max_record = KEEP_GETCHANGE_ENTRIES_NUMBER + 2;
                        while (array.size() > max_record)
                        {
                        	String record = (String)array.get(KEEP_GETCHANGE_ENTRIES_NUMBER);
                            if (record.startsWith(GDS_TIMESTAMP) || record.startsWith(GDS_EOB_TAG))
                                break;
                            else
                               array.removeElementAt(KEEP_GETCHANGE_ENTRIES_NUMBER);
                        }
                        
                        Trace.traceDebug(this,"receiveStringArray2() : Get change from GDS server and totally " + array.size() + " entries, ignore");
                    }
                    
                    if(gds.isEnabled())
                    {
                        result = new String[array.size()];
                        array.toArray(result);
                    }
                }
                else
                {
                    Trace.traceError(this, "receiveStringArray() : not connected to lan");
                }
            }
            
            finally
            {
                // No matter what, set the socket timeout values to standard settings.
                gds.getSocket().setSoTimeout(SOCKET_IO_TIME);                   
            }
        }
        else
        {
            if(gds == null)
                Trace.traceError(this,"receiveStringArray() : gds is null");
            else
                Trace.traceError(this,"receiveStringArray() : gds is not enabled");
        }

        return result;
    }

    
    /*========================================================================        Method populateGlobalList updates the gab cache with records from the GAB database.
    ==========================================================================*/       
    private void populateGlobalList(RallavexGDSServer gds)
    throws NoSuchElementException, IOException {      
        // Reads a list reply and applies it to the server's global list, but only when the first
        // record is not empty, the server is at state 3 or more, and the reply holds no
        // instructions. Any other reply goes to handleError. When records were applied after the
        // first-time pass, the server moves to state 4, the backup file is written or patched, and
        // the visible lists are refreshed.
        int splitsize = 8;
        try
        {
            if(gds != null && gds.isEnabled() && isGDSDisplayEnabled())
            {
                currentStateTrace("populateGlobalList", gds);                
                int index = 0;
                int numberOfInstructs = -1;             
                String[] record = null;
                PVector entryList = null;
                boolean bSetGDSType = false;
                boolean bCleanupHashTable = true;
                boolean bGDSUpdate = false;

                record = receiveStringArray2(gds);
                
               
                if(record != null && record.length > 0 && record[index].length() > 0  && gds.getCurrentState() >= 3)
                {
                    int size = record.length;
                    int pos=-1;
                    
                	Trace.traceInfo(this,"populateGlobalList() : server = " + gds.getServerUrl() + " record.length = " + record.length);
                	
                    
                    if((size-2)>=0)
                    {
                        // The timestamp is expected next to last in the reply. It is stored from
                        // after its last ':' and later used by GETCHANGES.
                        String timeStamp = record[size-2];
                        pos = timeStamp.indexOf(GDS_TIMESTAMP);
                        if (pos>=0)
                        {
                            gds.setGDSTimeStamp(timeStamp.substring(timeStamp.lastIndexOf(":")+1,timeStamp.length()) );
                        }
                    }

                    // A reply carrying instructions is not applied here. run acts on the stored
                    // instructions after dispatch returns.
                    numberOfInstructs = checkForInstuctions(record, gds);
                    Trace.traceInfo(this,"populateGlobalList() :  server = " + gds.getServerUrl() + " numberOfInstructs = " + numberOfInstructs);
                    
                    if(numberOfInstructs == 0)
                    {
                        // Live data replaces backup data: a list filled from the file is cleared
                        // before the first live records go in.
                        if(gds.isGlobalListPopulatedFromBackup())
                        {
                            gds.setGlobalListPopulatedFromBackup(false);
                            gds.resetGlobalList(true);
                        }
                        
                        gds.setGlobalListSize(size);
                        
                        // Records are consumed until the timestamp or eob line. The order matters,
                        // because the appended server address and the line number index + 1 refer
                        // to positions in this reply.
                        while(!record[index].startsWith(GDS_TIMESTAMP)&& !record[index].startsWith(GDS_EOB_TAG))
                        {       
                            // Sleeps 5 ms after every eighth record once past the eighth, at index
                            // 16, 24 and so on.
                            if(index > splitsize && index%splitsize == 0) sleep(5); // just breathe some once in a while.
                    
                            GlobalDirectoryEntry entry = null;
                            // Marks that real list data arrived after the first-time pass. That
                            // triggers the state-4, backup and refresh steps after the loop.
                            if(!gds.isFirstTime())
                                bGDSUpdate = true;
                                                        
                            record[index] = appendServerAddress(record[index], gds.getServerUrl());
                        
                            entry= new GDSGlobalDirectoryEntry(record[index], 3);

                            // The first record of the reply sets the server's GDS type.
                            // isLegacyGDS, used in the branches below, is checked after this
                            // point.
                            if(!bSetGDSType)
                            {
                                gds.setGDSType(entry);
                                bSetGDSType = true;
                            }
                       
                            // do some preprocessing
                            if(entry != null)
                            {
                            // index+1 is the lineNo of the item added.
                                int status = entry.getStatus();
                                switch ( status )
                                {
                                case 0:
                                case 1:
                                    // Add and change records go in only after the first-time pass
                                    // and only when their name passes isValidName.
                                    if(!gds.isFirstTime() && DirectoryServiceManager.getInstance().isValidName(entry.getName()))
                                        insertElementInGlobalHashTable(entry, gds, index + 1);
                                    break;
                                
                                case 8:
                                    {
                                        if(!gds.isFirstTime())
                                            deleteEntryFromGlobalList(entry, gds, true);
                                    }
                                    break;
                             
                                // On a non-legacy server, this record ends the first-time pass,
                                // marks GetAll as succeeded and posts the next get. A legacy
                                // server instead clears its list on the first such record of the
                                // reply and inserts each valid one.
                                case 14:      
                                    if(entry.getName() != null && entry.getName().length() > 0)
                                    {
                                        if(gds.isLegacyGDS() == false)
                                        {
                                            gds.setFirstTime(false);
                                            gds.setGetAllValue(true);
                                            get(gds);                                                  
                                        }
                                        else
                                        {
                                            if(bCleanupHashTable)
                                            {
                                                gds.resetGlobalList(true);
                                                bCleanupHashTable = false;
                                            }
                                    
                                            if(DirectoryServiceManager.getInstance().isValidName(entry.getName()))
                                                insertElementInGlobalHashTable(entry,gds,index+1);

                                        }
                                    }
                                    break;                               

                                default:
                                    break;
                                }  
                        
                                index++;
                            }
                        }
                        if(gds.isFirstTime() && gds.isLegacyGDS() == false)
                        {//Did getall but couldn't read timestamp so call for GETCHANGE
                            gds.setFirstTime(false);
                            get(gds);
                        }
                
                        
                    }
                }
                else
                {
                    // Includes an empty reply, the "eob:"-only result of a timeout, and a server
                    // that has dropped below state 3.
                    handleError(gds);
                }
               
                if(bGDSUpdate)//means we have gotten a GET from server
                {                  
                    if(numberOfInstructs == 0)
                    {
                        // State 4 is set only when no instructions arrived. The update time is
                        // refreshed only if GetAll had not yet succeeded.
                        gds.setCurrentState(4);
             
                        if(!gds.isGetAllSucceed())
                        {
                            Calendar cal = Calendar.getInstance();
                            long currentTime = cal.getTime().getTime();
                            gds.setLastListUpdateTime(currentTime);
                        }
                        
                        gds.setGetAllValue(true);
            
                        if(ms_globalDirectoryService != null && ((RallavexGlobalDirectory)ms_globalDirectoryService).isGDSBackupEnabled())
                        {
                            File fileTemp = new File(gds.getBackupFileName());
                            // The first write, or a missing file, writes the whole reply.
                            // Otherwise the file's first line, the server URL, decides between a
                            // full rewrite and a patch from the cache. A rewrite also happens when
                            // m_forceFileWrite is set.
                            if(gds.getBackupFileWriteCount() == 0 || !fileTemp.exists())
                            {// First time writing this file
                                writeBackupFile(record, gds);
                            }
                            else
                            {
                                PVector fileContents = gds.readBackupFile(gds.getBackupFileName(), true);
                                if(fileContents != null && fileContents.size() > 1)
                                {
                                    ms_gabServerName = (String)fileContents.elementAt(0);
                                }
                               
                                if(ms_gabServerName != null)
                                {
                                    String url = gds.getServerUrl();
                                    if((url != null && !ms_gabServerName.equals(url)) || m_forceFileWrite)
                                        writeBackupFile(record, gds);//rewrite the whole file when the server has changed
                                    else
                                        updateBackupFile(gds);
                                }
                            }
                        }
                    }
                    if (gds.getCurrentState()==4)
                    {
                        // A registration status of 0 is raised to 4 once the list is applied.
                        if(gds.getRegistrationStatus() == 0)
                        {
                            gds.setRegistrationStatus(4);
                        }                        
                        SiteInfoList.getInstance().updateDirectoryEntryList();
                        
                        String currentCategory =  GroupHandler.getInstance().getCurrentGroupStr();
                        DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);

                        // Runs after the list is in place, so local entries linked to this server
                        // can copy fresh presence and numbers from it.
                        setPresenceAndUpdateInfoOfLocallySavedGDSEntry(gds);
                    }

                }
            }
        } 
        catch(Exception e)
        {
            Trace.traceError(this,"populateGlobalList() : Exception occured: " + e.getMessage()); 
            handleError(gds);
        }
        finally
        {
            // Cleared however the method ends, so a forced rewrite applies to one reply only.
            m_forceFileWrite = false;
        }
    }
    
    /* 
     * This function reads entries from file of non-active server and populates the list so that 
     * entries can be used by GDS servers that are not able to communicate with GDS appliance
     */
    
    public void populateListFromFile(RallavexGDSServer gds)
    {
        // Nothing is loaded once the total global entry count has reached
        // DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES. Loading also needs backup enabled, an
        // enabled server, the display on and an empty list.
        DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
        if(ds != null && ((GlobalDirectory)ds).getTotalGlobalDirectoryEntryCount() < DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES)//don't go beyond max entry limit
        {
        	
        if( ms_globalDirectoryService != null && ((RallavexGlobalDirectory)ms_globalDirectoryService).isGDSBackupEnabled() &&
                (gds != null && gds.isEnabled() && isGDSDisplayEnabled() && (gds.getGlobalList() == null || gds.getGlobalList().isEmpty())))
        {
            currentStateTrace("populateListFromFile", gds);
            int i=0;
            String[] record = null;
            // The server is put back to state 0, which run treats as needing a new connection.
            gds.setCurrentState(0);
            record = readGABEntriesFromFile(gds);
            if(record != null && record.length > 0 && record[i].length() > 0)
            {
               String gdsId=null;
               GlobalDirectoryEntry gde = null;
               int size = record.length;
               // Marks the list as filled from backup, so the next live reply in
               // populateGlobalList clears it first.
               gds.setGlobalListPopulatedFromBackup(true);
               gds.setGlobalListSize(size);
               Trace.traceDebug(this,"populateListFromFile() : size = " + size);
               
               while(size > i && record[i] != null)
               {                            
                   // Each file line becomes an entry stored with line number i + 1. That matches
                   // the line numbers writeBackupFile gives, because readGABEntriesFromFile has
                   // already taken off the server-name line.
                   gde = new GDSGlobalDirectoryEntry(record[i], 3);
                   if(gde!= null)
                       gds.addGlobalElement(gde, i+1);//insert with lineNumber
                   
                   i++;
               }           
               
               SiteInfoList.getInstance().updateDirectoryEntryList();                
               String currentCategory =  GroupHandler.getInstance().getCurrentGroupStr();                                   
               DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
            }
          }
        }
      }
    
    private String[] readGABEntriesFromFile(RallavexGDSServer gds)
    {
        // Returns the file's entry lines only when the first line, the server URL it was written
        // for, equals the current URL, ignoring case. A file with one line or less, or written for
        // another server, gives null. A mismatch also clears ms_gabServerName.
        String[] gabEntries = null;
        if(gds != null && ms_globalDirectoryService != null && ((RallavexGlobalDirectory)ms_globalDirectoryService).isGDSBackupEnabled())
        {
            currentStateTrace("readGABEntriesFromFile", gds);
            PVector fileContents = gds.readBackupFile(gds.getBackupFileName(),true);
            if(fileContents != null && fileContents.size() > 1)
            {
                ms_gabServerName = (String)fileContents.elementAt(0); //first entry is server name
            
                if(ms_gabServerName != null && ms_gabServerName.equalsIgnoreCase(gds.getServerUrl()))
                {
                    fileContents.removeElementAt(0); // we can't use this as the entry....
                    gabEntries = new String[fileContents.size()];
                    fileContents.toArray(gabEntries);
                }
                else
                {
                    Trace.traceDebug(this,"readGABEntriesFromFile() : Backed up file server name is different then new server name, not using backup file");
                    ms_gabServerName = null;
                }
            }
         }
         return gabEntries;
    }
    
    
    /*=====================================================================
     Method checkforInstuctions collects the instructions found in the record
     and stores them on the server.
     @return the number of instructions found.
    ====================================================================*/
    private int checkForInstuctions(String[] record, RallavexGDSServer gds)
    {
        // Collects the instruction text after the last ':' of each line starting with "instruct";
        // for example, "instruct:GETALL" gives "GETALL". A ':' at position 0 is ignored. The
        // server's instruction list is always replaced, with an empty list when none are found.
        // Returns the number found, which populateGlobalList needs to be 0 before it applies
        // entries.
        int pos = -1;        
        int size = 0;
        String strInstruct = null;
        
        if( record != null && record.length > 0 && gds != null )
        {
            currentStateTrace("checkForInstuctions", gds);
            PVector gdsInstructions = new PVector();
            for (int i = 0; i < record.length; i++)
            {
                if(record[i] != null)
                {
                    strInstruct = record[i];
                    if(strInstruct.startsWith(GDS_INSTRUCT))
                    {  
                        // the instruction follows the last ':'
                        pos = strInstruct.lastIndexOf(":");
                                        
                        if(pos > 0)
                        {
                            strInstruct = strInstruct.substring(pos+1, strInstruct.length());
                            Trace.traceInfo(this,"checkForInstuctions() : strInstruct = " + strInstruct);
                            gdsInstructions.add(strInstruct);
                        }                      
                    }                    
                }
            }
            gds.setGDSInstructions(gdsInstructions);
            if(gds.getGDSInstructions() != null)
                size = gds.getGDSInstructions().size();
            else
                Trace.traceInfo(this,"checkForInstuctions() : m_gdsInstructions is null.");
        }
         return size;
    
    }
    
    public void insertElementInGlobalHashTable(GlobalDirectoryEntry gde, RallavexGDSServer gds, int lineNum)
    {
        String lowerCaseNewEntry = null;
        GlobalDirectoryEntry directoryEntry = null;
        // On a non-legacy server, an entry whose unique id is already in the list is deleted
        // first, which also caches it. Otherwise the cache is tried directly. A cached entry is
        // added with line number -1. An uncached one keeps lineNum when backup is enabled, and -1
        // otherwise.
        if(gds != null && gds.getGlobalList() != null && gde!= null)
        {
            
            boolean updatedCachedEntryList = false;

            //Handling edge case for newer GDS version
            String gdsId = gde.getUniqueID();
            if ((gds.isLegacyGDS() == false) && (gdsId != null) && (gdsId.length() > 0)
                 && gds.getGlobalList().containsKey(gdsId)) // remove entry from the hash map as it is a  changed or replaced
            	updatedCachedEntryList = deleteEntryFromGlobalList(gde, gds, true);
            
            if (!updatedCachedEntryList)
                updatedCachedEntryList = updateCachedEntryList(gde, gds);

            if(updatedCachedEntryList)
                gds.addGlobalElement(gde, -1);
            else if (ms_globalDirectoryService!=null && ((RallavexGlobalDirectory)ms_globalDirectoryService).isGDSBackupEnabled())
                gds.addGlobalElement(gde,lineNum);
            else gds.addGlobalElement(gde, -1);               
        }
    }

    public boolean deleteEntryFromGlobalList(GlobalDirectoryEntry entry, RallavexGDSServer gds, boolean decrementCount)
    {
        boolean updatedCachedEntryList = false;
        DirectoryEntry de = null;
        // Looks the entry up by unique id. If it is there, the entry is cached first, so a delete
        // is recorded for the backup patch, and then removed. Returns false, changing nothing, for
        // a missing id or an empty list.
        if(gds != null && entry != null && gds.getGlobalList() != null && !gds.getGlobalList().isEmpty())
        { 
            String hashKey = entry.getUniqueID();

            if(hashKey != null && gds.getGlobalList().containsKey(hashKey))
            {
                updatedCachedEntryList = updateCachedEntryList(entry, gds);
                gds.removeGlobalElement(hashKey, decrementCount);
            }
        }
        return updatedCachedEntryList;
    }
    
    
    private void doBatchOperation(RallavexGDSServer gds)
    {        
        // Reads a NEXT reply up to its eob line so that the next reply on the stream lines up. The
        // lines are not stored here. An IOException sets state 0.
        if(gds != null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
        {
            String [] result;
            try
            {
                result = receiveStringArray(gds);
            } 
            catch ( IOException e )
            {
                gds.setCurrentState(0);
                Trace.traceError(this,"doBatchOperation() : IOException occured: " + e.toString());
            }
        }
    }
    
    public void addressSearch(String start, RallavexGDSServer gds)
    {
        // This and the request builders below do nothing unless the server is at state 3 or more
        // and the display setting is on. The argument is appended directly to the prefix.
        if(gds != null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
            post(new RequestForService(RFS_ADSRCH, REQUESTS[RFS_ADSRCH] + start, gds));
    }
   
    /*=====================================================================
     Method get is called to completely populate the directory.
     When this method is called, we must already be connected to the LAN.

     @param gds the server to query, or null to query every registered server
    =====================================================================*/
    public void get(RallavexGDSServer gds)//update the global list with only those records which has gotten changed since the last send.
    {
    	// A single server gets GET 1 while still in its first-time pass, GET 5000 if legacy,
    	// GETCHANGES with its stored timestamp once GetAll has succeeded, or GETALL otherwise. No
    	// GETCHANGES is posted without a timestamp. GETALL sets m_bGetAllCMD so that
    	// receiveString2 leaves out deleted lines.
    	if(gds!=null)
    	{
	        if(gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
	        {
	            currentStateTrace("get", gds);
	            m_bGetAllCMD = false;                
	            if(gds.isFirstTime())
	            {
	                // The request text is "GET 1" followed by two spaces.
	                post(new RequestForService(RFS_GET, REQUESTS[RFS_GET] + Integer.toString(1) + "  " , gds));
	            }
	            else
	            {
	                if(gds.isLegacyGDS())
	                {
	                    post(new RequestForService(RFS_GET, REQUESTS[RFS_GET] + Integer.toString(BATCHSIZE) + "  " , gds));
	                } 
	                else 
	                {
	                    if(gds.isGetAllSucceed()) //means get change can be called...
	                    {
	                        if(gds.getGDSTimeStamp() != null && gds.getGDSTimeStamp().length() > 0)
	                            post(new RequestForService(RFS_GETCHANGES, REQUESTS[RFS_GETCHANGES] + " " + gds.getGDSTimeStamp(), gds));
	                    }
	                    else// call for GETALL
	                    {
	                        m_bGetAllCMD = true;
	                        post(new RequestForService(RFS_GETALL, REQUESTS[RFS_GETALL] + " " , gds));
	                    }
	                }
	            }
	        }
    	}
    	else
    	{//no server given - query every registered server
    		// With no server given, every registered server at state 3 or more is asked. This path
    		// has no first-time branch and does not set m_bGetAllCMD.
    		DirectoryService ds = DirectoryServiceManager.getInstance().getService(3);
    		if(ds != null && ds.getServiceType() == 3)
            {
	            PVector serverList = ((RallavexGlobalDirectory)ds).getServerList();
	            for(int i=0; i< serverList.size(); i++){
	            	
	                gds=((RallavexGlobalDirectory)ds).getServer(i);
	            	
	                if(gds != null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
	                {               
	                    if(gds.isLegacyGDS())
	                    {
	                        post(new RequestForService(RFS_GET, REQUESTS[RFS_GET] + Integer.toString(BATCHSIZE) + "  " , gds));
	                    } 
	                    else
	                    {
	                        if(gds.isGetAllSucceed()) //means get change can be called...
	                        {
	                            if(gds.getGDSTimeStamp() != null && gds.getGDSTimeStamp().length() > 0)
	                                post(new RequestForService(RFS_GETCHANGES, REQUESTS[RFS_GETCHANGES] + " " + gds.getGDSTimeStamp(), gds));
	                        }
	                        else // call for GETALL
	                        {
	                            post(new RequestForService(RFS_GETALL, REQUESTS[RFS_GETALL] + " " , gds));
	                        }
	                    }
	                }      
	            }
          }   
    	}
    }
    
    public void getSite(String site, RallavexGDSServer gds)
    {
        if(gds != null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
            post(new RequestForService(RFS_GETSITE, REQUESTS[RFS_GETSITE] + site, gds));
    }
    
    public void next(String start, RallavexGDSServer gds)
    {
        // NEXT and PREV both carry BATCHSIZE and then the start key, for example "NEXT 5000 abc".
        if(gds != null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
            post(new RequestForService(RFS_NEXT, REQUESTS[RFS_NEXT] + Integer.toString(BATCHSIZE) + " " + start, gds));
    }
    
    public void prev(String start, RallavexGDSServer gds)
    {
        if(gds != null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
           post(new RequestForService(RFS_PREV, REQUESTS[RFS_PREV] + Integer.toString(BATCHSIZE) + " " + start, gds));
    }
    
    public void nameSearch(String name, RallavexGDSServer gds)
    {
        if(gds != null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
            post(new RequestForService(RFS_NMSRCH, REQUESTS[RFS_NMSRCH] + name, gds));
    }
   
    public void stat(RallavexGDSServer gds, String status)
    {
        // reconnect posts this once, with an empty status, at the first successful registration.
        if(gds != null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
            post(new RequestForService(RFS_STAT, REQUESTS[RFS_STAT] + status, gds));
    }
    
    public void doRegister(RallavexGDSServer gds)
    {
        // The queued text is just "SITEREG ". dispatch does not send it, and register builds and
        // sends the full string.
        if(gds!= null && gds.getCurrentState() >= 3 && isGDSDisplayEnabled())
            post(new RequestForService(RFS_SITEREG, REQUESTS[RFS_SITEREG], gds));
    } 
    
    public boolean doUnRegister(RallavexGDSServer gds)
    {
    	boolean bRC = false;
        // Queued whatever the server's state, and true is returned even if post drops it as a
        // duplicate or for lack of a LAN link.
        if(gds != null)//Should we check for the if the user has tried to unregister before register
        {
            Trace.traceDebug(this,"doUnRegister() : serverId = " + gds.getServerId() + " server = " + gds.getServerUrl());
            bRC = true;
            post(new RequestForService(RFS_UNREGISTER, REQUESTS[RFS_UNREGISTER], gds));
        }
        return bRC;
    }
    
    public void doReconnect(RallavexGDSServer gds)
    {
        currentStateTrace("doReconnect", gds);
        // Skipped while the server is in state 1. Clearing the waiting flag lets run serve the
        // server again, and the queued RECONNECT calls reconnect from dispatch.
        if(gds != null && isGDSDisplayEnabled() && gds.getCurrentState() != 1)
        {
            Calendar cal = Calendar.getInstance();
            long currentTime = cal.getTime().getTime();
            if(gds.getLastConnectionAttempt() != 0)
            {
                Trace.traceInfo(this,"doReconnect() : adding reconnect message into queue after " + (currentTime - gds.getLastConnectionAttempt()) / (1000*60) + " minutes for " + gds.getServerUrl());
            }
            gds.setServerWaitingToConnect(false);               
            post(new RequestForService(RFS_RECONNECT, REQUESTS[RFS_RECONNECT], gds));
        }
    }
    
    public void doWriteBackupFile (RallavexGDSServer gds)
    {
        currentStateTrace("doWriteBackupFile", gds);
        // The server only routes the request. writeBackupFileFromCache rebuilds the files of every
        // server, and post keeps at most one such request queued.
        if(gds != null && isGDSDisplayEnabled())
            post(new RequestForService(RFS_WRITEBACKUPFILE, REQUESTS[RFS_WRITEBACKUPFILE], gds));
    }

    public void doPopulateListFromFile(RallavexGDSServer gds)
    {
    	currentStateTrace("doPopulateListFromFile", gds);
        // Queued only for a server not already filled from backup, not at state 4, and with an
        // empty list.
        if(gds != null && isGDSDisplayEnabled() && !gds.isGlobalListPopulatedFromBackup() && gds.getCurrentState() != 4)
        {
            if(gds.getGlobalList() == null || gds.getGlobalList().size() == 0){
            	Trace.traceInfo(this, "doPopulateListFromFile() : list size is null");
            	post(new RequestForService(RFS_POPULATEFROMBACKUP, REQUESTS[RFS_POPULATEFROMBACKUP], gds));
            }
            else{
           	 	Trace.traceInfo(this, "doPopulateListFromFile() : list size is NOT null; not calling to populatefrombackup");
            }
        }
    }
    
    public boolean isGDSDisplayEnabled()
    {
        // The display setting counts as on only for "True", ignoring case. A missing value reads
        // as "" and so means off.
        if(getConfigVar("displayglobaladdress").equalsIgnoreCase("True"))
            return true;
        return false;
    }
    
    public void reset()
    {
        // Clears the queue and the change cache.
        if(m_requestQueue != null)
            m_requestQueue.removeAllElements();
        
        if(m_vCachedEntryList != null)
            m_vCachedEntryList.removeAllElements();
    }
    
    public void writeBackupFile(String[] record, RallavexGDSServer gds)
    {
        int splitsize = 500;
        try
        {
            if (gds != null && record != null && record.length > 0 && 
                    ms_globalDirectoryService != null && 
                    ((RallavexGlobalDirectory)ms_globalDirectoryService).isGDSBackupEnabled()
                     && gds.isEnabled() && gds.getCurrentState() == 4)
            {
                DirectoryEntry gde = null;
                gds.removeBackup();
                Trace.traceDebug(this,"writeBackupFile() : GDS backing up " + record.length + " global entries.");
                try
                {      
                    FileWriter filewriter = new FileWriter(gds.getBackupFileName(), true);
                    PrintWriter out = new PrintWriter(filewriter);

                    //first store the server name
                    out.println(gds.getServerUrl());
                    for(int j = 0; j < record.length - 2; j++)
                    {// dont take the last two lines of the record... there supposed to be timestamp
                        if(record[j] != null && record[j].length() > 0)
                        {
                            // Sleeps 10 ms after every 500th record once past 500.
                            if(j > splitsize && j%splitsize == 0)
                                sleep(10); // just breathe some once in a while.
                    
                            // The in-memory entry gets line number j + 1. That matches its
                            // position after the URL line is taken off on reading.
                            gde = gds.getDirectoryEntry(getGDSId(record[j]));
                            
                            if(gde != null)
                            {
                                gde.setLineNumber(j+1);                    
                            }
                            out.println(record[j]);
                        }
                    }
                        
                    filewriter.close();
                    out.close();
                    // populateGlobalList treats a count of 0 as never written and does a full
                    // write.
                    gds.setBackupFileWriteCount(gds.getBackupFileWriteCount() + 1);
                }
                catch(Exception e)
                {
                    Trace.traceError(this,"writeBackupFile() : Exception : " + e.toString());
                }
            }
        }
        catch(Exception e)
        {
            Trace.traceError(this,"writeBackupFile() : IOException occured: " + e.getMessage()); 
            return;
        }
        finally
        {
            Trace.traceDebug(this,"writeBackupFile() : done writing backup file");
            // The finally block only traces the cached entries, and does so even when nothing was
            // written.
            GlobalDirectoryEntry directoryEntry = null;
            if(m_vCachedEntryList != null)
            {
                Trace.traceDebug(this,"writeBackupFile() : m_vCachedEntryList size = " + m_vCachedEntryList.size());
                for(int cnt1 = 0; cnt1 < m_vCachedEntryList.size(); cnt1++)
                {
                    directoryEntry = (GlobalDirectoryEntry)m_vCachedEntryList.get(cnt1);
                    if(directoryEntry != null)
                        Trace.traceDebug(this,"writeBackupFile() : cached entry " + directoryEntry.getLineNumber() + ", " + directoryEntry.getName() + ", " + directoryEntry.getUniqueID() + ", status = " + directoryEntry.getStatus()); 
                }
            }
        }
    }
    
    private void writeBackupFileFromCache() 
    {
        try
        {
            Trace.traceDebug(this,"writeBackupFileFromCache()");

            if(ms_globalDirectoryService != null && ((RallavexGlobalDirectory)ms_globalDirectoryService).isGDSBackupEnabled())
            {
                // Deletes every backup file, then rebuilds each server's file from its current
                // entries. The forced cache merge removes that server's cached entries and takes
                // their ids out of the file lines. Add and change lines are appended, the content
                // is sorted, and placeholder tag lines are added for writeBackupFile to drop.
                // writeBackupFile writes only at state 4, so a server in any other state is left
                // without a file.
                DirectoryService ds = DirectoryServiceManager.getInstance().getService(3);
                ((RallavexGlobalDirectory)ds).removeAllBackupFiles(false);
                RallavexGDSServer gdsServer = null;
                PVector gdsServerList = ((RallavexGlobalDirectory)ds).getServerList();
                if (gdsServerList != null && gdsServerList.size() > 0)
                {
                    PVector currentList = null;
                    PVector fileContent = new PVector();
                    GDSGlobalDirectoryEntry entry = null;
                    for(int j = 0; j < gdsServerList.size(); j++)
                    {
                        gdsServer = (RallavexGDSServer)gdsServerList.get(j);
                        if(gdsServer != null)
                        {
                            currentList = ((RallavexGlobalDirectory)ds).getEntries(null, gdsServer.getServerUrl());
                            if(currentList != null && currentList.size() > 0)
                            {
                                for(int i = 0; i < currentList.size(); i++)
                                {
                                    entry = (GDSGlobalDirectoryEntry)currentList.get(i);
                                    fileContent.add(entry.getSource());
                                }
                        
                                if(fileContent != null && fileContent.size() > 0)
                                {
                                    // Forced, so the merge runs below the cache threshold too.
                                    PVector cachedList = getCachedEntryStrings(gdsServer, fileContent, true);
                                    fileContent.addCollection(cachedList);

                                    DirectoryServiceManager.getInstance().sort(fileContent, 0, fileContent.size() - 1);
                            
                                    String[] gabEntries = new String[fileContent.size() + 2];
                            
                                    fileContent.toArray(gabEntries);

                                    // Filler lines that take the timestamp and eob positions,
                                    // which writeBackupFile leaves out.
                                    gabEntries[fileContent.size()] = "Timestamp";
                                    gabEntries[fileContent.size() + 1] = "eob";
                        
                                    Trace.traceDebug(this,"writeBackupFileFromCache() : backup file write count = " + ms_iBackupFileUpdateCount++);

                                    writeBackupFile(gabEntries, gdsServer);
                                    // The vector is reused for the next server.
                                    fileContent.removeAllElements();
                                }
                            }
                        }
                    }
                }
            }

            
        }
        catch(Exception e)
        {
            Trace.traceError(this,"writeBackupFileFromCache() : IOException occured: " + e.toString());
        }

    }
    
    public PVector getCachedEntryList()
    {
        // Returns the live cache object itself.
        return m_vCachedEntryList;
    }
    
    private boolean updateCachedEntryList(GlobalDirectoryEntry gde, RallavexGDSServer gds)
    {
        // Does nothing and returns false until GetAll has succeeded for the server. For a
        // non-legacy server, an older cached entry with the same unique id is removed first, so
        // the cache holds the latest version once. Returns true when the entry was added.
        boolean bAdded = false;

        if(gds != null && gds.isGetAllSucceed())
        {
             GlobalDirectoryEntry cachedEntry = null;
            
            if(!gds.isLegacyGDS() && m_vCachedEntryList != null)
            {
                for(int i = 0; i < m_vCachedEntryList.size(); i++)
                {
                    cachedEntry = (GlobalDirectoryEntry)m_vCachedEntryList.get(i);
                    if(cachedEntry.getUniqueID().equals(gde.getUniqueID()))
                    {
                        m_vCachedEntryList.removeElementAt(i);// this might cause cached list unsorted - sorting need to handled while writing to the backup file
                        break;
                    }
                }
            }
            bAdded = true;
            if(m_vCachedEntryList != null)            
                m_vCachedEntryList.add(gde);
        }

        return bAdded;
    }
    
    private void updateBackupFile(RallavexGDSServer gds)
    {
        if(m_vCachedEntryList != null)
        {
            Trace.traceDebug(this,"updateBackupFile() : m_vCachedEntryList size " + m_vCachedEntryList.size());
            // Below 200 cached entries nothing is written, and the cache keeps growing. At 200 or
            // more, this server's cached entries are merged into the file contents, and the file
            // is rewritten only if the merge changed something (m_bRewrite) and more than one line
            // remains.
            if(m_vCachedEntryList.size() >= MAX_CACHED_ENTRY_SIZE)
            {
                if(gds != null)
                {
                    PVector fileContents = gds.readBackupFile(gds.getBackupFileName(),false);
                    PVector cachedList = getCachedEntryStrings(gds, fileContents, false);
                    if(cachedList != null && cachedList.size() > 0)
                    {            
                        Trace.traceDebug(this,"updateBackupFile() : fileContents size " + fileContents.size() + " cachedList size = " + cachedList.size());
                        fileContents.addCollection(cachedList); // add cached list to the entry
                    }

                    Trace.traceDebug(this,"updateBackupFile() : m_bRewrite = " + m_bRewrite);
                    if(fileContents != null && fileContents.size() > 1 && m_bRewrite == true)
                    {
                        Trace.traceDebug(this,"updateBackupFile(2) : fileContents size " + fileContents.size());
                        // Two extra slots hold placeholder tag lines, which writeBackupFile drops.
                        String[] gabEntries = new String[fileContents.size() + 2];
                        fileContents.toArray(gabEntries);
                    
                        gabEntries[fileContents.size()] = "Timestamp";
                        gabEntries[fileContents.size() + 1] = "eob";
                        Trace.traceInfo(this,"updateBackupFile() : calling writeBackupFile() for " + gds.getServerUrl());
                        writeBackupFile(gabEntries, gds);
                    }
                }
            }
            else
                Trace.traceDebug(this,"updateBackupFile() : NOT WRITING FILE");
        }
        // Cleared on every call, so a later call does not write because of an earlier merge.
        m_bRewrite = false;
    }
    
    private PVector getCachedEntryStrings(RallavexGDSServer gds, PVector fileContents, boolean bForceRecreateList)
    {
         PVector cachedList = new PVector();
         Trace.traceDebug(this,"getCachedEntryStrings() : bForceRecreateList = " + bForceRecreateList);
         // Runs only for an enabled server and when the cache has reached MAX_CACHED_ENTRY_SIZE or
         // the caller forces it. Each of this server's cached entries is taken out of the cache,
         // and any file line with the same id is removed. Add and change entries return their
         // source lines. A delete only removes the old line.
         if(gds != null && gds.isEnabled() && ((m_vCachedEntryList != null && m_vCachedEntryList.size() >= MAX_CACHED_ENTRY_SIZE) || bForceRecreateList))
         {
              GDSGlobalDirectoryEntry entry;
              int index =0;
              int size = m_vCachedEntryList.size();
              String serverURL = null;
              String gdsId = null;
              String entryStr = null;
              serverURL = gds.getServerUrl();
              // index moves forward only past kept entries, while size counts visits. For example,
              // with cache [A(s1), B(s2), C(s1)] served for s1, A and C are taken out and [B]
              // remains.
              while(size != 0)//visit every cached entry once; entries of this server are taken out of the cache
              {
                  entry = (GDSGlobalDirectoryEntry)m_vCachedEntryList.get(index);
                  if(entry != null && entry.getServerAddress().equals(serverURL))
                  {
                      
                      int status = entry.getStatus();
                      switch ( status )
                      {
                          case 0:// In add and change case update the entry 
                          case 1:
                              cachedList.add(entry.getSource());
                              m_bRewrite = true;//save to disk only when there's an update
                              break;
     
                      case 8:
                          Trace.traceDebug(this,"getCachedEntryStrings(DELETE) : name = " + entry.getName() + entry.getUniqueID() + ", lineNum = " + entry.getLineNumber());
                              break;
                          
                          default:
                          Trace.traceDebug(this,"getCachedEntryStrings(NO STATUS): name = " + entry.getName() + entry.getUniqueID() + ", lineNum = " + entry.getLineNumber());
                              break;
                      }
              
                      gdsId = entry.getUniqueID();
                      if(fileContents != null)
                      {
                          String gdsIDInRecord = null;
                          for(int i = 0; i < fileContents.size(); i ++)
                          {
                              entryStr = (String)fileContents.get(i);
                              if(entryStr != null && gdsId != null)
                              {
                                  try
                                  {
                                      gdsIDInRecord = getGDSId(entryStr);
                                  }
                                  catch(Exception e){Trace.traceError(this,"getCachedEntryStrings() : Exception occured. " + e.toString());}
                                
                                  // Ids are compared without regard to case.
                                  if(gdsId.equalsIgnoreCase(gdsIDInRecord))
                                  {
                                      fileContents.removeElementAt(i);
                                      // Steps back so that the line moved into slot i is also
                                      // checked.
                                      i--;
                                      m_bRewrite = true;
                                  }
                              }
                          }  
                    }
                    m_vCachedEntryList.removeElementAt(index);                    
                }
                  else
                      index++;
                  
                  size--;
              }                
         }
         return cachedList;      
    }
    
    private final String nextField()
    {
        // Returns the next token from m_rp decoded with the default charset, or "" when no token
        // remains.
        return m_rp.nextTokenItem() ?
        new String( m_rp.getParsedItem(), 0, m_rp.getParsedSize() )
        : "";
    }
    
    /*=======================================================================================
     Method getGDSId
     @param record is expected in vendor format.
    ========================================================================================*/
    public String getGDSId(String record)
    throws IOException
    {
        // Resets m_rp with the record's bytes, skips two fields and takes the third. If that field
        // contains "(" after its first character, the text between it and the last character is
        // returned. For example, "abc(42)" gives "42", while "(42)" is returned unchanged.
        String gdsId = null;
        // Reset prior to use
        m_rp.reset(record.getBytes());
        for (int i = 0; i < 2; i++ )
            nextField();
        
        gdsId = nextField();
        // The third field holds the id, possibly wrapped in parentheses as (ID=...)
        
        if(gdsId != null && gdsId.length() > 0)
        {
            int pos = gdsId.indexOf("(");
            if(pos > 0)
                gdsId = gdsId.substring(pos+1,gdsId.length()-1);
        }
           
        return gdsId;           
    }
    
    
    private String appendServerAddress(String record, String serverAddress)
    {
        if(record != null && record.length() > 0 && serverAddress != null && serverAddress.length() > 0)
        {
            // One trailing separator is removed first. The last field is then tested as a presence
            // value.
            int pos = -1;
            if(record.charAt(record.length() - 1) == ATTRB_TOKEN)
                record = record.substring(0, record.length() - 1);

            pos = record.lastIndexOf(ATTRB_TOKEN);              
            
            String presence = record.substring(pos + 1, record.length()); // Get the presence of the entry
            
            // When the last field is one of the listed presence values, the server address is put
            // in front of it. For example, "A\B\INCALL\" becomes "A\B\srv\INCALL\". Otherwise the
            // address is appended, and "A\B\x" becomes "A\B\x\srv\".
            if(presence.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[1]) || presence.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[0]) ||
               presence.equalsIgnoreCase("INCALL") || presence.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[2]) ||
               presence.equalsIgnoreCase("DONOTDISTURB") || presence.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[8]))
            {
                record = record.substring(0, pos);// Remove the Presence
                record = record + ATTRB_TOKEN + serverAddress + ATTRB_TOKEN + presence + ATTRB_TOKEN ;// Add server address and the presence
            }
            else
                record = record + ATTRB_TOKEN + serverAddress + ATTRB_TOKEN;
        }
        
        return record;
    }
    
    //Information is for debugging only!!!
    private void currentStateTrace(String methodName, RallavexGDSServer gds)
    {
        // Prints nothing while DEBUG_STATE_OUTPUT is false.
        if(DEBUG_STATE_OUTPUT)
            if(gds != null)
                Trace.traceDebug(this,"currentStateTrace() : " + methodName + " : " + gds.getServerUrl() + " state = " + gds.getCurrentState());
    }
    
    public void removeRequestsFor(RallavexGDSServer gds)
    {   // remove any queued requests aimed at the server in question;
        // with no server given, remove requests for servers no longer in the server list
        if(m_requestQueue.size() > 0)
        {
           // With a server given, its requests are matched by URL ignoring case. UNREGISTER is
           // kept, and RECONNECT is kept unless the server is disabled.
           if(gds != null)
           {
                RequestForService rfs = null;
                printRequestQueue();
                for(int i = 0; i < m_requestQueue.size(); i++)
                {
                    rfs = (RequestForService)m_requestQueue.elementAt(i);
                    if(rfs != null && rfs.m_gdc.getServerUrl().equalsIgnoreCase(gds.getServerUrl()) && rfs.m_type != RFS_UNREGISTER)
                    {
                        if (rfs.m_type != RFS_RECONNECT)
                        {
                            m_requestQueue.removeElement(rfs);
                            // Steps back because removal shifts the next request into slot i.
                            i--;
                        } 
                        else 
                        {
                            if(!gds.isEnabled())
                            {
                                m_requestQueue.removeElement(rfs);
                                i--;
                            }
                        }
                    }
                }
            }
            else if(m_requestQueue != null && m_requestQueue.size() > 0)
            {
                // remove  all requests for servers which are not in  active server list.
                
                PVector serverList = null;
                if(ms_globalDirectoryService != null)
                    serverList = ((RallavexGlobalDirectory)ms_globalDirectoryService).getServerList();

                // A missing or empty server list clears the whole queue.
                if(serverList != null && serverList.size() > 0)
                {
                    RequestForService rfs = null;
                    RallavexGDSServer server = null;
                    for(int i = 0; i < m_requestQueue.size(); i++)
                    {
                        rfs = (RequestForService)m_requestQueue.elementAt(i);
                        if(rfs != null)
                        {
                            boolean found = false;
                            for(int j = 0; j < serverList.size(); j++)
                            {
                                server = (RallavexGDSServer)serverList.get(j);
                                if(server != null && rfs.m_gdc.getServerUrl().equalsIgnoreCase(server.getServerUrl()))
                                {
                                    found = true;
                                    break;
                                }
                            }
                            if(!found)
                            {
                                Trace.traceInfo(this,"removeRequestsFor() : removeing requests for " + rfs.m_gdc.getServerUrl());
                                m_requestQueue.removeElementAt(i);
                                i--;
                            }
                        }
                    }
                }
                else
                    m_requestQueue.removeAllElements();
            }
        }
        printRequestQueue();
    }
    
    /**
     * Holds the type code that picks the handler in dispatch, the exact text sent, and the target
     * server. It does not override equals, so queue removal goes by identity.
     */
    private class RequestForService {
        private int m_type = -1;
        private String m_request = null;
        private RallavexGDSServer m_gdc = null;
        
        public RequestForService(int type, String request, RallavexGDSServer gdc)
        {
            m_type = type;
            m_request = request;
            m_gdc = gdc;
        }
        
        /**
         * The code is one of the RFS_ constants.
         */
        public int getRequestType()
        {
            return m_type;
        }
    }
    
    public Vector getGDSRequestQueue()
    {
        // Returns the live queue itself. post and dispatch change it on the worker's schedule.
        return m_requestQueue;
    }
    
    /*********************************************************************************************************************************************/
    /**
     * update all local directory plcm gds entry ("connected via = Global (GDS)") with presence, network preference, contact info.
     * and update info if gds entry comes from different gds (different gds server address) 
     * 
     */
    private void setPresenceAndUpdateInfoOfLocallySavedGDSEntry(RallavexGDSServer gds)
    {
    	// Walks the local list. For each single-site entry whose global server type is 3, it scans
    	// this server's global list for an entry whose unique id equals the local device id and
    	// whose stored server address equals this server's URL, both ignoring case. On a match,
    	// presence and contact fields are copied; otherwise the presence is set to index 9 of
    	// STR_PRESENCES. The method returns early on a null server, an empty list or an empty URL.
    	if (null == gds)
    		return;
    	
    	String currentGDSServerAddress = gds.getServerUrl();
    	
    	PVector localList = null;
    	DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);
        if( ds != null )
        {
        	localList = (PVector)((LocalDirectory)ds).getLocalList();
        	if (localList == null || localList.size()==0)
        		return;
        }
        
    	PHashtable gdsEntryHashList = gds.getGlobalList();
    	
    	if(gdsEntryHashList == null || gdsEntryHashList.size() == 0)
    		return;
    	
    	Enumeration e = gdsEntryHashList.elements();
    	if (e == null)
    		return;
    		
    	String lde_uniqueID = null;
    	String gdsbook_uniqueID = null;
    	String gdsBookDeviceAddress = null;
    	
    	String gdsServerAddress = currentGDSServerAddress;
        if(gdsServerAddress == null || gdsServerAddress.length() <= 0)
            return;

        GlobalDirectoryEntry gdsbookEntry = null;
		LocalDirectoryEntry localDirectoryEntry = null;
		
        //loop though all local directory
        for (int i=0; i<localList.size(); i++)
        {
        	localDirectoryEntry = (LocalDirectoryEntry)localList.get(i);
			if (!(null==localDirectoryEntry) && !(localDirectoryEntry.isMultiSiteEntry()) && 
					(((LocalSingleSiteDirectoryEntry)localDirectoryEntry).getGlobalDirectoryServerType()==3))
			{
				boolean found = false;
				//loop through all entries avaialble in gdsbook.
				while (e.hasMoreElements())
				{
					gdsbookEntry = (GlobalDirectoryEntry)e.nextElement();
					
					if (gdsbookEntry == null)
						continue;
					
					gdsbook_uniqueID = gdsbookEntry.getUniqueID();

					lde_uniqueID = localDirectoryEntry.getGlobalDeviceId(0);
					gdsBookDeviceAddress = localDirectoryEntry.getGlobalServerAddress(0);
					
					// All four strings must be non-empty. A local entry saved from another server
					// address therefore never matches here.
					if (gdsbook_uniqueID!=null && gdsbook_uniqueID.length()>0 && lde_uniqueID!=null && lde_uniqueID.length()>0 &&gdsBookDeviceAddress!=null && gdsBookDeviceAddress.length()>0 &&
							lde_uniqueID.equalsIgnoreCase(gdsbook_uniqueID) && gdsBookDeviceAddress.equalsIgnoreCase(gdsServerAddress)) 
					{
						localDirectoryEntry.setPresence(gdsbookEntry.getPresence());
						
						localDirectoryEntry.setIPAddress(gdsbookEntry.getIPAddress());
						localDirectoryEntry.setIPExtension(0, gdsbookEntry.getIPExtension(0));
						localDirectoryEntry.setE164(gdsbookEntry.getE164());
						localDirectoryEntry.setIPSpeed(gdsbookEntry.getIPSpeed());
						localDirectoryEntry.setNetworkPrefix(gdsbookEntry.getNetworkPrefix());
						
						DirectoryDialing.getInstance();
						// The country code is copied after removeIntlPrefix has processed it.
						String removedIntlPrefixValue = DirectoryDialing.removeIntlPrefix(gdsbookEntry.getISDNCountryCode());
						localDirectoryEntry.setISDNCountryCode(removedIntlPrefixValue);
						
						localDirectoryEntry.setISDNAreaCode(gdsbookEntry.getISDNAreaCode());
						localDirectoryEntry.setISDNNumberA(gdsbookEntry.getISDNNumberA());
						localDirectoryEntry.setISDNNumberB(gdsbookEntry.getISDNNumberB());
						localDirectoryEntry.setISDNSpeed(gdsbookEntry.getISDNSpeed());
						localDirectoryEntry.setPOTS(gdsbookEntry.getPOTS());
						found = true;
						break;
					}	
				}
				
				//reset hash table enumuration for next local directory entry search in gab.
				e = gdsEntryHashList.elements();
				
				// The enumeration was restarted just before this, so the next local entry scans
				// the whole global list again.
				if (!found)
					localDirectoryEntry.setPresence(DirectoryConstList.STR_PRESENCES[9]);
			
			}
         }     
    }
	
}// class
