package rallavex.conference;

import java.util.Enumeration;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.interfaces.IChairControl;
import rallavex.interfaces.IContent;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeUtil;
import rallavex.util.IAccountCodeValidator;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Class for a single Conference.
 *
 * It contains the connections that belong to the conference.
 */
public final class Conference implements ITimerListener
{
    private final static boolean       DEBUG_OUTPUT = false;

    //Maximum number of chair commands kept in the command list
    private final static int           MAX_NUM_CHAIR_COMMANDS = 5;

    /**
     * Connections keyed by connection ID. add keeps each connection's conference ID equal to this
     * conference's ID while it is held here.
     */
    protected PHashtable        m_connection = new PHashtable();
    protected String                   m_strConferenceID = null;
    protected int                      m_conferenceID = -1;
    protected String                   m_strState = null;
    protected String                   m_speakerConnection = null;
    /**
     * Starts at 2, the value onEncrypt uses for "False". 3 is the not-allowed state that init sets
     * from the encryptionenable setting.
     */
    protected int                      m_encryptState = ConnectionEncrypt.NOT_SECURE;

    //Use hash table to maintain the list of MCU Termial
    private PHashtable m_hashTableTermList = new PHashtable();

    private String                     m_mcuNumber = null;
    /**
     * The capacity is one above the limit, because addChairCommand inserts before trimming and the
     * list briefly holds MAX_NUM_CHAIR_COMMANDS + 1 entries.
     */
    private PVector                    m_vectorChairCommandList =
                                            new PVector(MAX_NUM_CHAIR_COMMANDS + 1);
    protected   boolean                m_hasChairControl = false;

    //Timer used to save the disconnected endpoint once the DISCONNECT_POPUP is gone
    private int                        m_disconnectPopupTimerID = -1;
    /**
     * Tick interval in milliseconds for checking whether the disconnect popup has closed.
     */
    private static final int           DISCONNECT_POPUP_TIMEOUT = 5000;

    //Connection used for save in directory after the DISCONNECT_POPUP is shown
    private Connection                 m_savedConnection = null;

    /**
     * -1 from the parsed ID marks a conference without a numeric ID. That skips speakerphone
     * updates, makes slot search use the connection count, and keeps delete from handling dial
     * info or closing the state.
     */
    protected Conference(String strID)
    {
        m_strConferenceID = strID;
        m_conferenceID = rallavex.util.Math.atoi(strID);
        m_strState = "opened";
    }

    public void init()
    {
        Enumeration connEnum = m_connection.elements();
        Connection conn = null;

        while ( connEnum.hasMoreElements() )
        {
            conn = (Connection)connEnum.nextElement();
            if ( conn != null )
            {
                // Each connection is detached before the table is cleared, so none keeps this
                // conference's ID after the reset.
                conn.setConferenceID("");
                conn.init();
            }
        }

        m_connection.clear();
        m_strState = "";

        // Check encryptionenable config setting.  If it is set to False,
        // the encrypt state is set to not allowed.
        if (ConfigurationManager.getInstance().getConfigVar(
            "encryptionenable").equals(
            "False" ))
        {
            // In any other case the encryption state keeps its current value.
            m_encryptState = ConnectionEncrypt.DISABLED;
        }

        m_hashTableTermList.removeAllElements();
        m_mcuNumber = null;

        m_vectorChairCommandList.removeAllElements();
        m_hasChairControl = false;
    }

    public void dumpStats( String strLineHeader )
    {
        Connection conn = null;
        Enumeration eenum;

        Trace.traceDebug(strLineHeader + "Confernce[" + m_strConferenceID + "]");
        Trace.traceDebug(strLineHeader + "Number of Connection = " +
                        m_connection.size());

        //Dump the Terminal list
        Trace.traceDebug(strLineHeader + "MCU Termial count    = " +
                         m_hashTableTermList.size());

        eenum = m_hashTableTermList.keys();

        while ( eenum.hasMoreElements() )
        {
            String termID = (String)eenum.nextElement();

            if(termID != null)
                Trace.traceDebug(strLineHeader + "  " + termID + " " +
                        m_hashTableTermList.get(termID));
        }


        eenum = m_connection.elements();
        while ( eenum.hasMoreElements() )
        {
            conn = (Connection)eenum.nextElement();
            if ( conn != null )
            {
                // The header is doubled so connection lines indent further than the conference
                // lines.
                conn.dumpStats( strLineHeader + strLineHeader);
            }
        }
    }

    public String getID()
    {
        return m_strConferenceID;
    }

    /**
     * getHashTableTermList
     *
     * @return a hash table of MCU terminals
     */
    public  PHashtable getHashTableTermList()
    {
        return m_hashTableTermList;
    }

    /**
     * getMCUNumber
     *
     * @return mcu number
     */
    public String getMCUNumber()
    {
        return m_mcuNumber;
    }

    /**
     * Set mcu number
     *
     */
    public void setMCUNumber(String str)
    {
        m_mcuNumber = str;
    }

    /**
     * Update the hangup button status on the speakerphones.
     */
    protected void updateSpeakerphoneHangupButtonStatus()
    {
        // Conferences without a numeric ID leave the speakerphone hangup buttons alone.
        if ( m_conferenceID == -1 )
        {
            return;
        }

        boolean bActive = isActive();
        // The hangup button gets true only while this conference has an active connection and the
        // video count is above zero. Both devices below get the same value.
        int videoCount = ConferenceStats.getInstance().amIVideoConference();
        SpeakerphoneDevice speakerPhoneDevice =
                        (SpeakerphoneDevice)DeviceManager.getInstance()
                        .getDevice(7);

        if ( speakerPhoneDevice != null )
        {
            if ( bActive )
            {
                if (videoCount > 0)
                {
                    speakerPhoneDevice.addHangupButton(true);
                }
                else
                {
                    speakerPhoneDevice.addHangupButton(false);
                }
            }
            else
            {
                speakerPhoneDevice.addHangupButton(false);
            }
        }

        speakerPhoneDevice =
            (SpeakerphoneDevice)DeviceManager.getInstance()
                        .getDevice(2);
        if ( speakerPhoneDevice != null )
        {
            if ( bActive )
            {
                if (videoCount > 0)
                {
                    speakerPhoneDevice.addHangupButton(true);
                }
                else
                {
                    speakerPhoneDevice.addHangupButton(false);
                }
            }
            else
            {
                speakerPhoneDevice.addHangupButton(false);
            }
        }
    }

    public PVector getVectorChairCommandList()
    {
        return m_vectorChairCommandList;
    }

    protected boolean isPending()
    {
        boolean rc = false;
        Enumeration eenum = m_connection.elements();
        Connection conn = null;

        // Stops at the first pending connection; an empty conference is not pending.
        while ( eenum.hasMoreElements() && !rc )
        {
            conn = (Connection)eenum.nextElement();
            if ( conn != null && conn.isPending() )
            {
                rc = true;
            }
        }
        return rc;
    }

    protected boolean isActive()
    {
        boolean rc = false;
        Enumeration eenum = m_connection.elements();
        Connection conn = null;

        while ( eenum.hasMoreElements() && !rc )
        {
            conn = (Connection)eenum.nextElement();
            if ( conn != null && conn.isActive() )
            {
                rc = true;
            }
        }
        return rc;
    }

