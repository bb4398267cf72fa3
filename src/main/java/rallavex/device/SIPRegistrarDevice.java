/*
 * Keeps one shared record of a SIP registrar connection in static fields: its state, ID,
 * addresses, server type, version, reject reason and account settings. The constructor subscribes
 * to nine configuration keys and loads settings through initDefault, then queries the native layer
 * once through checkSIPRegistrarStatus, which reads a "registrarserver info" reply by fixed
 * positions. After that, update applies configuration messages (identifiers 18 and 19) and
 * processSIPRegistrarUpdate applies registrar notifications (identifier 30). Both send an API
 * update whenever the state string changes, and may post a popup that is held back by timestamp
 * windows. The getters read the static fields, so every instance and the static helpers see the
 * same values.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.StatsData;

/**
 * The instance fields hold only popup suppression timers and the stats updater handle; everything
 * the getters return is static, so a second instance would read and overwrite the same registrar
 * state.
 */
public class SIPRegistrarDevice extends Device implements IMessageListener {
	
	private final static boolean DEBUG_OUTPUT = false;
	/**
	 * Set from SystemSetting in initDefault and forced true by onSystemReady; no popup is posted
	 * while it is false.
	 */
	private static boolean ms_isUIReady = false;
	/**
	 * Starts true, so popups stay held back until initDefault or an "outofbox" configuration
	 * message sets it false.
	 */
	private static boolean ms_isRunningOOB = true;
	
	private final static MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	private final static ConfigurationManager CONFIG_MGR = ConfigurationManager.getInstance();
	
	/**
	 * Reset to "0" at the start of every status check, so the query always asks about server 0 and
	 * only a successful reply replaces it.
	 */
	private static String ms_sipRegistrarID = "0";
	private static String ms_sipRegistrarState = "unregistered";
	private static String ms_sipRegistrarRejectReasonCode = null;
	private static String ms_sipRegistrarType = null;
    private static String ms_sipRegistrarVersion = null;
    private static boolean ms_sipRegistrarVideoEnabled = true;
	private static boolean ms_bUseSIPRegistrar = false;
	private static String ms_sipRegistrarIPAddress = null;
	private static String ms_sipProxyIPAddress = null;
	private static String ms_sipConferenceFactoryIPAddress = null;
	private static String ms_sipRegistrarTransportProtocol = null;
	private static String ms_sipRegistrarUserName = null;
	private static String ms_sipRegistrarAccountName = null;
	private static String ms_sipRegistrarPassword = null;
	
	
	public static final String SIP_REGISTRAR_HARDWARE_TYPE = "sipregistrar";
	/**
	 * Computed once during class initialisation from the starting ID, giving "sipregistrar0";
	 * later changes to ms_sipRegistrarID do not alter it.
	 */
	public static final String SIP_REGISTRAR_DEVICE_ID = SIP_REGISTRAR_HARDWARE_TYPE + ms_sipRegistrarID ;
	
	/**
	 * State strings as they arrive from the native reply and from notifications. Most checks
	 * ignore case, but change detection uses equals, so "Registered" after "registered" still
	 * counts as a change and sends an API update.
	 */
	public static final String SIP_STATE_REGISTERED  = "registered";
	public static final String SIP_STATE_UNREGISTERED = "unregistered";
	public static final String SIP_STATE_DISCOVERING  = "discovering";
	public static final String SIP_STATE_DISCOVERED  = "discovered";
	public static final String SIP_STATE_REJECTED  = "rejected";
	public static final String SIP_STATE_REGISTERING = "registering";
	public static final String SIP_STATE_UNREGISTERING = "unregistering";
	public static final String SIP_STATE_UPDATE = "update";
	
	public static final String SIP_TYPE_NORTEL = "Nortel";
	public static final String SIP_TYPE_MICROSOFT_LCS = "Microsoft"; 
	public static final String SIP_TYPE_UNKNOWN = "unknown";
		
	public static final String SIP_VERSION_UNKNOWN = "0.00";

	/**
	 * Layout of the status query reply: at least 6 fields, with the ID at 3, the state at 4 and
	 * the address at 5. An optional reject reason sits at 6. Type and version at 7 and 8 are read
	 * only when the reply has at least 8 fields.
	 */
	public static final int SIP_INFO_QUERY_LEN               =   6;
	public static final int SIP_INFO_REGISTERED_QUERY_LEN    =   8;
	public static final int SIP_ID_QUERY_INDEX               =   3;
	public static final int SIP_CLIENT_STATE_QUERY_INDEX     =   4;
	public static final int SIP_IP_ADDRESS_QUERY_INDEX       =   5;
	public static final int SIP_REJECT_REASON_QUERY_INDEX    =   6;
	public static final int SIP_TYPE_QUERY_INDEX             =   7;
	public static final int SIP_VERSION_QUERY_INDEX          =   8;
		
