/*
 * Keeps one shared set of status objects, one per stats type code, and routes incoming messages to
 * them. getInstance builds the single manager, whose constructor registers it with the message
 * registrar, and then init fills the table. update switches on the message identifier and hands
 * the message to a per-type handler, which fetches the matching object from the table or builds it
 * on first use. Config updates instead go to every object in the table. The table is read by
 * scanning its values and comparing type codes, so the string keys only keep the entries distinct.
 */
package rallavex.stats;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PHashtable;

/**
 * This class manages the system status data objects
 */
public class SystemStatusDataManager implements IMessageListener
{
	protected static final boolean DEBUG_OUTPUT = false;
	
    /**
     * Holds the single manager, which is created only inside the synchronized getInstance.
     */
    protected static SystemStatusDataManager ms_instance = null;

    /**
     * Used for both subscribing and unsubscribing, so the lists in doSubscribing and
     * doUnsubscribing must stay matched for shutdown to remove every subscription.
     */
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

	/**
	 * Static and filled by init rather than at class load, so it stays null until the first
	 * getInstance call has run init.
	 */
	private static ConfigurationManager ms_configMgr = null;
    
    /**
     * Holds the stats objects, keyed by each object's getStatsTypeString; lookups go by type code
     * through getSystemStatsData.
     */
    private PHashtable  m_systemStatsDataTable = new PHashtable();

    /**
     * Protected so callers go through getInstance. Subscribing here means the registrar holds this
     * object before init has filled the table, so a message delivered in that gap finds no entry;
     * the handlers cover this by creating the object on demand.
     */
    protected SystemStatusDataManager() {
    	doSubscribing();
    }
    
    /**
     * Builds one stats object per type. createNewSystemStatsData returns any object already held,
     * so a second call to init adds nothing, and the order of the calls does not matter because
     * lookups scan by type code.
     */
    public void init() {
    	ms_configMgr = ConfigurationManager.getInstance();
    	createNewSystemStatsData(SystemStatsData.REMOTE_BATTERY_TYPE);
    	createNewSystemStatsData(SystemStatsData.VISUAL_CONCERT_TYPE);
    	createNewSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
    	createNewSystemStatsData(SystemStatsData.TIME_SERVER_TYPE);
    	createNewSystemStatsData(SystemStatsData.NIC_TYPE);
    	createNewSystemStatsData(SystemStatsData.PROVISIONING_SERVER_TYPE);
    	createNewSystemStatsData(SystemStatsData.XMPP_SERVER_TYPE);
    	createNewSystemStatsData(SystemStatsData.LOG_TYPE);
    	createNewSystemStatsData(SystemStatsData.PASSWORD_TYPE);
    	createNewSystemStatsData(SystemStatsData.LDAP_SERVER_TYPE);
    }
    
    /**
     * Returns the singleton instance of this class
     * @return static SystemStatusDataManager
     */
    public static synchronized SystemStatusDataManager getInstance() {
        // The null check and the creation both run under the class lock, so two threads calling at
        // once get one manager. ms_instance is assigned before init runs, but other callers of
        // getInstance still wait for the lock until init returns.
        if (ms_instance == null) {
            ms_instance = new SystemStatusDataManager();
            ms_instance.init();
        }
        return ms_instance;
    }

	
    /**
     * Called by the registrar for subscribed messages. Several identifiers share a handler: 11,
     * 15, 27 and 29 all reach processNicNotification, and 13, 31 and 87 all reach
     * processMicNotification. Only identifier 19 goes to processConfigUpdate. A null message, or
     * an identifier not listed below, is ignored.
     */
    public void update(Message message)
    {
        if (message == null) {
            return;
        }
        int tempMsgIdentifier = message.getIdentifier();
        message.parameterCount();
        
        // Redirect based on the message identifier

        switch (tempMsgIdentifier) {
        case 9:
            processPasswordNotification (message);
            break;
            
        case 10:
            processBatteryNotification (message);
            break;
            
        case 11:
            processNicNotification (message);
            break;
            
        case 13:
            processMicNotification (message);
            break;
            
        case 15:
            processNicNotification (message);
            break;
            
        case 16:
        	processTimeServerNotification(message);
        	break;
            
        case 19:
            processConfigUpdate(message);
            break;
            
        case 27:
            processNicNotification (message);
            break;
            
        case 29:
            processNicNotification (message);
            break;
            
        case 31:
            processMicNotification (message);
            break;
            
        case 87:
            processMicNotification (message);
            break;
            
        case 90:
        	processXMPPServerNotification(message);
        	break;
            
        case 92:
            processLogNotification (message);
            break;
            
        case 94:
            processLDAPServerNotification (message);
        	break;
        default:
            // Unknown message do nothing
            break;
        }
    }
    
