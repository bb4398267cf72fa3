package rallavex.conference;

import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.util.trace.Trace;

/**
 * Holds one connection's call details: state, type, direction, cause code, far-end identity and
 * call start time.
 */
public final class ConnectionProfile
{
    // Member attributes.
    protected int          m_connectionState; // State
    /**
     * A ConnectionType constant. 101 is the default and the fallback for unknown types.
     */
    protected int          m_connectionType;
    protected int          m_callType;
    protected boolean      m_bIncoming;
    private   int          m_nCauseCode;
    protected String       m_name;
    protected String       m_ipName;
    protected String       m_strAddress;
    protected String       m_strExtension;
    protected String       m_strRate;
    protected String       m_strStatus;
    /**
     * Start time in epoch milliseconds. 0 means the call has not started, and elapsed time then
     * reads 0.
     */
    protected long         m_lCallStartMillis;
    protected long         m_lCallEndMillis;
    protected String       m_farSystemName;
    protected String       m_farNumber1;
    protected String       m_farNumber2;
    protected String       m_farIPAddress;
    protected String       m_farLanguageID;
    protected String       m_farSystemNonUTF8Name;

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Constructor for the ConnectionProfile.
     * <p>
     * Constructs the ConnectionProfile and calls init to setup the class.
     */
    protected ConnectionProfile()
    {
        // init leaves every string field shown there non-null. It also calls setState, so building
        // a profile already updates KeypadManager.
        init();
    }

    /**
     * This function dumps the following statistics to the tracefile:
     * <ul>
     * <li>State</li>
     * <li>Type</li>
     * <li>Incoming</li>
     * <li>CauseCode</li>
     * <li>Extension</li>
     * <li>Name</li>
     * <li>IP Name</li>
     * <li>Address</li>
     * <li>Rate</li>
     * <li>Far Name</li>
     * <li>Far Name in non utf8 language</li>
     * <li>Far Number1</li>
     * <li>Far Number2</li>
     * <li>Far IPAddress</li>
     * <li>Far Language ID</li>
     * <li>Connection Time</li>
     * </ul>
     */
    public void dumpStats( String strLineHeader )
    {
        Trace.traceDebug( strLineHeader + "State         = " + ConnectionStatus.asText( m_connectionState ) );
        Trace.traceDebug( strLineHeader + "Type          = " + getTypeString()                              );
        Trace.traceDebug( strLineHeader + "Incoming      = " + m_bIncoming                                  );
        Trace.traceDebug( strLineHeader + "CauseCode     = " + m_nCauseCode                                 );
        Trace.traceDebug( strLineHeader + "Extension     = " + m_strExtension                               );
        Trace.traceDebug( strLineHeader + "Name          = " + m_name                                       );
        Trace.traceDebug( strLineHeader + "Name          = " + m_ipName                                     );
        Trace.traceDebug( strLineHeader + "Address       = " + m_strAddress                                 );
        Trace.traceDebug( strLineHeader + "Rate          = " + m_strRate                                    );
        Trace.traceDebug( strLineHeader + "Far Name      = " + m_farSystemName                              );
        Trace.traceDebug( strLineHeader + "Far Name in non utf8 language     = " + m_farSystemNonUTF8Name   );
        Trace.traceDebug( strLineHeader + "Far Number1   = " + m_farNumber1                                 );
        Trace.traceDebug( strLineHeader + "Far Number2   = " + m_farNumber2                                 );
        Trace.traceDebug( strLineHeader + "Far IPAddress = " + m_farIPAddress                               );
        Trace.traceDebug( strLineHeader + "Far IPAddress = " + m_farLanguageID                              );
        Trace.traceDebug( strLineHeader + "ConnectionTime= " + getCurrentCallTimeMillis()                   );
    }

    /**
     * This function initializes this ConnectionProfile.
     * <ul>
     * <li>Sets the call type and the connection type to 101</li>
     * <li>Sets incoming to false</li>
     * <li>Sets cause code to 0</li>
     * <li>Sets extension, name, ipname, address, and rate to empty strings</li>
     * <li>Sets the start and end call times to 0</li>
     * <li>Sets far system name and non utf8 name to empty strings</li>
     * <li>Sets far numbers 1 and 2, far ip address, and far lanugage id to empty strings</li>
     * <li>Sets the call state to inactive</li>
     * </ul>
     */
    protected void init()
    {
        // Setup member attributes.
        m_callType         = 101;
        // Same value setConnection falls back to for an unknown type.
        m_connectionType   = 101;
        m_bIncoming        = false;
        m_nCauseCode       = 0;
        m_strExtension     = "";
        m_name             = "";
        m_ipName           = "";
        m_strAddress       = "";
        m_strRate          = "";
        m_lCallStartMillis = 0;
        m_lCallEndMillis   = 0;
        m_farSystemName    = "";
        m_farSystemNonUTF8Name = "";
        m_farNumber1       = "";
        m_farNumber2       = "";
        m_farIPAddress     = "";
        m_farLanguageID    = "";

        // Set state to inactive.
        setState( "inactive" );
    }

