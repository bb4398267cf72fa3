/*
 * Runs the web interface end to end over HTTP. The FastCGI back end serves WebUIHandler on one
 * free port, and the front web server is started through WebServer.control on another, learning
 * the back end's port from a system property. The tests talk to it with HttpURLConnection and
 * answer its Digest challenges. Setup points SystemPath.DAT at a temporary folder holding the
 * password and system name; teardown stops both servers and restores the path and the property.
 * Tests are skipped when the front server's executable is absent.
 */
package rallavex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.constants.SystemPath;
import rallavex.constants.SystemType;
import rallavex.webagents.WebUIHandler;
import standin.WebServer;

/**
 * The web interface as a browser reaches it: Debian's lighttpd, run by the stand-in of the
 * device's web-server control, in front of FastCGIManager serving WebUIHandler, with the
 * document root that ships with the program.
 */
public class FrontWebServerTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private String m_oldDat;
    private String m_oldFcgiPort;
    private int m_port;

    /** A new client nonce for each challenge answered: the back end refuses a seen one as a replay. */
    private static int ms_nCnonce = 0x4f1a2b3c;

    /**
     * Binds port 0 to learn a free port, then releases it for a server to bind.
     */
    private static int freePort() throws Exception
    {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        return port;
    }

    private static void writeFile(File file, String text) throws Exception
    {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    @Before
    public void startServers() throws Exception
    {
        // A failed assumption skips the test instead of failing it; m_oldDat then stays null,
        // which tearDown checks.
        Assume.assumeTrue(new File("/usr/sbin/lighttpd").canExecute());

        m_oldDat = SystemPath.DAT;
        File dat = m_tmp.newFolder("dat");
        SystemPath.DAT = dat.getPath() + File.separator;
        // The password in sw.dat is the one the Digest answers hash, and sysname.dat gives the
        // title checked on the home page.
        writeFile(new File(dat, "sw.dat"), "secret\n");
        writeFile(new File(dat, "sysname.dat"), "Lab Room\n");
        SystemType.setEncryptionStatus(true);

        final int fcgiPort = freePort();
        final WebUIHandler handler = new WebUIHandler();
        Thread server = new Thread("fcgi-front-test")
        {
            public void run()
            {
                // startServing blocks while serving, so it runs on its own daemon thread, which
                // does not keep the JVM alive.
                FastCGIManager.getInstance().startServing(fcgiPort, 2, handler);
            }
        };
        server.setDaemon(true);
        server.start();
        // Polls up to 200 times at 50 ms, about 10 seconds, and goes on even if the back end is
        // not ready; the requests then fail instead.
        for (int i = 0; i < 200 && !FastCGIManager.getInstance().isReady(); i++)
        {
            Thread.sleep(50);
        }

        m_oldFcgiPort = System.getProperty("rallavex.web.fcgiport");
        // Set before the front server starts, so the back end's port reaches it.
        System.setProperty("rallavex.web.fcgiport", Integer.toString(fcgiPort));
        m_port = freePort();
        assertTrue("lighttpd did not start", WebServer.control(new File("."), "start", Integer.toString(m_port)));
    }

    @After
    public void stopServers() throws Exception
    {
        // Null here means setup stopped at the assumption, so no server was started.
        if (null == m_oldDat)
        {
            return;
        }
        // The front server is stopped before the back end it forwards to.
        WebServer.control(new File("."), "stop", "");
        FastCGIManager.getInstance().stopServing();
        SystemPath.DAT = m_oldDat;
        if (null == m_oldFcgiPort)
        {
            System.clearProperty("rallavex.web.fcgiport");
        }
        else
        {
            System.setProperty("rallavex.web.fcgiport", m_oldFcgiPort);
        }
    }

    private static String md5(String text) throws Exception
    {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash)
        {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static String body(HttpURLConnection conn) throws Exception
    {
        // Reads the error stream for codes of 400 and above; that stream may be null, and the loop
        // then gives an empty body.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; null != in && (n = in.read(buf)) > 0; )
        {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void browserIsChallengedThenGetsHomePageWithSystemName() throws Exception
    {
        URL url = new URL("http://localhost:" + m_port + "/a_main.htm");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        assertEquals(401, conn.getResponseCode());
        String challenge = conn.getHeaderField("WWW-Authenticate");
        assertTrue(challenge, challenge.startsWith("Digest realm=\"this web site\""));
        Matcher m = Pattern.compile("nonce=\"([^\"]+)\"").matcher(challenge);
        assertTrue(challenge, m.find());

        String cnonce = Integer.toHexString(ms_nCnonce++);
        // The answer is the MD5 of HA1:nonce:nc:cnonce:auth:HA2. HA1 hashes user, realm and
        // password, and HA2 hashes the method and URI, so the URI here must match the uri field
        // sent.
        String response = md5(md5("admin:this web site:secret") + ":" + m.group(1) + ":00000001:" + cnonce + ":auth:"
            + md5("GET:/a_main.htm"));
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestProperty("Authorization", "Digest username=\"admin\", realm=\"this web site\", nonce=\""
            + m.group(1) + "\", uri=\"/a_main.htm\", qop=auth, nc=00000001, cnonce=\"" + cnonce + "\", response=\""
            + response + "\"");
        String page = body(conn);
        assertEquals(page, 200, conn.getResponseCode());
        // The title carries the text of sysname.dat, and no %%% variable or exec directive may be
        // left unexpanded.
        assertTrue(page, page.contains("<title>Lab Room</title>"));
        assertTrue(page, page.contains("<SYSTEMSTATUS>"));
        assertFalse(page, page.contains("%%%") || page.contains("<!--#exec"));
    }

    /** A GET as a browser logged in as admin sends it, after the Digest challenge; no redirect followed. */
    private HttpURLConnection adminGet(String uri) throws Exception
    {
        URL url = new URL("http://localhost:" + m_port + uri);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // String.valueOf turns a missing header into the text null, so the match fails with the
        // message below instead of a NullPointerException.
        Matcher m = Pattern.compile("nonce=\"([^\"]+)\"").matcher(String.valueOf(conn.getHeaderField("WWW-Authenticate")));
        assertTrue(uri + " was not challenged", m.find());
        String cnonce = Integer.toHexString(ms_nCnonce++);
        String response = md5(md5("admin:this web site:secret") + ":" + m.group(1) + ":00000001:" + cnonce + ":auth:"
            + md5("GET:" + uri));
        conn = (HttpURLConnection) url.openConnection();
        // Redirects are not followed, so a 302 and its Location stay visible to the caller.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Authorization", "Digest username=\"admin\", realm=\"this web site\", nonce=\""
            + m.group(1) + "\", uri=\"" + uri + "\", qop=auth, nc=00000001, cnonce=\"" + cnonce + "\", response=\""
            + response + "\"");
        return conn;
    }

    @Test
    public void directoryExportLeadsToTheFile() throws Exception
    {
        HttpURLConnection conn = adminGet("/a_importdirectoryascsv.cgi");
        assertEquals(302, conn.getResponseCode());
        // Location is resolved against the request URL, so a relative one works; only its path is
        // kept for the next signed request.
        String file = new URL(conn.getURL(), conn.getHeaderField("Location")).getPath();

        conn = adminGet(file);
        String csv = body(conn);
        assertEquals(file + ": " + csv, 200, conn.getResponseCode());
        // The export body must begin with the CSV header A,B,C,.
        assertTrue(csv, csv.startsWith("A,B,C,"));
    }
}
