package rallavex.directory.global;

import rallavex.directory.EntryInfo;

/**
 * Class used to store SIP information relating to a global directory
 * entry. It puts the SIP specific attributes into a EntryInfo object
 * and makes that member available through accessor functions
 * 
 */
public final class SIPGlobalDirectoryEntry extends GlobalDirectoryEntry
{
	/**
	 * Enables debug output
	 */
	private static final boolean DEBUG_OUTPUT = false;
	
	/**
	 * Stores the SIP attributes
	 */
	private EntryInfo	m_sipEntryInfo = null;
	
	/**
	 * Creates an entry of the given sub entry type.
	 */
	public SIPGlobalDirectoryEntry(
	    int subEntryType)
	{
	    super( subEntryType );
	}
	
	/**
	 * Creates an entry from a record received from the GDS.
	 */
	public SIPGlobalDirectoryEntry(
			String record,
			int subEntryType)
	{
		super( record,
                subEntryType );
	}
	
	/**
	  * @return an EntryInfo object that may be null
	  */
	public EntryInfo getSIPEntryInfo()
	{
		// Stays null until setSIPEntryInfoValue receives a non-null value.
		return m_sipEntryInfo;
	}

	/**
	  * Sets the SIP attributes; a null value is ignored.
	  */
	public void setSIPEntryInfoValue(
			EntryInfo sipEntryInfo)
	{
		// A null argument is ignored, so stored SIP information cannot be cleared through this
		// setter.
		if( sipEntryInfo != null )
		{
            m_sipEntryInfo = sipEntryInfo;
		}
	}  
}
