/*
 * Runs a single FastCGI server: startServing accepts connections in a loop on the calling thread
 * and hands each request to a queue drained by FCGIWorker threads. The worker threads start on the
 * first accepted request, after the listener's onServerInit has run, and reuse one queue from then
 * on. A repeating 20-second ThreadTimer subscription deletes temporary files registered through
 * deleteFile. stopServing clears the run flag and closes the listening socket so the blocked
 * accept returns and the loop ends.
 */
package rallavex.web;

import java.io.File;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Enumeration;

import org.bumblescript.jfast.JFast;
import org.bumblescript.jfast.JFastRequest;

import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

public final class FastCGIManager implements ITimerListener
{
    protected static final boolean DEBUG_OUTPUT = true;

    private static FastCGIManager ms_instance = null;

    private PVector m_vecQueue = null;
    private boolean m_bKeepRunning = true;
    private ServerSocket m_serverSocket = null;

    /**
     * Holds ThreadTimer.INVALID_ID whenever the file-deletion timer is not subscribed.
     */
    private int m_timerDeleteFiles = ThreadTimer.INVALID_ID;
    /**
     * Keyed by file path, so registering the same path again replaces the earlier entry and
     * restarts its waiting time.
     */
    private PHashtable m_hashDeleteFiles = new PHashtable();
    private final int DELETEFILES_TIMER_TIMEOUT = 20*1000; // 20 seconds
    
    /**
     * True while the accept loop is running, from just before the first accept until shutdown.
     */
    private boolean m_bIsReady = false;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FastCGIManager getInstance()
    {
        if (null == ms_instance)
        {
            ms_instance = new FastCGIManager();
        }

        return ms_instance;
    }

    public void deleteFile(FileToDelete fileDelete)
    {
        m_hashDeleteFiles.put(fileDelete.getFile(), fileDelete);
    }
    
    public boolean isReady()
    {
    	return m_bIsReady;
    }

    /**
     * Returns the existing queue if workers were already started, so a second call starts no new
     * threads. onServerInit runs before any worker starts, so authentication is set up before the
     * first request is served. Threads are named fcgi/0, fcgi/1 and so on.
     */
    private PVector startWorkers(int nThreads, IFCGIListener listener)
    {
        if (nThreads <= 0)
        {
            return null;
        }

        if (null != ms_instance.m_vecQueue)
        {
            return ms_instance.m_vecQueue;
        }

        if (null != listener)
        {
            listener.onServerInit();
        }

        PVector vecQueue = new PVector(10);
        Thread worker = null;
        for (int i=0; i<nThreads; ++i)
        {
            worker = new Thread(new FCGIWorker(vecQueue, listener),
                                                "fcgi/" + i);
            worker.start();
        }

        ms_instance.m_vecQueue = vecQueue;

        return vecQueue;
    }

    public void postRequest(JFastRequest objRequest)
    {
        if (null == objRequest || null == m_vecQueue)
        {
            return;
        }

        // The request is added first and notifyAll is then called under the queue's monitor, which
        // wakes the workers blocked in wait.
        m_vecQueue.add(objRequest);

        // Wake up threads
        synchronized (m_vecQueue)
        {
            m_vecQueue.notifyAll();
        }
    }

    /**
     * Blocks the calling thread until stopServing is called. Inputs are clamped: startServing(80,
     * 1, listener) listens on port 7070 with 2 worker threads.
     */
    public void startServing(int nPort, int nThreads, IFCGIListener listener)
    {
        JFast objServer = null;
        JFastRequest objRequest;

        if (null == listener)
        {
            Trace.traceError(this, "Can't start fcgi server without any listener");
            return;
        }

        if (nThreads < 2)
        {
            nThreads = 2; // minimum practical requirement
        }

        if (nPort < 1024)
        {
            // Must not use less than 1024
            nPort = 7070;
        }

        m_bKeepRunning = true;

        try
        {
            // Open a server socket on port
            objServer = new JFast(nPort);

            // Another identification
            m_serverSocket = objServer.getListeningSocket();

            objRequest = null;

            // Serve forever.
            Trace.traceInfo("Serving fastcgi server on port " + nPort);

            // Schedule timed task to check the temporary files to delete every 20 sec
            m_timerDeleteFiles = ThreadTimer.getInstance().subscribe(this, DELETEFILES_TIMER_TIMEOUT, true);

            while (m_bKeepRunning)
            {
                objRequest = null;

                // The following will block until a connection request :fcgi is
                // sent to our server process.
                try
                {
                    m_bIsReady = true;
                    objRequest = objServer.acceptRequest();
                    // Workers are started lazily here, so onServerInit runs only once the first
                    // request has arrived.
                    if (null == m_vecQueue)
                    {
                        m_vecQueue = startWorkers(nThreads, listener);
                    }
                    postRequest(objRequest);
                }
                catch (SocketException expSock)
                {
                    // We get an exception
                    if (m_bKeepRunning)
                    {
                        // Only output the error if we expect to succeed
                        Trace.traceError("Got exception when accepting fast cgi request. Message: " + expSock.getMessage());
                        expSock.printStackTrace();
                    }
                }
                catch (Throwable exp)
                {
                    // We get an exception
                    Trace.traceError("Got exception when accepting fast cgi request. Message: " + exp.getMessage());
                    exp.printStackTrace();
                }
            }

            // Timed delete files task not needed.
            ThreadTimer.getInstance().unsubscribe(this, m_timerDeleteFiles);
            m_timerDeleteFiles = ThreadTimer.INVALID_ID;

            if (null != m_serverSocket)
            {
                m_serverSocket.close();
                m_serverSocket = null;
            }
        }
        catch (Throwable expErr)
        {
            expErr.printStackTrace();
        }
        finally
        {
        	// Cleared and onServerShutdown is called on every exit, including a failure to open
        	// the port.
        	m_bIsReady = false;
            if (null != listener)
            {
                listener.onServerShutdown();
            }

        }

        Trace.traceInfo(this, "FastCGI server terminating");
    }

    /**
     * Enumerates through all the temporary files to delete
     * @param nTimer
     * @return always true
     */
    
    public boolean update(int nTimer)
    {
    	// Ignores ticks from other timers. An entry is removed only when the delete succeeds, so a
    	// file that could not be deleted is tried again on the next 20-second tick.
    	if (nTimer == m_timerDeleteFiles)
    	{
    		Enumeration e = m_hashDeleteFiles.keys();
    		while (e.hasMoreElements())
    		{
    			FileToDelete fDelete = (FileToDelete)m_hashDeleteFiles.get(e.nextElement());
    			if (fDelete != null && fDelete.isReadyForDeletion())
    			{
    				if (new File(fDelete.getFile()).delete())
    				{
    					m_hashDeleteFiles.remove(fDelete.getFile());
    					fDelete = null;
    				}
    			}
    		}
    	}
    	return true;
    }
    
    /**
     * Closing the listening socket makes a blocked accept throw, so the loop in startServing sees
     * the cleared flag and ends.
     */
    public void stopServing()
    {
        m_bKeepRunning = false;
        if (null != m_serverSocket)
        {
            try
            {
                m_serverSocket.close();
                m_serverSocket = null;
            }
            catch (Throwable expErr)
            {
                expErr.printStackTrace();
            }
        }
    }
}