    public String getState()
    {
        return m_strState;
    }

    public void setState(String strState)
    {
        // Null or empty values are ignored, so only init can blank the state.
        if( strState != null && strState.length() > 0)
        {
            m_strState = strState;
        }
    }

    public String getRate()
    {
        String rc = "";
        int    nSize = m_connection.size();
        if ( nSize > 0 )
        {
            Enumeration eenum = m_connection.elements();
            Connection conn = null;
            // The starting speed is atoiSpeed of the empty result, so a connection's rate must
            // parse above it to be chosen.
            int nSpeed = rallavex.util.Math.atoiSpeed(rc);

            while ( eenum.hasMoreElements() )
            {
                conn = (Connection)eenum.nextElement();
                // Only active connections that are not audio-only are compared. An empty string is
                // returned when none qualify.
                if ( conn != null &&
                     conn.isActive() &&
                     !conn.isAudioOnly() &&
                     rallavex.util.Math.atoiSpeed(conn.getRate()) > nSpeed )
                {
                    rc = conn.getRate();
                    nSpeed = rallavex.util.Math.atoiSpeed(rc);
                }
            }
        }
        return rc;
    }

    /**
     * Adds a connection to the conference
     * also ensures that any connection/conference relationship is correct
     * in case connection conference was changed
     *
     * @param conn The connection to add to the conference
     */
    public synchronized void add( Connection conn )
    {
        // If the connection is null, then this is invalid so just forget it
        if ( conn != null)
        {
            Connection connCurrent = null;
            //Check the current conference of ID same as that of the connection
            // If not then delete the conn from that connection
            if ( !conn.getConferenceID().equals( m_strConferenceID) )
            {
                // A connection moving in from another conference is first removed there. That
                // delete can renumber the other conference's indices and, if that conference
                // empties, reset it.
                Conference confRemove = ConferenceManager.getInstance().
                                findConference( conn.getConferenceID() );
                // check that the conference is valid
                if (confRemove != null)
                    confRemove.delete(conn);
            }

            // Get the connection from the local conference's list.
            connCurrent = (Connection)m_connection.get( conn.getID() );
            // If it is already there (and not the same connection), delete
            // previous entry for this connection ID
            if ( connCurrent != null && connCurrent != conn )
                delete(connCurrent);

            // Now make sure that the connection's conferenceID is the current
            // conference's ID, make sure that the hash table for this
            // conference has a reference (connection can be in only 1 conf),
            // and update the encryption status as necessary
            conn.setConferenceID( getID() );
            // A connection re-added as the same object keeps its slot index; only a new object
            // gets the lowest free index. This must run before put, so the search does not count
            // the connection itself.
            if (conn != connCurrent)
                conn.setIndex(findConnectionIndex());
            // put replaces any entry with the same connection ID, so a connection is held at most
            // once.
            m_connection.put( conn.getID(), conn );
            // In the not-allowed state (3) a new connection's encryption status is not merged.
            if ( m_encryptState != ConnectionEncrypt.DISABLED )
            {
                updateEncryptStatus( conn.getEncrypt().getEncryptionStatus() );
            }

            // If this is the first connection in the conference, send the
            // call log update
            if ( m_connection.size() == 1 )
            {
            	// Sent whenever the table holds exactly one entry after the put, which includes
            	// re-adding the only connection.
            	ConferenceManager.sendCallLogUpdate( "conference", getID(), 2 );
            }

        }
    }

    /**
     * Deletes given connection from the Conference <p>
     *
     * Gets the conference ID from the connection, if it matches the ID
     * of the current instance, delete the reference.  If the connection
     * is null, nothing will be done <p>
     *
     * This will examine any DialInfo object found in the connection.
     * Any DialInfo found is passed on in a dial message.
     *
     * @param conn The connection to delete
     *
     */
    public synchronized void delete( Connection conn )
    {
        if ( conn != null)
        {
            m_connection.remove( conn.getID() );
            // If the connection ConferenceId is the same, clear it.
            if ( conn.getConferenceID().equals(m_strConferenceID) )
            {
                conn.setConferenceID("");
            }

            // check to see if there is conferenceID got associated with this
            // conference. If yes, means this is a bridged conference
            if (m_conferenceID >= 0)
            {
                // checkDialInfo may post a dial message and return early, which skips the screen
                // and popup handling for this connection.
                checkDialInfo( conn );
            }
        }

        // If the connection list for this conference is empty, the
        // conference is no longer in use.
        if ( m_connection.size() == 0 )
        {
            //set the speaker connection id to null
            setSpeakerID( null );

            // check to see if there is conferenceID got associated with
            // this conference. If yes, means this is a bridged conference
            if (m_conferenceID >= 0)
                setState( "closed" );

            //Call Log should be updated when all calls are disconnected in
            //this conference ID
            ConferenceManager.sendCallLogUpdate("conference", getID(), 5);
            ConferenceStats.getInstance().setVoiceInitiatedFromExternalDevice( false );
        }
        else if (conn != null) // only need to re-order if removed connection != null
        {
            Connection current;
            // Since deletion occurred, we need to update each connection
            // in this conference since they could have moved up on the
            // conference (fill in) list
            int connIndexRemove = conn.getIndex();
            int currentIndex;

            // Refresh the encrypt status of the remaining connections
            if ( m_connection != null )
            {
                Enumeration eenum = m_connection.elements();
                while ( eenum.hasMoreElements() )
                {
                    current = (Connection)eenum.nextElement();
                    currentIndex = current.getIndex();

                    if ( current != conn )
                    {
                        // Each remaining connection's status is fed through updateEncryptStatus,
                        // so the conference state follows only the connections still present.
                        updateEncryptStatus( current.getEncrypt().
                            getEncryptionStatus() );
                    }

                    if (currentIndex > connIndexRemove)
                        current.setIndex(currentIndex-1);
                }
            }
        }
        // This runs after the renumbering branch. An empty conference is fully reset here,
        // including its terminal list, MCU number and chair state. Calling delete(null) on an
        // empty conference still sends the call log update and resets.
        if ((m_connection != null) && (m_connection.size() == 0))
        {
            // Initialize the conference if the connection size is 0
            init();
        }
    }

    protected boolean canHold()
    {
        boolean rc = false;
        int conferType = getConnectionType();

        // Hold depends on the single common connection type. A mixed or empty conference gives -1
        // and cannot hold.
        switch (conferType)
        {
        case 107:
            if (GatekeeperStatus.isAvayaAvailable()) // only allowed for avaya call server
            {
                rc = true;
            }                       
            break;
        case 108:
            rc = true;
            break;
        default:
            rc = false;
        }
        return rc;
    }
    
    /**
     * Set hold for all connections in this conference.
     */
    protected void setHold(boolean value)
    {
        Enumeration eenum = m_connection.elements();
        Connection conn = null;

        while ( eenum.hasMoreElements() )
        {
            conn = (Connection)eenum.nextElement();
            if (conn != null)
            {
                conn.setHold(value);
            }
        }
    }
    
