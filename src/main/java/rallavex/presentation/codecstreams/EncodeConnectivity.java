package rallavex.presentation.codecstreams;

/**
 * Plain holder pairing a source ID with a destination ID. Both start null and are stored without
 * checks.
 */
public class EncodeConnectivity
{
	private String m_srcID = null;
	private String m_destID = null;
	
	public EncodeConnectivity()
	{
	}//eof constructor

	public String getSourceID()
	{
		return m_srcID;
	}//eof getSourceID()

	public void setSourceID( String srcID )
	{
		m_srcID = srcID;
	}//eof setSourceID()

	public String getDestinationID()
	{
		return m_destID;
	}

	public void setDestinationID( String destID )
	{
		m_destID = destID;
	}//eof setDestinationID()
	
}//eof class EncodeConnectivity
