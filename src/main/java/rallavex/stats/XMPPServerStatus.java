package rallavex.stats;

import rallavex.message.Message;

/**
 * Class that monitors the status for an XMPP server
 */
public class XMPPServerStatus extends SystemStatsData {
    
    /** 
     * Constructor of the XMPPServerStatus
     * 
     */
    public XMPPServerStatus() {
        // Must equal the code the manager uses to create and look up this class, or
        // getSystemStatsData(XMPP_SERVER_TYPE) will not find it.
        m_statsType = XMPP_SERVER_TYPE;
        initDefault();
    }

    /** 
     * Initialize default values for the statistics data
     * 
     */
    public void initDefault() {
        // Starting from "unknown" means the first registered or unregistered report always
        // differs, so it always sends an API update.
        m_status = "unknown";
    }
    
    /**
     * Process the notification message
     * 
     * @param message The message object associated with the notification
     * 
     */
    protected void processNotification(Message message) {
        String messageType = null;
        String nicState = null;
        
        if (message == null) {
           return;
        }
        
        int tempMsgIdentifier = message.getIdentifier();
        int tempMsgParamCount = message.parameterCount();

        switch (tempMsgIdentifier) {
            case 90:
                // Messages with fewer than two parameters are ignored entirely, without a refresh.
                if (tempMsgParamCount > 1) {
                    messageType = message.parameterAt(0);
                    nicState = message.parameterAt(1);
                    
                    // Only track state messages carrying a registration status
                    if (messageType.equalsIgnoreCase("state") && 
                           (nicState.equalsIgnoreCase("registered") || 
                            nicState.equalsIgnoreCase("unregistered"))) {
                        // The update is sent only on a change, compared without regard to case, so
                        // repeated reports of the same state send nothing. The stored value keeps
                        // the case as received.
                        if (m_status != null && !m_status.equalsIgnoreCase(nicState)) {
                            sendAPIUpdate("xmppserver", nicState);
                        }
                        m_status = nicState;
                        
                    }
                    
                    // Runs for every message with two or more parameters, including ones not
                    // tracked above.
                    refreshSystemStatusUpdater();
                }
                break;
        }
    }
    
    /**
     * Config updates do not affect this status.
     */
    protected void processConfigUpdate(String configVarName, String newConfigVal) {}
}