    /**
     * Start transferring for all the connections in this conference.
     */
    protected void setTransferring(boolean value)
    {
        Enumeration eenum = m_connection.elements();
        Connection conn = null;

        while ( eenum.hasMoreElements() )
        {
            conn = (Connection)eenum.nextElement();
            if (conn != null)
            {
                conn.setTransferring(value);
            }
        }
    }
      
    /**
     * @see rallavex.conference.Connection.isOnHold()
     * 
     * @return boolean
     */
    protected boolean isOnHold()
    {
        Enumeration eenum = m_connection.elements();
        Connection conn = null;
        boolean rc = false;
        int count = 0;

        while ( eenum.hasMoreElements() )
        {
            conn = (Connection)eenum.nextElement();
            if (conn == null)
                continue;
            // True only when every non-null connection is on hold. An empty conference or a mix
            // returns false.
            if (count == 0)
            {
                rc = conn.isOnHold();
            }
            else if (rc != conn.isOnHold())
            {
                rc = false; /* non-homogeneous */
                break;
            }
            count++;
        }
        return rc;
    }

    /**
     * Check if all of the connections in this conference are transferring.
     *
     * @return boolean
     */
    protected boolean isTransferring()
    {
        Enumeration eenum = m_connection.elements();
        Connection conn = null;
        boolean rc = false;
        int count = 0;

        while ( eenum.hasMoreElements() )
        {
            conn = (Connection)eenum.nextElement();
            if (conn == null)
                continue;
            // True only when every non-null connection is transferring. An empty conference or a
            // mix returns false.
            if (count == 0)
            {
                rc = conn.isTransferring();
            }
            else if (rc != conn.isTransferring())
            {
                rc = false; /* non-homogeneous */
                break;
            }
            count++;
        }
        return rc;
    }


    /**
     * @see rallavex.conference.Connection.canTransfer()
     * 
     * @return boolean
     */
    protected boolean canTransfer()
    {
        boolean rc = false;
        
        // Only a conference with exactly one connection can transfer, and the answer is that
        // connection's own.
        if (m_connection.size() == 1)   
        {
            Connection conn = (Connection)m_connection.elements().nextElement();
            rc = conn.canTransfer();
        }
        
        return rc;
    }

    /**
     * Transfer the call to another destination.
     * 
     * @param address
     * @return boolean
     */
    protected boolean transfer(String address)
    {
        Enumeration eenum = m_connection.elements();
        Connection conn = null;
        boolean rc = false;

        while ( eenum.hasMoreElements() )
        {
            conn = (Connection)eenum.nextElement();
            if (conn != null)
            {
                // Every connection is asked to transfer. Only the result from the last one
                // enumerated is returned, and false when there are none.
                rc = conn.transfer(address);
            }
        }
        return rc;
    }
    
    /**
     * Called from delete after the connection has left this conference's table. A pending DialInfo
     * is handed on in a dial message and the method returns. Otherwise the dial info is cleared
     * and, once no connection is pending, the next screen and any disconnect popup are chosen.
     */
    private void checkDialInfo( Connection conn )
    {
    	int lastConnectionType = 101;
        if ( conn != null )
        {
            lastConnectionType = conn.getConnectionType();

            // If the DialInfo field got filled, pass it on in a dial message
            if ( conn.haveDialInfo() )
            {
                DialInfo passItOn = conn.getDialInfo();
                // The DialInfo is cleared before posting, so the same one is not passed on again.
                conn.add( (DialInfo)null );
                if( conn.isActive() )
                {
                    conn.setState( ConnectionStatus.asText(5) );
                }

                Message msg =
                    MessageFactory.getInstance().getMessage
                    ( 10,
                      45,
                      null,
                      passItOn );
                MessageRegistrar.getInstance().post( msg );
                return ;
            }
            else
            {
                // There is no need to use this again, so clear it.
                conn.add((DialInfo)null);
            }
        }

        // Only update the screens once no connections are pending
        if ( !ConferenceStats.getInstance().connectionsPending() )
        {
            String[]  dataScreenChange = new String[1];
            // The connection count comes from ConferenceStats, not from this conference's table.
            int       ConnectionCount = ConferenceStats.getInstance().amIConference();
            Message   msgScreenChange = null;
            Message   msgDisconnect = null;
            boolean   isLoginScreen = false;
            IContent  content = null;

            IScreenManager iScreenManager = (IScreenManager)
                            InterfaceStore.getInstance().get("IScreenManager");

            if ( iScreenManager != null )
            {
                if (iScreenManager.currentScreen().
                     equalsIgnoreCase("loginscreen"))
                    isLoginScreen = true;
            }

            // With no connections left the screen returns home and the account code validator's
            // flag is reset, so a later call starts with it cleared.
            if ( ConnectionCount == 0 )
            {
                dataScreenChange[0] = "home";

                // Reset AC Validator now.
                IAccountCodeValidator m_validator =
                    CallHandler.getInstance().getAccountCodeValidator();

                if (m_validator != null)
                {
                    m_validator.resetValidFlag();
                }
                NativeUtil.lightGreen( 0 );
            }
            else
            {
                if ( ConferenceStats.getInstance().connectedConnnections() > 0 )
                {
                    dataScreenChange[0] = "near";
                }
                else
                {
                    dataScreenChange[0] = "home";
                }
            }

            // On these system types stay on the near screen while connections
            // remain or content is shown.
            if( (SystemType.getType() == SystemType.HDX4000) ||
                (SystemType.getType() == SystemType.HDX4000HD ) )
            {
                // On these system types any remaining connection keeps the near screen, even when
                // none is connected. With none left, near stays only while content is previewed or
                // sent as dual streams.
                if ( ConnectionCount != 0 )
                {
                    dataScreenChange[0] = "near";
                }
                else
                {
                    if ( InterfaceStore.getInstance().get("IContent") != null )
                    {
                        content = (IContent) InterfaceStore.getInstance().get("IContent");
                    }

                    if( content != null )
                    {
                        if( content.isPreviewing() ||
                            content.isSendingDualStreams() )
                        {
                            dataScreenChange[0] = "near";
                        }
                        else
                        {
                            dataScreenChange[0] = "home";
                        }
                    }
                    else
                    {
                        dataScreenChange[0] = "home";
                    }
                }
            }

            // The screen change is built here but posted only on the paths below that show no
            // popup.
            msgScreenChange = MessageFactory.getInstance().getMessage(
                      8, 39, dataScreenChange );

            // Decide whether the disconnect popup should be shown
            if ((lastConnectionType != 105)&&
                (ConferenceStats.getInstance().amIConference() == 0)||
                (ConferenceStats.getInstance().amIVideoConference() > 0))
            {
                // Okay, prep a message to trigger the busy popup screen
                // if it is not user intended
                if ( !conn.m_localHangup )
                {
                    String errorText = LanguageBuilder.translateTag("FARSITE_DISCONNECT") +
                                        "\n" +
                                       Call.getCauseCodeTextShort(conn.getCauseCode() + "");
                    String popupMessage[] = { "showpopup", errorText };
                    // OK leads home when no connections remain, else to the near screen. The
                    // system-type block below can override this with the same content rule as the
                    // screen change.
                    String okScreen =  ConferenceStats.getInstance().amIConference() == 0? "home":"near";
                    if ( (ConferenceStats.getInstance().amIConference() == 0) &&
                         ((SystemType.getType() == SystemType.HDX4000) ||
                         ( SystemType.getType() == SystemType.HDX4000HD ) ) )
                    {
                        if (InterfaceStore.getInstance().get("IContent") !=null)
                        {
                            content =(IContent) InterfaceStore.getInstance().get("IContent");
                        }
                        if ( content != null) 
                        {
                            if (content.isPreviewing() ||
                                content.isSendingDualStreams())
                                okScreen = "near"; // send message to show near screen
                            else 
                                okScreen = "home"; // send message to show home screen
                        }
                        else 
                            okScreen = "home";
                    }

                    //Assign the information if it is going to be showen
                    PopupScreenData  data = new PopupScreenData();

                    // The popup closes itself after 8000 ms. Its buttons post the OK screen change
                    // or the call status screen.
                    data.setTimeout( 8000 );
                    data.setButtonText( new String[]
                        {
                            LanguageBuilder.translateTag("OK_PROMPT"),
                            LanguageBuilder.translateTag("PRIINFO")
                        }
                        );
                    data.setButtonMsg(
                        new Message[]
                        {
                            MessageFactory.getInstance().getMessage(
                                    8,
                                    39,
                                    okScreen ),
                            MessageFactory.getInstance().getMessage(
                                    8,
                                    39,
                                    "callstatus" ),
                        }
                        );
                    msgDisconnect = MessageFactory.getInstance().getMessage(
                             8,
                             39,
                             popupMessage );
                    msgDisconnect.setPayload( data );
                    conn.performTaskBasedOnCauseCode(false,false,true);
                }
                // A locally hung-up call builds no popup and falls through to the plain screen
                // change. That change is also withheld while the login screen or any popup is
                // showing.
                if ( msgDisconnect != null &&
                     !isLoginScreen)
                {
                    // Only give the popup if not displaying login screen.
                    MessageRegistrar.getInstance().post( msgDisconnect );
                }
                else
                {
                    if ( (msgScreenChange != null) && !isLoginScreen && !PopupFrame.getInstance().isShowing())
                    {
                        MessageRegistrar.getInstance().post( msgScreenChange );
                    }
                }
           }
           else
           {
               // When the popup branch is not taken, the screen change is posted only for
               // connection type 105, and only while the system is awake.
               if ((lastConnectionType == 105) &&
                   (!SystemSetting.isSystemAsleep()) && (msgScreenChange != null) && !isLoginScreen)
               {
                   // Disconnect the last audio only connection from the conference
                   MessageRegistrar.getInstance().post( msgScreenChange );
               }
            }

            // Save the disconnected endpoint info into directory after popup is shown
            if(ConnectionCount == 0)
            {
                // The connection is held until update sees the popup closed, and then it is saved
                // to the directory. A running timer is reused, so a later disconnect replaces
                // m_savedConnection and only the newest one is saved.
                m_savedConnection = conn;
                if(m_disconnectPopupTimerID == -1)
                    m_disconnectPopupTimerID = ThreadTimer.getInstance().subscribe( this, DISCONNECT_POPUP_TIMEOUT, true);
            }
        }
    }


