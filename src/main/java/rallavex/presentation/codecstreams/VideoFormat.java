package rallavex.presentation.codecstreams;

/**
 * Defaults describe an "sd" encoder at 352x288 with a "4:3" far PAR.
 */
public class VideoFormat
{
	private String m_encoderType = "sd";
	private String m_farVideoPAR = "4:3";
	private int m_nWidth = 352;
	private int m_nHeight = 288;
	
	private static final boolean DEBUG_OUTPUT = false;
	
	public VideoFormat()
	{
	}//eof consstructor

	/**
	 * Only the type and PAR vary here. The size is always reset to 352x288.
	 */
	public VideoFormat( String encoderType, String farVideoPAR )
	{
		m_encoderType = encoderType;
		m_farVideoPAR = farVideoPAR;
		m_nWidth = 352;
		m_nHeight = 288;
	}//eof constructor()
	/**
	 * Width and height are stored as given, with no range check, so zero or negative values pass
	 * through.
	 */
	public VideoFormat( String encoderType, String farVideoPAR, int w, int h )
	{
		m_encoderType = encoderType;
		m_farVideoPAR = farVideoPAR;
		m_nWidth = w;
		m_nHeight = h;
	}//eof constructor()
		
	//Gets encoder type. Defaults to 'sd'.
	public String getEncoderType()
	{
		return m_encoderType;
	}//eof getEncoderType()

	//Sets encoder type.
	public void setEncoderType( String type )
	{
		m_encoderType = type;
	}//eof setEncoderType()

	//Gets far video PAR. Defaults to '4:3'.
	public String getFarVideoPAR()
	{
		return m_farVideoPAR;
	}//eof getFarVideoPAR()
	
	//Sets far video PAR.
	public void setFarVideoPAR( String par )
	{
		m_farVideoPAR = par;
	}//eof setFarVideoPAR()

	//Gets video width
	public int getWidth()
	{
		return m_nWidth;
	}//eof getWidth()

	//Sets video width
	public void setWidth( int w )
	{
		m_nWidth = w;
	}//eof setWidth()
	
	//Gets video height
	public int getHeight()
	{
		return m_nHeight;
	}//eof getHeight()
	//Sets video height
	public void setHeight( int h )
	{
		m_nHeight = h;
	}//eof setHeight()

}//eof class VideoFormat
