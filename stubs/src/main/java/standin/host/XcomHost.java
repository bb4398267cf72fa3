/*
 * Stand-in for the conferencing engine, the host the user interface runs on (the engine is not
 * part of this project). It is the TCP server of the XCOM line protocol the program's
 * rallavex.nativeaccess.XCOMConnection speaks, on loopback port 4121 by default, and keeps the
 * state the program asks about: a configuration store, the connections, calls and channels of
 * the calls it places, its microphones, NICs and devices. Every answer is worked out from what
 * it was sent and what it holds.
 *
 * From the program (one line each):
 *   K<seq>: 20001            keep-alive           -> R<seq>: 0: ok
 *   S<seq>: <id> <text>      synchronous command  -> R<seq>: <code>: <reply>
 *   A<seq>: <id>[ <text>]    asynchronous command -> logged, acted on, no reply
 *   X: <result>              the result of a C line sent to the program (logged)
 * To the program:
 *   R<seq>: <code>: <reply>  replies; N: <text> notifications; C: <id> <params> host commands
 *   (C parameters: i:<int> Integer, b:true|false Boolean, s:<URL-encoded text> byte[], see
 *   rallavex.message.DispatchDefaultData). Reply and notification text is URL-decoded by the
 *   program, so '%' and '+' go out encoded. No empty line is ever sent.
 *
 * Commands it answers from its state:
 *   config|sconfig <name> <index>           -> config|sconfig <name> <index> <value>
 *   config|sconfig <name> <index> <value>   stores the value (code 0); option and software keys
 *                                           are refused (code 1) and always read "0": it accepts
 *                                           no key
 *   configdelete <name> <index>             forgets the value set (back to the default)
 *   dial manual|cod|sipcod <conf> <speed> <type>:<number>[,<number2>][##<ext>]
 *                                           -> dial <kind> <conf> <connection id> (null when
 *                                           there is no address), then the COMM notifications
 *                                           of the call being set up and connected
 *   answer <conf> <connection>              joins an incoming connection to <conf> (COMM
 *                                           conference connAdded) and connects it
 *   hangup [<connection> [<cause>]]         the COMM notifications of the disconnect (all
 *                                           connections without an id)
 *   device max, device info N               -> device max <count>, device info N <type>
 *                                           <version>, each also sent as the notification
 *                                           SYS device ... (the program sends them as A lines);
 *                                           no device is attached unless addDevice() adds one
 *   nic max, nic info N, lan info 0, mic max, mic info N, loudspeaker info, syslog info,
 *   date server info, gatekeeper info 0, registrarserver info 0, getencryptionstatus,
 *   connection info <id>, call info <id>, commChannel info <id>, system info,
 *   videoinput camN query, videooutput monN query (cam1 and mon1 attached)
 *   mic near|far mute <id> on|off           holds the state and notifies AUD mic ...
 *   camera near moveto N <pan> <tilt> <zoom>, camera near position N -> "<pan> <tilt> <zoom>"
 *   webui webserver start|stop|restart|status  holds whether the web server runs (status: code 1
 *                                           when it does not)
 *   anything else                           -> echoed with code 0
 * Values not set yet come from the run-time folder as the program itself reads them without a
 * host: the first line of dat/<name>.dat, else of choice.gen/ or choice/<name>.choice; the LAN
 * address (ipaddress, gabipaddress) is the host's loopback address.
 *
 * Console (standard input), one line each:
 *   C: <id> <params>          sent as typed (a host command for the program)
 *   N: <text>                 sent as typed
 *   session create <type> <id> [<name>] | session delete <id>|<name> | session route <id> <line>
 *                             a C: 50902 session command (see rallavex.nativeaccess.SessionHandler)
 *   incoming <type> [<number>]  a call comes in on a new connection: COMM connection state
 *                             <id> incoming, its call (COMM call state allocated, COMM connection
 *                             callAdded), COMM connection address, COMM conference connAdded -1
 *                             <id> <type>; the program answers (answer <conf> <id>) or rejects it
 *                             (hangup <id> <cause>)
 *   any other text            sent as the notification N: <text>, e.g.
 *                             SYS button down select remote, COMM conference connAdded -1 3 h323
 * A typed "COMM conference connAdded <conf> <id> <type>" also enters that connection (incoming
 * when conf is -1), so the program can answer or reject it.
 *
 * Run: java standin.host.XcomHost [port] [run-time folder]      (defaults 4121 and .)
 * In tests: new XcomHost(folder).start(0), getPort(), notify(text), command(line), received().
 */
package standin.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;

import rallavex.constants.ConfigNames;

