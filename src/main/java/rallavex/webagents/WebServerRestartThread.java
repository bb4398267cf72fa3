/*
 * Restarts the web server on a separate thread, so the caller does not wait for WebServer.restart.
 */
package rallavex.webagents;

class WebServerRestartThread extends Thread {
    private final WebUIManager manager;

    WebServerRestartThread(WebUIManager manager) {
        this.manager = manager;
    }

    public void run() {
        WebServer.restart();
    }
}
