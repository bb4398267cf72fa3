/*
 * Drives WebUIHandler directly through FastCGI, with no front web server. One FastCGIManager on a
 * free port serves the whole class, and each test builds a FastCGIClient request with the
 * parameters a front server would pass. Authorizer-role requests show the Digest challenge and
 * admission. Responder-role requests fetch pages, post forms and uploads and call CGI actions; the
 * tests then check the reply text and the state left in ConfigurationManager, SiteInfoList and the
 * log and snapshot folders. SystemPath fields point at temporary folders before the server starts
 * and are restored after the class, so all tests share that server and its state.
 */
package rallavex.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;

import rallavex.api.status.StatusVarManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemType;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.SiteInfo;
import rallavex.directory.SiteInfoList;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.webagents.WebUIHandler;

/**
 * The web interface as the front web server reaches it: FastCGI requests to FastCGIManager serving
 * WebUIHandler (authorizer probes, pages with server-side includes, CGI actions).
 */
public class WebInterfaceTest
{
    /**
     * A class rule, because the server and paths set up once are used by every test.
     */
    @ClassRule
    public static TemporaryFolder ms_tmp = new TemporaryFolder();

    private static int ms_port;
    private static String ms_oldDat;
    /**
     * Names of SystemPath fields set by reflection; ms_oldPaths keeps each old value at the same
     * index for stopServing.
     */
    private static final String[] PATH_FIELDS = { "MISC", "VIDEO_IMAGE", "LOG_PATH" };
    private static final String[] ms_oldPaths = new String[PATH_FIELDS.length];
    /**
     * Holds the pages that requests name in SCRIPT_FILENAME and DOCUMENT_ROOT.
     */
    private static File ms_docRoot;

    @BeforeClass
    public static void startServing() throws Exception
    {
        // the custom logo, the snapshots and the logs in folders of the test (no setters: the
        // fields are set as initPaths would)
        for (int i = 0; i < PATH_FIELDS.length; i++)
        {
            Field field = SystemPath.class.getDeclaredField(PATH_FIELDS[i]);
            field.setAccessible(true);
            ms_oldPaths[i] = (String) field.get(null);
            // Each field gets its own folder, named in lower case (misc, video_image, log_path),
            // with a trailing separator like the other paths.
            field.set(null, ms_tmp.newFolder(PATH_FIELDS[i].toLowerCase()).getPath() + File.separator);
        }
        ms_oldDat = SystemPath.DAT;
        File dat = ms_tmp.newFolder("dat");
        // DAT is assigned directly and restored after the class, like the reflected fields.
        SystemPath.DAT = dat.getPath() + File.separator;
        writeFile(new File(dat, "sw.dat"), "secret\n");
        // The admin password that digest hashes below, and the system name that the home page
        // title shows.
        writeFile(new File(dat, "sysname.dat"), "Lab Room\n");
        // what the API's camera commands read when they are first set up
        writeFile(new File(dat, "numberofmonitors.dat"), "1\n");
        writeFile(new File(dat, "primarycamera.dat"), "1\n");
        writeFile(new File(dat, "camerainputsignal.dat"), "S_Video\n");
        writeFile(new File(dat, "allowwebmonitoring.dat"), "True\n");
        SystemType.setEncryptionStatus(true);

        ms_docRoot = ms_tmp.newFolder("docroot");
        // A page with both a %%% variable and an exec directive, so one request checks both kinds
        // of substitution.
        writeFile(new File(ms_docRoot, "a_main.htm"),
            "<html><title>%%%sysname%%%</title>\n<p>calls: <!--#exec cgi=\"a_getNumberOfCalls.cgi\"--></p></html>\n");

        // the Security page as it ships
        File shipped = new File(new File(SystemPath.getWebDataPath(null)).getAbsoluteFile().getParentFile(), "a_security.htm");
        // Copied from beside the folder of the web data path into the fresh document root, so the
        // security test works on the form as it ships.
        Files.copy(shipped.toPath(), new File(ms_docRoot, "a_security.htm").toPath());

        ServerSocket probe = new ServerSocket(0);
        // Port 0 yields a free port, which is released so the server can bind it.
        ms_port = probe.getLocalPort();
        probe.close();
        // up before the web handlers, as at the program's start
        rallavex.screens.SecurityManager.getInstance();
        final WebUIHandler handler = new WebUIHandler();
        Thread server = new Thread("fcgi-test-server")
        {
            public void run()
            {
                // startServing blocks, so it runs on a daemon thread that does not hold the JVM
                // open.
                FastCGIManager.getInstance().startServing(ms_port, 2, handler);
            }
        };
        server.setDaemon(true);
        server.start();
        // Waits at most 200 times 50 ms, about 10 seconds; if the server is still not ready, the
        // requests fail.
        for (int i = 0; i < 200 && !FastCGIManager.getInstance().isReady(); i++)
        {
            Thread.sleep(50);
        }
    }

