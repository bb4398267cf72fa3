/*
 * Lazily creates one shared manager. On first use it subscribes a periodic web server status check
 * and, when the webenabled setting is on, starts the FastCGI listener and then the web server.
 * getInstance is synchronized, so init runs only once, and the first caller is held until FastCGI
 * reports ready. Start and restart return at once and do their work on new threads, while stop and
 * status call WebServer directly.
 */
package rallavex.webagents;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.BigBadMama;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.web.FastCGIManager;

public final class WebUIManager {
    private static WebUIManager m_instance = null;
    private final int RESTART_TIME = 60000;
    
    private WebUIManager() {
        
    }
    
    public synchronized static WebUIManager getInstance() {
        
        if (null == m_instance) {
            m_instance = new WebUIManager();
            m_instance.init();
        }
        return m_instance;
    }
    
    private void init() {
        ConfigurationManager myMgr = ConfigurationManager.getInstance();
        boolean bStart = false;

        // The status check is subscribed with RESTART_TIME even when webenabled is off.
        ThreadTimer.getInstance().subscribe(CheckWebServerStatus.getInstance(), RESTART_TIME, true);
        
        if (myMgr.getConfigVarBoolean("webenabled")) {
            bStart = true;
        }

        //
        // Let's listen to the FCGI before starting the Web Server
        //
        if (bStart) {
            Thread fcgiListener = new FcgiListenerThread(this);
            fcgiListener.start();
            
            // Wait for the FCGI server to be ready before starting the web server.
            while (!FastCGIManager.getInstance().isReady()) {
                // This loop has no upper bound, sleeping 200 between polls, so the first
                // getInstance call returns only once FastCGI is ready.
                Trace.traceDebug("Waiting for FCGI server to initialize...");
                BigBadMama.sleep(200);
            }
            startWebServer();
        }
    }

    public void startWebServer() {
        Thread worker = new WebServerStartThread(this);
        worker.start();
    }

    public boolean stopWebServer() {
        return WebServer.stop();
    }

    public void restartWebServer() {
        Thread worker = new WebServerRestartThread(this);
        worker.start();
    }

    public boolean webServerStatus() {
        return WebServer.status();
    }

}
