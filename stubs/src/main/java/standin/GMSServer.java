/*
 * Stand-in for a global management server (GMS) the endpoint reports to (an outside server; no
 * package serves it). It takes the program's form-encoded HTTP POSTs (GMSListener) on loopback,
 * on any path, keeps every event it is posted (name=value pairs, in arrival order) and answers:
 *
 *   event=sa_acct_code&acct_code=<code>  -> "acct_code_valid=True" when the code is one of the
 *                                           valid codes it was given, else "acct_code_valid=False"
 *                                           (the endpoint reads the answer after 16 characters)
 *   any other event                      -> "OK"
 *
 * Each answer (status line, headers and body) goes out in one write, as the endpoint reads only
 * what has arrived when it starts reading.
 *
 * Run: java standin.GMSServer [port] [valid account code ...]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GMSServer implements Runnable
{
    private final ServerSocket m_serverSocket;
    private final Set m_validCodes = new HashSet();
    /** The events posted, each a Map of its fields. */
    private final List m_events = new ArrayList();

    public GMSServer(int port, String[] validAccountCodes) throws IOException
    {
        m_serverSocket = new ServerSocket(port, 50, InetAddress.getByName(null));
        if (validAccountCodes != null)
        {
            m_validCodes.addAll(Arrays.asList(validAccountCodes));
        }
    }

    public int getPort()
    {
        return m_serverSocket.getLocalPort();
    }

    public void start()
    {
        Thread thread = new Thread(this, "GMSServer");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop()
    {
        try
        {
            m_serverSocket.close();
        }
        catch (IOException e)
        {
            // already closed
        }
    }

    /** A copy of the events posted so far. */
    public synchronized List getEvents()
    {
        return new ArrayList(m_events);
    }

    public void run()
    {
        while (!m_serverSocket.isClosed())
        {
            try
            {
                Socket socket = m_serverSocket.accept();
                try
                {
                    serve(socket);
                }
                finally
                {
                    socket.close();
                }
            }
            catch (IOException e)
            {
                // a broken request, or the server was stopped
            }
        }
    }

    private void serve(Socket socket) throws IOException
    {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        int contentLength = 0;
        String header;
        while ((header = readLine(in)) != null && header.length() > 0)
        {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length"))
            {
                contentLength = Integer.parseInt(header.substring(colon + 1).trim());
            }
        }

        String status = "200 OK";
        String answer = "OK";
        if (requestLine == null || !requestLine.startsWith("POST "))
        {
            status = "405 Method Not Allowed";
            answer = "POST only";
        }
        else
        {
            byte[] body = new byte[contentLength];
            int read = 0;
            while (read < contentLength)
            {
                int n = in.read(body, read, contentLength - read);
                if (n < 0)
                {
                    break;
                }
                read += n;
            }
            Map fields = decode(new String(body, 0, read, "UTF-8"));
            synchronized (this)
            {
                m_events.add(fields);
            }
            if ("sa_acct_code".equals(fields.get("event")))
            {
                boolean valid = m_validCodes.contains(fields.get("acct_code"));
                answer = "acct_code_valid=" + (valid ? "True" : "False");
            }
        }

        byte[] body = answer.getBytes("UTF-8");
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        response.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
        response.write(body);
        OutputStream out = socket.getOutputStream();
        out.write(response.toByteArray());
        out.flush();
    }

    /** One CRLF (or LF) ended line, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n')
        {
            if (c != '\r')
            {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0)
        {
            return null;
        }
        return line.toString("US-ASCII");
    }

    /** name=value&name=value (URL-encoded) into an ordered map. */
    private static Map decode(String form) throws IOException
    {
        Map fields = new LinkedHashMap();
        String[] pairs = form.split("&");
        for (int i = 0; i < pairs.length; i++)
        {
            if (pairs[i].length() == 0)
            {
                continue;
            }
            int eq = pairs[i].indexOf('=');
            String name = (eq < 0) ? pairs[i] : pairs[i].substring(0, eq);
            String value = (eq < 0) ? "" : pairs[i].substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    public static void main(String[] args) throws IOException
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8080;
        String[] codes = new String[Math.max(0, args.length - 1)];
        System.arraycopy(args, Math.min(1, args.length), codes, 0, codes.length);
        GMSServer server = new GMSServer(port, codes);
        System.out.println("GMS stand-in listening on port " + server.getPort());
        server.run();
    }
}
