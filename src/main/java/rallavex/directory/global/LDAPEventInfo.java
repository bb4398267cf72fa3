/*
 * Carries the details of one LDAP search response event: event code, search type, callback
 * constant, uid, search string, group name, directory entry, XMPP JID and source type. The
 * constructor sets every field and only getters follow, so an instance does not change after
 * construction.
 */
package rallavex.directory.global;

import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;

/*
 * class to store LDAP Search response event information
 */
class LDAPEventInfo
{
    /**
     * These -1 and null defaults are always replaced by the constructor arguments.
     */
    private int              m_ldapEvent  = -1;
    private int              m_searchType = -1;
    private String           m_callBackFunctionConstant = null;
    private String           m_uid = null;
    private String           m_searchString = null;
    private String           m_groupName = null;
    private DirectoryEntry   m_directoryEntry = null;
    private String           m_xmppJID = null;
    private int              m_sourceType = 0;  



    public LDAPEventInfo(int ldapEvent, int searchType, String callBackFunctionConst, String uid, String searchString, String groupName, DirectoryEntry de, String xmppJID,int sourceType)
    {
        m_ldapEvent = ldapEvent;
        m_searchType = searchType;
        m_callBackFunctionConstant = callBackFunctionConst;
        m_uid = uid;
        m_searchString = searchString;
        m_groupName = groupName;
        // The entry is kept by reference, so later changes to it show through
        // getLDAPDirectoryEntry.
        m_directoryEntry = de;
        m_xmppJID = xmppJID;
        m_sourceType = sourceType; 

    }

    public int getLDAPEvent()
    {
        return m_ldapEvent;
    }
    public String getLDAPEventString(int event)
    {
        // Passing -1 describes this object's own stored event; any other value is looked up as
        // given, and the stored event is then ignored.
        if(event == -1)return DirectoryConstList.getLDAPSearchEventString(m_ldapEvent);
        return DirectoryConstList.getLDAPSearchEventString(event);
    }

    public int getLDAPSearchType()
    {
        return m_searchType;
    }

    public String getLDAPUid()
    {
        return m_uid;
    }

    public String getLDAPSearchString()
    {
        return m_searchString;
    }

    public String getLDAPGroupName()
    {
        return m_groupName;
    }


    public DirectoryEntry getLDAPDirectoryEntry()
    {
        return m_directoryEntry;
    }

    public String getCallBackFuncConstant()
    {
        return m_callBackFunctionConstant;
    }
    
    public String getXMPPJID()
    {
        return m_xmppJID;
    }
    
    public int getSourceType()
    {
        return m_sourceType;
    }
}