	/**
	 * Layout of a notification: index 0 holds "state" or "update", then ID 1, state 2, address 3,
	 * reject reason 4 and type 5. The 6-parameter minimum keeps indices 0 to 5 in range.
	 */
	public static final int SIP_STATE_NOTIF_LEN            =   6;
	public static final int SIP_UPDATE_NOTIF_LEN           =   6;
	public static final int SIP_NOTIF_TYPE_INDEX           =   0;
	public static final int SIP_ID_NOTIF_INDEX             =   1;
	public static final int SIP_CLIENT_STATE_NOTIF_INDEX   =   2;
	public static final int SIP_IP_ADDRESS_NOTIF_INDEX     =   3;
	public static final int SIP_REJECT_REASON_NOTIF_INDEX  =   4;
	public static final int SIP_TYPE_NOTIF_INDEX           =   5;
	public static final int SIP_VERSION_NOTIF_INDEX        =   6;
    public static final int SIP_VIDEO_ENABLED_NOTIF_INDEX  =   7;
	
	/**
	 * A value of -1 means no suppression window is running. Otherwise the value is the time, in
	 * milliseconds, when a window started; the 5 second limits below measure from it.
	 */
	private long m_suppressSIPMessagesTimeStamp = -1;
	private long m_suppressUnregisteredSIPMessagesTimeStamp = -1;
	private static final long MAX_SHOW_POPUP_TIMEOUT = 5 * 1000;
	private static final long MAX_SHOW_UNREG_POPUP_TIMEOUT = 5 * 1000;
    private static final long MAX_SIP_QUERY_TIMEOUT = 5 * 1000;
    private static final long MAX_SIP_QUERY_RETRY = 10;
	
	private long m_resendSIPQueryTimeStamp = -1;
	private int m_resendSIPQueryCount = 0;
	
	/**
	 * Looked up when the object is built and may still be null if nothing is registered under that
	 * name yet; both refresh paths try the lookup again before using it.
	 */
	private ISystemStatusUpdater m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
	/**
	 * Lets only one popup be shown for a run of rejected notifications; a registered notification
	 * that carries a non-empty type allows the next one.
	 */
	private boolean m_showRejectPopup = true;
	
	/**
	 * The order matters. initDefault must run before checkSIPRegistrarStatus, because the check
	 * reads ms_bUseSIPRegistrar and ms_sipRegistrarState, which initDefault sets. Device type 6 is
	 * the same value passed to getDeviceTypeText for every API update this class sends.
	 */
	public SIPRegistrarDevice() {
		REGISTRAR.subscribeConfigUpdate("sipregistrarserver", this);
		REGISTRAR.subscribeConfigUpdate("sipproxyserver", this);
		REGISTRAR.subscribeConfigUpdate("sipconferencefactory", this);
		REGISTRAR.subscribeConfigUpdate("sipenable", this);
		REGISTRAR.subscribeConfigUpdate("siptransportprotocol", this);
		REGISTRAR.subscribeConfigUpdate("sipaccountname", this);
		REGISTRAR.subscribeConfigUpdate("sipusername", this);
		REGISTRAR.subscribeConfigUpdate("sippassword", this);
		REGISTRAR.subscribeConfigUpdate("outofbox", this);

		REGISTRAR.subscribe(4, 18, this);
			
		m_deviceType = 6;
		//Now sync data with configuration
		initDefault();
		m_resendSIPQueryTimeStamp = System.currentTimeMillis();
		checkSIPRegistrarStatus();

	}
	
