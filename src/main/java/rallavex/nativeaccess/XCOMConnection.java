package rallavex.nativeaccess;

import com.rallavex.system.SystemInformation;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.message.DispatchDefaultData;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

//
// CLASS: XCOMConnection
//
public class XCOMConnection
{
    //
    // private 'constants'
    //
    private static final boolean  DEBUG_OUTPUT = false;

    /**
     * Shared by every connection; gates the "send:" and "recv:" trace lines.
     */
    private static boolean  ms_messageTrace = false;

    //
    // private data members
    //
    private
    Socket  m_socket;

    private
    OutputStreamWriter  m_out;

    private
    BufferedReader  m_in;

    private
    ReaderThread  m_readerThread;

    private
    KeepAliveThread  m_keepaliveThread;

    private
    APICommandDispatcher  m_dispatcherThread;

    /**
     * Always within 0x1000..0xFFFF, so every sequence number is exactly four hex digits, which the
     * reply parser reads from fixed columns.
     */
    private
    int  m_seq = 0x1000;


    /**
     * Pending sync requests. The reader thread matches replies to them by sequence number and
     * removes them.
     */
    private
    PVector  m_responseQueue = new PVector();

    /**
     * The reader thread adds to this queue and the dispatcher thread takes from it. The queue
     * object itself is the monitor used for wait/notify.
     */
    private
    PVector  m_apiCommandQueue = new PVector();

    /**
     * Limits sync-timeout stack dumps to one per 60 seconds.
     */
    private
    long  m_nLastStackDump = 0;

    //
    // public static methods
    //
    public static
    void enableMessageTrace( boolean  enable )
    {
        Trace.traceInfo( "XCOMConnection: UI message trace enable: " + enable );
        ms_messageTrace = enable;
    }

    //
    // private classes
    //

    private static
    class ReaderThread extends Thread
    {
        public ReaderThread(XCOMConnection owner, XCOMConnection conn)
        {
            super();
            this.owner = owner;
            this.conn = conn;

            // try to name the thread so we can identify it in thread dumps
            setName( "xcom" );
        }

        public void run()
        {
            conn.run();
        }

        private XCOMConnection  conn;
        private final XCOMConnection owner;
    }

    //
    // class KeepAliveThread
    //
    private static
    class KeepAliveThread extends Thread
    {
        public KeepAliveThread(XCOMConnection owner, XCOMConnection conn)
        {
            super();
            this.owner = owner;
            this.conn = conn;

            // try to name the thread so we can identify it in thread dumps
            setName( "xcka" );
        }

        /**
         * One pass every 20 s. A keep-alive goes out while nRetry > 15, and only a good reply
         * resets nRetry to 25. Ten failed passes (200 s) stop the keep-alives. Fifteen more passes
         * (500 s in all) bring nRetry to 0, which runs "reboot" and ends the thread.
         */
        public void run()
        {
            String szCommand = new String("K");
            CmdResult  resultObj = new CmdResult();
            int  nDoPrint = 0;

            int  nRetval = 1;
            int  nRetry = 25;

            buildalivefailvector:
            for (;;)
            {
                if (nRetry > 15)
                {
                    // Command 20001 is sent with the K prefix and is not echoed. Because resultObj
                    // is non-null, this call waits for the reply.
                    nRetval = owner.sendMessage(NativeAccess.NC_KEEPALIVE_STR,null,resultObj);
                }
                else
                if (nRetry > 0)
                {
                    // This is logged on every pass while nRetry is 15..1, and no message is sent
                    // during that time.
                    Trace.traceDebug( this, "no reply in 200 seconds, halting keep alives so avc will reboot" );
                }
                else
                if (nRetry <= 0)
                {
                    Trace.traceDebug( this, "no reply in 500 seconds, exiting" );
                    try
                    {
                        Runtime.getRuntime().exec("reboot");
                    }
                    catch( java.io.IOException  exc )
                    {
                        Trace.traceDebug( this, "ERROR! reboot failed" );
                    }
                    // The loop ends here whether or not the exec succeeded.
                    break buildalivefailvector;
                }

                // Only a 0 return, a 0 result code and a non-null result count as alive. A null
                // result is what sendMessage leaves after a sync timeout.
                if (nRetval == 0 && resultObj.resultCode() == 0)
                {
                    if (resultObj.result() != null)
                    {
                        nRetry = 25;
                    }
                    else
                    {
                        nRetval = 1;
                    }
                }
                else
                {
                    nRetval = 1;
                }

                // The counter runs 0..360, so the alive line is logged once every 361 passes
                // (about 2 hours at 20 s per pass).
                if (nDoPrint == 360)
                {
                    Trace.traceDebug( this, "avc is alive" );
                    nDoPrint = 0;
                }
                else
                {
                    nDoPrint++;
                }

                BigBadMama.sleep(20000);
                nRetry--;
            }
        }

