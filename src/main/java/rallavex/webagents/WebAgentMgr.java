/*
 * Builds the web agents when the shared WebAgentMgr is first created. It obtains each agent's
 * singleton, builds and initializes a UICommands, then registers a SessionVarGetter with
 * NativeAccess. Because the agents are fetched here, their constructors run, and NetStatsAgent's
 * registers its own handler.
 */
package rallavex.webagents;

import rallavex.api.APICmdAgent;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;

public class WebAgentMgr
{
	//for controlling debugging printlns
	private final static boolean DEBUG_OUTPUT = false;

    private static WebAgentMgr ms_instance = null;

    private AddrBookAgent m_addrBookAgent = null;

    private DialAgent m_dialAgent = null;

    private NetStatsAgent m_netStatsAgent = null;

    private SysCmdAgent m_sysCmdAgent = null;

	private APICmdAgent m_apiCmdAgent = null;

    private ChairControlAgent m_chairControlAgent = null;

    private UICommands m_uiCommands = null;

    /**
     * Instantiates a new web agent mgr.
     */
    private WebAgentMgr()
    {
        // Later getInstance calls reuse these same agent objects, since each one is a singleton.
        m_chairControlAgent = ChairControlAgent.getInstance();
        
        m_addrBookAgent = AddrBookAgent.getInstance();

        m_dialAgent = DialAgent.getInstance();

        m_netStatsAgent = NetStatsAgent.getInstance();

        m_sysCmdAgent = SysCmdAgent.getInstance();

		m_apiCmdAgent = APICmdAgent.getInstance();

        // init is called right after construction and before the session handler is registered.
        m_uiCommands = new UICommands();
        m_uiCommands.init();

		CommandHandler handler = new SessionVarGetter();
        NativeAccess.getInstance();
        NativeAccess.addCommandHandler(handler);
    }

    /**
     * Gets the single instance of WebAgentMgr.
     * 
     * @return single instance of WebAgentMgr
     */
    public static synchronized WebAgentMgr getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new WebAgentMgr();
        }

        return ms_instance;
    }
}