	/**
	 * Static, so it can reset the shared state without an instance. It re-reads the enable flag
	 * and account settings from configuration and sets the state back to unregistered with type
	 * and version unknown. It also writes "unknown" to the "sipregistrarservertype" configuration
	 * variable.
	 */
	public static void initDefault() {
		ConfigurationManager configMgr = ConfigurationManager.getInstance();
		
		ms_isUIReady = SystemSetting.isUIReady();
		ms_isRunningOOB = ConfigurationManager.isRunningOOB();
		
		ms_bUseSIPRegistrar = configMgr.getConfigVarBoolean("sipenable");	
		
		ms_sipRegistrarTransportProtocol = configMgr.getConfigVar("siptransportprotocol");
		ms_sipRegistrarAccountName = configMgr.getConfigVar("sipaccountname");
		ms_sipRegistrarUserName = configMgr.getConfigVar("sipusername");
		ms_sipRegistrarPassword = configMgr.getConfigVar("sippassword");
				
		ms_sipRegistrarIPAddress = "0.0.0.0";
		// Proxy and conference factory values are stored here without their port removed; the
		// getters strip it when they read them.
		ms_sipProxyIPAddress = BigBadMama.nullCheck(configMgr.getConfigVar("sipproxyserver"));
		ms_sipConferenceFactoryIPAddress  = BigBadMama.nullCheck(configMgr.getConfigVar("sipconferencefactory"));

        ms_sipRegistrarState = SIP_STATE_UNREGISTERED;
		ms_sipRegistrarRejectReasonCode = "---";
		ms_sipRegistrarType = SIP_TYPE_UNKNOWN;
		configMgr.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
		ms_sipRegistrarVersion = SIP_VERSION_UNKNOWN;
	}
	
	/**
	 * Identifier 18 only starts suppression windows, while identifier 19 stores the new value. Any
	 * other identifier, or a null message, is ignored.
	 */
	public void update(Message message) {
		if ( null == message )
		{
			return;
		}
		switch (message.getIdentifier()) {
		case 18:
			// data[0] is the device with the new configuration value
			// data[1] is the configuration value to set the device to
			String requestType = message.parameterAt(0);
			String newRequestVal = message.parameterAt(1);
			// An empty key or value ends processing, so this path can never clear a setting to an
			// empty string.
			if ( requestType == null || requestType.length() == 0  || newRequestVal == null || newRequestVal.length() == 0) return;

			// Changing the registrar server, or turning SIP on, starts the unregistered-popup
			// window. An unregistered notification within the next 5 seconds then shows no popup.
			if ( requestType.equalsIgnoreCase("sipregistrarserver") ) {
				m_suppressUnregisteredSIPMessagesTimeStamp = System.currentTimeMillis();
			}
			else if ( requestType.equalsIgnoreCase("sipenable") &&
					  rallavex.util.Math.atoiBoolean(newRequestVal) == true ) {
				m_suppressUnregisteredSIPMessagesTimeStamp = System.currentTimeMillis();
			}
			break;
		case 19:
			// data[0] is the device that has been requested to be updated
			// data[1] is the  device's new value
			String messageType = message.parameterAt(0);
			String newConfigVal = message.parameterAt(1);

			if(messageType == null || messageType.length() == 0  || newConfigVal == null || newConfigVal.length() == 0 ) return;
            // Turning SIP off sends one unregistered API update, and only when the state was
            // something else, then clears the reject reason, type and version. Turning it on only
            // stores the flag; no status query is made here.
            if( messageType.equalsIgnoreCase("sipenable") ) {
				ms_bUseSIPRegistrar = rallavex.util.Math.atoiBoolean(newConfigVal);
				if (!ms_bUseSIPRegistrar) {
					if (ms_sipRegistrarState.equals(SIP_STATE_UNREGISTERED) == false) {
						sendAPIUpdate(getDeviceTypeText(6),SIP_STATE_UNREGISTERED);
					}
					ms_sipRegistrarState = SIP_STATE_UNREGISTERED;
					ms_sipRegistrarRejectReasonCode = "---";
					ms_sipRegistrarType = SIP_TYPE_UNKNOWN;
					CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
                    ms_sipRegistrarVersion = SIP_VERSION_UNKNOWN;
				}
			} else if( messageType.equalsIgnoreCase("sipregistrarserver") ) {
				ms_sipRegistrarIPAddress = BigBadMama.stripTrailingPortNumber(newConfigVal);
			} else if( messageType.equalsIgnoreCase("sipproxyserver") ) {
				ms_sipProxyIPAddress = BigBadMama.stripTrailingPortNumber(newConfigVal);
			} else if( messageType.equalsIgnoreCase("sipconferencefactory") ) {
				ms_sipConferenceFactoryIPAddress = BigBadMama.stripTrailingPortNumber(newConfigVal);
			} else if( messageType.equalsIgnoreCase("outofbox") ) {
				ms_isRunningOOB = rallavex.util.Math.atoiBoolean(newConfigVal);
			} else if( messageType.equalsIgnoreCase("siptransportprotocol") ) {
				ms_sipRegistrarTransportProtocol = newConfigVal;
		    } else if( messageType.equalsIgnoreCase("sipaccountname") ) {
				ms_sipRegistrarAccountName = newConfigVal;
			} else if( messageType.equalsIgnoreCase("sipusername") ) {
				ms_sipRegistrarUserName = newConfigVal;
			} else if( messageType.equalsIgnoreCase("sippassword") ) {
				ms_sipRegistrarPassword = newConfigVal;
			}
			
			// Runs after every identifier-19 message with non-empty key and value, including keys
			// matched by none of the branches above.
			if (m_statsUpdaterInterface == null) {
	    		m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
	    	}
			if (m_statsUpdaterInterface != null) {
				m_statsUpdaterInterface.refreshSystemStatus(1);
			}
			break;
		}
	}
	
