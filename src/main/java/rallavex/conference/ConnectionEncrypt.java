package rallavex.conference;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Tracks the encryption status of one connection, looked up by its connection ID, and reports
 * status changes to the conference that owns the connection. It also listens for its own one-shot
 * timer.
 */
public final class ConnectionEncrypt implements ITimerListener
{
	final static boolean DEBUG_OUTPUT = false;

	// Values for m_status.
	public static final int INITIALIZING = 0;
	public static final int SECURE       = 1;
	public static final int NOT_SECURE   = 2;
	public static final int DISABLED     = 3;	// encryption is disabled in the configuration.

	protected static final String INITIATING_ENCRYPTION    = "";
	protected static final String ENCRYPTION_ON            = "Encryption On... Call is secure.";
	public    static final String ENCRYPTION_OFF           = "Encryption Off... Call not secure.";
	protected static final String ENCRYPTION_NOT_SUPPORTED = "Encryption Off... Call not secure.";

	protected static final String NONE 					   = "none";

	protected String m_connId = null;

	protected String   m_keyExchangeAlg = "";			// Key exchange algorithm.
	protected String   m_keyExchangeCheckcode = "";		// Key exchange checkcode.

	protected boolean  m_bEncryptionEnabled = false;
	protected String 	m_statusText = "";
	/**
	 * Holds INITIALIZING, SECURE, NOT_SECURE or DISABLED, and is INITIALIZING until init runs.
	 */
	protected int 	    m_status = INITIALIZING;
	protected boolean  m_encryptionCapsSupported = false; // indicates that the connection has connection encryption capabilities
														// other than simple DH key exchange
	private int 	m_encryptTimer = -1;

	private String  m_sEncryptionChoice = null;

	protected ConnectionEncrypt()
	{
	}

	/**
	 * Encryption counts as enabled for any config value except "False" in any case, so "no" or "0"
	 * also enable it. When disabled, every later notification is ignored and the status stays
	 * DISABLED.
	 */
	protected void init( String strConnID )
	{
		// Keep a copy of the connection ID.
		m_connId = strConnID;

		// Clear all properties at first.
		m_keyExchangeAlg      = "";
		m_keyExchangeCheckcode = "";

		// Check if encryption is enabled.
		m_sEncryptionChoice     = ConfigurationManager.getInstance().getConfigVar( "encryptionenable" );
		// An unset config variable disables encryption.
		if( m_sEncryptionChoice != null && !m_sEncryptionChoice.equalsIgnoreCase("False") )
		{
			m_bEncryptionEnabled = true;
		}
		else
		{
			m_bEncryptionEnabled = false;
		}

		// Call respective routine depending on encryption config choice.
		if( m_bEncryptionEnabled ) {
			m_statusText = INITIATING_ENCRYPTION;
			m_status     = INITIALIZING;
			m_encryptionCapsSupported = false;
		}
		else
		{
			// Ignore encryption elements
			m_statusText = INITIATING_ENCRYPTION;
			m_status     = DISABLED;
			m_encryptionCapsSupported = false;
		}
	}

	/** StartEncryptionTimer */
	protected void startEncryptionTimer() {
		// The timer is armed only while the status is still INITIALIZING and the connection has
		// not reported capabilities beyond DH. Once those are reported, channel notifications
		// drive the status instead.
		if (!m_encryptionCapsSupported && m_status == INITIALIZING) {
			// -1 means no timer is held. A held ID is reset rather than subscribed again, so
			// repeated calls keep one 5000 ms countdown.
			if (m_encryptTimer == -1) {
				m_encryptTimer = ThreadTimer.getInstance().subscribe( this, 5000, false );  // OneShot
			}
			else {
				ThreadTimer.getInstance().resetTimer( m_encryptTimer, 5000L );	  // OneShot
			}
		}
	}

	/**
	 * This function returns the exchange algorithm to send to another endpoint.
	 * <p>
	 * @return The exchange algorithm to send to another endpoint.
	 */
	public String getExchangeAlg()
	{
		return m_keyExchangeAlg;
	}

	/**
	 * This function returns the exchange checkcode to send to another endpoint.
	 * <p>
	 * @return The exchange checkcode to send to another endpoint.
	 */
	public String getExchangeCode()
	{
		return m_keyExchangeCheckcode;
	}

