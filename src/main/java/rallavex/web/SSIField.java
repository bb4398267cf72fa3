package rallavex.web;

import rallavex.util.ByteUtils;
import rallavex.util.trace.Trace;

/**
 * Finds the earliest SSI marker in a byte range and keeps the result of the last search. Each call
 * to findNextToken overwrites it.
 */
final class SSIField
{
	// Type of SSI sections
	static final int	TYPE_UNKNOWN	= 100;
	static final int TYPE_VAR 		= TYPE_UNKNOWN + 1;
	static final int TYPE_CHOICE		= TYPE_VAR + 1;
	static final int TYPE_EXEC		= TYPE_CHOICE + 1;
	static final int	TYPE_INCLUDE	= TYPE_EXEC + 1;
	
	// Variable expression token
	static final String	VAR_TOKEN = "%%%";

	// Choice expression token
	static final String	CHOICE_TOKEN = "$$$";

	// SSI exec and include tokens
	static final String SSI_EXEC_TOKEN		= "<!--#exec" ;
	static final String SSI_INCLUDE_TOKEN	= "<!--#include" ;

	/**
	 * SSI_TOKENS and SSI_TYPES are parallel: entry i of one matches entry i of the other, so they
	 * must change together.
	 */
	static final String[] SSI_TOKENS =
	{
		VAR_TOKEN, CHOICE_TOKEN, SSI_EXEC_TOKEN, SSI_INCLUDE_TOKEN
	};
	
	static final int[] SSI_TYPES =
	{
		TYPE_VAR, TYPE_CHOICE, TYPE_EXEC, TYPE_INCLUDE
	};
	
	// Number of bytes to be ignored from the end of http response
	static final int IGNORE_SUFFIX_LEN;
	
	/**
	 * Search results start at 150 so they never equal a TYPE value.
	 */
	static final int TOKEN_NOT_FOUND			= 150;
	static final int TOKEN_FULL_MATCH		= TOKEN_NOT_FOUND + 1;
	static final int TOKEN_PARTIAL_MATCH		= TOKEN_FULL_MATCH + 1;

	/**
	 * Static initializers run in textual order, so this block must stay below SSI_TOKENS or the
	 * length scan sees null. The longest token, "<!--#include", gives 12.
	 */
	static
	{
		IGNORE_SUFFIX_LEN = getIgnoredSuffixLength();
	}

	// Index of current field
	private int m_nIndex = -1;

	// Type of current field
	private int m_nType = TYPE_UNKNOWN;

	// Token in current field
	private String m_sToken = null;

	// Length of token
	private int m_nTokenLength = 0;

	// Properties
	/**
	 * Get the start index of the last field that has been found.
	 */
	public int getIndex()
	{
		return m_nIndex;
	}

	/**
	 * Get type of the field found, will be one of the TYPE elements.
	 */
	public int getType()
	{
		return m_nType;
	}

	/**
	 * Get the token that has been found.
	 */
	public String getToken()
	{
		return m_sToken;
	}
	
	/**
	 * Get the token length that has been found.
	 */
	public int getTokenLength()
	{
		return m_nTokenLength;
	}

