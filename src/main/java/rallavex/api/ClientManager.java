package rallavex.api;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.interfaces.IAPISessionManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/*===========================================================================
PURPOSE: Manage API client sessions.
PROVIDES: ClientManager object.
*============================================================================
*/
public final class ClientManager implements IMessageListener, IAPISessionManager {



  // Assumes single instance.
  private static ClientManager ms_instance = null;

  public static final String SERIAL_API_CLIENT = "SerialAPI";
  public static final String MISC_CLIENT = "miscclient";
  /** This client is used for control by the fecc daemon */
  public static final String CONTROL = "Control";

  /** Determine the number of APIClient created when initiate.  */
  public static final int API_CLIENT_COUNT = 6;

  /** The max number of simultaneous connections on the system. */
  public static final int MAX_SESSIONS = 256;


  /**
   * Assigns ms_instance before calling init, because init registers ms_instance itself in the
   * InterfaceStore; swapping the two lines would register null. Synchronized so concurrent first
   * callers create only one instance.
   */
  private static synchronized void createInstance() {
    if (null == ms_instance) {
      ms_instance = new ClientManager();
      ms_instance.init();
    }
  }

  /**
   * Creates the single instance on first use; the null test is repeated inside createInstance
   * under the lock.
   */
  public static synchronized ClientManager getInstance() {

    if (null == ms_instance) {
      createInstance();
    }

    return ms_instance;
  }

  public void init() {
    InterfaceStore.getInstance().set( "IAPISessionManager", ms_instance );
    NativeAccess.sendMessage( 20200 );

    ConfigurationManager cfgManager = ConfigurationManager.getInstance();
    int nMaxSerialPorts = FeatureSet.getNumSerialPorts();
    int startPort = 0;

    // These system types start their serial ports at index 2.
    if ( (SystemType.getType() == SystemType.HDX9003) ||
      (SystemType.getType() == SystemType.HDX9006) ||
      (SystemType.getType() == SystemType.HDX9004 ) ||
      (SystemType.getType() == SystemType.HDX9002 ) ||
      (SystemType.getType() == SystemType.HDX9001 ) ||
      (SystemType.getType() == SystemType.HDX8000HD ) ||
      (SystemType.getType() == SystemType.HDX4000HD) ||
      (SystemType.getType() == SystemType.HDX8000) ||
      (SystemType.getType() == SystemType.HDX4000) ||
      (SystemType.getType() == SystemType.HDX7000) ||
      (SystemType.getType() == SystemType.HDX7000HD)  ) {
          startPort = 2;
     }


    // Scans nMaxSerialPorts consecutive indices from startPort, e.g. 2 ports on an offset system
    // read indices 2 and 3.
    for ( int i = startPort; i < startPort + nMaxSerialPorts; ++i ) {
      String sMode = cfgManager.getConfigVar("rs232controlpass", i);
      if (sMode.equalsIgnoreCase("POINTMAKER")) {
        Trace.traceDebug( "addPointmakerClient("+ i +")");
        addPointmakerClient(i);
      }
    }

    APIClient miscClient = new MiscClient(MISC_CLIENT);
    miscClient.init();
    addClient(MISC_CLIENT, miscClient);

    MessageRegistrar registrar = MessageRegistrar.getInstance();
    // update filters on the "rs232controlpass" prefix, so all three subscribed names reach the
    // same handler.
    registrar.subscribeConfigUpdate("rs232controlpass", this);
    registrar.subscribeConfigUpdate("rs232controlpass1", this);
    registrar.subscribeConfigUpdate("rs232controlpass2", this);

  }

  public void update(Message msg) {
    // 19 is the configuration update message.
    if (msg.getIdentifier() == 19) {
      String sVarName = msg.parameterAt(0);
      if (sVarName.startsWith("rs232controlpass")) {
        String sVarValue = msg.parameterAt(1);
        // The port index comes from the variable name. Any value other than POINTMAKER removes the
        // client only if it sits on this port.
        int nPort = Configuration.getVarIndex( sVarName );
        if (sVarValue.equalsIgnoreCase("POINTMAKER")){
          addPointmakerClient(nPort);
        } else {
          removePointmakerClient(nPort);
        }
      }
    }
  }

  /**
   * One table holds named clients under String keys and sessions under Integer keys; they are kept
   * apart only by key type.
   */
  private PHashtable m_hashClients = new PHashtable(API_CLIENT_COUNT);

  /** The session ids of the sessions created with a fixed name, by name. */
  private PHashtable m_hashSessionNames = new PHashtable();

  public IAPIClient getClient( String sName ) {
    return ( IAPIClient ) m_hashClients.get( sName );
  }

  public IAPIClient removeClient( String sName ) {
    return ( IAPIClient ) m_hashClients.remove( sName );
  }

  public void addClient( String sName, IAPIClient apiClient ) {
    m_hashClients.put( sName, apiClient );
  }

  /**
   * Valid session ids are 0 through MAX_SESSIONS - 1, i.e. 0 to 255.
   */
  private static boolean validSessionRange(int session) {
    return ( ((session < MAX_SESSIONS) && (session > -1)) ? true : false );
  }

