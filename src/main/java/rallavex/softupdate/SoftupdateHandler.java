/*
 * Acts as the FastCGI listener for the update web server. The constructor enables request dumping
 * when the configuration asks for it, hands the configuration and status managers to the SSI
 * handler, and registers the CGI and SSI handlers. onURLOpen intercepts requests for u_index2.htm.
 * SoftupdateManager's listener thread creates it and passes it to FastCGIManager.startServing.
 */
package rallavex.softupdate;

import java.util.Properties;

import rallavex.web.FCGIHandler;
import rallavex.web.FileRedirectException;
import rallavex.web.SSIExecHandler;

//=========================================================
public final class SoftupdateHandler extends FCGIHandler
{
    public static final ConfigurationManager ms_cfgMgr = ConfigurationManager.getInstance();

    public SoftupdateHandler()
    {
        boolean bDumpCGIReq = ms_cfgMgr.getConfigVarBoolean("dumpcgireq");
        if (bDumpCGIReq)
            System.getProperties().put("rallavex.web.dumpcgireq", "true");
        // The managers are set before the registrars run, so they are in place when the handlers
        // are registered.
        SSIExecHandler.setSystemManagers(ms_cfgMgr, StatusVarManager.getInstance());
        CGIRegistrar.registerHandlers();
        SSIRegistrar.registerHandlers();
    }
    
    public void onServerInit()
    {
        super.onServerInit();
    }

    public void onServerShutdown()
    {

    }
    
    /**
     * For u_index2.htm the base handler is never called; in upload mode the request is redirected
     * by throwing. rallavex.launchmode must be set.
     */
    public void onURLOpen(String sBaseName, Properties attribs)
    {
        if (sBaseName.endsWith("u_index2.htm")) {
            String sLaunchMode = System.getProperty("rallavex.launchmode");
            if (sLaunchMode.equalsIgnoreCase("upload")) {
                throw new FileRedirectException("uploadindex.htm");
            }
        }
        else
            super.onURLOpen(sBaseName, attribs);
    }
}