    /**
     * Check if this conference is on demand.
     *
     * @return boolean
     */
    public boolean getConferenceOnDemand()
    {
        boolean rc = false;
        int nSize = m_connection.size();

        if ( nSize > 0 )
        {
            Enumeration eenum = m_connection.elements();
            Connection conn = null;

            // Stops at the first connection reporting on demand; an empty conference gives false.
            while ( eenum.hasMoreElements() && !rc )
            {
                conn = (Connection)eenum.nextElement();
                if ( conn != null )
                {
                    rc = conn.getConferenceOnDemand();
                }
            }
        }
        return rc;
    }

    /**
     * Returns the lowest slot index not held by a current connection, or -1 when every slot up to
     * the limit is taken. For example, connections at 0 and 2 give 1.
     */
    private int findConnectionIndex()
    {
        int nRC = -1;
        Enumeration eenum = m_connection.elements();
        Connection conn = null;
        int nConnectionIndex = 0;
        int nIndex = 0;
        boolean[] bSlotArrayTaken = null;
        String usePathNavValue = null;

        // find the max endpoint number base on use path navigator config value
        if (GatekeeperStatus.isPathNavigatorAvailable() ){
            // The path navigator setting is read only when it is available; otherwise null is
            // passed to getMaxEndpointsPerConference.
            usePathNavValue = ConfigurationManager.getInstance()
                    .getConfigVar("usepathnavigator");
        }
        // setup the actual array size for this conference

        int slotSize = ConfigSet.getMaxEndpointsPerConference( usePathNavValue );

        // If this process is for directly adding a connection to
        // backplane, an initial conferenceID value will be assigned to Conference
        // and its connection connectionIDs should start from 0
        if ( m_conferenceID == -1 )
        {
            // With no numeric ID the array holds one slot more than there are connections, so a
            // free index always exists. For example, two connections at 0 and 1 give an array of 3
            // and the result 2.
            slotSize = m_connection.size() + 1;
        }

        bSlotArrayTaken = new boolean[slotSize];

        // Now loop through all connection index and set the corresponding
        // the array flag taken
        if (bSlotArrayTaken != null)
        {
            while ( eenum.hasMoreElements() )
            {
                conn = (Connection)eenum.nextElement();
                if (conn != null)
                {
                    nConnectionIndex = conn.getIndex();

                    // Negative or out-of-range indices are skipped, so they neither throw nor mark
                    // a slot.
                    if ((nConnectionIndex >= 0) && (nConnectionIndex < bSlotArrayTaken.length))
                        bSlotArrayTaken[nConnectionIndex] = true;
                }
            }
        }

        // Now loop through this array to find an index that is not marked taken
        for (nIndex = 0; nIndex < bSlotArrayTaken.length && nRC == -1 ; nIndex++)
            if (!bSlotArrayTaken[nIndex])
                nRC = nIndex;

        return nRC;
    }