    /**
     * This function sets the state of this connection.
     * <p>
     * @param strStatus The status of this connection.
     */
    protected void setState( String strStatus )
    {
        // Every call, including the one from init, pushes the resulting state to KeypadManager.
        m_connectionState = ConnectionStatus.asConstant( strStatus );

        // State 6 marks the call incoming. Later states never clear the flag; only init resets it.
        if( m_connectionState == 6 )    // incoming connection
        {
            m_bIncoming = true;
        }
        else if( m_connectionState == -1 )    // unknown connection
        {
            // The lookup returns -1 for unknown text. It is replaced by 0 so the state is never
            // left at -1.
            m_connectionState = 0;
            Trace.traceDebug( this, "setState(" + strStatus + ") is unknown" );
        }

        // Update KeypadManager's in-call state on any state change
        KeypadManager.getInstance().updateConnectionState( m_connectionState );
    }

    /**
     * This function sets the connection type for this connection.
     * <p>
     * @param strConnection The connection type.
     */
    protected void setConnection( String strConnection )
    {
        // A null or empty argument keeps the previous type. "voice" in any case maps to 105
        // without the ConnectionType lookup.
        if(( strConnection != null ) && ( strConnection.length() > 0 ))
        {
            if( strConnection.equalsIgnoreCase( "voice" ))
            {
                m_connectionType = 105;
            }
            else
            {
                m_connectionType = ConnectionType.asConstant( strConnection );
            }

        }

        // This also catches -1 returned by the lookup, falling back to 101.
        if( m_connectionType == -1 )     // unknown connection
        {
            m_connectionType = 101;
            Trace.traceDebug( this, "setConnection(" + strConnection + ") is unknown" );
        }
    }

    /**
     * This function returns the connection type of this connection.
     * <p>
     * @return This connection's type.
     */
    public int getType()
    {
        return m_connectionType;
    }

    /**
     * This function returns the call type of this connection.
     * <p>
     * @return This connection's call type.
     */
    public int getCallType()
    {
        return m_callType;
    }

    /**
     * This function sets the call type for this connection.
     * <p>
     * @param callType The call type for this connection.
     */
    public void setCallType( int callType )
    {
        // Stored as given, without validation.
        m_callType = callType;
    }

    /**
     * This function returns whether or not this connection is an incoming
     * connection.
     * <p>
     * @return Whether or not this connection is an incoming connection.
     */
    public boolean incoming()
    {
        return m_bIncoming;
    }

    /**
     * This function returns the cause code of this connection.
     * <p>
     * @return The cause code of this connection.
     */
    public int causeCode()
    {
        return m_nCauseCode;
    }

    /**
     * This function sets the cause code for this connection.
     * <p>
     * @param n Cause code
     */
    protected void causeCode( int n )
    {
        m_nCauseCode = n;
    }

    /**
     * This function returns the extension of this connection.
     * <p>
     * @return The extension for this connection.
     */
    public String extendsion()
    {
        return m_strExtension;
    }

    /**
     * This function returns the addres of this connection.
     * <p>
     * @return The address of this connection.
     */
    public String address()
    {
        return m_strAddress;
    }

    /**
     * This function returns the rate of this connection.
     * <p>
     * @return The rate of this connection.
     */
    public String rate()
    {
        return m_strRate;
    }

    /**
     * This function returns the status of this connection.
     * <p>
     * @return The status of this connection.
     */
    public String status()
    {
        return m_strStatus;
    }

    /**
     * This function returns the current call time of this connection in
     * milliseconds.
     * <p>
     * @return The current call time in milliseconds for this connection.
     */
    public long getCurrentCallTimeMillis()
    {
        long lMillis = 0;

        // The end time is not used, so this keeps growing after the call ends. Example: start
        // 1,000,000 and now 1,090,000 give 90,000 ms.
        if( m_lCallStartMillis > 0 )
        {
            lMillis = System.currentTimeMillis() - m_lCallStartMillis;
        }

        return lMillis;
    }

    /**
     * This function returns the current type of this connection.  This
     * function converts the value that getType returns and returns it as a
     * string value.  Another way to get the current type would be to use the
     * getType() function and then the ConnectionType class to turn the
     * constant value into a string.
     * <p>
     * @return The current type of the connection as a string value.
     */
    public String getTypeString()
    {
        return ConnectionType.asText( getType() );
    }

    /**
     * This function returns the current state of this connection.
     * <p>
     * @return The current state of this connection.
     */
    public int state()
    {
        return m_connectionState;
    }

    /**
     * This function returns the current call time of this connection in
     * minutes.
     * <p>
     * @return The current call time for this connection in minutes.
     */
    public long getCurrentCallTimeMin()
    {
        return rallavex.util.Math.convertMillisToMin( getCurrentCallTimeMillis() );
    }

    /**
     * This function returns the current call time in a proper string format.
     * <p>
     * @return The current call time in a proper string format.
     */
    public String getDisplayCallTime()
    {
        long rawTime = getCurrentCallTimeMillis();
        long min     = rallavex.util.Math.convertMillisToMin( rawTime );
        String rc;

        if( min > 0 )
        {
            // Singular "min" is used only for exactly one minute.
            if( min == 1 )
            {
                rc = "" + min + " min";
            }
            else
            {
                rc = "" + min + " mins";
            }
        }
        else
        {
            // Integer division truncates, so 45,999 ms shows as "45 seconds".
            rc = "" + rawTime / 1000 + " seconds";
        }

        return rc;
    }

    public String getFarIPAddress()
    {
        return m_farIPAddress;
    }
}
