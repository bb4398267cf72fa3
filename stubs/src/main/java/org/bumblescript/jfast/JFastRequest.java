/*
 * Stand-in for the outside FastCGI library org.bumblescript.jfast (JFastRequest: one FastCGI
 * request on its own connection; no package registry serves it). FastCGI 1.0 records: the
 * request's FCGI_BEGIN_REQUEST and FCGI_PARAMS stream are read when the request is made (the
 * parameters land in `properties`); the FCGI_STDIN stream (the request body) is read on demand in
 * chunks; everything written to `out` goes back as FCGI_STDOUT records, and end() closes the
 * output stream and sends FCGI_END_REQUEST. Roles: responder (body read from FCGI_STDIN) and
 * authorizer (no body; the answer's status tells the server whether to go on). One request per
 * connection: other request ids are refused with FCGI_CANT_MPX_CONN. Only the members the program
 * calls are here.
 */
package org.bumblescript.jfast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Properties;

public class JFastRequest
{
    // record types
    static final int FCGI_BEGIN_REQUEST     = 1;
    static final int FCGI_ABORT_REQUEST     = 2;
    static final int FCGI_END_REQUEST       = 3;
    static final int FCGI_PARAMS            = 4;
    static final int FCGI_STDIN             = 5;
    static final int FCGI_STDOUT            = 6;
    static final int FCGI_STDERR            = 7;
    static final int FCGI_DATA              = 8;
    static final int FCGI_GET_VALUES        = 9;
    static final int FCGI_GET_VALUES_RESULT = 10;
    static final int FCGI_UNKNOWN_TYPE      = 11;

    // roles
    static final int FCGI_RESPONDER  = 1;
    static final int FCGI_AUTHORIZER = 2;
    static final int FCGI_FILTER     = 3;

    // protocol status of FCGI_END_REQUEST
    static final int FCGI_REQUEST_COMPLETE = 0;
    static final int FCGI_CANT_MPX_CONN    = 1;
    static final int FCGI_UNKNOWN_ROLE     = 3;

    static final int FCGI_VERSION_1 = 1;
    static final int MAX_CONTENT    = 65535;

    /**
     * Body bytes gathered before a chunk is handed out by getPostData/readMoreData: a form's
     * url-encoded body comes whole within it, an upload in several chunks.
     */
    private static final int CHUNK_SIZE = 1024 * 1024;

    /** How long the server may stay silent after the answer before the connection is closed. */
    private static final int DRAIN_TIMEOUT = 1000;

    /** How long the request head may take to arrive. */
    private static final int HEAD_TIMEOUT = 30 * 1000;

    /** The request's parameters (SCRIPT_NAME, QUERY_STRING, HTTP_AUTHORIZATION, ...). */
    public Properties properties = new Properties();

    /** The response: bytes written here go to the server as FCGI_STDOUT records. */
    public PrintStream out = null;

    private Socket m_socket = null;
    private DataInputStream m_in = null;
    private OutputStream m_rawOut = null;
    private int m_nRequestId = 0;
    private int m_nRole = 0;

    private byte[] m_bytData = null;    // the body chunk at hand, null when none is read yet
    private boolean m_bStdinDone = false;
    private boolean m_bEnded = false;

    JFastRequest(Socket sock) throws IOException
    {
        m_socket = sock;
        m_in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
        m_rawOut = sock.getOutputStream();
        out = new PrintStream(new StdoutStream(), false);

        sock.setSoTimeout(HEAD_TIMEOUT);
        readHead();
        sock.setSoTimeout(0);
    }

    public Properties getProperties()
    {
        return properties;
    }

    public String getProperty(String sName)
    {
        return properties.getProperty(sName);
    }

    public PrintStream getOutStream()
    {
        return out;
    }

    public Socket getSocket()
    {
        return m_socket;
    }