	/**
	 * Queries the native layer only when SIP is enabled and the state is not already registered.
	 * Every other case takes the reset branch at the end.
	 */
	public void checkSIPRegistrarStatus() {
		String statusQuery = null;
		String testSIPRegistrarID = null;


		ms_sipRegistrarID = "0";
    	if (ms_bUseSIPRegistrar && !ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
	       //Formulate SIP Registrar Status Query
    	   statusQuery = "registrarserver info " + ms_sipRegistrarID;

    	   // A null result means the native call failed or returned nothing; the length check
    	   // below then leaves all state untouched.
    	   String[] parsedStatusResults = null;
           parsedStatusResults = sendAndParse(statusQuery);
           // A reply shorter than 6 fields is ignored entirely, so the previous state, address and
           // type stay as they were.
           if ((parsedStatusResults != null) && (parsedStatusResults.length >= SIP_INFO_QUERY_LEN)) {
        	   
    	       String tempSIPRegistrarID = parsedStatusResults[SIP_ID_QUERY_INDEX];
    	       String tempSIPRegistrarClientState = parsedStatusResults[SIP_CLIENT_STATE_QUERY_INDEX];
    	       String tempSIPRegistrarIPAddress = parsedStatusResults[SIP_IP_ADDRESS_QUERY_INDEX];
               // Type and version are only read once registered;
               // the array may be shorter when not registered

    	       if (  (tempSIPRegistrarID != null && tempSIPRegistrarID.length() > 0) &&
    	    		 (tempSIPRegistrarClientState != null && tempSIPRegistrarClientState.length() > 0) &&
    	    		 (tempSIPRegistrarIPAddress != null && tempSIPRegistrarIPAddress.length() > 0)) {
    	    	   // Reached only when the ID, state and address fields are all non-empty; if any
    	    	   // is empty, nothing in the shared state changes.
    	    	   ms_sipRegistrarID = tempSIPRegistrarID;
    	    	   // The comparison must happen before the assignment on the next line. Comparing
    	    	   // afterwards would never find a change and no API update would be sent.
    	    	   if (ms_sipRegistrarState.equals(tempSIPRegistrarClientState) == false) {
   	            	 sendAPIUpdate(getDeviceTypeText(6),tempSIPRegistrarClientState);
   	             }
    	    	   ms_sipRegistrarState = tempSIPRegistrarClientState;
    	    	   ms_sipRegistrarIPAddress = BigBadMama.stripTrailingPortNumber(tempSIPRegistrarIPAddress);

                   // Example: a reply of exactly 8 fields has indices 0 to 7, so the version stays
                   // null and the block below is skipped, keeping the earlier type and version.
                   if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED) && (parsedStatusResults.length >= SIP_INFO_REGISTERED_QUERY_LEN) ) {
                       String tempSIPRegistrarType = parsedStatusResults[SIP_TYPE_QUERY_INDEX];
                       String tempSIPRegistrarVersion = null;
                       if (parsedStatusResults.length > SIP_VERSION_QUERY_INDEX) {
                    	   tempSIPRegistrarVersion = parsedStatusResults[SIP_VERSION_QUERY_INDEX];
                       }
                       
                       if (tempSIPRegistrarType != null && tempSIPRegistrarType.length() > 0 &&
                           tempSIPRegistrarVersion != null && tempSIPRegistrarVersion.length() > 0) {
                           // Known server types are stored in the constants' own casing, so
                           // "NORTEL" becomes "Nortel"; any other non-empty string is stored as
                           // received and also written to configuration.
                           if (tempSIPRegistrarType.equalsIgnoreCase(SIP_TYPE_NORTEL)) {
                               ms_sipRegistrarType = SIP_TYPE_NORTEL;
                           }
                           else if (tempSIPRegistrarType.equalsIgnoreCase(SIP_TYPE_MICROSOFT_LCS)) {
                               ms_sipRegistrarType = SIP_TYPE_MICROSOFT_LCS;
                           } else {
                               ms_sipRegistrarType = tempSIPRegistrarType;
                           }
                           
                           CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
                           ms_sipRegistrarVersion = tempSIPRegistrarVersion;
                       }
                   }

                   // A missing or empty reason keeps the previous code while the state stays
                   // rejected; any other state sets the reason to "---".
                   if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED)) {
                       String tempSIPRegistrarRejectReasonCode = (parsedStatusResults.length > SIP_REJECT_REASON_QUERY_INDEX) ? parsedStatusResults[SIP_REJECT_REASON_QUERY_INDEX] : null;
                       if (tempSIPRegistrarRejectReasonCode != null && tempSIPRegistrarRejectReasonCode.length() > 0 ) {
                           ms_sipRegistrarRejectReasonCode = tempSIPRegistrarRejectReasonCode;
                       }
                        } else {
                            ms_sipRegistrarRejectReasonCode = "---";
    	    	      }
    	   	    }
    	   }
    	}
    	else {
	         // The reset branch clears every registrar field and sends an unregistered API update,
	         // but only when the state was not already unregistered.
	         if (ms_sipRegistrarState.equals(SIP_STATE_UNREGISTERED) == false) {
	        	 sendAPIUpdate(getDeviceTypeText(6),SIP_STATE_UNREGISTERED);
	         }
	         ms_sipRegistrarID = "0";
	         ms_sipRegistrarState = SIP_STATE_UNREGISTERED;
	         ms_sipRegistrarIPAddress = "0.0.0.0";
	         ms_sipRegistrarRejectReasonCode = "---";
	         ms_sipRegistrarType = SIP_TYPE_UNKNOWN;
	         CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
	         ms_sipRegistrarVersion = SIP_VERSION_UNKNOWN;
	    }	
	}

	/**
	 * Handles only identifier 30. Unlike the status query, it takes the registrar address from the
	 * "sipregistrarserver" configuration value rather than from the notification, although the
	 * notification's address field must still be non-empty.
	 */
	protected void processSIPRegistrarUpdate(Message message) {
		if (message == null)
			return;

		switch (message.getIdentifier()) {
		case 30:
			int tempMsgParamCount = message.parameterCount();
			String tempMsgType = message.parameterAt(SIP_NOTIF_TYPE_INDEX);

			// Without a type string the message cannot be classed as state or update, so it is
			// dropped.
			if (tempMsgType == null)
				return;

			// A state notification must carry at least 6 parameters (0 to 5), which keeps
			// the type read below in range. Update notifications with 6 or more parameters are
			// accepted and ignored.
			if (tempMsgType.equalsIgnoreCase("state") && (tempMsgParamCount >= SIP_STATE_NOTIF_LEN)) {
				// This message was sent by the SIP Registrar State Checker
				// to notify of a *CHANGE IN STATE* of the registrar
				String tempSIPRegistrarServerID = message.parameterAt(SIP_ID_NOTIF_INDEX);
				String tempSIPRegistrarClientState = message.parameterAt(SIP_CLIENT_STATE_NOTIF_INDEX);
				String tempSIPRegistrarIPAddress = message.parameterAt(SIP_IP_ADDRESS_NOTIF_INDEX);

				if (  (tempSIPRegistrarServerID != null && tempSIPRegistrarServerID.length() > 0) &&
	    	    	  (tempSIPRegistrarClientState != null && tempSIPRegistrarClientState.length() > 0) &&
	    	    	  (tempSIPRegistrarIPAddress != null && tempSIPRegistrarIPAddress.length() > 0)) {
					ms_sipRegistrarID = tempSIPRegistrarServerID;
	    	        // Compare before assigning, as in checkSIPRegistrarStatus, so the API update
	    	        // fires only on a real change.
	    	        if (ms_sipRegistrarState.equals(tempSIPRegistrarClientState) == false) {
	    	        	sendAPIUpdate(getDeviceTypeText(6),tempSIPRegistrarClientState);
	    	        }
					ms_sipRegistrarState = tempSIPRegistrarClientState;
					ms_sipRegistrarIPAddress = BigBadMama.stripTrailingPortNumber(m_configMgr.getConfigVar("sipregistrarserver"));


					if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED)) {
						String tempSIPRegistrarRejectReasonCode = message.parameterAt(SIP_REJECT_REASON_NOTIF_INDEX);
						if (tempSIPRegistrarRejectReasonCode != null && tempSIPRegistrarRejectReasonCode.length() > 0 ) {
							ms_sipRegistrarRejectReasonCode = tempSIPRegistrarRejectReasonCode;
						}
					} else {
						ms_sipRegistrarRejectReasonCode = "---";
					}

					// A registered popup needs the UI ready, out-of-box mode off, and
					// showSIPRegistrarPopups to return true. The type at index 5 is stored only
					// when it is non-empty.
					if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
						if (ms_isUIReady && !ms_isRunningOOB) {
							if (showSIPRegistrarPopups() ) {
								showSIPRegistrarPopupMessage();
							}
						}
						String tempSIPRegistrarType = message.parameterAt(SIP_TYPE_NOTIF_INDEX);
	                    if (tempSIPRegistrarType != null && tempSIPRegistrarType.length() > 0 ) {
	                        if (tempSIPRegistrarType.equalsIgnoreCase(SIP_TYPE_NORTEL)) {
	                            ms_sipRegistrarType = SIP_TYPE_NORTEL;
	                        }
	                        else if (tempSIPRegistrarType.equalsIgnoreCase(SIP_TYPE_MICROSOFT_LCS)) {
	                            ms_sipRegistrarType = SIP_TYPE_MICROSOFT_LCS;
	                        } else {
	                            ms_sipRegistrarType = tempSIPRegistrarType;
	                        }
	                        
							CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
							m_showRejectPopup = true;
	                    }
					} else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_UNREGISTERED)) {
						ms_sipRegistrarType = SIP_TYPE_UNKNOWN;
						CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
						if (ms_isUIReady && !ms_isRunningOOB) {
							if (showSIPRegistrarPopups() ) {
								if (showUnregisteredSIPRegistrarPopups() ) {
									showSIPRegistrarPopupMessage();
								}
							}
						}
					} else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED)) {
						// Shows one rejected popup, then turns the flag off so repeated rejected
						// notifications stay silent until a registered notification turns it back
						// on.
						if (ms_isUIReady && !ms_isRunningOOB && m_showRejectPopup) {
							showSIPRegistrarPopupMessage();
							m_showRejectPopup = false;
						}
					}
					// Refresh happens only after a state notification whose ID, state and address
					// were all non-empty.
					if (m_statsUpdaterInterface == null) {
			    		m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
			    	}
					if (m_statsUpdaterInterface != null) {
						m_statsUpdaterInterface.refreshSystemStatus(1);
					}
				}

			} else if (tempMsgType.equalsIgnoreCase("update") && (tempMsgParamCount >= SIP_UPDATE_NOTIF_LEN ) ) {
				// Update notifications are accepted but not acted upon
			}
			break;
		}
	}
	
	public void onSystemReady() {
		// Lets popups appear after start-up even if initDefault ran before the UI was ready.
		ms_isUIReady = true;
	}
    
    private boolean resendSIPRegistrarStatusQuery() {
        boolean rc = false;
        if ( m_resendSIPQueryTimeStamp > -1) {
           if ( (System.currentTimeMillis() - m_resendSIPQueryTimeStamp > MAX_SIP_QUERY_TIMEOUT) ||
            	(m_resendSIPQueryCount > MAX_SIP_QUERY_RETRY))
           {
              m_resendSIPQueryTimeStamp = -1;
              rc = false;
           } else {
              m_resendSIPQueryCount++;
              rc = true;
           }
        }
    	return rc;
    }

    /**
     * The popup text is built from ms_sipRegistrarState at call time, so callers must update the
     * state first, as both callers do. The text is posted as message 8/39 with "showpopup" as the
     * first parameter.
     */
    private void showSIPRegistrarPopupMessage() {
        String popupMsgString = getSIPRegistrarReasonCodeText();
        String[] data = {
            "showpopup",
		    popupMsgString
        };

        Message msg = MessageFactory.getInstance().getMessage(8, 39, data);
        REGISTRAR.post(msg);
    }
    
    /**
     * An open keyboard always blocks. Otherwise -1 allows the popup, and once a running window has
     * passed its 5 seconds it is cleared back to -1 and allows it too.
     */
    private boolean showSIPRegistrarPopups() {
        boolean rc = true;
        
        if (PopupFrame.getInstance().isKeyboardUp()==true) {
            return false;
        }
        if ( m_suppressSIPMessagesTimeStamp > -1) {
           if ((System.currentTimeMillis() - m_suppressSIPMessagesTimeStamp) > MAX_SHOW_POPUP_TIMEOUT) {
              m_suppressSIPMessagesTimeStamp = -1;
              rc = true;
           } else {
              rc = false;
           }
        }
    	return rc;
    }
    
    /**
     * Example: update sets the stamp at t=1000 ms. A notification at t=4000 gives 3000, which is
     * not over 5000, so the popup is blocked. At t=6500 it gives 5500, so the popup shows and the
     * stamp returns to -1.
     */
    private boolean showUnregisteredSIPRegistrarPopups() {
        boolean rc = true;
        
        if (PopupFrame.getInstance().isKeyboardUp()==true) {
            return false;
        }
        if ( m_suppressUnregisteredSIPMessagesTimeStamp > -1) {
           if ((System.currentTimeMillis() - m_suppressUnregisteredSIPMessagesTimeStamp) > MAX_SHOW_UNREG_POPUP_TIMEOUT) {
              m_suppressUnregisteredSIPMessagesTimeStamp = -1;
              rc = true;
           } else {
              rc = false;
           }
        }
    	return rc;
    }
    
	/**
	 * Maps the current state to translated text. A null state, "---" or any state string outside
	 * the seven known ones all fall back to the REGISTRAR_DOWN_MSG_1 text.
	 */
	public String getSIPRegistrarReasonCodeText() {
		String tempReasonText = null;

	  if (ms_sipRegistrarState != null && ms_sipRegistrarState.equals("---") == false) {
		if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
            tempReasonText = LanguageBuilder.translateTag("REGISTRAR_REGISTERED");
	    } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_UNREGISTERED)) {
            tempReasonText = LanguageBuilder.translateTag("REGISTRAR_UNREGISTERED");
	    } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_DISCOVERING)) {
            tempReasonText = LanguageBuilder.translateTag("REGISTRAR_DISCOVERING");
	    } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_DISCOVERED)) {
            tempReasonText = LanguageBuilder.translateTag("REGISTRAR_DISCOVERED");
	    } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED)) {
            tempReasonText = LanguageBuilder.translateTag("REGISTRAR_REJECTED");
	    } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERING)) {
            tempReasonText = LanguageBuilder.translateTag("REGISTRAR_REGISTERING");
	    } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_UNREGISTERING)) {
            tempReasonText = LanguageBuilder.translateTag("REGISTRAR_UNREGISTERING");
	    } else {
		    tempReasonText = LanguageBuilder.translateTag("REGISTRAR_DOWN_MSG_1");	  	
	    }
	  } else {
		  tempReasonText = LanguageBuilder.translateTag("REGISTRAR_DOWN_MSG_1");	
	  }
		
		return tempReasonText;
	}
	
	/**
	 * Same mapping as getSIPRegistrarReasonCodeText, but static: it takes any state string and
	 * returns the untranslated language tag, so callers can translate it themselves.
	 */
	public static String getReasonCodeLanguageTag(String tempSIPRegistrarState)
	{
		String tempReasonTag = null;
		
		if (tempSIPRegistrarState != null && tempSIPRegistrarState.equals("---") == false) {
			if (tempSIPRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
		        tempReasonTag = "REGISTRAR_REGISTERED";
			} else if (tempSIPRegistrarState.equalsIgnoreCase(SIP_STATE_UNREGISTERED)) {
		        tempReasonTag = "REGISTRAR_UNREGISTERED";
			} else if (tempSIPRegistrarState.equalsIgnoreCase(SIP_STATE_DISCOVERING)) {
		        tempReasonTag = "REGISTRAR_DISCOVERING";
			} else if (tempSIPRegistrarState.equalsIgnoreCase(SIP_STATE_DISCOVERED)) {
		        tempReasonTag = "REGISTRAR_DISCOVERED";
			} else if (tempSIPRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED)) {
		        tempReasonTag = "REGISTRAR_REJECTED";
			} else if (tempSIPRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERING)) {
		        tempReasonTag = "REGISTRAR_REGISTERING";
			} else if (tempSIPRegistrarState.equalsIgnoreCase(SIP_STATE_UNREGISTERING)) {
		        tempReasonTag = "REGISTRAR_UNREGISTERING";
			} else {
				tempReasonTag = "REGISTRAR_DOWN_MSG_1";	  	
			}
		  } else {
			  tempReasonTag = "REGISTRAR_DOWN_MSG_1";	
		  }
		return tempReasonTag;
	}
	
	/**
	 * Returns null for an empty query or for an empty or failed native result; otherwise the
	 * parsing is left to StatsData.
	 */
	public static String[] sendAndParse(String queryString) {
		Object[] statusResults = null;
		String[] parsedStatusResults = null;
		
		if ( queryString != null && queryString.length() > 0 ) {
			statusResults = sendToSystem(queryString);
			if (statusResults != null && statusResults.length > 0) {
				parsedStatusResults = StatsData.parseQueryResults(statusResults);
			}
		}
		
		return parsedStatusResults;
	}
    
    /**
     * All three conditions must hold (native return 0, a result code of 0 and a non-null result);
     * any failure gives null rather than an exception.
     */
    public static Object[] sendToSystem(String queryMessage)
    {
        Object[] queryResults = null;
        if(queryMessage == null || queryMessage.length() == 0) {
            return null;
        } else {
            CmdResult resultObj = new CmdResult();
            int queryResultInt = -1;
            queryResultInt = NativeAccess.sendMessage(queryMessage, resultObj);
        
            if (queryResultInt == 0 && resultObj.resultCode() == 0 && resultObj.result() != null) {
                queryResults = resultObj.result();
            }
            return queryResults;
        }
    }

	public boolean isAttached() {
		// The registrar is reported as attached whether or not SIP is enabled or registered.
		return true;
	}
	
	/**
	 * The registrar has no attach, error or stats handling of its own.
	 */
	public void dumpStats() {}
	public void onDeviceAttached(Message deviceAttachedMessage) {}
	public void onDeviceError(Message deviceErrorMessage)      {}
	
	// Accessors that the rest of the system uses to read the SIPRegistrar data it gathers
	public boolean getUseSIPRegistrar() {
		return ms_bUseSIPRegistrar;
	}
	
	public String getSIPRegistrarID() {
		return ms_sipRegistrarID;
	}
	
	// Returns the current state of the SIPRegistrar Module 
	public String getSIPRegistrarState() {
		return ms_sipRegistrarState;
	}
	
	public String getSIPRegistrarAccountName() {
		return ms_sipRegistrarAccountName;
	}
	
	public String getSIPRegistrarUserName() {
		return ms_sipRegistrarUserName;
	}
	
	public String getSIPRegistrarPassword() {
		return ms_sipRegistrarPassword;
	}
	
	public String getSIPRegistrarIPAddress() {
		// Stripping on read covers values stored unstripped, such as the proxy and conference
		// factory addresses set by initDefault.
		return BigBadMama.stripTrailingPortNumber(ms_sipRegistrarIPAddress);
	}
	
	public String getSIPProxyIPAddress() {
		return BigBadMama.stripTrailingPortNumber(ms_sipProxyIPAddress);
	}
	
	public String getSIPConferenceFactoryIPAddress() {
		return BigBadMama.stripTrailingPortNumber(ms_sipConferenceFactoryIPAddress);
	}
	
	public String getSIPRegistrarRejectReasonCode() {
		return ms_sipRegistrarRejectReasonCode;
	}
	
	public String getSIPRegistrarType() {
		return ms_sipRegistrarType;
	}
	
	public String getSIPRegistrarVersion() {
		return ms_sipRegistrarVersion;
	}
	
	public String getSIPRegistrarTransportProtocol() {
		return ms_sipRegistrarTransportProtocol;
	}
	
	/**
	 * Forces the registered state and the Nortel type directly, without a native query, without an
	 * API update and without changing the ID or address; the type is still written to
	 * configuration.
	 */
	public void setNortelEmulation()
	{
		ConfigurationManager configMgr = ConfigurationManager.getInstance();
		
		ms_sipRegistrarState = SIP_STATE_REGISTERED;
		ms_sipRegistrarRejectReasonCode = "---";
		ms_sipRegistrarType = SIP_TYPE_NORTEL;
		configMgr.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
		ms_sipRegistrarVersion   = SIP_VERSION_UNKNOWN;
	}

}
