/*
 * Splits a multipart body, fed in chunks, into name/value pairs. process steps a state machine in
 * m_eState: it skips to the first boundary, then passes each stretch between boundaries to one
 * reused MultipartField through addParamData. Committed pairs gather in m_vecParams and
 * m_vecValues, and saved file paths gather in m_vecFiles. Bytes from getUnprocessedIndex onward
 * were not consumed and need passing again with the next chunk, until isExpectingMoreData turns
 * false.
 */
package rallavex.web;

import rallavex.util.ByteUtils;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public final class MultipartParser
{
	public final int MULTIPART_BEGIN = 1;
	public final int PARAM_BEGIN = 2;
	public final int PARAM_DATA = 4;
	public final int PARAM_END = 8;
	public final int MULTIPART_END = 16;
	public static final String CRLF = "\r\n";

	private PVector m_vecParams = null;
	private PVector m_vecValues = null;
	private PVector m_vecFiles = null;
	private MultipartField m_objCurrParam = null;
	private int m_eState = MULTIPART_BEGIN;
	private int m_nUnprocessedIndex = 0;
	private int m_nMalformedParams = 0;

	/**
	 * Returns false once the closing boundary was seen or when no boundary is given, and true
	 * otherwise, even if nothing was consumed.
	 */
	public boolean process(byte[] data, int nStart, int nEnd, String sBoundary)
	{
		boolean bResult = true;

		if (MULTIPART_END == m_eState)
			return false;
		
		if (null == sBoundary)
			return false;
		
		if (nEnd > data.length)
			nEnd = data.length;

		int nBoundaryLen = sBoundary.length();
		// data near the end may hold a partial boundary, so it is left for the next call
		int nDeferLength = nBoundaryLen + 4 + 2 - 1;
		int nSafeEnd = nEnd - nDeferLength;
		m_nUnprocessedIndex = nStart;
		
		if (MULTIPART_BEGIN == m_eState)
		{
			nStart = ByteUtils.indexOf(data, nStart, nEnd - 2, sBoundary);
			// No boundary yet, so nothing is consumed and the unprocessed index stays at the
			// original nStart.
			if (nStart < 0)
				return true;
			//nStart now points to the starting index of sBoundary (if exists)
			nStart = nStart + nBoundaryLen + CRLF.length();
			m_eState = PARAM_BEGIN;
		}

		while (nStart < nSafeEnd)
		{
			int nIndex = ByteUtils.indexOf(data, nStart, nEnd - 2, sBoundary);
			if (nIndex < 0)
			{
				// Coming from PARAM_BEGIN this sends BEGIN|DATA, which opens a new part; coming
				// from PARAM_DATA it only appends to the open part.
				m_eState |= PARAM_DATA;
				addParamData(data, nStart, nSafeEnd, m_eState);
				nStart = nSafeEnd;
				m_eState = PARAM_DATA;
				break;
			}
			else
			{
				// The four bytes before the boundary match are left out of the part's data.
				int nParamEnd = nIndex - 4; 
				if (nParamEnd < nStart)
				{
					Trace.traceError(this, "nStart should never point inside boundary string");
					break;
				}
				m_eState |= PARAM_END;
				addParamData(data, nStart, nParamEnd, m_eState);
				m_eState = PARAM_BEGIN;
				nStart = nIndex + nBoundaryLen + CRLF.length();
				// Two dashes right after the boundary mark the closing one; the rest of the input
				// is then treated as consumed.
				if (ByteUtils.indexOf(data, nStart - 2, nStart, "--") == nStart - 2)
				{
					m_eState = MULTIPART_END;
					break;
				}
			}
		}
		
		if (MULTIPART_END == m_eState)
			m_nUnprocessedIndex = nEnd;
		else
			m_nUnprocessedIndex = nStart;

		return bResult;
	}

	public boolean isExpectingMoreData()
	{
		return MULTIPART_END != m_eState;
	}

	public int getUnprocessedIndex()
	{
		return m_nUnprocessedIndex;
	}

	public int getMalformedParamCount()
	{
		return m_nMalformedParams;
	}

	public String[][] getResults()
	{
		String[][] sResults = new String[][]{null, null};
		if (null != m_vecParams)
		{
			sResults[0] = m_vecParams.toStringArray();
			sResults[1] = m_vecValues.toStringArray();
		}
		return sResults;
	}
	
	public PVector getFilePaths()
	{
		return m_vecFiles;
	}
	
	/**
	 * Leaves m_vecFiles untouched, so file paths from earlier bodies stay listed.
	 */
	public void reset()
	{
		if (null != m_vecParams)
			m_vecParams.removeAllElements();
		if (null != m_vecValues)
			m_vecValues.removeAllElements();
		if (null != m_objCurrParam)
			m_objCurrParam.reset();
		m_eState = MULTIPART_BEGIN;
		m_nUnprocessedIndex = 0;
		m_nMalformedParams = 0;
	}
	
	private void addPair(String sParam, String sValue)
	{
		if (null == sParam || sParam.length() <= 0)
			return;

		if (null == m_vecParams)
			m_vecParams = new PVector(6);
		m_vecParams.add(sParam);
		if (null == m_vecValues)
			m_vecValues = new PVector(6);
		m_vecValues.add(sValue);
	}
	
	private void commitParam()
	{
		if (null == m_objCurrParam)
			return;
		
		String[] sParamValuePair = m_objCurrParam.commitParam();
		if (null != sParamValuePair)
		{
			addPair(sParamValuePair[0], sParamValuePair[1]);
			if (MultipartField.PARAM_FILE == m_objCurrParam.getParamType())
			{
				if (null == m_vecFiles)
					m_vecFiles = new PVector(10);
				m_vecFiles.add(sParamValuePair[1]);
			}
		}
		else if (m_objCurrParam.isMalformedParam())
		{
			m_nMalformedParams++;
		}
	}
	
	private void addParamData(byte[] data, int nStart, int nEnd, int nType)
	{
		if (m_objCurrParam == null)
			m_objCurrParam = new MultipartField();
		
		if (0 != (nType & this.PARAM_BEGIN))
		{
			m_objCurrParam.startParam(data, nStart, nEnd);
			//we've handled the data, remove its type
			nType &= ~PARAM_DATA;
		}
		
		if (0 != (nType & this.PARAM_DATA))
			m_objCurrParam.addData(data, nStart, nEnd);
		
		if (0 != (nType & this.PARAM_END))
			commitParam();
	}
	
	// The boundary string is the first line of the data
	public static String getBoundaryString(byte[] data)
	{
		// Takes the first line, skipping one leading CRLF: data of CRLF, --ab, CRLF yields --ab.
		// Returns null when no line end follows.
		if (null == data || data.length <= 0)
			return null;

		int nIndex = ByteUtils.indexOf(data, 0, data.length, CRLF);
		if (nIndex == 0)
		{
			//the sBoundary may be preceded by CR LF symbols
			nIndex = ByteUtils.indexOf(data, CRLF.length(), data.length, CRLF);
		}
		if (nIndex < 0)
			return null;
		String sResult = new String(data, 0, nIndex);
		if (sResult.startsWith(CRLF))
			sResult = sResult.substring(CRLF.length());
		return sResult;
	}
}
