/*
 * Starts the update program as a separate JVM in upload mode and reaches it over FastCGI on a free
 * local port, as a front web server would. Tests upload through upload and read pages through page
 * or checkPage. All three go through request, which builds records with length and record and
 * gathers the reply's standard output. startProgram waits until the port accepts connections;
 * stopProgram ends the process and removes the package from /tmp.
 */
package rallavex.softupdate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.constants.SystemPath;

/**
 * The update program in "upload" mode, started as its own program, reached over FastCGI as the
 * front web server reaches it: a package uploaded to swu_upload.cgi is checked, and the check page
 * names the result.
 */
public class SoftupdateUploadTest
{
    /** The web document root: the folder holding the program's web data folder. */
    private static final File DOC_ROOT = new File(SystemPath.getWebDataPath(null)).getAbsoluteFile().getParentFile();

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private Process m_program;
    private int m_nPort;
    private String m_sPackage;

    @Before
    public void startProgram() throws Exception
    {
        // Binding port 0 lets the system pick a free port; the probe is closed so the child
        // program can bind it.
        ServerSocket probe = new ServerSocket(0);
        m_nPort = probe.getLocalPort();
        probe.close();
        // A name unique to this run; the program keeps the upload in /tmp under it, as the
        // deletion check and stopProgram expect.
        m_sPackage = "swutest" + System.nanoTime() + ".pup";

        ProcessBuilder builder = new ProcessBuilder(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"),
            "-Drallavex.launchmode=upload",
            "-Drallavex.interactivemode=false",
            "-Drallavex.web.fcgiport=" + m_nPort,
            "rallavex.softupdate.SoftupdateManager");
        builder.directory(m_tmp.getRoot());
        builder.redirectErrorStream(true);
        builder.redirectOutput(m_tmp.newFile("program.log"));
        m_program = builder.start();

        // Polls up to 300 times, 100 ms apart (about 30 s), until a connection succeeds; only then
        // is the FastCGI listener known to be up.
        for (int i = 0; i < 300; i++)
        {
            try
            {
                new Socket("localhost", m_nPort).close();
                return;
            }
            catch (IOException notYet)
            {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the update program does not serve FastCGI on port " + m_nPort);
    }

    @After
    public void stopProgram()
    {
        if (null != m_program)
        {
            m_program.destroy();
        }
        new File("/tmp/" + m_sPackage).delete();
    }

    @Test
    public void uploadedPackageIsCheckedAndThePageNamesTheResult() throws Exception
    {
        String sReply = upload(m_sPackage, "version=4.0.1\nrallavex software update package\n");
        // A successful upload answers with a redirect to the check page rather than a page body.
        assertTrue(sReply, sReply.startsWith("Status: 302"));
        assertTrue(sReply, sReply.contains("Location: a_softupdatecheckpackage.htm"));

        String sPage = checkPage();
        assertTrue(sPage, sPage.contains("<status>PASSED</status>"));
        assertTrue(sPage, sPage.contains("SWU_ERR_NONE"));
    }

    @Test
    public void packageWithoutVersionFailsTheCheckAndIsDeleted() throws Exception
    {
        upload(m_sPackage, "not an update package\n");

        String sPage = checkPage();
        assertTrue(sPage, sPage.contains("<status>FAILED</status>"));
        assertTrue(sPage, sPage.contains("SWU_ERR_INVALID_SIG"));
        // A package that fails the check must be removed from /tmp by the program itself.
        assertFalse(new File("/tmp/" + m_sPackage).exists());
    }

    @Test
    public void uploadWithNoFileChosenAsksForAPackage() throws Exception
    {
        // a browser sends the file field with an empty name when no file was chosen
        String sReply = upload("", "");
        // With no file name, the redirect goes back to the upload page, which then carries the
        // selection error.
        assertTrue(sReply, sReply.startsWith("Status: 302"));
        assertTrue(sReply, sReply.contains("Location: a_softupdaterealupload.htm"));

        String sPage = page("a_softupdaterealupload.htm");
        assertTrue(sPage, sPage.contains("<p id=\"error\">SWU_ERR_SELECTPACKAGE</p>"));
    }

    /** POSTs a file (its name, its content) as a multipart upload to swu_upload.cgi; the reply. */
    private String upload(String sFileName, String sContent) throws IOException
    {
        String sBoundary = "----swutestboundary";
        String sBody = "--" + sBoundary + "\r\n"
            + "Content-Disposition: form-data; name=\"file\"; filename=\"" + sFileName + "\"\r\n"
            + "Content-Type: application/octet-stream\r\n\r\n"
            + sContent + "\r\n"
            + "--" + sBoundary + "--\r\n";
        // ISO-8859-1 turns each char into one byte, so CONTENT_LENGTH matches the bytes sent.
        byte[] body = sBody.getBytes("ISO-8859-1");
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("REQUEST_METHOD", "POST");
        params.put("SCRIPT_NAME", "/swu_upload.cgi");
        params.put("SCRIPT_FILENAME", new File(DOC_ROOT, "swu_upload.cgi").getPath());
        params.put("QUERY_STRING", "");
        params.put("CONTENT_TYPE", "multipart/form-data; boundary=" + sBoundary);
        params.put("CONTENT_LENGTH", String.valueOf(body.length));
        params.put("DOCUMENT_ROOT", DOC_ROOT.getPath());
        params.put("REMOTE_ADDR", "127.0.0.1");
        return request(params, body);
    }

    /** A page of the document root, with its server-side includes filled in. */
    private String page(String sName) throws IOException
    {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("REQUEST_METHOD", "GET");
        params.put("SCRIPT_NAME", "/" + sName);
        params.put("SCRIPT_FILENAME", new File(DOC_ROOT, sName).getPath());
        params.put("QUERY_STRING", "");
        params.put("DOCUMENT_ROOT", DOC_ROOT.getPath());
        params.put("REMOTE_ADDR", "127.0.0.1");
        return request(params, null);
    }

    /** The check page, once the check is over. */
    private String checkPage() throws Exception
    {
        String sPage = "";
        // Polls up to 50 times, 200 ms apart (about 10 s), until the status leaves CHECKINGPKG;
        // after that the last page is returned as is and the caller's assertions judge it.
        for (int i = 0; i < 50; i++)
        {
            Thread.sleep(200);
            sPage = page("a_softupdatecheckpackage.htm");
            if (!sPage.contains("<status>CHECKINGPKG</status>"))
            {
                break;
            }
        }
        return sPage;
    }

    /** One FastCGI responder request on its own connection; the reply's standard output. */
    private String request(Map<String, String> params, byte[] body) throws IOException
    {
        Socket sock = new Socket("localhost", m_nPort);
        try
        {
            // A 20 s read timeout makes a stalled reply throw instead of hanging the test.
            sock.setSoTimeout(20000);
            OutputStream out = sock.getOutputStream();
            // BEGIN_REQUEST (type 1): role 1 (responder) in two bytes, flags 0 (no
            // keep-connection), then five reserved bytes.
            record(out, 1, new byte[] { 0, 1, 0, 0, 0, 0, 0, 0 });
            ByteArrayOutputStream pairs = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : params.entrySet())
            {
                byte[] name = e.getKey().getBytes("UTF-8");
                byte[] value = e.getValue().getBytes("UTF-8");
                length(pairs, name.length);
                length(pairs, value.length);
                pairs.write(name);
                pairs.write(value);
            }
            // All pairs go in one PARAMS record (type 4); the empty one after it ends the
            // parameter stream.
            record(out, 4, pairs.toByteArray());
            record(out, 4, new byte[0]);
            if (null != body)
            {
                // The body travels as STDIN (type 5); the empty STDIN record that follows ends the
                // input and is sent even with no body.
                record(out, 5, body);
            }
            record(out, 5, new byte[0]);
            out.flush();

            DataInputStream in = new DataInputStream(sock.getInputStream());
            ByteArrayOutputStream stdout = new ByteArrayOutputStream();
            while (true)
            {
                // Each reply record opens with an eight-byte header: version, type, request id,
                // content length, padding length and a reserved byte; only type, length and
                // padding are used.
                in.readUnsignedByte();
                int type = in.readUnsignedByte();
                in.readUnsignedShort();
                byte[] content = new byte[in.readUnsignedShort()];
                int padding = in.readUnsignedByte();
                in.readUnsignedByte();
                in.readFully(content);
                in.skipBytes(padding);
                // STDOUT (type 6) content is gathered; other types, such as STDERR, are read and
                // dropped.
                if (6 == type)
                {
                    stdout.write(content);
                }
                else if (3 == type)
                {
                    // END_REQUEST (type 3) closes the reply, so the gathered output is returned.
                    return stdout.toString("ISO-8859-1");
                }
            }
        }
        finally
        {
            sock.close();
        }
    }

    /**
     * Name-value lengths up to 127 take one byte; longer ones take four big-endian bytes with the
     * top bit set. For example, 300 gives 0x80, 0x00, 0x01, 0x2C, since write keeps only the low
     * byte.
     */
    private static void length(ByteArrayOutputStream out, int n)
    {
        if (n > 127)
        {
            out.write(0x80 | (n >>> 24));
            out.write(n >>> 16);
            out.write(n >>> 8);
        }
        out.write(n);
    }

    private static void record(OutputStream out, int type, byte[] content) throws IOException
    {
        // Pads content to a multiple of eight bytes: 13 bytes take 3 of padding, 16 take none.
        int padding = (8 - content.length % 8) % 8;
        // Header: version 1, type, request id 1 in two bytes, content length in two big-endian
        // bytes (so at most 65535), padding length, reserved.
        out.write(new byte[] { 1, (byte) type, 0, 1, (byte) (content.length >>> 8), (byte) content.length,
            (byte) padding, 0 });
        out.write(content);
        out.write(new byte[padding]);
    }
}
