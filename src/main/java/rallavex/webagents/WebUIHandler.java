package rallavex.webagents;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import rallavex.api.status.StatusVarManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.control.ImageManager;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.web.CGIExecHandler;
import rallavex.web.FCGIHandler;
import rallavex.web.FileRedirectException;
import rallavex.web.SSIExecHandler;
import rallavex.web.URLRewriteException;
import rallavex.web.WebRequest;
import rallavex.webagents.cgi.CGIRegistrar;
import rallavex.webagents.ssi.SSIRegistrar;

/**
 * FastCGI listener for the web UI. It records the address of the latest client in the "web_client"
 * config var and clears it once the UI has been idle.
 */
public final class WebUIHandler extends FCGIHandler implements ITimerListener {

    public static final ConfigurationManager ms_cfgMgr = ConfigurationManager.getInstance();
    private long m_lRemoteAddressSetAt = 0;
    private int m_timerClearRemoteAddress = -1;
    private final int CLEARREMOTEADDRESS_TIMER_TIMEOUT = 60000;

    public WebUIHandler() {
        // This only ever sets the system property. Turning the config var off later does not
        // remove a property that is already set.
        boolean bDumpCGIReq = ms_cfgMgr.getConfigVarBoolean("dumpcgireq");
        if ( bDumpCGIReq ) {
            System.getProperties().put("rallavex.web.dumpcgireq", "true");
        }
        // The handlers are registered while this object is constructed. FcgiListenerThread builds
        // it before it calls startServing, so every handler exists before the first request
        // arrives.
        SSIExecHandler.setSystemManagers( ms_cfgMgr, StatusVarManager.getInstance() );
        CGIRegistrar.registerHandlers();
        SSIRegistrar.registerHandlers();
    }

    public void onServerInit(){
        super.onServerInit();
        // This is a repeating timer that fires every 60000 ms. Its id is kept so that update() can
        // recognise its own ticks and shutdown can unsubscribe.
        m_timerClearRemoteAddress = ThreadTimer.getInstance().subscribe(this, CLEARREMOTEADDRESS_TIMER_TIMEOUT, true);
    }

    public void onServerShutdown() {
        ThreadTimer.getInstance().unsubscribe(this, m_timerClearRemoteAddress);
        // -1 means no timer is subscribed. Resetting the timestamp and web_client puts the handler
        // back in its state from before the first request.
        m_timerClearRemoteAddress = -1;
        ConfigurationManager.getInstance().setConfigVar("web_client", "", false);
        m_lRemoteAddressSetAt = 0;
    }

    /*-----------------------------------------------------------------------
        Begin Implementation of ITimerListener interface.
    -----------------------------------------------------------------------*/
    public boolean update(int nTimer){
        // Ticks from any other timer id are ignored. The method returns true in every case.
        if ( nTimer == m_timerClearRemoteAddress ) {
            synchronized (this) {
            long lCurrent = System.currentTimeMillis();
            // clear the web client address after 5 minutes without requests
            if ( lCurrent > m_lRemoteAddressSetAt+300000L ) {
                ms_cfgMgr.setIfDifferent("web_client", "", null);
                m_lRemoteAddressSetAt =0;
            }
            }
        }
        return true;
    }

    /**
     * Gets called just before opening a URL to serve content. This may not
     * be necessary in HTTP service, however, FastCGI may have to, for example
     * load the registry, or perform substitutions. May not apply to other
     * protocols.
     *
     * @param sBaseName the base name (as passed to openURL) of the file
     *   we're about to open. We'll only get here if openURL has just
     *   been called with this name, so this will be passed to openURL.
     *   However, user-agent headers will also be passed before being passed
     *   to openURL, so either get them here, or override openURL to
     *   intercept them.
     * @param attribs the user-agent headers to pass to the server. These will
     *    be placed in an environment during the servicing of the request.
     */
    public void onURLOpen(String sBaseName, Properties attribs) {
        final String URL_SYSTEM_XML = "/system.xml";
        final String URL_PROTECTED_SYSTEM_XML = "/a_system.xml";
        final String URL_DEFAULT_VOW_IMAGE = "/images/rallavex-logoTV.png";
        final String INITIATING = "initiating";

        String sRemoteAddress = (String)attribs.get("REMOTE_ADDR");
        // This is refreshed on every request before any redirect or rewrite is thrown, so
        // redirected requests also keep the client address alive.
        synchronized (this) {
        m_lRemoteAddressSetAt = System.currentTimeMillis();
        ms_cfgMgr.setIfDifferent("web_client", sRemoteAddress, null);
        }

        // In OOB mode, when serialnumber equals the "sw" var, a request for system.xml is
        // redirected to a_system.xml.
        if ( ConfigurationManager.isRunningOOB() &&
                ms_cfgMgr.getConfigVar("serialnumber").equals(ms_cfgMgr.getConfigVar("sw")) &&
                sBaseName.endsWith(URL_SYSTEM_XML)) {

            throw new FileRedirectException(URL_PROTECTED_SYSTEM_XML);
        }

        if ( sBaseName.endsWith("near_image_1.jpg") || sBaseName.endsWith("far_image_1.jpg") ) {
            String sDocRoot = (String)attribs.get("DOCUMENT_ROOT");
            // Example: a DOCUMENT_ROOT of "/www" gives "/www/images/rallavex-logoTV.png". Near and
            // far images are replaced with this logo unless allowwebmonitoring is set.
            String sPath = new StringBuffer().append(sDocRoot).append(URL_DEFAULT_VOW_IMAGE).toString();
            if ( !ms_cfgMgr.getConfigVarBoolean("allowwebmonitoring") ) {
                throw new URLRewriteException(sPath, null, false);
            }
        } else if ( sBaseName.endsWith("softupdate.cgi") ) {
            // Opening softupdate.cgi posts an "initiating" message and frees the preloaded image
            // cache before the upload is handled.
            Message msg = MessageFactory.getInstance().getMessage( 3, 86, INITIATING );
            MessageRegistrar.getInstance().post( msg );
            Trace.traceInfo("Freeing image cache for pup file upload.");
            ImageManager.clearPreLoadImage();
        }

        // Reached only when no redirect or rewrite exception was thrown above.
        super.onURLOpen(sBaseName, attribs);
    }

    public void handleCGI(WebRequest request) throws IOException {
        final Properties attribs = request.getReqAttributes();
        String sBaseName = request.getBaseName();
        PHashtable hashParamValues = request.getParamValues();

        // A POST to an .htm page is accepted only for pages whose base name starts with "a_". Any
        // other .htm POST fails with FileNotFoundException.
        if ( sBaseName.endsWith(".htm") && "POST".equals(attribs.get("REQUEST_METHOD")) ) {
            // only POSTs to a_ pages are accepted; they are routed to savesettings.cgi
            // with the page kept as the response file.
            String sTemp = BigBadMama.getBaseNameOf(sBaseName);
            if ( !sTemp.startsWith("a_") ) {
                throw new FileNotFoundException(sBaseName);
            }
            request.setBaseName("savesettings.cgi");
            // A caller-supplied htmfile is kept. With no parameter table, nothing is added.
            if ( null != hashParamValues &&
                    null == hashParamValues.getString("htmfile") ) {
                hashParamValues.put("htmfile", sTemp);
            }
        }
        // Every CGI request goes through here, whether or not it was rerouted above.
        CGIExecHandler.onCGI(request);
    }
}
