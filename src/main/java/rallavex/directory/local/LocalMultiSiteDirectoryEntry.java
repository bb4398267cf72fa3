package rallavex.directory.local;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rallavex.constants.NotificationConstants;
import rallavex.directory.DirectoryServiceManager;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Multi-site entry (sub-entry type 1001) holding a list of MultiSiteEntryInfo items. It observes
 * each added item so it can drop items reported as deleted.
 */
public final class LocalMultiSiteDirectoryEntry extends LocalDirectoryEntry implements Observer
{
    private static final boolean DEBUG_OUTPUT = false;
    private String m_meetingName;
    private String m_meetingSpeed;
    private PVector m_localMultiSiteEntryInfoList;

    /*
     * Constructor
     */
    public LocalMultiSiteDirectoryEntry()
    {
        setSubEntryType(1001);
    }

    /*
     * Constructor
     */
    public LocalMultiSiteDirectoryEntry(int subEntryType) 
    {
        // The subEntryType argument reaches only the superclass constructor. The type is then
        // forced to 1001.
        super(subEntryType);
        
        setSubEntryType(1001);
    }
    
    /*
     * Constructor
     */
    public LocalMultiSiteDirectoryEntry(String name)
    {   
        super(name,
              null,
              1001);
    }
    
    /*
     * Clone a new copy of the local Conference Call  entry.
     */
    public LocalMultiSiteDirectoryEntry createLocalDirectoryEntry()
    {
        if(this != null)
        {
            LocalMultiSiteDirectoryEntry localEntry = null;
            // No addObserver call is made for the copy, so item notifications still reach this
            // entry only. CloneNotSupportedException is traced and null returned.
            try {
                // clone() creates copy of instance with entry info list as shallow copy
                localEntry = (LocalMultiSiteDirectoryEntry) this.clone();
                
                // give the copy its own list of entry infos
                if (this.m_localMultiSiteEntryInfoList != null)
                    localEntry.m_localMultiSiteEntryInfoList = (PVector) this.m_localMultiSiteEntryInfoList.clone();                
            } catch (CloneNotSupportedException ex) {
                Trace.traceError(this, new StringBuffer().append("createLocalDirectoryEntry() : ").append(ex.toString()).toString());
            }       
            return localEntry;
        }
        return null;                            
    }

    /*
     * Constructor
     */
    public LocalMultiSiteDirectoryEntry(String name, String uniqueId, int subEntryType)
    {   
        super(name,
              uniqueId,
              subEntryType);
          
        setSubEntryType(1001);
    }

    /**
     * Get the number of entries
     * return : The number of entries in the list.
     */
    public int getNumberOfEntries()
    {
        return m_localMultiSiteEntryInfoList != null ? m_localMultiSiteEntryInfoList.size() : 0;
    }


    /*
     * Get the meeting name
     */
    public String getMeetingName()
    {
        return m_meetingName != null ? m_meetingName : "";
    }


    /*
     * Set the meeting name
     */
    public void setMeetingName(String meetingName)
    {
        if((meetingName != null) && (meetingName.length() > 0) )
        {
            // Format the name.
            meetingName = DirectoryServiceManager.getInstance().formatName(meetingName);
            m_meetingName = BigBadMama.getUTF8ConvertedString(meetingName);
        }
        else
        {
            m_meetingName = null;
        }
    }


    /*
     * Get the meeting speed
     */
    public String getMeetingSpeed()
    {
        return m_meetingSpeed != null ? m_meetingSpeed : "";
    }


    /*
     * Set the meeting speed
     */
    public void setMeetingSpeed(String meetingSpeed)
    {
        if((meetingSpeed != null) && (meetingSpeed.length() > 0) )
        {
            m_meetingSpeed = meetingSpeed.trim();
        }
        else
        {
            m_meetingSpeed = null;
        }
    }
    

    /*
     * Get the vector object containing MultiSiteEntryInfo
     */
    public PVector getLocalMultiSiteEntryInfoList()
    {
        // Returns the live internal list, which is null until the first item is added.
        return m_localMultiSiteEntryInfoList;
    }

    /**
     * Gets a element of the MultiSiteEntryInfo at index.
     * @param: The index of where the MultiSiteEntryInfo is in the list.
     */
    public MultiSiteEntryInfo getLocalMultiSiteEntryInfoListValue(int index)
    {
        MultiSiteEntryInfo multiSiteEntryInfo = null;
        // Returns null when there is no list or the index is not below the list size.
        if(m_localMultiSiteEntryInfoList != null && m_localMultiSiteEntryInfoList.size() > index )
        {
            multiSiteEntryInfo = (MultiSiteEntryInfo)m_localMultiSiteEntryInfoList.get(index);
        }
        return multiSiteEntryInfo;
    }

    /*
     * Add a MultiSiteEntryInfo to the list and observe it
     */
    public void setLocalMultiSiteEntryInfoListValue(MultiSiteEntryInfo multiSiteEntryInfo)
    {
        // Null items are ignored. An item is accepted only while the list holds fewer than 9 items,
        // and every accepted item gets this entry as observer.
        if(multiSiteEntryInfo != null
                && (m_localMultiSiteEntryInfoList == null || m_localMultiSiteEntryInfoList.size() < 9))
        {
            // Initialize vector
            if(m_localMultiSiteEntryInfoList == null)
            {   
                m_localMultiSiteEntryInfoList = new PVector();
            }
            m_localMultiSiteEntryInfoList.add(multiSiteEntryInfo);
            multiSiteEntryInfo.addObserver(this);
        }
    }
    
