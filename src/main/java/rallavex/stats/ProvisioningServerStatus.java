package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.Message;

/**
 * This class is responsible for setting up the initial state of the
 * connection to the provisioning server.
 * It listens for config changes to regenerate the state.
 */

public class ProvisioningServerStatus extends SystemStatsData {
    ConfigurationManager cfgMgr = ConfigurationManager.getInstance();

    public ProvisioningServerStatus() {
        super();
        m_statsType = SystemStatsData.PROVISIONING_SERVER_TYPE;
        initDefault();
    }

    
    public void initDefault() {
        // Get success vars from config.
        boolean serverAuth = !cfgMgr.getConfigVar("provisionserverauth").equals("FAILURE");
        boolean serverStatus = cfgMgr.getConfigVar("provisionserverstatus").equals("SUCCESS");

        if ( serverAuth && serverStatus) {
            m_status = "SUCCESS";
        } else {
            m_status = "FAILURE";
        }
    }

    
    protected void processNotification(Message msg) {
        // Nothing to do.
    }



    
    protected void processConfigUpdate(String configVarName, String configVal) {
        if (configVarName.equalsIgnoreCase("provisionserverstatus") ||
        configVarName.equalsIgnoreCase("provisionserverauth")) {
            // If either one is a success, check the other.
            if (configVarName.equalsIgnoreCase("provisionserverstatus")
            && configVal.equalsIgnoreCase("SUCCESS")) {
                if (ConfigurationManager.getInstance().getConfigVar("provisionserverauth").equalsIgnoreCase("FAILURE")) {
                    configVal = "FAILURE";
                }
            } else if (configVarName.equalsIgnoreCase("provisionserverauth")
            && configVal.equalsIgnoreCase("SUCCESS")) {
                if (!ConfigurationManager.getInstance().getConfigVar("provisionserverstatus").equalsIgnoreCase("SUCCESS")) {
                    configVal = "FAILURE";
                }
            } 

            // The raw config value is stored, so the status may hold values other than SUCCESS and
            // FAILURE.
            m_status = configVal;
            refreshSystemStatusUpdater();
        }
    }
}
