/*
 * Runs provisioning through one shared instance. The authenticate overloads fill in missing
 * arguments from configuration, check them, write them back and call startProvisioning. That
 * method marks the auth state INPROGRESS and starts a profile retrieval. It then polls the native
 * provisionserverauth value until it leaves INPROGRESS, the wait limit passes or cancelled is set,
 * and applies the profile only on SUCCESS. cancelProvisioning is not synchronized, so it can run
 * while a synchronized authenticate is still polling.
 */
package rallavex.screens.utility;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionUpdater;
import rallavex.constants.SystemType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * Authenticates with the provisioning server and pulls down the configuration.
 */
public class ProvisioningServer {
	static ProvisioningServer instance = null;
	/**
	 * 90 * 1000 ms allows 90 seconds of polling after the start time.
	 */
	static int MAX_WAIT_TIME = 90*1000; // msecs
	static int SLEEP_TIME = 100; // msecs
	ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
	ProvisionUpdater provisionUpdater = ProvisionUpdater.getInstance();
	boolean authenticated = false;
	/**
	 * Volatile because cancelProvisioning writes it from outside the synchronized authenticate
	 * while the poll loop reads it.
	 */
	volatile boolean cancelled = false;
	/**
	 * Read once in the constructor, so later writes to enableprovisioning, including those
	 * authenticate makes, do not change it.
	 */
	boolean inVC2mode = false;

