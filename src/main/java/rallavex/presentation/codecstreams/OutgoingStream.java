/*
 * Holds the settings of one outgoing video stream: its encoder stream ID, an HD flag, whether the
 * far end can take anamorphic video, and a people-or-content type string. Each value is a plain
 * field behind a getter and setter, with no checks, so any setter accepts null or any string.
 */
package rallavex.presentation.codecstreams;

public class OutgoingStream extends Stream
{
	private static final boolean DEBUG_OUTPUT = false;	
	private String m_encoderStreamID = null;
	private boolean m_bHDEncoder = false;
	private boolean m_bFarCapableOfAnamorphic = false;
	/**
	 * Starts as "people"; the setter stores whatever string it is given.
	 */
	private String m_strType = "people";
	
	public OutgoingStream()
	{
	}//eof constructor

	public String getEncoderStreamID()
	{
		return m_encoderStreamID;
	}//eof getEncoderStreamID()

	public void setEncoderStreamID( String encoderStreamID )
	{
		m_encoderStreamID = encoderStreamID;
	}//eof setEncoderStreamID()
				
	/**
	 * Sets only the HD flag read by isHDEncoder; the people-or-content type is kept separately.
	 */
	public void setEncoderType( boolean bHDEncoder )
	{
		m_bHDEncoder = bHDEncoder;				
	}//eof setEncoderType()

	public boolean isHDEncoder()
	{
		return m_bHDEncoder;
	}//eof isHDEncoder()
	
	public void setFarCapableOfAnamorphic( boolean bFarCapableOfAnamorphic )
	{
	    m_bFarCapableOfAnamorphic = bFarCapableOfAnamorphic;
	}//eof setFarCapableOfAnamorphic()
	
	public boolean isFarCapableOfAnamorphic()
	{
	    return m_bFarCapableOfAnamorphic;
	}//eof isFarCapableOfAnamorphic()
	
	public String getEncoderTypePeopleOrContent()
	{
		return m_strType;
	}//eof getEncoderTypePeopleOrContent()

	public void setEncoderTypePeopleOrContent( String peopleOrContent )
	{
		m_strType = peopleOrContent;
	}//eof setEncoderTypePeopleOrContent()
	
}//eof class OutgoingStream
