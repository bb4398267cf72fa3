/*
 * Holds the directory data for one LDAP/H.350 contact address of an entry, on top of what
 * EntryInfo keeps: the home server, search scope, label, attribute list, owner server and port,
 * XMPP JID and mobile codes. Most setters store null for null or empty input and trim anything
 * else. The matching getters return "" in place of null, so callers get "" rather than null for
 * unset text. The owner and global server setters rewrite an address ending in "emptyhost" using
 * the stored server address, so that address must be set first, by the constructor or
 * setServerAddress.
 */
package rallavex.directory.global;

import rallavex.directory.EntryInfo;
import rallavex.util.PVector;

public class LDAPEntryInfo extends EntryInfo
{
    // mobile specific data
    private String      m_mobileCountryCode    = null;
    private String      m_mobileAreaCode       = null;

    // H.350 specific data
    private String      m_serverAddress        = null;
    private String      m_commURISearchScope  = null;
    private String      m_commURILabel = null;
    /**
     * Grows only through setCommURIAttributes and stays null until the first non-empty attribute
     * is added.
     */
    private PVector     m_commURIAttributes   = null;
    private String      m_h350OwnerServerAddress = null;
    private String      m_h350OwnerServerPort = null;
    private String      m_xmppJID = null;

    //Debug flag for really detailed debugging output with LDAP over H.350
    private final static boolean DEBUG_OUTPUT = false;

    /**
     * The constructor stores the address as given, without the emptiness check and trim that
     * setServerAddress applies.
     */
    public LDAPEntryInfo(String h350ServerAddress)
    {
        m_serverAddress = h350ServerAddress;
    }

//---------interface to access H.350 data-------
    public String getServerAddress ()
    {
        return (m_serverAddress==null)?"": m_serverAddress;
    }

    public void setServerAddress(String h350ServerAddress)
    {
        // The emptiness test runs before the trim, so a string of only spaces is stored as ""
        // rather than null.
        if (h350ServerAddress!=null && h350ServerAddress.length() > 0)
        {
            m_serverAddress = h350ServerAddress.trim();
        }
        else
        {
            m_serverAddress = null;
        }
    }


    /** gets the h350 searchscope name */
    public String getCommURISearchScope ()
    {
        return (m_commURISearchScope==null)?"": m_commURISearchScope;
    }

    /** sets the h350 searchscope name
        h350SearchScope      h350 url search scope name for the particular xmpp id
      */
    public void setCommURISearchScope(String h350SearchScope)
    {
        if (h350SearchScope!=null && h350SearchScope.length() > 0)
        {
            m_commURISearchScope = h350SearchScope.trim();
        }
        else
        {
            m_commURISearchScope = null;
        }
    }

    /** returns the h350 attributes */
    public PVector getCommURIAttributes()
    {
        return m_commURIAttributes;
    }

    /** returns the h350 attribute at the given index */
    public String getCommURIAttributes(int index)
    {
        // Null is returned only when no attribute was ever added; otherwise the index is passed
        // straight to the list, with no bounds test in this method.
        if (m_commURIAttributes!=null && m_commURIAttributes.size()>0)
        {
            return (String)m_commURIAttributes.get(index);
        }
        else
        {
            return null;
        }
    }

    /** sets the h350 attributes */
    public void setCommURIAttributes(String h350Attribute)
    {
        // Each call appends rather than replaces, null or empty values are ignored, and values are
        // stored untrimmed.
        if (h350Attribute!=null && h350Attribute.length() > 0)
        {
            if (m_commURIAttributes==null)
            {
                m_commURIAttributes = new PVector();
            }
            m_commURIAttributes.add(h350Attribute);
        }
    }


     /**
     * returns the uniqueID for a fetched callid ldif entry.
     */
    public String getCommURIUniqueId()
    {
        String rc = "";

        // getCommURIFilter is read again at each use, and an empty or null filter yields "".
        if(getCommURIFilter() == null || getCommURIFilter().length() <= 0)
            return rc;

       if(getCommURIFilter() != null && getCommURIFilter().length() > 0)
       {
           // Takes the text after the first '=' and drops the final character, so the filter
           // "(uid=abc)" gives '=' at 4 and substring(5, 8), which is "abc"; a filter with no '=',
           // or with '=' first, yields "".
           int beginIndex = getCommURIFilter().indexOf("=");
           if(beginIndex > 0)
           {
               rc = getCommURIFilter().substring(beginIndex + 1, getCommURIFilter().length()-1);
           }
       }
       return rc;
    }

    /**
     * returns the label for a fetched ldif entry.
     */
    public String getCommURILabel()
    {
        if (m_commURILabel != null && m_commURILabel.length() > 0)
        {
            return m_commURILabel;
        }
        else
        {
            return "";
        }
    }

    /**
     * sets the label for a fetched ldif entry.
     */
    public void setCommURILabel(String uriLabels)
    {
        // Like the other setters, it trims only after the emptiness test, so a blank label is
        // stored as "" and read back as "".
        if(uriLabels!=null && uriLabels.length() > 0)
        {
                m_commURILabel = uriLabels.trim();
        }
        else
        {
            m_commURILabel = null;
        }

    }

