/*
 * Turns one backslash-separated global directory record into a directory entry whose numbers,
 * addresses and speeds live in a GDSEntryInfo. The record constructor runs parseRecord, which
 * reads fields in a fixed order into a table; setAttributes then copies them to the entry and its
 * info. setStatus pulls the status word and unique id out of the status field, and
 * onGDSPresenceChange posts a message when presence changes. getSource writes the fields back out
 * in the same order.
 */
package rallavex.directory.global;

import java.io.IOException;
import java.util.Hashtable;

import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.GroupHandler;
import rallavex.directory.NumberNormalizationClass;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.NotificationToParse;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**

GDSGlobalDirectoryEntry class is derived from GlobalDirectoryEntry class.

*/
public final class GDSGlobalDirectoryEntry extends GlobalDirectoryEntry
{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * The backslash character, used as the field separator both when parsing and in getSource.
     */
    private static final char ATTRB_TOKEN = 0x0005c;
    /**
     * Only the initial capacity of the attribute table; parseRecord stores 14 keys.
     */
    protected static final int ATTRB_COUNT = 25;

    /**
     * One parser is shared by every instance, so each reset and the reads that follow it must run
     * as one uninterrupted sequence.
     */
    private static final NotificationToParse RP = new NotificationToParse(new byte[1], new byte[] {ATTRB_TOKEN});

	private GDSEntryInfo m_gdsEntryInfo = null;
	private String m_status = null;

    public GDSGlobalDirectoryEntry(int subEntryType)
    {
        super(subEntryType);
	}

	public GDSGlobalDirectoryEntry(String record, int subEntryType)
    {
        super(record, subEntryType);
		
		// The GDS info is created only for a non-empty record, so an entry built without one keeps
		// a null info and skips the info fields in setAttributes and getSource.
		if( record != null && record.length() > 0 )
		{
			try
			{
            	m_gdsEntryInfo = new GDSEntryInfo();
            	parseRecord(record);
			}
            catch(IOException ex)
            {
				// An IOException is only traced, so the entry keeps whatever fields were set
				// before the failure.
				Trace.traceError( this, "GDSGlobalDirectoryEntry(): IOException occured." );
            }
		}
	}

	public GDSEntryInfo getGDSEntryInfo()
	{
		return m_gdsEntryInfo;
	}

	public void setGDSEntryInfoValue( GDSEntryInfo entryInfo )
	{
		if( m_gdsEntryInfo != null )
			m_gdsEntryInfo = entryInfo;
	}

	public int getStatus()
	{
		int rc = -1;
		// An empty or missing status gives 14; any text not matched below, including "unk", gives
		// -1.
		if( m_status == null || m_status.length() == 0 )
			rc = 14;
		else
		{
			if( m_status.equalsIgnoreCase( DirectoryConstList.STR_PRESENCES[1] ) )
				rc = 1;
			else if( m_status.equalsIgnoreCase( DirectoryConstList.STR_PRESENCES[0] ) )
				rc = 0;
			else if( m_status.equalsIgnoreCase( DirectoryConstList.STR_PRESENCES[8] ) )
				rc = 8;
			else if( m_status.equalsIgnoreCase( "unk" ) )
				rc = -1;
		}
		return rc;
	}

	public String getStatusString()
	{
		String rc = "";
		int status = getStatus();
		switch( status )
		{
			case 0:
				rc = "offline";
				break;
			case 1:
				rc = "online";
				break;
			default:
				break;
		}
		return rc;
	}

	public void setStatus( String msg )
	{
		if( msg != null && msg.length() > 0 )
		{
            String log = msg;

			// Expects text like "online::localhost:9090(abc)": the part before "::" becomes the
			// status. A "::" at index 0 or no "::" at all leaves the status null.
			int pos = msg.indexOf( "::" );
			if( pos > 0 )
			{
				msg = msg.substring( 0, pos );
				m_status = msg;

				// Presence is set here only for the status words at indices 0 and 1.
				if( msg.equalsIgnoreCase( DirectoryConstList.STR_PRESENCES[1] ) ||
					msg.equalsIgnoreCase( DirectoryConstList.STR_PRESENCES[0] ) )
					setPresence( msg );
			}
			else
			{
				m_status = null;
			}			  

			// the unique id is enclosed in parentheses at the end
			pos = log.indexOf("(");
			if( pos > 0 )
			{
				// Takes everything after the first "(" up to, but not including, the last
				// character. In the example above this gives "abc".
				log = log.substring(pos + 1, log.length()-1);
				setUniqueID(log);
			}
			else
				setUniqueID(null);			
		}
		else
		{
			m_status = null;
		}
	}

	private final String nextField()
	{
		String s = "";
		// Returns "" once the record runs out of fields, so a short record leaves its later
		// attributes empty instead of failing.
		if (RP.nextTokenItem())
			s = new String(RP.getParsedItem(), 0, RP.getParsedSize());
		return s;
	}