   /**
    * This method processes config update to object
    * @param message the update message to be processed
    */
    private void processConfigUpdate(Message message)    
    {
        String configVarName;
        String newConfigVal;
        
        // Needs both a name and a value. A message with fewer than two parameters, or with either
        // one null or empty, is dropped before any stats object sees it; for example, the
        // parameters ("x", "") stop at the check below.
        int tempMsgParamCount = message.parameterCount();
        if (tempMsgParamCount < 2) return;
        
        configVarName = message.parameterAt(0);
        newConfigVal = message.parameterAt(1);
        
        if (configVarName == null || configVarName.length() == 0 || newConfigVal == null || newConfigVal.length() == 0) 
        { 
        	return;
        }
        SystemStatsData tempStatsData = null;
        
    	// Every held object gets the pair and decides for itself whether the name concerns it;
    	// XMPPServerStatus, for one, ignores every name.
    	Enumeration e = m_systemStatsDataTable.elements();
        while (e.hasMoreElements()) {
	        tempStatsData = (SystemStatsData)e.nextElement();
	        if (tempStatsData != null) {
	    	    tempStatsData.processConfigUpdate(configVarName, newConfigVal);
	        }
    	}
    }
    
    /**
     * Each process*Notification method follows the same pattern: look the object up by type code,
     * create it if absent, then pass the whole message on. The second null check covers
     * createNewSystemStatsData returning null for a code that has no case.
     */
    private void processBatteryNotification(Message message) {
        RemoteBatteryStatsData tempStats = (RemoteBatteryStatsData) getSystemStatsData(SystemStatsData.REMOTE_BATTERY_TYPE);
        if (tempStats == null) {
        	tempStats = (RemoteBatteryStatsData) createNewSystemStatsData(SystemStatsData.REMOTE_BATTERY_TYPE);
        }
        if (tempStats != null) {
            tempStats.processNotification(message);
        }
    }
    
    /**
     * StatusDataManager - notify LogStatsData about log event notification
     * @param message the log notification message
     */
    private void processLogNotification(Message message)
    {
        // The cast relies on the object stored for LOG_TYPE being a LogStatsData, which
        // createNewSystemStatsData ensures for objects it builds.
        LogStatsData tempStats = (LogStatsData) getSystemStatsData(SystemStatsData.LOG_TYPE);
        if (tempStats == null) {
        	tempStats = (LogStatsData) createNewSystemStatsData(SystemStatsData.LOG_TYPE);
        }
        if (tempStats != null) {
            tempStats.processNotification(message);
        }
    }
    
    private void processPasswordNotification(Message message) {
        PasswordStatsData tempStats = (PasswordStatsData) getSystemStatsData(SystemStatsData.PASSWORD_TYPE);
        if (tempStats == null) {
        	tempStats = (PasswordStatsData) createNewSystemStatsData(SystemStatsData.PASSWORD_TYPE);
        }
        if (tempStats != null) {
            tempStats.processNotification(message);
        }
    }
    
    private void processMicNotification(Message message) {
        MicrophoneStatsData tempStats = (MicrophoneStatsData) getSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
        if (tempStats == null) {
        	tempStats = (MicrophoneStatsData) createNewSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
        }
        if (tempStats != null) {
            tempStats.processNotification(message);
        }
    }
    
    private void processTimeServerNotification(Message message) {
        TimeServerStatsData tempStats = (TimeServerStatsData) getSystemStatsData(SystemStatsData.TIME_SERVER_TYPE);
        if (tempStats == null) {
        	tempStats = (TimeServerStatsData) createNewSystemStatsData(SystemStatsData.TIME_SERVER_TYPE);
        }
        if (tempStats != null) {
            tempStats.processNotification(message);
        }
    }
    
    /**
     * Reached from four identifiers in update, so NicStatsData.processNotification must tell them
     * apart itself.
     */
    private void processNicNotification(Message message) {
        NicStatsData tempStats = (NicStatsData) getSystemStatsData(SystemStatsData.NIC_TYPE);
        if (tempStats == null) {
        	tempStats = (NicStatsData) createNewSystemStatsData(SystemStatsData.NIC_TYPE);
        }
        if (tempStats != null) {
            tempStats.processNotification(message);
        }
    }
    
    /**
     * XMPPServerStatus acts only on identifier 90 when the first parameter is "state" and the
     * second is "registered" or "unregistered", and it sends an API update when that status
     * changes.
     */
    private void processXMPPServerNotification(Message message) {
        XMPPServerStatus tempStats = (XMPPServerStatus) getSystemStatsData(SystemStatsData.XMPP_SERVER_TYPE);
        if (tempStats == null) {
        	tempStats = (XMPPServerStatus) createNewSystemStatsData(SystemStatsData.XMPP_SERVER_TYPE);
        }
        if (tempStats != null) {
            tempStats.processNotification(message);
        }
    }