    @AfterClass
    public static void stopServing() throws Exception
    {
        // Serving stops first, then DAT and each reflected field get back the values saved for
        // them.
        FastCGIManager.getInstance().stopServing();
        SystemPath.DAT = ms_oldDat;
        for (int i = 0; i < PATH_FIELDS.length; i++)
        {
            Field field = SystemPath.class.getDeclaredField(PATH_FIELDS[i]);
            field.setAccessible(true);
            field.set(null, ms_oldPaths[i]);
        }
    }

    private static void writeFile(File file, String text) throws Exception
    {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    private static FastCGIClient page(String method, String name)
    {
        // The base parameters of every request: the method, the page's file in the document root,
        // the root itself and a loopback client address.
        return new FastCGIClient(ms_port)
            .param("REQUEST_METHOD", method)
            .param("SCRIPT_FILENAME", new File(ms_docRoot, name).getPath())
            .param("DOCUMENT_ROOT", ms_docRoot.getPath())
            .param("REMOTE_ADDR", "127.0.0.1");
    }

    /** The nonce of a challenge to a request without credentials. */
    private static String challengeNonce() throws Exception
    {
        // An authorizer request without HTTP_AUTHORIZATION is answered with a 401 challenge, and
        // its nonce is taken out here.
        String reply = page("GET", "a_main.htm").send(FastCGIClient.AUTHORIZER, null);
        Matcher m = Pattern.compile("nonce=\"([^\"]+)\"").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    private static FastCGIClient adminRequest(String method, String name) throws Exception
    {
        // Each admin request first fetches a fresh nonce, then signs with the same /name it sends
        // as SCRIPT_NAME, because the hash covers the URI.
        return page(method, name).param("SCRIPT_NAME", "/" + name)
            .digest("admin", "secret", challengeNonce(), method, "/" + name);
    }

    @Test
    public void requestWithoutCredentialsIsChallengedAndAdminAdmitted() throws Exception
    {
        String reply = page("GET", "a_main.htm").send(FastCGIClient.AUTHORIZER, null);
        // The reply is a CGI Status line carrying the Digest challenge, with its realm and qop
        // auth.
        assertTrue(reply, reply.startsWith("Status: 401"));
        assertTrue(reply, reply.contains("WWW-Authenticate: Digest realm=\"this web site\""));
        assertTrue(reply, reply.contains("qop=\"auth\""));

        String nonce = challengeNonce();
        reply = page("GET", "a_main.htm").digest("admin", "secret", nonce, "GET", "/a_main.htm")
            .send(FastCGIClient.AUTHORIZER, null);
        // An admitted authorizer request is answered with an HTTP/1.0 200 status line, not a
        // Status header.
        assertTrue(reply, reply.startsWith("HTTP/1.0 200 OK"));
    }

    @Test
    public void wrongPasswordIsChallengedAgain() throws Exception
    {
        String reply = page("GET", "a_main.htm").digest("admin", "guess", challengeNonce(), "GET", "/a_main.htm")
            .send(FastCGIClient.AUTHORIZER, null);
        // A wrong password is met with a new challenge, not with some other error.
        assertTrue(reply, reply.startsWith("Status: 401"));
    }

    @Test
    public void pageGetsVariablesAndExecsFilledIn() throws Exception
    {
        String reply = adminRequest("GET", "a_main.htm").send(FastCGIClient.RESPONDER, null);

        assertTrue(reply, reply.startsWith("Status: 200 OK"));
        assertTrue(reply, reply.contains("<title>Lab Room</title>"));
        // The exec directive runs a_getNumberOfCalls.cgi, whose output must equal the
        // numconnections status variable.
        String calls = StatusVarManager.getInstance().getVar("numconnections");
        assertTrue(reply, reply.contains("<p>calls: " + calls + "</p>"));
        assertFalse(reply, reply.contains("%%%") || reply.contains("<!--#exec"));
    }

    @Test
    public void saveSettingsChangesVariable() throws Exception
    {
        // savesettings.cgi stores each posted variable, then redirects to the page named by
        // htmfile.
        String reply = adminRequest("POST", "savesettings.cgi")
            .param("CONTENT_TYPE", "application/x-www-form-urlencoded")
            .send(FastCGIClient.RESPONDER, "pingipaddress=localhost&htmfile=a_main.htm".getBytes("UTF-8"));

        assertTrue(reply, reply.startsWith("Status: 302"));
        assertTrue(reply, reply.contains("Location: a_main.htm"));
        assertEquals("localhost", ConfigurationManager.getInstance().getConfigVar("pingipaddress"));
    }

    @Test
    public void postToAdminPageSavesAndReturnsToIt() throws Exception
    {
        // A post to a page rather than to a CGI action also saves its fields; with no htmfile
        // field, the redirect goes back to that page.
        String reply = adminRequest("POST", "a_main.htm")
            .param("CONTENT_TYPE", "application/x-www-form-urlencoded")
            .send(FastCGIClient.RESPONDER, "tracerouteaddress=localhost".getBytes("UTF-8"));

        assertTrue(reply, reply.contains("Location: a_main.htm"));
        assertEquals("localhost", ConfigurationManager.getInstance().getConfigVar("tracerouteaddress"));
    }

    @Test
    public void apiCommandIsAnswered() throws Exception
    {
        // The API command arrives in the query string; the reply echoes it with status success and
        // a non-empty result.
        String reply = adminRequest("GET", "a_apicommand.cgi").param("QUERY_STRING", "apicommand=whoami")
            .send(FastCGIClient.RESPONDER, null);

        assertTrue(reply, reply.contains("<command status=\"success\">whoami</command>"));
        assertFalse(reply, reply.contains("<result></result>"));
    }

    @Test
    public void addressBookBatchHoldsTheEntriesAskedFor() throws Exception
    {
        String oldAddress = SystemPath.ADDRESS;
        // The address book gets its own folder, which the finally block puts back even when an
        // assertion fails, so later tests keep the old path.
        SystemPath.ADDRESS = ms_tmp.newFolder("addr").getPath() + File.separator;
        try
        {
            // initialize runs after the path change, so the directory services use the new folder;
            // service 2 is the one the cast takes as LocalDirectory.
            DirectoryServiceManager.getInstance().initialize();
            LocalDirectory local = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
            String[] names = { "Alice Smith", "Bob Jones", "Carol White" };
            for (int i = 0; i < names.length; i++)
            {
                LocalSingleSiteDirectoryEntry entry = new LocalSingleSiteDirectoryEntry(names[i]);
                entry.setLocalSingleSiteEntryInfoValue(new LocalEntryInfo());
                entry.setName(names[i]);
                entry.setIPAddress("host" + i + ".example.org");
                entry.setCategory("CONTACTS");
                // Three contacts, each with its own host name; addEntry must report success for
                // each.
                assertTrue(local.addEntry(entry, true, false));
            }

            // the first two entries of the contacts
            String xml = "<?xml version='1.0' encoding='utf-8'?> <info dsType=\"LOCAL\" groupName=\"CONTACTS\" searchString=\"\"></info>";
            String reply = adminRequest("GET", "a_abkcommand.cgi")
                .param("QUERY_STRING", "command=3&arg0=0&arg1=2&xml=" + URLEncoder.encode(xml, "UTF-8"))
                .send(FastCGIClient.RESPONDER, null);
            // Splitting on the tag yields one more piece than there are tags: a reply with two
            // entryInfo elements splits into three pieces, giving 2.
            assertEquals(reply, 2, reply.split("<entryInfo ").length - 1);
        }
        finally
        {
            SystemPath.ADDRESS = oldAddress;
        }
    }

    @Test
    public void selectedSiteWhoseUniqueIdEndsTheRecordIsSavedAsSent() throws Exception
    {
        // name, type, number, server, unique id: no device id, English name or language follow
        String reply = adminRequest("POST", "a_updateselectedsites.cgi")
            .param("CONTENT_TYPE", "application/x-www-form-urlencoded")
            .send(FastCGIClient.RESPONDER, ("htmfile=a_main.htm&selectedsite="
                + URLEncoder.encode("Lab Room/~>2/~>5551234/~>---/~>lab.abk", "UTF-8")).getBytes("UTF-8"));

        // The action redirects to the page posted as htmfile.
        assertTrue(reply, reply.contains("Location: a_main.htm"));
        // The saved site is the first one in SiteInfoList.
        SiteInfo site = SiteInfoList.getInstance().get(0);
        assertEquals("Lab Room", site.m_strSiteName);
        assertEquals("lab.abk", site.m_strUniqueId);
        // the device id is made from the unique id, not read from the site name
        assertEquals(DirectoryServiceManager.getInstance().getDeviceUniqueId("lab.abk", 2), site.m_strDeviceUniqueId);
        assertEquals(null, site.m_strEnglishName);
        assertEquals(null, site.m_strLanguageId);
    }

    @Test
    public void securityPageSavesWhatItShows() throws Exception
    {
        // The page is fetched first, so the posted form holds exactly the values the page shows.
        String page = adminRequest("GET", "a_security.htm").send(FastCGIClient.RESPONDER, null);
        // the form as a browser sends it: text and password fields, the selected option, no
        // checkbox ticked; the user id changed
        StringBuilder form = new StringBuilder();
        // Matches either a text or password input with its name and value, or a select with the
        // value of its selected option; groups 1 and 2 belong to inputs, groups 3 and 4 to
        // selects.
        Matcher m = Pattern.compile("<input type=\"(?:text|password)\" name=\"(\\w+)\" value=\"([^\"]*)\"|"
            + "<select name=\"(\\w+)\">.*?<option selected value=\"([^\"]*)\"").matcher(page);
        while (m.find())
        {
            String name = (null != m.group(1)) ? m.group(1) : m.group(3);
            // Only userid0 changes, to guest, and every other field is sent back as shown;
            // unticked checkboxes are left out, just as a browser leaves them out.
            String value = name.equals("userid0") ? "guest" : (null != m.group(1)) ? m.group(2) : m.group(4);
            form.append(form.length() > 0 ? "&" : "").append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        // Makes sure userid0 was on the page, so the change really is part of the post.
        assertTrue(page, form.indexOf("userid0=guest") >= 0);

        String reply = adminRequest("POST", "a_security.cgi")
            .param("CONTENT_TYPE", "application/x-www-form-urlencoded")
            .send(FastCGIClient.RESPONDER, form.toString().getBytes("UTF-8"));
        // The save must report SUCCESS, and the changed user id must reach the configuration.
        assertTrue(reply, reply.contains("status=\"SUCCESS\""));
        assertEquals("guest", ConfigurationManager.getInstance().getConfigVar("userid0"));
    }

    @Test
    public void currentPasswordInOtherLetterCaseIsRefused() throws Exception
    {
        // The stored password is lower case; the current password is sent in capitals and must be
        // refused.
        String reply = adminRequest("POST", "a_changepassword.cgi")
            .param("CONTENT_TYPE", "application/x-www-form-urlencoded")
            .send(FastCGIClient.RESPONDER, "currentremotepassword=SECRET&newremotepassword=Other123".getBytes("UTF-8"));
        assertTrue(reply, reply.contains("status=\"FAILURE\""));
        // The password variable keeps its value after the refusal.
        assertEquals("secret", ConfigurationManager.getInstance().getConfigVar("sw"));
    }

    /** A form posted as multipart/form-data with one file. */
    private static byte[] upload(String boundary, String htmfile, String fileName, byte[] content) throws Exception
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Each part opens with two dashes and the boundary. The htmfile field comes first, then
        // the file part with its file name and a binary content type, and the body closes with the
        // boundary followed by two dashes. With boundary xyz, parts open with --xyz and the body
        // ends with --xyz--.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"htmfile\"\r\n\r\n" + htmfile + "\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
            + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        body.write(content);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    @Test
    public void uploadedLogoIsStoredAsSent() throws Exception
    {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // One pixel is given a colour, so the image is not all black.
        image.setRGB(3, 3, 0xc0ffee);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        String reply = adminRequest("POST", "a_uploadlogo.cgi")
            .param("CONTENT_TYPE", "multipart/form-data; boundary=----testboundary")
            .send(FastCGIClient.RESPONDER, upload("----testboundary", "a_main.htm", "logo.png", png.toByteArray()));

        assertTrue(reply, reply.contains("Location: a_main.htm"));
        // hasCustomiseLogo gives the stored file's path or null, and that file must hold the
        // uploaded bytes unchanged.
        String logo = ConfigurationManager.hasCustomiseLogo("logotv.png");
        assertNotNull("no custom logo", logo);
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(logo).toPath()));
    }

    @Test
    public void uploadThatIsNoSoftwarePackageIsRefused() throws Exception
    {
        // The file part holds plain text rather than a software package, and htmfile is empty.
        String reply = adminRequest("POST", "softupdate.cgi")
            .param("CONTENT_TYPE", "multipart/form-data; boundary=xyz")
            .send(FastCGIClient.RESPONDER, upload("xyz", "", "update.pup", "not a package".getBytes("UTF-8")));

        // 2: not a software update package
        assertTrue(reply, reply.contains("<code>2</code>"));
        // /tmp/update.pup must not exist after the refusal; the message is shown if it does.
        assertFalse("the refused upload is kept", new File("/tmp/update.pup").exists());
    }

    @Test
    public void snapshotIsSentByTheFrontServer() throws Exception
    {
        // With no snapshot file written yet, the request ends in 404.
        String reply = adminRequest("GET", "near_image_1.jpg").send(FastCGIClient.RESPONDER, null);
        assertTrue(reply, reply.startsWith("Status: 404"));

        File snapshot = new File(SystemPath.getVideoImagePath("near_image_1.jpg"));
        writeFile(snapshot, "jpeg");
        reply = adminRequest("GET", "near_image_1.jpg").send(FastCGIClient.RESPONDER, null);
        // Rather than sending the bytes itself, the handler opens its reply with a send-file
        // header naming the file's absolute path for the front server to send.
        assertTrue(reply, reply.startsWith("X-LIGHTTPD-send-file: " + snapshot.getAbsolutePath() + "\n"));
        assertTrue(reply, reply.contains("Content-Type: image/jpeg"));
    }

    @Test
    public void logsAreListedAndSent() throws Exception
    {
        writeFile(new File(SystemPath.getLogPath(), "messages"), "boot\n");
        writeFile(new File(SystemPath.getLogPath(), "calls.log"), "call\n");

        String reply = adminRequest("GET", "a_getloglist.cgi").send(FastCGIClient.RESPONDER, null);
        // The list follows the blank line that ends the headers, one name per line, with calls.log
        // before messages.
        assertTrue(reply, reply.endsWith("\r\n\r\ncalls.log\nmessages\n"));

        // only files of the log folder are sent
        reply = adminRequest("GET", "a_getlog.cgi").param("QUERY_STRING", "file=../dat/sw.dat")
            .send(FastCGIClient.RESPONDER, null);
        // ../dat/sw.dat climbs out of the log folder, so it gets 404.
        assertTrue(reply, reply.startsWith("Status: 404"));
        reply = adminRequest("GET", "a_getlog.cgi").param("QUERY_STRING", "file=messages")
            .send(FastCGIClient.RESPONDER, null);
        // A file of the log folder is handed to the front server by its absolute path.
        assertTrue(reply, reply.startsWith("X-LIGHTTPD-send-file: "
            + new File(SystemPath.getLogPath(), "messages").getAbsolutePath()));
    }

    /**
     * The front web server's side of FastCGI, for the tests: one request per connection (responder or
     * authorizer role), its parameters and body sent as records, the reply's FCGI_STDOUT gathered
     * until FCGI_END_REQUEST.
     */
    static final class FastCGIClient
    {
        /**
         * The role values carried in the FastCGI begin-request record.
         */
        static final int RESPONDER = 1;
        static final int AUTHORIZER = 2;

        /**
         * Shared by all clients, so each Digest answer in the class gets a new client nonce.
         */
        private static int ms_nCnonce = 0x0a4f113b;

        private final int m_port;
        /**
         * A LinkedHashMap, so parameters are sent in the order they were added; adding a name
         * again replaces its value.
         */
        private final Map<String, String> m_params = new LinkedHashMap<String, String>();

        FastCGIClient(int port)
        {
            m_port = port;
        }

        FastCGIClient param(String name, String value)
        {
            m_params.put(name, value);
            // Returns the client itself so that calls can be chained.
            return this;
        }

        /** The HTTP_AUTHORIZATION header of a Digest answer (RFC 2617, qop=auth) to a nonce. */
        FastCGIClient digest(String user, String password, String nonce, String method, String uri) throws Exception
        {
            String ha1 = md5(user + ":this web site:" + password);
            String ha2 = md5(method + ":" + uri);
            // a new client nonce for each challenge answered: the back end refuses a client
            // nonce and count it has already seen as a replay
            String cnonce = Integer.toHexString(ms_nCnonce++);
            // The count is always 00000001, since each nonce is answered only once.
            String nc = "00000001";
            String response = md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2);
            return param("HTTP_AUTHORIZATION", "Digest username=\"" + user + "\", realm=\"this web site\", nonce=\""
                + nonce + "\", uri=\"" + uri + "\", qop=auth, nc=" + nc + ", cnonce=\"" + cnonce
                + "\", response=\"" + response + "\"");
        }

        static String md5(String text) throws Exception
        {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash)
            {
                // b & 0xff makes the byte unsigned, so each byte gives exactly two hex digits; -1
                // gives ff, not ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }

        /** Sends the request; the reply's standard output as text. */
        String send(int role, byte[] body) throws IOException
        {
            Socket sock = new Socket("localhost", m_port);
            try
            {
                // A 20 second read timeout makes a server that never answers fail the test instead
                // of hanging it.
                sock.setSoTimeout(20000);
                OutputStream out = sock.getOutputStream();
                // Type 1 begins the request. Its body is the role in two bytes (high byte 0), then
                // flags 0, so the server closes the connection after the reply, then five reserved
                // bytes.
                record(out, 1, new byte[] { 0, (byte) role, 0, 0, 0, 0, 0, 0 });
                ByteArrayOutputStream params = new ByteArrayOutputStream();
                for (Map.Entry<String, String> e : m_params.entrySet())
                {
                    byte[] name = e.getKey().getBytes("UTF-8");
                    byte[] value = e.getValue().getBytes("UTF-8");
                    // Each pair is written as the name length, the value length, then the name
                    // bytes and the value bytes.
                    length(params, name.length);
                    length(params, value.length);
                    params.write(name);
                    params.write(value);
                }
                // Type 4 carries the parameters, and an empty type 4 record ends them.
                record(out, 4, params.toByteArray());
                record(out, 4, new byte[0]);
                // Only the responder role gets a body, sent in pieces of 32768 bytes to fit the
                // 16-bit content length. A 70000-byte body goes as 32768, 32768 and 4464 bytes,
                // then the empty type 5 record that ends it, which is sent even when body is null.
                if (RESPONDER == role)
                {
                    for (int off = 0; null != body && off < body.length; off += 32768)
                    {
                        byte[] piece = new byte[Math.min(32768, body.length - off)];
                        System.arraycopy(body, off, piece, 0, piece.length);
                        record(out, 5, piece);
                    }
                    record(out, 5, new byte[0]);
                }
                out.flush();

                DataInputStream in = new DataInputStream(sock.getInputStream());
                ByteArrayOutputStream stdout = new ByteArrayOutputStream();
                while (true)
                {
                    // Each header is version, type, request id, content length, padding length and
                    // a reserved byte; only the type, length and padding are used.
                    in.readUnsignedByte();
                    int type = in.readUnsignedByte();
                    in.readUnsignedShort();
                    int length = in.readUnsignedShort();
                    int padding = in.readUnsignedByte();
                    in.readUnsignedByte();
                    byte[] content = new byte[length];
                    in.readFully(content);
                    in.skipBytes(padding);
                    // Type 6 is standard output and is gathered, and type 3 ends the request; any
                    // other record, such as standard error, is read and dropped.
                    if (6 == type)
                    {
                        stdout.write(content);
                    }
                    else if (3 == type)
                    {
                        break;
                    }
                }
                return stdout.toString("UTF-8");
            }
            finally
            {
                sock.close();
            }
        }

        private static void length(ByteArrayOutputStream out, int n)
        {
            // Lengths under 128 take one byte; longer ones take four bytes, high first, with the
            // top bit set. For 200 the bytes are 0x80, 0, 0 and 200, since write keeps only the
            // low eight bits.
            if (n < 128)
            {
                out.write(n);
            }
            else
            {
                out.write(0x80 | (n >>> 24));
                out.write(n >>> 16);
                out.write(n >>> 8);
                out.write(n);
            }
        }

        private static void record(OutputStream out, int type, byte[] content) throws IOException
        {
            // Pads the content to a multiple of 8 bytes: 13 bytes get 3, and 16 get none.
            int padding = (8 - content.length % 8) % 8;
            // Version 1, the type, request id 1 in two bytes, the content length in two bytes high
            // first, the padding length and a reserved byte.
            out.write(new byte[] { 1, (byte) type, 0, 1, (byte) (content.length >>> 8), (byte) content.length,
                (byte) padding, 0 });
            out.write(content);
            out.write(new byte[padding]);
        }
    }
}
