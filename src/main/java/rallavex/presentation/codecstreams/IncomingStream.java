package rallavex.presentation.codecstreams;

/**
 * The stream counts as enabled only after a decoder stream ID is set. disableStream() clears the
 * flag but keeps the ID.
 */
public class IncomingStream extends Stream
{
	private static final boolean DEBUG_OUTPUT = false;	
	private String m_decoderStreamID = null;
	private boolean m_streamEnabled = false;
	
	public IncomingStream()
	{
	}//eof constructor

	public String getDecoderStreamID()
	{
		return m_decoderStreamID;
	}//eof getDecoderStreamID()

	public void setDecoderStreamID( String decoderStreamID )
	{
		m_decoderStreamID = decoderStreamID;
		// Setting a decoder streamID enables the stream.
		m_streamEnabled = true;		
	}//eof setDecoderStreamID()
		
	/**
	 * Leaves the decoder stream ID in place. Calling setDecoderStreamID() again re-enables the
	 * stream.
	 */
	public void disableStream()
	{
		m_streamEnabled = false;		
	}//eof disableStream()

	public boolean isEnabled()
	{
		return m_streamEnabled;
	}//eof isEnabled()

}//eof class IncomingStream
