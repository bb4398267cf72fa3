package rallavex.directory.global;

import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/*
 * this is a container class to hold the LDAP data set.
 */
public class LDAPGlobalDirectoryEntry extends GlobalDirectoryEntry
{

    private boolean     m_bH350DataAvailable = false;

    //LDAP data
    private PVector     m_h350EntryInfoList   = null;
    private int         m_selectedEntryInfoIndex = 0; //default to select the first item

    //Debug flag for really detailed debugging output with LDAP over H.350
    private final static boolean DEBUG_OUTPUT = false;



    public LDAPGlobalDirectoryEntry(int subEntryType)
    {
        super(subEntryType);
        m_h350EntryInfoList = new PVector();
        // Only sub-type 4 starts with presence "UNKNOWN". Other sub-types leave presence as the
        // superclass sets it.
        if (subEntryType == 4)
        {
            setPresence("UNKNOWN");
        }
    }
                
    public LDAPGlobalDirectoryEntry (String record, int subEntryType)
    {
        super(record, subEntryType);
        m_h350EntryInfoList = new PVector();
        if (subEntryType == 4)
        {
            setPresence("UNKNOWN");
        }
    }

    public void setUniqueID ( String uniqueId)
    {
        if (uniqueId!=null && uniqueId.length() > 0)
        {
            // The value is trimmed before conversion, and null or empty input clears the id.
            m_uniqueId = BigBadMama.getUTF8ConvertedString(uniqueId.trim());
        }
        else
        {
            m_uniqueId = null;
        }
    }

    /**
     * gets the list of h350 data
     */
    public PVector getLDAPEntryInfoList()
    {
        return m_h350EntryInfoList;
    }

    /**
     * gets the size of h350 data list
     */
    public int getLDAPEntryInfoListSize()
    {
        if (m_h350EntryInfoList!=null)
        {
            return m_h350EntryInfoList.size();
        }
        return 0;
    }

    /** gets the selected entry info, or null if the selected index is out of range
      */
    public LDAPEntryInfo getSelectedLDAPEntryInfoValue()
    {
        LDAPEntryInfo ldapEntryInfo = null;

        if (m_h350EntryInfoList!=null && m_h350EntryInfoList.size() > m_selectedEntryInfoIndex)
        {
            // Even with a longer list, only indexes 0 to 3 can be selected. Any other selected
            // index, including a negative one, gives null.
            if(m_selectedEntryInfoIndex < 0 || m_selectedEntryInfoIndex >= 4)
                ldapEntryInfo = null;
            else
                ldapEntryInfo= (LDAPEntryInfo)(m_h350EntryInfoList.get(m_selectedEntryInfoIndex));
        }
        else
        {
            ldapEntryInfo = null;
        }

        return ldapEntryInfo;
    }

    /** gets the entry info at the given index
      */
    public LDAPEntryInfo getLDAPEntryInfoValue(int index)
    {
        // Gives null once index reaches the list size.
        if (m_h350EntryInfoList!=null && m_h350EntryInfoList.size() > index)
        {
            return (LDAPEntryInfo)(m_h350EntryInfoList.get(index));
        }
        return null;
    }

    /** adds an entry info to the h350 data list */
    public void setLDAPEntryInfoValue(LDAPEntryInfo ldapEntryInfo)
    {
        if (ldapEntryInfo!=null)
        {
            if (m_h350EntryInfoList==null)
            {
                m_h350EntryInfoList = new PVector();
            }
            m_h350EntryInfoList.add(ldapEntryInfo);
        }
    }

    public int getSelectedEntryInfoIndex ()
    {
        return m_selectedEntryInfoIndex;
    }

    public void setSelectedEntryInfoIndex (int selectedEntryInfoIndex)
    {
        // Not range-checked here. An out-of-range value makes getSelectedLDAPEntryInfoValue return
        // null.
        m_selectedEntryInfoIndex = selectedEntryInfoIndex;
    }

    public int getSelectedEntryInfoIndex (String commURILabel)
    {
        // Returns 0 both when nothing matches and when the label is null or empty, so a miss
        // cannot be told apart from a match at the first entry. Labels are compared ignoring case,
        // and the first match wins.
        int index = 0;
        if (commURILabel!=null && commURILabel.length() > 0)
        {
          LDAPEntryInfo entryInfo = null;
          for (int i = 0 ; i< getLDAPEntryInfoListSize();i++)
          {
               entryInfo = getLDAPEntryInfoValue(i);

               if ( entryInfo !=null && entryInfo.getCommURILabel() !=null && entryInfo.getCommURILabel().equalsIgnoreCase(commURILabel))
               {
                   index = i;
                   break;
               }
          }
        }
        return index;
    }

    public boolean isH350DataAvailable()
    {
        return false;
    }

    public void setH350DataAvailable(boolean available)
    {
        this.m_bH350DataAvailable = available;
    }                          

}
