/*
 * Keeps the state for one global directory server: its socket and streams, registration state,
 * timestamps, reconnect back-off, backup file, GDS type and the entries it adds to the global
 * list. The constructor stores the URL and server id, then initializeServer runs setVariables to
 * find the server's configuration slot and post a registration-status-listener request, and asks
 * GlobalDirectoryThread to reconnect. setCurrentState and reset clear per-session data when the
 * server drops to state 0 or -1. When the server is disabled, reset also closes the socket,
 * deletes the backup file and prunes the cached entry list that GlobalDirectoryThread shares.
 * setReconnectWaitTime marks the server as waiting and sets that thread working.
 */
package rallavex.directory.global;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * NAME
 * 		RallavexGDSServer
 * DESCRIPTION
 * 		Extends GlobalDirectoryServer to hold the data relating to a GDS,
 *      like state, connection information, etc.
 */
public final class RallavexGDSServer extends GlobalDirectoryServer
{
    /**
     * Connection socket. It is null when not connected, initializeServer only acts while it is
     * null, and closeSocket sets it back to null.
     */
    private Socket m_socket = null;

    private InputStream m_inputStream= null;

    private OutputStream m_outputStream  = null;

    /**
     * Current state. Setting 0 or -1 can trigger reset, values of 3 or more clear the failure
     * count, and reconnectServer only reconnects while this is 0 or less.
     */
    private int m_iCurrentState  = 0;

    /**
     * Last registration string. getLastRegistrationString returns null for both null and empty.
     */
    private String m_strLastRegistration = null;

    /**
     * Set by callers; reset puts it back to 0.
     */
    private long m_lLastTimeStatusUpdated;

    private long m_lLastTimeListUpdated;

    /**
     * Reconnect delay in milliseconds, set through setReconnectWaitTime; a positive value marks
     * the server as waiting.
     */
    private long m_lReconnectWaitTime;

    private String m_globalDirUrl = null;

    /**
     * Chosen from DirectoryConstList.GAB_SERVERS by configuration slot in setVariables; it stays
     * null if the URL matches no slot.
     */
    private String m_strBackupFileName = null;

    private String m_gdsTimeStamp = null;

    private boolean m_bFirstTime = true;

    private boolean m_bGetCalled = false;

    /**
     * Configuration slot 0 to 4 whose URL equals this server's URL, or -1 when none matches.
     */
    private int m_iBelongsToWhichIndexValueOnScreen= -1;
    
    private int m_backUpFileWriteCount = 0;
    
    /**
     * Connection failure count, kept by callers; cleared when the state reaches 3 or more and on a
     * reset while disabled.
     */
    private int m_failToConnectCount = 0;
    
    /**
     * Instruction strings. setGDSInstructions appends to it, and reset empties it and sets it to
     * null.
     */
    private PVector m_gdsInstructions = null;

    //to indicate that global list has been already filled from local store
    private boolean m_bGlobalListPopulatedFromBackup = false;  

    /**
     * Time of the last connection attempt in epoch milliseconds; 0 means none is recorded, and
     * createWaitTimer stamps it only in that case.
     */
    private long m_lLastTimeConnectionAttempt = 0;

    /**
     * -2 means not yet known; setGDSType sets it to 0, 1 or 2 and reset restores -2.
     */
    private int m_iGDSType = -2;
	/*
	 * gds type is defined like this:
     *
	 * 0 -  Legacy GDS
	 * 1 -  PNO
	 * 2 - 	Presence
	 */
    
    private final boolean m_debugOutput = false;

    /**
     * Cleared by reset, and by resetGlobalList for servers that are not legacy.
     */
    private boolean m_bGetAllSucceed = false;
    
    /**
     * While true, setReconnectWaitTime ignores any new delay and keeps the current one.
     */
    private boolean m_bIsServerWaitingToConnect = false;

    /* PUBLIC */
    public RallavexGDSServer( int id,
                             String hostAddress )
    {
        Trace.traceDebug( this,
                          "RallavexGDSServer created. Server = " + ( hostAddress ) );
        m_globalDirUrl = hostAddress;
        setServerId( id );
        setRegistrationStatus( 0 );
        // Runs after setServerId, because setVariables puts getServerId into the listener request
        // it posts.
        initializeServer();
    }

