package rallavex.directory.local;

import rallavex.util.trace.Trace;

/**
 * Local single site directory entry.
 */
public class LocalSingleSiteDirectoryEntry extends LocalDirectoryEntry
{
    private static final boolean DEBUG_OUTPUT       = false;
    /**
     * Single-site entries use sub-entry type 1000.
     */
    private LocalEntryInfo       m_localSingleSiteEntryInfo;
    private boolean       m_bH350InfoAvailable;
    private int           m_globalDirectoryServerType; 
    /**
     * Constructor
     */
    public LocalSingleSiteDirectoryEntry()
    {
    }

    /**
     * Constructor
     */
    public LocalSingleSiteDirectoryEntry( int subEntryType )
    {
        super(subEntryType);
    }

    /**
     * Copy constructor
     */
    public LocalSingleSiteDirectoryEntry( LocalSingleSiteDirectoryEntry aLocalDirEntry )
    {
        // The source and its entry info must be non-null. The entry info is rebuilt through
        // LocalEntryInfo's copy constructor, so the new entry has its own info object.
        // m_globalDirectoryServerType is copied as well.
        super();
        
        // Deep copy
        m_localSingleSiteEntryInfo          = new LocalEntryInfo(aLocalDirEntry.m_localSingleSiteEntryInfo);

        m_bH350InfoAvailable                = aLocalDirEntry.m_bH350InfoAvailable;
        m_globalDirectoryServerType         = aLocalDirEntry.m_globalDirectoryServerType;

        // Shallow copy
        setOriginalName(aLocalDirEntry.getOriginalName()); 

        setSubEntryType(aLocalDirEntry.getSubEntryType());

        setSubGroupName(aLocalDirEntry.getSubGroupName());

        m_uniqueId                          = aLocalDirEntry.m_uniqueId;
        m_languageId                        = aLocalDirEntry.m_languageId;
        m_name                              = aLocalDirEntry.m_name;
        m_displayName                       = aLocalDirEntry.m_displayName;
        m_serverAddress                     = aLocalDirEntry.m_serverAddress;
        m_categoryId                        = aLocalDirEntry.m_categoryId;
        m_lineNumber                        = aLocalDirEntry.m_lineNumber;
        m_presence                          = aLocalDirEntry.m_presence;
    }
    /**
     * Constructor
     */
    public LocalSingleSiteDirectoryEntry(String name)
    {
        super(name,
              null,
              1000);
    }

    /**
     * Constructor
     */
    public LocalSingleSiteDirectoryEntry(String name, String uniqueId, int subEntryType)
    {
        // The subEntryType argument reaches only the superclass constructor. The type is then
        // forced to 1000.
        super(name,
              uniqueId,
              subEntryType);
          
        setSubEntryType(1000);
    }

    /**
     * Constructor
     */
    public LocalSingleSiteDirectoryEntry(MultiSiteEntryInfo msei, int subEntryType) 
    {
        // msei must be non-null. Its site name becomes the entry name, and the unique id is null.
        super(msei.getMeetingSitesName(), null, subEntryType);
        setSubEntryType(1000);
    }
    
    /**
     * Clone a new copy of the LocalDirectoryEntry.
     */
    public LocalSingleSiteDirectoryEntry createLocalDirectoryEntry()
    {
        if(this != null)
        {
            // Unlike the copy constructor, no new LocalEntryInfo is created here.
            // CloneNotSupportedException is traced and null returned.
            LocalSingleSiteDirectoryEntry localEntry = null;
            try {
                localEntry = (LocalSingleSiteDirectoryEntry) this.clone();   
            } catch (CloneNotSupportedException ex) {
                Trace.traceError(this, new StringBuffer().append("createLocalDirectoryEntry() : ").append(ex.toString()).toString());
            }       
            return localEntry;
        }
        return null;                            
    }

    /**
     * Set the local site database
     */
    public void setLocalSingleSiteEntryInfoValue(LocalEntryInfo localEntryInfo)
    {
        // Null is ignored and the previous info is kept. The given object is stored by reference.
        if(localEntryInfo != null)
        {
            m_localSingleSiteEntryInfo = localEntryInfo;
        }
    }

    /**
     * Retrieve the local site database.
     */
    public LocalEntryInfo getLocalSingleSiteEntryInfo()
    {
        return m_localSingleSiteEntryInfo;
    }

    /**
     * Is h.350 info available.
     */
    public boolean isH350InfoAvailable()
    {
        return m_bH350InfoAvailable;
    }

    /**
     * Set whether h.350 info is available.
     */
    public void setH350InfoAvailable(boolean h350Available)
    {
        m_bH350InfoAvailable = h350Available;
    }

    /*
     * Destructor
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    /*
     * Get global directory server type
     */
    public int getGlobalDirectoryServerType()
    {
        return m_globalDirectoryServerType;
    }

    /*
     * Set global directory server type
     */
    public void setGlobalDirectoryServerType(int globalDirectoryServerType)
    {
        m_globalDirectoryServerType = globalDirectoryServerType;
    }
}