        private XCOMConnection  owner;
        private XCOMConnection  conn;
    }

    //
    // class APICommandDispatcher
    //
    private static
    class APICommandDispatcher extends Thread
    {
        public APICommandDispatcher( XCOMConnection owner, XCOMConnection conn )
        {
            super();
            this.owner = owner;
            this.conn  = conn;

            // try to name the thread so we can identify it in thread dumps
            setName( "xcom-api" );
        }

        public void run()
        {
            conn.dispatchAPICommands();
        }

        private XCOMConnection  owner;
        private XCOMConnection  conn;
    } // end of class APICommandDispatcher

    //
    // class Response
    //
    private
    class Response
    {
        /**
         * Pairs an outstanding sequence number with the CmdResult its sender waits on.
         */
        public Response(int seq, CmdResult result)
        {
            super();
            m_seq = seq;
            m_result = result;
        }
        public int  m_seq;
        public CmdResult  m_result;
    } // end of class Response


    //
    // private methods
    //
    private void send(String msg, boolean bEchoCmd)
    {
        // strip out any leading/trailing whitespace chars
        msg = msg.trim();
        // if there's more than one line in the msg, they can cause problems during parsing
        // so, convert them to spaces (for readability)
        msg = msg.replace('\n',' ');

        // Locking on the writer keeps whole lines from the reader, keep-alive, dispatcher and
        // caller threads from interleaving.
        synchronized (m_out)
        {
            Trace.traceDebug( ms_messageTrace && bEchoCmd, this, "send: " + msg );
            try
            {
                // The single trailing newline ends the command. Embedded newlines were turned into
                // spaces above, so the peer sees exactly one line.
                m_out.write(msg + "\n");
                m_out.flush();
            }
            catch(IOException e)
            {
                Trace.traceCritical( this, e.toString() + "(avc terminated). UI exiting" );
                SystemInformation.dumpThreadStackInfo();

                // Any write failure ends the whole process with status 1.
                System.exit(1);
            }
        }
    }

    private void send(String msg)
    {
        send( msg, true );
    }

    private
    String encodeData(String str)
    {
        // The one-argument encode uses the platform default charset.
        return URLEncoder.encode(str);
    }

    private
    void run()
    {
        try
        {
            String  line;
            // readLine returns null at end of stream. The loop then ends quietly and only this
            // thread stops. Exceptions instead exit the process below.
            while((line = m_in.readLine()) != null)
            {
                // Every line must be non-empty. An empty line makes charAt(0) throw, which reaches
                // the outer catch and exits.
                Trace.traceDebug( ms_messageTrace, this, "recv: " + line );
                long  nStart = System.currentTimeMillis();

                // possible problem:  Dispatch notifications from avc AND allow "sync" command responses
                // to opens in the same single thread.  This would essentially mean that no sync
                // commands could be called from within a notification handler...
                if (line.charAt(0) == 'N')
                {
                    // The first three characters are the line header and are not passed on.
                    String  msg = DispatchDefaultData.decodeData(line.substring(3));

                    // don't do anything clever and user-expected, just send the data here
                    // due to the variability of the data and return results, the app should
                    // know what it's doing and send around ints to objects themselves
                    NativeAccess.System_Notification( NativeAccess.NC_NOTIFY_STR, new Object[] { msg.getBytes() });
                }
                else
                if (line.charAt(0) == 'C')
                {
                    try
                    {
                        // Commands are parsed here but run on the dispatcher thread. A handler
                        // that makes a sync call therefore does not block the thread that has to
                        // read its reply.
                        DispatchDefaultData  dispData = new DispatchDefaultData(line.substring(3));

                        synchronized( m_apiCommandQueue )
                        {
                            m_apiCommandQueue.add( dispData );
                            // Wakes the dispatcher, which waits on this same queue.
                            m_apiCommandQueue.notifyAll();
                        }
                    }
                    catch( InstantiationException  e )
                    {
                        // A command that fails to parse is logged and dropped, and no X reply is
                        // sent for it.
                        Trace.traceError( this, e.getMessage() );
                    }
                }
                else
                if (line.charAt(0) == 'R')
                {
                    // format is:  "^R(0000): 0 : <return value(s)>$"

                    try
                    {
                        // Example: "R1a2f: 0: ok" gives seq 0x1a2f (6703), err 0 and msg "ok". A
                        // line that is too short or lacks the second ':' throws an index
                        // exception, not NumberFormatException, and so exits the process.
                        int  seq = Integer.parseInt( line.substring( 1, 5 ), 16 );
                        int  err = Integer.parseInt( line.substring( 7, line.indexOf( ':', 7 ) ) );
                        String  msg = DispatchDefaultData.decodeData( line.substring( line.indexOf( ':', 7 )+2 ) );

                        // A reply whose sequence number is no longer queued (for example after a
                        // sync timeout) is silently dropped.
                        Enumeration  e = m_responseQueue.elements();
                        while( e.hasMoreElements() )
                        {
                            Response  r = (Response) e.nextElement();
                            if (null == r)
                                continue;


                            // make sure to send back the whole string in case somebody gets
                            // really clever and expects to convert to different data type
                            if (r.m_seq == seq)
                            {
                                // wake up somebody's "sync" instance here...
                                r.m_result.setResult( err, new Object[] { msg.getBytes() });

                                // dequeue after we handle the response
                                m_responseQueue.removeElement( r );

                                // Sequence numbers are unique among pending requests. Stopping
                                // here also avoids continuing the enumeration after removeElement.
                                break;
                            }
                        }
                    }
                    catch(NumberFormatException e)
                    {
                        Trace.traceError( this, "NOT EXPECTED FORMAT from system: msg = <" + line + ">" );
                        Trace.traceError( this, "exception processing response: " + e.toString() );
                    }
                }
                else
                {
                    Trace.traceError( this, "unexpected server response: " + line );
                }

                // N lines are dispatched inline on this thread, so a slow notification handler
                // delays every sync reply behind it.
                Trace.traceWarning( System.currentTimeMillis() - nStart > 10000, this,
                    "dispatch of " + line + " took > 10sec" );
            }

            // if we get here, socket has been closed
        }
        catch(Exception e)
        {
            // Any exception on this thread, including one thrown by a notification handler, ends
            // the process.
            Trace.traceCritical( this, e.toString() + "(avc terminated). UI exiting" );
            SystemInformation.dumpThreadStackInfo();

            // AVC must have goneaway
            System.exit(1);
        }
        // Reached only at end of stream.
        return;   // terminate readerthread
    }

