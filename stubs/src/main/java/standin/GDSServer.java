/*
 * Stand-in for the GDS global directory server the endpoints register with (an outside server;
 * no package serves it). It speaks the plain-TCP, newline-terminated ASCII protocol the
 * program's GlobalDirectoryThread speaks, on port 3601 by default, and keeps its own list of
 * sites: each SITEREG adds or updates the registering site, STAT changes its presence, and every
 * listing or search is answered from that list.
 *
 *   PVAL <password>          -> AUTHORIZED | INVALID
 *   SITEREG <f0\f1\...>      -> REGCONFIRM/2   (f0 system name, f1 IP address, f2 host name,
 *                                              f3 country code, f4 area code, f5/f6 ISDN numbers,
 *                                              f7 system number, f8 serial number, f24 H.323 extension)
 *   GET <n>                  -> the first n records, timestamp:<t>, eob:
 *   GETALL                   -> every record, timestamp:<t>, eob:
 *   GETCHANGES <t>           -> records changed after t, timestamp:<t'>, eob:
 *   NEXT|PREV <n> <start>    -> n records after|before the first name >= start, eob:
 *   NMSRCH|BSRCH <name>      -> the first record whose name starts with name | NOMATCH
 *   ADSRCH <address>         -> MATCH | NOMATCH  (IP address, host name or ISDN number)
 *   GETSITE <name>           -> the record of that name | NOMATCH
 *   STAT <presence>          -> ack
 *
 * A record is addressType\name\status\POTS\isdnSpeed\isdnA\isdnB\isdnExt\ipSpeed\e164\ip\ipExt\
 * presence (the endpoint puts the server address in before the presence), the status being
 * ONLINE::host:port(id).
 *
 * Run: java standin.GDSServer [port] [password]
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Answers the directory protocol on loopback only, with one daemon thread per accepted connection,
 * and all threads share one name-sorted list of sites that is guarded by this object's lock. A
 * connection must pass PVAL before it may send any other command, and a later PVAL with a wrong
 * password takes that right away again. SITEREG binds the connection to its site, so the
 * connection's later STAT lines update that site. Each change stamps the site with a strictly
 * increasing seconds counter, which GETCHANGES compares against and which list replies report.
 */
public final class GDSServer implements Runnable
{
    public static final int DEFAULT_PORT = 3601;

    private static final char SEP = '\\';

    private final ServerSocket m_serverSocket;
    private final String m_password;
    /** The sites, kept sorted by name. */
    private final List m_sites = new ArrayList();
    private long m_lastTime = 0;
    private int m_nextId = 1;

    private static final class Site
    {
        String m_key;
        String m_id;
        String m_name;
        String m_ip;
        String m_host;
        String m_isdnA;
        String m_isdnB;
        String m_e164;
        String m_status = "ONLINE";
        String m_presence = "";
        long m_changed;
    }

    public GDSServer(int port, String password) throws IOException
    {
        m_serverSocket = new ServerSocket(port, 50, InetAddress.getByName(null));
        m_password = (null == password) ? "" : password;
    }

    public int getPort()
    {
        return m_serverSocket.getLocalPort();
    }

    public void start()
    {
        Thread thread = new Thread(this, "GDS stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException
    {
        m_serverSocket.close();
    }

    public void run()
    {
        while (!m_serverSocket.isClosed())
        {
            try
            {
                final Socket socket = m_serverSocket.accept();
                Thread client = new Thread(new Runnable()
                {
                    public void run()
                    {
                        serve(socket);
                    }
                }, "GDS stand-in client");
                client.setDaemon(true);
                client.start();
            }
            catch (IOException e)
            {
                // closed
            }
        }
    }

    private void serve(Socket socket)
    {
        Site own = null;
        boolean bAuthorized = false;
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            OutputStream out = socket.getOutputStream();
            String line;
            while (null != (line = in.readLine()))
            {
                String cmd = line.trim();
                String arg = "";
                int nSpace = cmd.indexOf(' ');
                if (nSpace > 0)
                {
                    arg = cmd.substring(nSpace + 1).trim();
                    cmd = cmd.substring(0, nSpace);
                }
                List reply = new ArrayList();
                if (cmd.equals("PVAL"))
                {
                    bAuthorized = m_password.equals(arg);
                    reply.add(bAuthorized ? "AUTHORIZED" : "INVALID");
                }
                else if (!bAuthorized)
                {
                    reply.add("INVALID");
                }
                else if (cmd.equals("SITEREG"))
                {
                    own = register(line.substring(line.indexOf(' ') + 1), socket.getInetAddress().getHostAddress());
                    reply.add("REGCONFIRM/2");
                }
                else if (cmd.equals("STAT"))
                {
                    setPresence(own, arg);
                    reply.add("ack");
                }
                else
                {
                    answer(cmd, arg, reply);
                }
                StringBuffer sb = new StringBuffer();
                for (Iterator it = reply.iterator(); it.hasNext();)
                {
                    sb.append((String) it.next()).append('\n');
                }
                out.write(sb.toString().getBytes("ISO-8859-1"));
                out.flush();
            }
        }
        catch (IOException e)
        {
            // the site went away
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                // already closed
            }
        }
    }

    private synchronized long nextTime()
    {
        m_lastTime = Math.max(m_lastTime + 1, System.currentTimeMillis() / 1000);
        return m_lastTime;
    }