    /**
     * returns the h350 server where the entryexists
     */
    public String getH350OwnerServerAddress()
    {
        if (m_h350OwnerServerAddress!=null && m_h350OwnerServerAddress.length() > 0)
        {
            return m_h350OwnerServerAddress;
        }
        else
        {
            return "";
        }
    }

    /**
     * sets the h350 server where the entryexists
     */
    public void setH350OwnerServerAddress(String h350OwnerServerAddress)
    {
        if (h350OwnerServerAddress!=null && h350OwnerServerAddress.length() > 0)
        {
             // if the h350OwnerServerAddress ends with "emptyhost", then replace the host
             // with the current server address value.
            if (h350OwnerServerAddress!=null && h350OwnerServerAddress.length() > 0)
            {
                // Only a value ending in "emptyhost" is rewritten; any other non-empty value is
                // kept apart from trimming.
                if (h350OwnerServerAddress.endsWith("emptyhost"))
                {
                    String address = m_serverAddress;
                    if (m_serverAddress!=null && m_serverAddress.length() > 0)
                    {
                        if (m_serverAddress.startsWith("ldaps://"))
                        {
                            address = m_serverAddress.substring("ldaps://".length(),
                                                            m_serverAddress.length());
                        }
                        else if (m_serverAddress.startsWith("ldap://"))
                        {
                            address = m_serverAddress.substring("ldap://".length(),
                                                            m_serverAddress.length());
                        }
                    }
                    if (h350OwnerServerAddress.startsWith("ldaps://"))
                    {
                        h350OwnerServerAddress = new StringBuffer().append("ldaps://").append(address).toString();
                    }
                    else
                    {
                        h350OwnerServerAddress = new StringBuffer().append("ldap://").append(address).toString();
                    }
                }
                m_h350OwnerServerAddress = h350OwnerServerAddress.trim();
            }
        }
        else
        {
            m_h350OwnerServerAddress = null;
        }
    }

    /**
     * returns the h350 server port
     */
    public String getH350OwnerServerPort()
    {
        if (m_h350OwnerServerPort!=null && m_h350OwnerServerPort.length() > 0)
        {
            return m_h350OwnerServerPort;
        }
        else
        {
            return "";
        }
    }

    /**
     * sets the h350 server port
     */
    public void setH350OwnerServerPort(String h350OwnerServerPort)
    {
        // The port is kept as trimmed text and is not parsed or range-checked here.
        if (h350OwnerServerPort!=null && h350OwnerServerPort.length() > 0)
        {
            m_h350OwnerServerPort = h350OwnerServerPort.trim();
        }
        else
        {
            m_h350OwnerServerPort = null;
        }
    }

    /**
     * returns the xmpp JID of the entry
     */
    public String getXMPPJID()
    {
        return (m_xmppJID==null)?"": m_xmppJID;
    }

    /**
     * sets the xmpp JID of the entry
     */
    public void setXMPPJID(String xmppJID)
    {
        // Unlike the other setters, this one stores the JID without trimming it.
        if (xmppJID!=null && xmppJID.length() > 0)
        {
            m_xmppJID = xmppJID;
        }
        else
        {
            m_xmppJID = null;
        }
    }

    /**
     * Applies the same emptyhost rewrite as setH350OwnerServerAddress, but writes the result to
     * m_globalServerAddress, a field that comes from the superclass.
     */
    public void setGlobalServerAddress ( String h350ServerAddress)
    {
        // if the h350ServerAddress ends with "emptyhost", then replace the host
        // with the current server address value.
        if (h350ServerAddress!=null && h350ServerAddress.length() > 0)
        {
            if (h350ServerAddress.endsWith("emptyhost"))
            {
                String address = m_serverAddress;
                if (m_serverAddress!=null && m_serverAddress.length() > 0)
                {
                    if (m_serverAddress.startsWith("ldaps://"))
                    {
                        address = m_serverAddress.substring("ldaps://".length(),
                                                    m_serverAddress.length());
                    }
                    else if (m_serverAddress.startsWith("ldap://"))
                    {
                        address = m_serverAddress.substring("ldap://".length(),
                                                    m_serverAddress.length());
                    }
                }
                if (h350ServerAddress.startsWith("ldaps://"))
                {
                    h350ServerAddress = new StringBuffer().append("ldaps://").append(address).toString();
                }
                else
                {
                    h350ServerAddress = new StringBuffer().append("ldap://").append(address).toString();
                }
            }
            m_globalServerAddress = h350ServerAddress.trim();
        }
        else
        {
            m_globalServerAddress = null;
        }
    }

//-----------------mobile specific api----------------------
    public String getMobileCountryCode ()
    {
        return (m_mobileCountryCode==null)?"": m_mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode)
    {
        // Mobile codes are kept as trimmed text; nothing here checks that they are numeric.
        if (mobileCountryCode != null && mobileCountryCode.length() > 0)
        {
            m_mobileCountryCode = mobileCountryCode.trim();
        }
        else
        {
            m_mobileCountryCode = null;
        }
    }

    public String getMobileAreaCode ()
    {
        return (m_mobileAreaCode==null)?"": m_mobileAreaCode;
    }

    public void setMobileAreaCode(String mobileAreaCode)
    {
        if (mobileAreaCode != null && mobileAreaCode.length() > 0)
        {
            m_mobileAreaCode = mobileAreaCode.trim();
        }
        else
        {
            m_mobileAreaCode = null;
        }
    }
}