    /**
      * Determines if the entry listed in the input parameter is already part of this multi-site entry object
      */
    public boolean isDuplicateEntry(MultiSiteEntryInfo entryContainer) {
        boolean retValue = false;
        // Check if the object is already part of this conference call
        if (m_localMultiSiteEntryInfoList != null)
            retValue = m_localMultiSiteEntryInfoList.contains (entryContainer);
        return retValue;
    }
    
    /**
    * Determines if the entry can have more entries added to it 
    * @return true - Sub entries cannot be added, false otherwise
    */
    public boolean reachedMaximumEntry() {
        // Returns false when no list exists yet, and true once it holds 9 or more items.
        boolean rc = false;
        if (m_localMultiSiteEntryInfoList!=null) {
            if (m_localMultiSiteEntryInfoList.size() < 9)
            rc = false;
        else
            rc = true;
        }
        return rc;
    }

    /**
     * Removes one element from the list.
     * @param : An int parameter that is the index of the multi site entry info to be removed.
     * Note that this method deletes multi-site entries but does not delete
     * the corresponding single site entry which is created and 
     * added to flash memory.  
     */
    public boolean deleteSubEntry(int index)
    {
        boolean rc = false;

        // Returns false when there is no list or the index is not below its size. The removed item
        // no longer has this entry as observer.
        if(m_localMultiSiteEntryInfoList != null && m_localMultiSiteEntryInfoList.size() > index )
        {
            ((MultiSiteEntryInfo)m_localMultiSiteEntryInfoList.get(index)).deleteObserver(this);
            m_localMultiSiteEntryInfoList.removeElementAt(index);
            rc = true;
        }
        return rc;

    }
    
    /** 
     * Removes all of the single site entries from a multisite entry but 
     * does *Not* remove from flash memory
     */   
    public boolean removeAllSubEntries() {
        boolean rc = false;

        // remove single site entries from multi-site entry
        if (m_localMultiSiteEntryInfoList != null) { 
            for (int i = 0; i < m_localMultiSiteEntryInfoList.size(); i++)
                ((MultiSiteEntryInfo)m_localMultiSiteEntryInfoList.get(i)).deleteObserver(this);
            m_localMultiSiteEntryInfoList.removeAllElements();
            rc = true;
        }            

        return rc;
    }

    
    public void deleteEntryByName(String name)
    {
        if(m_localMultiSiteEntryInfoList != null)
        {
            MultiSiteEntryInfo aEntry = null;
            // Matches are collected first and removed afterwards, so removal does not shift
            // indexes during the scan. Every item whose site name matches, ignoring case, is
            // removed.
            ArrayList removeEntries = new ArrayList();
            for(int i=0; i<m_localMultiSiteEntryInfoList.size(); i++) {
                aEntry = (MultiSiteEntryInfo)m_localMultiSiteEntryInfoList.get(i);
                if (aEntry.getMeetingSitesName().equalsIgnoreCase(name))
                    removeEntries.add(aEntry);
            }
            
            if (removeEntries.size() > 0) {
                for (int j = 0; j< removeEntries.size(); j++) {
                    ((MultiSiteEntryInfo)removeEntries.get(j)).deleteObserver(this);
                    m_localMultiSiteEntryInfoList.remove(removeEntries.get(j));
                }
            }

        }
      }
 
    /*
     * Resolves the multi site entries.
     */
    public void resolveMultiSiteEntries() 
    {
        // Non-initialization resolution.
        resolveMultiSiteEntries(false);
    }
    
    public void resolveMultiSiteEntries(boolean initialization)
    {
        // The null check sits in the loop condition, so a missing list resolves nothing.
        for(int i=0; m_localMultiSiteEntryInfoList != null && i<m_localMultiSiteEntryInfoList.size(); i++)
        {
            MultiSiteEntryInfo aEntry = (MultiSiteEntryInfo)m_localMultiSiteEntryInfoList.get(i);
            aEntry.resolveSingleSiteReference(initialization);
        }
    }


    /*
     * Saves the SingleSite entries that are part of this MultiSite entry in the
     * flash memory.
     */
    public void saveSingleSiteEntries()
    {
        for(int i=0; m_localMultiSiteEntryInfoList != null && i<m_localMultiSiteEntryInfoList.size(); i++)
        {
            MultiSiteEntryInfo aEntry = (MultiSiteEntryInfo)m_localMultiSiteEntryInfoList.get(i);
            aEntry.saveToFlash();
        }
    }

	@Override
	public void update(Observable o, Object arg) {
		if(o instanceof MultiSiteEntryInfo && arg instanceof Integer){
			// A deletion reported by an observed item removes every item sharing its site name.
			if(arg==NotificationConstants.DELETED_LOCAL_ENTRY)
			{
				deleteEntryByName(((MultiSiteEntryInfo)o).getMeetingSitesName());
			}
			
		}
		
	}
}
