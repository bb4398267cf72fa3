package rallavex.presentation.codecstreams;

/**
 * A media stream of a call: the connection and communication channel it travels on and the
 * channel's algorithm (codec). Base of IncomingStream and OutgoingStream.
 */
public class Stream
{
	private int m_connectionID = -1;
	private int m_commChannel = -1;
	private String m_commChanAlg = null;

	public Stream()
	{
	}//eof constructor

	public int getConnectionID()
	{
		return m_connectionID;
	}//eof getConnectionID()

	public void setConnectionID( int connectionID )
	{
		m_connectionID = connectionID;
	}//eof setConnectionID()

	public int getCommChannel()
	{
		return m_commChannel;
	}//eof getCommChannel()

	public void setCommChannel( int commChannel )
	{
		m_commChannel = commChannel;
	}//eof setCommChannel()

	public String getCommChanAlg()
	{
		return m_commChanAlg;
	}//eof getCommChanAlg()

	public void setCommChanAlg( String commChanAlg )
	{
		m_commChanAlg = commChanAlg;
	}//eof setCommChanAlg()

}//eof class Stream