	private void parseRecord(String record) throws IOException
    {
		// The put order must match the field order of the record, and the same order is written
		// back by getSource.
		Hashtable attributes = new PHashtable(ATTRB_COUNT);
		RP.reset(record.getBytes());
		
		attributes.put("addressType", nextField());
		attributes.put("name", nextField());
		attributes.put("status", nextField());
		attributes.put("POTS", nextField());
		attributes.put("isdnSpeed", nextField());
		attributes.put("isdnNumberA", nextField());
		attributes.put("isdnNumberB", nextField());
		attributes.put("isdnExtension", nextField());
		attributes.put("ipSpeed", nextField());
		attributes.put("e164", nextField());
		attributes.put("ipAddress", nextField());
		attributes.put("ipExtension", nextField());
		attributes.put("serverAddress", nextField());
		attributes.put("presence", nextField());
		
		setAttributes(attributes);
	}

	/**
	 * Expects every key written by parseRecord to hold a String. A missing key makes get return
	 * null, and the length or equals call on it throws NullPointerException.
	 */
	public void setAttributes( Hashtable attributes)
	{
		int index = -1;
		String isdnNumber = null;
		String strNetworkPrefix = null;

		if( m_gdsEntryInfo != null )
		{
			// only the "A2" address type is kept
			if( !( ((String)attributes.get( "addressType" )).equals( "A2" ) ) )
				m_gdsEntryInfo.setAddressType( "" );
			else
				m_gdsEntryInfo.setAddressType( ((String) attributes.get( "addressType" )) );


			if( ((String) attributes.get( "POTS" )).length() > 0 )
				m_gdsEntryInfo.setPOTS( ((String) attributes.get( "POTS" )) );
			else
				m_gdsEntryInfo.setPOTS( "" );
				
			// The parsed ISDN fields are not used: both numbers and the extension are always
			// cleared. The speed setter in GDSEntryInfo stores "Auto" whatever it is given.
			m_gdsEntryInfo.setISDNNumber( 0, "" );
			m_gdsEntryInfo.setISDNNumber( 1, "" );
			m_gdsEntryInfo.setISDNExtension( "" );
			m_gdsEntryInfo.setISDNSpeed( "" );

			if( ((String) attributes.get( "ipSpeed" )).length() > 0 )
				m_gdsEntryInfo.setIPSpeed( ((String) attributes.get("ipSpeed")) );
			else
				m_gdsEntryInfo.setIPSpeed( "" );

			if( ((String) attributes.get( "e164" )).length() > 0 )
				m_gdsEntryInfo.setE164( ((String) attributes.get("e164")) );
			else
				m_gdsEntryInfo.setE164( "" );

			// An address that fails the IP check is stored as "" rather than kept.
			if( DirectoryDialing.getInstance().isValidIPAddress( ((String) attributes.get( "ipAddress" )) ) == true )
				m_gdsEntryInfo.setIPAddress( ((String) attributes.get("ipAddress")) );
			else
				m_gdsEntryInfo.setIPAddress( "" );

			if( ((String) attributes.get( "ipExtension" )).length() > 0 )
				m_gdsEntryInfo.setIPExtension( 0, ((String) attributes.get( "ipExtension" )) );
			else
				m_gdsEntryInfo.setIPExtension( 0, "" );
	
		}

		if( ((String) attributes.get( "name" )).length() > 0 )
		{
			setName( ((String) attributes.get("name")) );
			setDisplayName( ((String) attributes.get("name")) );
		}
		else
			setName( "" );
			
		if( ((String) attributes.get( "serverAddress" )).length() > 0 )
			setServerAddress( ((String) attributes.get("serverAddress")) );
		else
			setServerAddress( "" );

		// Status must be set before the presence change below, because setStatus sets the unique
		// id that onGDSPresenceChange needs before it posts anything.
		if( ((String) attributes.get("status")).length() > 0 )
			setStatus( ((String) attributes.get("status")) );
		else
			setStatus( "" );

		if( ((String) attributes.get("presence")).length() > 0 )
			onGDSPresenceChange( ((String) attributes.get("presence")) );
		else
			onGDSPresenceChange( "" );

		
		setCategory(GroupHandler.getInstance().getGDSGroupName());
		
	}