    /**
     * The body chunk at hand: the first one (up to 1 MB) the first time, the one last read by
     * readMoreData after that. Empty when the request has no body (always for an authorizer).
     */
    public byte[] getPostData()
    {
        if (null == m_bytData)
        {
            try
            {
                m_bytData = readStdin();
            }
            catch (IOException exp)
            {
                m_bStdinDone = true;
            }
            if (null == m_bytData)
            {
                m_bytData = new byte[0];
            }
        }
        return m_bytData;
    }

    /**
     * Drops the body chunk at hand.
     */
    public void resetData()
    {
        m_bytData = new byte[0];
    }

    /**
     * Reads the next body chunk (up to 1 MB), which becomes the chunk at hand.
     * @return the chunk, or null when the whole body was read
     */
    public byte[] readMoreData() throws IOException
    {
        if (null == m_bytData)
        {
            // the first chunk was never fetched: it is the next one
            getPostData();
            return m_bytData.length > 0 ? m_bytData : null;
        }
        byte[] bytChunk = readStdin();
        m_bytData = (null != bytChunk ? bytChunk : new byte[0]);
        return bytChunk;
    }

    /**
     * Ends the response: what is buffered goes out, then the empty FCGI_STDOUT record closing the
     * stream and FCGI_END_REQUEST. Later calls do nothing.
     */
    public void end() throws IOException
    {
        if (m_bEnded)
        {
            return;
        }
        out.flush();
        m_bEnded = true;
        synchronized (m_rawOut)
        {
            writeRecord(FCGI_STDOUT, m_nRequestId, new byte[0], 0, 0);
            writeEndRequest(m_nRequestId, 0, FCGI_REQUEST_COMPLETE);
            m_rawOut.flush();
        }
        drainInput();
    }

    /**
     * Reads what the server still sends (an unread body, the closing records) until it closes its
     * side, so that closing this connection does not reset it under the answer not yet read.
     */
    private void drainInput()
    {
        byte[] bytSkip = new byte[4096];
        try
        {
            m_socket.setSoTimeout(DRAIN_TIMEOUT);
            while (m_in.read(bytSkip) >= 0)
            {
            }
        }
        catch (IOException expDone)
        {
            // timed out or closed: nothing more to wait for
        }
    }

    //////////////////////////////////////////////////////////////////////
    // protocol

    /** One record as read: type, request id and content. */
    private static final class Record
    {
        int m_nType;
        int m_nId;
        byte[] m_bytContent;
    }

    private Record readRecord() throws IOException
    {
        int nVersion = m_in.readUnsignedByte();
        if (nVersion != FCGI_VERSION_1)
        {
            throw new IOException("unsupported FastCGI version " + nVersion);
        }
        Record rec = new Record();
        rec.m_nType = m_in.readUnsignedByte();
        rec.m_nId = m_in.readUnsignedShort();
        int nLength = m_in.readUnsignedShort();
        int nPadding = m_in.readUnsignedByte();
        m_in.readUnsignedByte(); // reserved
        rec.m_bytContent = new byte[nLength];
        m_in.readFully(rec.m_bytContent);
        m_in.skipBytes(nPadding);
        return rec;
    }

    /**
     * Reads records until one of this request's streams gives something; management records and
     * records of other requests are answered on the way.
     */
    private Record nextRecord() throws IOException
    {
        while (true)
        {
            Record rec = readRecord();
            if (0 == rec.m_nId)
            {
                answerManagement(rec);
            }
            else if (FCGI_BEGIN_REQUEST == rec.m_nType && 0 != m_nRequestId && rec.m_nId != m_nRequestId)
            {
                synchronized (m_rawOut)
                {
                    writeEndRequest(rec.m_nId, 0, FCGI_CANT_MPX_CONN);
                    m_rawOut.flush();
                }
            }
            else if (0 == m_nRequestId || rec.m_nId == m_nRequestId)
            {
                return rec;
            }
        }
    }

