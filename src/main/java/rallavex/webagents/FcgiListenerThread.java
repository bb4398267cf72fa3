/*
 * Runs FastCGI serving on its own thread. run makes a WebUIHandler the request listener and hands
 * it to the shared FastCGIManager, whose readiness WebUIManager polls before it starts the web
 * server.
 */
package rallavex.webagents;

import rallavex.web.FastCGIManager;
import rallavex.web.IFCGIListener;

class FcgiListenerThread extends Thread {
    private final WebUIManager manager;

    FcgiListenerThread(WebUIManager manager) {
        this.manager = manager;
    }

    public void run() {
        // The port comes from rallavex.web.fcgiport and defaults to 7070.
        final int FCGI_PORT = rallavex.util.Math.atoi(System.getProperty("rallavex.web.fcgiport", "7070"));
        IFCGIListener listener = new WebUIHandler();
        FastCGIManager cgiManager = FastCGIManager.getInstance();
        cgiManager.startServing(FCGI_PORT, 2, listener);
    }
}
