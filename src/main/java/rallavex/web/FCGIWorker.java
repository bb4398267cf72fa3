/*
 * Runs as one of the threads that take FastCGI requests from a queue shared with the producer and
 * serve each one through an IFCGIListener. nextRequest waits on the queue's monitor until the
 * producer adds a request and calls notifyAll, and serveRequest then authenticates, checks the
 * HTTP method, and sends the request to CGI or SSI handling. Exceptions from the listener become
 * redirects, direct file serves, echoes or error responses. Every request that reaches the try
 * block has its socket closed in the finally block, whatever the outcome.
 */
package rallavex.web;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;

import org.bumblescript.jfast.JFastRequest;

import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

final class FCGIWorker implements Runnable
{
    /**
     * Set once per class load; Boolean.getBoolean is true only when the property
     * rallavex.web.dumpcgireq equals "true", ignoring case, so CGI requests are dumped to
     * System.out only on explicit request.
     */
    protected static boolean ms_bDumpCGIReq;

    static
    {
        ms_bDumpCGIReq = Boolean.getBoolean("rallavex.web.dumpcgireq");
    }

    private PVector m_vecQueue = null;
    private IFCGIListener m_listener = null;

    public FCGIWorker(PVector vecQueue, IFCGIListener listener)
    {
        m_vecQueue = vecQueue;
        m_listener = listener;
    }

    /**
     * Blocks until a request can be taken from the head of the queue, so requests are served in
     * arrival order. It returns null only on interrupt, which ends the run loop. A wakeup that
     * finds the queue empty just loops and waits again.
     */
    private JFastRequest nextRequest()
    {
        JFastRequest objResult = null;

        while (null != m_vecQueue) // This is operating on class private data
        {
            synchronized (m_vecQueue)
            {
                if (m_vecQueue.size() > 0)
                {
                    objResult = (JFastRequest)m_vecQueue.elementAt(0);
                    m_vecQueue.removeElementAt(0);
                }
                else // No requests in the queue
                {
                    try
                    {
                        m_vecQueue.wait();
                    }
                    catch (InterruptedException expInterrupted)
                    {
                        // Restores the interrupt flag cleared by wait, so code above this thread
                        // can still see it. The null return makes run stop.
                        Thread.currentThread().interrupt();
                        return null;
                    }

                    // Several workers wake on one notifyAll, and another may already have taken
                    // the request, so the queue size is checked again.
                    if (m_vecQueue.size() > 0)
                    {
                        objResult = (JFastRequest)m_vecQueue.elementAt(0);
                        m_vecQueue.removeElementAt(0);
                    }
                }
            } //Synchronized block ends

            if (null != objResult)
            {
                break; // Okay got an object
            }
        }

        return objResult;
    }

    /**
     * Closing the socket ends the connection for the client; a failure while closing is ignored
     * because the request is finished either way.
     */
    private void closeRequest(JFastRequest request)
    {
        try
        {
            Socket sock = request.getSocket();
            if (null != sock)
            {
                sock.close();
            }
        }
        catch (IOException expIO) {} // This is ok
    }


    /**
     * Only GET and POST pass, in any case; a null method is rejected. For example "get" is
     * accepted and "HEAD" is not.
     */
    private boolean isSupportedHttpRequest(String sReqType)
    {
        final String [] sSupported = {"GET" , "POST"};

        if (null == sReqType)
        {
            return false;
        }

        boolean bResult = false;

        for (int i=0; i<sSupported.length; ++i)
        {
            if (sReqType.equalsIgnoreCase(sSupported[i]))
            {
                bResult = true;
                break;
            }
        }

        return bResult;
    }


    /**
     * SCRIPT_NAME is preferred because it is set for script requests; SCRIPT_FILENAME is the
     * fallback for plain SSI files. Either way the value is reduced with BigBadMama.getBaseNameOf,
     * and null attributes give null.
     */
    private String getURLBaseName(Properties attribs)
    {
        if (null == attribs)
        {
            return null;
        }

        // convert it to a filename
        String sResult = null;

        // Do we have a CGI/PHP, ASP, JSP... request?
        sResult = attribs.getProperty("SCRIPT_NAME");

        // Request for normal ssi file
        if (null == sResult)
        {
            sResult = attribs.getProperty("SCRIPT_FILENAME");
        }

        // Just get the name of the file
        sResult = BigBadMama.getBaseNameOf(sResult);

        return sResult;
    }

