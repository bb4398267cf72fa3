/*
 * Starts the web server on a separate thread. If WebServer.start reports failure, it only logs a
 * critical trace and does not retry here.
 */
package rallavex.webagents;

import rallavex.util.trace.Trace;

class WebServerStartThread extends Thread {
    private final WebUIManager manager;

    WebServerStartThread(WebUIManager manager) {
        this.manager = manager;
    }

    public void run() {
        if (!WebServer.start()) {
            Trace.traceCritical("WebUI: Unable to start web server. Web UI won't be avilable");
        }
    }
}