    //
    // public methods
    //
    public XCOMConnection( NativeAccess  nativeAccess, String serverAddr, int port )
    {
        // The reader must be running before the keep-alive starts, because keep-alives are sync
        // calls whose replies only the reader delivers.
        try
        {
            m_socket = new Socket( serverAddr, port );

            Trace.traceDebug( this, "XCOMConnection created - socket: " + m_socket );

            // stream wrappers
            m_out = new OutputStreamWriter(new BufferedOutputStream(m_socket.getOutputStream()));
            m_in = new BufferedReader(new InputStreamReader(m_socket.getInputStream()));

            m_readerThread = new ReaderThread( this, this );
            m_readerThread.start();

            // check to see if watchdog is disabled
            PVector  vecContents = FileAccess.getInstance().readTextFile( SystemPath.getPath("watchdog_disable.dat") );

            // A null result from readTextFile starts the keep-alive thread. Any readable content
            // disables it.
            if (vecContents == null)
            {
                Trace.traceDebug( this, "XCOMConnection: starting KeepAliveThread" );
                m_keepaliveThread = new KeepAliveThread( this, this );
                m_keepaliveThread.start();
            }
            else
            {
                Trace.traceDebug( this, "XCOMConnection: KeepAliveThread disabled via .dat file" );
            }

            m_dispatcherThread = new APICommandDispatcher( this, this );
            m_dispatcherThread.start();
        }
        catch(Exception e)
        {
            // Any failure here exits with status 1, even if some threads were already started.
            Trace.traceCritical( this, e.toString() + "(could not connect to main app). Terminating UI..." );
            System.exit(1);
        }
    }


    /**
     * Connects to localhost on port 4121.
     */
    public XCOMConnection( NativeAccess  nativeAccess )
    {
        // by default, connect to standard port on localhost
        this( nativeAccess, "localhost", 4121);
    }

