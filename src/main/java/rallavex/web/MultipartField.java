/*
 * Collects one part of a multipart body as its bytes arrive in chunks. While in PARAM_UNKNOWN it
 * buffers text until the header's blank line appears, then reads the name and an optional
 * filename. Plain fields keep gathering text in m_sbData, while file fields stream raw bytes to a
 * new file under /tmp/. The caller uses startParam for a part's first chunk, addData for later
 * chunks, then commitParam for the pair. Once PARAM_MALFORMED, further data is ignored until
 * reset.
 */
package rallavex.web;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

class MultipartField
{
	public static final String CRLFCRLF = MultipartParser.CRLF + MultipartParser.CRLF;
	/**
	 * Cap on the m_sbData length, checked in appendToBuffer; it bounds both buffered header text
	 * and regular field values.
	 */
	public static final int MAX_POST_PARAM_SIZE = 1024;
	public static final int PARAM_MALFORMED = 200;
	public static final int PARAM_UNKNOWN = 201;
	public static final int PARAM_FILE = 202;
	public static final int PARAM_REGULAR = 203;
	/**
	 * Counter shared by all instances, behind the temp<N>_ prefixes that generateUniqueFile uses
	 * to avoid name clashes.
	 */
	private static int ms_nNext = 0;
	
	private int m_eType = PARAM_UNKNOWN;
	/**
	 * Holds header text until the blank line is seen, then the value of a regular field.
	 */
	private StringBuffer m_sbData = null;
	private String m_sParam = null;
	private String m_sValue = null;
	private BufferedOutputStream m_out = null;
	private int m_nFileSize = 0;

	public void startParam(byte[] data, int nStart, int nEnd)
	{
		reset();
		addData(data, nStart, nEnd);
	}
	
	public int getParamType()
	{
		return m_eType;
	}

