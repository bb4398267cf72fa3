/*
 * Scans a byte range for SSI fields with SSIField and copies the plain bytes between them to the
 * output. Each complete field is replaced either by its evaluated value or, for an include, by the
 * named file's content through FCGIHandler.handleSSIRequest. init must be called before process,
 * and process moves m_nUnprocessedIndex forward as it goes. getUnprocessedIndex reports where
 * unconsumed input begins after a partial field or a held-back tail.
 */
package rallavex.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rallavex.util.trace.Trace;

/**
 * Class				: SSIParser
 *
 * Description			: SSI Parser object
 */
public class SSIParser
{
	// Data being examined
	private byte[] m_data			= null;
	private int m_nStart			= 0;
	private int m_nEnd				= 0;
	private int m_nUnprocessedIndex	= 0;
	/**
	 * When true, process leaves the last SSIField.IGNORE_SUFFIX_LEN bytes unwritten so that a
	 * token cut off at the end of the buffer is not emitted as plain text.
	 */
	private boolean	m_bIgnoreLastBytes = true;
	
	public void init(byte[] data, int nStart, int nEnd, boolean bIgnoreLastBytes)
	{
		m_data					= data;
		m_nStart				= nStart;
		m_nEnd					= nEnd;
		m_bIgnoreLastBytes		= bIgnoreLastBytes;
		m_nUnprocessedIndex		= m_nStart;
	}
	
	public int getUnprocessedIndex()
	{
		return m_nUnprocessedIndex;
	}
	
	public void process(OutputStream out, String sDocRoot) throws IOException
	{
		// An empty remaining range or a null stream returns with nothing written and the index
		// unchanged.
		if (m_nEnd <= m_nUnprocessedIndex || (null == out))
		{
			return;
		}

		SSIField ssiField = new SSIField();
		// IGNORE_SUFFIX_LEN is the longest token length, 12 for "<!--#include", so with m_nEnd =
		// 100 output stops at 88.
		int	    nEnd =  (m_bIgnoreLastBytes) ? (m_nEnd - SSIField.IGNORE_SUFFIX_LEN) : m_nEnd;

		while(m_nUnprocessedIndex < nEnd)
		{
			// The search still runs to m_nEnd rather than the shortened nEnd, so a field that
			// starts inside the held-back tail but is complete is still found.
			int eMatch = ssiField.findNextToken(m_data, m_nUnprocessedIndex, m_nEnd);

			switch(eMatch)
			{
				// If no token was found, output the rest and stop
				case SSIField.TOKEN_NOT_FOUND:
				{
					// Output unprocessed bytes
					out.write(m_data, m_nUnprocessedIndex, nEnd - m_nUnprocessedIndex);
					m_nUnprocessedIndex = nEnd;
					return;
				}
				// If a token was found then handle it
				case SSIField.TOKEN_FULL_MATCH:
				{
					// Output the bytes preceding the token
					out.write(m_data, m_nUnprocessedIndex, ssiField.getIndex() - m_nUnprocessedIndex);
					// Update the starting position for the next token
					m_nUnprocessedIndex = ssiField.getIndex() + ssiField.getTokenLength();

					// Handle TYPE_INCLUDE
					if (SSIField.TYPE_INCLUDE == ssiField.getType())
					{
						String sPath = sDocRoot + File.separatorChar + ssiField.getToken();
						InputStream in = null;

						try
						{
							in = new FileInputStream(sPath);

							// On failure or a missing file, process stops, but the index has
							// already moved past the directive.
							if( !FCGIHandler.handleSSIRequest(in, out, sDocRoot))
							{
								Trace.traceError("Error including ssi file: " + sPath);
								return;
							}
						}
						catch(FileNotFoundException exp)
						{
							Trace.traceError("SSI file is missing. file path: "+ sPath);
							return;
						}
						finally
						{
							if (null != in)
							{
								in.close();
								in = null;
							}
						}
					}
					else
					{
						// Generate the proper content.
						String sExpression = ssiField.getToken();
						// A null value writes nothing, and the bytes come from the platform
						// default charset.
						String sValue = evalToken(sExpression, ssiField.getType());
						if(null != sValue)
							out.write(sValue.getBytes());
					}
					break;
				}
				// A partial match writes only the bytes before the token and leaves the index at
				// the token start, so the incomplete field stays unconsumed.
				default :
				{
					out.write(m_data, m_nUnprocessedIndex, ssiField.getIndex() - m_nUnprocessedIndex);

					// Update the starting position for the next token
					m_nUnprocessedIndex = ssiField.getIndex();

					// Return
					return;
				}
			}
		}
		return;
	}

	private String evalToken(String sExpression, int nType)
	{
		String sResult = "";
		switch (nType)
		{
			case SSIField.TYPE_VAR :
			{
				sResult = SSIExecHandler.evalVariable(sExpression, true);
				break;
			}
			case SSIField.TYPE_CHOICE :
			{
				sResult = SSIExecHandler.evalChoice(sExpression);
				break;
			}
			case SSIField.TYPE_EXEC :
			{
				sResult = SSIExecHandler.evalExecExpression(sExpression);
				break;
			}
			default :
			{
				// Any other type passes the expression through unchanged.
				sResult = sExpression;
				break;
			}			
		}
        return sResult;
	}
}
