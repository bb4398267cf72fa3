/*
 * A directory entry that stores a sub-entry type, set by every constructor, and optionally a
 * server address.
 */
package rallavex.directory.global;

import rallavex.directory.DirectoryEntry;

public class GlobalDirectoryEntry extends DirectoryEntry
{
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Holds -1 only until a constructor calls setSubEntryType.
	 */
	private int m_subEntryType = -1;

	public GlobalDirectoryEntry( int subEntryType )
	{
		super( 1 );
		setSubEntryType( subEntryType );
	}

	public GlobalDirectoryEntry( String strEntry, int subEntryType )
	{
		this( strEntry,
			  null, // no server address
			  subEntryType);
	}
	
	/**
	 * Only the server address is applied here; strEntry is not read.
	 */
	public GlobalDirectoryEntry( String strEntry, String serverAddress, int subEntryType )
	{
		super( 1 );
		setSubEntryType( subEntryType );
		setServerAddress( serverAddress );
	}

	public int getSubEntryType()
	{
		return m_subEntryType;
	}

	public void setSubEntryType( int subEntryType )
	{
		m_subEntryType = subEntryType;
	}

} // class GlobalDirectoryEntry