    protected void initializeServer()
    {
        // Setup only runs while no socket exists, so it cannot start a second connection.
        if ( m_socket == null )
        {
            // setVariables reads the enabled flag before reconnectServer checks isEnabled, so this
            // order matters.
            setVariables();
            GlobalDirectoryThread.getInstance();
            reconnectServer();
        }
    }

    /**
     * Status that is neither 14 nor -1 gives type 1, otherwise 0; any non-empty presence then
     * overrides to 2. For example, status 14 with presence "a" ends as 2. A null entry leaves the
     * type unchanged.
     */
    public void setGDSType( GlobalDirectoryEntry gde )
    {
        if( gde != null )
        {
            int status = gde.getStatus();
            if( ( status != 14 ) && ( status != -1 ))
            {
                m_iGDSType = 1;
            }
            else
            {
                m_iGDSType = 0;
            }
            
            String presence = null;
            presence = gde.getPresence();
            
            if( presence != null && presence.length() > 0 )
            {
                m_iGDSType = 2;
            }
        }
    }

    public int getGDSType()
    {
        return m_iGDSType;
    }

    public String getLastRegistrationString()
    {
        if ( m_strLastRegistration == null )
        {
            return m_strLastRegistration;
        }
        if ( ( m_strLastRegistration.length() ) == 0 )
        {
            return null;
        }
        return m_strLastRegistration;
    }

    public void setLastRegistrationString( String registrationString )
    {
         m_strLastRegistration = registrationString;
    }

    public long getLastStatusUpdateTime()
    {
        return m_lLastTimeStatusUpdated;
    }

    public void setLastStatusUpdateTime( long time )
    {
        m_lLastTimeStatusUpdated = time;
    }

    public long getLastListUpdateTime()
    {
        return m_lLastTimeListUpdated;
    }

    public void setLastListUpdateTime( long time )
    {
        m_lLastTimeListUpdated = time;
    }

    public long getLastConnectionAttempt()
    {
        return m_lLastTimeConnectionAttempt;
    }

    public void setLastConnectionAttempt( long time )
    {
        m_lLastTimeConnectionAttempt = time;
    }

    public Socket getSocket()
    {
        return m_socket;
    }

    public void setSocket( Socket socket )
    {
        m_socket = socket;
    }

    public InputStream getInputStream()
    {
        return m_inputStream;
    }

    public void setInputStream( InputStream inputStream )
    {
        m_inputStream = inputStream;
    }

    public OutputStream getOutputStream()
    {
        return m_outputStream;
    }

    public void setOutputStream( OutputStream outputStream)
    {
        m_outputStream = outputStream;
    }

    public void setCurrentState( int state )
    {
        // Resets only when the new state is 0 or -1, differs from the current state, and config
        // "gdsbackup" is false. For example, 3 to -1 resets, but -1 to -1 does not.
        if ( !( ( state == 0 ) ||
                ( state == -1 ) )
                || ( m_iCurrentState == state )
                || ( ConfigurationManager.getInstance().getConfigVarBoolean( "gdsbackup" ) ) )
        {
        	//no reset when the state is unchanged, is not an unregistered
        	//state, or gdsbackup is set to true.
        }
        else
        {
            reset(); 
        }
    	// Reaching state 3 or higher counts as a success, so the failure count starts over.
    	if( state >= 3 )
    	{
    		m_failToConnectCount = 0;
    	}
        // Stored after any reset. reset does not read this field.
        m_iCurrentState = state;
    }

    public int getCurrentState()
    {
        return m_iCurrentState;
    }

    public String getServerUrl()
    {
        return m_globalDirUrl;
    }

    public void setServerUrl( String hostAddr )
    {
        m_globalDirUrl = hostAddr;
    }

