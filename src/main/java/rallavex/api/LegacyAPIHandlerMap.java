/*
 * Maps incoming API commands to their handler objects. init creates one handler for each fixed
 * command type and fills a table of custom-command handlers keyed by name. getHandler then chooses
 * a handler by the command's type, and for custom commands by the custom-command name. init must
 * run before getHandler: until then the six type handlers are null and the table is empty, so
 * every lookup returns null.
 */
package rallavex.api;

import rallavex.util.PHashtable;

/**
 * LegacyAPIHandlerMap initializes and stores all handlers for the CONFIG and STATUS commands.
 * 
 */


final class LegacyAPIHandlerMap
    implements
        IAPIHandlerMap
{
	// ========
	// = Data =
	// ========

    private PHashtable       m_hashHandlers         = new PHashtable( 24 );	    
    /**
     * Handlers for the fixed command types, assigned by init and returned directly by getHandler.
     */
    private IAPICmdHandler   m_handlerGetConfig     = null;
    private IAPICmdHandler   m_handlerSetConfig     = null;
	private IAPICmdHandler   m_handlerGetStatus     = null;
	private IAPICmdHandler   m_handlerSetStatus     = null;
	private IAPICmdHandler   m_handlerNativeCmds    = null;
    private IAPICmdHandler   m_handlerUIMsg         = null;

    // default ctor
    LegacyAPIHandlerMap()
    {
    }
  
	//-----------------------------------------------------
	// initialize and store all handlers
	//-----------------------------------------------------
	public void init( CommandProcessor processor )
	{
        // clear previous contents in map
        m_hashHandlers.removeAllElements(); 
        
		// create handlers to be used
        m_handlerGetConfig     = new ConfigGetHandler();
		// Each init replaces the type handlers with new objects, so earlier instances are no
		// longer returned.
		m_handlerSetConfig     = new ConfigSetHandler();
		m_handlerGetStatus     = new GetStatusHandler();
		m_handlerSetStatus     = new SetStatusHandler();
		m_handlerNativeCmds    = new SendCmdHandler();
        m_handlerUIMsg         = new UIMessageHandler(); 

	    // Create reference to CmdWhoami object
	    CmdWhoami whoamiCmdHandler = new CmdWhoami();
	    // The key is the custom-command name that getHandler looks up, and each put ties one name
	    // to one handler instance.
	    m_hashHandlers.put( "whoami", whoamiCmdHandler );

        // Create reference to MiscCmdHandler object
        MiscCmdHandler miscCmdHandler = new MiscCmdHandler();

        // create help command handler
        CmdHelp helpCmdHandler = new CmdHelp();
        m_hashHandlers.put( "help", helpCmdHandler );
                
        // register pauseapi command handler
        m_hashHandlers.put( "pauseapi", miscCmdHandler );
        
        // register dump command handler
        m_hashHandlers.put( "dump", miscCmdHandler );
        
		// create conditional command handler
		APIConditional handlerIf = new APIConditional();
		m_hashHandlers.put( "apiif", handlerIf );
		
		// create forward command handler
		CmdForward handlerForward = new CmdForward();
		m_hashHandlers.put( "apiforward", handlerForward );
		
		// create call command handler
		CallCommands handlerCalls = new CallCommands();
        // One CallCommands instance is registered under three names, so all three reach the same
        // object.
        m_hashHandlers.put( "callinfoall", handlerCalls );
        m_hashHandlers.put( "callinfoofcallid", handlerCalls );
        m_hashHandlers.put( "ismcuofcallid", handlerCalls );
        
        // NotificationCmd
        NotificationCmd objNotify = NotificationCmd.getInstance();
        // NotificationCmd, ABKCommands and LegacyCameraCmds are obtained through getInstance
        // rather than constructed here.
        m_hashHandlers.put( "registration", objNotify );

        NotificationListCmd objNotifyList = new NotificationListCmd();
        m_hashHandlers.put( "getregistrations", objNotifyList );

        IRCommands ircommands = new IRCommands();
        m_hashHandlers.put( "ircommand", ircommands);
        
        ScreenCommands screencommands = new ScreenCommands();
        m_hashHandlers.put( "screencontrol", screencommands);
        
        // Add translate param and result commands
        TranslateCmd translator = new TranslateCmd();
        m_hashHandlers.put( "translateparam", translator);
        m_hashHandlers.put( "translateresult", translator);
        
        LegacyCallCommands callcmds = new LegacyCallCommands();
        m_hashHandlers.put( "callcmds", callcmds);
        
        ABKCommands abkcommands = ABKCommands.getInstance();
        m_hashHandlers.put( "abkcmds", abkcommands);
        
        // Executes a command without echoing a response
        CmdWithNoResponse nilresponse = new CmdWithNoResponse();
		m_hashHandlers.put( "execwithoutecho", nilresponse );

		//Call ordering commands
		CallOrderCmds callorder = new CallOrderCmds();
		m_hashHandlers.put( "callorder", callorder );

		//Retrieve display parameters.
		DisplayParamsCmd handlerDisplayParams = new DisplayParamsCmd();
		// Creating DisplayParamsCmd fills its name-translation table, so the table is ready before
		// the first displayparams lookup.
		m_hashHandlers.put( "displayparams", handlerDisplayParams);

		//Handler for camera commands
		LegacyCameraCmds cameracmds = LegacyCameraCmds.getInstance();
    	m_hashHandlers.put( "camera", cameracmds);
    	
    	// Handler for generating DTMF dial tones
    	GenDialCommands genDialToneCmds = new GenDialCommands();
    	// Registered under gendial only, while GenDialCommands itself branches on the main command
    	// being gendial or gendialtonepots.
    	m_hashHandlers.put( "gendial", genDialToneCmds);

    	// Handler for configuring data and video presentation
    	ConfigPresentationCommands configPresentationCmds = new ConfigPresentationCommands();
    	m_hashHandlers.put( "configpres", configPresentationCmds);
    	
    	ButtonCommands btncmds = new ButtonCommands();
    	m_hashHandlers.put( "buttonhandler", btncmds);

    	ChairControlCommands chaircontrolcmds = new ChairControlCommands();
    	m_hashHandlers.put( "chaircontrol", chaircontrolcmds);
    	
    	MouseCmds mousecmds = new MouseCmds();
    	m_hashHandlers.put( "mouse", mousecmds);
        
    	// AgentCmdDispatch is given the APICmdAgent class and the name apiagent instead of a
    	// ready-made handler.
    	IAPICmdHandler apiagentcmd = new AgentCmdDispatch(APICmdAgent.class, "apiagent");
    	m_hashHandlers.put( "apiagent", apiagentcmd);
    	
    	VolumeCmdHandler volumeCmds = new VolumeCmdHandler();
    	// Eight knr and volume names share this one VolumeCmdHandler.
    	m_hashHandlers.put( "knrget", volumeCmds);
    	m_hashHandlers.put( "knryes", volumeCmds);
    	m_hashHandlers.put( "knrno", volumeCmds);
    	m_hashHandlers.put( "volumeget", volumeCmds);
    	m_hashHandlers.put( "volumeset", volumeCmds);
    	m_hashHandlers.put( "volumeup", volumeCmds);
    	m_hashHandlers.put( "volumedown", volumeCmds);
		m_hashHandlers.put( "volumerange", volumeCmds);

    	CDRCmdHandler cdrCmdHandler = new CDRCmdHandler();
    	// Three call-detail and recent-call names share one CDRCmdHandler.
    	m_hashHandlers.put( "calldetailretrieve", cdrCmdHandler );
    	m_hashHandlers.put( "calldetailrange", cdrCmdHandler );
    	m_hashHandlers.put( "recentcallsretrieve", cdrCmdHandler );
    	 
    	CallStatsCmd callStatsCmd = new CallStatsCmd();
    	m_hashHandlers.put( "callstats", callStatsCmd );

    	JVMDebug jvmDebug = new JVMDebug();
    	// JVMDebug receives every jvmdebug command and chooses its branch by action string.
    	m_hashHandlers.put( "jvmdebug", jvmDebug );
    	
    	GatewayAffixCmd gatewayAffixCmd = new GatewayAffixCmd();
    	m_hashHandlers.put( "gatewayaffix", gatewayAffixCmd );
    	
    	//pinging command
    	PingCmdHandler pingCmdHandler = new PingCmdHandler();
    	m_hashHandlers.put( "ping", pingCmdHandler );
    	
    	// handles  camera input command
    	CamInputCmd caminputcommand = new CamInputCmd();
    	m_hashHandlers.put( "caminput", caminputcommand); 
    	
    	DialSpeedCommands dialspeedcommands = new DialSpeedCommands();
    	// Both dial-speed names share one handler.
    	m_hashHandlers.put("ipdialspeed", dialspeedcommands);
    	m_hashHandlers.put("isdndialspeed", dialspeedcommands);
 	}


	/* (non-Javadoc)
	 * @see rallavex.api.IAPIHandlerMap#getHandler(rallavex.api.CommandInfo)
	 */
	public IAPICmdHandler getHandler( CommandInfo cmdInfo )
	{
        // Stays null for an unlisted type or an unregistered custom name, and that null is what
        // the caller receives.
        IAPICmdHandler result = null;
		switch( cmdInfo.getType() )
		{
			case CommandInfo.GET_CONFIG: // configuration query
				// The same type-handler instance is returned for every call until init runs again.
				result = m_handlerGetConfig;
				break;				 
			case CommandInfo.SET_CONFIG: // configuration set
				result = m_handlerSetConfig;
				break;
			case CommandInfo.SEND_COMMAND: // native command
				result = m_handlerNativeCmds;
				break;
			case CommandInfo.GET_STATUS: // status get
				result = m_handlerGetStatus;
				break;
			case CommandInfo.SET_STATUS: // status set
				result = m_handlerSetStatus;
				break;	
            case CommandInfo.SEND_UI_MSG: // UI message
                result = m_handlerUIMsg;
                break;
            case CommandInfo.CUSTOM_COMMAND: // custom command
                // Custom commands are the only ones looked up in the table, keyed by
                // getCustomCommand(); for example "volumeup" returns the shared VolumeCmdHandler.
                result = (IAPICmdHandler)m_hashHandlers.get( cmdInfo.getCustomCommand() );
                break;                        
            default:
                break;
		}

        return result;
	}
}