	/**
	 * This function returns the encryption algorithm of the first encrypted
	 * channel of this connection, or "none" if there is none.
	 * <p>
	 * @return The encryption algorithm in use, or "none".
	 */
	public String getEncryptionAlg()
	{
		// Returns "none" when encryption is disabled, the connection is not found, it has no
		// channels, or every channel reports null or "none".
		String currentEncryptionAlg = "none";

		if( m_bEncryptionEnabled )
		{
			// Find an encryption algorithm.
			Connection conn = ConferenceManager.getInstance().findConnection( m_connId );

			if (conn != null) {
				PHashtable commChannelTable = conn.getCommChannelTable();
				int nSize = commChannelTable.size();
				if( nSize > 0 )
				{
        			Enumeration e = commChannelTable.elements();
        			CommChannel commChannel = null;
        			while( e.hasMoreElements() )
        			{
        				// The first channel in the table's enumeration with a real algorithm wins.
        				commChannel = (CommChannel)e.nextElement();
        				if( commChannel != null )
        				{
        					String tempAlg = commChannel.getEncryptAlg();
        					if( tempAlg != null && !tempAlg.equals("none") )
        					{
        						currentEncryptionAlg = tempAlg;
        						break;
        					}
        				}
        			}
				}
			}
		}

		return currentEncryptionAlg;
	}

	/**
	 * This function returns the status of the encryption enable config option.
	 * @return True if encryption is enabled, false otherwise.
	 */
	public boolean isEncryptionEnabled()
	{
		return m_bEncryptionEnabled;
	}

	/**
	 * This function returns a string representing the encryption status.
	 * @return A string representing encryption status.
	 */
	public String getEncryptionStatusText()
	{
		return getEncryptionStatusText(m_status);
	}
	/**
	 * Static so callers can map any code. Unknown codes get the ENCRYPTION_OFF text, and
	 * INITIALIZING and DISABLED both give an empty string.
	 */
	public static final String getEncryptionStatusText(int statusCode)
	{
		String statusText;

		switch(statusCode)
		{
			case INITIALIZING:
				statusText = INITIATING_ENCRYPTION;
				break;

			case DISABLED:
				// Encryption is disabled in the configuration, so no status is shown.
				statusText = "";
				break;

			case SECURE:
				statusText = LanguageBuilder.translateTag( "ENCRYPTION_SECURE_YES" );
				break;

			case NOT_SECURE:
			default:
				statusText = LanguageBuilder.translateTag( "ENCRYPTION_OFF" );
				break;
		}

		return statusText;
	}

	/**
	 * This function returns the current encryption status.
	 * @return The encryption status.
	 * <ul>
	 * <li>INITIALIZING: Just initializing.</li>
	 * <li>DISABLED:     Disabled.</li>
	 * <li>SECURE:       Secure call.</li>
	 * <li>NOT_SECURE:   Not secure call.</li>
	 * </ul>
	 */
	public int getEncryptionStatus()
	{
		return m_status;
	}

	/**
	 * This function is called when a channel reports its encryption algorithm.
	 *
	 * @param encryptAlg The encryption algorithm received, or "none".
	 */
	public void onChannelEncryptNotification( String encryptAlg )
	{
		if( m_bEncryptionEnabled ){
			// Take care about the current network status.
			int oldStatus = m_status;
			if( encryptAlg != null && !encryptAlg.equals(NONE) )
			{
				 // encryption has enabled dynamically
				if( encryptAlg != null && m_encryptTimer == -1 && m_status != SECURE )
				{
					updateEncryptStatus();
				}
			}
			else
			{
				// A null or "none" algorithm forces NOT_SECURE at once. It also drops the timer
				// ID, so a later firing of that timer is ignored in update.
				m_statusText = ENCRYPTION_OFF;
				m_status	= NOT_SECURE;
				m_encryptTimer = -1;

				// The conference is told only when the status actually changes.
				if( m_status != oldStatus )
				{
					Connection conn = ConferenceManager.getInstance().findConnection( m_connId );
					if( conn != null )
					{
						Conference conf = ConferenceManager.getInstance().findConference( conn.getConferenceID() );
						if (conf != null)
						{
							conf.updateEncryptStatus(m_status);
						}
					}
				}
			}
		}
	}

