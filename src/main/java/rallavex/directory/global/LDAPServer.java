/*
 * Holds one directory server's search settings on top of H350Server: a display group name with a
 * fixed default, a group DN, a search criteria value, and two slot lists of up to four search DNs
 * and sub-group names. The indexed setters pad a list with nulls up to the index and insert there.
 * The indexed getters return null for any index outside the list.
 */
package rallavex.directory.global;

import rallavex.directory.GroupHandler;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 *  LDAPServer class represents an LDAP server and its search parameters.
 */

public class LDAPServer extends H350Server
{
    private static final boolean DEBUG_OUTPUT = false;

    private static LDAPServer ms_theInstance = null;
	
    private String m_groupName = null;
    private String m_groupDN = null; //dn string of group
    private PVector	m_subGroupName = null; // this group name is same as combination of group name and subgroup name
    private PVector m_searchDN = null;
    private int m_searchCriteria = -1;
    /**
     * getGroupName returns this value, and setGroupName stores it, whenever the given name is null
     * or empty.
     */
    private String DEFAULT_SERVER_DISPLAY_NAME = "Example Directory";

    public LDAPServer(int id, String hostAddress)
    {
        super(id, hostAddress);
        
        // The initial capacity of 4 matches the 0 to 3 index range the indexed setters accept.
        m_searchDN = new PVector(4);
		m_subGroupName = new PVector(4);
        m_htPassword = new PHashtable(2);
        Trace.traceDebug(this, "LDAPServer created. Server = " + hostAddress);
    }
    
    /* Servers Group Name; the default display name if none is set.
     */ 
    public String getGroupName()
    {
        if (m_groupName == null || m_groupName.length() == 0)
        {
            return DEFAULT_SERVER_DISPLAY_NAME;
        }
        else
        {
            return m_groupName;
        }
    }
    
    public void setGroupName(String groupName)
    {
        if (groupName != null && groupName.length() != 0)
        {
            m_groupName = groupName;
        }
        else
        {
            m_groupName = DEFAULT_SERVER_DISPLAY_NAME;
        }
    }
    
    public String getSearchDN(int index)
    {
        if (index >= 0 && index < m_searchDN.size())
        {
            return (String)m_searchDN.get(index);
        }
        return null;
    }
    
    public void setSearchDN(int index, String searchDN)
    {
        if (index >= 0 && index < 4)
        {
            // Indices outside 0..3 are ignored. Padding with nulls lets slot 2 be set first: on an
            // empty list, setSearchDN(2, "x") gives [null, null, x]. insertElementAt shifts any
            // element already at the index, so a second call setSearchDN(2, "y") gives [null,
            // null, y, x].
            while (m_searchDN.size() < index)
            {
                m_searchDN.add(null);
            }
            m_searchDN.insertElementAt(searchDN, index);
        }
    }
    
    public void setSearchDN(PVector searchDN)
    {
        // Replaces the whole list with the given vector. The vector must not be null, because
        // getSearchDN calls size on it.
        m_searchDN = searchDN;
    }
    
    public String getSubGroupName(int index)
    {
        if (index >= 0 && index < m_subGroupName.size())
        {
            return (String)m_subGroupName.get(index);
        }
        return null;
    }

    public PVector getSubGroupName()
    {
        // Returns the stored vector itself, so a caller's changes to it show up here.
        return m_subGroupName;
    }

    //this method stores the subgroup name separated from group name. ie. group type needs to be removed
    public void setSubGroupName(int index, String subGroupName)
    {
        if (index >= 0 && index < 4)
        {
            // The group type is stripped before storing. The same pad-and-insert as setSearchDN
            // then applies.
            subGroupName = GroupHandler.getInstance().getSubgroupNameWithoutGroupType(subGroupName);
            while (m_subGroupName.size() < index)
            {
                m_subGroupName.add(null);
            }
            m_subGroupName.insertElementAt(subGroupName, index);
        }
    }

    //this method stores the subgroup name separated from group name. ie. group type needs to be removed
    public void setSubGroupName(PVector groupName)
    {
        // A null or empty vector leaves the current list untouched. Otherwise a new vector of
        // stripped names replaces it, so the caller's vector is not kept.
        if (groupName != null && groupName.size() > 0)
        {
            String name = null;
            PVector newGroupNameVector = new PVector(groupName.size());
            for (int i=0; i< groupName.size(); i++)
            {
                name = (String)groupName.get(i);
                name = GroupHandler.getInstance().getSubgroupNameWithoutGroupType(name);
                newGroupNameVector.add(name);
            }
            m_subGroupName = newGroupNameVector;
        }
    }
    
    /**
     * Stays at -1 until setSearchCriteria is called.
     */
    public int getSearchCriteria()
    {
        return m_searchCriteria;
    }

    public void setSearchCriteria(int searchCriteria)
    {
        m_searchCriteria = searchCriteria;
    }
    
    public void setGroupDN(String groupDN)
    {
        this.m_groupDN = groupDN;
    }
    
    public String getGroupDN()
    {
        return this.m_groupDN;
    }

}