    /**
     * Get all IDs of internal connections in the conference
     *
     * @return String array of internal connection IDs
     */
    protected String[] getConnnectionID()
    {
        // Entries are placed by each connection's slot index, not by enumeration order. Indices
        // outside 0 to size-1 are left out, which leaves null entries. Returns null when the
        // conference is empty.
        String[]     rc = null;
        int          nSize = m_connection.size();

        if ( nSize > 0 )
        {
            Enumeration eenum = m_connection.elements();
            Connection conn = null;
            int connIndex = 0;

            // Use the connection size to represent the connection index
            rc = new String[nSize];

            while ( eenum.hasMoreElements() )
            {
                conn = (Connection)eenum.nextElement();
                if ( conn != null )
                {
                    connIndex = conn.getIndex();

                    if ((connIndex >= 0) && (connIndex < nSize))
                    {
                        if (rc[connIndex] != null)
                        {
                            // Duplicate index: dump the stats and keep the first entry
                            dumpStats(" ");
                            continue;
                        }
                        rc[connIndex] = conn.getID();
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Returns the IDs of the connected connections in the conference
     *
     * @return Vector of connected connection IDs
     */
    protected PVector getConnectedConnectionIDs()
    {
        // Unlike the active-ID getters, this returns an empty vector rather than null when there
        // are no matches.
        PVector rc = new PVector();
        int nSize = m_connection.size();

        if(nSize > 0)
        {
            Enumeration eenum = m_connection.elements();
            Connection conn = null;

            while( eenum.hasMoreElements() )
            {
               conn = (Connection)eenum.nextElement();
               if((conn != null) && ( conn.getState() == 2))
               {
                   rc.add(conn.getID());
               }
            }
        }
        return rc;
    }

    /**
     * Same as getConnectionID but only contains active connection IDs.
     *
     * @return Vector of active connection IDs
     */
    protected PVector getActiveConnectionIDs()
    {
        // Null when the conference is empty; an empty vector when it has connections but none are
        // active.
        PVector rc = null;
        int     nSize = m_connection.size();

        if ( nSize > 0 )
        {
            rc = new PVector();

            Enumeration eenum = m_connection.elements();
            Connection conn = null;

            while ( eenum.hasMoreElements() )
            {
                conn = (Connection)eenum.nextElement();
                if ( conn != null && conn.isActive() )
                {
                    rc.add( conn.getID() );
                }
            }
        }
        return rc;
    }

    /**
     * getActiveVideoConnectionIDs
     *
     * @return Vector of active Video connection IDs
     */
    protected PVector getActiveVideoConnectionIDs()
    {
        // Null when the conference is empty; an empty vector when no active video connection
        // exists.
        PVector rc = null;
        int     nSize = m_connection.size();

        if ( nSize > 0 )
        {
            rc = new PVector();

            Enumeration eenum = m_connection.elements();
            Connection conn = null;

            while ( eenum.hasMoreElements() )
            {
                conn = (Connection)eenum.nextElement();
                if ( conn != null && conn.isActive() && !conn.isAudioOnly() )
                {
                    rc.add( conn.getID() );
                }
            }
        }
        return rc;
    }

    /**
     * getActiveAudioConnectionIDs
     *
     * @return Vector of active Audio Only connection IDs
     */
    protected PVector getActiveAudioConnectionIDs()
    {
        // Null when the conference is empty; an empty vector when no active audio-only connection
        // exists.
        PVector rc = null;
        int     nSize = m_connection.size();

        if ( nSize > 0 )
        {
            rc = new PVector();

            Enumeration eenum = m_connection.elements();
            Connection conn = null;

            while ( eenum.hasMoreElements() )
            {
                conn = (Connection)eenum.nextElement();
                if ( conn != null && conn.isActive() && conn.isAudioOnly() )
                {
                    rc.add( conn.getID() );
                }
            }
        }
        return rc;
    }

    /**
      * getIncomingSpeakerId will return a connection id.
      *
      * If no speaker connection is set, it returns the first element
      * of the current connection list.
      *
      * @return the current speaker id
      */
     protected String getIncomingSpeakerID()
     {
         String connectionID = m_speakerConnection;

         if ( connectionID == null )
         {
             String[] connIDs = getConnnectionID();

             if ( connIDs != null && connIDs.length > 0 )
             {
                 // Falls back to the connection at slot 0. This can be null when no connection
                 // holds index 0.
                 connectionID = connIDs[0];
             }
             else
             {
                 connectionID = null;
             }
         }

         return  connectionID;
    }

    /**
     * Returns the MCU pane name as defined by the MCU
     * uses a hash table to find the name
     *
     * @param termNum MCU pane number
     *
     * @return Mcu pane name or null if not found
     */
    public String getTerminalName( String termNum )
    {
        // Returns null for an unknown ID. A terminal whose name has not yet arrived maps to its
        // own ID.
        String terminalName = (String) m_hashTableTermList.get( termNum );

        return terminalName;
    }

    /**
      * setSpeakerId will set a connection id.
      *
      * @param speakerConnectionID the new speaker
      */
     protected void setSpeakerID( String speakerConnectionID)
     {
         m_speakerConnection = speakerConnectionID;
     }

     public boolean getChairAquired()
     {
         return m_hasChairControl;
     }

     /**
     * Getter function for m_encryptState member variable
     *
     * @return integer representing encrypt status
     */
     public int getConferenceEncryptStatus()
     {
         return m_encryptState;
     }

     /**
      * onEncrypt will set the encrypt status when encrypt status of conn
      * changes, if the field is in the message
      */
     public void onEncrypt( Message msg )
     {
         // The state is read from the third parameter. "True" maps to 1 and "False" to 2, ignoring
         // case. Any other value, an empty value or fewer than three parameters leaves the state
         // unchanged.
         String[] params = msg.getParameters();

         if (params.length > 2)
         {
             String encryptState = params[2];
             int encryptStateInt = -1;

             if ( encryptState == null || encryptState.length() == 0 )
             {
                 return;
             }

             if (encryptState.equalsIgnoreCase("True"))
             {
                 encryptStateInt = ConnectionEncrypt.SECURE;
             }
             else if (encryptState.equalsIgnoreCase("False"))
             {
                 encryptStateInt = ConnectionEncrypt.NOT_SECURE;
             }

             if (encryptStateInt >= 0)
             {
                 updateEncryptStatus(encryptStateInt);
             }
         }
     }

     /**
     * updateEncryptStatus will update the encrypt status whenever asked.
     */
     protected void updateEncryptStatus( int encryptState )
     {
         // If the state does not change, don't inform the world that it has.
         // this way we can update the encrypt status many times and not worry
         // about redundantly posting messages
         if ( encryptState != m_encryptState )
         {
             // An incoming value equal to the current state is ignored without merging. Otherwise
             // the value is merged with the remaining connections. 0 stays 0 only if no connection
             // reports 2. 1 becomes 2 if any connection reports 2, else 0 if any reports 0. 3 is
             // taken as is, and any other value gives 2. For example, an incoming 1 with
             // connections reporting 1 and 0 yields 0, and a later connection reporting 2 turns it
             // into 2.
             int newEcryptState = m_encryptState;

             switch (encryptState)
             {
                 case ConnectionEncrypt.INITIALIZING:
                 {
                     newEcryptState = ConnectionEncrypt.INITIALIZING;

                     Enumeration eenum = m_connection.elements();
                     Connection conn = null;

                     while ( eenum.hasMoreElements() && newEcryptState == ConnectionEncrypt.INITIALIZING )
                     {
                         conn = (Connection)eenum.nextElement();
                         if ( conn != null &&
                              conn.getEncrypt().getEncryptionStatus() == ConnectionEncrypt.NOT_SECURE )
                         {
                             newEcryptState = ConnectionEncrypt.NOT_SECURE;
                         }
                     }
                     break;
                 }

                 case ConnectionEncrypt.SECURE:
                 {
                     newEcryptState = ConnectionEncrypt.SECURE;

                     Enumeration eenum = m_connection.elements();
                     Connection conn = null;

                     while ( eenum.hasMoreElements() && newEcryptState != ConnectionEncrypt.NOT_SECURE )
                     {
                         conn = (Connection)eenum.nextElement();
                         if ( conn != null )
                         {
                             if ( conn.getEncrypt().getEncryptionStatus() == ConnectionEncrypt.NOT_SECURE )
                             {
                                 newEcryptState = ConnectionEncrypt.NOT_SECURE;
                             }
                             else if ( conn.getEncrypt().getEncryptionStatus() == ConnectionEncrypt.INITIALIZING )
                             {
                                 newEcryptState = ConnectionEncrypt.INITIALIZING;
                             }
                         }
                     }
                     break;
                 }

                 case ConnectionEncrypt.DISABLED:
                     newEcryptState = ConnectionEncrypt.DISABLED;
                     break;

                 default:
                     newEcryptState = ConnectionEncrypt.NOT_SECURE;
                     break;
             }

             // Only update the member variable and inform the world if the
             // new encrypt state variable is different from the member
             // variables old value.  If it is the same, there is no need to
             // do this at all
             if ( newEcryptState != m_encryptState )
             {
                 // The state variable is updated only when the merged value differs from the
                 // stored one, so repeated calls post nothing.
                 m_encryptState = newEcryptState;
                 String encryptMsg = ConnectionEncrypt.
                            getEncryptionStatusText(m_encryptState);
                 ConferenceManager.sendVariableUpdate(
                           "EncryptionStatusVar", encryptMsg );
             }
         }
     }

     /**
      * Method to return the call time for the connection with the longest call.
      *
      * @return maximum call time in milliseconds
      */
     protected long getConfCallTimeMS()
     {
         // The longest current call time among the connections; 0 when empty.
         long totalTime = 0;
         int    nSize = m_connection.size();

         if ( nSize > 0 )
         {
             Enumeration eenum = m_connection.elements();
             Connection conn = null;

             while ( eenum.hasMoreElements() )
             {
                 conn = (Connection)eenum.nextElement();
                 if ( conn != null &&
                      conn.m_profile.getCurrentCallTimeMillis() > totalTime )
                 {
                     totalTime = conn.m_profile.getCurrentCallTimeMillis();
                 }
             }
         }
         return totalTime;
     }

     /**
      * Returns the connection type for the conference.
      * If more than one type, or there is no connection in
      * the conference, then -1 is returned.
      * Else, the single type for the all connections is returned
      *
      * @return single connection type, or -1 if no single type
      */
     protected int getConnectionType()
     {
         // -2 marks that no type has been seen yet. If every entry is null it is returned as -2,
         // not -1.
         int rc = -2;   // not defined yet !
         if(m_connection.size() > 0 )
         {
           Enumeration eenum = m_connection.elements();
           Connection conn = null;

           while ( eenum.hasMoreElements() && rc != -1 )
           {
               conn = (Connection)eenum.nextElement();
               if(conn != null )
               {
                   if(rc == -2 )
                   {
                       // we know nothing yet about the type
                       rc = conn.getConnectionType();
                   }
                   else
                   {
                         // The first type that differs ends the loop with -1.
                         if(rc != conn.getConnectionType())
                         {
                             // different connection type is detected !!
                             rc = -1;
                         }
                   }
               }
           } // while hasMoreElemets...
       }
       else
       {
         // no items in this conference ! undefined for sure
         rc = -1;
       }
       return rc;
     }

     /**
      * Send mute message to the connections in the conference.
      */
     protected void sendMessageMute()
     {
         if(m_connection.size() > 0 )
         {
             Enumeration eenum = m_connection.elements();
             Connection conn = null;

             while ( eenum.hasMoreElements() )
             {
                 conn = (Connection)eenum.nextElement();

                 if(conn != null )
                 {
                    conn.sendLocalMuteState();
                 }
             }
         }
     }

     /**
      * Returns the number of MCU terminals in the terminal list of this
      * conference.
      *
      * @return count of number of direct terminals
      */
     public int terminalCount()
     {
         return m_hashTableTermList.size();
     }

     /**
      * Drops the MCU termial by removing it from the terminal name
      * hashtable
      *
      * @param termID MCU terminal ID to drop (local ID, not
      *               the IP-generated ID)
      */
     public void dropTerminal( String termID )
     {
         //Check valid termID before removing it
         if ( termID != null && termID.length() > 0 )
         {
             m_hashTableTermList.remove( termID );
         }
         else
         {
             Trace.traceDebug(this, "dropTerminal not a valid termID " + termID);
         }
     }

     /**
      * setTerminalName Finds the table entry with the termID, if it exists
      * then it replaces the term name with name in the Terminal Name Hash
      * table
      * @param termID   terminal ID
      * @param termName new terminal name
      */
     public void setTerminalName( String termID, String termName )
     {
         //Check valid termID before operation
         if ( termID != null && termID.length() > 0 )
         {
             //Check valid termName before operation
             if ( termName != null && termName.length() > 0 )
             {
                 // Check if it is an existing entry
                 if ( m_hashTableTermList.get( termID ) != null )
                 {
                     // Only terminals already in the list are renamed; unknown IDs are traced and
                     // not added.
                     m_hashTableTermList.put( termID, termName );
                 }
                 else
                 {
                     Trace.traceDebug(this,
                                      "m_hashTableTermList.get(termID) not a valid termName " +
                                      termName);
                 }
             }
             else
             {
                 Trace.traceDebug(this,
                                  "setTerminalName not a valid termName " + termName);
             }
         }
         else
         {
             Trace.traceDebug(this, "setTerminalName not a valid termID " + termID);
         }
     }

     /**
      * Adds a terminal with the given Id.
      * The term name will be requested later
      *
      * @param termID
      *
      */
     public void joinTerminal( String termID )
     {
         // check if it is an existing one
         if ( m_hashTableTermList.get( termID ) == null )
         {
             // The ID serves as a placeholder name until the name reply arrives. refreshTermNames
             // asks again for any name still equal to its ID.
             joinTerminal( termID, termID );
             terminalName( termID );
         }
     }

     /**
     * Adds a terminal with the given id and name.
     *
     * @param termID MCU local termial ID (not the IP generated ID)
     * @param termName associated with this terminal
     */
     public void joinTerminal( String termID, String termName )
     {
         // If the ID is already there, re-adding it updates the name.
         if ( termID != null && termID.length() > 0 )
         {
             // An existing ID is overwritten with the new name.
             if ( termName != null  && termName.length() > 0 )
                 m_hashTableTermList.put( termID, termName );
             else
             {
                 Trace.traceDebug(this, "joinTerminal not a valid termName " + termName);
             }
         }
         else
         {
             Trace.traceDebug(this, "joinTerminal not a valid termID " + termID);
         }

     }

     /**
      * Sends a message to OS to request the full terminal list
      *
      */
     public void requestTerminalList()
     {
         NativeAccess.sendMessage("conference termList " + m_strConferenceID );
     }

     /**
      * Requests the names of terminals whose name is still their ID
      *
      */
     public void refreshTermNames()
     {
         Enumeration eenum = m_hashTableTermList.keys();
         String termID = null;
         String name = null;

         while ( eenum.hasMoreElements() )
         {
             termID = (String)eenum.nextElement();
             if(termID != null)
             {
                 name = (String) m_hashTableTermList.get(termID);
                 if(name != null && name.equals(termID))
                 {
                    terminalName(termID);
                 }
             }
         }
     }

     /*
     *  Searches a MCU TermID and return the connection ID associated with it.
     * @param: ID of the terminal to be found
     * returns the connectionID if it is found else returns -1
     */

     public int findConnectionID(String termID)
     {
       // Returns the numeric connection ID of the first connection whose assigned terminal ID
       // matches. Returns -1 for no match or for a null or empty terminal ID.
       int rc = -1;
       if (termID != null && termID.length() > 0)
       {
         if(m_connection.size() > 0 )
         {
             Enumeration eenum = m_connection.elements();
             Connection conn = null;

             while ( eenum.hasMoreElements() && rc == -1 )
             {
                 conn = (Connection)eenum.nextElement();
                 if(conn != null)
                 {
                   Trace.traceDebug(this,"findConnectionID() : terminalID = " +
                                   conn.getAssignedTerminalID());

                   if(termID.equals( conn.getAssignedTerminalID()))
                   {
                     rc =  rallavex.util.Math.atoi(conn.getID());
                   }
                 }
             }
         }
       }
       return rc;
     }


     /**
      * Requests the terminal name from OS by sending message to OS
      *
      * @param termID MCU termial ID (not the IP generated ID) that we
      *               want to retrieve the name for
      */
     protected void terminalName( String termID )
     {
         NativeAccess.
                sendMessage( "conference termName " + m_strConferenceID + " " + termID );
     }

     /**
      * Adds the commmand to the ConferenceChairPerson command list
      * @param displayText displayed to the speakerphone device
      * @param lookingFor String representations of the response
      *                   expected (the command sent)
      */
     public void addChairCommand( String displayText, String[] lookingFor )
     {
         // Always insert at the beginning of the list.  This way when
         // responses are searched for, the first response found for a command
         // is always the MOST RECENT command.
         m_vectorChairCommandList.insertElementAt(
               new ChairCommandResponse( displayText, lookingFor ), 0 );
         // Now trim down the list to the max expected list size.
         while ( m_vectorChairCommandList.size() > MAX_NUM_CHAIR_COMMANDS )
         {
             // The oldest commands drop from the end. With 5 stored, a sixth insert leaves the
             // newest five.
             m_vectorChairCommandList.removeElementAt(
                     m_vectorChairCommandList.size() - 1 );
         }
     }

     /**
      * Checks whether a message is a response to a chair command and
      * updates the chair control state accordingly
      *
      */
     public void checkCommandResponse( String action, Message msg )
     {
         // Only commands still waiting for a response are matched, newest first. The first match
         // records Granted or Denied in that command and ends the search.
         int     length = m_vectorChairCommandList.size();
         boolean bFound = false;

         // error check, always assume we will have a conference ID
         if (msg.parameterCount() < 1)
         {
             return;
         }

         for (int index = 0; index < length && !bFound; index++)
         {
             ChairCommandResponse cmdRsp =
                 (ChairCommandResponse)m_vectorChairCommandList.get( index );
             if (!cmdRsp.hasResponses())
             {
                 bFound = cmdRsp.equals( msg );
             }
         }

         if (bFound)
         {
             for (int index = 0; index < length; index++)
             {
                 Trace.traceDebug(this, index + " : " + m_vectorChairCommandList.get(index).toString());
             }
         }

         if (action.startsWith("chairAcquire"))
         {
             // For these actions, chair control follows a "granted" third parameter whether or not
             // a stored command matched.
             if (msg.parameterAt( 2 ).equals("granted"))
             {
                 m_hasChairControl = true;
             }
         }
         else if (action.startsWith("chairRelease"))
         {
             if (msg.parameterAt( 2 ).equals("granted"))
             {
                 m_hasChairControl = false;
             }
         }
         else if ( action.startsWith("termView"))
         {
             // A matched "termView" response selects the site to view
             if (bFound)
             {
                 Trace.traceDebug( this, "checkCommandResponse() : msg = " + msg.toString() );

                 // Make sure there are still connected connections
                 int    ConnectionCount = ConferenceStats.getInstance().amIConference();
                 if ( ConnectionCount > 0 )
                 {
                    if ( ConferenceStats.getInstance().connectedConnnections() > 0 )
                    {
                        int size = msg.parameterCount();
                        int connectionID = 0;

                        // The last "termView" will return the endpoint ConnectionID
                        if ( msg.parameterAt(size - 1) != null )
                        {
                            // The last parameter is read as the connection ID, and only values
                            // above 0 select a site.
                            connectionID = rallavex.util.Math.atoi( msg.parameterAt(size - 1) );

                            Trace.traceDebug( this, "checkCommandResponse() : connectionID = " +
                                                    connectionID );

                            if ( connectionID > 0 )
                            {
                                // Send message to chair control handler
                                IChairControl iChairControl = (IChairControl)
                                                              InterfaceStore.getInstance().get("IChairControl");
                                iChairControl.mcuSelectSiteToView( connectionID );
                            }
                        }
                     }
                 }
             }
         }
     }

     // Start connectionType routines
     /**
      * Check if a certain connection type exists in this conference.
      *
      * @param connectionType Look for this connection type in this conference
      * @return True if the connection type is found in this conference,
      *         otherwise return false
      */
     public boolean containsConnectionType(int connectionType)
     {
         // This relies on findConnectionsOfType returning null, not an empty vector, when nothing
         // matches.
         return (null != findConnectionsOfType( connectionType ));
     }


     public PVector findConnectionsOfType(int connectionType)
     {
         PVector connectionsFound = new PVector();
         Connection conn = null;

         if (m_connection.size() > 0)
         {
             Enumeration enumConn = m_connection.elements();

             while (enumConn.hasMoreElements())
             {
                 conn = (Connection)enumConn.nextElement();
                 if (conn != null && (connectionType == conn.getConnectionType()))
                 {
                     connectionsFound.add(conn);
                 }
             }
         }

         // An empty result is turned into null, so callers must test for null rather than for
         // size.
         if (0 == connectionsFound.size())
         {
             connectionsFound = null;
         }
         return connectionsFound;
     }

     /**
      * With a null ID every connection is searched; otherwise only the first connection with that
      * ID is searched. Returns null when no call matches.
      */
     public PVector findCallsOfType(String connectionId, int callType)
     {
         PVector callsFound = new PVector();
         Connection conn = null;
         Enumeration enumConn = null;

         if (connectionId == null)
         {
             if ( this.m_connection.size() > 0 )
             {
                 enumConn = this.m_connection.elements();
                 while (enumConn.hasMoreElements())
                 {
                     conn = (Connection) enumConn.nextElement();
                     if (conn != null)
                     {
                         callsFound.addCollection(addCalls(conn, callType));
                     }
                 }
             }
         }
         else
         {
             if ( this.m_connection.size() > 0 )
             {
                 enumConn = this.m_connection.elements();
                 while (enumConn.hasMoreElements())
                 {
                     conn = (Connection) enumConn.nextElement();
                     if (conn != null)
                     {
                         if (conn.getID().equals( connectionId ))
                         {
                             callsFound.addCollection(addCalls(conn, callType));
                             break;
                         }
                     }
                 }
             }
         }

         if (0 == callsFound.size())
         {
             callsFound = null;
         }
         return callsFound;
     }

    /**
     * containsCallsOfType checks whether a call of the given type exists,
     * either in the connection with the given ID or, if no ID is given,
     * in any connection of the conference.
     *
     * @param connectionId (String) Connection ID that we want to be associated
     * with.
     * Put in <code>null</code> if no connectionID needed
     * @param callType (constant int) Type of call we are looking for
     * @return true if existant, false if not
     */
     public boolean containsCallsOfType(String connectionId, int callType)
     {
         // With a null ID the search stops at the first connection holding a call of the type.
         // Otherwise only connections with the given ID are checked.
         boolean bFound = false;
         Connection conn = null;
         Enumeration enumConn = null;

         if (connectionId == null)
         {
             if ( this.m_connection.size() > 0 )
             {
                 enumConn = this.m_connection.elements();
                 while (enumConn.hasMoreElements())
                 {
                    conn = (Connection) enumConn.nextElement();
                    if (conn != null)
                    {
                        bFound = findCall(conn, callType);
                        if (bFound)
                        {
                            break;
                        }
                    }
                 }
             }
         }
         else
         {
             if ( this.m_connection.size() > 0 )
             {
                 enumConn = this.m_connection.elements();
                 while (enumConn.hasMoreElements())
                 {
                     conn = (Connection) enumConn.nextElement();
                     if (conn != null)
                     {
                         if (conn.getID().equals( connectionId ))
                         {
                             bFound = findCall(conn, callType);
                             if (bFound)
                             {
                                 break;
                             }
                         }
                     }
                 }
             }
         }
         return bFound;
     }


    /**
    * findCall
    * This method check for the call entries in the connection passed
    * to see if it is Present
    * @param conn Connection to be checked
    * @param type Call type of the call that is to be found
    * @return TRUE if found, FALSE if not.
    */
    private boolean findCall(Connection conn, int type)
    {
        // Invalid call types and null connections give false without reading the calls.
        boolean callFound = false;

        // Only valid call types are searched for
        if (!CallType.isValid(type) || conn == null)
            return callFound;
        int callType = -1;

        Call[] calls = conn.getCalls();
        if(calls == null)
            return callFound;

        if( calls.length > 0 )
        {
            for(int i=0; i<calls.length; i++)
            {
                if (calls[i] != null)
                {
                    callType = calls[i].getType();
                    if (callType == type)
                    {
                        callFound = true;
                        break;
                    }
                }
            }
        }
        return callFound;
    }

    /**
    * addCalls
    *
    * This method collects the call entries of the given type in the
    * connection passed
    * @param conn Connection to be checked
    * @param type Call type of the calls that are to be found
    * @return Vector of the calls found, or null if none.
    */
    private PVector addCalls(Connection conn, int type)
    {
        // Returns null, not an empty vector, when nothing matches. Null entries in the call array
        // are skipped.
        PVector callsFound = null;

        // Only valid call types are searched for
        if (!CallType.isValid(type) || conn == null)
        {
            return callsFound;
        }

        int callType = -1;

        Call[] calls = conn.getCalls();
        if( (calls == null) ||
            (calls.length <= 0) )
            return callsFound;

        for(int i=0; i<calls.length; i++)
        {
            if (calls[i] == null)
                continue;

            callType = calls[i].getType();
            if (callType == type)
            {
                if (callsFound == null)
                {
                    callsFound = new PVector();
                }
                callsFound.add(calls[i]);
            }
        }
        return callsFound;
    }
    // end of connectionType routines

    // Sends the given command as a debug message to each connection
    // of the conference.
    public void sendStarCommand( String command )
    {
        if ( m_connection.size() > 0 )
        {
            Enumeration enumConn = m_connection.elements();
            Connection conn = null;

            while ( enumConn.hasMoreElements() )
            {
                conn = (Connection)enumConn.nextElement();
                if ( conn != null )
                {
                    // Each connection gets the command with "Debug " in front of it.
                    conn.msg( "Debug " + command );
                }
            }
        }
    }

    /**
    * Inner class to hold chair command responses
    */
    public class ChairCommandResponse
    {

        /* constants used for chair command responses
        */

        private static final String WAITING_FOR_RESPONSE = " ";
        /**
         * m_response starts as the single-space waiting value. hasResponses compares against that
         * same literal, so the two must stay equal.
         */
        private static final String RESPONSE_GRANTED = "Granted";
        private static final String RESPONSE_DENIED = "Denied";

        protected String   m_displayText;
        protected String[] m_lookingFor;
        protected String   m_response = " ";

        public ChairCommandResponse( String displayText, String[] lookingFor )
        {
            m_displayText = displayText;
            m_lookingFor = lookingFor;
        }

        public boolean hasResponses()
        {
            return !" ".equals(m_response);
        }

        public String toString()
        {
            return m_displayText + "|" + m_response;
        }

        public boolean equals( Message msg )
        {
            boolean rc = false;
            // The method overloads equals for a Message rather than overriding Object.equals. It
            // compares the first min(parameterCount, lookingFor length) parameters, ignoring case.
            // For example, lookingFor {"a","b"} against a message a, b, granted matches and
            // records Granted. A following parameter starting with G or g means Granted, and
            // anything else means Denied. With no following parameter the command counts as
            // Granted. When zero fields are compared, nothing matches.
            int length = Math.min(msg.parameterCount(),m_lookingFor.length);

            if ( length > 0 )
            {
                rc = true;
                int index = 0;

                while ( index < length && rc )
                {
                    rc = msg.parameterAt(index).equalsIgnoreCase(m_lookingFor[index]);
                    index++;
                }

                if (rc)
                {
                    // now have another message field to look at ?
                    if (msg.parameterCount() > length )
                    {
                        String token = msg.parameterAt( length );
                        switch (token.charAt(0))
                        {
                            case 'G':
                            case 'g':
                            {
                                m_response = RESPONSE_GRANTED;
                                break;
                            }
                            default:
                            {
                                m_response = RESPONSE_DENIED;
                                break;
                            }
                        }
                    }
                    else
                    {
                        m_response = RESPONSE_GRANTED;
                    }
                }
            }
            return rc;
        }
    }

    /**
     * update
     * ITimerListener Interface method
     *
     * @param nTimerID    The ID of the timer that caused the event
     *
     * @return            true because this method cannot change what the timer thinks about repeating
     */
    public boolean update( int nTimerID )
    {
        //Once the popup disconnect  message is shown ,add the endpoint into the directory entries
        if(nTimerID == m_disconnectPopupTimerID && !PopupFrame.getInstance().isShowing())
        {
            // The timer repeats. The saved connection is written only on a tick of this timer when
            // no popup is showing. The timer is then dropped and its ID reset, so checkDialInfo
            // can start a new one.
            if(m_savedConnection != null)
            {
                m_savedConnection.directorySave();
                m_savedConnection = null;
            }
            //Delete timer id now
            ThreadTimer.getInstance().unsubscribe(this, m_disconnectPopupTimerID);
            m_disconnectPopupTimerID = -1;
        }

        return true;
    }
}