    private void setVariables()
    {
        Message msg = null;
        // Each call starts from state 0 with an empty instruction list.
        m_iCurrentState = 0;
        m_gdsInstructions = new PVector();
        
        /** Query ConfigManager for the settings to figure out if the user wants the panel to register to the GDS **/
        String[] password   = { "globaldirectoryurlsp",
                "globaldirectoryurlsp1",
                "globaldirectoryurlsp2",
                "globaldirectoryurlsp3",
                "globaldirectoryurlsp4"};

        String[] enabled    = { "globaldirectoryenabled",
                "globaldirectoryenabled1",
                "globaldirectoryenabled2",
                "globaldirectoryenabled3",
                "globaldirectoryenabled4" };


        String[] urls       = { "globaldirectoryurl",
                "globaldirectoryurl1",
                "globaldirectoryurl2",
                "globaldirectoryurl3",
                "globaldirectoryurl4" } ;

        String url          = null ;

        /* We need to find the type of this instance of GDS and map it with the appropriate BackupFile */

        for ( int i = 0 ; i < 5 ; i++ )
        {
            // Slot keys are checked in order 0 to 4, and the first URL exactly equal to this
            // server's URL (case-sensitive) picks the slot and the backup name.
            url =  ConfigurationManager.getInstance().getConfigVar( urls [i]  ) ;
            if ( url != null && url.equals( m_globalDirUrl) )
            {

                m_strBackupFileName = DirectoryConstList.GAB_SERVERS[i];
                m_iBelongsToWhichIndexValueOnScreen = i;
                break;
            }
        }

        /** If it belongs to one of the configured servers, then set the GDS URL and SERVER ADDRESS */
        if ( m_iBelongsToWhichIndexValueOnScreen >= 0 )
        {
            // The enabled flag, URL and password are all read from the matched slot's keys; with
            // no match these are not set here.
            m_enabled = ( ConfigurationManager.getInstance().getConfigVar( enabled [m_iBelongsToWhichIndexValueOnScreen]  ) ) ;
            m_globalDirUrl = ConfigurationManager.getInstance().getConfigVar( urls [m_iBelongsToWhichIndexValueOnScreen]  ) ;

            m_password = ConfigurationManager.getInstance().getConfigVar( password [m_iBelongsToWhichIndexValueOnScreen]  ) ;
            String serverAddress = m_globalDirUrl ;
            // Publishes the address under the slot index so other code can look up this server's
            // slot.
            SystemSetting.setGDSServerAddress( m_iBelongsToWhichIndexValueOnScreen, serverAddress  );
        }


        /* Ask for the registration status listener of this server to be set */

        String[] strData = new String[2];

        strData[0] = "SET_REGISTRATION_STATUS_LISTENER";
        // The server id goes in as text so the receiver can tell which server's listener to set.
        strData[1] = Integer.toString( getServerId() );

        msg = MessageFactory.getInstance().getMessage( 2,
                                                       9,
                                                       strData );
        // Posted whether or not a slot matched.
        MessageRegistrar.getInstance().post( msg );
    }

    public String getBackupFileName()
    {
         // The stored name is lowercased in place on every call, then resolved to a full path by
         // SystemPath.
         m_strBackupFileName = ( m_strBackupFileName.toLowerCase() );
         return SystemPath.getPath( m_strBackupFileName );
    }
    public void setGDSInstructions( PVector gdsInstructions )
    {
        // A non-empty vector is appended to the existing instructions, so repeated calls add up. A
        // null or empty vector clears the list instead.
        if( gdsInstructions != null && gdsInstructions.size() > 0 )
        {
            Trace.traceInfo( this,
                             "setGDSInstructions() : gdsInstructions.size = " + gdsInstructions.size() );
            String instruction = null;
            if( m_gdsInstructions == null )
            {
                m_gdsInstructions = new PVector();
            }
            for( int i = 0; i < gdsInstructions.size(); i++ )
            {
                // Each element is cast to String; an element of another type throws
                // ClassCastException.
                instruction = ( String ) gdsInstructions.get( i );
                Trace.traceInfo( this,
                                 "setGDSInstructions() : instruction = " + instruction );
                m_gdsInstructions.add( instruction );   
            }
        }
        else if( m_gdsInstructions != null)
        {
            m_gdsInstructions.removeAllElements(); 
        }
    }

    public PVector getGDSInstructions()
    {
        return m_gdsInstructions;
    }

    public int getFailureCount()
    {
        return m_failToConnectCount;
    }

    public void setFailureCount( int failureCount )
    {
        m_failToConnectCount = failureCount;
    }