    /**
     * A request with no listener is closed without any response.
     */
    private void serveRequest(JFastRequest request)
    {
        if (null == request)
        {
            return;
        }

        if (null == m_listener)
        {
            closeRequest(request);
            return;
        }

        // get request info

        Properties attribs = request.properties;
        if (null == attribs)
        {
            return;
        }

        long lTicks = System.currentTimeMillis();

        String sBaseName = getURLBaseName(attribs);
        String sReqType = (String) attribs.get("REQUEST_METHOD");

        // Reset in the finally block once the request is done.
        WebRequest objRequest = null;

        try
        {
            PrintStream out = request.getOutStream();

            // With no SCRIPT_NAME, the request is only an authentication check: success gets a
            // bare 200 status line with empty headers, and nothing more is served.
            if (null == attribs.get("SCRIPT_NAME"))
            {
                // No script name: only report the authentication result
                if (m_listener.authenticate(sBaseName, attribs, out))
                {
                    final String AUTH_OK = "HTTP/1.0 200 OK\r\n\r\n";
                    out.print(AUTH_OK);
                }
            }
            else
            if (m_listener.authenticate(sBaseName, attribs, out))
            {
                // The error response is sent and the method returns before request.end(); the
                // finally block still resets state and closes the socket.
                if (!isSupportedHttpRequest(sReqType))
                {
                    WebUtil.onError(FCGIConstants.RESPONSE_NOT_SUPPORTED,
                                    WebUtil.formatMsg("Unsupported http request:{0}", sReqType),
                                    request);
                    return;
                }

                // In FCGIHandler this throws EchoRequestException for the query string
                // echorequest=yes, which the catch below answers by echoing the request.
                m_listener.onURLOpen(sBaseName, attribs);

                // POST requests, .cgi scripts and names known to CGIExecHandler go to handleCGI;
                // everything else goes through SSI processing.
                if (m_listener.isCGI(attribs))
                {
                    if (ms_bDumpCGIReq)
                    {
                        WebUtil.dumpRequest(request, System.out);
                    }
                    // Init the web request object
                    objRequest = WebUtil.getCGIInfo(request);
                    m_listener.handleCGI(objRequest);
                }
                else
                {
                    // Init the web request object
                    objRequest = new WebRequest
                                     (
                                         sBaseName
                                     ,   null
                                     ,   null
                                     ,   null
                                     ,   attribs
                                     ,   out
                                     );

                    // FCGIHandler throws URLRewriteException here for files without an SSI
                    // extension, so they are served by the rewrite catch below.
                    m_listener.handleSSI(objRequest);
                }
            }

            // End the request
            request.end();
            out.flush();
        }
        catch (FileRedirectException expRedirect)
        {
            // A url redirect is requested
            WebUtil.redirectURL(expRedirect.getFileName(), request);
        }
        catch (URLRewriteException expRewrite)
        {
            // Use given filename and serve the file and return.
            File file = new File(expRewrite.getPath());
            // If the file to serve is missing, only a trace is written and the client gets no
            // response body.
            if (file.exists())
            {
                Trace.traceDebug(this, "Sending file: " + expRewrite.getPath());
                WebUtil.serveFromFile(expRewrite.getPath(), request, expRewrite.getHeaderDirectives());
                // The file is not deleted now: it is registered with FastCGIManager, whose timer
                // deletes it once FileToDelete reports it old enough.
                if (expRewrite.deleteAfterServe())
                {
                	Trace.traceError(this, "Deleting the sent file: " + expRewrite.getPath());
                	// This entry will be used to delete temporary file by the FastCGI Manager
                    FastCGIManager.getInstance().deleteFile(new FileToDelete(expRewrite.getPath()));
                }
            }
            else
            {
                Trace.traceDebug(this, "File missing to send: " + expRewrite.getPath());
            }
        }
        catch (MalformedURLException expURL)
        {
            WebUtil.onError(FCGIConstants.RESPONSE_BAD_REQUEST, expURL.getMessage(), request);
        }
        catch (EchoRequestException expEcho)
        {
            WebUtil.echoRequest(request);
        }
        catch (InternalServerException expInternal)
        {
            WebUtil.onError(expInternal.getError(),
                            expInternal.getMessage(), request);
        }
        catch (FileNotFoundException nofileexp)
        {
            // send an error
            String sMsg = WebUtil.formatMsg(
                          "Resource is not found. Resource: {0}",
                          request.getProperty("SCRIPT_NAME"));
            // The message uses SCRIPT_NAME, so it names the resource as the client requested it.
            WebUtil.onError(FCGIConstants.RESPONSE_NOT_FOUND, sMsg, request);
        }
        catch (SocketException expIgnored)
        {
            // Client hanged up! So nothing to do.
        }
        catch (Throwable exp)
        {
            String sMsg = "Exception while processing fast cgi request. error: "
                          + exp.getMessage();
            Trace.traceWarning(this, sMsg);
            exp.printStackTrace();
            // Any other failure, including runtime errors from the listener, becomes an internal
            // error response, and the worker thread keeps running.
            WebUtil.onError(FCGIConstants.RESPONSE_INTERNAL_ERROR, sMsg, request);
        }
        finally
        {
            if (null != objRequest)
            {
                // The WebRequest is reset here because it is created only after authentication and
                // may be left unfinished by any exception.
                objRequest.reset();
                objRequest = null;
            }

            closeRequest(request);
        }
    }

    public void run()
    {
        JFastRequest request = null;
        if (m_vecQueue == null)
        {
            return;
        }

        // Serves requests one at a time until nextRequest returns null after an interrupt; with no
        // queue the thread ends at once.
        while ((request = nextRequest()) != null)
        {
            serveRequest(request);
        }
    }


}