	public boolean isCancelled() {
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public static ProvisioningServer instance() {
		if (instance == null) {
			instance = new ProvisioningServer();
		}
		return instance;
	}
	
	public boolean inVC2mode() {
		return inVC2mode;
	}
	
	private ProvisioningServer() {
		inVC2mode = cfgMgr.getConfigVarBoolean("enableprovisioning"); 
	}

	public synchronized boolean authenticate () {
		
		String uid = cfgMgr.getConfigVar("ldapuserid");
		String pwd = cfgMgr.getConfigVar("ldappassword");
		
		return authenticate (uid, pwd);
	}
	
	public synchronized boolean authenticate (String uid, String pwd) {
		String provAddr = cfgMgr.getConfigVar("provisionserveraddress");
		
		String userDomain = cfgMgr.getConfigVar("userdomain");
		
		return authenticate (userDomain, uid, pwd, provAddr);
	}
	
	public synchronized boolean authenticate(String userDomain, String uid, String pwd, String provServAddr) {
		

		Result retValue = new Result();
		IConferenceStats confStats = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
        // A positive amIConference value counts as being in a call, which makes the check below
        // fail.
        boolean notInCall = confStats.amIConference() <= 0;
        
        // Cleared on every attempt, so an earlier cancel does not stop this one.
        cancelled = false;
        
        // there is no provisioning server in huanghe
        
        if (SystemType.isHuangHe()) {
            return false;
        }
        
        if (!isAuthenticated()) {
			// Fail if any authentication value is missing or a call is active
			if ((userDomain == null) || (userDomain.trim().equals("") == true) 
					|| (uid == null)
					|| (uid.trim().equals("") == true)
					|| (pwd == null)
					|| (pwd.trim().equals("") == true)
					|| (provServAddr == null)
					|| (provServAddr.trim().equals("") == true)
					|| !notInCall
			) {
				retValue.fail("");
			} else {
				// enableprovisioning is set to True before the result is known. Outside VC2 mode
				// it is rewritten below according to the outcome.
				try {
					// Authentication information is dummy. Hence use to dummy variables
					cfgMgr.setConfigVar("dummyldapuserid", uid, false);
                	cfgMgr.setConfigVar("userdomain", userDomain, false);
		            cfgMgr.setConfigVar("dummyldappassword", pwd, false);
		            cfgMgr.setConfigVar("provisionserveraddress", provServAddr, false);
		            cfgMgr.setConfigVar("enableprovisioning", "True", true);
		            
					boolean prov = startProvisioning();
					if (prov == false) {
						retValue.fail("Could not authenticate with provisioning server");
					}
				} catch(Exception e) {
					
					// Any exception from the config writes or from provisioning becomes the
					// failure reason.
					retValue.fail(e.toString());
				}
				// Outside VC2 mode, set enableprovisioning according to the result
				if (inVC2mode == false) {
					if (retValue.isSuccess()) {
		        		cfgMgr.setConfigVar("enableprovisioning", "True", true);
					} else {
						
						Trace.traceInfo
						(this, "#### authenticate(): inVC2mode: " + inVC2mode + ", retValue: " + retValue.success + " retValue reason: " +
							retValue.getReason() + " setting the enableprovisioning to false");
						
						Thread.dumpStack();
						cfgMgr.setConfigVar("enableprovisioning", "False", true);
					}
				}
			}
		}
	        
     	return (retValue.isSuccess());
	}
	
	/**
	 * Generic getVariable for Config
	 */
	 public String getConfigValue(final String configValue) {
	     String retValue = "";
	     StringBuffer strBuf = new StringBuffer();
	     int nResult = NativeAccess.sendMsgWithResponse ("config " + configValue + " 0", strBuf);
	     
	     if (nResult == 0) {	// Success
	        String[] res = BigBadMama.split(strBuf.toString(), ' ');
	        // The last element will have the config variable value
	        retValue = res[res.length - 1];
	     }
	        
	     return retValue;
	}
	 
	public String getProvisionAuthConfig() {
        String retValue = "";
        StringBuffer strBuf = new StringBuffer();
        int nResult = NativeAccess.sendMsgWithResponse ("config provisionserverauth 0", strBuf);
        
        if (nResult == 0) {	// Success
           String[] res = BigBadMama.split(strBuf.toString(), ' ');
           // The last element will have the config variable value
           retValue = res[res.length - 1];
        }
           
        return retValue;
    }
	
	/**
	 * Gets the current authentication status
	 */
	public String getAuthenticationState() {
		return getConfigValue("provisionserverauth");
	}
	
	/**
	 * Get the Provisioning downloading status
	 */
	public boolean isProvisionCompleted() {
		boolean retValue = false;
		String serverStatus = getConfigValue("provisionstatus");
		
		if (serverStatus != null) {
			retValue = serverStatus.equalsIgnoreCase("SUCCESS");
		}
		
		return retValue;
	}

	/**
	 * Do the work of authenticating and pulling down the configuration for the
	 * terminal. This function blocks until authorized otherwise there is an
	 * internal time-out
	 */
	
	public boolean startProvisioning() {
		boolean retValue = false;
		
		// Wait up to MAX_WAIT_TIME and then return general failure
		String authState = "INPROGRESS";
		
		cfgMgr.setConfigVar ("provisionserverauth", authState, false);
		provisionUpdater.startProfileRetrieve(false);		
		long nStartTime = System.currentTimeMillis();
		long nTimeSpent = System.currentTimeMillis() - nStartTime;
		
		Trace.traceInfo(this, "#### startProvisioning: started @ " + Long.toString(nStartTime));
		// One sleep runs before the loop and another at the start of each pass, so the first poll
		// comes about two sleep periods after the start. With 100 ms sleeps and a 90 s limit there
		// are at most about 900 polls.
		BigBadMama.sleep(SLEEP_TIME);	
		
		while (
				(authState.equals("INPROGRESS")) 
				&& (nTimeSpent < MAX_WAIT_TIME)
				&& (cancelled == false)
			) {
		    BigBadMama.sleep(SLEEP_TIME);	
			// Any value other than INPROGRESS ends the loop, including the empty string from a
			// failed query. Only SUCCESS makes the result true.
			authState = getProvisionAuthConfig();
			
			if (authState.equals("SUCCESS")) {
				retValue = true;
			}

			nTimeSpent = System.currentTimeMillis() - nStartTime; 
		}
		
		Trace.traceInfo(this, "##### startProvisioning(): finished @ " + Long.toString(nTimeSpent) + " took " 
				+ Long.toString(nTimeSpent) + " msec");
		
		Trace.traceInfo(this, "##### startProvisioning(): authState: " + authState + " nTimeSpent: " + nTimeSpent +
				" Cancelled: " + cancelled + " Max WaitTime: " + MAX_WAIT_TIME);
		if (retValue) {
			provisionUpdater.updateProfile();
		}
		
		return retValue;
	}

	/**
	 * The flag is set last, after the updater shutdown. The poll loop sees it at its next
	 * condition check, within about one sleep period.
	 */
	public void cancelProvisioning () {
        Trace.traceDebug( "#### cancel provisioning from provisioning server #####");
        cfgMgr.setConfigVar ("enableprovisioning", "False", true);
        ProvisionUpdater.getInstance().shutdown();
        cancelled  = true;
	}
	
	public boolean isAuthenticated() {
		return authenticated;
	}

	private void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public void restAuthentication() {
		setAuthenticated( false);
	}

}