    private void readHead() throws IOException
    {
        // the begin request record
        while (0 == m_nRequestId)
        {
            Record rec = nextRecord();
            if (FCGI_BEGIN_REQUEST != rec.m_nType || rec.m_bytContent.length < 8)
            {
                continue; // records of an unknown request
            }
            int nRole = ((rec.m_bytContent[0] & 0xff) << 8) | (rec.m_bytContent[1] & 0xff);
            if (FCGI_RESPONDER != nRole && FCGI_AUTHORIZER != nRole)
            {
                synchronized (m_rawOut)
                {
                    writeEndRequest(rec.m_nId, 0, FCGI_UNKNOWN_ROLE);
                    m_rawOut.flush();
                }
                throw new IOException("FastCGI role not served: " + nRole);
            }
            m_nRole = nRole;
            m_nRequestId = rec.m_nId;
        }

        // the parameter stream, up to its empty record
        ByteArrayOutputStream bufParams = new ByteArrayOutputStream();
        while (true)
        {
            Record rec = nextRecord();
            if (FCGI_ABORT_REQUEST == rec.m_nType)
            {
                throw new IOException("FastCGI request aborted");
            }
            if (FCGI_PARAMS != rec.m_nType)
            {
                continue;
            }
            if (0 == rec.m_bytContent.length)
            {
                break;
            }
            bufParams.write(rec.m_bytContent);
        }
        decodeParams(bufParams.toByteArray(), properties);

        // an authorizer gets no body
        m_bStdinDone = (FCGI_AUTHORIZER == m_nRole);
    }

    private static int readLength(byte[] bytData, int[] nPos)
    {
        int i = nPos[0];
        int nLength = bytData[i] & 0xff;
        if ((nLength & 0x80) == 0)
        {
            nPos[0] = i + 1;
            return nLength;
        }
        nLength = ((bytData[i] & 0x7f) << 24) | ((bytData[i + 1] & 0xff) << 16)
                | ((bytData[i + 2] & 0xff) << 8) | (bytData[i + 3] & 0xff);
        nPos[0] = i + 4;
        return nLength;
    }

    private static void decodeParams(byte[] bytData, Properties target) throws IOException
    {
        int[] nPos = new int[] {0};
        try
        {
            while (nPos[0] < bytData.length)
            {
                int nNameLength = readLength(bytData, nPos);
                int nValueLength = readLength(bytData, nPos);
                String sName = new String(bytData, nPos[0], nNameLength, "UTF-8");
                nPos[0] += nNameLength;
                String sValue = new String(bytData, nPos[0], nValueLength, "UTF-8");
                nPos[0] += nValueLength;
                target.put(sName, sValue);
            }
        }
        catch (IndexOutOfBoundsException expShort)
        {
            throw new IOException("malformed FastCGI parameters");
        }
    }

    /**
     * Gathers body records up to a chunk; null when the body is all read.
     */
    private byte[] readStdin() throws IOException
    {
        if (m_bStdinDone)
        {
            return null;
        }
        ByteArrayOutputStream bufChunk = new ByteArrayOutputStream();
        while (bufChunk.size() < CHUNK_SIZE)
        {
            Record rec;
            try
            {
                rec = nextRecord();
            }
            catch (EOFException expEnd)
            {
                m_bStdinDone = true;
                break;
            }
            if (FCGI_ABORT_REQUEST == rec.m_nType)
            {
                m_bStdinDone = true;
                break;
            }
            if (FCGI_STDIN != rec.m_nType)
            {
                continue;
            }
            if (0 == rec.m_bytContent.length)
            {
                m_bStdinDone = true;
                break;
            }
            bufChunk.write(rec.m_bytContent);
        }
        return bufChunk.size() > 0 ? bufChunk.toByteArray() : null;
    }