    public int belongsToWhichIndexValueOnScreen()
    {
        return m_iBelongsToWhichIndexValueOnScreen;
    }
    public void setGetAllValue( boolean val )
    {
        m_bGetAllSucceed = val;
    }
    public boolean isLegacyGDS()
    {
        if( getGDSType() == 0 )
        {
            return true;
        }
        return false;
    }
    public void setFirstTime( boolean bFirstTime )
    {
        m_bFirstTime = bFirstTime;
    }
    public boolean isFirstTime()
    {
        return m_bFirstTime;
    }
    public void setBackupFileWriteCount( int val )
    {
        m_backUpFileWriteCount = val;
    }
    public int getBackupFileWriteCount()
    {
        return m_backUpFileWriteCount;
    }
    public boolean isGetCalled()
    {
        return m_bGetCalled;
    }
    public void setGetCalled( boolean val )
    {
        m_bGetCalled = val;
    }
    public boolean isGetAllSucceed()
    {
        return m_bGetAllSucceed;
    }
    public void setGDSTimeStamp( String timeStamp )
    {
        m_gdsTimeStamp = timeStamp;
    }
    public String getGDSTimeStamp()
    {
        return m_gdsTimeStamp;
    }

    public void setReconnectWaitTime( long waitTime )
    {
        // if you find wait time set to 30 minutes then randomly pick
        // a wait time of up to 20 minutes instead.
        if ( !m_bIsServerWaitingToConnect )
        {
        	// Only an exact 30-minute request (1800000 ms) is randomised; any other value is
        	// stored as given.
        	if ( waitTime == 1800000L )
            {
                double randomNum = Math.random();
                int waitTimeInterval = 1200000;
                // Math.random is in [0,1), so this is 0 to just under 1200000 ms (20 minutes). For
                // example, 0.5 gives 600000 ms, or 10 minutes.
                int randomWaitTime = Math.abs( ( int ) ( randomNum * waitTimeInterval ) );

                // waitTime cannot be > 30 minutes or < 1 minute
                if( randomWaitTime > 1800000 )
                {
                    m_lReconnectWaitTime = 1800000L;
                }
                else if( randomWaitTime < 60000 )
                {
                    m_lReconnectWaitTime = 60000L;
                }
                else
                {
                    m_lReconnectWaitTime = randomWaitTime;
                }
                
                Trace.traceInfo( this,
                        ( "setReconnectWaitTime() : m_lReconnectWaitTime = " + ( ( m_lReconnectWaitTime / 1000 ) / 60 ) + " minutes for " + m_globalDirUrl ) );
            }
            else
            {
                m_lReconnectWaitTime = waitTime;
            }
        }
       
        // This check uses the stored delay even when the new value was ignored. Any positive delay
        // marks the server as waiting and sets the shared thread working again.
        if ( m_lReconnectWaitTime > 0 )
    	{
    		m_bIsServerWaitingToConnect = true;
    		GlobalDirectoryThread.getInstance().setWorking( true );
    	}
    	else
    	{
    		m_bIsServerWaitingToConnect = false;
    	}
    }

    public long getReconnectWaitTime()
    {
        return m_lReconnectWaitTime;
    }

    public void removeBackup()
    {
        // Deletes the file at the path from getBackupFileName, which lowercases the name first.
        BigBadMama.deleteFile( getBackupFileName() );
    }

    /*
     * Also removes this server's entries from the cached entry list.
     */
    public void resetGlobalList( boolean refreshDisplayList )
    {
        // Lets the base class clear the list first; the cached entries are pruned after it.
        super.resetGlobalList( refreshDisplayList );
        // Legacy servers keep their get-all flag across a list reset.
        if( !isLegacyGDS() )
        {
            m_bGetAllSucceed = false;
        }

        PVector cachedEntryList =  GlobalDirectoryThread.getInstance().getCachedEntryList();
        if( cachedEntryList != null )
        {
            String serverAddress = null;
            GlobalDirectoryEntry directoryEntry = null;
            for( int i = 0; i < cachedEntryList.size() ; i++ )
            {
                directoryEntry = ( GlobalDirectoryEntry ) cachedEntryList.get( i );
                if( directoryEntry != null )
                {
                    serverAddress = directoryEntry.getServerAddress();
                    // An entry is removed only when both addresses are non-empty and equal
                    // ignoring case, so entries with no server address stay.
                    if( serverAddress != null && m_globalDirUrl != null &&
                        ( serverAddress.length() > 0 && m_globalDirUrl.length() > 0 ) &&
                            ( m_globalDirUrl.equalsIgnoreCase( serverAddress ) ) )
                    {
                        cachedEntryList.removeElementAt( i );
                        // Stepping back after a removal re-checks index i, which now holds the
                        // next entry; without it, adjacent matches would be skipped.
                        i--;
                    }
                }
            }
            Trace.traceDebug( this,
                              "resetGlobalList() : cachedEntryList size = " + cachedEntryList.size() );
        }
    }