    /**
     * Adds the registering site or updates it; a site is known by its serial number, else by its
     * name and address.
     */
    private synchronized Site register(String registration, String peerAddress)
    {
        String[] f = split(registration);
        String key = (field(f, 8).length() > 0) ? field(f, 8) : field(f, 0) + SEP + field(f, 1);
        Site site = null;
        for (Iterator it = m_sites.iterator(); it.hasNext();)
        {
            Site s = (Site) it.next();
            if (s.m_key.equals(key))
            {
                site = s;
                it.remove();
            }
        }
        if (null == site)
        {
            site = new Site();
            site.m_key = key;
            site.m_id = String.valueOf(m_nextId++);
        }
        site.m_name = field(f, 0);
        site.m_ip = (field(f, 1).length() > 0) ? field(f, 1) : peerAddress;
        site.m_host = field(f, 2);
        site.m_isdnA = join(field(f, 3), field(f, 4), field(f, 5));
        site.m_isdnB = join(field(f, 3), field(f, 4), field(f, 6));
        site.m_e164 = field(f, 24);
        site.m_status = "ONLINE";
        site.m_changed = nextTime();

        int i = 0;
        while (i < m_sites.size() && ((Site) m_sites.get(i)).m_name.compareToIgnoreCase(site.m_name) <= 0)
        {
            i++;
        }
        m_sites.add(i, site);
        return site;
    }

    private synchronized void setPresence(Site site, String presence)
    {
        if (null != site)
        {
            site.m_presence = presence;
            site.m_changed = nextTime();
        }
    }

    private synchronized void answer(String cmd, String arg, List reply)
    {
        String[] args = arg.split("\\s+");
        if (cmd.equals("GET"))
        {
            int n = toInt(args[0], m_sites.size());
            for (int i = 0; i < n && i < m_sites.size(); i++)
            {
                reply.add(record((Site) m_sites.get(i)));
            }
            endList(reply);
        }
        else if (cmd.equals("GETALL") || cmd.equals("GETCHANGES"))
        {
            long since = cmd.equals("GETALL") ? -1 : toLong(args[0], -1);
            for (Iterator it = m_sites.iterator(); it.hasNext();)
            {
                Site s = (Site) it.next();
                if (s.m_changed > since)
                {
                    reply.add(record(s));
                }
            }
            endList(reply);
        }
        else if (cmd.equals("NEXT") || cmd.equals("PREV"))
        {
            int n = toInt(args[0], 0);
            String start = (args.length > 1) ? args[1] : "";
            int first = 0;
            while (first < m_sites.size() && ((Site) m_sites.get(first)).m_name.compareToIgnoreCase(start) < 0)
            {
                first++;
            }
            int from = cmd.equals("NEXT") ? first : Math.max(0, first - n);
            int to = cmd.equals("NEXT") ? Math.min(m_sites.size(), first + n) : first;
            for (int i = from; i < to; i++)
            {
                reply.add(record((Site) m_sites.get(i)));
            }
            reply.add("eob:");
        }
        else if (cmd.equals("NMSRCH") || cmd.equals("BSRCH") || cmd.equals("GETSITE"))
        {
            Site found = null;
            for (Iterator it = m_sites.iterator(); it.hasNext() && null == found;)
            {
                Site s = (Site) it.next();
                String name = s.m_name.toLowerCase();
                if (cmd.equals("GETSITE") ? name.equals(arg.toLowerCase()) : name.startsWith(arg.toLowerCase()))
                {
                    found = s;
                }
            }
            reply.add((null != found) ? record(found) : "NOMATCH");
        }
        else if (cmd.equals("ADSRCH"))
        {
            String result = "NOMATCH";
            for (Iterator it = m_sites.iterator(); it.hasNext();)
            {
                Site s = (Site) it.next();
                if (arg.equalsIgnoreCase(s.m_ip) || arg.equalsIgnoreCase(s.m_host) || arg.equals(s.m_isdnA) || arg.equals(s.m_isdnB))
                {
                    result = "MATCH";
                }
            }
            reply.add(result);
        }
        else
        {
            reply.add("INVALID");
        }
    }

    private void endList(List reply)
    {
        reply.add("timestamp:" + m_lastTime);
        reply.add("eob:");
    }

    private String record(Site s)
    {
        String server = "localhost:" + getPort();
        return "A2" + SEP + s.m_name + SEP + s.m_status + "::" + server + "(" + s.m_id + ")" + SEP
            + "" + SEP + "Auto" + SEP + s.m_isdnA + SEP + s.m_isdnB + SEP + "" + SEP
            + "Auto" + SEP + s.m_e164 + SEP + s.m_ip + SEP + s.m_e164 + SEP + s.m_presence;
    }

    private static String[] split(String s)
    {
        List parts = new ArrayList();
        int start = 0;
        for (int i = 0; i <= s.length(); i++)
        {
            if (i == s.length() || s.charAt(i) == SEP)
            {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        return (String[]) parts.toArray(new String[parts.size()]);
    }

    private static String field(String[] f, int i)
    {
        return (i < f.length) ? f[i].trim() : "";
    }

    private static String join(String cc, String ac, String number)
    {
        return (number.length() > 0) ? cc + ac + number : "";
    }

    private static int toInt(String s, int nDefault)
    {
        return (int) toLong(s, nDefault);
    }

    private static long toLong(String s, long nDefault)
    {
        try
        {
            return Long.parseLong(s.trim());
        }
        catch (RuntimeException e)
        {
            return nDefault;
        }
    }

    public static void main(String[] args) throws IOException
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GDSServer server = new GDSServer(port, (args.length > 1) ? args[1] : "");
        System.out.println("GDS stand-in on port " + server.getPort());
        server.run();
    }
}