public class XcomHost
{
    public static final int DEFAULT_PORT = 4121;

    /** Default pause between the phases of a call set-up, in ms. */
    public static final long DEFAULT_STEP_DELAY = 500;

    private static final int KEEPALIVE_ID = 20001;
    private static final int TEXT_COMMAND_ID = 20000;
    private static final int SESSION_COMMAND_ID = 50902;

    /** Call types that carry voice only. */
    private static final String[] VOICE_TYPES = { "pots", "vtx", "voice", "isdn_phone", "sip_speakerphone" };

    private final File m_runDir;
    private ServerSocket m_serverSocket;
    private Writer m_out;
    private long m_stepDelay = DEFAULT_STEP_DELAY;

    /** Every line received from the program, in order. */
    private final List<String> m_received = new ArrayList<String>();
    /** Every line sent to the program, in order. */
    private final List<String> m_sent = new ArrayList<String>();
    /** Notifications and host commands waiting to go out; a Long is a pause in ms. */
    private final LinkedBlockingQueue<Object> m_outQueue = new LinkedBlockingQueue<Object>();

    /** Configuration values set by the program ("name index" -> value as sent). */
    private final Map<String, String> m_config = new HashMap<String, String>();
    /** Variables only a valid option or software key could change. */
    private final Set<String> m_keyVars = new HashSet<String>();

    private final Map<Integer, Connection> m_connections = new LinkedHashMap<Integer, Connection>();
    private int m_nextConnection = 1;
    private int m_nextCall = 1;
    private int m_nextChannel = 16;

    /** Microphones: index -> mute state; one table microphone. */
    private final List<String> m_micMute = new ArrayList<String>();
    private String m_farMute = "off";
    private final long m_startTime = System.currentTimeMillis();
    /** Near camera number -> "pan tilt zoom" (camera near moveto / position). */
    private final Map<String, String> m_cameraPositions = new HashMap<String, String>();
    /** Whether the web server runs (webui webserver start|stop|restart|status). */
    private boolean m_bWebServer = false;
    /** Devices attached to the system, as "type version"; none by default. */
    private final List<String> m_devices = new ArrayList<String>();

    private static final class Connection
    {
        int m_id;
        int m_conf;
        String m_type;
        String m_address = "";
        String m_ext = "";
        int m_rate;
        String m_state;
        boolean m_bIncoming;
        int m_call = -1;
        String m_callState = "";
        /** channel id -> channel type (audioRx, videoTx, ...) */
        Map<Integer, String> m_channels = new LinkedHashMap<Integer, String>();
        Map<Integer, String> m_channelStates = new HashMap<Integer, String>();
    }

    /**
     * @param runDir the program's run-time folder (default configuration values), null for the
     *               working directory
     */
    public XcomHost(File runDir)
    {
        m_runDir = (runDir == null) ? new File(".") : runDir;
        for (int i = 0; i < ConfigNames.OPTIONKEYS.length; i++)
        {
            m_keyVars.add(ConfigNames.OPTIONKEYS[i][0]);
        }
        m_keyVars.add(ConfigNames.SOFTWAREKEY);
        m_keyVars.add(ConfigNames.R2D2_PRESENT);
        m_micMute.add("off");
    }

    /**
     * Listens on loopback; port 0 picks a free port (see getPort).
     */
    public synchronized XcomHost start(int port) throws IOException
    {
        m_serverSocket = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        daemon(new Runnable()
        {
            public void run()
            {
                acceptLoop();
            }
        }, "xcom host");
        daemon(new Runnable()
        {
            public void run()
            {
                sendLoop();
            }
        }, "xcom host sender");
        System.out.println("xcom host: listening on " + m_serverSocket.getLocalSocketAddress());
        return this;
    }

    public int getPort()
    {
        return m_serverSocket.getLocalPort();
    }

    public void stop() throws IOException
    {
        m_serverSocket.close();
        synchronized (this)
        {
            if (m_out != null)
            {
                m_out.close();
                m_out = null;
            }
        }
    }

    public void setStepDelay(long ms)
    {
        m_stepDelay = ms;
    }

    /** Sends the notification "N: text". */
    public void notify(String text)
    {
        if (text.trim().length() > 0)
        {
            enqueue("N: " + encode(text));
        }
    }

    /** Sends the host command "C: line" (id and encoded parameters). */
    public void command(String line)
    {
        enqueue("C: " + line);
    }

    /** A copy of the lines received so far. */
    public List<String> received()
    {
        synchronized (m_received)
        {
            return new ArrayList<String>(m_received);
        }
    }