	/**
	 * This function is called with values True or False depending on the encryption capabilities of the connection
	 * - only the encryption capabilities other than the simple DH key exchange are considered.
	 * @param encryptState If True indicates the connection has other encryption choices other than simple DH key exchange
	 */
	public void onConnectionEncryptNotification(String encryptState )
	{
		if( m_bEncryptionEnabled )
		{
			// Take care about the current network status.
			int oldStatus = m_status;
			// "True" only records the capability and leaves the status unchanged. Values other
			// than "True" or "False" change nothing.
			if ( encryptState .equalsIgnoreCase("True"))
			{
				// indicates the connection has encryption capabilities other than simple DH key exchange
				m_encryptionCapsSupported = true;
			}
			else if (encryptState.equalsIgnoreCase("False"))
			{
				m_encryptionCapsSupported = false;
				m_status = NOT_SECURE;
				m_statusText = ENCRYPTION_OFF;
				m_encryptTimer = -1;
			}

			if(m_status != oldStatus )
			{
				Connection conn = ConferenceManager.getInstance().findConnection( m_connId );
				if( conn != null )
				{
					Conference conf = ConferenceManager.getInstance().findConference( conn.getConferenceID() );
					if (conf != null)
					{
						conf.updateEncryptStatus(m_status);
					}
				}
			}
		}
	}

	/**
	 * This function recomputes the encryption status from the connection's channels
	 * and notifies the conference when the status changes.
	 */
	public void updateEncryptStatus()
	{
		if( m_bEncryptionEnabled )
		{
			// Take care about the current network status.
			int    oldStatus   = m_status;

			boolean bEncrypted = true;

			// If the connection is not found, the status is left as it was and no notification
			// goes out.
			Connection conn = ConferenceManager.getInstance().findConnection( m_connId );

			if (conn != null) {
				PHashtable commChannelTable = conn.getCommChannelTable();
				int nSize = commChannelTable.size();

				// If connection has capabilities other than DH, look at channel status
				if (m_encryptionCapsSupported && nSize > 0) {
					Enumeration e = commChannelTable.elements();
					CommChannel commChannel = null;
					// The loop stops at the first channel reporting "none". Null entries are
					// skipped.
					while( e.hasMoreElements() && bEncrypted  )
					{
						commChannel = (CommChannel)e.nextElement();

						if( commChannel != null && (commChannel.getEncryptAlg() == null || commChannel.getEncryptAlg().equals("none")))
						{
							bEncrypted = false;
						}
					}
				} else { // either there's no connection encryption or there are no channels yet
					// Without capabilities beyond DH, or with no channels yet, the call is never
					// reported secure.
					bEncrypted = false;
				}
				// The call is secure only if every channel is encrypted.
				if(bEncrypted)
				{
					m_statusText = ENCRYPTION_ON;
					m_status = SECURE;

				}
				else
				{
					m_statusText = ENCRYPTION_OFF;
					m_status = NOT_SECURE;
				}
				if (m_status != oldStatus)
				{
					Conference conf = ConferenceManager.getInstance().findConference( conn.getConferenceID() );
					if (conf != null)
					{
						conf.updateEncryptStatus(m_status);
					}
				}
			}
		}
	}

	/**
	 * This function dumps the encryption statistics to the tracefile
	 */
	public void dumpStats( String strLineHeader )
	{
		Trace.traceDebug( strLineHeader + "Connection ID          = " + m_connId                );
		Trace.traceDebug( strLineHeader + "m_keyExchangeAlg       = " + m_keyExchangeAlg        );
		Trace.traceDebug( strLineHeader + "m_keyExchangeCheckcode = " + m_keyExchangeCheckcode  );
		Trace.traceDebug( strLineHeader + "m_bEncryptionEnabled   = " + m_bEncryptionEnabled    );
		Trace.traceDebug( strLineHeader + "m_statusText           = " + m_statusText            );
		Trace.traceDebug( strLineHeader + "m_status               = " + m_status                );
	}

	/** implementation of ITimerListener interface */
	public boolean update( int nTimerID )
	{
		boolean rc = false;
		// Only this object's current timer ID acts. Clearing it makes the next
		// startEncryptionTimer subscribe afresh.
		if( nTimerID == m_encryptTimer )
		{
			if( m_bEncryptionEnabled )
			{
			   updateEncryptStatus();
			}
			m_encryptTimer = -1;
		}
		return false;
	}
}