    private void answerManagement(Record rec) throws IOException
    {
        ByteArrayOutputStream bufReply = new ByteArrayOutputStream();
        int nType = FCGI_UNKNOWN_TYPE;
        if (FCGI_GET_VALUES == rec.m_nType)
        {
            nType = FCGI_GET_VALUES_RESULT;
            Properties asked = new Properties();
            decodeParams(rec.m_bytContent, asked);
            String[][] sKnown = {{"FCGI_MAX_CONNS", "2"}, {"FCGI_MAX_REQS", "2"}, {"FCGI_MPXS_CONNS", "0"}};
            for (int i = 0; i < sKnown.length; ++i)
            {
                if (asked.containsKey(sKnown[i][0]))
                {
                    writePair(bufReply, sKnown[i][0], sKnown[i][1]);
                }
            }
        }
        else
        {
            bufReply.write(rec.m_nType);
            bufReply.write(new byte[7]);
        }
        byte[] bytReply = bufReply.toByteArray();
        synchronized (m_rawOut)
        {
            writeRecord(nType, 0, bytReply, 0, bytReply.length);
            m_rawOut.flush();
        }
    }

    private static void writePair(ByteArrayOutputStream buf, String sName, String sValue)
    {
        byte[] bytName = sName.getBytes();
        byte[] bytValue = sValue.getBytes();
        buf.write(bytName.length);
        buf.write(bytValue.length);
        buf.write(bytName, 0, bytName.length);
        buf.write(bytValue, 0, bytValue.length);
    }

    private void writeEndRequest(int nId, int nAppStatus, int nProtocolStatus) throws IOException
    {
        byte[] bytBody = new byte[8];
        bytBody[0] = (byte) (nAppStatus >>> 24);
        bytBody[1] = (byte) (nAppStatus >>> 16);
        bytBody[2] = (byte) (nAppStatus >>> 8);
        bytBody[3] = (byte) nAppStatus;
        bytBody[4] = (byte) nProtocolStatus;
        writeRecord(FCGI_END_REQUEST, nId, bytBody, 0, bytBody.length);
    }

    private void writeRecord(int nType, int nId, byte[] bytData, int nOffset, int nLength) throws IOException
    {
        int nPadding = (8 - (nLength % 8)) % 8;
        byte[] bytHeader = new byte[8];
        bytHeader[0] = FCGI_VERSION_1;
        bytHeader[1] = (byte) nType;
        bytHeader[2] = (byte) (nId >>> 8);
        bytHeader[3] = (byte) nId;
        bytHeader[4] = (byte) (nLength >>> 8);
        bytHeader[5] = (byte) nLength;
        bytHeader[6] = (byte) nPadding;
        m_rawOut.write(bytHeader);
        m_rawOut.write(bytData, nOffset, nLength);
        m_rawOut.write(new byte[nPadding]);
    }

    /**
     * The response stream: buffers bytes and sends them as FCGI_STDOUT records; writes after end()
     * are dropped.
     */
    private final class StdoutStream extends OutputStream
    {
        private final byte[] m_bytBuffer = new byte[8192];
        private int m_nCount = 0;

        public void write(int nByte) throws IOException
        {
            if (m_nCount == m_bytBuffer.length)
            {
                flushBuffer();
            }
            m_bytBuffer[m_nCount++] = (byte) nByte;
        }

        public void write(byte[] bytData, int nOffset, int nLength) throws IOException
        {
            while (nLength > 0)
            {
                if (m_nCount == m_bytBuffer.length)
                {
                    flushBuffer();
                }
                int nPart = Math.min(nLength, m_bytBuffer.length - m_nCount);
                System.arraycopy(bytData, nOffset, m_bytBuffer, m_nCount, nPart);
                m_nCount += nPart;
                nOffset += nPart;
                nLength -= nPart;
            }
        }

        public void flush() throws IOException
        {
            flushBuffer();
            synchronized (m_rawOut)
            {
                m_rawOut.flush();
            }
        }

        private void flushBuffer() throws IOException
        {
            if (m_bEnded)
            {
                m_nCount = 0;
                return;
            }
            if (m_nCount > 0)
            {
                synchronized (m_rawOut)
                {
                    writeRecord(FCGI_STDOUT, m_nRequestId, m_bytBuffer, 0, m_nCount);
                }
                m_nCount = 0;
            }
        }
    }
}