    /** A copy of the lines sent so far. */
    public List<String> sent()
    {
        synchronized (m_sent)
        {
            return new ArrayList<String>(m_sent);
        }
    }

    /**
     * Waits until a line starting with the prefix has been sent, at most timeoutMs.
     * @return the line, or null
     */
    public String waitForSent(String prefix, long timeoutMs) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (m_sent)
        {
            for (;;)
            {
                for (int i = 0; i < m_sent.size(); i++)
                {
                    if (m_sent.get(i).startsWith(prefix))
                    {
                        return m_sent.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                {
                    return null;
                }
                m_sent.wait(left);
            }
        }
    }

    /** The value the host holds for a configuration variable ("name" or "name index"). */
    public synchronized String getConfig(String name)
    {
        return configValue(name.indexOf(' ') < 0 ? name + " 0" : name);
    }

    /** Attaches a device ("type version"), reported on the next device max. */
    public synchronized void addDevice(String typeAndVersion)
    {
        m_devices.add(typeAndVersion);
    }

    //
    // connection to the program
    //

    private void acceptLoop()
    {
        while (!m_serverSocket.isClosed())
        {
            try
            {
                final Socket socket = m_serverSocket.accept();
                synchronized (this)
                {
                    // one program at a time: a new connection replaces the old one
                    if (m_out != null)
                    {
                        m_out.close();
                    }
                    m_out = new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1");
                }
                System.out.println("xcom host: program connected from " + socket.getRemoteSocketAddress());
                daemon(new Runnable()
                {
                    public void run()
                    {
                        readLoop(socket);
                    }
                }, "xcom host reader");
            }
            catch (IOException e)
            {
                // closed
            }
        }
    }

    private void readLoop(Socket socket)
    {
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String line;
            while ((line = in.readLine()) != null)
            {
                synchronized (m_received)
                {
                    m_received.add(line);
                }
                handleLine(line);
            }
            System.out.println("xcom host: program disconnected");
        }
        catch (IOException e)
        {
            System.out.println("xcom host: connection lost: " + e);
        }
    }

    private void handleLine(String line)
    {
        if (line.length() == 0)
        {
            return;
        }
        char kind = line.charAt(0);
        if (kind == 'X')
        {
            System.out.println("xcom host: result " + line);
            return;
        }
        int colon = line.indexOf(':');
        if ((kind != 'K' && kind != 'S' && kind != 'A') || colon != 5)
        {
            System.out.println("xcom host: unexpected line " + line);
            return;
        }
        String seq = line.substring(1, 5);
        String rest = line.substring(colon + 1).trim();
        int space = rest.indexOf(' ');
        String id = (space < 0) ? rest : rest.substring(0, space);
        String text = (space < 0) ? "" : rest.substring(space + 1).trim();
        int cmdId;
        try
        {
            cmdId = Integer.parseInt(id);
        }
        catch (NumberFormatException e)
        {
            cmdId = -1;
        }

        if (kind == 'K' || cmdId == KEEPALIVE_ID)
        {
            reply(seq, 0, "ok");
        }
        else if (kind == 'S')
        {
            List<String> after = new ArrayList<String>();
            String[] answer;
            synchronized (this)
            {
                answer = (cmdId == TEXT_COMMAND_ID) ? execute(text, after) : new String[] { "0", rest };
            }
            // the reply goes before the notifications the command causes
            reply(seq, Integer.parseInt(answer[0]), answer[1]);
            enqueueAll(after);
        }
        else
        {
            System.out.println("xcom host: async " + rest);
            if (cmdId == TEXT_COMMAND_ID)
            {
                List<String> after = new ArrayList<String>();
                synchronized (this)
                {
                    execute(text, after);
                }
                enqueueAll(after);
            }
        }
    }

    private void reply(String seq, int code, String text)
    {
        // "R<seq>: <code>: <text>": the program reads the text from two characters after the
        // second colon, so an empty text still ends in a space
        write("R" + seq + ": " + code + ": " + encode(text));
    }

    private void enqueue(Object item)
    {
        m_outQueue.add(item);
    }

    private void enqueueAll(List<String> items)
    {
        for (int i = 0; i < items.size(); i++)
        {
            String item = items.get(i);
            if (item.startsWith("pause "))
            {
                enqueue(Long.valueOf(Long.parseLong(item.substring(6)) * m_stepDelay));
            }
            else
            {
                enqueue("N: " + encode(item));
            }
        }
    }