    public void closeSocket()
    {
        // The finally block nulls all three fields even if a close throws, so initializeServer's
        // null-socket check passes later. If the socket is already null, the streams are dropped
        // without being closed.
        try
        {
            if ( m_socket != null )
            {
                try
                {
                    // Streams are closed before the socket. A stream close that throws is logged,
                    // and the closes after it in this block still run.
                    if ( m_outputStream != null )
                    {
                        try
                        {
                            // Streams close before the socket. Each stream has its own try, so a
                            // failed close is logged and the later closes still run.
                            m_outputStream.close();
                        }
                        catch (IOException ex)
                        {
                            Trace.traceError( this,
                                              "closeSocket() :  Server = " + m_globalDirUrl + "  IOException occured: " + ex.toString() );
                        }
                    }
                    if ( m_inputStream != null )
                    {
                        try
                        {
                            m_inputStream.close();
                        }
                        catch (IOException ex)
                        {
                            Trace.traceError( this,
                                              "closeSocket() :  Server = " + m_globalDirUrl + "  IOException occured: " + ex.toString() );
                        }
                    }
                    m_socket.close();
                }
                catch (IOException ex)
                {
                    Trace.traceError( this,
                                      "closeSocket() :  Server = " + m_globalDirUrl + "  IOException occured: " + ex.toString() );
                }
            }
        }
        finally
        {
            m_outputStream = null;
            m_inputStream = null;
            m_socket = null;
        }
    }

    public void createWaitTimer()
    {
        // Locked on this instance, so concurrent calls set the delay and stamp the time one at a
        // time.
        synchronized( this )
        {
            DirectoryServiceManager.getInstance().getService( 3 );
            // Asks for the 30-minute delay, which setReconnectWaitTime turns into 1 to 20 minutes,
            // unless the server is already waiting.
            setReconnectWaitTime( 1800000L );
            if( m_lLastTimeConnectionAttempt == 0 )
            {
                Calendar cal = Calendar.getInstance();
                // Current time in epoch milliseconds, recorded only if no earlier attempt is
                // stored.
                long currentTime = cal.getTime().getTime();
                setLastConnectionAttempt( currentTime );
            }

        }
    }
    
    public boolean isServerWaiting()
    {
     return m_bIsServerWaitingToConnect;   
    }
    
    public void setServerWaitingToConnect( boolean val )
    {
    	m_bIsServerWaitingToConnect = val;
    }

    public void reconnectServer()
    {
    	// Does nothing when disabled. Otherwise it hands this server to the thread only while the
    	// state is 0 or less, so a connected server is not reconnected.
    	if( isEnabled() )
    	{
	        GlobalDirectoryThread gdsThreadInstance = GlobalDirectoryThread.getInstance();
	        if ( m_iCurrentState <= 0
	             && gdsThreadInstance != null )
	        {
	            gdsThreadInstance.doReconnect( this );
	        }
    	}
    }
    public void reset()
    {
        // Session data is cleared whether or not the server is enabled.
        m_bGetCalled = false;
        m_bGetAllSucceed = false;
        m_iGDSType = -2;
        m_bFirstTime = true;
        m_backUpFileWriteCount = 0;
        m_gdsTimeStamp = null;
        
        if( m_gdsInstructions != null)
        {
            m_gdsInstructions.removeAllElements();
            m_gdsInstructions = null;
        }
        m_lLastTimeStatusUpdated = 0;
        m_lLastTimeListUpdated = 0;
		// A disabled server is fully torn down: back-off cleared, global and cached lists pruned,
		// backup deleted, slot address blanked, registration set to -1 and socket closed. An
		// enabled server only returns to registration status 0.
		if( !isEnabled() )
		{
			Trace.traceDebug( this,
			  			  	  "reset() : setting reconnectWaitTime and last connection attempt to 0 and m_bIsServerWaitingToConnect to false" );
		    m_lReconnectWaitTime = 0;
		    m_failToConnectCount = 0;
		    m_lLastTimeConnectionAttempt = 0;
			m_bIsServerWaitingToConnect = false;
			// Passing true also refreshes the display list; this call also prunes this server's
			// cached entries.
			resetGlobalList( true );
			removeBackup();
            SystemSetting.setGDSServerAddress( m_iBelongsToWhichIndexValueOnScreen, "" );
	        setRegistrationStatus( -1 );
	        m_registrationStatListener = null;
	        try
	        {
	            // Any exception from closing is logged so reset still completes.
	            closeSocket();
	        }
	        catch (Exception e)
	        {
	            Trace.traceError( this,
	                              "reset() : caught an exception." );
	        }
		}
		else
		{
			setRegistrationStatus( 0 );			
		}
    }
    
