package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.TaskPreformace;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.trace.Trace;

/**
 * Timers, flags and statuses are static, so every instance reads and changes the same state.
 */
public class SecurityManager implements IMessageListener,
		ISecurityManager, ITimerListener {
	
	private static final ConfigurationManager CONFIG_MANAGER                    = ConfigurationManager.getInstance();
	
	/**
	 * A lockout timer is null while no lockout is running. validateAccountLockout acts only when
	 * it is set.
	 */
	private static TaskPreformace m_accountLockoutTimerAdmin					= null;
	
	private static TaskPreformace m_accountLockoutTimerUser0					= null;				
	
	private static TaskPreformace m_maxAgeAlarmTimerRoom				        = null;
	
	private static TaskPreformace m_maxAgeAlarmTimerMeeting	                    = null;

	private static TaskPreformace m_maxAgeAlarmTimerRemote	                    = null;
	
	private static TaskPreformace m_maxAgeAlarmTimerUser0	                    = null;
	
	/**
	 * These flags are read only when all passwords are reset at once.
	 */
	private static boolean m_bMaxAgeAlarmEnabledRoom	= false;
	
	private static boolean m_bMaxAgeAlarmEnabledMeeting	= false;

	private static boolean m_bMaxAgeAlarmEnabledRemote	= false;

	private static boolean m_bMaxAgeAlarmEnabledUser0	= false;
	
	/**
	 * Each status starts as "Off" and is later replaced by a suffixed form such as "Offroom" or
	 * "PW_AGE_VALIDroom".
	 */
	private static String m_AgeAlarmStatusRoom = "Off";
	   
	private static String m_AgeAlarmStatusMeeting = "Off";
	
	private static String m_AgeAlarmStatusRemote = "Off";
	
	private static String m_AgeAlarmStatusUser0 = "Off";

	/*
	 * resetPasswordMaxAgeAlarm
	 * This method sets up the particular password's Max Age timer, or clears it if the password is empty, and posts the age alarm status.
	 * @param pwFileName  - the non-encrypted password file name will be passed into this function.
	 * @param bChangeAge  - if true, an already running timer is left as is; if false, its base time is written back
	 *						to the config.
	 * @return nothing
	 */
	public void resetPasswordMaxAgeAlarm(String pwFileName, boolean bChangeAge) {
		String pwType = null;

		// A null or empty name returns before any timer, config value or message is touched.
		if (pwFileName == null || pwFileName.length() <= 0) return;
		
		// Only these password file names are handled: all, sw, roomsw, meetingpassword, userpassword0
		if ((pwFileName.equals("all")) || (pwFileName.equals("sw")) || (pwFileName.equals("roomsw")) || (pwFileName.equals("meetingpassword")) || (pwFileName.equals("userpassword0")))
		{
			// Mapping: roomsw to room, sw to remote, meetingpassword to meeting, userpassword0 to
			// user0, and "all" to all. Any other name returns with nothing changed or posted.
			if (pwFileName.equals("roomsw"))               pwType = "room";
			else if (pwFileName.equals("sw"))              pwType = "remote";
			else if (pwFileName.equals("meetingpassword")) pwType = "meeting";
			else if (pwFileName.equals("userpassword0"))   pwType = "user0";
			else                                           pwType = "all";
		}
		else
			return;
		
		if (pwType == null || pwType.length() == 0) return;
		
		boolean resetTimeRoom  	  = false;
		boolean resetTimeMeeting  = false;
		boolean resetTimeRemote   = false;
		boolean resetTimeUser0    = false;
		
		// Get the current passwords from the ConfigurationManager
	    String currentPasswordRoom    = CONFIG_MANAGER.getConfigVar("roomsw");
	    // These values are read once and decide the status strings posted later in this method.
	    String currentPasswordMeeting = CONFIG_MANAGER.getConfigVar("meetingpassword");
	    String currentPasswordRemote  = CONFIG_MANAGER.getConfigVar("sw");
	    String currentPasswordUser0   = CONFIG_MANAGER.getConfigVar("userpassword0");

	    // Determine if the user wants to use the ROOM password as the remote password
	     boolean useRoomAsRemote = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");

	    ScreenManager.getInstance().currentScreen();
		
		// Now reset the appropriate timers
	    if (pwType.equals("all"))
	    {
	    	// With "all", only passwords whose alarm flag is set are reset. A single named
	    	// password is reset whatever its flag.
	    	if (m_bMaxAgeAlarmEnabledRoom)    resetTimeRoom = true;
	    	if (m_bMaxAgeAlarmEnabledMeeting) resetTimeMeeting = true;
	    	if (m_bMaxAgeAlarmEnabledUser0)   resetTimeUser0 = true;
	    	// Only reset the remote time if we are not using the room password as the remote password
	    	if (m_bMaxAgeAlarmEnabledRemote && !useRoomAsRemote) resetTimeRemote = true;
			
	    } 
	    else if (pwType.equals("room")) resetTimeRoom = true;
	    else if (pwType.equals("meeting")) resetTimeMeeting = true;
	    else if (pwType.equals("remote"))
	    {
	    	// Only reset the remote time if we are not using the room password as the remote password
	    	if (!useRoomAsRemote)
	    		 resetTimeRemote = true;
	    }
	    else if (pwType.equals("user0"))  resetTimeUser0 = true;
	    
	    // The blocks run in the order room, meeting, remote, user0. With "all", several may run,
	    // and each posts its own message.
	    if (resetTimeRoom)
	    {
			long initTimeRoom = 0; // zero value indicates no create time
			
	        // Read the Room roomsw config variable
	        String currentPWRoom       = CONFIG_MANAGER.getConfigVar("roomsw");
	        String currentPWAgeRoom    = CONFIG_MANAGER.getConfigVar("pwcreatetimemaxroom");
	        
	        // The local still holds the missing value after "0" is stored, so the parse below
	        // throws, the time stays zero, and the current time is used instead.
	        if (currentPWAgeRoom == null || currentPWAgeRoom.length() == 0) 
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", "0", true);

	        if (currentPWRoom != null && currentPWRoom.length() != 0)
			{
				// An existing timer is never rebuilt here, so the saved create time is read only
				// when no timer is held yet. The timer fields are static, so all instances share
				// one timer per password.
				if (m_maxAgeAlarmTimerRoom == null)
				{
					try{
						initTimeRoom = Long.parseLong(currentPWAgeRoom);
					} catch(NumberFormatException ex){
						// use zero to indicate no password age time
					}
					
					// only use saved time if > 0, else use current time
					if (initTimeRoom > 0) { // create the timer
						// A saved time above zero becomes the timer's base, so the age keeps
						// counting from when the password was created.
						m_maxAgeAlarmTimerRoom = new TaskPreformace(initTimeRoom); 
					
					} else {
						// We do not have a timer, so store away the current time
						long newTimeRoom = System.currentTimeMillis();
						// A zero, negative or unparseable saved time starts the age at the current
						// time and stores it, so a later call with no timer in memory resumes from
						// that same moment.
						m_maxAgeAlarmTimerRoom = new TaskPreformace(newTimeRoom);
						CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", Long.toString(newTimeRoom), true);
	
					}
				} else if (!bChangeAge) {
					// store the timer's base time back into the config
					m_maxAgeAlarmTimerRoom.getTimeDifference();
					// When bChangeAge is false the running timer's base time is written back to
					// the config. When it is true, the config is left as it is for a running
					// timer.
					long baseTimeRoom = m_maxAgeAlarmTimerRoom.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", Long.toString(baseTimeRoom), true);
				}
			} else { // they have no password so set up so that timer doesn't expire
				// With no password the timer is dropped and "0" is stored, so a password set later
				// starts its age from the time of the next reset.
				m_maxAgeAlarmTimerRoom = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxroom", "0", true);
			}
			//In any case, update the status to ON or OFF for the active menu item
	        if ((currentPasswordRoom == null) || (currentPasswordRoom.length() == 0))
	        	m_AgeAlarmStatusRoom = "Offroom";
	        else 
	        {
	        	// The status comes from the value read at the top of the method, which uses the
	        	// same key as the one re-read above.
	        	m_AgeAlarmStatusRoom = "PW_AGE_VALIDroom";
	        }
	        
	        // A status message is posted for every reset password, including the "Off" form when
	        // the password is empty.
	        Message messageNewRoom = MessageFactory.getInstance().getMessage(2, 9, m_AgeAlarmStatusRoom);
	        /* Post the messgae to the Message Registrar. */
	    	MessageRegistrar.getInstance().post(messageNewRoom);

	    }
	    if (resetTimeMeeting)
	    {
	    	long initTimeMeeting = 0; // zero value indicates no create time
	        
	        // Read the Meeting meetingpassword config variable
	        String currentPWMeeting       = CONFIG_MANAGER.getConfigVar("meetingpassword");
	        String currentPWAgeMeeting    = CONFIG_MANAGER.getConfigVar("pwcreatetimemaxmeeting");
	        
	        if (currentPWAgeMeeting == null || currentPWAgeMeeting.length() == 0) 
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", "0", true);

	        if (currentPWMeeting != null && currentPWMeeting.length() != 0)
			{
				if (m_maxAgeAlarmTimerMeeting == null)
				{
					try{
						initTimeMeeting = Long.parseLong(currentPWAgeMeeting);
					} catch(NumberFormatException ex){
						// use zero to indicate no password age time
					}
					
					// only use saved time if > 0, else use current time
					if (initTimeMeeting > 0) { // create the timer
						m_maxAgeAlarmTimerMeeting = new TaskPreformace(initTimeMeeting); 
					
					} else {
						// We do not have a timer, so store away the current time
						long newTimeMeeting = System.currentTimeMillis();
						m_maxAgeAlarmTimerMeeting = new TaskPreformace(newTimeMeeting);
						CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", Long.toString(newTimeMeeting), true);
	
					}
				} else if (!bChangeAge) {
					// store the timer's base time back into the config
					m_maxAgeAlarmTimerMeeting.getTimeDifference();
					long baseTimeMeeting = m_maxAgeAlarmTimerMeeting.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", Long.toString(baseTimeMeeting), true);
				}

			} else { // they have no password so set up so that timer doesn't expire
				m_maxAgeAlarmTimerMeeting = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxmeeting", "0", true);
			}
			//In any case, update the status to ON or OFF for the active menu item
	        if ((currentPasswordMeeting == null) || (currentPasswordMeeting.length() == 0))
	        	m_AgeAlarmStatusMeeting = "Offmeeting";
	        else
	        	m_AgeAlarmStatusMeeting = "PW_AGE_VALIDmeeting";
			
	        Message messageNewMeeting = MessageFactory.getInstance().getMessage(2, 9, m_AgeAlarmStatusMeeting);
	        /* Post the messgae to the Message Registrar. */
	    	MessageRegistrar.getInstance().post(messageNewMeeting);
	    }
	    
	    if (resetTimeRemote)
	    {
			long initTimeRemote = 0; // zero value indicates no create time
	        
	        // Read the Remote sw config variable
	        String currentPWRemote       = CONFIG_MANAGER.getConfigVar("sw");
	        String currentPWAgeRemote    = CONFIG_MANAGER.getConfigVar("pwcreatetimemaxremote");
	        
	        if (currentPWAgeRemote == null || currentPWAgeRemote.length() == 0) 
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", "0", true);

	        if (currentPWRemote != null && currentPWRemote.length() != 0)
			{
				if (m_maxAgeAlarmTimerRemote == null)
				{
					try{
						initTimeRemote = Long.parseLong(currentPWAgeRemote);
					} catch(NumberFormatException ex){
						// use zero to indicate no password age time
					}
					
					// only use saved time if > 0, else use current time
					if (initTimeRemote > 0) { // create the timer
						m_maxAgeAlarmTimerRemote = new TaskPreformace(initTimeRemote); 
					
					} else {
						// We do not have a timer, so store away the current time
						long newTimeRemote = System.currentTimeMillis();
						m_maxAgeAlarmTimerRemote = new TaskPreformace(newTimeRemote);
						CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", Long.toString(newTimeRemote), true);
	
					}
				} else if (!bChangeAge) {
					// store the timer's base time back into the config
					m_maxAgeAlarmTimerRemote.getTimeDifference();
					long baseTimeRemote = m_maxAgeAlarmTimerRemote.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", Long.toString(baseTimeRemote), true);
				}
			} else { // they have no password so set up so that timer doesn't expire
				m_maxAgeAlarmTimerRemote = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxremote", "0", true);
			}
			
			//In any case, update the status to ON or OFF for the active menu item
		        CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
		        // The remote expired flag is set to "False" whether or not a remote password
		        // exists.
		        if ((currentPasswordRemote == null) || (currentPasswordRemote.length() == 0))
		        {
		        	m_AgeAlarmStatusRemote = "Offremote";
		        }
		        else 
		        {
		        	m_AgeAlarmStatusRemote = "PW_AGE_VALIDremote";
		        	CONFIG_MANAGER.setConfigVar("pwexpiredremote", "False", false, null);
		        }
	        
	        Message messageNewRemote = MessageFactory.getInstance().getMessage(2, 9, m_AgeAlarmStatusRemote);
	        /* Post the messgae to the Message Registrar. */
	    	MessageRegistrar.getInstance().post(messageNewRemote);

	    }
	    
	    if (resetTimeUser0)
	    {
	    	long initTimeUser0 = 0; // zero value indicates no create time
	        
	        // Read the User 0 userpassword0 config variable
	        String currentPWUser0       = CONFIG_MANAGER.getConfigVar("userpassword0");
	        String currentPWAgeUser0    = CONFIG_MANAGER.getConfigVar("pwcreatetimemaxuser0");
	        
	        if (currentPWAgeUser0 == null || currentPWAgeUser0.length() == 0) 
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", "0", true);

	        if (currentPWUser0 != null && currentPWUser0.length() != 0)
			{
				if (m_maxAgeAlarmTimerUser0 == null)
				{
					try{
						initTimeUser0 = Long.parseLong(currentPWAgeUser0);
					} catch(NumberFormatException ex){
						// use zero to indicate no password age time
					}
					
					// only use saved time if > 0, else use current time
					if (initTimeUser0 > 0) { // create the timer
						m_maxAgeAlarmTimerUser0 = new TaskPreformace(initTimeUser0); 
					
					} else {
						// We do not have a timer, so store away the current time
						long newTimeUser0 = System.currentTimeMillis();
						m_maxAgeAlarmTimerUser0 = new TaskPreformace(newTimeUser0);
						CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", Long.toString(newTimeUser0), true);
	
					}
				} else if (!bChangeAge) {
					// store the timer's base time back into the config
					m_maxAgeAlarmTimerUser0.getTimeDifference();
					long baseTimeUser0 = m_maxAgeAlarmTimerUser0.getBaseTime();
					CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", Long.toString(baseTimeUser0), true);
				}

			} else { // they have no password so set up so that timer doesn't expire
				m_maxAgeAlarmTimerUser0 = null;
				CONFIG_MANAGER.setConfigVar("pwcreatetimemaxuser0", "0", true);
			}
			
			
			//In any case, update the status to ON or OFF for the active menu item
	        if ((currentPasswordUser0 == null) || (currentPasswordUser0.length() == 0))
	        	m_AgeAlarmStatusUser0 = "Offuser0";
	        else
	        {
	        	m_AgeAlarmStatusUser0 = "PW_AGE_VALIDuser0";
	        	// Only user0 and remote clear an expired flag here. For user0 it happens only when
	        	// a password is set.
	        	CONFIG_MANAGER.setConfigVar("pwexpireduser0", "False", false, null);
	        }
			
	        Message messageNewUser0 = MessageFactory.getInstance().getMessage(2, 9, m_AgeAlarmStatusUser0);
	        /* Post the messgae to the Message Registrar. */
	    	MessageRegistrar.getInstance().post(messageNewUser0);

	    }
	    
        // This runs for every accepted name, even when no block above ran, such as "sw" while the
        // room password serves as the remote one.
        toggleSecurityUpdater();
        
	}

	/*
	 * validateAccountLockout
	 * This method checks the time since the account lockout started and resets the account lockout
	 * if the configured lockout time has elapsed.
	 * @param none
	 * @return none
	 */
    public synchronized void validateAccountLockout()
    {
		// An attempts value of "Off" skips the lockout check for that account entirely.
		String currentMaxLockoutAttemptsAdmin = CONFIG_MANAGER.getConfigVar("lockoutattemptsadmin");   	
		String currentMaxLockoutAttemptsUser0  = CONFIG_MANAGER.getConfigVar("lockoutattemptsuser0");
        
        String currentAccountLockoutAdmin   = CONFIG_MANAGER.getConfigVar("lockouttimeadmin");
        String currentAccountLockoutUser0   = CONFIG_MANAGER.getConfigVar("lockouttimeuser0");
        
        // Admin logins
        if (!currentMaxLockoutAttemptsAdmin.equals("Off"))
        {
    		int currentLockoutAgeAdmin = 0;
    		int currentAccountLockoutAdminInt = 0;
			// No timer means no lockout is running for this account, so nothing is checked.
			if (m_accountLockoutTimerAdmin != null)
			{
				if ("minutes".equals("days"))
					currentLockoutAgeAdmin = convertMillisToDays(m_accountLockoutTimerAdmin.getElapsedTime());
				else if ("minutes".equals("minutes"))
					currentLockoutAgeAdmin = (int) rallavex.util.Math.convertMillisToMin(m_accountLockoutTimerAdmin.getElapsedTime());
				else if ("minutes".equals("seconds"))
					currentLockoutAgeAdmin = (int) (m_accountLockoutTimerAdmin.getElapsedTime()/1000);
				else
					currentLockoutAgeAdmin = (int) rallavex.util.Math.convertMillisToMin(m_accountLockoutTimerAdmin.getElapsedTime());
					
				try{
					// An unparseable lockout time leaves the limit at zero, so any running lockout
					// ends on the next check.
					currentAccountLockoutAdminInt = Integer.parseInt(currentAccountLockoutAdmin);
				} catch(NumberFormatException ex) {
					// do nothing and currentAccountLockoutAdminInt will remain zero
				}
				
				// The check is inclusive. With lockouttimeadmin "5", the lockout ends once the
				// elapsed time converts to 5 minutes or more.
				if (currentLockoutAgeAdmin >= currentAccountLockoutAdminInt)
				{
					// We're done with lockout, so call the resetAccountLockout method
					Trace.traceDebug("#### Lockout is now over. Calling resetAccountLockout()");
					resetAccountLockout("adminlogin");
				}
			}
        }
        
        // user 0 logins
        if (!currentMaxLockoutAttemptsUser0.equals("Off"))
        {
        	int currentLockoutAgeUser0 = 0;
    		int currentAccountLockoutUser0Int = 0;
			if (m_accountLockoutTimerUser0 != null)
			{
				if ("minutes".equals("days"))
					currentLockoutAgeUser0 = convertMillisToDays(m_accountLockoutTimerUser0.getElapsedTime());
				else if ("minutes".equals("minutes"))
					currentLockoutAgeUser0 = (int) rallavex.util.Math.convertMillisToMin(m_accountLockoutTimerUser0.getElapsedTime());
				else if ("minutes".equals("seconds"))
					currentLockoutAgeUser0 = (int) (m_accountLockoutTimerUser0.getElapsedTime()/1000);
				else
					currentLockoutAgeUser0 = (int) rallavex.util.Math.convertMillisToMin(m_accountLockoutTimerUser0.getElapsedTime());
					
				try{
					currentAccountLockoutUser0Int = Integer.parseInt(currentAccountLockoutUser0);
				} catch(NumberFormatException ex) {
					// do nothing and currentAccountLockoutUser0Int will remain zero
				}
				
				// The user0 lockout is reset under the name "userlogin", while admin uses
				// "adminlogin".
				if (currentLockoutAgeUser0 >= currentAccountLockoutUser0Int)
				{
					resetAccountLockout("userlogin");
				}
			}
        }   	
     }
}