    private void sendLoop()
    {
        for (;;)
        {
            try
            {
                Object item = m_outQueue.take();
                if (item instanceof Long)
                {
                    Thread.sleep(((Long) item).longValue());
                }
                else
                {
                    write((String) item);
                }
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    private void write(String line)
    {
        if (line.trim().length() == 0)
        {
            return;
        }
        synchronized (this)
        {
            if (m_out == null)
            {
                System.out.println("xcom host: no program connected, dropped " + line);
                return;
            }
            try
            {
                m_out.write(line + "\n");
                m_out.flush();
            }
            catch (IOException e)
            {
                System.out.println("xcom host: send failed: " + e);
                return;
            }
        }
        synchronized (m_sent)
        {
            m_sent.add(line);
            m_sent.notifyAll();
        }
    }

    /** URL-encodes only what URL decoding would change: '%' and '+'. */
    private static String encode(String text)
    {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '%')
            {
                sb.append("%25");
            }
            else if (c == '+')
            {
                sb.append("%2B");
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    //
    // commands
    //

    /**
     * Carries out a text command.
     * @param after receives the notifications the command causes ("pause N" = N step delays)
     * @return { code, reply text }
     */
    private String[] execute(String text, List<String> after)
    {
        String[] t = tokens(text);
        if (t.length == 0)
        {
            return answer(0, text);
        }
        String cmd = t[0];
        if ((cmd.equals("config") || cmd.equals("sconfig")) && t.length >= 3)
        {
            return config(t, text);
        }
        if (cmd.equals("configdelete") && t.length >= 2)
        {
            // back to the default
            m_config.remove(t[1] + " " + (t.length > 2 ? t[2] : "0"));
            return answer(0, text);
        }
        if (cmd.equals("dial") && t.length >= 3)
        {
            return dial(t, after);
        }
        if (cmd.equals("answer") && t.length >= 3)
        {
            Connection conn = m_connections.get(Integer.valueOf(atoi(t[2])));
            if (conn == null || !conn.m_bIncoming || !"incoming".equals(conn.m_state))
            {
                return answer(1, text);
            }
            conn.m_conf = atoi(t[1]);
            // the answered connection joins the conference it is answered into
            after.add("COMM conference connAdded " + conn.m_conf + " " + conn.m_id + " " + conn.m_type);
            connect(conn, after);
            return answer(0, text);
        }
        if (cmd.equals("hangup"))
        {
            return hangup(t, text, after);
        }
        if (cmd.equals("device") && t.length >= 2)
        {
            return device(t, text, after);
        }
        if (cmd.equals("camera") && t.length >= 4 && t[1].equals("near"))
        {
            // the near cameras' positions: moveto N <pan> <tilt> <zoom> sets, position N reads
            if (t[2].equals("moveto") && t.length >= 7)
            {
                m_cameraPositions.put(t[3], t[4] + " " + t[5] + " " + t[6]);
            }
            else if (t[2].equals("position"))
            {
                String position = m_cameraPositions.get(t[3]);
                return answer(0, (position == null) ? "0 0 0" : position);
            }
            return answer(0, text);
        }
        if (cmd.equals("webui") && t.length >= 3 && t[1].equals("webserver"))
        {
            // the front web server: standin.WebServer runs Debian's lighttpd on webaccessport
            boolean bOk = standin.WebServer.control(m_runDir, t[2], configValue("webaccessport 0"));
            m_bWebServer = standin.WebServer.isRunning();
            return answer(bOk ? 0 : 1, text + (m_bWebServer ? " running" : " stopped"));
        }
        if (cmd.equals("mic") && t.length >= 2)
        {
            return mic(t, text, after);
        }
        return query(t, text);
    }

    private static String[] answer(int code, String text)
    {
        return new String[] { Integer.toString(code), text };
    }

    private String[] config(String[] t, String text)
    {
        String key = t[1] + " " + t[2];
        boolean bKey = m_keyVars.contains(t[1].toLowerCase());
        String echo = t[0] + " " + key;
        if (t.length == 3)
        {
            return answer(0, echo + " " + (bKey ? "0" : configValue(key)));
        }
        // the value is everything after the index, as sent
        int pos = text.indexOf(t[2], text.indexOf(t[1]) + t[1].length()) + t[2].length();
        String value = text.substring(pos).trim();
        if (bKey)
        {
            // no option or software key is valid here
            return answer(1, echo + " 0");
        }
        m_config.put(key, value);
        return answer(0, echo + " " + value);
    }

    /** The value set for "name index", else the run-time folder's default. */
    private String configValue(String key)
    {
        String value = m_config.get(key);
        if (value != null)
        {
            return value;
        }
        // "name 0" is the file name; "name 2" is name2, as the program's own files are named
        int space = key.indexOf(' ');
        String name = key.substring(0, space);
        int index = atoi(key.substring(space + 1));
        if (index > 0)
        {
            name += index;
        }
        if (name.equals("ipaddress") || name.equals("gabipaddress"))
        {
            // the LAN address (also the one the directory shows) is the host's own
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
        value = firstLine(new File(m_runDir, "dat/" + name + ".dat"));
        if (value == null)
        {
            value = firstLine(new File(m_runDir, "choice.gen/" + name + ".choice"));
        }
        if (value == null)
        {
            value = firstLine(new File(m_runDir, "choice/" + name + ".choice"));
        }
        return (value == null) ? "" : value;
    }

    private String[] dial(String[] t, List<String> after)
    {
        // dial <kind> <conf> <speed> <type>:<number>[,<number2>][##<ext>]
        String kind = t[1];
        String conf = (t.length > 2) ? t[2] : "0";
        String echo = "dial " + kind + " " + conf;
        if (t.length < 5)
        {
            return answer(0, echo + " null");
        }
        Connection conn = new Connection();
        conn.m_conf = atoi(conf);
        conn.m_rate = atoi(t[3]);
        if (conn.m_rate <= 0)
        {
            conn.m_rate = 384;
        }
        String addr = t[4];
        int typeEnd = addr.indexOf(':');
        conn.m_type = (typeEnd < 0) ? addr : addr.substring(0, typeEnd);
        String number = (typeEnd < 0) ? "" : addr.substring(typeEnd + 1);
        int ext = number.indexOf("##");
        if (ext >= 0)
        {
            conn.m_ext = number.substring(ext + 2);
            number = number.substring(0, ext);
        }
        int second = number.indexOf(',');
        conn.m_address = (second < 0) ? number : number.substring(0, second);
        if (conn.m_type.length() == 0 || (conn.m_address.length() == 0 && !conn.m_type.equals("loopback")))
        {
            return answer(0, echo + " null");
        }
        conn.m_id = m_nextConnection++;
        conn.m_state = "connecting";
        m_connections.put(Integer.valueOf(conn.m_id), conn);

        after.add("COMM conference connAdded " + conn.m_conf + " " + conn.m_id + " " + conn.m_type);
        conn.m_call = m_nextCall++;
        after.add("COMM call state " + conn.m_call + " allocated");
        after.add("COMM connection callAdded " + conn.m_id + " " + conn.m_call + " " + conn.m_type);
        after.add("COMM call state " + conn.m_call + " offHook");
        after.add("COMM connection state " + conn.m_id + " connecting");
        after.add("COMM call state " + conn.m_call + " dialing");
        after.add("COMM call address " + conn.m_call + " \"\" \"" + conn.m_address + "\" \"" + conn.m_ext + "\"");
        after.add("pause 1");
        after.add("COMM call state " + conn.m_call + " ringingOut");
        after.add("pause 1");
        connect(conn, after);
        return answer(0, echo + " " + conn.m_id);
    }

    /** The notifications of a connection becoming connected, with its channels. */
    private void connect(Connection conn, List<String> after)
    {
        if (conn.m_call < 0)
        {
            conn.m_call = m_nextCall++;
            after.add("COMM call state " + conn.m_call + " allocated");
            after.add("COMM connection callAdded " + conn.m_id + " " + conn.m_call + " " + conn.m_type);
        }
        conn.m_state = "connected";
        conn.m_callState = "connected";
        after.add("COMM call state " + conn.m_call + " connected");
        after.add("COMM connection rate " + conn.m_id + " " + conn.m_rate);
        after.add("COMM connection state " + conn.m_id + " connected");
        String[] types = isVoice(conn.m_type)
            ? new String[] { "audioRx", "audioTx" }
            : new String[] { "audioRx", "audioTx", "videoRx", "videoTx", "feccRx", "feccTx" };
        for (int i = 0; i < types.length; i++)
        {
            int chan = m_nextChannel++;
            conn.m_channels.put(Integer.valueOf(chan), types[i]);
            conn.m_channelStates.put(Integer.valueOf(chan), "opened");
            after.add("COMM connection commChanAdded " + conn.m_id + " " + chan + " " + types[i] + " \"\" \"\"");
            after.add("COMM commChannel state " + chan + " opening " + stream(chan, types[i]) + " " + algorithm(types[i]));
            after.add("COMM commChannel state " + chan + " opened " + stream(chan, types[i]) + " " + algorithm(types[i]));
        }
    }

    private String[] hangup(String[] t, String text, List<String> after)
    {
        String cause = (t.length > 2) ? t[2] : "16";
        List<Connection> ended = new ArrayList<Connection>();
        if (t.length > 1)
        {
            Connection conn = m_connections.get(Integer.valueOf(atoi(t[1])));
            if (conn == null)
            {
                return answer(1, text);
            }
            ended.add(conn);
        }
        else
        {
            ended.addAll(m_connections.values());
        }
        for (int i = 0; i < ended.size(); i++)
        {
            Connection conn = ended.get(i);
            for (Iterator<Map.Entry<Integer, String>> it = conn.m_channels.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry<Integer, String> e = it.next();
                int chan = e.getKey().intValue();
                after.add("COMM commChannel state " + chan + " closing " + stream(chan, e.getValue()) + " " + algorithm(e.getValue()));
                after.add("COMM commChannel state " + chan + " closed " + stream(chan, e.getValue()) + " " + algorithm(e.getValue()));
                after.add("COMM connection commChanDeleted " + conn.m_id + " " + chan);
            }
            if (conn.m_call >= 0)
            {
                after.add("COMM call state " + conn.m_call + " disconnecting");
            }
            after.add("COMM connection state " + conn.m_id + " disconnecting");
            if (conn.m_call >= 0)
            {
                after.add("COMM call state " + conn.m_call + " disconnected " + cause);
                after.add("COMM connection callDeleted " + conn.m_id + " " + conn.m_call);
            }
            after.add("COMM connection state " + conn.m_id + " disconnected " + cause);
            after.add("COMM conference connDeleted " + conn.m_conf + " " + conn.m_id);
            m_connections.remove(Integer.valueOf(conn.m_id));
        }
        return answer(0, text);
    }

    private String[] device(String[] t, String text, List<String> after)
    {
        if (t[1].equals("max"))
        {
            after.add("SYS device max " + m_devices.size());
            return answer(0, "device max " + m_devices.size());
        }
        if (t[1].equals("info") && t.length > 2)
        {
            int index = atoi(t[2]);
            if (index < 0 || index >= m_devices.size())
            {
                return answer(1, text);
            }
            String info = "device info " + index + " " + m_devices.get(index);
            after.add("SYS " + info);
            return answer(0, info);
        }
        return answer(0, text);
    }

    private String[] mic(String[] t, String text, List<String> after)
    {
        // mic near|far mute <id> on|off, mic max, mic info N
        if (t[1].equals("max"))
        {
            return answer(0, "mic max 0 " + m_micMute.size());
        }
        if (t[1].equals("info") && t.length > 2)
        {
            int index = atoi(t[2]);
            if (index < 0 || index >= m_micMute.size())
            {
                return answer(1, text);
            }
            return answer(0, "mic info " + index + " " + index + " " + m_micMute.get(index) + " table 1.0 attached none");
        }
        if (t.length >= 5 && t[2].equals("mute") && (t[4].equals("on") || t[4].equals("off")))
        {
            if (t[1].equals("far"))
            {
                m_farMute = t[4];
            }
            else
            {
                for (int i = 0; i < m_micMute.size(); i++)
                {
                    m_micMute.set(i, t[4]);
                }
            }
            after.add("AUD mic " + t[1] + " mute " + t[3] + " " + t[4]);
        }
        return answer(0, text);
    }

    /** Status queries answered from the state; anything else is echoed. */
    private String[] query(String[] t, String text)
    {
        String self = InetAddress.getLoopbackAddress().getHostAddress();
        String q = (t.length >= 2) ? t[0] + " " + t[1] : t[0];
        if (q.equals("nic max"))
        {
            return answer(0, "nic max 0 1");
        }
        if (q.equals("nic info") && t.length > 2)
        {
            if (atoi(t[2]) != 0)
            {
                return answer(1, text);
            }
            // the IP line: id, type, state, slot, lines
            return answer(0, "nic info 0 0 h323 up 0 0");
        }
        if (q.equals("lan info"))
        {
            return answer(0, "lan info 0 " + self + " up");
        }
        if (q.equals("loudspeaker info"))
        {
            return answer(0, "loudspeaker info 0 0 50 " + volume());
        }
        if (q.equals("syslog info"))
        {
            return answer(0, "syslog 0 ok 0");
        }
        if (text.equals("date server info"))
        {
            String server = configValue("timeserver 0");
            boolean bOff = server.length() == 0 || server.equalsIgnoreCase("Off");
            return answer(0, "date server " + (bOff ? "off" : "auto") + " down \"\"");
        }
        if (q.equals("gatekeeper info") || q.equals("registrarserver info"))
        {
            String id = (t.length > 2) ? t[2] : "0";
            return answer(0, q + " " + id + " " + id + " unregistered \"\"");
        }
        if (q.equals("system info"))
        {
            return answer(0, "system info up " + (System.currentTimeMillis() - m_startTime) / 1000);
        }
        if ((t[0].equals("videoinput") || t[0].equals("videooutput")) && t.length == 3 && t[2].equals("query"))
        {
            // the main camera (cam1) and the first monitor (mon1) are attached, nothing else;
            // signal type, width, height, rate (and field for an input)
            if (t[1].equals("cam1"))
            {
                return answer(0, "attached Composite 704 480 30 interlaced");
            }
            if (t[1].equals("mon1"))
            {
                return answer(0, "attached Composite 704 480 60");
            }
            return answer(0, "detached");
        }
        if (text.equals("getencryptionstatus"))
        {
            return answer(0, "True");
        }
        if (q.equals("connection info") && t.length > 2)
        {
            Connection c = m_connections.get(Integer.valueOf(atoi(t[2])));
            if (c == null)
            {
                return answer(1, text);
            }
            String dst = "\"" + c.m_address + "\"";
            return answer(0, text + " " + c.m_id + " " + c.m_type + " " + c.m_state + " " + c.m_rate + " " + c.m_rate + " "
                + (c.m_call >= 0 ? 1 : 0) + " " + self + " " + dst + " \"\" \"\" off none off 0");
        }
        if (q.equals("call info") && t.length > 2)
        {
            Connection c = byCall(atoi(t[2]));
            if (c == null)
            {
                return answer(1, text);
            }
            return answer(0, text + " " + c.m_call + " " + c.m_type + " " + c.m_callState + " " + c.m_rate + " " + self
                + " \"" + c.m_address + "\" 0 \"\" 0 \"\"");
        }
        if (q.equals("commChannel info") && t.length > 2)
        {
            Integer chan = Integer.valueOf(atoi(t[2]));
            for (Iterator<Connection> it = m_connections.values().iterator(); it.hasNext();)
            {
                Connection c = it.next();
                String type = c.m_channels.get(chan);
                if (type != null)
                {
                    int rate = type.startsWith("audio") ? 64 : type.startsWith("fecc") ? 0 : c.m_rate - 64;
                    String format = type.startsWith("video") ? "CIF" : "\"\"";
                    String frameRate = type.startsWith("video") ? "30" : "0";
                    return answer(0, text + " " + chan + " " + type + " " + c.m_channelStates.get(chan) + " " + algorithm(type)
                        + " " + format + " \"\" " + rate + " " + rate + " " + frameRate + " 0 none 0 0 0 0 \"\" \"\" off 0");
                }
            }
            return answer(1, text);
        }
        return answer(0, text);
    }

    private String volume()
    {
        String value = configValue("volume 0");
        return (value.length() == 0) ? "25" : value;
    }

    private Connection byCall(int call)
    {
        for (Iterator<Connection> it = m_connections.values().iterator(); it.hasNext();)
        {
            Connection c = it.next();
            if (c.m_call == call)
            {
                return c;
            }
        }
        return null;
    }

    private static boolean isVoice(String type)
    {
        for (int i = 0; i < VOICE_TYPES.length; i++)
        {
            if (VOICE_TYPES[i].equalsIgnoreCase(type))
            {
                return true;
            }
        }
        return false;
    }

    private static String algorithm(String channelType)
    {
        if (channelType.startsWith("audio"))
        {
            return "G.722.1";
        }
        if (channelType.startsWith("video"))
        {
            return "H.263";
        }
        return "H.224";
    }

    /** Video channels carry a stream; the others none (-1). */
    private static int stream(int chan, String channelType)
    {
        return channelType.startsWith("video") ? 2000 + chan : -1;
    }

    /** Blank-separated tokens; a quoted token keeps its blanks and its quotes. */
    private static String[] tokens(String text)
    {
        List<String> list = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(text, " ");
        while (st.hasMoreTokens())
        {
            String tok = st.nextToken();
            if (tok.startsWith("\"") && (tok.length() == 1 || !tok.endsWith("\"")))
            {
                while (st.hasMoreTokens())
                {
                    tok += " " + st.nextToken();
                    if (tok.endsWith("\""))
                    {
                        break;
                    }
                }
            }
            list.add(tok);
        }
        return list.toArray(new String[list.size()]);
    }

    private static int atoi(String s)
    {
        try
        {
            return Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    private static String firstLine(File file)
    {
        if (!file.isFile())
        {
            return null;
        }
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "ISO-8859-1"));
            try
            {
                String line = reader.readLine();
                return (line == null) ? "" : line;
            }
            finally
            {
                reader.close();
            }
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static void daemon(Runnable r, String name)
    {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        thread.start();
    }

    //
    // console
    //

    /**
     * What a line typed on the console sends (see the file's header).
     */
    public void console(String line)
    {
        line = line.trim();
        if (line.length() == 0)
        {
            return;
        }
        if (line.startsWith("C: ") || line.startsWith("N: "))
        {
            enqueue(line);
            if (line.startsWith("N: "))
            {
                noteTyped(line.substring(3));
            }
            return;
        }
        if (line.startsWith("incoming "))
        {
            enqueueAll(incoming(tokens(line)));
            return;
        }
        if (line.startsWith("session "))
        {
            String session = sessionCommand(line);
            if (session != null)
            {
                command(session);
                return;
            }
        }
        notify(line);
        noteTyped(line);
    }

    /**
     * "incoming <type> [<number>]": a new connection calls in; the notifications the program takes
     * for it (state incoming, its call, its address, then connAdded on conference -1).
     */
    private synchronized List<String> incoming(String[] t)
    {
        List<String> notes = new ArrayList<String>();
        Connection conn = new Connection();
        conn.m_id = m_nextConnection++;
        conn.m_conf = -1;
        conn.m_type = (t.length > 1) ? t[1] : "h323";
        conn.m_address = (t.length > 2) ? t[2] : "";
        conn.m_rate = 384;
        conn.m_bIncoming = true;
        conn.m_state = "incoming";
        m_connections.put(Integer.valueOf(conn.m_id), conn);
        notes.add("COMM connection state " + conn.m_id + " incoming");
        // the call that rings: its type decides the ring tone and the popup's call type
        conn.m_call = m_nextCall++;
        notes.add("COMM call state " + conn.m_call + " allocated");
        notes.add("COMM connection callAdded " + conn.m_id + " " + conn.m_call + " " + conn.m_type);
        if (conn.m_address.length() > 0)
        {
            // for an incoming connection the program takes the second address as the far one
            notes.add("COMM connection address " + conn.m_id + " \"\" \"" + conn.m_address + "\"");
        }
        notes.add("COMM conference connAdded -1 " + conn.m_id + " " + conn.m_type);
        return notes;
    }

    /** A typed connAdded enters the connection so that answer and hangup find it. */
    private synchronized void noteTyped(String text)
    {
        String[] t = tokens(text);
        if (t.length >= 6 && t[0].equals("COMM") && t[1].equals("conference") && t[2].equals("connAdded"))
        {
            Connection conn = new Connection();
            conn.m_conf = atoi(t[3]);
            conn.m_id = atoi(t[4]);
            conn.m_type = t[5];
            conn.m_rate = 384;
            conn.m_bIncoming = conn.m_conf < 0;
            conn.m_state = conn.m_bIncoming ? "incoming" : "connecting";
            m_connections.put(Integer.valueOf(conn.m_id), conn);
            m_nextConnection = Math.max(m_nextConnection, conn.m_id + 1);
        }
    }

    /**
     * "session create <type> <id> [<name>]", "session delete <id>|<name>", "session route <id>
     * <line>" as the parameters of command 50902; null when the line is none of these.
     */
    static String sessionCommand(String line)
    {
        String[] t = tokens(line);
        if (t.length >= 4 && t[1].equals("create"))
        {
            return SESSION_COMMAND_ID + " i:1 s:" + urlEncode(t[2]) + " i:" + atoi(t[3]) + (t.length > 4 ? " s:" + urlEncode(t[4]) : "");
        }
        if (t.length == 3 && t[1].equals("delete"))
        {
            return SESSION_COMMAND_ID + " i:2 " + (atoi(t[2]) >= 0 ? "i:" + t[2] : "s:" + urlEncode(t[2]));
        }
        if (t.length >= 4 && t[1].equals("route"))
        {
            int start = line.indexOf(t[2], line.indexOf("route") + 5) + t[2].length();
            return SESSION_COMMAND_ID + " i:3 i:" + atoi(t[2]) + " s:" + urlEncode(line.substring(start).trim());
        }
        return null;
    }

    private static String urlEncode(String s)
    {
        // the program decodes with the platform charset (URLDecoder.decode(String))
        return URLEncoder.encode(s);
    }

    public static void main(String[] args) throws IOException
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File runDir = (args.length > 1) ? new File(args[1]) : null;
        XcomHost host = new XcomHost(runDir).start(port);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null)
        {
            host.console(line);
        }
        // no console (e.g. run in the background): keep serving
        for (;;)
        {
            try
            {
                Thread.sleep(Long.MAX_VALUE);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
