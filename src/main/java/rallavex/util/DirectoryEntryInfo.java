/*
 * A plain, mutable holder for one directory entry's dialing data, read and written only through
 * its matching getters and setters. No setter checks its input or touches any other field, so the
 * fields can be filled in any order. Until set, every string is null and the type is 0.
 */
package rallavex.util;

/**
 * The dialing information of one directory entry (name, connection type and the numbers and
 * speeds of each network), used to save a far site to the directory.
 */
public class DirectoryEntryInfo
{
    protected String m_name = null;
    /**
     * Stored as given; no value of the type is checked or interpreted here.
     */
    protected int m_type = 0;
    protected String m_ipAddress = null;
    /**
     * Speeds are kept as strings and never parsed, so their format is up to the callers.
     */
    protected String m_ipSpeed = null;
    /**
     * The two ISDN numbers are set separately, but both go with the single m_isdnSpeed field.
     */
    protected String m_isdnNumberA = null;
    protected String m_isdnNumberB = null;
    protected String m_isdnSpeed = null;
    protected String m_sipAddress = null;
    protected String m_sipSpeed = null;
    protected String m_extension = null;
    /** true when the entry was found in the directory */
    protected boolean m_inDirectory = false;

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public int getType()
    {
        return m_type;
    }

    public void setType(int type)
    {
        m_type = type;
    }

    public String getIPAddress()
    {
        return m_ipAddress;
    }

    /**
     * Each setter stores the value as given, null included, replacing the previous one.
     */
    public void setIPAddress(String ipAddress)
    {
        m_ipAddress = ipAddress;
    }

    public String getIPSpeed()
    {
        return m_ipSpeed;
    }

    public void setIPSpeed(String ipSpeed)
    {
        m_ipSpeed = ipSpeed;
    }

    public String getISDNNumberA()
    {
        return m_isdnNumberA;
    }

    public void setISDNNumberA(String isdnNumberA)
    {
        m_isdnNumberA = isdnNumberA;
    }

    public String getISDNNumberB()
    {
        return m_isdnNumberB;
    }

    public void setISDNNumberB(String isdnNumberB)
    {
        m_isdnNumberB = isdnNumberB;
    }

    public String getISDNSpeed()
    {
        return m_isdnSpeed;
    }

    public void setISDNSpeed(String isdnSpeed)
    {
        m_isdnSpeed = isdnSpeed;
    }

    public String getSIPAddress()
    {
        return m_sipAddress;
    }

    public void setSIPAddress(String sipAddress)
    {
        m_sipAddress = sipAddress;
    }

    public String getSIPSpeed()
    {
        return m_sipSpeed;
    }

    public void setSIPSpeed(String sipSpeed)
    {
        m_sipSpeed = sipSpeed;
    }

    public String getExtension()
    {
        return m_extension;
    }

    public void setExtension(String extension)
    {
        m_extension = extension;
    }

    public void setInDirectory(boolean bInDirectory)
    {
        m_inDirectory = bInDirectory;
    }
}