    //
    // public accessors
    //
    public
    int sendMessage( int  cmdID, Object[]  parms, CmdResult  results )
    {
        // Returns 0 once the command is sent, and for sync calls once the wait ends, even on
        // timeout. A null results.result() marks a timeout. Returns 1 only if an exception is
        // thrown inside the try.
        String  CONFIG_COMMAND = "config";
        String  SHELL_COMMAND = "sh_";
        boolean  bEchoCmd = true;

        String cmd = "";
        String pstr = "";

        // only the first parm is used, as a string
        if (parms != null)
        {
            // parms[0] must be a byte[]. Any other type throws out of this method, because this
            // cast is outside the try.
            pstr = new String((byte[])parms[0]);
        }
        int seq;
        synchronized (this)
        {
            seq = m_seq++;
            if (m_seq >= 0x10000)
            {
                m_seq = 0x1000;
            }
        }

        String h = Integer.toHexString(seq);
        // Since seq is at least 0x1000, toHexString already yields four digits and the pad is
        // empty. For example, 0x1000 gives "000".substring(0,0) + "1000" = "1000".
        h = new String("000").substring(0,4-h.length()) + h;

        // note the start of the command (K=keepalive, A=async, S=sync)
        if (cmdID == NativeAccess.NC_KEEPALIVE_STR)
        {
            cmd = "K" + h + ":";
            bEchoCmd = false;
        }
        else
        if (results != null)
        {
            cmd = "S" + h + ":";

            // A sync call made on the reader thread would wait for a reply that only that same
            // thread can read.
            if (Thread.currentThread() == m_readerThread)
            {
                Trace.traceError( "Deadlock is about to happen..." );
                Thread.dumpStack();
            }
        }
        else
        {
            cmd = "A" + h + ":";
        }

        // insert command ID here
        cmd += " " + Integer.toString( cmdID );

        // add parameter (for now, only a string)
        if (pstr != "")
        {
            // Example: sync command 42 with parameter "foo" and seq 0x1a2f sends "S1a2f: 42 foo".
            cmd += " " + pstr;
        }

        // The second test also matches "config" after any one leading character. These commands
        // are not echoed.
        if (pstr.startsWith( CONFIG_COMMAND ) || pstr.startsWith( CONFIG_COMMAND, 1 ) || pstr.startsWith( SHELL_COMMAND ))
        {
            bEchoCmd = false;
        }

        try
        {
            if (results != null)
            {
                // The Response is queued before sending, so a reply that arrives at once still
                // finds its entry.
                Response  response = new Response(seq, results);
                m_responseQueue.addElement( response );
                send(cmd, bEchoCmd);

                // we need to wait up to the command timeout period
                // wait for the reply if we are sync
                results.Wait();

                // test for timeout
                if (results.result() == null)
                {
                    Trace.traceError( this, "sync timeout on " + cmd );
                    // Dequeued on timeout, so a late reply finds no entry and is ignored.
                    m_responseQueue.removeElement( response );

                    if (( System.currentTimeMillis() - m_nLastStackDump)  > 60000)
                    {
                        Thread.dumpStack();
                        m_nLastStackDump = System.currentTimeMillis();
                    }
                }
            }
            else
            {
                // don't wait, just send the request
                send(cmd);
            }
        }
        catch(Exception e)
        {
            return 1;
        }

        return 0;
    } // end of public method: sendMessage

    public
    void  dispatchAPICommands()
    {
        // wait for API commands to request
        for(;;)
        {
            synchronized( m_apiCommandQueue )
            {
                try
                {
                    // The size is checked under the lock, so a command queued before this thread
                    // starts waiting is not missed.
                    if (m_apiCommandQueue.size() <= 0)
                    {
                        // An interrupt simply falls through to the dispatch loop, which re-checks
                        // the size.
                        m_apiCommandQueue.wait();
                    }
                }
                catch( InterruptedException  e )
                {
                    // ok for this to happen...
                }
            }

            // dequeue and dispatch each command in the queue
            while (m_apiCommandQueue.size() > 0)
            {
                // Commands are handled first in, first out.
                DispatchDefaultData  apiCmd = (DispatchDefaultData) m_apiCommandQueue.firstElement();
                m_apiCommandQueue.removeElementAt( 0 );

                try
                {
                    CommandHandler  ch = NativeAccess.System_Notification( apiCmd.m_nID, apiCmd.m_parameters );

                    if (ch != null)
                    {
                        // Results are read before ReleaseResults is called. results[0] must be a
                        // byte[].
                        Object[]  results = ch.GetResults();
                        ch.ReleaseResults();

                        // a string result is expected
                        String  rstr = new String( (byte[])results[0] );
                        rstr = rstr.trim();

                        // Replies carry no sequence number. One X line is sent per command, in
                        // queue order.
                        send( "X: " + rstr );
                    }
                    else
                    {
                        send( "X: NCF" );
                    }
                }
                catch( Throwable  e )
                {
                    // Catching Throwable keeps the dispatcher alive after a bad command. An NCF X
                    // reply is sent for that command so later replies stay in order.
                    Trace.traceError( this, "API command dispatcher exception:" + e.toString() );
                    e.printStackTrace();
                    send( "X: NCF" );
                }
            } // end of while(more commands to dispatch)
        } // end of for(infinite)
    } // end of public method: dispatchAPICommands

} // end of class: XCOMConnection
