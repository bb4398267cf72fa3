package rallavex.configuration;

import com.microstar.xml.XmlParser;

import java.io.File;
import java.util.Enumeration;

import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * This class controls the provisioning polling and soft update checking.  An update
 * of "doprovision" to True runs the profile update when provisioning is enabled and
 * the system is in VC2 mode.  The polling timers default to once an hour.  When a
 * polling timer goes off during a call, the check is postponed by 2 minutes.
 * A change to the provisionpollinginterval or softupdatepollinginterval attribute
 * restarts the matching timer with the new value.  NOTE!  This time update ONLY
 * happens if provisioning is enabled !!!
 * A provisionserverauth attribute change is also handled.  If this value is
 * failure, all timers are killed, else if value is success and polling was stopped,
 * a provision request is sent to the linux side, followed by a software update check.
 */
public class 	ProvisionUpdater 
	implements IMessageListener, ITimerListener
{
	protected static final boolean DEBUG_OUTPUT 				= true;
	private static final String COMMAND_PROVISION 				= "provision";
	private static final String COMMAND_PROVISION_NO_RETRY 		= "provision noretry";
	private static final String COMMAND_CHECK_UPDATE 			= "checkupdate";
	private static final String COMMAND_PROVISION_STATUS 		= "postprovisionstatus";
	private static final String ERROR_TYPE_INVALID 				= "INVALID_VALUE";
	private static final String ERROR_TYPE_UNKNOWN 				= "UNKNOWN";
	private static final int DEFAULT_POLLING_INTERVAL 			= 3600000;  //1 hr, in ms.
	private static final int WAIT_TIME 							= 120000; //2 minutes
	/**
	 * These are slot selectors for startTimer and stopTimer, not ThreadTimer ids.
	 */
	private static final int PROFILE_UPDATE_TIMER 				= 0;
	private static final int CALL_WAIT_PU_TIMER 				= 1;
	private static final int SOFT_UPDATE_TIMER 					= 2;
	private static final int CALL_WAIT_SU_TIMER 				= 3;
	private static final int UI_WAIT_SU_TIMER 					= 4;
	/**
	 * Each slot holds the id returned by ThreadTimer.subscribe, or -1 while idle. The trailing
	 * number is the slot constant that startTimer and stopTimer use.
	 */
	private int m_nProfileUpdateInterval             			= -1; // 0
	private int m_nCallWaitProfileUpdate         				= -1; // 1
	private int m_nSoftUpdateInterval                			= -1; // 2
	private int m_nCallWaitSoftUpdate                			= -1; // 3
	private int m_nUIWaitSoftUpdate								= -1; // 4
	private static ProvisionUpdater ms_instance      			= null;
	//polling intervals in ms, replaced when the polling is started or the interval attributes change
	private static int m_provisionInterval            			= DEFAULT_POLLING_INTERVAL;
	private static int m_softUpdateInterval						= DEFAULT_POLLING_INTERVAL;
	private static boolean m_bProvisionInProgress 				= false;
	
	private boolean m_bEnableProvisioning						= false;
	private boolean m_bPollingStopped							= false;

	/**
	* Default empty constructor is private 
	*/
	private ProvisionUpdater() 
	{
    	if (DEBUG_OUTPUT) Trace.traceDebug("ProvisionUpdater: Started.");
	}

	/**
	* Accessor to return the master static instance for this class
	* @return ms_instance, static instance of this class
	*/
	public static synchronized ProvisionUpdater getInstance() 
	{
	  //if we don't have a provisioning object, make one
	  //		note - potentially lots of objects could attempt to be made
	  //			at the same time, hence the "synchronized" above
	  if (null == ms_instance) 
	  {
		ms_instance = new ProvisionUpdater();
		// init runs only after ms_instance is assigned, because init subscribes through
		// ms_instance; calling it from the constructor would dereference null.
		ms_instance.init();
	  }
		return ms_instance;
	}

	/**
	 * init the provision and update on init
	 *
	 */
	private void init()
	{
	  ms_instance.doSubscribe();
	  
	  m_bEnableProvisioning = ConfigurationManager.getInstance().getConfigVarBoolean("enableprovisioning");
	  if ( isProvisioningEnabled() && !ConfigurationManager.isRunningOOB() )
	  {
		  // apply the provisioned profile on startup
		  updateProfile();
	  }
	}	
	/**
	* Subscribes to the messages and configuration updates handled by this class.
	*/
	public void doSubscribe() 
	{
		MessageRegistrar.getInstance().subscribe(3, 86, this);
		
	    // Subscribe to update the polling interval, instead of checking all the time.
	    MessageRegistrar.getInstance().subscribe(2, 9, this);
	    if (SystemType.isHuangHe()) 
	    {
	    	MessageRegistrar.getInstance().subscribeConfigUpdate("doprovision", this);
	    	MessageRegistrar.getInstance().subscribeConfigUpdate("provisionpollinginterval", this);
	    	MessageRegistrar.getInstance().subscribeConfigUpdate("softupdatepollinginterval", this);
	    	MessageRegistrar.getInstance().subscribeConfigUpdate("enableprovisioning", this);
	    	MessageRegistrar.getInstance().subscribeConfigUpdate("provisionserverauth", this);
	    }
	}

	/**
	* Unsubscribes everything registered in doSubscribe from the message Registrar.
	*/
	public void doUnsubscribe() 
	{
		MessageRegistrar.getInstance().unsubscribe(3, 86, this);
	    MessageRegistrar.getInstance().unsubscribe(2, 9, this);
	    if (SystemType.isHuangHe()) 
	    {
	    	MessageRegistrar.getInstance().unsubscribeConfigUpdate("doprovision", this);
	    	MessageRegistrar.getInstance().unsubscribeConfigUpdate("provisionpollinginterval", this);
	    	MessageRegistrar.getInstance().unsubscribeConfigUpdate("softupdatepollinginterval", this);
	    	MessageRegistrar.getInstance().unsubscribeConfigUpdate("enableprovisioning", this);
	    	MessageRegistrar.getInstance().unsubscribeConfigUpdate("provisionserverauth", this);
	    }
	}
	
	/*
	 * Init the provisioning timer upon startup
	 */
	public void startProfileRetrieve()
	{
	    //always retries
		startProfileRetrieve(true);
	}

	/*
	 * Start the profile retrieve 
	 * bRetry: use retry logic or not.
	 */
	public void startProfileRetrieve(boolean bRetry)
	{
	    Trace.traceInfo(this, "Starting profile update check...");
	    if ( bRetry )
	    	NativeAccess.sendMessage(COMMAND_PROVISION);  //send provision request
	    else
	    	NativeAccess.sendMessage(COMMAND_PROVISION_NO_RETRY);  //send provision request without retry
	    String interval = ConfigurationManager.getInstance().getConfigVar("provisionpollinginterval");  //get interval
	    if((null != interval) && (interval.length() > 0) )
	    {
	      // The attribute is in seconds, e.g. "3600" gives 3600000 ms. A missing or empty
	      // attribute falls back to one hour.
	      setProvisionInterval(rallavex.util.Math.atoi(interval) * 1000);   //set new interval * 1000 to ms
	    }	
	    else
	    {
	      setProvisionInterval(DEFAULT_POLLING_INTERVAL);   //set to default
	    }
	    // The request has already been sent, so this timer only schedules the next poll.
	    startTimer(PROFILE_UPDATE_TIMER);
	}	
	
	/*
	 * Check software update on startup, called by provision sequence
	 */
	public void initializeSoftwareUpdate()
	{
	    Trace.traceInfo(this, "Starting software update check...");
	    // The check is requested before the timer is set up; it may itself be postponed if the UI
	    // is not ready.
	    startSoftwareUpdate();
	    String interval = ConfigurationManager.getInstance().getConfigVar("softupdatepollinginterval");  //get interval
	    if((null != interval) && (interval.length() > 0) )
	    {
	      setSoftUpdateInterval(rallavex.util.Math.atoi(interval) * 1000);   //set new interval * 1000 to ms
	    }	
	    else
	    {
	      setSoftUpdateInterval(DEFAULT_POLLING_INTERVAL);   //set to default
	    }
	    startTimer(SOFT_UPDATE_TIMER);
	}	
	
	/*
	 * Handles the configuration updates this class subscribed to.
     * @param msg
     */
    public void update(Message msg)
    {
		String messageType = null;
		String messageParam1 = null;

		if (null != msg)
		{
			switch (msg.getIdentifier())
			{
		    	case 19:
					if ( msg.parameterCount() > 1 )
					{
						messageType = msg.parameterAt(0);		//var name
						messageParam1 = msg.parameterAt(1);		//var value
					}	
		
					//reset provision/update polling interval and trigger provision request if needed
					if ( null != messageType )
					{
						if ( messageType.equalsIgnoreCase( "doprovision" ))
						{
							if ( null != messageParam1 )
							{
								// doprovision is ignored unless provisioning is enabled and the
								// system is in VC2 mode. The break leaves the switch.
								if( !isProvisioningEnabled() || !ConfigurationManager.getInstance().isInVC2Mode() )
							    {
									Trace.traceDebug(this, "System is not in VC2 mode !!!");
							        break;
							    }
								
								if ( messageParam1.equalsIgnoreCase( "True" ) )
								{
			    					if ( !ConfigurationManager.isRunningOOB() )
									updateProfile();
								}
							}
						}
						else if ( messageType.equalsIgnoreCase( "provisionpollinginterval" ))
						{
							if ( null != messageParam1 )
							{
								// An empty value or disabled provisioning leaves the running timer
								// and its interval unchanged. The value is in seconds, e.g. "600"
								// gives 600000 ms.
								if ( messageParam1.length() > 0 && isProvisioningEnabled() )
								{
									setProvisionInterval( rallavex.util.Math.atoi(messageParam1) * 1000 );  // change to millisec
								    startTimer(PROFILE_UPDATE_TIMER);
								}
							}						
						}
						else if ( messageType.equalsIgnoreCase( "softupdatepollinginterval" ))
						{
							if ( null != messageParam1 )
							{
								if ( messageParam1.length() > 0 && isProvisioningEnabled() )
								{
									setSoftUpdateInterval( rallavex.util.Math.atoi(messageParam1) * 1000 );  // change to millisec
								    startTimer(SOFT_UPDATE_TIMER);
								}
							}						
						}
						else if ( messageType.equalsIgnoreCase( "enableprovisioning" ))
						{
							if ( null != messageParam1 )
							{
								if ( messageParam1.equalsIgnoreCase( "True" ) )
								{
									// Only the flag changes here; running timers are neither
									// started nor stopped.
									m_bEnableProvisioning = true;
								}
								else
								{
									m_bEnableProvisioning = false;
								}
							}
						}
						else if ( messageType.equalsIgnoreCase("provisionserverauth") )
						{
							if ( null != messageParam1 )
							{
								String provServerStatus = ConfigurationManager.getInstance().getConfigVar( "provisionserverstatus" );
								// Auth changes are acted on only while provisionserverstatus is
								// SUCCESS. FAILURE stops all polling and records the stop; a later
								// SUCCESS restarts polling only if polling had been stopped this
								// way.
								if ( "SUCCESS".equalsIgnoreCase(provServerStatus) )
								{
									if ( messageParam1.equalsIgnoreCase("FAILURE") )
									{
									      stopAllTimers();
									      m_bPollingStopped = true;
									}									
									else if ( messageParam1.equalsIgnoreCase("SUCCESS") && m_bPollingStopped )
									{
										// The flag is cleared before restarting, so a repeated
										// SUCCESS does not send the provision and update requests
										// again.
										m_bPollingStopped = false;
										getInstance().startProfileRetrieve();
										getInstance().initializeSoftwareUpdate();
									}
								}
							}
						}				
					}				
					break;
		    	
		    	default:
					break;
			}
		}
    }		

    /**
     * update - called by ThreadTimer during;
     * @param nTimerID
     * @return boolean true, this return tells the caller if we want to retain
     * 				a spot in the ThreadTimer list.  Here, we always return true.
     */	    
	public boolean update(int nTimerID)
    {
		boolean systemInCall = ConfigurationManager.isSystemInCall();

		if (!ConfigurationManager.isRunningOOB())
		{
			// Timer ids are matched against the stored slot ids, and -1 marks an idle slot. Every
			// soft update id (regular, call wait, UI wait) leads to the same check.
			if ((nTimerID == m_nSoftUpdateInterval) || (nTimerID == m_nCallWaitSoftUpdate)
					|| (nTimerID == m_nUIWaitSoftUpdate))
			{
				if (!systemInCall)
				{
					// Once the check actually runs, the pending call wait is dropped so it does
					// not trigger a second check.
					stopTimer(CALL_WAIT_SU_TIMER);
					startSoftwareUpdate(); // checkupdate
				}
				else
				{
					// During a call only the 2 minute wait slot is restarted. The regular polling
					// timer keeps running, so the check is retried every 2 minutes until the call
					// ends.
					startTimer(CALL_WAIT_SU_TIMER);
					Trace.traceInfo(this, "System is in a call, software update has been postponed for 2 minutes.");
				}

			}
			else if ((nTimerID == m_nProfileUpdateInterval) || (nTimerID == m_nCallWaitProfileUpdate))
			{
				if (!systemInCall)
				{
					stopTimer(CALL_WAIT_PU_TIMER);
					// updateldapgroups is set True only here, just before a polled provision
					// request. Stopping a live profile timer sets it back to False.
					ConfigurationManager.getInstance().setConfigVar(
							"updateldapgroups", "True", true, null);
					Trace.traceInfo(this, "Starting profile update check...");
					NativeAccess.sendMessage(COMMAND_PROVISION); // provision
				}
				else
				{
					startTimer(CALL_WAIT_PU_TIMER);
					Trace.traceInfo(this,
							"System is in a call, provisioning has been postponed for 2 minutes.");
				}
			}
		}

		// Always true, so this listener keeps its ThreadTimer slot even in OOB mode, when nothing
		// is run.
		return true;
    }
    
    public void startSoftwareUpdate()
    {
    	// Until the UI is ready, the check is deferred by 2 minutes. The UI wait timer comes back
    	// through update(int), which calls this method again if no call is active.
    	if (!SystemSetting.isUIReady())
    	{
			startTimer(UI_WAIT_SU_TIMER);
			Trace.traceInfo(this, "UI is not ready, softupdate has been postponed for 2 minutes.");
    	}
    	else
    	{
    		stopTimer(UI_WAIT_SU_TIMER);
			Trace.traceInfo(this, "Starting software update check...");
			NativeAccess.sendMessage(COMMAND_CHECK_UPDATE);  // checkupdate		
    	}
    }
    
    public String getConfigProvisionURL()
    {
    	String retValue = "";
		if ( ConfigurationManager.isRunningOOB() )
		{
			StringBuffer strBuf = new StringBuffer();
			// In OOB mode the URL comes from the native side: the last space separated word of the
			// response is used. A non-zero result leaves the URL empty.
			int nResult = NativeAccess.sendMsgWithResponse("config provisionurl 0", strBuf);
			if ( nResult == 0 )
			{
				String[] res = BigBadMama.split(strBuf.toString(), ' ');
				if ( res != null && res.length > 0 )
					retValue = res[res.length - 1];
			}
		}
		else
			retValue = ConfigurationManager.getInstance().getConfigVar("provisionurl");
		
		return retValue;
    }

	/**
	* Done when doprovision=True is sent.
	*/
	public void updateProfile()
	{
		boolean bStatus = false;
		PVector vecLines = null;

    	Trace.traceInfo(this, "Updating profile...");
    
		//Get XML file name
		//
		String sFileName = getConfigProvisionURL();
    
		//Ensure that an XML file was specified
		//
		if (fileExists(sFileName))
		{
			// provisionstatus is deleted first, so a status from an earlier run is never posted
			// for this one.
			Configuration.delete("provisionstatus");

			// Initialize csv error filename
			String sErrorFile = new StringBuffer().append(SystemPath.DAT).append("provisionerrors.csv").toString();
    		//clear errors on start
			BigBadMama.deleteFile( sErrorFile );
   
			//Attempt to parse XML file which will return the value/type pairs
			//
			ProvisionInfo pi = ProvisionInfo.getInstance();
    		boolean bParsed = parseFile( pi, sFileName );
    		pi.updateProvisionedValues();

    		PHashtable hashVarTable = pi.getProvisionableInfo();

			if( bParsed && (null != hashVarTable) && (hashVarTable.size() >= 0) )
			{
				// With no changed values, no status is posted and doprovision is left set.
				if ( hashVarTable.size() == 0 )
				{
					if (DEBUG_OUTPUT) Trace.traceDebug("ProvisionUpdater: No values changed.");
				}
				else
				{
                	//Collects the validation errors from setConfigVarsEx
        			PHashtable hashErrors = new PHashtable();
					// The flag is static and is true only while setConfigVarsEx runs;
					// isProvisionInProgress reports it.
					m_bProvisionInProgress = true;
					bStatus = ProvisionSupport.setConfigVarsEx(
									hashVarTable, 
									"INFO_WAIT_DURING_VALIDATION", 
									true, true, true, hashErrors, true);
					m_bProvisionInProgress = false;
					if ( !bStatus )
					{
						if (null == vecLines)
						{
							vecLines = new PVector(hashErrors.size());
						}

						// The following writes the errors from the provisioning
						// process to the csv error file
						for (Enumeration varList = hashErrors.keys(); varList
								.hasMoreElements();)
						{
	
							String sName = (String) varList.nextElement();
							String sMsg = (String) hashErrors.get(sName);
	
							//Try to find the CMA var for this var
							//
							String sCMATag = getCMATag(sName);
							// A mapped CMA tag replaces the config variable name in the error
							// file.
							if (null != sCMATag && sCMATag.length() > 0)
	    	        		{
	    	        			sName = sCMATag;
	    	        		}
	
	    	        		// Each error becomes one CSV line, "name,INVALID_VALUE".
	    	        		vecLines.add(new StringBuffer().append(sName).append(",")
									    .append(ERROR_TYPE_INVALID).toString());
	    	        		if (DEBUG_OUTPUT)
	    	        			Trace.traceDebug(this, new StringBuffer()
													.append("Provision failed for var: ").append(sName)
													.append(", Error: ").append(sMsg).toString());
						}
						
                    	if (!BigBadMama.generateFile(sErrorFile, vecLines))
                    	{
                    		Trace.traceDebug(this, new StringBuffer().append("Unable to write to ").append(sErrorFile).toString());
    		    		}
						Configuration.set("provisionstatus", "FAILURE");
					}
					else
					{
						Configuration.set("provisionstatus", "SUCCESS");
					}
					// Runs after provisionstatus has been set. The status is posted only when
					// server status and auth are both success.
					sendProvisionStatus();
					// clear doprovision once the provision is done
			    	Configuration.delete("doprovision");
			    	if (DEBUG_OUTPUT) Trace.traceDebug("ProvisionUpdater: End of provision");
				}
			}
    		else
    		{
    			Trace.traceDebug(new StringBuffer().append("Error opening/parsing provision data file: ").append(sFileName).toString());
    			Trace.traceDebug("Aborting provision operations...");
    			ConfigurationManager.getInstance().setConfigVar("provisionstatus", "INVALID_DATA", true, null);
    		}
		}
		else
   		{
    		Trace.traceError("ProvisionUpdater: Provisioning XML file not found");
		}
	}	

	/*
	 * getCMATag - private helper
	 * 	   <p> Returns the CMA tag for a given cfg var, or null if no CMA 
     *     tag is found. </p>
	 */
	private String getCMATag( String sConfigVar )
	{
    	return (String)ProvisionInfo.getInstance().getProvisionMapTable().get(sConfigVar);
	}

	/**
   	  * XML parse the input file
   	  *
   	  *  @param pi   provision info filled by the loader
   	  *  @param name XML filename to parse
   	  *  Any exceptions are traced as errors.
   	  *  @return true if the whole file was parsed
   	  */
	public boolean parseFile( ProvisionInfo pi, String name )
	{   
  		boolean bParsed = false;
  		try
		{
  			// A null or empty name parses nothing; pi keeps whatever it already held.
  			if ( null != name && name.length() > 0)
  			{
				ProvisionLoader provisionLoader = null;

				//Make a parser object
				XmlParser parser = new XmlParser();   //com.microstar.xml.XmlParser 

				//Make a loader to handle the XML tag
				provisionLoader = new ProvisionLoader(pi);

				//Give the parser the loader as the handler callback
				parser.setHandler(provisionLoader);

				//Build the document URL from the input file name.
				if ( !SystemConstraint.getRunningEmbedded() ) 
  				{
	      			// check to be sure it does not already have path
   				   	if ( name.indexOf("/") < 0)
   				   	{
   				   		name = SystemPath.getPath(name);
   						name = BigBadMama.makeAbsoluteURL(name);
   				   	}
  				}
				else
				{
					name = new StringBuffer().append("file:").append(name).toString();
				}
   
   				Trace.traceDebug(this, new StringBuffer().append("parseFile() : name = ").append(name).toString());
  
				//Start the document scan/parse.
				parser.parse(name, null, (String) null);
				bParsed = true;
  			}
		}
  		catch (Exception e)
		{
  			// Parse errors are traced, not rethrown; false tells updateProfile not to apply what pi
  			// was filled with.
  			Trace.traceError(this, new StringBuffer().append("parseFile() : caught an exception = ").append(e.toString()).toString());
		}
		return bParsed;
	}
        
	private boolean fileExists( String name )
	{
		boolean rc = false;
		if ( null != name && name.length() > 0)
		{
			File file = null;
			String fileName = name.trim();
			// The name must contain ".xml" after its first character, or it is reported as
			// missing. The embedded branch resolves the trimmed name and always goes through
			// SystemPath.
			if (name.indexOf(".xml") > 0) 
			{
				if ( !SystemConstraint.getRunningEmbedded() )
				{
					if (name.indexOf(File.separatorChar) < 0)
						name = SystemPath.getPath(name);
			      	file = new File(name);
				}
				else
				{
					file = new File( SystemPath.getPath(fileName) );
				}
				rc = file.exists();
			}
		}
    
		return rc;
	}

	public long getProvisionInterval()
	{
		return m_provisionInterval;
	}
	
	private void setProvisionInterval( int setVal )
	{
		Trace.traceInfo(this, new StringBuffer().append("Provision polling interval is set to: ").append(setVal).append(" ms").toString());
		m_provisionInterval = setVal;
	}
	
	private void setSoftUpdateInterval( int setVal )
	{
		Trace.traceInfo(this, new StringBuffer().append("SoftUpdate polling interval is set to: ").append(setVal).append(" ms").toString());
		m_softUpdateInterval = setVal;
	}	
	
	protected boolean setProvisioningLangs()
	{
		// make sure master and slave language wrappers match
		return ConfigurationChoice.copyChoices("language_smode", "language");
	}

	protected boolean resetLangs()
	{
		// get rid of any master languages that exist for the system
		return ConfigurationChoice.rollbackChoices("language");
	}
	
	public boolean isProvisionInProgress()
	{
	    return m_bProvisionInProgress;
	}
	
	public boolean isProvisioningEnabled()
	{
		return m_bEnableProvisioning;
	}
	
	public void shutdown()
	{
		Trace.traceInfo(this, "ProvisionUpdater shutting down.");
		// Timers are stopped before unsubscribing, so no timer callback reaches a listener that is
		// no longer subscribed.
		stopAllTimers();
		doUnsubscribe();
	}
	
	private void stopTimer( int nTimer )
	{		
		switch ( nTimer )
		{
			case PROFILE_UPDATE_TIMER:
			{				
				// updateldapgroups is reset only when a profile timer was actually live.
				if ( m_nProfileUpdateInterval != -1 )
				{
					ConfigurationManager.getInstance().setConfigVar(
							"updateldapgroups", "False", true, null);
					ThreadTimer.getInstance().unsubscribe(this, m_nProfileUpdateInterval);
				}
				m_nProfileUpdateInterval = -1;
				break;
			}
			
			case CALL_WAIT_PU_TIMER:
			{
				if ( m_nCallWaitProfileUpdate != -1 )
					ThreadTimer.getInstance().unsubscribe( this, m_nCallWaitProfileUpdate );
				m_nCallWaitProfileUpdate = -1;
				break;
			}
			
			case SOFT_UPDATE_TIMER:
			{
				if ( m_nSoftUpdateInterval != -1 )
					ThreadTimer.getInstance().unsubscribe(this, m_nSoftUpdateInterval);
				m_nSoftUpdateInterval = -1;
				break;
			}
			
			case CALL_WAIT_SU_TIMER:
			{
				if ( m_nCallWaitSoftUpdate != -1 )
				ThreadTimer.getInstance().unsubscribe(this, m_nCallWaitSoftUpdate);
				m_nCallWaitSoftUpdate = -1;
				break;
			}
			case UI_WAIT_SU_TIMER:
			{
				if ( m_nUIWaitSoftUpdate != -1 )
				ThreadTimer.getInstance().unsubscribe(this, m_nUIWaitSoftUpdate);
				m_nUIWaitSoftUpdate = -1;
				break;
			}
			default:
				break;
		}		
	}
	
	private void stopAllTimers()
	{			
		ConfigurationManager.getInstance().setConfigVar(
				"updateldapgroups", "False", true, null);
		// Drops every subscription of this listener at once, then marks all slots idle.
		ThreadTimer.getInstance().unsubscribe(this);
		m_nProfileUpdateInterval = -1;
		m_nCallWaitProfileUpdate = -1;
		m_nSoftUpdateInterval = -1;
		m_nCallWaitSoftUpdate = -1;
		m_nUIWaitSoftUpdate = -1;
	}
		
	private void startTimer( int nTimer )
	{
		// Stopping the slot first keeps at most one ThreadTimer subscription per slot, so a
		// restart replaces the running timer instead of adding a second one.
		stopTimer(nTimer);
		
		switch ( nTimer )
		{
			case PROFILE_UPDATE_TIMER:			// Profile update check
			{
				// The interval is read when the timer starts. Changing m_provisionInterval later
				// has no effect until the timer is restarted.
				m_nProfileUpdateInterval = ThreadTimer.getInstance().subscribe(this, m_provisionInterval, true);
				break;				
			}
			
			case CALL_WAIT_PU_TIMER:			// Call check for profile update
			{
				m_nCallWaitProfileUpdate = ThreadTimer.getInstance().subscribe( this, WAIT_TIME, true );  //2minutes
				break;
			}
			
			case SOFT_UPDATE_TIMER:				// Provision software update check
			{
				m_nSoftUpdateInterval = ThreadTimer.getInstance().subscribe(this, m_softUpdateInterval, true);
				break;
			}
			
			case CALL_WAIT_SU_TIMER:			// Call check for software update
			{
				m_nCallWaitSoftUpdate = ThreadTimer.getInstance().subscribe(this, WAIT_TIME, true); //2minutes
				break;
			}
			case UI_WAIT_SU_TIMER:
			{
				m_nUIWaitSoftUpdate = ThreadTimer.getInstance().subscribe(this, WAIT_TIME, true); //2minutes
				break;
			}
			default:
				break;
		}		
	}
	private void sendProvisionStatus()
	{
		String currentProvServerStatus = ConfigurationManager.getInstance().getConfigVar("provisionserverstatus");
		String currentProvAuthStatus = ConfigurationManager.getInstance().getConfigVar("provisionserverauth");
		// only post provision status if both the server status and the server auth are successful
		if (currentProvServerStatus != null && currentProvServerStatus.length() > 0 &&
			currentProvAuthStatus != null && currentProvAuthStatus.length() > 0 &&
			currentProvServerStatus.equalsIgnoreCase("success") &&
			currentProvAuthStatus.equalsIgnoreCase("success"))
		{		
			String status = ConfigurationManager.getInstance().getConfigVar("provisionstatus");
			
			if ( status != null && status.length() > 0 )
			{
				Trace.traceInfo(this, "Sending profile update status.");
				// Sends e.g. "postprovisionstatus SUCCESS".
				NativeAccess.sendMessage(new StringBuffer().append(COMMAND_PROVISION_STATUS).append(" ").append(status).toString());
			}
		}
	}
}