    //to indicate that global list has been already filled from local store
    public void setGlobalListPopulatedFromBackup( boolean val )
    {
        m_bGlobalListPopulatedFromBackup = val;
    }
    public boolean isGlobalListPopulatedFromBackup()
    {
        return m_bGlobalListPopulatedFromBackup;
    }

    public void addGlobalElement( GlobalDirectoryEntry gde ,
                                  int lineNum )
    {

        // Nothing is added unless directory service 1 exists and its total is below
        // MAX_NUMBER_GLOBAL_ENTRIES. This cap check runs before the null check on the entry.
        DirectoryService ds = DirectoryServiceManager.getInstance().getService( 1 );
        if( ds != null )
        {
            if ( ( ( GlobalDirectory ) ds ).getTotalGlobalDirectoryEntryCount() < DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES )
            {
                if( gde != null )
                {
                    String gdsId = gde.getUniqueID();
                    // The key falls back from the unique ID to the IP address, then to the ISDN
                    // number normalised with its prefix, country and area codes. The chosen key is
                    // written back into the entry.
                    if( gdsId.length() == 0 )
                    {
                        if( gde.getIPAddress().length() > 0 )
                        {
                            gdsId = gde.getIPAddress();
                        }
                        else if( gde.getISDNNumberA().length() > 0 )
                        {
                            NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();
                            gdsId = normalizationClassInstance.normalizeNumberToCall( gde.getNetworkPrefix(),
                                    gde.getISDNCountryCode(), gde.getISDNAreaCode(), gde.getISDNNumberA() );

                        }
                        gde.setUniqueID( gdsId );
                    }

                    // Records which line of the source this entry came from.
                    gde.setLineNumber( lineNum );
                    
                    // Stored under its key, so an entry whose key is already present replaces the
                    // earlier one.
                    m_htGlobalList.put( gdsId, gde );
                    if ( ds != null )
                    {
                        ( ( GlobalDirectory ) ds ).incrementTotalGlobalDirectoryEntryCount( 1 );
                    }

                }
            }
        }
    }
	/** 
	* NAME
	*		readBackupfile
	* DESCRIPTION
	*		returns the lines of the backup file; the first line is
	*		dropped unless keepServerName is set
	*  
	*/
    public PVector readBackupFile( String backupFileName ,
                                   boolean keepServerName )
    {
        // Starts empty, so a null or empty file name returns an empty vector; a read failure
        // returns null instead.
        PVector fileContents = new PVector();
        if( backupFileName != null &&
                backupFileName.length() > 0 )
        {
            try
            {
                fileContents = FileAccess.getInstance().readTextFile( backupFileName );
            }
            catch( Exception e )
            {
                fileContents = null;
                Trace.traceDebug( this,
                                  "readBackupFile() : exception occured: " + e.toString() );
            }

            // The first line is dropped only when the read succeeded and returned at least one
            // line, and keepServerName is false.
            if( !( keepServerName ) &&
                    fileContents != null && fileContents.size() > 0 )
            {
               fileContents.removeElementAt( 0 );
            }
        }

        return fileContents;
    }
}
