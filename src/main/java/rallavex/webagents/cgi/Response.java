package rallavex.webagents.cgi;

import java.io.IOException;
import java.io.PrintStream;

import rallavex.util.PVector;
import rallavex.web.WebUtil;

public class Response 
{
	/**
	 * The status starts empty, so flush writes status="" unless one is set.
	 */
	private String		m_sStatus = "";			
	private boolean 	m_bReboot = false;
	private PVector 	m_vecData = new PVector();
	private PrintStream m_printStream = null;

	Response( PrintStream out )
	{
		this.m_printStream = out;
	}

	Response( String sStatus, PrintStream out )
	{
		this.m_sStatus = sStatus;
		this.m_printStream = out;
	}

	Response( String sStatus, String sData, PrintStream out )
	{
		this.m_sStatus = sStatus;
		this.m_printStream = out;
		addData( sData );
	}

	/** Set status to response
	 * @param	sStatus status of the response
	 */
	public void setStatus( String sStatus )
	{
		m_sStatus = sStatus;
	}

	/** Mark the response needs rebooting
	 * @param	bReboot true if rebooting
	 */
	public void setReboot( boolean bReboot )
	{
		m_bReboot = bReboot;		
	}

	public boolean isSuccess()
	{
		// This is an exact, case-sensitive match.
		return( "SUCCESS".equals( m_sStatus ) );
	}

	/** Set status and add data to response
	 * @param	sStatus status of the response
	 * @param	sData to send back to client
	 */
	public void addData( String sStatus, String sData )
	{
		// This replaces any earlier status, while the data is appended.
		m_sStatus = sStatus;
		m_vecData.add( sData );
	}

	/** Add data to response
	 * @param	sData to send back to client
	 */
	public void addData( String sData )
	{
		m_vecData.add( sData );		
	}

	/** Write the response as XML to the client
	 */
	public void flush() throws IOException
	{
		String TOP_TEMPLATE = "<?xml version='1.0' standalone='yes'?>\n";
		String	RESPONSE_BEGIN = "<response status=\"{0}\" rebooting=\"{1}\">\n";
		String	RESPONSE_DATA = "\t<data>{0}</data>\n";
		String	RESPONSE_END = "</response>\n";
	
		// Without a stream nothing is written, not even the header.
		if ( null == m_printStream )
			return;

		// Write response header
		WebUtil.printResponseHeader( ".xml", m_printStream,  null );

		// Put top template
		m_printStream.print( TOP_TEMPLATE );

		// Put response begin
		m_printStream.print( WebUtil.formatMsg( RESPONSE_BEGIN, m_sStatus, (m_bReboot) ? "True" : "False" ) );

		// Put response data
		for( int nIndex = 0; ( null != m_vecData ) && (nIndex < m_vecData.size()); nIndex++ )
		{
			m_printStream.print( WebUtil.formatMsg( RESPONSE_DATA, (String) m_vecData.get( nIndex ) ) );	
		}

		m_printStream.print( RESPONSE_END );
		// The flush pushes buffered output to the client after the closing tag.
		m_printStream.flush();
	}
}
