/*
 * A singleton that wires up the command API on first use. init() builds the command processor from
 * the command and translation files, binds the handler map to it, creates the status and listener
 * singletons, and registers three event sources with the registrar. It then installs the screen
 * controller and registers a LineHandler for each of the ten native command ids. Each LineHandler
 * resolves its id to an APIClient: one per serial port or telnet id, the configured Pointmaker
 * client if there is one, and otherwise a shared misc client. The client runs the line and its
 * results become the handler's results.
 */
package rallavex.api;

import rallavex.api.status.StatusVarManager;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.ScreenBuilder;

/**
 * Starts the command API: the command processor with its table and handlers, the event sources,
 * the session manager (ClientManager) and the handlers of the command ids the host sends typed
 * lines on (NC_API_FROM_*).
 */
public final class APIManager
{
    /** The command table and the translation table, under APICommandTable.API_PATH. */
    static final String COMMAND_FILE = "legacyparams.txt";
    static final String TRANSLATION_FILE = "legacytranslations.txt";

    private static APIManager ms_instance = null;

    private CommandProcessor m_processor;

    private APIManager()
    {
    }

    public static synchronized void InitializeSubsystem()
    {
        if (null == ms_instance)
        {
            APIManager manager = new APIManager();
            // The field is set before init() runs, so a call to getInstance or InitializeSubsystem
            // made from inside init on the same thread returns this manager instead of building a
            // second one.
            ms_instance = manager;
            manager.init();
        }
    }

    public static APIManager getInstance()
    {
        // This check is not synchronized; InitializeSubsystem repeats it under the class lock, so
        // only one manager is ever built.
        if (null == ms_instance)
        {
            InitializeSubsystem();
        }
        return ms_instance;
    }

    private void init()
    {
        IAPIHandlerMap handlerMap = new LegacyAPIHandlerMap();
        m_processor = new CommandProcessor(new APICommandTable(COMMAND_FILE), handlerMap, TRANSLATION_FILE);
        // The handler map gets the processor only after the processor exists, because the
        // processor's constructor itself takes the map.
        handlerMap.init(m_processor);

        // These calls are made only to create the singletons; their results are not kept.
        StatusVarManager.getInstance();
        ApiMessageListener.getInstance();
        ApiScreenListener.getInstance();

        APIEventRegistrar registrar = m_processor.getEventRegistrar();
        // The registrar calls each source's init(true) or init(false) whenever a listener for that
        // key is added or removed.
        registrar.addEventSource(APIConstants.LEGACY_CAMERA_NOTIFICATION, new LegacyCameraEventDispatcher());
        registrar.addEventSource(APIConstants.LEGACY_CHAIRCONTROL_NOTIFICATION, new LegacyChairCtrlEventDispatcher());
        registrar.addEventSource(APIConstants.LEGACY_PRESET_NOTIFICATION, new LegacyPresetEventDispatcher());

        ScreenBuilder.getInstance().setScreenController(APIScreenControl.getInstance());

        int[] nIds = {
            NativeAccess.NC_API_FROM_RS232_PORT0, NativeAccess.NC_API_FROM_RS232_PORT1,
            NativeAccess.NC_API_FROM_RS232_PORT2, NativeAccess.NC_API_FROM_TELNET_23,
            NativeAccess.NC_API_FROM_TELNET_24, NativeAccess.NC_API_FROM_TELNET_24B,
            NativeAccess.NC_API_FROM_POINTMAKER, NativeAccess.NC_API_FROM_MISC_SESSION,
            NativeAccess.NC_API_RUN_CMD_IN_SHELL, NativeAccess.NC_API_FROM_JVM };
        for (int i = 0; i < nIds.length; i++)
        {
            NativeAccess.addCommandHandler(new LineHandler(nIds[i]));
        }

        // last: tells the host the API is ready for sessions
        ClientManager.getInstance();
    }

    public boolean processCommand(String sCmd, IAPIClient client, int nFlags)
    {
        // With no parent CommandInfo, internal-only commands are answered as unknown and no parent
        // silence is passed on.
        return m_processor.processCommand(sCmd, client, (CommandInfo) null);
    }

    /**
     * Drops every event registration of the client.
     */
    public void unregisterListener(IAPIClient client)
    {
        NotificationCmd.getInstance().unregisterAll(m_processor.getEventRegistrar(), client);
    }

    /**
     * Runs the typed line the host sends on one NC_API_FROM_* id with the client of that source,
     * and answers with its replies.
     */
    private static final class LineHandler extends CommandHandler
    {
        LineHandler(int nCmdID)
        {
            super(nCmdID);
        }

        public void processDefaultEvent(int cmdID, Object[] parms, long time)
        {
            // The client parses the host's parameters and time, and the replies it collected
            // become this handler's results.
            APIClient client = getClient(cmdID);
            client.processNativeCmd(parms, time);
            setResults(client.getResults());
        }

        private APIClient getClient(int cmdID)
        {
            ClientManager clientMgr = ClientManager.getInstance();
            String sName;
            String sType;
            switch (cmdID)
            {
                case NativeAccess.NC_API_FROM_RS232_PORT0:
                case NativeAccess.NC_API_FROM_RS232_PORT1:
                case NativeAccess.NC_API_FROM_RS232_PORT2:
                    // The name carries the command id, so each port gets its own client.
                    sName = ClientManager.SERIAL_API_CLIENT + cmdID;
                    sType = APIConstants.API_SERIAL_SESSION;
                    break;
                case NativeAccess.NC_API_FROM_TELNET_23:
                case NativeAccess.NC_API_FROM_TELNET_24:
                case NativeAccess.NC_API_FROM_TELNET_24B:
                    sName = APIConstants.API_DEV_SESSION + cmdID;
                    sType = APIConstants.API_DEV_SESSION;
                    break;
                case NativeAccess.NC_API_FROM_POINTMAKER:
                    // A client registered as "POINTMAKER" serves this id; without one, the line
                    // goes to the misc client.
                    if (null != clientMgr.getClient("POINTMAKER"))
                    {
                        return (APIClient) clientMgr.getClient("POINTMAKER");
                    }
                    // fall through: no Pointmaker configured
                default:
                    sName = ClientManager.MISC_CLIENT;
                    sType = ClientManager.MISC_CLIENT;
                    // The id is rewritten so every line that reaches this branch shares one misc
                    // client created with the misc-session id.
                    cmdID = NativeAccess.NC_API_FROM_MISC_SESSION;
                    break;
            }
            // The lookup and the add happen under one lock on clientMgr, so LineHandlers on
            // different threads create only one client per name.
            synchronized (clientMgr)
            {
                APIClient client = (APIClient) clientMgr.getClient(sName);
                if (null == client)
                {
                    client = new MiscClient(sName, sType, cmdID);
                    // The client is initialized before it is registered, and a new serial client
                    // runs its auto-exec commands once, on creation.
                    client.init();
                    clientMgr.addClient(sName, client);
                    if (APIConstants.API_SERIAL_SESSION.equals(sType))
                    {
                        client.runAutoExecCommands();
                    }
                }
                return client;
            }
        }
    }
}
