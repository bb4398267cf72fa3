package rallavex.directory.global;

import rallavex.directory.EntryInfo;

/**
 * Xmpp entry information.
 */
public class XMPPEntryInfo extends EntryInfo
{
    private static final boolean DEBUG_OUTPUT       = false;

    /**
     * A non-empty JID also becomes the global device unique id whenever it is assigned.
     */
    private String m_xmppJID      = null;
    // group name of the entry in the contact list
    private String m_xmppGroupName      = null;
    
    /**
     * Class constructor.
     * @param xmppJID The XMPP JID for the entry.
     */
    public XMPPEntryInfo(String xmppJID) {
        super();
        m_xmppJID = xmppJID;
        // The constructor sets the unique id even for a null or empty JID, unlike setXMPPJID.
        setGlobalDeviceUniqueId(m_xmppJID);
    }
    
    /**
     * Get the xmpp JID for the entry.
     * @return The xmpp JID for this entry, empty string if none.
     */
    public String getXMPPJID() {
        if (m_xmppJID != null) {
            return m_xmppJID;
        }
    
        return "";
    }
    
    /**
     * Set the xmpp JID for the entry.
     * @param xmppJID The xmpp JID to assign to the entry.
     */
    public void setXMPPJID(String xmppJID) {
        // A null or empty JID clears the field but leaves the unique id set earlier. Both getters
        // map null to "".
        if (xmppJID != null && xmppJID.length() > 0) {
            m_xmppJID = xmppJID;
            setGlobalDeviceUniqueId(m_xmppJID);
        } else {
            m_xmppJID = null;
        }
    }

    
    /**
     * Get the xmpp group name for the entry.
     * @return The xmpp group name for this entry, empty string if none.
     */
    public String getXMPPGroupName() {
        if (m_xmppGroupName != null) {
            return m_xmppGroupName;
        }
    
        return "";
    }
    
    /**
     * Set the xmpp group name for the entry.
     * @param xmppGroupName The xmpp group name to assign to the entry.
     */
    public void setXMPPGroupName(String xmppGroupName) {
        if (xmppGroupName != null && xmppGroupName.length() > 0) {
            m_xmppGroupName = xmppGroupName;
        } else {
            m_xmppGroupName = null;
        }
    }
    
}
