package rallavex.directory.global;

import rallavex.directory.EntryInfo;

public class GDSEntryInfo extends EntryInfo
{
	private String m_netWorkPrefix = null;

	private String m_addressType = null;

	/**
		this method overwrite the same method in super class;
		the speed is always "Auto"
	*/
	public void setISDNSpeed( String msg )
	{
		// The argument is ignored, so every ISDN speed, even null or empty, is stored as "Auto".
		m_isdnSpeed = "Auto";
	}

	/**
		this method overwrite the same method in super class;
		the speed is always "Auto"
	*/
	public void setIPSpeed( String msg )
	{
		m_ipSpeed = "Auto";
	}

	public String getNetworkPrefix()
	{
		if (m_netWorkPrefix != null)
			return m_netWorkPrefix;
		else
			return "";
	}
	public void setNetworkPrefix( String prefix )
	{
		// Null or empty prefixes are stored as null, which the getter returns as an empty string.
		if (prefix != null && prefix.length() > 0)
            m_netWorkPrefix = prefix.trim();
		else
            m_netWorkPrefix = null;
	}

	public String getAddressType()
	{
		if (m_addressType != null)
			return m_addressType;
		else
			return "";
	}
	public void setAddressType( String type )
	{
		if (type != null)
			m_addressType = type;
		else
			m_addressType = null;
	}

}
