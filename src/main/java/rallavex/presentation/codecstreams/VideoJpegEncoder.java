package rallavex.presentation.codecstreams;

import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

public class VideoJpegEncoder
{
	private static final boolean DEBUG_OUTPUT = false;	
	private static final String VIDEO_ENCODE_ALLOC = "videoencodealloc";
	private static final String JPEG = "jpeg";
	private static final String VIDEO_ENCODE_FREE = "videoencodefree";

    private String m_encoderStreamID = null;
    private String m_srcStreamID = null;
    
	protected VideoJpegEncoder()
	{
		m_encoderStreamID = null;
		m_srcStreamID = null;
	}//eof constructor

	public String getEncoderStreamID()
	{
		return m_encoderStreamID;
	}//eof getEncoderStreamID()

	public String getSourceStreamID()
	{
		return m_srcStreamID;
	}//eof getSourceStreamID()
	
	// Open an encoder of type 'JPEG'.
	// Note: JPEG streamID is hard-coded for near and far.
	public String openJpegEncoder( String strNearFar )
	{
		// Any value other than "near", ignoring case, selects the far ID "jpgf". A null argument
		// throws NullPointerException.
		if( strNearFar.equalsIgnoreCase( "near" ) )
			m_encoderStreamID = "jpgn";
		else
			m_encoderStreamID = "jpgf";
		
		return m_encoderStreamID;
	}//eof openJpegEncoder()

	// Close an encoder.
	// Send command 'videoencodefree encoderStreamID'.
	public boolean closeJpegEncoder()
	{
		StringBuffer strBuffer = null;
		String cmd = null;
		//The free command.
		strBuffer = new StringBuffer();
		strBuffer.append( VIDEO_ENCODE_FREE );
		strBuffer.append( " " );			
		strBuffer.append( m_encoderStreamID );
		cmd = strBuffer.toString();
		
		NativeAccess.sendMessage( cmd );
		
		m_encoderStreamID = null;
		
		return true;
	}//eof closeJpegEncoder()

	// Associate a video input source to this encoder.
	public boolean sendVideoSource( String srcStreamID )
	{
		m_srcStreamID = srcStreamID;
		// The source ID is stored before the add command, so it is kept even if the command has no
		// effect.
		StreamManager.getInstance().sendJPGEncodeAddCmd( m_encoderStreamID, m_srcStreamID );
		return true;
	}//eof sendVideoSource()
		
	// Disassociate a video input source from this encoder.
	public boolean stopVideoSource()
	{
		// Uses the stored encoder and source IDs, so call after sendVideoSource(). Only the source
		// ID is cleared afterwards.
		StreamManager.getInstance().sendVideoEncodeRemoveCmd( m_encoderStreamID, m_srcStreamID );
		m_srcStreamID = null;
		return true;
	}//eof stopVideoSource()
	
	/**
	 * Returns the result string when sendMessage returns 0. Any other code is traced and yields
	 * null.
	 */
	public static String sendCommand( String Command )
	{
		int resl;
		CmdResult resultObj = new CmdResult();
		
		resl = NativeAccess.sendMessage( Command, resultObj );
		if( 0 != resl )
		{
			Trace.traceDebug("sendCommand(): subsystem could not process the message: " );
			Trace.traceDebug("    " + Command );
			Trace.traceDebug("sendCommand(): NativeAccess.sendMessage() returned: " + resl );
			return null;
		}
		else
		{
			return resultObj.resultString();
		}
	}//eof sendCommand()

}//eof class VideoJpegEncoder
