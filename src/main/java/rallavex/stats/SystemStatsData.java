/*
 * Base class for one category of system status. The constructor caches the status updater,
 * configuration manager and message registrar. A subclass constructor then sets m_statsType and
 * runs initDefault, and it implements the two abstract methods to handle notifications and config
 * updates. Subclasses report changes through refreshSystemStatusUpdater, query the native layer
 * through sendToSystem, and may post a status message with sendAPIUpdate. The type constants also
 * serve as indexes into STATS_TYPES for their names.
 */
package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.StatsData;

public abstract class SystemStatsData {
    protected final static boolean DEBUG_OUTPUT = false;

    public static final int UNKNOWN_TYPE                    =  0;  // Never use type zero, this will be 
                                                                   //  used to initialize variables like 
                                                                   // m_statsType in the subclass constructor
    public static final int REMOTE_BATTERY_TYPE             =  1;
    public static final int VISUAL_CONCERT_TYPE             =  2;
    public static final int MICROPHONE_TYPE                 =  3;
    public static final int TIME_SERVER_TYPE                =  4;
    public static final int NIC_TYPE                        =  5;
    public static final int PROVISIONING_SERVER_TYPE        =  6;
    public static final int XMPP_SERVER_TYPE                =  7;
    public static final int LOG_TYPE                        =  8;
    public static final int PASSWORD_TYPE                   =  9;
    public static final int LDAP_SERVER_TYPE                = 10;

    public static final String UNKNOWN_TYPE_STR             = "UNKNOWN_TYPE";
    public static final String REMOTE_BATTERY_TYPE_STR      = "REMOTE_BATTERY_TYPE";
    public static final String VISUAL_CONCERT_TYPE_STR      = "VISUAL_CONCERT_TYPE";
    public static final String MICROPHONE_TYPE_STR          = "MICROPHONE_TYPE";
    public static final String TIME_SERVER_TYPE_STR         = "TIME_SERVER_TYPE";
    public static final String NIC_TYPE_STR                 = "NIC_TYPE";
    public static final String PROVISIONING_SERVER_STR      = "PROVISIONING_SERVER_TYPE";
    public static final String XMPP_SERVER_STR              = "XMPP_SERVER_TYPE";
    public static final String LOG_TYPE_STR                 = "LOG_TYPE";
    public static final String PASSWORD_TYPE_STR            = "PASSWORD_TYPE";

    /**
     * Indexed by the type constants, so entry order must match their values: LOG_TYPE, 8, maps to
     * STATS_TYPES[8], LOG_TYPE.
     */
    private static final String[] STATS_TYPES               = 
    {
        UNKNOWN_TYPE_STR, 
        REMOTE_BATTERY_TYPE_STR,
        VISUAL_CONCERT_TYPE_STR,
        MICROPHONE_TYPE_STR,
        TIME_SERVER_TYPE_STR,
        NIC_TYPE_STR,
        PROVISIONING_SERVER_STR,
        XMPP_SERVER_STR,
        LOG_TYPE_STR,
        PASSWORD_TYPE_STR,
    };

    /**
     * Stays UNKNOWN_TYPE until the subclass constructor assigns its own type.
     */
    protected int m_statsType = UNKNOWN_TYPE;
    /**
     * Null until a subclass sets a status, so getStatus may return null.
     */
    protected String m_status = null;
    //This one is a cache
    protected ISystemStatusUpdater m_statsUpdaterInterface = null;
    protected ConfigurationManager m_configMgr = null;
    protected MessageRegistrar m_registrar = null;


    /**
     * Runs before the subclass constructor body, so these fields are ready when the subclass calls
     * initDefault. The updater lookup may yield null and is retried on each refresh.
     */
    public SystemStatsData() {
        m_statsUpdaterInterface = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
        m_configMgr = ConfigurationManager.getInstance();
        m_registrar = MessageRegistrar.getInstance();
    }


    public int getStatsType() {
        return m_statsType;
    }

    public String getStatsTypeString()    {
        return asText(m_statsType);
    }


    public String getStatus() {
        return m_status;
    }