	public void addData(byte[] data, int nStart, int nEnd)
	{
		if (m_eType == PARAM_MALFORMED)
			return;

		if (nEnd > data.length)
			nEnd = data.length;
		if (nStart >= nEnd)
			return;
		
		if (m_eType == PARAM_UNKNOWN)
		{
			String sData = new String(data, nStart, nEnd - nStart);
			// Byte count of header text carried over from earlier chunks, needed to map positions
			// in sData back into this chunk's byte array.
			int nCarriedBytes = (null != m_sbData) ? m_sbData.toString().getBytes().length : 0;
			if (null != m_sbData && m_sbData.length() > 0)
				sData = new StringBuffer().append(m_sbData.toString()).append(sData).toString();
			int nHeaderEnd = sData.indexOf(CRLFCRLF);
			int nDataStart = nHeaderEnd + CRLFCRLF.length();
			// A header whose blank line is the last thing seen so far also counts as incomplete,
			// so a part with an empty body never leaves PARAM_UNKNOWN and commitParam returns null
			// for it.
			if (nHeaderEnd < 0 || nDataStart >= sData.length())
			{
				// header not complete yet, keep collecting (sData already holds what was kept)
				appendToBuffer(null);
				appendToBuffer(sData);
				return;
			}
			final String NAME_TAG = "name=\"";
			final String FILENAME_TAG = "filename=\"";
			String sHeader = sData.substring(0, nHeaderEnd);
			int nIndex = sHeader.indexOf(NAME_TAG);
			if (nIndex < 0)
			{
				Trace.traceInfo(this, "Multipart param has invalid header data: " + sHeader);
				m_eType = PARAM_MALFORMED;
				return;
			}
			nIndex += NAME_TAG.length();
			int nValEnd = sHeader.indexOf('"', nIndex);
			if (nValEnd < 0)
			{
				Trace.traceInfo(this, "Multipart param has invalid header data: " + sHeader);
				m_eType = PARAM_MALFORMED;
				return;
			}
			m_sParam = sHeader.substring(nIndex, nValEnd);
			
			nIndex = sHeader.indexOf(FILENAME_TAG);
			if (nIndex < 0)
			{
				// No filename means a regular field: the buffer is cleared of header text and
				// refilled with what follows the blank line.
				appendToBuffer(null);
				appendToBuffer(sData.substring(nDataStart));
				m_eType = PARAM_REGULAR;
			}
			else
			{
				nIndex += FILENAME_TAG.length();
				nValEnd = sHeader.indexOf('"', nIndex);
				if (nValEnd < 0)
				{
					Trace.traceWarning(this, "Upload data has invalid directive: " + sHeader);
					m_eType = PARAM_MALFORMED;
					return;
				}
				String sFile = sHeader.substring(nIndex, nValEnd);
				if (sFile.length() <= 0)
				{
					Trace.traceWarning(this, "Received file param without data. User probably pressed upload button without choosing a file");
					m_eType = PARAM_MALFORMED;
					return;
				}

				// drop any client side path, keep only the file name
				sFile = BigBadMama.getBaseNameOf(sFile);
				sFile = generateUniqueFile("/tmp/", sFile);

				try
				{
					m_out = new BufferedOutputStream(new FileOutputStream(sFile), 1024);
					m_sValue = sFile;
					// The part of this chunk after the header goes to the file, as received (binary
					// data does not survive a trip through text). Later chunks are written the same way.
					int nDataOffset = nStart + sData.substring(0, nDataStart).getBytes().length - nCarriedBytes;
					m_out.write(data, nDataOffset, nEnd - nDataOffset);
					m_nFileSize += nEnd - nDataOffset;
					m_eType = PARAM_FILE;
				}
				catch (IOException exp)
				{
					Trace.traceWarning(this, "Exception when writing to file: " + sFile);
					exp.printStackTrace();
					m_eType = PARAM_MALFORMED;
				}
			}
		}
		else if (m_eType == PARAM_REGULAR)
		{
			// Later chunks of a regular field also go through appendToBuffer, so the size cap
			// applies to them.
			appendToBuffer(new String(data, nStart, nEnd - nStart));
		}
		else if (m_eType == PARAM_FILE)
		{
			try
			{
				m_out.write(data, nStart, nEnd - nStart);
				m_nFileSize += (nEnd - nStart);
			}
			catch (IOException exp)
			{
				m_eType = PARAM_MALFORMED;
				Trace.traceError(this, "exception saving file param data to file: " + m_sValue);
				exp.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns {name, value}, where a file's value is its saved path and its stream is closed here.
	 * Returns null for unknown or malformed parts, or when the file cannot be closed.
	 */
	public String[] commitParam()
	{
		if (m_eType == PARAM_UNKNOWN || m_eType == PARAM_MALFORMED)
			return null;
		
		String[] sResult = new String[]{null, null};

		if (m_eType == PARAM_REGULAR)
		{
			sResult[0] = m_sParam;
			sResult[1] = m_sbData.toString();
		}
		else
		{
			sResult[0] = m_sParam;
			sResult[1] = m_sValue;
			// The stream is closed before the path is handed out; if closing fails, the part
			// becomes malformed and null is returned.
			if (null != m_out)
			{
				try
				{
					m_out.close();
					m_out = null;
				}
				catch (IOException exp)
				{
					Trace.traceError(this, "exception closing file param: " + m_sValue);
					exp.printStackTrace();
					m_out = null;
					m_eType = PARAM_MALFORMED;
					return null;
				}
			}
			Trace.traceInfo("File is saved to " + m_sValue + ", size: " + m_nFileSize);
		}
		return sResult;
	}
	
	/**
	 * Closes any file still open without deleting it, so a part abandoned before commitParam
	 * leaves its partial file on disk.
	 */
	public void reset()
	{
		m_eType = PARAM_UNKNOWN;
		if (null != m_sbData)
			m_sbData.setLength(0);
		m_sParam = null;
		m_sValue = null;
		if (null != m_out)
		{
			try
			{
				m_out.close();
			}
			catch (IOException exp) { }
		}
		m_out = null;
		m_nFileSize = 0;
	}
	
	public boolean isMalformedParam()
	{
		return PARAM_MALFORMED == m_eType;
	}
	
	// Helper method; a null sData clears the buffer
	private void appendToBuffer(String sData)
	{
		if (null == m_sbData)
			m_sbData = new StringBuffer(64);
		
		// The limit is checked before appending, so one chunk can push the buffer past it. At 1000
		// chars a 500-char chunk is accepted, and the next call sees 1500 and marks the part
		// malformed.
		if (m_sbData.length() > MAX_POST_PARAM_SIZE)
		{
			Trace.traceError(this, "Ignoring the upload cgi param that is too long. Current length: " + m_sbData.length() + ", Param data: " + m_sbData.toString().substring(0, 200));
			m_eType = PARAM_MALFORMED;
			return;
		}
		if (null == sData)
			m_sbData.setLength(0);
		else
			m_sbData.append(sData);
	}
	
	/**
	 * Builds the path from the lowercased folder and file names, retrying temp<N>_ prefixes from
	 * the shared counter while a file with that name exists.
	 */
	private String generateUniqueFile(String sFolder, String sFile)
	{
		sFolder = sFolder.toLowerCase();
		sFile = sFile.toLowerCase();
		String sResult = sFile;
		File objFile = new File(sFolder, sFile);
		while (objFile.exists())
		{
			sResult = new StringBuffer().append("temp").append(getNextId()).append("_").append(sFile).toString();
			objFile = new File(sFolder, sResult);
		}
		return objFile.getPath();
	}
	
	/**
	 * Synchronized so that concurrent callers draw distinct counter values.
	 */
	private static synchronized int getNextId()
	{
		int nResult = ms_nNext;
		ms_nNext++;
		return nResult;
	}
}
