package rallavex.directory.global;

/**
 * Global directory XMPP entry.
 */
public final class XMPPGlobalDirectoryEntry extends LDAPGlobalDirectoryEntry {
    private static final boolean DEBUG_OUTPUT = false;
    
    /**
     * Null until setXMPPEntryInfo is given a non-null value.
     */
    private XMPPEntryInfo m_xmppEntryInfo = null;
    
    /**
     * Class constructor.
     */
    public XMPPGlobalDirectoryEntry(int subEntryType) {
        super(subEntryType);
    }
  
    /**
     * Get the XMPP entry info object.
     * @return The XMPP entry info object.
     */
    public XMPPEntryInfo getXMPPEntryInfo() {
        return m_xmppEntryInfo;
    }
    
    /**
     * Set the XMPP entry info object.
     * @param xmppEntryInfo The XMPP entry info object.
     */
    public void setXMPPEntryInfo(XMPPEntryInfo xmppEntryInfo) {
        // Null is ignored, so once set the info cannot be cleared through this setter.
        if (xmppEntryInfo != null) {
            m_xmppEntryInfo = xmppEntryInfo;
        }
    }
}