    protected void refreshSystemStatusUpdater() {
        // This would be the fallback position for lazy loaded but if not enumerated properly, 
        // somehow just check to see if it is null. 
        if (m_statsUpdaterInterface == null) {
            m_statsUpdaterInterface = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
        }

        // If the interface store still has no updater, the refresh is skipped without error.
        if (m_statsUpdaterInterface != null) {
            m_statsUpdaterInterface.refreshSystemStatus(1);
        }
    }

    /**
     * Does nothing by default; subclasses override it to seed their state.
     */
    public void initDefault() {}

    protected abstract void processNotification(Message message);

    protected abstract void processConfigUpdate(String configVarName, String newConfigVal);

    /**
     * Returns when either argument is null or empty. Otherwise it builds a two-field message,
     * sub-type then status, from the message factory and posts it through the registrar; a null
     * message from the factory is dropped.
     */
    protected void sendAPIUpdate(String subType, String newStatus) {
        if (subType == null || subType.length() == 0 || newStatus == null || newStatus.length() == 0) {
            return;
        }

        Message updateMessage = null;

        String[] msgContents = new String[2];
        msgContents[0] = subType;
        msgContents[1] = newStatus;
        updateMessage = MessageFactory.getInstance().getMessage(13, 59, msgContents);

        if (updateMessage != null) {
            MessageRegistrar.getInstance().post(updateMessage);
        }
    }


    private String asText(int nIndex) {
        return get(STATS_TYPES, nIndex);
    }

    
    private int asConstant(String strLookingFor) {
        return get(STATS_TYPES, strLookingFor);
    }

    
    /**
     * Bounds-checked lookup: a null array, or an index such as -1 or one past the end, yields
     * UNKNOWN_TYPE_STR instead of throwing.
     */
    protected String get(String[] strArray, int nIndex) {
        if (null == strArray) return UNKNOWN_TYPE_STR;
        if (!(nIndex > -1 && nIndex <  strArray.length)) return UNKNOWN_TYPE_STR;
        return strArray[nIndex];
    }

    /**
     * Reverse lookup, ignoring case, that returns the first matching index. It returns -1 for a
     * null or empty array, a null or empty search string, or no match; the nRC test ends the loop
     * at the first hit.
     */
    protected int get(String[] strArray, String strLookingFor) {
        if (null == strArray) return -1;
        if (0 == strArray.length) return -1;
        if (null == strLookingFor) return -1;
        if  (!(strLookingFor.length() > 0)) return -1;

        int nRC = -1, nIndex = 0;
        for (nIndex = 0; nIndex < strArray.length && nRC == -1; nIndex++)
        {
            if (strArray[nIndex].equalsIgnoreCase(strLookingFor))
                nRC = nIndex;
        }
        return nRC;
    }

    
    /**
     * Returns null for an empty query or when the native layer gave no results; otherwise the raw
     * objects go to StatsData.parseQueryResults.
     */
    protected String[] sendToSystem(String queryString) {
        Object[] statusResults = null;
        String[] parsedStatusResults = null;

        if (queryString != null && queryString.length() > 0) {
            statusResults = sendToSystemGetRawResults(queryString);
        } else {
            return null;
        }

        if (statusResults == null || statusResults.length <= 0) {
            return null;
        }

        parsedStatusResults = StatsData.parseQueryResults(statusResults);

        return parsedStatusResults;
    }


    /**
     * The native call fills resultObj. Results are kept only when the send status and the result
     * code are both 0 and a result array exists; otherwise null is returned.
     */
    protected Object[] sendToSystemGetRawResults(String queryMessage) {
        Object[] queryResults = null;
        if (queryMessage != null && queryMessage.length() > 0) {
            final CmdResult resultObj = new CmdResult();

            int queryResultInt = -1;
            queryResultInt = NativeAccess.sendMessage(queryMessage, resultObj);

            if (queryResultInt == 0 && resultObj.resultCode() == 0 && resultObj.result() != null) {
                // This looks good, so lets grab the results.
                queryResults = resultObj.result();
            }
        }

        return queryResults;
    }
}