	/**
	 * Method name			: findNextToken
	 * Description			: This method searches for the next token in the range
	 *						: contained within the given byte array.
	 * @param	data , bytes to be processed
	 * @param	nStart, starting index
	 * @param	nEnd, end index (not included)
	 * @return	the status of the search , TOKEN_NOT_FOUND, TOKEN_FULL_MATCH or TOKEN_PARTIAL_MATCH
	 */
	public int findNextToken(byte[] data, int nStart, int nEnd)
	{
		int	nResult		= TOKEN_NOT_FOUND;
		int nNext		= -1;
		int	nTokenStart	= 0;
		int	nTokenEnd	= 0;

		// nEnd means nothing has been found yet. When no token exists, getIndex reports nEnd.
		m_nIndex	= nEnd;
		m_nType		= TYPE_UNKNOWN;
		m_sToken	= null;
		m_nTokenLength = 0;

		//
		// First find the next occurance of any of the tokens
		//
		for(int i = 0; i < SSI_TOKENS.length; ++i)
		{
			nNext = ByteUtils.indexOf(data, nStart, nEnd, SSI_TOKENS[i]);

			// The earliest start wins. On a tie, the token listed first keeps it.
			if ((nNext >= 0) && (nNext < m_nIndex))
			{
				m_nIndex	= nNext;
				m_nType		= SSI_TYPES[i];
			}
		}

		//
		// If a token wasn't found, then return TOKEN_NOT_FOUND
		//
		if (m_nType == TYPE_UNKNOWN)
		{
			return nResult;
		}

		switch(m_nType)
		{
			case TYPE_VAR :
			{
				//
				// If a token was found, then, find the variable name to return,
				// within the available amount of data
				//
				nTokenStart = m_nIndex + VAR_TOKEN.length();

				//
				// Search for the next occurance of the token after the first
				//
				nTokenEnd = ByteUtils.indexOf(data, nTokenStart, nEnd, VAR_TOKEN);

				// An empty name ("%%%%%%") or a missing closing token leaves the length at 0,
				// which reports a partial match.
				if (nTokenEnd > nTokenStart)
				{
					//
					// If a token was found, then, the variable has been found
					//
					m_sToken = new String(data, nTokenStart, nTokenEnd - nTokenStart);
					// The length spans both delimiters: "%%%ab%%%" at 0 gives 5 + 3 - 0 = 8.
					m_nTokenLength = nTokenEnd + VAR_TOKEN.length() - (m_nIndex);
				}
				break;
			}
			case TYPE_CHOICE :
			{
				//
				// If a token was found, then, find the variable name to return,
				// within the available amount of data
				//
				nTokenStart = m_nIndex + CHOICE_TOKEN.length();

				//
				// Search for the next occurance of the token after the first
				//
				nTokenEnd = ByteUtils.indexOf(data, nTokenStart, nEnd, CHOICE_TOKEN);

				if (nTokenEnd > nTokenStart)
				{
					//
					// If a token was found, then, the variable has been found
					//
					m_sToken = new String(data, nTokenStart, nTokenEnd - nTokenStart);
					m_nTokenLength = nTokenEnd + CHOICE_TOKEN.length() - (m_nIndex);
				}
				break;
			}
			// Without a closing "->" the length stays 0, so a directive cut at the buffer end is
			// reported as partial and retried with more data.
			case TYPE_EXEC : 
			{
				// - Locate the actual exec expression
				nTokenStart = m_nIndex + SSI_EXEC_TOKEN.length();

				// - Find the end of comment expression that ends the ssi section
				nTokenEnd	= ByteUtils.indexOf(data, nTokenStart, nEnd, "->");

				// - If the end of ssi section hasn't been found then we cannot move
				if (nTokenEnd < 0)
				{
					// - Rollback search for tokens with partial match
					break;
				}

				// - Determine if the expression is cmd="xxx" pattern
				nTokenStart = ByteUtils.indexOf(data, nTokenStart, nEnd, "=\"");

				// - If the expression seems to be malformed then print a wanring
				if (nTokenStart > nTokenEnd)
				{
					Trace.traceWarning(this, "Malformed SSI exec expression: " +
											  new String(data, m_nIndex, nTokenStart - m_nIndex) + ". Please fix html file");
					nTokenStart = -1;
					// The malformed directive is skipped up to its own end marker and gives no text.
					m_nTokenLength = nTokenEnd + 2 - m_nIndex;
				}

				// - If the expression is to be parsed
				if (nTokenStart > 0)
				{
					// Find the expression
					nTokenStart += 2;
					nTokenEnd	= ByteUtils.indexOf(data, nTokenStart, nEnd, '"');

					if (nTokenEnd > nTokenStart)
					{
						m_sToken = new String(data, nTokenStart, nTokenEnd - nTokenStart);
						// The end is searched again after the closing quote, so a "->" inside the
						// value does not cut the token short.
						nTokenEnd = ByteUtils.indexOf(data, nTokenEnd + 1, nEnd, "->");

						// A directive at 10 with "->" at 40 gives 40 + 2 - 10 = 32.
						if (nTokenEnd > 0)
						{
							// bytes in range: [m_nIndex, nTokenEnd + 2).
							m_nTokenLength = nTokenEnd + 2 - m_nIndex;
						}
					}
				}
				break;
			}
			case TYPE_INCLUDE :
			{
				// Locate the actual include expression
				nTokenStart = m_nIndex + SSI_INCLUDE_TOKEN.length();

				// Find the end of comment expression that ends the ssi section
				nTokenEnd	= ByteUtils.indexOf(data, nTokenStart, nEnd, "->");

				if (nTokenEnd < 0)	// If the end of the comment is not found
				{
					break;			// -- Not found yet. Should be retried.
				}

				// Determine if the expression is file="xxx" pattern
				nTokenStart = ByteUtils.indexOf(data, nTokenStart, nEnd, "=\"");

				// If the expression seems to be malformed then print a warning
				if (nTokenStart > nTokenEnd)
				{
					Trace.traceWarning(this, "Malformed SSI exec expression: " +
											  new String(data, m_nIndex, nTokenStart - m_nIndex) + ". Please fix html file");
				}

				// If the expression is to be parsed
				if (nTokenStart > 0)
				{
					// Find the expression
					nTokenStart += 2;
					nTokenEnd	= ByteUtils.indexOf(data, nTokenStart, nEnd, '"');

					if (nTokenEnd > nTokenStart)
					{
						m_sToken = new String(data, nTokenStart, nTokenEnd - nTokenStart);
						nTokenEnd = ByteUtils.indexOf(data, nTokenEnd + 1, nEnd, "->");

						if (nTokenEnd > 0)
						{
							// Bytes in range: [m_nIndex, nTokenEnd + 2).
							m_nTokenLength = nTokenEnd + 2 - m_nIndex;
						}
					}
				}
				break;
			}
		}
		
		//
		// If the token found contains correct tokenenization, then return
		// TOKEN_FULL_MATCH, else, return TOKEN_PARTIAL_MATCH
		//
		if (m_nTokenLength > 0)
		{
			// Only a complete token sets a positive length. Anything else makes the caller keep
			// its bytes for the next call.
			nResult = TOKEN_FULL_MATCH;
		}
		else
		{
			nResult = TOKEN_PARTIAL_MATCH;
		}
		
		return nResult;
	}

	/**
	 * This is the longest token length, the tail that may hold the start of a token split at the
	 * buffer end.
	 */
	private static int getIgnoredSuffixLength()
	{
		int nResult = 0;
		for(int i = 0; i < SSI_TOKENS.length; ++i)
		{
			if (SSI_TOKENS[i].length() > nResult)
			{
				nResult = SSI_TOKENS[i].length();
			}
		}
		return nResult;
	}
}