    private void processLDAPServerNotification(Message message) {
        LDAPServerStatus tempStats = (LDAPServerStatus) getSystemStatsData(SystemStatsData.LDAP_SERVER_TYPE);
        if (tempStats == null) {
            tempStats = (LDAPServerStatus) createNewSystemStatsData(SystemStatsData.LDAP_SERVER_TYPE);
        }
        if (tempStats != null) {
            tempStats.processNotification(message);
        }
    }
    
    /**
     * Returns the stats object already held for a type code, else builds one for a code from 1 to 10
     * and files it under that object's own type string. Any other code returns null and leaves the
     * table untouched, which is why every caller checks for null.
     */
    private synchronized SystemStatsData createNewSystemStatsData(int statsType) {
    	// Synchronized so that two callers cannot both miss this lookup and each put an object for
    	// the same type. getSystemStatsData itself takes no lock.
    	SystemStatsData tempStatsData = getSystemStatsData(statsType);
    	if (tempStatsData != null) {
    		return tempStatsData;
    	}
        // Each case stores the object under its own getStatsTypeString, so a class whose type
        // string matched another's would replace that entry in the table.
        switch (statsType) { 
	        case SystemStatsData.REMOTE_BATTERY_TYPE: 
	        	tempStatsData = new RemoteBatteryStatsData();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
	        case SystemStatsData.VISUAL_CONCERT_TYPE: 
	        	tempStatsData = new VisualConcertStatsData();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
	        case SystemStatsData.MICROPHONE_TYPE: 
	        	tempStatsData = new MicrophoneStatsData();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
	        case SystemStatsData.TIME_SERVER_TYPE: 
	        	tempStatsData = new TimeServerStatsData();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
	        case SystemStatsData.NIC_TYPE: 
	        	tempStatsData = new NicStatsData();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
	        case SystemStatsData.PROVISIONING_SERVER_TYPE: 
	        	tempStatsData = new ProvisioningServerStatus();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
	        case SystemStatsData.XMPP_SERVER_TYPE: 
	        	tempStatsData = new XMPPServerStatus();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
	        case SystemStatsData.LOG_TYPE: 
	        	tempStatsData = new LogStatsData();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
	        case SystemStatsData.PASSWORD_TYPE: 
	        	tempStatsData = new PasswordStatsData();
	        	m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
	            break;
            case SystemStatsData.LDAP_SERVER_TYPE:
                tempStatsData = new LDAPServerStatus();
                m_systemStatsDataTable.put(tempStatsData.getStatsTypeString(), tempStatsData);
                break;
        }
    	// Null when statsType matched no case; the table is then unchanged.
    	return tempStatsData;
    }
    
    
    /**
     * Gets the stats data of the specified type
     * @param statsType the type of stats data to retrieve
     * @return the matching SystemStatsData, or null if none exists
     */
    public SystemStatsData getSystemStatsData(int statsType)
    {
    	// Linear scan over the values, comparing getStatsType with the requested code. The first
    	// match wins, and the scan costs one comparison per held object.
    	Enumeration e = m_systemStatsDataTable.elements();
    	SystemStatsData tempStatsData = null;
        while (e.hasMoreElements()) {
            tempStatsData = (SystemStatsData) e.nextElement();
            if (tempStatsData != null && tempStatsData.getStatsType() == statsType) {
                return tempStatsData;
            }
        }
        return null;
    }

    /**
     * Called when the message subscriptions should be cancelled
     * This is typically called when the owner is terminated 
     */
    public void shutdown()
    {
    	// Removes only the subscriptions. The table and the singleton stay in place, so
    	// getInstance afterwards returns this same manager, which no longer receives messages.
    	doUnsubscribing();
    }

    /**
     * Subscribe to messages of interest
     */
    private void doSubscribing()
    {
    	// Holding the registrar's lock makes the whole set of subscriptions one step with respect
    	// to any other code that locks the registrar.
    	synchronized(REGISTRAR) {
	        REGISTRAR.subscribe(3, this);
	        REGISTRAR.subscribe(6, this);
	        REGISTRAR.subscribe(5, this);
	        REGISTRAR.subscribe(2, this);
	        REGISTRAR.subscribeConfigUpdate(
	        		"ipaddress", this);
	        REGISTRAR.subscribe(4, 
	        		19, this);
	        REGISTRAR.subscribe(7, 
	        		94, this);
    	}
    }
    
    private void doUnsubscribing()
    {
        // Mirrors doSubscribing call for call, including the subscription by config name.
        REGISTRAR.unsubscribe(3, this);
        REGISTRAR.unsubscribe(6, this);
        REGISTRAR.unsubscribe(5, this);
        REGISTRAR.unsubscribe(2, this);
        REGISTRAR.unsubscribeConfigUpdate(
        		"ipaddress", this);
        REGISTRAR.unsubscribe(4, 
        		19, this);
        REGISTRAR.unsubscribe(7, 
        		94, this);
    }
    
}
