/*
 * Stand-in for the device's web-server control: what the host does when the program sends it
 * "webui webserver start|stop|restart|status" (rallavex.webagents.WebServer). It runs Debian's
 * lighttpd (/usr/sbin/lighttpd, in the foreground, as a child process of this JVM) in front of the
 * program's FastCGI back end, with the configuration stubs/lighttpd/lighttpd.conf copied into a
 * temporary folder per run and filled in there:
 *   HTTP port      the config var webaccessport (80 when it holds no number)
 *   document root  the folder above the program's web data folder (property rallavex.webdata,
 *                  default ../web2/docroot/data, relative to the program's working directory)
 *   FastCGI port   property rallavex.web.fcgiport, default 7070, as the program reads it
 * so no tracked file changes. lighttpd is ended when it is stopped and when this JVM exits.
 *
 *   start    runs lighttpd (already running: nothing to do); fails when the port is taken or
 *            lighttpd does not come up (its error log goes to standard error)
 *   stop     ends it
 *   restart  stop, then start (a changed port takes effect)
 *   status   whether it runs
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public final class WebServer
{
    private static final String LIGHTTPD = "/usr/sbin/lighttpd";
    /** The configuration template, relative to the program's working directory. */
    private static final String CONF_TEMPLATE = "../stubs/lighttpd/lighttpd.conf";
    private static final int DEFAULT_PORT = 80;
    private static final long START_TIMEOUT = 10000;

    private static Process ms_process = null;
    private static File ms_tmpDir = null;
    private static boolean ms_bHookAdded = false;

    private WebServer()
    {
    }

    /**
     * Carries out one web-server command of the host.
     *
     * @param runDir   the program's working directory (the document root and the template are
     *                 found from it)
     * @param sCommand start, stop, restart or status
     * @param sPort    the config var webaccessport
     * @return true for success (reply code 0): for status, that lighttpd runs
     */
    public static synchronized boolean control(File runDir, String sCommand, String sPort)
    {
        if (sCommand.equals("start"))
        {
            return start(runDir, sPort);
        }
        if (sCommand.equals("stop"))
        {
            stop();
            return true;
        }
        if (sCommand.equals("restart"))
        {
            stop();
            return start(runDir, sPort);
        }
        if (sCommand.equals("status"))
        {
            return isRunning();
        }
        return false;
    }

    /** Whether lighttpd runs. */
    public static synchronized boolean isRunning()
    {
        return (ms_process != null) && ms_process.isAlive();
    }

    private static boolean start(File runDir, String sPort)
    {
        if (isRunning())
        {
            return true;
        }
        stop();
        int nPort = DEFAULT_PORT;
        try
        {
            nPort = Integer.parseInt(sPort.trim());
        }
        catch (NumberFormatException expNoNumber)
        {
            // no port set: the HTTP port
        }
        if (accepts(nPort))
        {
            System.err.println("web server: port " + nPort + " is taken");
            return false;
        }
        try
        {
            String sData = System.getProperty("rallavex.webdata", "../web2/docroot/data");
            File data = new File(sData);
            if (!data.isAbsolute())
            {
                data = new File(runDir, sData);
            }
            File docRoot = data.getCanonicalFile().getParentFile();
            String sFcgiPort = System.getProperty("rallavex.web.fcgiport", "7070");

            ms_tmpDir = Files.createTempDirectory("lighttpd").toFile();
            String sConf = new String(Files.readAllBytes(new File(runDir, CONF_TEMPLATE).toPath()), "UTF-8");
            sConf = sConf.replace("@PORT@", Integer.toString(nPort))
                         .replace("@DOCROOT@", docRoot.getPath())
                         .replace("@FCGIPORT@", sFcgiPort.trim())
                         .replace("@TMPDIR@", ms_tmpDir.getPath());
            File conf = new File(ms_tmpDir, "lighttpd.conf");
            Files.write(conf.toPath(), sConf.getBytes("UTF-8"));

            ProcessBuilder pb = new ProcessBuilder(LIGHTTPD, "-D", "-f", conf.getPath());
            pb.redirectErrorStream(true);
            pb.redirectOutput(new File(ms_tmpDir, "lighttpd.out"));
            ms_process = pb.start();
            if (!ms_bHookAdded)
            {
                ms_bHookAdded = true;
                Runtime.getRuntime().addShutdownHook(new Thread("web server stop")
                {
                    public void run()
                    {
                        WebServer.stop();
                    }
                });
            }

            long lEnd = System.currentTimeMillis() + START_TIMEOUT;
            while (ms_process.isAlive() && !accepts(nPort) && System.currentTimeMillis() < lEnd)
            {
                Thread.sleep(50);
            }
            if (ms_process.isAlive() && accepts(nPort))
            {
                System.out.println("web server: lighttpd on port " + nPort + ", document root " + docRoot);
                return true;
            }
            System.err.println("web server: lighttpd did not start:");
            printFile(new File(ms_tmpDir, "lighttpd.out"));
            printFile(new File(ms_tmpDir, "error.log"));
        }
        catch (IOException exp)
        {
            System.err.println("web server: " + exp);
        }
        catch (InterruptedException exp)
        {
            Thread.currentThread().interrupt();
        }
        stop();
        return false;
    }

    private static synchronized void stop()
    {
        if (ms_process != null)
        {
            ms_process.destroy();
            try
            {
                if (!ms_process.waitFor(5, TimeUnit.SECONDS))
                {
                    ms_process.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
                }
            }
            catch (InterruptedException exp)
            {
                Thread.currentThread().interrupt();
            }
            ms_process = null;
        }
        if (ms_tmpDir != null)
        {
            File[] files = ms_tmpDir.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                files[i].delete();
            }
            ms_tmpDir.delete();
            ms_tmpDir = null;
        }
    }

    /** Whether something listens on the port on loopback. */
    private static boolean accepts(int nPort)
    {
        try
        {
            new Socket(InetAddress.getLoopbackAddress(), nPort).close();
            return true;
        }
        catch (IOException expNoListener)
        {
            return false;
        }
    }

    private static void printFile(File file)
    {
        try
        {
            if (file.exists())
            {
                System.err.print(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            }
        }
        catch (IOException expIgnored)
        {
        }
    }
}
