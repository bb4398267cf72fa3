package rallavex.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.FileWriter;
import java.net.ServerSocket;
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
import rallavex.webagents.WebUIHandler;

/**
 * The web interface as the front web server reaches it: FastCGI requests to FastCGIManager serving
 * WebUIHandler (authorizer probes, pages with server-side includes, CGI actions).
 */
public class WebInterfaceTest
{
    @ClassRule
    public static TemporaryFolder ms_tmp = new TemporaryFolder();

    private static int ms_port;
    private static String ms_oldDat;
    private static File ms_docRoot;

    @BeforeClass
    public static void startServing() throws Exception
    {
        System.setProperty("rallavex.miscdir", ms_tmp.newFolder("misc").getPath() + File.separator);
        SystemPath.initPaths();
        ms_oldDat = SystemPath.DAT;
        File dat = ms_tmp.newFolder("dat");
        SystemPath.DAT = dat.getPath() + File.separator;
        writeFile(new File(dat, "sw.dat"), "secret\n");
        writeFile(new File(dat, "sysname.dat"), "Lab Room\n");
        SystemType.setEncryptionStatus(true);

        ms_docRoot = ms_tmp.newFolder("docroot");
        writeFile(new File(ms_docRoot, "a_main.htm"),
            "<html><title>%%%sysname%%%</title>\n<p>calls: <!--#exec cgi=\"a_getNumberOfCalls.cgi\"--></p></html>\n");

        ServerSocket probe = new ServerSocket(0);
        ms_port = probe.getLocalPort();
        probe.close();
        final WebUIHandler handler = new WebUIHandler();
        Thread server = new Thread("fcgi-test-server")
        {
            public void run()
            {
                FastCGIManager.getInstance().startServing(ms_port, 2, handler);
            }
        };
        server.setDaemon(true);
        server.start();
        for (int i = 0; i < 200 && !FastCGIManager.getInstance().isReady(); i++)
        {
            Thread.sleep(50);
        }
    }

    @AfterClass
    public static void stopServing()
    {
        FastCGIManager.getInstance().stopServing();
        SystemPath.DAT = ms_oldDat;
        System.clearProperty("rallavex.miscdir");
    }

    private static void writeFile(File file, String text) throws Exception
    {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    private static FastCGIClient page(String method, String name)
    {
        return new FastCGIClient(ms_port)
            .param("REQUEST_METHOD", method)
            .param("SCRIPT_FILENAME", new File(ms_docRoot, name).getPath())
            .param("DOCUMENT_ROOT", ms_docRoot.getPath())
            .param("REMOTE_ADDR", "127.0.0.1");
    }

    /** The nonce of a challenge to a request without credentials. */
    private static String challengeNonce() throws Exception
    {
        String reply = page("GET", "a_main.htm").send(FastCGIClient.AUTHORIZER, null);
        Matcher m = Pattern.compile("nonce=\"([^\"]+)\"").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    private static FastCGIClient adminRequest(String method, String name) throws Exception
    {
        return page(method, name).param("SCRIPT_NAME", "/" + name)
            .digest("admin", "secret", challengeNonce(), method, "/" + name);
    }

    @Test
    public void requestWithoutCredentialsIsChallengedAndAdminAdmitted() throws Exception
    {
        String reply = page("GET", "a_main.htm").send(FastCGIClient.AUTHORIZER, null);
        assertTrue(reply, reply.startsWith("Status: 401"));
        assertTrue(reply, reply.contains("WWW-Authenticate: Digest realm=\"this web site\""));
        assertTrue(reply, reply.contains("qop=\"auth\""));

        String nonce = challengeNonce();
        reply = page("GET", "a_main.htm").digest("admin", "secret", nonce, "GET", "/a_main.htm")
            .send(FastCGIClient.AUTHORIZER, null);
        assertTrue(reply, reply.startsWith("HTTP/1.0 200 OK"));
    }

    @Test
    public void wrongPasswordIsChallengedAgain() throws Exception
    {
        String reply = page("GET", "a_main.htm").digest("admin", "guess", challengeNonce(), "GET", "/a_main.htm")
            .send(FastCGIClient.AUTHORIZER, null);
        assertTrue(reply, reply.startsWith("Status: 401"));
    }

    @Test
    public void pageGetsVariablesAndExecsFilledIn() throws Exception
    {
        String reply = adminRequest("GET", "a_main.htm").send(FastCGIClient.RESPONDER, null);

        assertTrue(reply, reply.startsWith("Status: 200 OK"));
        assertTrue(reply, reply.contains("<title>Lab Room</title>"));
        String calls = StatusVarManager.getInstance().getVar("numconnections");
        assertTrue(reply, reply.contains("<p>calls: " + calls + "</p>"));
        assertFalse(reply, reply.contains("%%%") || reply.contains("<!--#exec"));
    }

    @Test
    public void saveSettingsChangesVariable() throws Exception
    {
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
        String reply = adminRequest("POST", "a_main.htm")
            .param("CONTENT_TYPE", "application/x-www-form-urlencoded")
            .send(FastCGIClient.RESPONDER, "tracerouteaddress=localhost".getBytes("UTF-8"));

        assertTrue(reply, reply.contains("Location: a_main.htm"));
        assertEquals("localhost", ConfigurationManager.getInstance().getConfigVar("tracerouteaddress"));
    }

    @Test
    public void apiCommandIsAnswered() throws Exception
    {
        String reply = adminRequest("GET", "a_apicommand.cgi").param("QUERY_STRING", "apicommand=whoami")
            .send(FastCGIClient.RESPONDER, null);

        assertTrue(reply, reply.contains("<command status=\"success\">whoami</command>"));
        assertFalse(reply, reply.contains("<result></result>"));
    }

    @Test
    public void uploadedLogoIsStoredAsSent() throws Exception
    {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xc0ffee);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String boundary = "----testboundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"htmfile\"\r\n\r\na_main.htm\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"logo.png\"\r\n"
            + "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
        body.write(png.toByteArray());
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));

        String reply = adminRequest("POST", "a_uploadlogo.cgi")
            .param("CONTENT_TYPE", "multipart/form-data; boundary=" + boundary)
            .send(FastCGIClient.RESPONDER, body.toByteArray());

        assertTrue(reply, reply.contains("Location: a_main.htm"));
        String logo = ConfigurationManager.hasCustomiseLogo("logotv.png");
        assertNotNull("no custom logo", logo);
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(logo).toPath()));
    }
}