  /**
   * The IAPISessionManager interface version of createSession.
   *
   * @param type String identifier of the client being created.
   * @param session Integer is the session ID number of the client being created.
   * 
   * @return <b>true</b> if session was created.
   */
  public boolean createSession( String type, Integer session ) {
    // session must be non-null; its toString is called before any check.
    Trace.traceDebug( this, "createSession(type: " + type + " sess: " + session.toString());
    boolean rc = false;
    // Only allow recognized protocols.
    if ( type.equalsIgnoreCase("api") || type.equalsIgnoreCase("api-serial") ||
      type.equalsIgnoreCase("telnet") || type.equalsIgnoreCase("api-mem")) {
      TelnetClient client = new TelnetClient(type, session);
      if ( null != client) {
        m_hashClients.put( session, client );
        rc = true;
        // Auto execute any startup commands.
        if (null != client && client instanceof APIClient) {
          // Startup commands run only for "api" and "api-serial" sessions; "telnet" and "api-mem"
          // start without them.
          if (!type.equalsIgnoreCase("api-mem")
              && !type.equalsIgnoreCase("telnet")) {
              client.runAutoExecCommands();
          }
        }
      }
    }

    return ( rc );
 }

  /**
   * The IAPISessionManager interface version of createSession with a name: the session is created
   * as by createSession(type, session) and can then be deleted by its name.
   * 
   * @param type String identifier of the client being created.
   * @param session Integer is the session ID number of the client being created.
   * @param fixedName Wanted name of the session.
   * 
   * @return <b>true</b> if session was created.
   */
  public boolean createSession( String type, Integer session, String fixedName) {
    boolean rc = createSession( type, session );
    if ( rc ) {
      m_hashSessionNames.put( fixedName, session );
    }
    return ( rc );
  }



  /**
   * The IAPISessionManager interface version of deleteSession.
   * 
   * @param session Integer is the session ID number of the client being deleted.
   * 
   * @return <b>true</b> if a session was deleted.
  */
  public boolean deleteSession(  Integer session ) {
    boolean rc = false;
    // Removes the session first so routeToSession no longer finds it, then detaches the listener
    // and async handlers before reset.
    APIClient client = (APIClient)m_hashClients.remove( session );
    m_hashSessionNames.removeAll( session );
    if ( null != client) {
      rc = true;
      APIManager.getInstance().unregisterListener(client);
      NotificationCmd.cleanupAnyAsyncHandlers(client);
      client.reset();
    }
   return ( rc );
  }

  /**
   * The IAPISessionManager interface version of deleteSession by the name given at creation.
   *
   * @param fixedName Wanted name of the session.
   * 
   * @return <b>true</b> if a session was deleted.
  */
  public boolean deleteSession(  String fixedName ) {
    boolean rc = false;
    Integer session = (Integer)m_hashSessionNames.get( fixedName );
    if ( null != session ) {
      rc = deleteSession( session );
    }
    return ( rc );
  }

  /**
   * Forwards the request to the client with session.
   * 
   * @param session Integer is the session ID number of the client being requested.
   * @param parms Array of parameters being sent.
   * @param time unsigned 32 bit time value.
   * 
   * @return Object[] return results from the client as an Object[].
   */
  public Object[] routeToSession(  Integer session, Object[] parms, long time ) {
    // Returns null for an unknown session.
    Object[] rc = null;
    APIClient client = (APIClient)m_hashClients.get( session );
    if ( null != client) {
        client.processNativeCmd( parms, time );
        // Returned output buffer.
        rc = client.getResults();
    }
   return ( rc );
  };

  /**
   * Checks if session is known by the ClientManager or not.
   *
   * @param session
   *            The session number to check.
   *
   * @return <b>true</b> if session is known, else <b>false</b>.
   */
  public boolean isKnownSession(  Integer session ) {
    return ( null != m_hashClients.get( session ) );
  }

  /**
   * Returns the session id as a two digit hex string, or null if out of range.
   *
   * @param sid the session id.
   */
static String getNormalizedSessionString(int sid) {

    String rc = null;
    if( validSessionRange( sid ) ) {
      // Pads to two hex digits: 5 gives "05", 26 gives "01a" trimmed to "1a", 255 gives "ff".
      // Out-of-range ids give null.
      rc = "0" + Integer.toHexString(sid);
      if (sid > 15) rc = rc.substring(1);
    }
    return rc;
  }


  /**
   * Only one POINTMAKER client exists at a time; while it is present, another port switching to
   * POINTMAKER is ignored. The port is set after registration and before startup commands run.
   */
  private void addPointmakerClient(int port) {
    if (null == getClient("POINTMAKER")) {
      PointmakerClient pmClient = new PointmakerClient("POINTMAKER");
      pmClient.init();
      addClient("POINTMAKER", pmClient);
      pmClient.setPort(port);
      pmClient.runAutoExecCommands();
    }
  }

  private void removePointmakerClient(int nPort) {
    IAPIClient client = getClient("POINTMAKER");

    // A port switching away removes the client only when it owns that port, so changing another
    // port's mode leaves it in place.
    if ((null != client) && (client instanceof PointmakerClient)) {
      if (((PointmakerClient)client).getPort() == nPort) {
        removeClient("POINTMAKER");
        APIManager.getInstance().unregisterListener(client);
        ((APIClient)client).reset();
      }
    }
  }


}