	public String getSource()
	{
		String rc = "";

		// Each field is followed by a backslash. The status field is rebuilt with the fixed host
		// "localhost:9090" and is left empty when there is no unique id.
		rc = "A2" + '\\' + m_name + '\\';
		if( m_uniqueId != null && m_uniqueId.length() > 0 )
			rc = rc + m_status + "::" + "localhost:9090" + "(" + m_uniqueId + ")" + '\\';
		else
			rc = rc + '\\';

		if( m_gdsEntryInfo != null )
		{
			if( m_gdsEntryInfo.getPOTS() != null && m_gdsEntryInfo.getPOTS().length() > 0 )
				rc = rc + m_gdsEntryInfo.getPOTS() + '\\';
			else
				rc = rc + '\\';

			if( m_gdsEntryInfo.getISDNSpeed() != null && m_gdsEntryInfo.getISDNSpeed().length() > 0 )
				rc = rc + m_gdsEntryInfo.getISDNSpeed() + '\\';
			else
				rc = rc + '\\';

			if( m_gdsEntryInfo.getISDNNumber(0) != null && m_gdsEntryInfo.getISDNNumber(0).length() > 0 )
				rc = rc + m_gdsEntryInfo.getISDNNumber(0) + '\\';
			else
				rc = rc + '\\';

			if( m_gdsEntryInfo.getISDNNumber(1) != null && m_gdsEntryInfo.getISDNNumber(1).length() > 0 )
				rc = rc + m_gdsEntryInfo.getISDNNumber(1) + '\\';
			else
				rc = rc + '\\';

			if( m_gdsEntryInfo.getISDNExtension(0) != null && m_gdsEntryInfo.getISDNExtension(0).length() > 0 )
				rc = rc + m_gdsEntryInfo.getISDNExtension(0) + '\\';
			else
				rc = rc + '\\';

			if( m_gdsEntryInfo.getIPSpeed() != null && m_gdsEntryInfo.getIPSpeed().length() > 0 )
				rc = rc + m_gdsEntryInfo.getIPSpeed() + '\\';
			else
				rc = rc + '\\';

			if( m_gdsEntryInfo.getE164() != null && m_gdsEntryInfo.getE164().length() > 0 )
				rc = rc + m_gdsEntryInfo.getE164() + '\\';
			else
				rc = rc + '\\';

			if( m_gdsEntryInfo.getIPAddress() != null && m_gdsEntryInfo.getIPAddress().length() > 0 )
			 	rc = rc + m_gdsEntryInfo.getIPAddress() + '\\';
			else
				rc = rc + '\\';

			if( m_gdsEntryInfo.getIPExtension(0) != null && m_gdsEntryInfo.getIPExtension(0).length() > 0 )
				rc = rc + m_gdsEntryInfo.getIPExtension(0) + '\\';
			else
				rc = rc + '\\';
		}
		else
		{
			// Without GDS info, the nine info fields (POTS through IP extension) are written as
			// empty fields, so the server address stays in the same position.
			for( int count = 0; count < 9; count++ )
				rc = rc + '\\';
		}

		if( m_serverAddress != null && m_serverAddress.length() > 0 )
			rc = rc + m_serverAddress + '\\';
		else
			rc = rc + '\\';
		
		return rc;
	}

	/**
	Matches when the name is equal and, if a number is given, it equals the IP address
	or one of the normalized ISDN, phone or mobile numbers.
	*/
	public boolean doesMatch(String name, String uniqueID)
	{
		boolean rtrn = false;
		// A null or empty uniqueID matches on the name alone. Otherwise it must equal the IP
		// address or the normalized ISDN, phone or mobile number.
		if (name != null && name.equals(m_name) && m_gdsEntryInfo != null)
		{
			String phoneNumber, isdnNumber, mobileNumber;
			NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();
			isdnNumber = normalizationClassInstance.normalizeNumberToCall(null, m_gdsEntryInfo.getISDNCountryCode(), 
				m_gdsEntryInfo.getISDNAreaCode(), m_gdsEntryInfo.getISDNNumber(0));
			phoneNumber = normalizationClassInstance.normalizeNumberToCall(null, null, null, m_gdsEntryInfo.getPhoneNumber());
			mobileNumber = normalizationClassInstance.normalizeNumberToCall(null, null, null, m_gdsEntryInfo.getMobileNumber());
			if (uniqueID == null || uniqueID.length() == 0 ||
				(uniqueID != null && uniqueID.length() > 0 && (uniqueID.equals(m_gdsEntryInfo.getIPAddress()) ||
				uniqueID.equals(isdnNumber) ||
				uniqueID.equals(phoneNumber) ||
				uniqueID.equals(mobileNumber)
				)))
			{
				rtrn = true;
			}
		}
		return rtrn;
	}

	// changes the GDS entry presence information and posts a buddy presence message
	public void onGDSPresenceChange(String strPresence)
	{
		// Posts only when the new presence differs from the current one, ignoring case, and a
		// unique id is known. A repeated or empty presence does nothing.
		if( strPresence != null && strPresence.length() > 0 
			&& (m_presence == null || !m_presence.equalsIgnoreCase(strPresence))
			&& m_uniqueId != null )
		{
			setPresence(strPresence);
			String[] strParams = new String[4];
			strParams[0] = "buddyPresence";
			strParams[1] = String.valueOf(1001);
			// The id sent is the unique id and server address joined by a colon.
			strParams[2] = m_uniqueId + ":" + m_serverAddress;
			strParams[3] = strPresence;

			Message msg = MessageFactory.getInstance().getMessage(5, 27, strParams);
			MessageRegistrar.getInstance().post(msg);
		}
	}

} // GDSGlobalDirectoryEntry
