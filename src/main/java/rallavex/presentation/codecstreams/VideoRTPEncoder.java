/*
 * Tracks one encoder ID and the source stream ID tied to it, and sends text commands to the native
 * layer. sendVideoSource stores the source and asks StreamManager to add that encoder/source
 * pairing. stopVideoSource asks StreamManager to remove the same pairing and then clears the
 * source. The web stream methods send fixed commands, and the stop method also clears both IDs.
 * sendCommand is a static helper that returns the native reply string, or null on failure.
 */
package rallavex.presentation.codecstreams;

import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

public class VideoRTPEncoder
{
	private static final boolean DEBUG_OUTPUT = false;	

    private String m_encoderID = null;
    private String m_srcID = null;
    
	protected VideoRTPEncoder()
	{
		m_encoderID = null;
		m_srcID = null;
	}//eof constructor

	public String getEncoderID()
	{
		return m_encoderID;
	}//eof getEncoderID()
	public void setEncoderID( String encoderID )
	{
		m_encoderID = encoderID;
	}//eof setEncoderID()

	public String getSourceStreamID()
	{
		return m_srcID;
	}//eof getSourceStreamID()
	public void setSourceStreamID( String srcID )
	{
		m_srcID = srcID;
	}//eof setSourceStreamID()

	public void startWebStream()
	{
	    String webStreamStartCmd = "conf stream 0 start";
	    
	    NativeAccess.sendMessage( webStreamStartCmd );
	}//eof startWebStream()
	
	public void stopWebStream()
	{
	    String webStreamStopCmd = "conf stream 0 stop";
	    
	    m_srcID = null;
	    m_encoderID = null;
	    NativeAccess.sendMessage( webStreamStopCmd );
	}//eof stopWebStream()
	
	// Associate a video input source to this encoder.
	public boolean sendVideoSource( String srcStreamID )
	{
		// The source is stored before the add command so that stopVideoSource can later name the
		// same pairing; the encoder ID should already be set through setEncoderID.
		m_srcID = srcStreamID;
		StreamManager.getInstance().sendVideoEncodeAddCmd( m_encoderID, m_srcID );
		return true;
	}//eof sendVideoSource()
		
	// Disassociate a video input source from this encoder.
	public boolean stopVideoSource()
	{
		// The remove command is sent before m_srcID is cleared, because it needs the source ID
		// stored by sendVideoSource.
		StreamManager.getInstance().sendVideoEncodeRemoveCmd( m_encoderID, m_srcID );
		m_srcID = null;
		return true;
	}//eof stopVideoSource()
	
	public static String sendCommand( String Command )
	{
		int resl;
		CmdResult resultObj = new CmdResult();
		
		resl = NativeAccess.sendMessage( Command, resultObj );
		// Any nonzero status from sendMessage counts as failure: the command and status are
		// traced, and the caller gets null instead of a reply string.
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

}//eof class VideoRTPEncoder
