/*
 * Timer callback that, on each tick, checks whether the web server is running and starts it again
 * when it is not, as long as the "webenabled" configuration flag is on; its single instance is
 * created lazily under synchronization.
 */
package rallavex.webagents;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.ITimerListener;
import rallavex.util.trace.Trace;

/**
 *
 * Timer listener that restarts the web server when the web is enabled
 * and the server is down.
 *
 */
final class CheckWebServerStatus implements ITimerListener
{

    private static CheckWebServerStatus m_instance = null;

    public static synchronized CheckWebServerStatus getInstance()
	{		
		if(m_instance == null) 
		{			
			m_instance = new CheckWebServerStatus();
		}		
		return m_instance;
	}

    public boolean update(int nTime)
	{
        if (ConfigurationManager.getInstance().getConfigVarBoolean("webenabled") == false)
        {
        	return true;
        }

        if (WebUIManager.getInstance().webServerStatus() == false)
        {
        	Trace.traceInfo(this, "Web server is down, restart it!");
        	WebUIManager.getInstance().startWebServer();      	
        }
        
        // Returns true on every path, including when the web is disabled.
        return true;       
    }

}
