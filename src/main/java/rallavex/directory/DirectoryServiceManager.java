package rallavex.directory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionInfo;
import rallavex.configuration.ProvisionUpdater;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.GlobalDirectoryEntry;
import rallavex.directory.global.GlobalDirectoryThread;
import rallavex.directory.global.LDAPEntryInfo;
import rallavex.directory.global.LDAPGlobalDirectory;
import rallavex.directory.global.LDAPGlobalDirectoryEntry;
import rallavex.directory.global.LDAPServer;
import rallavex.directory.global.MicrosoftLCSGlobalDirectory;
import rallavex.directory.global.MicrosoftLCSServer;
import rallavex.directory.global.RallavexGDSServer;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.directory.global.TMSGlobalDirectory;
import rallavex.directory.global.XMPPGlobalDirectory;
import rallavex.directory.global.XMPPGlobalDirectoryEntry;
import rallavex.directory.global.XMPPServer;
import rallavex.directory.global.YahooGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.directory.local.MultiSiteEntryInfo;
import rallavex.interfaces.IDirectoryDownloadStat;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageException;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.DirectoryEntryInfo;
import rallavex.util.FileAccess;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.QuickSort;
import rallavex.util.QuickSortComparator;
import rallavex.util.trace.Trace;

/**
 * Holds one instance per process through getInstance(). As an IMessageListener it receives the
 * topics doSubscribe() registers and dispatches them in update(). Most public methods need
 * initialize() to have built the service vector first, because getService returns null until then.
 */
public final class DirectoryServiceManager implements IMessageListener
{
	/**
	 * Counts services that were initialized, not elements of m_directoryServices. populateServices
	 * sets it to 2 and initialize() adds 1 when reInitializeService succeeds, so it is 2 or 3
	 * after startup while the vector holds six or seven services.
	 */
	private int m_numberOfServices = 0;
	/**
	 * Used only as the initial capacity of the service vector. The vector grows one slot at a
	 * time, so a seventh service added while the static switch below is on still fits.
	 */
	private static final int MAX_DIRECTORY_SERVICES = 6;
	/**
	 * Number of meeting-site rows in a CSV record. parseRecord reads four fields per row for this
	 * many rows (36 fields) and two more per row in the long layout. The multi-site popup starts
	 * its grid at this value minus 3 rows.
	 */
	private static final int MAX_ROWS_IN_POPUP = 9;
	private int m_numberOfYahooEntriesInMPCall = 0;
	private int m_numberOfMicrosoftLCSEntriesInMPCall = 0;
	/**
	 * Service type of the one enabled global back end: 3, 4, 6 or 10, or -1 for none.
	 * isGDSEnabled, isLDAPEnabled and isLCSEnabled compare against it, and reInitializeService
	 * switches on it. updateToMidwayRelease sets it at startup; after that only the enable and
	 * disable branches of update() change it.
	 */
	private int m_iEnabledGlobalDirectoryService = -1;
	/**
	 * Type that was enabled just before the latest enable message switched to another one. A later
	 * disable message for a type acts when either this field or the current one holds that type,
	 * so the replaced service can still have its data reset once its own flag turns off. That
	 * branch then sets this back to -1.
	 */
	private int m_iLastEnabledGlobalDS = -1;
	
	/**
	 * Created on first use by getInstance() and not replaced afterwards.
	 */
	private static DirectoryServiceManager ms_theInstance = null;
	/**
	 * Filled by populateServices in a fixed order. getService returns the first element of a given
	 * type, so the order matters only if two services report the same type. It is null before
	 * initialize(), which makes both getService and getServices return null.
	 */
	private Vector m_directoryServices = null;	
	/**
	 * Shared list behind the directory screen. populateEntryList, entryExists and isCategoryUsed
	 * refill it in place, and populateListData reuses it for source type 0. removeAll empties it
	 * and drops the reference, so the next access creates a fresh one.
	 */
	private DirectoryListData m_entryListData = null;
	/**
	 * Caller information waiting to be saved. It is set by the "RecentCallsSave" branch of
	 * identifier 38 or by popup 2 in showPopupMessage, and read by saveCallerIDEntry. That method
	 * clears it after handling, so a repeated SAVE_ENTRY with no new information does nothing.
	 */
	private DirectoryEntryInfo m_currentCallerIDInfo = null;
	/**
	 * Trimmed second comma-separated field of each "cntrydialing" choice, built once during
	 * initialize(). It is null until then.
	 */
	private PVector m_countryCodeList = null;
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Mirrors "allowaddrebkedit" and is true only when the value starts with "T". It adds a third
	 * button to the info popup, and it must be true before the add-confirmation popup of
	 * identifier 38 can appear.
	 */
	private boolean m_allowAddrBookEdit = false;
	private boolean m_bDownloadThreadStarted = false;
	/**
	 * Marks that the pending save came from the recent-calls list. Only then does
	 * saveCallerIDEntry report an already existing entry with popup 24, and it clears the flag
	 * after reporting.
	 */
	private boolean m_bSaveEntryFromRecentCall = false;
	private boolean m_bMPCallWithYahooEntriesInProgress = false;
	/**
	 * Stays true unless the static switch below is on, because the setter and initializeVariables
	 * write it only under that switch.
	 */
	private boolean m_bSystemStartsWithYahooEnabled = true;
	private boolean m_bMPCallWithMicrosoftLCSEntriesInProgress = false;
	/**
	 * Plain flag, read and written only through the two overloaded refreshTMSUponDirectoryAccess
	 * methods.
	 */
	private boolean m_bRefreshTMSUponDirectoryAccess = false;
	/**
	 * Mirrors "showdirectoryinfo". It is loaded by initializeVariables, updated by identifier 19
	 * messages, and true only when the value starts with "T".
	 */
	private boolean m_bShowDirectoryInfo = false;
	/**
	 * Set by the startup migration when it found no enable flag. The next reInitializeService call
	 * clears it and returns false at once, so that call initializes nothing and initialize()
	 * counts no global service.
	 */
	private boolean m_bEnablingDSAfterSoftupdate = false;
	
	/**
	 * Static switch that is false here. While it is false, populateServices does not create the
	 * service it guards, and the setter and initializeVariables leave the start-up flag above at
	 * true.
	 */
	public static boolean YAHOO_ENABLED = false;
        
	/**
	 * Error text appended to the "no global directory" popup.
	 */
	private String m_strErrorText = "";
	
	/**
	 * Indicates if we want to prefix the country code to a USA phone number.
	 */
	private boolean m_bAlwaysUseCntryCodeForUSA = false;
	
	/**
	 * Indicates if an area code is required.
	 */
	private boolean m_bAreaCodeRequired =false;

	/**
	 * ISDN international access code.
	 */
	private String  m_isdnInternationalCode=null;
	
	/**
	 * International dialing prefix.
	 */
	private String  m_internationalCode = null;
	
	/**
	 * Area code.
	 */
	private String	m_areaCode = null;	
	
	/**
	 * Country code.
	 */
	private String	m_countryCode = null;	
	
	/**
	 * Indicates auto search value.
	 */
	private boolean	m_bAutomaticDirectorySearch = true;	

	/**
	 * Gets the singleton DirectoryServiceManager object.
	 * @return a singleton DirectoryServiceManager object.
	 */
	public synchronized static DirectoryServiceManager getInstance() {
		// The method is synchronized on the class, so concurrent first calls still create only one
		// instance.
		if(ms_theInstance == null) {
			ms_theInstance = new DirectoryServiceManager();
		}
		return ms_theInstance;
	}  //end getInstance()..

	/**
	 * Turns a null configuration value into "", so callers such as initializeVariables and
	 * identifier 38 handling can call equals or length on the result without a null check.
	 */
	public static final String getConfigVar(String config)
	{
		String rtrn = ConfigurationManager.getInstance().getConfigVar(config);		
		if (rtrn != null)
		{
			return rtrn;
		}

		return "";	
	}
	
	/**
	 * Registers for the configuration keys update() handles under identifier 19, plus the two
	 * other subscriptions. Every key here must also appear in doUnsubscribe and in the key
	 * comparisons of update(). Otherwise changes to that key are either not acted on or keep
	 * arriving after removeAll.
	 */
	public void doSubscribe() {
		MessageRegistrar.getInstance().subscribeConfigUpdate("directorysearch", this);
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
		"allowaddrebkedit", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"showdirectoryinfo", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"dialrulegabalwaysdialcntrycode", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"areacoderequired", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"isdninternalaccess", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"dialruleintldialprefix", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"areacode0_0", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"countrycode", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"enablegdsdirectory", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"enablelcsdirectory", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"enablexmppdirectory", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate(
				"enableldapdirectory", this);
		MessageRegistrar.getInstance().subscribe(7, this);
	}  //end doSubscribe()..
	
	/**
	 * Mirror of doSubscribe, called from removeAll; keep the two key lists in step.
	 */
	public void doUnsubscribe() {
		MessageRegistrar.getInstance().unsubscribe(2, 9, this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("directorysearch", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("allowaddrebkedit", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("showdirectoryinfo", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("dialrulegabalwaysdialcntrycode", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("areacoderequired", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("isdninternalaccess", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("dialruleintldialprefix", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("areacode0_0", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("countrycode", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("enablegdsdirectory", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("enablelcsdirectory", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("enablexmppdirectory", this);
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("enableldapdirectory", this);
		MessageRegistrar.getInstance().unsubscribe(7, this);		
	}  //end doUnsubscribe()..	
	
	/**
	 * Handles the specified event.
	 * @param msg - the Message object containing the key that activated the event.
	 */
	public void update(Message msg) {				
		// Dispatches on the message identifier. Identifier 9 carries directory actions named by
		// its first parameter, and 19 carries a configuration key and value. 37 and 38 carry
		// caller information as payload, 77 asks a global service for changes, 34 calls the global
		// directory thread and 33 reloads the local directory. A null message or any other
		// identifier is ignored.
		Enumeration e = null;
		String messageType = null; 
		String messageParam1 = null;
		String messageParam2 = null;
		String messageParam3 = null;
		String messageParam4 = null;
		DirectoryEntry selectedEntry = null;
		DirectoryService ds = null;
		DirectoryEntryInfo saveInfo = null;
		int entryType = -1;
		int subEntryType = -1;
		GlobalDirectoryThread gdsInstance = GlobalDirectoryThread.getInstance();
		
		if (null != msg) {
			switch(msg.getIdentifier()) {
			case 9:
				// A missing first parameter leaves messageParam1 null, which skips every action in
				// this case.
				if (msg.parameterCount() > 0)
					messageParam1 = msg.parameterAt(0);
				else
					messageParam1 = null;					
				
				if(messageParam1 != null) {
					// Matches the presence string at index 3 of DirectoryConstList.STR_PRESENCES
					// and answers with popup 5.
					if(messageParam1.equals(DirectoryConstList.STR_PRESENCES[3])) {
						showPopupMessage(5, null);
					}else if(messageParam1.equals("SAVE_ENTRY")) {
						// SAVE_ENTRY is posted by the Yes button of popup 2 and by the
						// recent-calls branch of identifier 38. The entry saved is whatever
						// m_currentCallerIDInfo holds when this message is handled.
						saveCallerIDEntry();
					}else if(messageParam1.equals("POPULATE_ENTRY_LIST")) {
						// Refills the shared list for the current group without posting a refresh
						// of the displayed list.
						populateEntryList(GroupHandler.getInstance().getCurrentGroupStr(), false);
					}else if (messageParam1.equals("DIAL_LDAP_ENTRY_IN_MP_SITE") ||
							messageParam1.equals("DIAL_LDAP_ENTRY_IN_SPEED_DIAL_LIST")) {
						// Both speed-dial and multi-point actions read the unique id from
						// parameter 1 and the sub-entry type from parameter 3; parameter 2 is not
						// read. The full entry is looked up in the type 1 service by sub-entry
						// type and unique id.
						ds = getService(1);
						if (ds != null) {
							messageParam2 = msg.parameterAt(1);
							messageParam4 = msg.parameterAt(3);
							if (messageParam4 != null && messageParam2 != null) {
								subEntryType = Integer.parseInt(messageParam4);
								
								GlobalDirectoryEntry fullDirectoryEntry = ((GlobalDirectory)ds).getEntry(subEntryType, null, messageParam2);  									
								if (fullDirectoryEntry != null) {
									switch (subEntryType) {
									// Sub types 4 and 10 are not dialed directly.
									// updateLDAPDialingInformation starts an asynchronous search
									// with the DIAL_LDAP_ENTRY callback instead. Other sub types
									// are dialed with source type 0 and sub type 1, but only when
									// the entry has some dial information.
									case 4:																		
									case 10:
										updateLDAPDialingInformation(fullDirectoryEntry, "DIAL_LDAP_ENTRY", true, 0, 1);																					
										break;
										
									default:
										if (fullDirectoryEntry.isAnyDialInfoAvailable())								
											DirectoryDialing.getInstance().dialItem(fullDirectoryEntry, 0, 1, null);																					
										break;									
									}
								} else if (DirectoryDialing.getInstance().isLDAPXMPPDialingInitiated()) {
									// When no entry was found and an LDAP or XMPP dial is pending,
									// DirectoryDialing is told to continue that call.
									DirectoryDialing.getInstance().initiateLDAP_XMPPCall();	
								}
							}
						}
					}else if (messageParam1.equals("DIAL_LDAP_ENTRY")) {
						// Needs at least four parameters, with parameters 1 to 3 non-empty: unique
						// id, entry type and sub-entry type. Entry type 1 looks in the type 1
						// service and then in the speed-dial list. Entry type 2 looks in the local
						// service, where the unique id is the fourth getEntry argument. Other
						// entry types find nothing.
						if (msg.parameterCount() > 3) {
							messageParam2 = msg.parameterAt(1);
							if (messageParam2 != null && messageParam2.length() > 0) {
								messageParam3 = msg.parameterAt(2);
								if (messageParam3 != null && messageParam3.length() > 0) {
									messageParam4 = msg.parameterAt(3);
									if (messageParam4 != null && messageParam4.length() > 0) {									
										selectedEntry = null;
										entryType = Integer.parseInt(messageParam3);
										subEntryType = Integer.parseInt(messageParam4);
										
										switch(entryType) {
										case 1:
											ds = getService(1);	
											if (ds != null) {
												selectedEntry = ((GlobalDirectory)ds).getEntry(subEntryType, null, messageParam2);	
												// A miss in the global service falls back to the
												// speed-dial list held by SiteInfoList. The loop
												// stops at the first entry whose unique id matches,
												// ignoring case.
												if (selectedEntry == null) {
													// check whether it is in speed dial list
													PVector list = SiteInfoList.getInstance().getSpeedDialListEntries();
													if (list != null) {
														DirectoryEntry de = null;
														for (int i = 0; i < list.size(); i++) {
															de = (DirectoryEntry)list.get(i);
															if (de != null) {
																if (de.getUniqueID().equalsIgnoreCase(messageParam2)) {
																	selectedEntry = de;
																	break;																	
																}
															}
														}
													}
												}
											}
											break;
											
										case 2:
											ds = getService(2);	
											if (ds != null) {
												selectedEntry = (LocalSingleSiteDirectoryEntry)((LocalDirectory)ds).getEntry(null, null, null, messageParam2);	
											}
											break;

										default:
											break;
										}
										// Dials with source type 0 and sub type 1, the same pair
										// the branch above uses.
										DirectoryDialing.getInstance().dialItem(selectedEntry, 0, 1, null);
									}
								}
							}
						} 
					}
				}
				break;
			// Parameter 0 is the configuration key and parameter 1 the new value. With fewer than
			// two parameters nothing changes.
			case 19:
			
				if (msg.parameterCount() > 1) {
					messageType = msg.parameterAt(0);
					messageParam1 = msg.parameterAt(1);
					
					// Uses the same "M" prefix rule as initializeVariables, so startup and later
					// updates agree.
					if(messageType.equalsIgnoreCase("directorysearch"))
					{
						if (messageParam1.startsWith("M"))
						{
							m_bAutomaticDirectorySearch = false;
						}
						else
						{
							m_bAutomaticDirectorySearch = true;
						}					
					} 
					else if(messageType.equalsIgnoreCase("allowaddrebkedit")) {
						// These boolean settings test only the first letter. "True", or any value
						// starting with "T", enables them; everything else disables them.
						if(messageParam1.startsWith("T")) {
							m_allowAddrBookEdit = true;			
						} else {
							m_allowAddrBookEdit = false;
						}						
					} else if (messageType
							.equalsIgnoreCase("showdirectoryinfo")) {
						if (messageParam1.startsWith("T")) {
							m_bShowDirectoryInfo = true;
						} else {
							m_bShowDirectoryInfo = false;
						}
					} else if (messageType
							.equalsIgnoreCase("enablegdsdirectory")) {
						// Enabling type 3 while another type is current works in steps. The old
						// type is remembered in m_iLastEnabledGlobalDS, and resetDirectoryService
						// with setConfig true writes its enable flag as "False". Type 3 then
						// becomes current and is initialized, and SiteInfoList is refreshed.
						// Example: with type 4 current, the last type becomes 4 and
						// "enableldapdirectory" is set to "False". If that comes back as an
						// update, the LDAP disable branch finds 4 stored as last, resets the LDAP
						// data and leaves type 3 current. With -1 current, the reset matches no
						// case.
						if (messageParam1.startsWith("T")) {
							if (m_iEnabledGlobalDirectoryService != 3) {
								m_iLastEnabledGlobalDS = m_iEnabledGlobalDirectoryService;
								resetDirectoryService(m_iEnabledGlobalDirectoryService, true);											
								m_iEnabledGlobalDirectoryService = 3;
								reInitializeService();
								SiteInfoList.getInstance().update();
							}
						} else if (m_iEnabledGlobalDirectoryService == 3 ||
								   m_iLastEnabledGlobalDS == 3) {
							// Disabling acts only when this type is current or was just replaced.
							// resetDirectoryService with setConfig false clears the service's data
							// and switches the current group to "ALL". The current type is cleared
							// only if it was this one, while the last type is cleared in either
							// case.
							resetDirectoryService(3, false);
							if (m_iEnabledGlobalDirectoryService == 3) {
								m_iEnabledGlobalDirectoryService = -1;
							}
							m_iLastEnabledGlobalDS = -1;
						}
					} else if (messageType
							.equalsIgnoreCase("enablelcsdirectory")) {
						// Same enable and disable pattern as type 3, applied to type 6, without
						// the SiteInfoList refresh.
						if (messageParam1.startsWith("T")) {
							if (m_iEnabledGlobalDirectoryService != 6) {
								m_iLastEnabledGlobalDS = m_iEnabledGlobalDirectoryService;
								resetDirectoryService(m_iEnabledGlobalDirectoryService, true);								
								m_iEnabledGlobalDirectoryService = 6;
								reInitializeService();
							}
						} else if (m_iEnabledGlobalDirectoryService == 6 ||
								m_iLastEnabledGlobalDS == 6) {
							resetDirectoryService(6, false);							
							if (m_iEnabledGlobalDirectoryService == 6) {
								m_iEnabledGlobalDirectoryService = -1;
							}
							m_iLastEnabledGlobalDS = -1;
						}
					}  else if (messageType
							.equalsIgnoreCase("enablexmppdirectory")) {
						// XMPP can run next to LDAP. When the type being replaced is 4, it is
						// neither reset nor replaced, so type 4 stays current and
						// reInitializeService takes its case 4 path. That path also initializes
						// type 10 when "enablexmppdirectory" reads true. From any other current
						// type, type 10 replaces it as in the other branches.
						if (messageParam1.startsWith("T")) {
							if (m_iEnabledGlobalDirectoryService != 10) {
							m_iLastEnabledGlobalDS = m_iEnabledGlobalDirectoryService;
							if (m_iLastEnabledGlobalDS != 4) {
								resetDirectoryService(m_iEnabledGlobalDirectoryService, true);								
								m_iEnabledGlobalDirectoryService = 10;
							}
							reInitializeService();
							}
						} else if (m_iEnabledGlobalDirectoryService == 10 ||
								   	m_iLastEnabledGlobalDS == 10) {
							resetDirectoryService(10, false);							
							if (m_iEnabledGlobalDirectoryService == 10) {
								m_iEnabledGlobalDirectoryService = -1;
							}
							m_iLastEnabledGlobalDS = -1;
						}
					} else if (messageType
							.equalsIgnoreCase("enableldapdirectory")) {
						// Besides the usual switch to type 4, it turns on "enablexmppdirectory"
						// when provisioning is enabled and that flag is off. Once that update
						// arrives, it goes through the XMPP branch above with type 4 current.
						// SiteInfoList is refreshed afterwards.
						if (messageParam1.startsWith("T")) {
							if (m_iEnabledGlobalDirectoryService != 4) {
								m_iLastEnabledGlobalDS = m_iEnabledGlobalDirectoryService;
								resetDirectoryService(m_iEnabledGlobalDirectoryService, true);								
								m_iEnabledGlobalDirectoryService = 4;
								reInitializeService();
								if (ProvisionUpdater.getInstance().isProvisioningEnabled() && !isXMPPEnabled()) {
									ConfigurationManager.getInstance().setConfigVar("enablexmppdirectory", "True", false);
								}
								SiteInfoList.getInstance().update();
							}
						} else if (m_iEnabledGlobalDirectoryService == 4 ||
								m_iLastEnabledGlobalDS == 4) {
							resetDirectoryService(4, false);							
							if (m_iEnabledGlobalDirectoryService == 4) {
								m_iEnabledGlobalDirectoryService = -1;
							}
							m_iLastEnabledGlobalDS = -1;
						}
					} else if (messageType.equalsIgnoreCase("dialrulegabalwaysdialcntrycode")) {
						// Unlike the "T" prefix rule above, these dialing-rule flags need the
						// exact value "True". After the change, the type 1 service refetches its
						// entries.
						if(messageParam1 != null) {
							if (messageParam1.equals("True"))
								m_bAlwaysUseCntryCodeForUSA = true;
							else
								m_bAlwaysUseCntryCodeForUSA = false;
							
							ds = getService(1);									
							if (ds != null) {
								((GlobalDirectory)ds).getEntriesFromGDS(); 	
							}											
						}
					} else if (messageType.equalsIgnoreCase("areacoderequired")) {
						if(messageParam1 != null) {
							if (messageParam1.equals("True"))
								m_bAreaCodeRequired = true;
							else
								m_bAreaCodeRequired = false;
							
							// A change to the area-code requirement also re-registers with the
							// type 1 service before refetching.
							ds = getService(1);									
							if (ds != null) {
								((GlobalDirectory)ds).registerWithGDS();
								((GlobalDirectory)ds).getEntriesFromGDS(); 	
							}											
						}
					} else if (messageType.equalsIgnoreCase("isdninternalaccess")) {
						// The two international prefixes are stored as given. Unlike the area and
						// country codes below, they trigger no refetch.
						if(messageParam1 != null) {
							m_isdnInternationalCode = messageParam1;
						}		
					} else if (messageType.equalsIgnoreCase("dialruleintldialprefix")) {
						if(messageParam1 != null) {
							m_internationalCode = messageParam1;
						}		
					} else if (messageType.equalsIgnoreCase("areacode0_0")) {
						// Area and country code changes refetch the type 1 service's entries; a
						// null value changes nothing.
						if(messageParam1 != null) {
							m_areaCode = messageParam1;
							ds = getService(1);									
							if (ds != null) {
								((GlobalDirectory)ds).getEntriesFromGDS(); 	
							}											
						}
					} else if (messageType.equalsIgnoreCase("countrycode")) {
						if(messageParam1 != null) {
							m_countryCode = messageParam1;
							ds = getService(1);									
							if (ds != null) {
								((GlobalDirectory)ds).getEntriesFromGDS(); 	
							}											
						}
					}
				}
				break;			
			// The payload is filled in place, and the caller reads the answer from it. When
			// entryExists finds a local entry with the same address, its name is copied in and
			// inDirectory is set true; otherwise inDirectory is set false. A null payload is
			// ignored.
			case 37:
				saveInfo = (DirectoryEntryInfo)msg.getPayload();
				if (saveInfo != null) {
					// entryExists temporarily switches the shared list to "ALL" and restores the
					// current group afterwards.
					String name = entryExists(saveInfo);
					if (name != null) {
						saveInfo.setName(name);
						saveInfo.setInDirectory(true);
					}
					else {
						saveInfo.setInDirectory(false);
					}
				}
				break;
			// With the "RecentCallsSave" parameter, the payload is queued for saving. With no
			// parameter the user is asked first, but only when editing is allowed and
			// "addressbookaddconfirm" is exactly "True".
			case 38:			
				if (msg.parameterCount() > 0)
					messageParam1 = msg.parameterAt(0);										
				else
					messageParam1 = null;														
				
				if(messageParam1 != null && messageParam1.length() > 0) {
					if(messageParam1.equals("RecentCallsSave")) {
						m_bSaveEntryFromRecentCall = true;
						m_currentCallerIDInfo = (DirectoryEntryInfo)msg.getPayload();
						// Saving is deferred to a posted SAVE_ENTRY message handled under
						// identifier 9. The flag set just above makes a duplicate show popup 24
						// there.
						msg = MessageFactory.getInstance().getMessage(2, 9, "SAVE_ENTRY");
						MessageRegistrar.getInstance().post(msg);
					}
				} else {
					if(m_allowAddrBookEdit) {
						if(getConfigVar("addressbookaddconfirm").equals("True")) {
							showPopupMessage(2, msg);
						}
					}
				}
				break;			
			// The first parameter names the service whose changes to pull. One string asks the
			// type 3 service for its changes, and the other asks the type 9 service's server for
			// its entries. Any other value is ignored.
			case 77:
				if (msg.parameterCount() > 0)
					messageParam1 = msg.parameterAt(0);										
				else
					messageParam1 = null;														
				
				if(messageParam1 != null && messageParam1.length() > 0) {
					if(messageParam1.equals("Rallavex GDS")) {
						ds = getService(3);						
						if (ds != null) {
							((RallavexGlobalDirectory)ds).getGDSChanges();
						}
					} else if(messageParam1.equals("Tandberg Management Suite")) {
						ds = getService(9);						
						if (ds != null) {
							((TMSGlobalDirectory)ds).getTMSServer().getTMSEntries();
						}
					}
				}			
				break;
			case 34:
			    // Calls get(null) on the GlobalDirectoryThread singleton when one exists.
			    if (gdsInstance != null) {
			    	gdsInstance.get(null);
			    }
				break;
			case 33:
			    // Reloads the local service and refreshes the displayed list for the current
			    // group.
			    refreshLocalDirectory();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 *  Clean up. unsubscribe and empty local data.
	 */
	public void removeAll() {												
		// Empties the shared list, drops the reference so a later getEntryListData starts with a
		// new one, and then unsubscribes. Calling initialize() again would subscribe again.
		if (m_entryListData != null)
			m_entryListData.removeAllElements();
		
		m_entryListData = null;
		
		doUnsubscribe();
	}
	
	/**
	 * Startup order matters. Subscriptions come first, so configuration updates written during
	 * startup reach update(). updateToMidwayRelease must run before populateServices and
	 * reInitializeService because it decides m_iEnabledGlobalDirectoryService. The backup cleanup
	 * at the end needs the vector built by populateServices.
	 */
	public void initialize() {
		doSubscribe();
		DirectoryDialing.getInstance().initialize();
		DirectoryServiceInterface.getInstance();
		updateToMidwayRelease();
		initializeVariables();
		populateServices();
		// reInitializeService returns false in three cases: no global type is enabled, the enabled
		// service is not in the vector, or it is the first call after the migration raised
		// m_bEnablingDSAfterSoftupdate. In those cases the count stays at 2.
		if (reInitializeService())
			m_numberOfServices += 1;
		
		Trace.traceInfo(this, new StringBuffer().append("Number of directory services: ").append(m_numberOfServices).toString());
		
		initializeGroupHandler();			
		createCountryCodeList();
		// Status 6 clears "abkimportexport" to an empty value on every start.
		setABKImportExportStatusForWeb(6);
		// When "gdsbackup" is off, the type 3 service removes its backup files.
		if (!ConfigurationManager.getInstance().getConfigVarBoolean("gdsbackup")) {
			DirectoryService ds = getService(3);			
			if (ds != null)
				((RallavexGlobalDirectory)ds).removeAllBackupFiles(false);
		}
	}
	
	/**
	 * Creates the directory services and initializes the local and global ones.
	 */
	private void populateServices() {
		// Vector order is local, generic global, the type 3 service, the optional switched
		// service, then the three other global services. Only the first two are initialized here;
		// the enabled global one waits for reInitializeService.
		LocalDirectory localDirectoryService = new LocalDirectory();
		GlobalDirectory globalDirectoryService = new GlobalDirectory();
		m_directoryServices = new Vector(MAX_DIRECTORY_SERVICES, 1);

		m_directoryServices.addElement(localDirectoryService);
		m_directoryServices.addElement(globalDirectoryService);
		m_directoryServices.addElement(new RallavexGlobalDirectory());
		if (YAHOO_ENABLED) {
			m_directoryServices.addElement(new YahooGlobalDirectory());
		}
		m_directoryServices.addElement(new MicrosoftLCSGlobalDirectory());
		m_directoryServices.addElement(new LDAPGlobalDirectory());
		m_directoryServices.addElement(new XMPPGlobalDirectory());
		
		 // Both null checks pass because both objects were just created, so the count ends at 2.
		 m_numberOfServices = 0;
		 
		 if(localDirectoryService != null) {
		 	localDirectoryService.initializeService();
		 	m_numberOfServices++;
		 }
		 if(globalDirectoryService != null) {
		 	globalDirectoryService.initializeService();
		 	m_numberOfServices++;
		 }								
	}
	
	/**
	 * After GroupHandler is initialized, its default LDAP group is compared with the name recorded
	 * by provisioning. When both are non-empty and differ ignoring case, GroupHandler updates the
	 * default group. A null or empty name on either side changes nothing.
	 */
	private void initializeGroupHandler() {
		GroupHandler.getInstance().initialize();
		String defaultLDAPGroup = GroupHandler.getInstance().getDefaultLDAPGroupName();
		String originalDefaultLDAPGroup = ProvisionInfo.getInstance().getLDAPOriginalDefaultGroupName();
		
		if (originalDefaultLDAPGroup != null && originalDefaultLDAPGroup.length() > 0 &&
			defaultLDAPGroup != null && defaultLDAPGroup.length() > 0)
		{
			if (!originalDefaultLDAPGroup.equalsIgnoreCase(defaultLDAPGroup)) {
				GroupHandler.getInstance().updateDefaultLDAPGroup();
			}
		}
	}
	
	/**
	 * System start up with Yahoo Enabled or not.
	 * @return, if configvar "yahooenabled" is true, return true
	 */
	public boolean systemStartsWithYahooEnabled()
	{
		return m_bSystemStartsWithYahooEnabled;
	}
	
	/**
	 * Configuration var "yahooenabled" value 
	 * @param val, configvar value
	 */
	public void setSystemStartsWithYahooEnabled(boolean val) {
		// Ignored while the static switch is off.
		if (YAHOO_ENABLED) {
			m_bSystemStartsWithYahooEnabled = val;
		}
	}

	/**
	 * Gets the number of directory services instantiated.
	 * @return the number of directory services instantiated.
	 */
	public int getNumberOfServices() {
		// Counts initialized services, 2 or 3, not the services held in the vector.
		return m_numberOfServices;
	} 
	
	/**
	 * Gets the available directory services.
	 * @return an enumeration of the directory services, or null if none were created.
	 */
	public Enumeration getServices() {
		// Returns a live enumeration over the service vector, or null before initialize().
		Enumeration rc = null;
		if (m_directoryServices != null)
			return m_directoryServices.elements();

		return rc;
	}
	
	/**
	 * Determine whether ability to edit local entries is allowed.
	 * @return <code>TRUE</code> if ability to edit local entries is allowed;
	 * otherwise<BR>
	 * <code>FALSE</code>.<BR><BR>
	 */
	public boolean getAllowAddrBookEdit() {
		return m_allowAddrBookEdit;
	}
	
	/**
	 * Retrieve the current local list data.
	 * @return the current local list data
	 */
	public DirectoryListData getEntryListData() {
		// Creates the shared list on first use, so this never returns null.
		if (m_entryListData == null)
			m_entryListData = new DirectoryListData();	
		
		return m_entryListData;
	}
	
	/**
	 * Determine whether array of DirectoryInfoEntry objects is populated with information about 
	 * directory services.
	 * @return <code>TRUE</code> if array is populated with information about directory services;
	 * otherwise<BR>
	 * <code>FALSE</code>.<BR><BR>
	 */
	public boolean showDirectoryInfo() {
		return m_bShowDirectoryInfo;
	}
	
	/**
	 * Updates the entry list data with the entries of the given group.
	 * @param type, group
	 * @return the updated entry list data
	 */
	public DirectoryListData populateEntryList(String type, boolean bUpdateDirectory) {
		// Reuses the same list object, so callers holding an earlier reference see the new
		// contents.
		if (m_entryListData == null) {
			m_entryListData = new DirectoryListData();
		} 
		
		// A null group name maps to category 0. Otherwise GroupHandler resolves the main group
		// type, and DirectoryListData fills itself from both the id and the name.
		int categoryId = 0;
		if (type != null)
			categoryId = GroupHandler.getInstance().findMainGroupType(type);
		
		m_entryListData.getEntriesFromSelectedGroupSubGroup(categoryId, type);
		
		// REFRESH_DISPLAYED_LIST is posted only after the list has been filled.
		if (bUpdateDirectory)
			updateDirectoryEntryList();
		
		return m_entryListData;
	}	
	
	/**
	 * Return count of all entries 
	 * @return count
	 */
	public int getTotalDirectoryEntries() {
		// Returns 0 until the shared list exists.
		if (m_entryListData != null)
			return m_entryListData.size();
		
		return 0;
	}

	/**
	 * Return the sorted entries of the local and global directories 
	 * @return list, limited to size entries if size > 0
	 */
	public PVector getAllDirectoryEntries(int size)
	{
		// Collects entries only from the type 2 (local) and type 1 (generic global) services, in
		// vector order, then sorts the combined list by name. With size > 0, each service is asked
		// only for what is still missing. Example: size 10 with 7 local entries leaves 3 for the
		// global service, and 10 local entries skip it. With size <= 0, the value is passed to
		// both services unchanged.
		PVector entries = null;
		PVector rtrnVector = new PVector();
		DirectoryService ds = null;

		// Relies on initialize() having built the service vector.
		for(Enumeration e = getServices(); e.hasMoreElements();)
		{
 			ds = (DirectoryService)e.nextElement();
			if (ds != null) 
			{
				if (ds.getServiceType() == 2)
				{
					if (size > 0) 
					{
						if (rtrnVector.size() < size) {
							entries = ((LocalDirectory)ds).getAllLocalDirectoryEntries(size - rtrnVector.size(), null);
						}
					}
					else {
						entries = ((LocalDirectory)ds).getAllLocalDirectoryEntries(size, null);
					}
				}
				else if(ds.getServiceType() == 1)
				{
					if (size > 0)
					{
						if (rtrnVector.size() < size) {
							entries = ((GlobalDirectory)ds).getAllGlobalDirectoryEntries(1, size - rtrnVector.size(), null);
						}
					}
					else {
						entries = ((GlobalDirectory)ds).getAllGlobalDirectoryEntries(1, size, null);
					}
				}				
			}
			// entries is reset after use, so a later service that contributes nothing does not add
			// the previous batch a second time.
			if (entries != null) {
				rtrnVector.addCollection(entries);
				entries = null;
			}
		} 

		if (rtrnVector != null) {
			Trace.traceDebug(this, new StringBuffer().append("getAllDirectoryEntries() : rtrnVector size = ").append(rtrnVector.size()).toString());
			// sort clamps the end index and skips empty lists, so an empty result is returned as
			// it is.
			sort(rtrnVector, 0, rtrnVector.size() - 1);
		} else {
			Trace.traceDebug(this, "getAllDirectoryEntries() : rtrnVector is null");		
		}
		return rtrnVector;
	}
	
	/**
	 * Posts a request to refresh the displayed directory list.
	 */ 	
	public void updateDirectoryEntryList() {
		// This method only posts the refresh request; redrawing is done by whoever handles the
		// message.
		Message msg = MessageFactory.getInstance().getMessage(2, 9, "REFRESH_DISPLAYED_LIST");
		MessageRegistrar.getInstance().post(msg);
	}
	
    /**
     * To be called to refresh the local directory list.
     */
    public void refreshLocalDirectory() {
    	DirectoryService service = null;    	
		// Resets the local list, reinitializes the service so it reloads, then refills the shared
		// list for the current group and posts a refresh.
		service = getService(2);
		if (service != null) {
			if (service.getServiceType() == 2) {
				((LocalDirectory)service).resetLocalList();	
				service.initializeService();	
				populateEntryList(GroupHandler.getInstance().getCurrentGroupStr(), true);
			} 
		}				
    }
    
    /**
	 * Given the information about the desired new entry, does the entry already exist
	 * in our directory list?
	 * @param saveInfo - the DirectoryEntryInfo object containing information about the desired new entry.
	 * @return the name of the entry if entry already exists; otherwise, null.
	 */
	private String entryExists(DirectoryEntryInfo saveInfo) {
		boolean bFound = false;
		boolean bChangedCategory = false;
		DirectoryEntry de = null;
		// The search runs over the "ALL" list. When another group is shown, the shared list is
		// refilled for the search and restored afterwards.
		String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
		
		if (!currentCategory.equals("ALL")) {
			bChangedCategory = true;
			populateEntryList("ALL", false);
		}
		
		if (m_entryListData != null && m_entryListData.size() > 0) {			
			for(int i = 0; i < m_entryListData.size(); i++) { 
				de = (DirectoryEntry)m_entryListData.elementAt(i);
				if (de != null) {
					if (de != null) {
						// Saved-entry types 107, 108 and 109 compare, in turn, the IP address or
						// extension, the SIP address, and the ISDN numbers. For any other type
						// nothing matches and null is returned.
						switch (saveInfo.getType()) {
						case 107:
							bFound = isSameIPAddress(de, saveInfo.getIPAddress(), saveInfo.getExtension());							
							break;
							
						case 108:
							bFound = isSameSIPAddress(de, saveInfo.getSIPAddress());							
							break;
							
						case 109:
							bFound = isSameISDNNumber(de, saveInfo.getISDNNumberA(), saveInfo.getISDNNumberB());							
							break;	
								
						default:
							break;
						}
						
						// Stops at the first match, so de still holds the matching entry when the
						// loop ends.
						if (bFound)
							break;
					}					
				}
			}			
		}
		
		// Restores both the group string and the list, so the search leaves the screen's group as
		// it was.
		if (bChangedCategory) {
			GroupHandler.getInstance().setCurrentGroupStr(currentCategory);
			populateEntryList(currentCategory, false);
		}
		
		if (bFound) 
			return de.getName();
		else
			return null;
	}
	
	/**
	 * Test whether a local entry with uniqueId or entryName exists.
	 * 
	 * @param uniqueId
	 *            Unique Id
	 * @param entryName
	 *            entry name
	 * @return rc value
	 */
	public boolean entryExists(String uniqueId, String entryName) {
		// Returns false when the local service is missing.
		boolean rc = false;
		DirectoryService ds = getService(2);			
		if (ds != null)
			rc = ((LocalDirectory)ds).entryExists(uniqueId, entryName);

		return rc;
	}
	
	/**
	 * The caller's number A, after BigBadMama.removeDot, must be a suffix of the stored number A:
	 * caller "5551234" matches stored "2055551234". Number B then decides. Both empty is a match,
	 * and a non-empty caller B must likewise be a suffix of a non-empty stored B. A stored B with
	 * an empty caller B is not a match.
	 */
	private boolean isSameISDNNumber(DirectoryEntry de, String isdnNumberA, String isdnNumberB){
		boolean bFound  = false;		
				
		String isdnNumA = BigBadMama.removeDot(isdnNumberA);						
		if (de != null && isdnNumA != null) {
			if (de != null && de.getISDNNumberA() != null && 
					de.getISDNNumberA().endsWith(isdnNumA)) {
				if ((isdnNumberB == null || isdnNumberB.length() == 0) &&
					 (de.getISDNNumberB() == null || de.getISDNNumberB().length() == 0)) {
					bFound = true;
				} else {							
					String isdnNumB = null;
					if (isdnNumberB != null && isdnNumberB.length() > 0) {
						isdnNumB = BigBadMama.removeDot(isdnNumberB);
						if (de.getISDNNumberB() != null &&
							de.getISDNNumberB().length() > 0 &&
							de.getISDNNumberB().endsWith(isdnNumB)) { 						
							bFound = true;
						}
					}
				}
			}
		}			
		return bFound;
	}
	
	/**
	 * An exact IP address match wins. Otherwise the first stored IP extension is compared exactly
	 * with the caller's extension, so two entries with different addresses but the same extension
	 * count as the same. Empty stored values never match.
	 */
	private boolean isSameIPAddress(DirectoryEntry de, String ipAddress, String ipExtension){
		boolean bFound = false;
		
		if (de != null) {
			if (ipAddress != null && de != null && 
					de.getIPAddress() != null && de.getIPAddress().length() > 0 &&
					de.getIPAddress().equals(ipAddress))
			{
				bFound = true;
			} else if (ipExtension != null && de != null && 
					de.getIPExtension(0) != null &&
					de.getIPExtension(0).length() > 0 &&
					de.getIPExtension(0).equals(ipExtension))
			{
				bFound = true;
			}
		}
		return bFound;
	}
	
	/**
	 * Compares only the first stored SIP address, ignoring case; an empty stored address never
	 * matches.
	 */
	private boolean isSameSIPAddress(DirectoryEntry de, String sipAddress) {
		boolean bFound = false;

		if (de != null && sipAddress != null && de != null
				&& de.getSIPAddress(0) != null
				&& de.getSIPAddress(0).length() > 0
				&& de.getSIPAddress(0)
						.equalsIgnoreCase(sipAddress)) {
			bFound = true;
		}
		
		return bFound;
	}
	
	/**
	 * Copies the caller's ISDN number A (line 1) or B (line 2) into the entry. A dotted number
	 * ("44.20.5551234") carries country and area code in front of the number.
	 */
	private void setISDNNumberFromCallerID(LocalDirectoryEntry localEntry, int line) {
		// Parts are read from the end. With three or more parts, the third from last is the
		// country code and the second from last the area code. With two parts, only the area code
		// and number are set and the entry's country code is left alone. With one part, only the
		// number is set.
		String number = (line == 1) ? m_currentCallerIDInfo.getISDNNumberA() : m_currentCallerIDInfo.getISDNNumberB();
		String[] parts = BigBadMama.split(number, '.');
		if (parts.length >= 3)
			localEntry.setISDNCountryCode(parts[parts.length - 3]);
		if (parts.length >= 2)
			localEntry.setISDNAreaCode(parts[parts.length - 2]);
		if (line == 1)
			localEntry.setISDNNumberA(parts[parts.length - 1]);
		else
			localEntry.setISDNNumberB(parts[parts.length - 1]);
	}
	
	/**
	 * Saves the CallerId information to the local address book as a new
	 * entry.
	 */
	public void saveCallerIDEntry() {
		LocalDirectoryEntry localEntry = null;
		DirectoryService service = null;
		
		if (m_currentCallerIDInfo != null)
		{		
			Trace.traceDebug(this, new StringBuffer().append("saveCallerIDEntry(): is called - ").append(m_currentCallerIDInfo.toString()).toString());			
			//	only add to address book if the displayed information is not already in our list
			String name = entryExists(m_currentCallerIDInfo);
			if (name == null)
			{
				// Add the entry to the user's address book
				service = getService(2);					
				// The new entry is built even when the local service is missing, but it is added
				// only when a type 2 service exists.
				localEntry = new LocalSingleSiteDirectoryEntry(m_currentCallerIDInfo.getName());
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry)localEntry).getLocalSingleSiteEntryInfo();
				// Attaches an empty LocalEntryInfo when the entry came without one, before any
				// field is set.
				if (localEntryInfo == null) {
					localEntryInfo = new LocalEntryInfo();
					((LocalSingleSiteDirectoryEntry)localEntry).
						setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
				
				localEntry.setName(m_currentCallerIDInfo.getName());
				// Only non-empty fields are copied. ISDN number B is taken only when number A
				// exists, the speed starts with "2x" and B is non-null.
				if (m_currentCallerIDInfo.getISDNNumberA() != null && m_currentCallerIDInfo.getISDNNumberA().length() > 0) {
					setISDNNumberFromCallerID(localEntry, 1);					
					if (m_currentCallerIDInfo.getISDNSpeed() != null && 
						m_currentCallerIDInfo.getISDNSpeed().startsWith("2x") &&
						m_currentCallerIDInfo.getISDNNumberB() != null) {
						setISDNNumberFromCallerID(localEntry, 2);					
					}
				}
				if (m_currentCallerIDInfo.getISDNSpeed() != null && m_currentCallerIDInfo.getISDNSpeed().length() > 0) {
					localEntry.setISDNSpeed(m_currentCallerIDInfo.getISDNSpeed());
				}
				if (m_currentCallerIDInfo.getIPAddress() != null && m_currentCallerIDInfo.getIPAddress().length() > 0) {
					localEntry.setIPAddress(m_currentCallerIDInfo.getIPAddress());
				}	
				if (m_currentCallerIDInfo.getExtension() != null && m_currentCallerIDInfo.getExtension().length() > 0) {
					localEntry.setIPExtension(0, m_currentCallerIDInfo.getExtension());
				}
				if (m_currentCallerIDInfo.getIPSpeed() != null && m_currentCallerIDInfo.getIPSpeed().length() > 0) {
					localEntry.setIPSpeed(m_currentCallerIDInfo.getIPSpeed());
				}
				if (m_currentCallerIDInfo.getSIPAddress() != null && m_currentCallerIDInfo.getSIPAddress().length() > 0) {
					localEntry.setSIPAddress(0, m_currentCallerIDInfo.getSIPAddress());
				}
				if (m_currentCallerIDInfo.getSIPSpeed() != null && m_currentCallerIDInfo.getSIPSpeed().length() > 0) {
					localEntry.setSIPSpeed(0, m_currentCallerIDInfo.getSIPSpeed());
				}
				
				// Every saved caller is put in the "CONTACTS" group.
				localEntry.setCategory("CONTACTS");
				
				if (service != null && service.getServiceType() == 2) {
					//	add the entry to the address book
					((LocalDirectory)service).addEntry(localEntry, true);
					// Popup 38 confirms the addition; it is posted only when the entry was handed
					// to the local service.
					showPopupMessage(38, null);
				}
			}
			else{
				Trace.traceDebug(this, "saveCallerIDEntry(): Entry already exists. No need to save.");
				// A duplicate is reported only for saves that came through the recent-calls path,
				// and the flag is cleared after reporting.
				if (m_bSaveEntryFromRecentCall) {
					showPopupMessage(24, null);
					m_bSaveEntryFromRecentCall = false;
				}
			}
			
			// Cleared in both branches, so a second SAVE_ENTRY without new caller information does
			// not save the same caller again.
			m_currentCallerIDInfo = null;
		}
	}
	
	/**
	 * Builds m_countryCodeList from the "cntrydialing" choices. Each choice is split on commas,
	 * the first field is skipped and the trimmed second field kept, so "Alpha, 12" adds "12". A
	 * null choice list leaves the list empty.
	 */
	private void createCountryCodeList() {
		PVector vData = null;
		String sData = null;
		String sCountryCode = null;
		StringTokenizer sTokenizer = null;
		
		m_countryCodeList = new PVector();
		vData = ConfigurationChoice.getChoices("cntrydialing");		
		if(vData != null) {		
			for(int i = 0; i < vData.size(); i++) {
				sData = (String)vData.get(i);
				sTokenizer = new StringTokenizer(sData, ",");
				if(sTokenizer != null) {
					if(sTokenizer.nextToken() != null) {
						sCountryCode = sTokenizer.nextToken();
						
						m_countryCodeList.add(sCountryCode.trim());
					}										
				}
			}
		}		
	}
	
	public PVector getCountryCodeList() {
		// Returns null before initialize() has built the list.
		return m_countryCodeList;
	}
	
	/**
	 * Given the desired category, determine whether this category 
	 * is currently being used in the directory.
	 */
	public boolean isCategoryUsed(String strCategory) {
		boolean bUsed = false;
		
		// As a side effect, refills the shared list with the asked category and leaves it that
		// way.
		populateEntryList(strCategory, false);
		if (getEntryListData() != null && getEntryListData().size() > 0)
			bUsed = true;
		
		return bUsed;
	}
    
    /**
     * Display the appropriate popup menu on the screen.
     * @param messageConst - the constant indicating the appropriate popup menu.
     * @param obj - the Message object that is at the root of this popup menu creation.
     */
    public void showPopupMessage(int messageConst, Object obj) { 
    	Message msg = null;
    	PopupScreenData popupData = null;
    
    	// Every popup is posted as a message built with (8, 39). Its parameters are "showpopup"
    	// and the text, and its PopupScreenData payload holds the buttons and a 5000 timeout.
    	switch(messageConst) {
    	case 2:
			// Case 2 needs obj to be a Message whose payload is a DirectoryEntryInfo. The info is
			// stored first so the Yes button's SAVE_ENTRY can save it, and the question is asked
			// only when no matching local entry exists.
			m_currentCallerIDInfo = (DirectoryEntryInfo)((Message)obj).getPayload();
			if(entryExists(m_currentCallerIDInfo) == null) {	
					String[] popupMessage = {"showpopup", 
					LanguageBuilder.translateTag("DIR_ADD_QUESTION") }; 
			
				popupData = new PopupScreenData();
				popupData.setButtonText(new String[] {LanguageBuilder.translateTag("NO"), LanguageBuilder.translateTag("YES")});
				// No posts a (2, 9) message with an empty action, which update() matches to
				// nothing; Yes posts SAVE_ENTRY.
				popupData.setButtonMsg(new Message[] { 					
					MessageFactory.getInstance().getMessage(2, 9, ""), 
					MessageFactory.getInstance().getMessage(2, 9, "SAVE_ENTRY")} );
				popupData.setTimeout(5000);
							
				msg = MessageFactory.getInstance().getMessage(8, 39, popupMessage);				
				msg.setPayload(popupData);
				MessageRegistrar.getInstance().post(msg);
			}
    		break;
    		
    	case 6:
    	case 7:
    	case 8:
    	case 10:
    	case 22:
    	case 23:
    	case 24:
    	case 25:
    	case 26:
    	case 27:
    	case 28:
    	case 29:
    	case 30:
    	case 31:
    	case 33:
    	case 34:
    	case 35:
    	case 38:
    	case 40:
    	case 43:
    		// Each constant in this group maps to one language tag, shown with a single OK button.
    		String strMessage = null;
    		
    		if (messageConst == 6)
    			strMessage = "MPNOKEY_HH";
    		else if (messageConst == 7)
    			strMessage = "CANNOT_MP_TWICE";
    		else if (messageConst == 8) {
    			// Case 8 uses a String obj as the tag itself and falls back to "NOMIXEDCALLS"
    			// otherwise.
    			if (obj != null && obj instanceof String) {
    				strMessage = (String)obj;
    			} else {
    				strMessage = "NOMIXEDCALLS";
    			}
    		} else if (messageConst == 22) 
    			strMessage = "COD_INPROGRESS";
    		else if (messageConst == 23) 
    			strMessage = "SITES_CANNOTADD";
    		else if (messageConst == 24) 
    			strMessage = "SITE_ADD_SITE3";
    		else if (messageConst == 25) 
    			strMessage = "CALLINFO_NORETRIEVE";
    		else if (messageConst == 26) 
    			strMessage = "BUDDY_OFFLINE";
    		else if (messageConst == 27) 
    			strMessage = "BUDDY_UNREACH";
    		else if (messageConst == 28) {
    			// Case 28 needs the server address as a String obj. Otherwise no tag is chosen and
    			// no popup is posted.
    			if (obj != null && obj instanceof String) 
    				strMessage = "GDS_PSWD_INVALID_REENTER";
    		} else if (messageConst == 29) 
    			strMessage = "REG_ALREADY_SUCCESSFUL";
    		else if (messageConst == 30) 
    			strMessage = "GDS_DUPLICATE_SERVER";
    		else if (messageConst == 31)
    			strMessage = "MAX_LOCAL_ENTRIES";
    		else if (messageConst == 10)
    			strMessage = "CANNOT_ADD_MEETING_FULL";
    		else if (messageConst == 33)
    			strMessage = "CONTACT_OFFLINE_TRY_AGAIN";
    		else if (messageConst == 34)
    			strMessage = "CONTACT_BUSY_TRY_AGAIN";
    		else if (messageConst == 35)
    			strMessage = "CONTACT_UNREACH";
    		else if (messageConst == 38)
    			strMessage = "CONTACT_ADDED_SUCCESS_POPUP";
    		else if (messageConst == 40)
    			strMessage = "CANNOT_ADD_XMPP";
    		else if(messageConst == 43)
    			strMessage = "FEATURE_NOT_SUPPORTED";
    		
    		if(strMessage != null) {
    			String message = null;
    			// For case 28, the translated text is a printf-style pattern and the server
    			// address is formatted into it.
    			if (messageConst == 28) {	    			
	    			String[] serverAddress = {(String)obj};    			
	    			strMessage = LanguageBuilder.translateTag(strMessage);  
	    			PrintfFormat pFormat = new PrintfFormat(strMessage);   			    			
	    			message = pFormat.sprintf(serverAddress);
    			} else {    				
    				message = LanguageBuilder.translateTag(strMessage);
    			}
    			String[] popupMessageInfo = {"showpopup", message};    			    				    			
    			popupData = new PopupScreenData();
    			popupData.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});
    			popupData.setTimeout(5000);
    			
    			msg = MessageFactory.getInstance().getMessage(8, 39, popupMessageInfo);				
    			msg.setPayload(popupData);
    			MessageRegistrar.getInstance().post(msg);
    		}
    		break;
    				
    	case 19:    		
    		String[] popupMessageInfo3 = {"showpopup", 
    	    LanguageBuilder.translateTag("CALLTYPE_IP_MSG") }; 
    		
    		popupData = new PopupScreenData();
    		popupData.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});
    		popupData.setTimeout(5000);
    		
    		msg = MessageFactory.getInstance().getMessage(8, 39, popupMessageInfo3);				
    		msg.setPayload(popupData);
    		MessageRegistrar.getInstance().post(msg);
    		break;
    		
    	case 20:    		
    		String[] popupMessageInfo4 = {"showpopup", 
    	    LanguageBuilder.translateTag("CALLTYPE_ISDN_MSG") }; 
    		
    		popupData = new PopupScreenData();
    		popupData.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});
    		popupData.setTimeout(5000);
    		
    		msg = MessageFactory.getInstance().getMessage(8, 39, popupMessageInfo4);				
    		msg.setPayload(popupData);
    		MessageRegistrar.getInstance().post(msg);
    		break;    	

    	// Case 4 only writes a trace line.
    	case 4:
    		Trace.traceInfo(this, "showPopupMessage() : USE THE ONE ON ERROR HANDLER");
    		break;
    		
    	case 5:  		
    		// Shows the translated "MP_NOGLOBALDIR" followed by any pending error text, which is
    		// cleared once the popup is posted.
    		String strError = new StringBuffer().append(LanguageBuilder.translateTag("MP_NOGLOBALDIR")).append(m_strErrorText).toString();
    		m_strErrorText = strError;
    		
    		String[] popupMessageInfo2 = {"showpopup", m_strErrorText}; 
    		popupData = new PopupScreenData();
    		popupData.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});
    		popupData.setTimeout(5000);
    		
    		msg = MessageFactory.getInstance().getMessage(8, 39, popupMessageInfo2);				
    		msg.setPayload(popupData);
    		MessageRegistrar.getInstance().post(msg);
    		m_strErrorText = "";  		

    		break;

    	default:
    		break;
    	}												
    }
    
    /**
	 * Address book download is not supported; does nothing.
	 */
	public void downLoadAddressBook(String ipAddress, String password, IDirectoryDownloadStat listener) throws MessageException {	
	}
	
	/**
	 * Accepts a name only when its first character is a digit, an ASCII letter or a character
	 * above code 127. Codes 0 to 47 (control characters, space and punctuation), 58 to 64, 91 to
	 * 96 and 123 to 127 are refused. Examples: "9Lobby" (57) passes, "_Lab" (95) fails and " Lab"
	 * (32) fails. Null or empty names fail.
	 */
	public boolean isValidName(String entryName){
		if (entryName == null || entryName.length() == 0)
			return false;
		
		int firstChar = 0;
		firstChar = (int)entryName.charAt(0);
		if ((firstChar >= 0 && firstChar <= 47) ||
			(firstChar >= 58 && firstChar <= 64) ||
			(firstChar >= 91 && firstChar <= 96) ||
			(firstChar >= 123 && firstChar <= 127))
			return false;
		else
			return true;
	}
	
	/**
	 * Gets a DirectoryService instance for a given service type.
	 * @param serviceType - the service type of the desired service.
	 * @return a DirectoryService instance for a given service type.
	 */
	public DirectoryService getService(int serviceType) {
		DirectoryService ds = null;
		// A type of zero or below, or a missing vector, gives null. Otherwise the first service
		// reporting the type is returned.
		if (serviceType > 0 && m_directoryServices != null) {
			for(Enumeration e = m_directoryServices.elements(); e != null && e.hasMoreElements();) { 
	 			ds = (DirectoryService)e.nextElement();
	 			
	 			if(ds != null && ds.getServiceType() == serviceType) 
	 				return ds;
	 			// Cleared so that null, not the last service examined, is returned when nothing
	 			// matches.
	 			ds = null;
	 		}
		}
		return ds;
	}	

	/**
	 * Get a local entry instance for a given entry name.
	 * @param selectedEntryName - entry name
	 * @return an instance of local entry.
	 */
	public DirectoryEntry getLocalEntry(String selectedEntryName) {
		DirectoryEntry de = null;
		
		DirectoryService ds = getService(2);						
		if (ds != null) 
			de = (LocalDirectoryEntry)((LocalDirectory)ds).getEntry(selectedEntryName, null, null, null);  		
		
		return de;
	}
	
	
	/**
	 * Looks up by both name and unique id through the local service's two-argument getEntry;
	 * returns null when the service is missing.
	 */
	public DirectoryEntry getLocalEntry(String selectedEntryName, String uniqueId) {
		DirectoryEntry de = null;
		
		DirectoryService ds = getService(2);						
		if (ds != null) 
			de = (LocalDirectoryEntry)((LocalDirectory)ds).getEntry(selectedEntryName, uniqueId); 		
		
		return de;
	}
	
	/**
	 * Site type 1 is first resolved to the service that owns serverAddress, and
	 * getGlobalSubEntryType falls back to 3 instead of returning 1. Type 3 tries the unique id,
	 * then the variable value, then name and server alone. Without a unique id it scans all name
	 * and server matches for one whose doesMatch accepts the variable. Type 4 searches LDAP by
	 * unique id, with variable as the device id. Types 5 to 8 and 10 use the type 1 service, and
	 * other types give null.
	 */
	public DirectoryEntry getGlobalEntry(String selectedEntryName, 
			String serverAddress, String uniqueId, String variable, int siteType) {
		DirectoryEntry de = null;		
		DirectoryService ds = null;
		
		if (siteType == 1) 
			siteType = getGlobalSubEntryType(serverAddress);
		if (siteType == 1)
			siteType = 3;
		
		switch (siteType) {				
		case 3:
			siteType = 3;
			if (uniqueId != null) {
				ds = getService(3);
				if (ds != null) {
					de = (GlobalDirectoryEntry)((RallavexGlobalDirectory)ds).getEntry(selectedEntryName, serverAddress, null, uniqueId);
					if (de == null)
						de = (GlobalDirectoryEntry)((RallavexGlobalDirectory)ds).getEntry(selectedEntryName, serverAddress, variable, null);
					if (de == null)
						de = (GlobalDirectoryEntry)((RallavexGlobalDirectory)ds).getEntry(selectedEntryName, serverAddress, null, null);
				}
			} else {				
		    	PVector entries = getAllMatchedGlobalEntries(selectedEntryName, serverAddress);
		        if (entries != null) {
			        for (int i = 0; i < entries.size(); i++) {
				        de = (DirectoryEntry)entries.get(i);
				        if (((GlobalDirectoryEntry)de).doesMatch(selectedEntryName, variable))
				        	break;
			        }
		    	}
			}
			break;

		case 4:			
			ds = getService(4);						
			if (ds != null) {
				// async is false, so the entry is read back from the type 4 service's entries
				// right after the search is started.
				de = getLDAPEntryBasedOnUniqueId(siteType, uniqueId, variable, 0, null, false);
			}
			break;
			
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:			
			ds = getService(1);						
			if (ds != null) {
				de = ((GlobalDirectory)ds).getEntry(siteType, selectedEntryName, uniqueId);
			}
			break;
			
		default:
			break;
		}		

		return de;
	}
	
	/**
	 * Finds which service serves serverAddress, comparing ignoring case and stopping at the first
	 * hit. The URL of the type 3 server at the first enabled-checked index gives 3, and LDAP
	 * server 0 gives 4. The "sipregistrarserver" or "sipproxyserver" setting gives 6, when
	 * SIPRegistrarStatus reports that service available and it has a server. The XMPP server gives
	 * 10. No match or an empty address gives 3. Example: an address equal to "sipproxyserver" that
	 * matched nothing earlier yields 6.
	 */
	public int getGlobalSubEntryType(String serverAddress) {
		int rc = 1;
		DirectoryService ds = null;
		String strServerAddress = null;

		if (serverAddress != null && serverAddress.length() > 0) {
			ds = getService(3);
			if (ds != null) {
				int index = ((RallavexGlobalDirectory)ds).isAnyGDSServerEnableChecked();
				if (index >= 0) {
					RallavexGDSServer gds = ((RallavexGlobalDirectory)ds).getServer(index);
					if (gds != null) {
						strServerAddress = gds.getServerUrl();
						if (strServerAddress != null && strServerAddress.length() > 0 &&
							strServerAddress.equalsIgnoreCase(serverAddress))
							rc = 3;
					}
				}
			}

			if (rc == 1) {
				ds = getService(4);
				if (ds != null) {
					LDAPServer ldap = ((LDAPGlobalDirectory)ds).getLDAPServer(0);
					if (ldap != null) {
						strServerAddress = ldap.getServerAddress();
						if (strServerAddress != null && strServerAddress.length() > 0 &&
							strServerAddress.equalsIgnoreCase(serverAddress))
							rc = 4;
					}
				}
			}

			if (rc == 1) {
				if (SIPRegistrarStatus.isMicrosoftLCSAvailable()) {
					ds = getService(6);
					if (ds != null) {
						MicrosoftLCSServer lcs = ((MicrosoftLCSGlobalDirectory)ds).getMicrosoftLCSServer();
						if (lcs != null) {
							strServerAddress = ConfigurationManager.getInstance().getConfigVar("sipregistrarserver");
							if (strServerAddress != null && strServerAddress.length() > 0 &&
								strServerAddress.equalsIgnoreCase(serverAddress))
								rc = 6;

							if (rc == 1) {
								strServerAddress = ConfigurationManager.getInstance().getConfigVar("sipproxyserver");
								if (strServerAddress != null && strServerAddress.length() > 0 &&
									strServerAddress.equalsIgnoreCase(serverAddress))
									rc = 6;
							}
						}
					}
				}
			}
			if (rc == 1) {
				ds = getService(10);
				if (ds != null) {
					XMPPServer xmpp = ((XMPPGlobalDirectory)ds).getXMPPServer();
					if (xmpp != null) {
						strServerAddress = xmpp.getServerAddress();
						if (strServerAddress != null && strServerAddress.length() > 0 &&
							strServerAddress.equalsIgnoreCase(serverAddress))
							rc = 10;
					}
				}
			}
		}

		return (rc == 1 ? 3 : rc);
	}
	
	/**
	 * Identify all global directory entries that match the requested entry name and server address.
	 * @param selectedEntryName - entry name.
	 * @param serverAddress - server address
	 * @return all global directory entries that match the requested entry name and server address.
	 */
    public PVector getAllMatchedGlobalEntries(String selectedEntryName, String serverAddress) {
    	// Returns null when the type 3 service is missing; otherwise its getAllMatches result for
    	// the name and server.
    	PVector rtrnVector = null;

    	DirectoryService ds = getService(3);
        if (ds != null) {
        	rtrnVector = ((RallavexGlobalDirectory)ds).getAllMatches(selectedEntryName, serverAddress);
        }
        
        return rtrnVector; 
    }
    
    /**
	 * Parses one CSV record and adds or updates the matching local entry.
	 */
	private void parseRecord(String record) throws IOException {
		LocalDirectory localSource = null;		
		String fileName = null;
		String entryName = null;        
		String isdnCountryCode = null;
		String isdnAreaCode = null;
		String isdnNumberA = null;
		String isdnNumberB = null;
		String ipAddress = null;
		String ipExtension = null;
		String ipSpeed = null;
		String phoneCountryCode = null;
		String phoneAreaCode = null;
		String phoneNumber = null;
		String mobileCountryCode = null;
		String mobileAreaCode = null;
		String mobileNumber = null;
		String email = null;
		String category = null;
		PVector vdata = null;
		String meetingName = null;
		String meetingSpeed = null;
		String siteNames[] = new String[MAX_ROWS_IN_POPUP];		
		String sitePreferredCallTypes[] = new String[MAX_ROWS_IN_POPUP];
		String sitePreferredSiteNumber[] = new String[MAX_ROWS_IN_POPUP];
		String siteTypes[] = new String[MAX_ROWS_IN_POPUP];						
		String siteUniqueId[] = new String[MAX_ROWS_IN_POPUP];
		String siteServerAddresses[] = new String[MAX_ROWS_IN_POPUP];
		String uniqueId = null;
		String entryType = null;
		String languageId = null;
		String displayName = null;
		String sipAddress = null;
		String sipSpeed = null;
    	 
		// getTokenVector returns a new vector in every case, so the trace can read its size before
		// the check below.
		vdata = getTokenVector(record, ",");
		Trace.traceDebug(this, new StringBuffer().append("parseRecord():vdata size=").append(vdata.size()).toString());
		int size = 0;
		int i = 0;
		int cnt = 0;
		if (vdata != null) {
			size = vdata.size();
			// Outside the embedded system, the token count is reduced by one before the layout
			// check.
			if (!SystemConstraint.checkRunningEmbedded())
				size -= 1;
			// Two layouts are accepted. 21 fixed fields plus 4 per site row over 9 rows gives 57.
			// The long layout adds 2 more per row (18) and 4 trailing fields, giving 79. Any other
			// count drops the record without a trace.
			if (size != 57 && size != 79)
				return;
			
			fileName = (String)vdata.get(cnt++);
			entryName = replaceHyphen((String)vdata.get(cnt++));
			// Records whose name fails isValidName are skipped before any entry is built.
			if (!isValidName(entryName))
				return;
			Trace.traceDebug(this, new StringBuffer().append("parseRecord(): entryName = ").append(entryName).toString());
			isdnCountryCode = replaceHyphen((String)vdata.get(cnt++));
			isdnAreaCode = replaceHyphen((String)vdata.get(cnt++));
			isdnNumberA = replaceHyphen((String)vdata.get(cnt++));
			isdnNumberB = replaceHyphen((String)vdata.get(cnt++));
			sipAddress = replaceHyphen((String)vdata.get(cnt++));
			sipSpeed = replaceHyphen((String)vdata.get(cnt++));
			ipAddress = replaceHyphen((String)vdata.get(cnt++));
			ipExtension = replaceHyphen((String)vdata.get(cnt++));
			ipSpeed = replaceHyphen((String)vdata.get(cnt++));						
			phoneCountryCode = replaceHyphen((String)vdata.get(cnt++));
			phoneAreaCode = replaceHyphen((String)vdata.get(cnt++));
			phoneNumber = replaceHyphen((String)vdata.get(cnt++));
			mobileCountryCode = replaceHyphen((String)vdata.get(cnt++));
			mobileAreaCode = replaceHyphen((String)vdata.get(cnt++));
			mobileNumber = replaceHyphen((String)vdata.get(cnt++));
			email = replaceHyphen((String)vdata.get(cnt++));
			category = replaceHyphen((String)vdata.get(cnt++));
			meetingName = replaceHyphen((String)vdata.get(cnt++));
			meetingSpeed = replaceHyphen((String)vdata.get(cnt++));

			for(i = 0; i < MAX_ROWS_IN_POPUP; i++) {
				siteNames[i] = replaceHyphen((String)vdata.get(cnt++));
				sitePreferredCallTypes[i] = replaceHyphen((String)vdata.get(cnt++));
				sitePreferredSiteNumber[i] = replaceHyphen((String)vdata.get(cnt++));
				siteTypes[i] = replaceHyphen((String)vdata.get(cnt++));
				// A site type of "0" is stored as empty and later becomes -1.
				siteTypes[i] = (siteTypes[i].equalsIgnoreCase("0") ? "" : siteTypes[i]);
			}
			
			// Only the long layout carries per-site unique ids and server addresses, plus the
			// entry's unique id, entry type, language id and display name. In the short layout
			// these stay null and their setters are skipped.
			if (size == 79) {
				i = 0;
				for(i = 0; i < MAX_ROWS_IN_POPUP; i++) {
					siteUniqueId[i] = replaceHyphen((String)vdata.get(cnt++));			
					siteServerAddresses[i] = replaceHyphen((String)vdata.get(cnt++));						
				}
				
				uniqueId = replaceHyphen((String)vdata.get(cnt++));
				entryType = replaceHyphen((String)vdata.get(cnt++));
				languageId = replaceHyphen((String)vdata.get(cnt++));
				displayName = replaceHyphen((String)vdata.get(cnt++));									
			}
			
			localSource = (LocalDirectory)getService(2);						
			if(localSource != null && localSource.getServiceType() == 2) {
				
				if(entryName != null && entryName.length() > 0) {
						Trace.traceDebug(this, "parseRecord():entry doesn't exists, so lets create one.");  
						
						LocalDirectoryEntry lde = null;
						// A non-empty meeting name makes a multi-site entry built from the site
						// rows. Otherwise a single-site entry takes the address, phone and email
						// fields.
						if(meetingName != null && meetingName.length() != 0) {
							
							lde = new LocalMultiSiteDirectoryEntry(entryName, uniqueId, 1001);
							MultiSiteEntryInfo multiSiteEntryInfo = null;
							
							((LocalMultiSiteDirectoryEntry)lde).setMeetingName(meetingName);
							((LocalMultiSiteDirectoryEntry)lde).setMeetingSpeed(meetingSpeed);
							
							if(((LocalMultiSiteDirectoryEntry)lde).getNumberOfEntries() > 0)
								((LocalMultiSiteDirectoryEntry)lde).removeAllSubEntries();							
								
							i = 0;							
							// Rows with an empty site name are skipped, so gaps among the nine
							// rows are allowed.
							for (i = 0; i < siteNames.length; i++) {
								if (siteNames[i] != null && siteNames[i].length() > 0) {																		
									multiSiteEntryInfo = new MultiSiteEntryInfo();								
									
									multiSiteEntryInfo.setMeetingSitesName(siteNames[i]);						
									// Empty or placeholder site types become -1; other values go
									// through rallavex.util.Math.atoi.
									if (siteTypes[i].equals("---") || siteTypes[i].length() == 0) 
										multiSiteEntryInfo.setMeetingSiteType(-1);
									else
										multiSiteEntryInfo.setMeetingSiteType(rallavex.util.Math.atoi(siteTypes[i]));								
									multiSiteEntryInfo.setMeetingSitePreferredNumber(sitePreferredSiteNumber[i], sitePreferredCallTypes[i]);
			
									if (siteUniqueId[i] != null)
										multiSiteEntryInfo.setMeetingSitesUniqueId(siteUniqueId[i]);
									if (siteServerAddresses[i] != null)
										multiSiteEntryInfo.setMeetingSitesServerAddress(siteServerAddresses[i]);
									
									((LocalMultiSiteDirectoryEntry)lde).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
								}
							}						
						} else {							
							lde = new LocalSingleSiteDirectoryEntry(entryName, uniqueId, 1000);
							LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry)lde).getLocalSingleSiteEntryInfo();
				    		// Attaches an empty LocalEntryInfo before the setters when the entry
				    		// came without one, as saveCallerIDEntry does.
				    		if (localEntryInfo == null) {
				    			localEntryInfo = new LocalEntryInfo();
				    			((LocalSingleSiteDirectoryEntry)lde).
				    				setLocalSingleSiteEntryInfoValue(localEntryInfo);
				    		}
							
				    		lde.setName(entryName);														
							lde.setIPAddress(ipAddress);
							lde.setIPExtension(0, ipExtension);
							lde.setIPSpeed(ipSpeed);
							lde.setISDNCountryCode(isdnCountryCode);
							lde.setISDNAreaCode(isdnAreaCode);
							lde.setISDNNumberA(isdnNumberA);
							lde.setISDNNumberB(isdnNumberB);
							lde.setSIPAddress(0, sipAddress);
							lde.setSIPSpeed(0, sipSpeed);
							lde.setPhoneCountryCode(phoneCountryCode);
							lde.setPhoneAreaCode(phoneAreaCode);
							lde.setPhoneNumber(phoneNumber);													
							lde.setMobileCountryCode(mobileCountryCode);
							lde.setMobileAreaCode(mobileAreaCode);														
							lde.setMobileNumber(mobileNumber);	
							lde.setEmail(email);
						}	
						
						// The category is registered with GroupHandler before the entry is put in
						// it.
						if (category != null && category.length() > 0) {
							GroupHandler.getInstance().addLocalGroupSubGroups(category, true, true);							
							lde.setCategory(category);														
						}												
						
						// Optional long-layout values override the entry only when present and not
						// the "---" placeholder.
						if (uniqueId != null && uniqueId.length() > 0 && !uniqueId.equals("---"))
							lde.setUniqueID(uniqueId);
						if (entryType != null && entryType.length() > 0 && !entryType.equals("---"))
							lde.setEntryType(rallavex.util.Math.atoi(entryType));
						if (languageId != null && languageId.length() > 0 && !languageId.equals("---"))
							lde.setLanguageId(languageId);
						if (displayName != null && displayName.length() > 0 && !displayName.equals("---"))
							lde.setDisplayName(displayName);
						
						// An existing local entry with the same unique id or name is updated
						// rather than added again.
						if (!entryExists(lde.getUniqueID(), entryName)) {
							Trace.traceDebug(this, "parseRecord(): adding the entry now.");
							localSource.addEntry(lde, false, false);
						} else {
							Trace.traceDebug(this, "parseRecord(): updating the entry now.");
							localSource.updateEntry(lde, false);
						}
				}								
			}		
	    }
	}
	
	/**
	 * Generate ABK Files from CSV File.
	 * @param filePath
	 */	 
	 public void generateABKFilesFromCSVFile(String filePath) {
		// Reads the whole file and parses every line from index 3 on, so the first three lines are
		// skipped and a file of three lines or fewer imports nothing. Afterwards the current group
		// ("ALL" if empty) is restored and the list refreshed. The file is deleted once read and
		// status 5 is written. A missing file writes status 3.
		File directoryCSVFile = new File(filePath);
		String strCategory = GroupHandler.getInstance().getCurrentGroupStr();
		int fileContentSize = 0;
		
		if(directoryCSVFile.exists()) {
			Trace.traceDebug(this, "generateABKFilesFromCSVFile(): file exists");
			PVector fileContents = new PVector();
		
			synchronized(directoryCSVFile) {				
				fileContents = FileAccess.getInstance().readTextFile(filePath);
			}
			
			if (fileContents != null)
				fileContentSize = fileContents.size();
			Trace.traceDebug(this, new StringBuffer().append("generateABKFilesFromCSVFile(): fileContents size = ").append(fileContentSize).toString());
			
			if(fileContents != null && fileContents.size() > 2) {
				for (int i = 3; i < fileContents.size(); i++) {
					try {
						parseRecord((String)fileContents.get(i));
					} catch (IOException e) {
						// A failing record writes status 3, and parsing continues with the next
						// line.
						Trace.traceError(this, "generateABKFilesFromCSVFile() : IOException occured.");
						setABKImportExportStatusForWeb(3);
					}
				}
				
				strCategory = (strCategory == null || strCategory.length() <= 0 ? "ALL" : strCategory);				
				GroupHandler.getInstance().setCurrentGroupStr(strCategory);
				Trace.traceDebug(this, "generateABKFilesFromCSVFile() : calling populateEntryList()");
				populateEntryList(strCategory, true);
			} 
								
			// delete CSV file after parsing
			Trace.traceDebug(this, "generateABKFilesFromCSVFile(): Delete directory.csv file");
			// The file is deleted whether or not any record was parsed.
			directoryCSVFile.delete();		
			
			setABKImportExportStatusForWeb(5);
		} else {
			Trace.traceDebug(this, "generateABKFilesFromCSVFile(): file doesn't exists");
			setABKImportExportStatusForWeb(3);
		}
	}	
	 
	/**
	 * Writes the import/export result for the web page: 5 gives "EXPORT_SUCCEED", 3 gives
	 * "EXPORT_FAIL", 0 gives "IMPORT_FAIL" and 6 an empty value. Any other status writes nothing.
	 */
	public void setABKImportExportStatusForWeb(int status) {	 
	 switch(status)
	 {
		case 5:
			ConfigurationManager.getInstance().setConfigVar("abkimportexport", "EXPORT_SUCCEED", true);
			break;
		case 3:
			ConfigurationManager.getInstance().setConfigVar("abkimportexport", "EXPORT_FAIL", true);     
			break;
		case 6:
			ConfigurationManager.getInstance().setConfigVar("abkimportexport", "", true);
			break;
		case 0:
			ConfigurationManager.getInstance().setConfigVar("abkimportexport", "IMPORT_FAIL", true);
			break;			 	
		default: 			
	 }						
	}
	
	/**
	 * Removes the first and last characters; the "---" placeholder becomes an empty string.
	 * @param name
	 * @return rtrnStr
	 */	 
	 private String removeHyphens(String name) {
	 	// Example: [abc] becomes abc. A null or empty value is returned as it is.
	 	String rtrnStr = name;
	 	if(rtrnStr != null && rtrnStr.length() > 0) {
	 		if(rtrnStr.equals("---")) {
		 		rtrnStr = "";
	 		} else 
				rtrnStr = rtrnStr.substring(1, rtrnStr.length() - 1);
	 	}	 								
		return rtrnStr;
	}
	
	/**
	 * Replace the hyphens if string value is same as hyphens.
	 * @param strVal
	 * @return rtrnStr
	 */	 
	 private String replaceHyphen(String strVal) {
	 	// Only the exact string "---" is replaced; "a---" stays as it is and null stays null.
	 	String rtrnStr = strVal;
	 	
	 	if(rtrnStr != null && rtrnStr.length() > 0) {
 			if(rtrnStr.equals("---")) {
		 		rtrnStr = "";
	 		}
	 	}	 								
		return rtrnStr;
	 }
	
	/**
	 * Performs basic QuickSort of a PVector.
	 * @param list the PVector being sorted.
	 * @param beginIndex first index to sort
	 * @param endIndex last index to sort, limited to the end of the list
	 */
	public void sort(PVector list, int beginIndex, int endIndex) {
		// The end index is clamped to the last element: a list of 5 with endIndex 10 sorts 0 to 4.
		// QuickSort works on list.getObjArray() with the name comparator below. Null or empty
		// lists are left as they are.
		if (list != null && list.size() > 0) {
			DirectoryQSStringComparator collator = new DirectoryQSStringComparator(); 
			QuickSort sorter = new QuickSort(list.getObjArray(), collator);
			endIndex = Math.min(list.size() - 1, endIndex);
			sorter.sort(beginIndex, endIndex);			
		}
	}
	
	/**
	 * Orders Strings by compareTo and DirectoryEntry objects by getName(). A null on either side,
	 * or any other type, makes all three methods answer false.
	 */
	private class DirectoryQSStringComparator implements QuickSortComparator {  
		/** 
		 Return true iff  a is ordered before b, false otherwise (if equal); 
	    */    
		public boolean less(Object a, Object b) { 
			boolean rtrn = false;
			if (a != null && b != null) {
				if (a instanceof String) 
					rtrn =  ((String)a).compareTo((String)b) < 0; 
				else if (a instanceof DirectoryEntry) 
					rtrn =  ((DirectoryEntry)a).getName().compareTo(((DirectoryEntry)b).getName()) < 0; 
			}
			return rtrn;
		}   
		/*  
		  Return true iff  a is ordered before or equal to b, false otherwise;
		*/   
		public boolean leq(Object a, Object b) { 
			boolean rtrn = false;
			if (a != null && b != null) {
				if (a instanceof String) 
					rtrn =  ((String)a).compareTo((String)b) <= 0; 
				else if (a instanceof DirectoryEntry) 
					rtrn =  ((DirectoryEntry)a).getName().compareTo(((DirectoryEntry)b).getName()) <= 0; 
			}
			return rtrn;
		} 
		/** 
		   Return true iff  a is ordered after b, false otherwise (if equal);
		*/   
		public boolean gtr(Object a, Object b) { 
			boolean rtrn = false;
			if (a != null && b != null) {
				if (a instanceof String) 
					rtrn =  ((String)a).compareTo((String)b) > 0; 
				else if (a instanceof DirectoryEntry) 
					rtrn =  ((DirectoryEntry)a).getName().compareTo(((DirectoryEntry)b).getName()) > 0; 
			}
			return rtrn;
		} 
	}                   
	
    /**
	 * Splits a record into tokens, keeping quoted fields together.
	 */	 
 	 public PVector getTokenVector(String record, String delim) {
		// Splits on quote characters first, keeping the quotes as tokens, so text between a pair
		// of quotes becomes one field even if it contains the delimiter. Text outside quotes goes
		// through getNonQuotedTokens. Example: a,"b,c",d gives the fields a, b,c and d. The piece
		// "a," yields a, the quoted piece yields b,c, and ",d" yields d.
		PVector vecTokens;
		int nIndex = 0;
		String nextElement, elemValue;
		boolean bQuotedRecord = false;
		StringTokenizer strTok = new StringTokenizer(record, "\"", true);
		vecTokens = new PVector();		
		elemValue = null;
		
		if(strTok.hasMoreTokens()) {
			String element = strTok.nextToken();
			if(strTok.hasMoreTokens()) {			
				Trace.traceDebug(this, "getTokens(): string does contatin quotes");				
				
				// the first seen quote determines whether string is quoted record
				if(element.equals("\"")) 
					bQuotedRecord = true;
				else
					nIndex = getNonQuotedTokens(element, delim, vecTokens, nIndex);
					
				Trace.traceDebug(this, "getTokens(): string does contatin quotes");
				while(strTok.hasMoreTokens()) {
					nextElement = strTok.nextToken();
					Trace.traceDebug(this, new StringBuffer().append("getTokens(): nextToken() returned: ").append(nextElement).toString());
					
					// don't add quotes to the vector
					if(nextElement.equals("\"")) {
						
						// if quoted record marked, quotes should always occur in an even paired number
						if(bQuotedRecord) {
							
							// empty string between a pair of quotes
							if(elemValue == null) {
								vecTokens.add("");
								Trace.traceDebug(this, new StringBuffer().append("getTokenVector(): adding quoted empty string ").append(nIndex++).toString());
							} else {
								Trace.traceDebug(this, new StringBuffer().append("getTokenVector(): adding quoted string: ").append(nIndex++).append(": ").append(elemValue).toString());
								vecTokens.add(elemValue);
							}
							
							// peek to see if there is another token on the other side of the quotes
							if(strTok.hasMoreTokens()) {
								String temp = strTok.nextToken();
								if(! temp.equals(",")) { // skip , right after a matching quote
									nIndex = getNonQuotedTokens(temp, delim, vecTokens, nIndex);
								} else {
									Trace.traceDebug(this, new StringBuffer().append("getTokenVector(): skipping ").append(temp).append(" after matching quote").toString());
								}
							}
							
							bQuotedRecord = false; // end matching quotes
						} else {
							bQuotedRecord = true; // begin matching quotes
							elemValue = null; // reset elemValue
							continue; 
						}
					} else {
						// all tokens between the paired quote should be accumulated until the end pair is matched
						if(bQuotedRecord) {
							// Splitting only on quotes leaves a single token between two quotes,
							// so keeping the latest one keeps the whole field.
							elemValue = nextElement;
						} else {
							nIndex = getNonQuotedTokens(nextElement, delim, vecTokens, nIndex);										
						}
					}
				}
				
			} else {
				// A record that tokenizes to a single piece, normally one without quotes, is split
				// on the delimiter only.
				Trace.traceDebug(this, "getTokens(): string doesn't contatin quotes");
				nIndex = getNonQuotedTokens(record, delim, vecTokens, nIndex);
			}
		}
	
		return vecTokens;
	}
	
	/**
	 * Splits on the delimiter, keeping delimiters as tokens so empty fields can be seen. Two
	 * delimiters in a row add an empty string, so a,,b gives a, "" and b. A leading delimiter adds
	 * nothing before the first value, and a trailing one adds nothing after the last. startIndex
	 * only numbers the trace lines.
	 */
	public int getNonQuotedTokens(String record, String delim, PVector vecTokens, int startIndex) {
		StringTokenizer newstrTok = new StringTokenizer(record, delim, true);
		if(newstrTok.hasMoreTokens()) {
			String lastItem = newstrTok.nextToken();
			if(! isDelim(lastItem, delim)) {
				vecTokens.add(lastItem);
			}
			// if the last item is a delim and thisItem is also delim, then add empty string
			while(newstrTok.hasMoreTokens()) { // check the last element
				String thisItem = newstrTok.nextToken();
				if(isDelim(lastItem, delim)) { // peek ahead whether lastItem was delim
					if(isDelim(thisItem, delim)) {
						Trace.traceDebug(this, new StringBuffer().append("adding empty string since two commas: ").append(startIndex++).toString());
						vecTokens.add(""); // two consecutive delimiters
					} else {
						Trace.traceDebug(this, new StringBuffer().append("adding ").append(startIndex++).append(": ").append(thisItem).toString());
						vecTokens.add(thisItem);
					}
				} else if (!isDelim(thisItem, delim)) {
					// nothing to do; the next iteration checks whether the previous item was a delim
				}
				lastItem = thisItem;
			}
		}
		
		return startIndex;
	}
	
	public boolean isDelim(String tok, String delim) {
		// Only single-character tokens can be delimiters, and any character of delim counts.
		if(tok.length() != 1) 
			return false;
				
		for(int i = 0; i < delim.length(); i++) {
			if(tok.charAt(0) == delim.charAt(i)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Populate the directory list data 
	 * @param sourceType - 0 for the directory screen, 1 for the web
	 * @param sourceSubType - source subtype
	 * @param update - whether to refresh the displayed directory list
	 * @return list data
	 */ 	
	public DirectoryListData populateListData(int sourceType, int sourceSubType, boolean update, String group, String searchString, 
			int directoryServiceType, int directoryServiceSubType, String subGroupName) {
		// Fills a list for the screen (source 0) or the web (source 1), either by group or by
		// search string. "CONTACTS" is then merged with the other sources listed further down.
		DirectoryListData listData = null;
		
		try {
			DirectoryEntry de = null;
			
			switch (sourceType) {
			// Source 0 reuses the shared list. An empty group defaults to the current group for
			// sub type 1 and to "CONTACTS" otherwise. Source 1 gets a fresh list, and any other
			// source leaves listData null.
			case 0:
				listData = m_entryListData;
				
				if (group == null || group.length() == 0) {
					if (sourceSubType == 1)
						group = GroupHandler.getInstance().getCurrentGroupStr();
					else
						group = "CONTACTS";
				}
				break;
				
			case 1:
				listData = new DirectoryListData();
				break;
				
			default:
				break;
			}
			
			// The chosen list is emptied before filling.
			if (listData != null)
				listData.removeAllElements();
			
			boolean search = (searchString == null || searchString.length() == 0) ? false : true;
			if (!search) {
				boolean proceed = true;
				int categoryType = GroupHandler.getInstance().findMainGroupType(group);
				
				// Without a search string, a group of main type 0 shows the whole "ALL" list while
				// LDAP is not the enabled service.
				if (categoryType == 0 && !isLDAPEnabled()) {																		
						listData = populateEntryList("ALL", false);										
						proceed = false;
				}
				
				// "ALL" and the LDAP group are not filled here. Other groups go to the web fill
				// for source 1 or to populateEntryList for the screen.
				if (proceed && group != null && group.length() > 0 && !group.equalsIgnoreCase("ALL") && !group.equalsIgnoreCase(GroupHandler.getInstance().getLDAPGroupName())) {			
					if (sourceType == 1) {
						Trace.traceInfo(this, new StringBuffer().append("populateListData(").append(update).append(") : calling populateEntryListForWeb()").toString());
						listData = populateEntryListForWeb(listData, group, update);
					} else {
						Trace.traceInfo(this, new StringBuffer().append("populateListData(").append(update).append(") : calling populateEntryList()").toString());
						listData = populateEntryList(group, update);
					}
				}
			} else {
				Trace.traceInfo(this, "populateListData() : calling getSearchedEntries()");
				
				// When LDAP holds 100 entries or more, the search returns an empty list at once
				// for "ALL", and for "CONTACTS" while a default LDAP group exists.
				if (isLDAPEnabled()) {
					DirectoryService ds = getService(4);
					if (ds != null) {
						int ldapEntryCount = ((LDAPGlobalDirectory)ds).getLDAPEntryCount();
						if (ldapEntryCount >= 100 &&
							group != null && group.length() > 0) {
							boolean defaultGroupAvailable = false;
							if (group.equalsIgnoreCase("CONTACTS"))
							{
								String defaultGroupName = GroupHandler.getInstance().getDefaultLDAPGroupName();
								if (defaultGroupName != null && defaultGroupName.length() > 0)
									defaultGroupAvailable = true;
							}
							if (group.equalsIgnoreCase("ALL") || defaultGroupAvailable) {
								if (listData != null)
									listData.removeAllElements();
								return listData;
							}
						}
					}					
				}
								
				// The web search takes the service type, subtype and subgroup; the screen search
				// takes the search string, group and update flag.
				if (sourceType == 1) {
					listData.getSearchedEntries(directoryServiceType, directoryServiceSubType, group, subGroupName, searchString);
				} else {
					listData.getSearchedEntries(searchString, group, update);
				}
			}
			
			// "CONTACTS" is assembled from several sources in order. Entries of the
			// "RALLAVEX_TEST" category are removed, and speed-dial entries matching the search are
			// added unless already present. Then come LDAP entries when a default LDAP group
			// exists, and type 6 and XMPP entries when enabled. The result is sorted by name.
			if (group != null && group.length() > 0 && group.equalsIgnoreCase("CONTACTS")) { 	
				// remove RALLAVEX_TEST category.  this category is only to contain test entries
				if (listData != null) {
					String category = null;
					for (int i = 0; i < listData.size(); i++) {
						de = (DirectoryEntry)listData.get(i);
						if (de != null) {
							category = de.getCategory();
							if (category != null && category.equalsIgnoreCase("RALLAVEX_TEST")) {
								listData.removeAll(de);
								// Steps back one index because the removal shifts the next entry
								// into the current slot.
								i--;
							}
						}
					}
				}
											
				// add speed dial list entries
				PVector speedDialList = getSpeedDialList(searchString);
				if (speedDialList != null) {
					// Drains from the front a vector that is either list.clone() or a new filtered
					// vector, not the SiteInfoList vector itself.
					while (speedDialList.size() > 0) {
						de = (DirectoryEntry)speedDialList.get(0);
						if (!listData.contains(de))
							listData.add(de);
						speedDialList.removeElementAt(0);
				    } //end while                  
				}
				
				// add LDAP entries when a default LDAP group is set
				if (isLDAPEnabled()) {	
					String defaultGroupName = GroupHandler.getInstance().getDefaultLDAPGroupName();
					if (defaultGroupName != null && defaultGroupName.length() > 0) {
						listData.getLDAPEntries(null, null, search);						
					}
				}
				
				// add Microsoft LCS entries
				if(isLCSEnabled()) {					
					listData.getMicrosoftLCSEntries(searchString, search);	
				}

				if (isXMPPEnabled())
				{
					listData.getXMPPEntries(searchString, search);				
				}
				
  			sort(listData, 0, listData.size() - 1);						
			}									
		} catch (Exception ex) {
			// Any exception is traced, and the list is returned with whatever it holds at that
			// point.
			Trace.traceError(this, new StringBuffer().append("populateListData() : ex = ").append(ex.toString()).toString());
			ex.printStackTrace();
		} 
		
		return listData;
	}
	
	/**
	 * Update directory entry list 
	 * @param directoryServiceType - directory service type
	 * @param directoryServiceSubType - directory service sub type
	 * @param group - category
	 * @param subGroupName - sub category
	 * @param searchString - search string
	 * @return list data
	 */ 	
	public DirectoryListData populateListDataForWeb(int directoryServiceType, int directoryServiceSubType, String group, String subGroupName, String searchString) {
		// Source type 1 gives each web request its own list, leaving the screen's shared list
		// untouched.
		return populateListData(1, -1, false, group, searchString, directoryServiceType, directoryServiceSubType, subGroupName);
	}
	
	/**
	 * Show informational popup for a single site entry
	 * @return true if the popup was shown
	 */
	public boolean showSingleSiteEntryInfoHelp(DirectoryEntry selectedEntry) {		
		// Builds a grid of 9 rows and 2 columns of label and value cells and shows it with
		// showInfoPopup. cnt counts the cells that could be shown: 2 for the name, 4 for an
		// address with its speed, 2 for other pairs. cnt sets the top padding, while rowCount2
		// counts the rows actually added. Any exception is traced and false returned.
		boolean bRC = false;
		int rowCount = 9;
		Trace.traceInfo(this, "showSingleSiteEntryInfoHelp()");
		
		try {
			if(selectedEntry != null) {				
				int cnt = 0;
				PPanel ssPanel = null;				
				Color labelColor = new Color(49, 70, 96);
				PLabel nameLabel = null;
				PLabel nameValue = null;
				PLabel isdnLabel = null;
				PLabel isdnValue = null;
				PLabel isdnSpeedLabel = null;
				PLabel isdnSpeedValue = null;
				PLabel ipLabel = null;
				PLabel ipValue = null;
				PLabel ipSpeedLabel = null;
				PLabel ipSpeedValue = null;
				PLabel phoneLabel = null;
				PLabel phoneValue = null;
				PLabel sipLabel = null;
				PLabel sipValue = null;
				PLabel sipSpeedLabel = null;
				PLabel sipSpeedValue = null;
				PLabel mobileLabel = null;
				PLabel mobileValue = null;
				PLabel emailLabel = null;
				PLabel emailValue = null;
				PLabel categoryLabel = null;	
				PLabel categoryValue = null;
				PLabel serverAddressLabel = null;
				PLabel serverAddressValue = null;
				PLabel presenceLabel = null;
				PLabel presenceValue = null;
				PLabel xmppJIDLabel = null;
				PLabel xmppJIDValue = null;
				
				String speed = null;				
				
				nameLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("NAMEC")).toString()); 
				nameValue = new PLabel(selectedEntry.getDisplayName(true));
				cnt = 2;	
				
				Trace.traceInfo(this, new StringBuffer().
						append("showSingleSiteEntryInfoHelp() : EntryType = ").append(selectedEntry.getEntryType()).
						append(" SubEntryType = ").append(selectedEntry.getSubEntryType()).toString());
				
				// The normalized vector is read by position: 0 IP, 1 SIP, 2 ISDN, 3 phone, 4
				// mobile, 5 email.
				PVector normalizedNumbers = NumberNormalizationClass.getInstance().normalizeNumberToDisplay(selectedEntry);
				if (normalizedNumbers != null && normalizedNumbers.size() >= 4) {									
					if(((String)normalizedNumbers.get(0)).length() > 0) {
						ipLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("IPADDC")).toString());
						ipValue = new PLabel((String)normalizedNumbers.get(0));
						ipSpeedLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("CALL_SPEED_ENTRY")).toString()); 
						speed = selectedEntry.getIPSpeed();
						// A speed of "Auto" or empty is shown as the translated "AUTO_STR".
						if(speed.equals("Auto") || speed.equals(""))
							 speed = LanguageBuilder.translateTag("AUTO_STR");
						ipSpeedValue = new PLabel(speed);	
						cnt += 4;
					}
					
					if(((String)normalizedNumbers.get(1)).length() > 0) {
						sipLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("SIP")).append(":").toString()); 
						sipValue = new PLabel((String)normalizedNumbers.get(1));
						sipSpeedLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("CALL_SPEED_ENTRY")).toString());
						speed = selectedEntry.getSIPSpeed(0) ;
						if(speed.equals("Auto") || speed.equals(""))
							 speed = LanguageBuilder.translateTag("AUTO_STR");
						sipSpeedValue = new PLabel(speed);
						cnt += 4;
					}
					if(((String)normalizedNumbers.get(2)).length() > 0) {						
						isdnLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("ISDN_NUM")).toString());
						isdnValue = new PLabel((String)normalizedNumbers.get(2));
						isdnSpeedLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("CALL_SPEED_ENTRY")).toString());
						speed =	selectedEntry.getISDNSpeed();
						if(speed.equals("Auto") || speed.equals(""))
							 speed = LanguageBuilder.translateTag("AUTO_STR");
						isdnSpeedValue = new PLabel(speed);
						cnt += 4;
					}							
					if(((String)normalizedNumbers.get(3)).length() > 0) {
						phoneLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("PHONUM")).toString()); 
						phoneValue = new PLabel((String)normalizedNumbers.get(3));	
						cnt += 2;
					}
					if(((String)normalizedNumbers.get(4)).length() > 0) {
						mobileLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("MOBILENUMC")).toString()); 
						mobileValue = new PLabel((String)normalizedNumbers.get(4));				
						cnt += 2;
					}
					if(((String)normalizedNumbers.get(5)).length() > 0) {
						emailLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("EMAIL")).toString());
						emailValue = new PLabel((String)normalizedNumbers.get(5));
						cnt += 2;
					}
				}
				
				if (selectedEntry.isXMPPEntry()) {
					xmppJIDLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("PRESENCE_IDC")).toString());
					xmppJIDValue = new PLabel(((XMPPGlobalDirectoryEntry)selectedEntry).getXMPPEntryInfo().getXMPPJID());
					cnt += 2;
				}
				
				String category = selectedEntry.getCategory();
				if (category != null && category.length() > 0) {
					categoryLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("GROUPC")).toString());
					String strCategory = GroupHandler.getInstance().getGroupDisplayName(selectedEntry);
					categoryValue = new PLabel(strCategory);
					cnt += 2;
				}
				
				if (selectedEntry.getServerAddress().length() > 0) {  
					serverAddressLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("GDS_UP_MSG_2")).toString());
					serverAddressValue = new PLabel(selectedEntry.getServerAddress());
					cnt += 2;
				}					
				
				if(selectedEntry.getPresence() != null && selectedEntry.getPresence().length() > 0) {
					presenceLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("PRESENCEC")).toString()); 
					presenceValue = new PLabel(LanguageBuilder.translateTag(getPresenceDescription(selectedEntry.getPresence())));
					cnt += 2;
				}				
				
				ssPanel = new PPanel();	
				ssPanel.setLayout(new GridLayout(rowCount, 2));
					// When at least 4 of 20 cells are free, blank labels are added first. Their
					// count is half the free cells, raised to an even number so whole rows are
					// used. cnt is always even, so the free count is too. Example: name, IP and
					// category give cnt 8, so 12 cells are free and 6 blank cells (three rows)
					// come first.
					if (20 - cnt >= 4) {
						int start = (20-cnt)/2;
						if (start%2 == 1)
							start++;
						for (int i=0; i<start; i++ )
							ssPanel.add(new PLabel(""));
					}
				
				// The three address blocks are added first, two rows each. The single-row pairs
				// follow only while fewer than 9 rows are used. Example: IP, SIP and ISDN bring
				// rowCount2 to 7, phone and mobile fill rows 8 and 9, and email, group, server and
				// XMPP id are left out.
				int rowCount2 = 1;
				nameLabel.setForeground(labelColor);
				nameValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
				ssPanel.add(nameLabel);
				ssPanel.add(nameValue);	
				
				if(isdnValue != null) {					
					isdnLabel.setForeground(labelColor);
					ssPanel.add(isdnLabel);
					isdnValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(isdnValue);
					isdnSpeedLabel.setForeground(labelColor);
					ssPanel.add(isdnSpeedLabel);
					isdnSpeedValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(isdnSpeedValue);
					rowCount2 += 2;
				}
				
				if(ipValue != null) {						
					ipLabel.setForeground(labelColor);
					ssPanel.add(ipLabel);
					ipValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(ipValue);	
					ipSpeedLabel.setForeground(labelColor);
					ssPanel.add(ipSpeedLabel);
					ipSpeedValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(ipSpeedValue);	
					rowCount2 += 2;
				}	
				
				if(sipValue != null) {						
					sipLabel.setForeground(labelColor);
					ssPanel.add(sipLabel);
					sipValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(sipValue);	
					sipSpeedLabel.setForeground(labelColor);
					ssPanel.add(sipSpeedLabel);
					sipSpeedValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(sipSpeedValue);	
					rowCount2 += 2;
				}
				
				if (rowCount2 < 9 && phoneValue != null) {
					phoneLabel.setForeground(labelColor);
					ssPanel.add(phoneLabel);
					phoneValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(phoneValue);
					rowCount2++;
				}
				
				if (rowCount2 < 9 && mobileValue != null) {		
					mobileLabel.setForeground(labelColor);
					ssPanel.add(mobileLabel);					
					mobileValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(mobileValue);		
					rowCount2++;
				}				
				
				if (rowCount2 < 9 && emailValue != null) { 
					emailLabel.setForeground(labelColor);
					ssPanel.add(emailLabel);
					emailValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(emailValue);
					rowCount2++;
				}
				
				if (rowCount2 < 9 && categoryLabel != null) {
					categoryLabel.setForeground(labelColor);
					ssPanel.add(categoryLabel);
					categoryValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(categoryValue);
					rowCount2++;
				}
				
				if (rowCount2 < 9 && serverAddressLabel != null) {
					serverAddressLabel.setForeground(labelColor);
					ssPanel.add(serverAddressLabel);
					serverAddressValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(serverAddressValue);
					rowCount2++;
				}

				if (rowCount2 < 9 && xmppJIDLabel != null) {
					xmppJIDLabel.setForeground(labelColor);
					ssPanel.add(xmppJIDLabel);
					xmppJIDValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					ssPanel.add(xmppJIDValue);
					rowCount2++;
				}
				
				PPanel basePanel = new PPanel();
				// The whole popup uses a font four sizes below the baseline.
				basePanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 4));
				basePanel.setForeground(GUIColor.asConstant("NoVideoBleed"));
				basePanel.setLayout(new BorderLayout());
				basePanel.add(BorderLayout.CENTER, ssPanel);
				// Presence goes below the grid in the south region, outside the 9-row limit.
				if (presenceLabel != null) {
					presenceValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
					presenceValue.setPreferredNumberLines(2);
					presenceValue.setAlignment(1);
					basePanel.add(BorderLayout.SOUTH, presenceValue);
				}

				if (basePanel != null)
					showInfoPopup(basePanel);								
				bRC = true;
			}
		} catch (Exception ex) {
			Trace.traceError(this, new StringBuffer().append("showSingleSiteEntryInfoHelp() : Exception ").append(ex.toString()).toString());
		} finally {
			Trace.traceInfo(this, "showSingleSiteEntryInfoHelp() : done");
		}
		
		return bRC;
	}

	/**
	 * Show informational popup for a multi site entry
	 * @return true if the popup was shown
	 */
	public boolean showMultiSiteEntryInfoHelp(DirectoryEntry selectedEntry) {		
		// Casts to LocalMultiSiteDirectoryEntry, so only multi-site entries may be passed. The
		// grid has 3 header rows (name, speed, and the site and call-type titles) plus one row per
		// site. The base of MAX_ROWS_IN_POPUP - 3 = 6 rows covers up to three sites, and each site
		// beyond three adds a row. The font shrinks by 2 for 4 or 5 sites, by 4 for 6 or 7, and by
		// 6 for 8 or 9.
		boolean bRC = false;						
		
		if(selectedEntry != null) {
			int cnt = 0;
			PPanel mpPanel = null;
			String speed = null;				
			Color labelColor = new Color(49, 70, 96);
			PLabel nameLabel = null;
			PLabel nameValue = null;
			int rows = (MAX_ROWS_IN_POPUP-3);
			Font font = GUIFont.getFont(GUIFont.getBaselineSize());
			
			nameLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("NAMEC")).toString()); 
			nameValue = new PLabel(selectedEntry.getDisplayName(true));			
			rows = (MAX_ROWS_IN_POPUP-3);
			font = GUIFont.getFont(GUIFont.getBaselineSize());
				
			int num = ((LocalMultiSiteDirectoryEntry)selectedEntry).getNumberOfEntries();
			if(num > 0) {
				switch(num) {
				case 4:
					rows += 1;
					font = GUIFont.getFont(GUIFont.getBaselineSize() - 2);
					break;
				case 5:
					rows += 2;
					font = GUIFont.getFont(GUIFont.getBaselineSize() - 2);
					break;
				case 6:
					rows += 3;
					font = GUIFont.getFont(GUIFont.getBaselineSize() - 4);
					break;
				case 7:
					rows += 4;
					font = GUIFont.getFont(GUIFont.getBaselineSize() - 4);
					break;
				case 8:
					rows += 5;
					font = GUIFont.getFont(GUIFont.getBaselineSize() - 6);
					break;
				case 9:
					rows += 6;
					font = GUIFont.getFont(GUIFont.getBaselineSize() - 6);
					break;
				}
			}
			
			mpPanel = new PPanel();	
			mpPanel.setFont(font);
			mpPanel.setLayout(new GridLayout(rows, 2));
			PLabel speedLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("CALL_SPEED_ENTRY")).toString());
			speed = ((LocalMultiSiteDirectoryEntry)selectedEntry).getMeetingSpeed();
			// Only "Auto" is translated here; an empty meeting speed is shown as it is.
			if(speed.equals("Auto"))
				speed = LanguageBuilder.translateTag("AUTO_STR");
			PLabel speedValue = new PLabel(speed);
			PLabel siteLabel = new PLabel(new StringBuffer().append("     ").append(LanguageBuilder.translateTag("SITE")).toString());
			PLabel callLabel = new PLabel(LanguageBuilder.translateTag("CALLTYPE"));
			nameLabel.setForeground(labelColor);
			nameValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
			speedLabel.setForeground(labelColor);
			speedValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
			siteLabel.setForeground(labelColor);
			callLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
			mpPanel.add(nameLabel);
			mpPanel.add(nameValue);								
			mpPanel.add(speedLabel);
			mpPanel.add(speedValue);								
			mpPanel.add(siteLabel);
			mpPanel.add(callLabel);	
			
			if(num > 0) {					
			
				PLabel siteNameValue = null;				
				PLabel callTypeValue = null;				
				
				String translatedCallTypeTag = null;								
				String nativeMeetingSiteName = null;
				
				for(int i = 0; i < num; i++) {					
					
					nativeMeetingSiteName = selectedEntry.getMeetingSitesName(i);
					if (nativeMeetingSiteName != null && nativeMeetingSiteName.length() > 0) {
						// A site name is replaced by the display name of the local entry with
						// exactly that name, when there is one.
						nativeMeetingSiteName = getDisplayNameBasedOnEnglishName(nativeMeetingSiteName);
						siteNameValue = new PLabel(new StringBuffer().append("     ").append(nativeMeetingSiteName).toString());
						siteNameValue.setFont(font);						
						siteNameValue.setForeground(GUIColor.asConstant("NoVideoBleed"));
						mpPanel.add(siteNameValue);
					}
					
					translatedCallTypeTag = selectedEntry.getMeetingSitePreferredCallType(i);
	 				if(translatedCallTypeTag != null && translatedCallTypeTag.length() > 0) {
	 					// Known call types map to language tags before translation; an unknown
	 					// type is passed to translateTag unchanged.
	 					if (translatedCallTypeTag.equalsIgnoreCase("IP") ||
	 						translatedCallTypeTag.equalsIgnoreCase("h323"))
		 					translatedCallTypeTag = "MACCONNECTIONTYPE_IP_H323";
		 				else if(translatedCallTypeTag.equalsIgnoreCase("sip"))
		 					translatedCallTypeTag = "MACCONNECTIONTYPE_SIP";	 					
		 				else if(translatedCallTypeTag.equalsIgnoreCase("isdn"))
		 					translatedCallTypeTag = "MACCONNECTIONTYPE_ISDN";	
		 				else if(translatedCallTypeTag.equalsIgnoreCase("VOICE"))
		 					translatedCallTypeTag = "PHONE";
		 				else if(translatedCallTypeTag.equalsIgnoreCase("gateway320"))
		 					translatedCallTypeTag = "MACCONNECTIONTYPE_GATEWAY320";	 					
		 				else if(translatedCallTypeTag.equalsIgnoreCase("gateway323"))
		 					translatedCallTypeTag = "MACCONNECTIONTYPE_IP_GATEWAY";	
	 				
		 				translatedCallTypeTag = LanguageBuilder.translateTag(translatedCallTypeTag);
						callTypeValue = new PLabel(translatedCallTypeTag);
						callTypeValue.setForeground(GUIColor.asConstant("NoVideoBleed"));						
						callTypeValue.setFont(font);
						mpPanel.add(callTypeValue);
	 				}						
				}
			}
						
			// mpPanel is created above, so a non-null entry that gets this far shows the popup and
			// returns true.
			if (mpPanel != null) {
				showInfoPopup(mpPanel);
				bRC = true;
			}
		}
		
		return bRC;
	}
	
	/**
	 * Shows information popup
	 * @param panel - listed data to be showed.
	 */
	private void showInfoPopup(PPanel panel) {
		// Offers Cancel and Call, plus an options button when address-book editing is allowed. The
		// message array always has three slots: Cancel posts nothing, Call posts ON_DIAL and the
		// third button posts ON_UPDATE. With two buttons, the third message has no button. The
		// popup times out after 20000.
		if(panel != null) {	
			String[] buttonText = null;
													
			if(m_allowAddrBookEdit) {
				buttonText = new String[3];
				buttonText[0] = LanguageBuilder.translateTag("CANCEL_STR");
				buttonText[1] = LanguageBuilder.translateTag("CALL");
				buttonText[2] = LanguageBuilder.translateTag("OPTIONSTR");
			} else {
				buttonText = new String[2];
				buttonText[0] = LanguageBuilder.translateTag("CANCEL_STR");
				buttonText[1] = LanguageBuilder.translateTag("CALL");				
			}
			
			Message[] buttonMsg = {null, MessageFactory.getInstance().getMessage(2, 9, "ON_DIAL"), 
					MessageFactory.getInstance().getMessage(2, 9, "ON_UPDATE")} ;

			PopupFrame.getInstance().showMessageBox(panel, buttonText, buttonMsg, 20000L);	
		}	
	}
	
	/**
	 * Migrates the directory settings once after a software update, otherwise
	 * determines the enabled global directory service.
	 */
	private void updateToMidwayRelease() {
		// Runs the migration once, keyed on "directoryinfoupdated". While that key is false, the
		// global service is chosen from the enable flags or the globaldirectoryenabled flags,
		// local subgroups are copied, and the key is set to "True". Later starts only read the
		// enable flags.
		if (!ConfigurationManager.getInstance().getConfigVarBoolean("directoryinfoupdated")) {			
			enableGlobalDirectoryServiceAfterSoftupdate();
			updateLocalSubgroupsAfterSoftupdate();
			
			ConfigurationManager.getInstance().setConfigVar("directoryinfoupdated", "True", false, null);
		} else {
			enableGlobalDirectoryServer();
		}
	}

	/**
	 * Copies every "category" value into "grouplocal", except the built-in groups and the three
	 * configured service group names. The values are appended to what "grouplocal" already holds,
	 * with no duplicate check.
	 */
	private void updateLocalSubgroupsAfterSoftupdate() {
		PVector groups = ConfigurationManager.getInstance().getMultiConfigVar("category");
		if (groups != null) {
			groups.removeElement("ALL");
			groups.removeElement("GLOBAL");
			groups.removeElement("LOCAL");
			groups.removeElement("RALLAVEX_TEST");
			groups.removeElement("EDIT_CATEGORY");
									
			String lcsGroupName = ConfigurationManager.getInstance().getConfigVar("grouplcs");
			String gdsGroupName = ConfigurationManager.getInstance().getConfigVar("grouppolycomgds");
			String tmsGroupName = ConfigurationManager.getInstance().getConfigVar("grouptms");
			groups.removeElement(lcsGroupName);
			groups.removeElement(gdsGroupName);
			groups.removeElement(tmsGroupName);
			String group = null;
			boolean rallavexTestPresent = false;
			PVector localGroups = ConfigurationManager.getInstance().getMultiConfigVar("grouplocal");
			if (localGroups == null)
				localGroups = new PVector();
			
			for (int i = 0; i < groups.size(); i++) {
				group = (String)groups.get(i);
				localGroups.add(group);
			}
			ConfigurationManager.getInstance().setMultiConfigVar("grouplocal", localGroups);
		}
	}
	
	/**
	 * When any enable flag is set, one service is chosen with priority 6, then 3, then 4, then 10.
	 * When none is set, m_bEnablingDSAfterSoftupdate is raised and the five globaldirectoryenabled
	 * flags are scanned. "enablelcsdirectory" is then turned on when SIP is enabled and
	 * SIPRegistrarStatus reports that service available. Otherwise "enablegdsdirectory" is turned
	 * on if any of the five flags was true. In this branch m_iEnabledGlobalDirectoryService stays
	 * -1.
	 */
	private void enableGlobalDirectoryServiceAfterSoftupdate() {
		boolean gdsServer = ConfigurationManager.getInstance().getConfigVarBoolean("enablegdsdirectory");
		boolean lcsServer = ConfigurationManager.getInstance().getConfigVarBoolean("enablelcsdirectory");
		boolean xmppServer = ConfigurationManager.getInstance().getConfigVarBoolean("enablexmppdirectory");
		boolean ldapServer = ConfigurationManager.getInstance().getConfigVarBoolean("enableldapdirectory");
		
		if (gdsServer || lcsServer || ldapServer || xmppServer) {
			if (lcsServer)
				m_iEnabledGlobalDirectoryService = 6;
			else if (gdsServer)
				m_iEnabledGlobalDirectoryService = 3;
			else if (ldapServer)
				m_iEnabledGlobalDirectoryService = 4;
			else if (xmppServer)
				m_iEnabledGlobalDirectoryService = 10;
		} else {
			m_bEnablingDSAfterSoftupdate = true;
			boolean bGDSEnabledChecked = false;
			// Stops at the first true flag; when all five are false the variable ends false.
			for (int i = 0; i < 5; i++) {
				switch (i) {
				case 0:
					bGDSEnabledChecked = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled");
					break;
				case 1:
					bGDSEnabledChecked = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled1");
					break;
				case 2:
					bGDSEnabledChecked = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled2");
					break;
				case 3:
					bGDSEnabledChecked = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled3");
					break;
				case 4:
					bGDSEnabledChecked = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled4");
					break;
				default:
					break;
				}
				
				if (bGDSEnabledChecked)
					break;
			}
			
			if ((SIPRegistrarStatus.isSIPEnabled() && SIPRegistrarStatus.isMicrosoftLCSAvailable())) {
				ConfigurationManager.getInstance().setConfigVar("enablelcsdirectory", "True", false);
			} else if (bGDSEnabledChecked) {
				ConfigurationManager.getInstance().setConfigVar("enablegdsdirectory", "True", false);
			}
		}
	}
	
	/**
	 * Chooses with priority 3, then 6, then 4, which differs from the migration's order. The XMPP
	 * flag is not read, so with only XMPP enabled the field stays -1 while isXMPPEnabled still
	 * reports true from the configuration.
	 */
	private void enableGlobalDirectoryServer() {
		boolean gdsServer = ConfigurationManager.getInstance().getConfigVarBoolean("enablegdsdirectory");
		boolean lcsServer = ConfigurationManager.getInstance().getConfigVarBoolean("enablelcsdirectory");
		boolean ldapServer = ConfigurationManager.getInstance().getConfigVarBoolean("enableldapdirectory");
		
		if (gdsServer)
			m_iEnabledGlobalDirectoryService = 3;
		else if (lcsServer)
			m_iEnabledGlobalDirectoryService = 6;
		else if (ldapServer)
			m_iEnabledGlobalDirectoryService = 4;	
	}
	
	/**
	 * isLDAPEnabled, isGDSEnabled and isLCSEnabled compare the cached type, while isXMPPEnabled
	 * reads the configuration on every call. That lets XMPP be on together with LDAP.
	 */
	public boolean isLDAPEnabled() {
		return (m_iEnabledGlobalDirectoryService == 4);
	}
	
	public boolean isGDSEnabled() {
		return (m_iEnabledGlobalDirectoryService == 3);
	}
	
	public boolean isLCSEnabled() {
		return (m_iEnabledGlobalDirectoryService == 6);
	}
		
	public boolean isXMPPEnabled() {
		return ConfigurationManager.getInstance().getConfigVarBoolean("enablexmppdirectory");
	}
	
	/**
	 * Initializes the service for the enabled type and returns true if any service was
	 * initialized. Type 10 continues into the type 4 case, so enabling XMPP also initializes the
	 * LDAP service. The type 4 case initializes XMPP too when its configuration flag is on.
	 * Returns false for -1 and unknown types, and once after the migration.
	 */
	private boolean reInitializeService() {
		if (m_bEnablingDSAfterSoftupdate) {
			m_bEnablingDSAfterSoftupdate = false;
			return false;
		}
		
		boolean success = false;
		DirectoryService ds = null;
		switch (m_iEnabledGlobalDirectoryService) {
		case 3:
			ds = getService(3);
			if (ds != null) {
				((RallavexGlobalDirectory)ds).initializeService();
				success = true;
			}
			break;
		case 10:
			ds = getService(10);
			if (ds != null) {
				((XMPPGlobalDirectory)ds).initializeService();
				success = true;
			}
			// falls through to the LDAP initialization
		case 4:
			if (isXMPPEnabled()) {
				ds = getService(10);
				if (ds != null) {
					((XMPPGlobalDirectory)ds).initializeService();
					success = true;
				}						
			}
			ds = getService(4);
			if (ds != null) {
				((LDAPGlobalDirectory)ds).initializeService();
				success = true;
			}						
			break;
		case 6:
			ds = getService(6);
			if (ds != null) {
				((MicrosoftLCSGlobalDirectory)ds).initializeService();
				success = true;
			}						
			break;
		default:
			break;
		}
		
		return success; 
	}
	
	/**
	 * setConfig true only writes the service's enable flag as "False"; the data reset happens when
	 * update() later runs the disable branch for that flag. setConfig false clears the service's
	 * data and switches the current group to "ALL". Resetting type 4 also resets type 10 while
	 * XMPP is enabled, and -1 or unknown types do nothing.
	 */
	private void resetDirectoryService(int directoryService, boolean setConfig) {
		switch (directoryService) {
		case 3:
			resetGDSService(setConfig);
			break;
		case 4:
			resetLDAPService(setConfig);
			if (isXMPPEnabled()) {
				resetXMPPService(setConfig);
			}
			break;
		case 6:
			resetLCSService(setConfig);
			break;	
		case 10:
			resetXMPPService(setConfig);
			break;	
		default:
			break;
		}		
	}
	
	// reset gds service
	private void resetGDSService(boolean setConfig) {
		if (setConfig) {
			ConfigurationManager.getInstance().setConfigVar("enablegdsdirectory", "False", false);
		} else {
			DirectoryService ds = getService(3);
			if (ds != null) {
				GroupHandler.getInstance().setCurrentGroupStr("ALL");
				((RallavexGlobalDirectory)ds).resetGDSDirectoryService();
			}
		}
	}
	
	// reset lcs service
	private void resetLCSService(boolean setConfig) {
		// The data reset for type 6 runs only while SIP is enabled and SIPRegistrarStatus reports
		// that service available.
		if (setConfig) {
			ConfigurationManager.getInstance().setConfigVar("enablelcsdirectory", "False", false);
		} else if (SIPRegistrarStatus.isSIPEnabled() && SIPRegistrarStatus.isMicrosoftLCSAvailable()) {
			DirectoryService ds = getService(6);
			if (ds != null) {
				GroupHandler.getInstance().setCurrentGroupStr("ALL");
				((MicrosoftLCSGlobalDirectory)ds).resetLCSDirectoryService();
			}
		}
	}
	
	// reset xmpp service
	private void resetXMPPService(boolean setConfig) {
		if (setConfig) {
			ConfigurationManager.getInstance().setConfigVar("enablexmppdirectory", "False", false);
		} else {
			DirectoryService ds = getService(10);
			if (ds != null) {
				GroupHandler.getInstance().setCurrentGroupStr("ALL");
				((XMPPGlobalDirectory)ds).resetXMPPDirectoryService();
			}
		}
	}
	
	// reset ldap service
		private void resetLDAPService(boolean setConfig) {
			if (setConfig) {
				ConfigurationManager.getInstance().setConfigVar("enableldapdirectory", "False", false);
			} else {
				DirectoryService ds = getService(4);		
				if (ds != null) {			    					
					GroupHandler.getInstance().setCurrentGroupStr("ALL");
					((LDAPGlobalDirectory)ds).resetLDAPDirectoryService();
				}			
			}
		}
	
	/**
	 * Returns the enterprise part of a joined id. For sub type 4 it is the text before "$?^", so
	 * "abc$?^dev1" gives "abc". For 10 it is the text before '@', so "user@host" gives "user". A
	 * separator at position 0 or not present, another sub type, or a null or empty id returns the
	 * id unchanged.
	 */
	public String getEnterpriseUniqueId(String uniqueId, int subEntryType) {
		String rc = uniqueId;
		
		if (uniqueId != null && uniqueId.length() > 0) {
			int pos = -1;
			switch(subEntryType) {
				case 4:
					if ((pos = uniqueId.indexOf("$?^")) > 0)
						rc = uniqueId.substring(0, pos);
					break;
					
				case 10:
					if ((pos = uniqueId.indexOf('@')) > 0)
						rc = uniqueId.substring(0, pos);
					break;
					
				default: 
					break;
			}
		}
		
		return rc;
	}

	/**
	 * Returns the device part of a joined id. For sub type 4 it is the text after "$?^", so
	 * "abc$?^dev1" gives "dev1", and "" when the separator is absent or at position 0. Sub type 10
	 * returns the whole id and other sub types null. A null or empty id gives "".
	 */
	public String getDeviceUniqueId(String uniqueId, int subEntryType) {
		String rc = "";
		
		if (uniqueId != null && uniqueId.length() > 0) {
			int pos = -1;
			switch(subEntryType) {
				case 4:
					if ((pos = uniqueId.indexOf("$?^")) > 0)
						rc = uniqueId.substring(pos + "$?^".length(), uniqueId.length());
					break;
					
				case 10:
					rc = uniqueId;
					break;
					
				default: 
					rc = null;
					break;
			}
		}
		
		return rc;
	}
	
	/**
	 * "Auto" in any case is replaced by the type 1 service's trimmed preferred H.323 speed, or ""
	 * when it has none. Other values pass through, and null gives "".
	 */
	public String getIPSpeed(String speed) {
		String strPrefH323 = null;
		
		if (speed != null) {
			if (speed.equalsIgnoreCase("Auto")) {
				DirectoryService ds = getService(1);						
				if (ds != null)					
					strPrefH323 = ((GlobalDirectory)ds).getPreferredH323Speed();
				if (strPrefH323 != null && strPrefH323.length() > 0)
					return strPrefH323.trim();
				else
					return "";
			} else {
				return speed;
			}			
		}
		
		return "";
	}
	
	/**
	 * For "Auto", an ISDN country code that is set and differs from the local country code picks
	 * the international preferred speed; otherwise the domestic one is used. Example: local "1"
	 * with entry "44" uses the international speed, and an empty entry code uses the domestic one.
	 */
	public String getISDNSpeed(String speed, String isdnCountryCode) {
		String strPrefH320Speed = null;
		
		if (speed != null) {
			if (speed.equalsIgnoreCase("Auto")) {
				DirectoryService ds = getService(1);						
				if (ds != null) {
					if (isdnCountryCode != null && !isdnCountryCode.equals("") && 
						!isdnCountryCode.equals(getCountryCode())) {					    
						strPrefH320Speed = ((GlobalDirectory)ds).getPreferredH320IntlSpeed();
					} else {
						strPrefH320Speed = ((GlobalDirectory)ds).getPreferredH320Speed();
					}
				}
			
				if (strPrefH320Speed != null && strPrefH320Speed.length() > 0)
					return strPrefH320Speed.trim();
				else
					return "";
			} else {
				return speed;
			}			
		}
		
		return "";
	}

	/**
	 * Names starting with a backslash or a non-ASCII character are only trimmed. Other names are
	 * cut to dirNameLength() and get a title-case first letter. Trimming comes last, so the result
	 * can be shorter than the limit. Example on a 24-character format: "alice from the north
	 * office" becomes "Alice from the north off".
	 */
	public String formatName(String name) {
		String formattedName = name;		
		if (formattedName != null && formattedName.length() > 0) {						
			//	if the 1st character is a backslash or a non-ascii character, then do not change the format for that character		
			if (formattedName.charAt(0) == "\\".charAt(0) || !BigBadMama.isAscii(formattedName.charAt(0))) {
			} else { 
				if (formattedName.length() > dirNameLength())
					formattedName = formattedName.substring(0, dirNameLength());
				
				if (Character.isLowerCase(formattedName.charAt(0)))
					formattedName = new StringBuffer().append(Character.toTitleCase(formattedName.charAt(0))).append(formattedName.substring(1, formattedName.length())).toString();
			}
			formattedName = formattedName.trim();
		}
		return formattedName;
	}

	private int dirNameLength() {
		int nLength = 0;
		
		// 24 characters on formats 0, 1, 3, 7, 8 and on unlisted ones; 34 on 4, 6, 9, 10 and 11.
		switch (ScreenSetting.getCurrentScreenFormat())	{
			case 0:
			case 1:	
			case 7:	
			case 8:
				nLength = 24;
				break;
				
			case 3:			
				nLength = 24;
				break;
				
			case 4:			
				nLength = 34;
				break;
				
			case 6:
			case 9:
			case 10:
			case 11:
				nLength = 34;
				break;
				
			default:
				nLength = 24;
			}
			
			return nLength;
	}
	
	public LDAPServer getLDAPServer(int index) {
		// Returns null when the type 4 service is missing.
		LDAPServer ldap = null;
		DirectoryService ds = getService(4);						
		if (ds != null) 
			ldap = ((LDAPGlobalDirectory)ds).getLDAPServer(index);  	
		
		return ldap;
	}
	
	/**
	 * For entry type 1, sub type 4 entries without H.350 data and sub type 10 entries are first
	 * looked up asynchronously with the DIAL_LDAP_ENTRY callback; others dial directly. For entry
	 * type 2, multi-site entries dial directly and single-site entries with H.350 information are
	 * looked up first. The lookup path passes source type 0 instead of sourceType.
	 */
	public void dialItem(DirectoryEntry de, int sourceType, int sourceSubType) {
		if (de != null) {
			DirectoryService ds = getService(1);						
			Trace.traceDebug(this, new StringBuffer().append("dialItem(): ").append(de.getName()).toString());
			
			switch (de.getEntryType()) {
			case 1:				
				// The cast assumes sub type 4 entries of entry type 1 are LDAPGlobalDirectoryEntry
				// objects.
				if ((de.getSubEntryType() == 4 && !((LDAPGlobalDirectoryEntry)de).isH350DataAvailable()) 
				    	|| de.getSubEntryType() == 10)					{					
					updateLDAPDialingInformation(de, "DIAL_LDAP_ENTRY", true, 0, sourceSubType);					
				} else {
					DirectoryDialing.getInstance().dialItem(de, sourceType, sourceSubType, null);
				}
				break;	
			
			case 2:
				if (de.isMultiSiteEntry()) {
					DirectoryDialing.getInstance().dialItem(de, sourceType, sourceSubType, null);
				} else if (((LocalSingleSiteDirectoryEntry)de).isH350InfoAvailable()) {
					updateLDAPDialingInformation(de, "DIAL_LDAP_ENTRY", true, 0, sourceSubType);
				} else {
					DirectoryDialing.getInstance().dialItem(de, sourceType, sourceSubType, null);
				}
				break;
			default:
				DirectoryDialing.getInstance().dialItem(de, sourceType, sourceSubType, null);
				break;
			}									
		}
	}
	
	/**
	 * Starts a search of type 1 with source type 2 for the string. When async is false, the
	 * matches are read back from the type 4 service; when true, null is returned. A null or empty
	 * string gives null.
	 */
	public PVector getLDAPEntryBasedOnSearchString(String searchString, boolean async) {
		PVector ldapEntries = null;
		
		if (searchString != null && searchString.length() > 0) {
			getCurrentLDAPEntryInfo(null, searchString, null, null, 1, null, 0, 2, null, async);
			if (!async) {
				DirectoryService ds = getService(4);
				ldapEntries = ((LDAPGlobalDirectory)ds).getEntries(searchString, null);
			}
		}
			
		return ldapEntries; 
	}
	
	/**
	 * For sub type 4, the device id is appended with "$?^" unless uniqueId already contains it,
	 * and a search is started in group "ALL"; sub type 10 only traces. With async false, the type
	 * 4 service's entries are scanned for the id ignoring case, giving null when none matches.
	 * With async true, null is returned, and a null or empty uniqueId also gives null.
	 */
	public LDAPGlobalDirectoryEntry getLDAPEntryBasedOnUniqueId(int subEntryType, String uniqueId, String commUniqueId, int sourceType, String callBackFunctionConst, boolean async) {
		LDAPGlobalDirectoryEntry ldapGlobalDirectoryEntry = null;
		
		if (uniqueId != null && uniqueId.length() > 0) {
			switch (subEntryType) {
				case 4:
					if (commUniqueId != null && commUniqueId.length() > 0 && uniqueId.indexOf("$?^") < 0)
						uniqueId = new StringBuffer().append(uniqueId).append("$?^").append(commUniqueId).toString();					
					
					getCurrentLDAPEntryInfo(null, null, uniqueId, null, 1, "ALL", 0, sourceType, callBackFunctionConst, async);								
					break;
					
				case 10:
					Trace.traceDebug(this, "getLDAPEntryBasedOnUniqueId() : WARNING: XMPP?????");
					break;
				
				default:
					break;
			}
			
			if (!async) {
				boolean found = false;
				DirectoryService ds = getService(4);
				PVector ldapEntries = ((LDAPGlobalDirectory)ds).getEntries(null, null);
				if (ldapEntries != null) {
					for (int i = 0; i < ldapEntries.size(); i++) {
						ldapGlobalDirectoryEntry = (LDAPGlobalDirectoryEntry)ldapEntries.get(i);
						if (ldapGlobalDirectoryEntry != null) {
							if (ldapGlobalDirectoryEntry.getUniqueID().equalsIgnoreCase(uniqueId)) {
								found = true;
								break;
							}
						}
					}
					
					if (!found)
						ldapGlobalDirectoryEntry = null;					
				} 
			}
		}
		return ldapGlobalDirectoryEntry; 
	}
	
	/**
	 * Acts only while LDAP is the enabled service and the entry is non-null; otherwise it returns
	 * true. It starts a search of type 2 for the entry. When that returns false and a callback is
	 * given, DIAL_LDAP_ENTRY dials the entry if it has dial information, and SHOW_LDAP_ENTRY_INFO
	 * shows its info popup.
	 */
	public boolean updateLDAPDialingInformation(DirectoryEntry entry, String callBack, boolean async, int sourceType, int sourceSubType) {
		boolean rc = true;
		
		if (isLDAPEnabled() && entry != null) {			
			DirectoryService ds = getService(4);						
			if (ds != null) {			
				rc = getCurrentLDAPEntryInfo(entry, null, null, null, 2, null, 0, 0, callBack, async);
				if (!rc && callBack != null) {
					if (entry.isAnyDialInfoAvailable() && callBack.equalsIgnoreCase("DIAL_LDAP_ENTRY"))
						DirectoryDialing.getInstance().dialItem(entry, sourceType, sourceSubType, null);
				
					if (callBack.equalsIgnoreCase("SHOW_LDAP_ENTRY_INFO"))
						showSingleSiteEntryInfoHelp(entry);					
				}
			}
		}
		
		return rc;
	}
	
	/**
	 * Forwards to performLDAPSearch with the arguments reordered; returns true when the type 4
	 * service is missing.
	 */
	public boolean getCurrentLDAPEntryInfo(DirectoryEntry de, String searchString, String enterpriseUID, String xmppJID, int searchType, String groupName, int searchEvent, int sourceType, String callBackFunctionConst, boolean async) {
		boolean rc = true;
			
		DirectoryService ds = getService(4);						
		if (ds != null) {
			rc = ((LDAPGlobalDirectory)ds).performLDAPSearch(searchEvent, searchType, callBackFunctionConst, enterpriseUID, searchString, xmppJID, groupName, de, sourceType, async);
		}
		return rc;
	}
	
	/**
	 * Same steps as populateEntryList, but on the list passed in (or a new one when null), so web
	 * requests do not refill the screen's shared list.
	 */
	public DirectoryListData populateEntryListForWeb(DirectoryListData listData, String type, boolean bUpdateDirectory) {
		if (listData == null) 
			listData = new DirectoryListData();

		int categoryId = 0;
		if (type != null)
			categoryId = GroupHandler.getInstance().findMainGroupType(type);
	
		listData.getEntriesFromSelectedGroupSubGroup(categoryId, type);
	
		if (bUpdateDirectory)
			updateDirectoryEntryList();
	
		return listData;
	}
	
	/**
	 * Returns if we have to send a country code.
	 * @return m_bAlwaysUseCntryCodeForUSA--indicates whether to prefix a country code to a USA number.
	 */
	public boolean isAlwaysUseCntryCodeForUSA() {
		return m_bAlwaysUseCntryCodeForUSA;
	}
	
	/**
	 * Returns the "areacoderequired" flag. 
	 * @return m_bAreaCodeRequired--indicates whether an area code is required.
	 */
	public boolean isAreaCodeRequired() {
		return m_bAreaCodeRequired;
	}
	
	/**
	 * Represents the international dialing prefix.
	 * @return the international dialing prefix.
	 */
	public String getInernationalAccessCode(){
		// Null is returned as ""; the same rule holds for the three code getters below.
		return (m_internationalCode==null ? "" : m_internationalCode);
	}
	
	/**
	 * Represents the ISDN international access code.
	 * @return the ISDN international access code.
	 */
	public String getISDNInernationalAccessCode(){
		return (m_isdnInternationalCode==null ? "" : m_isdnInternationalCode);
	}
	
	/**
	 * Represents countryCode.
	 * @return the countryCode.
	 */
	public String getCountryCode(){
		return (m_countryCode==null ? "" : m_countryCode);
	}
	
	/**
	 * Represents areaCode.
	 * @return the areaCode.
	 */
	public String getAreaCode(){
		return (m_areaCode==null ? "" : m_areaCode);
	}

	/**
	 * Loads the settings that update() keeps current under identifier 19, using the same "M" rule
	 * for "directorysearch". String codes come through getConfigVar, so they start as "" rather
	 * than null.
	 */
	private void initializeVariables() {
		String directorySearch = ConfigurationManager.getInstance().getConfigVar("directorysearch");
		if (directorySearch != null && directorySearch.startsWith("M")) {
			m_bAutomaticDirectorySearch = false;
		}
		else {
			m_bAutomaticDirectorySearch = true;
		}
		
		m_allowAddrBookEdit = ConfigurationManager.getInstance().getConfigVarBoolean("allowaddrebkedit");
		m_bShowDirectoryInfo = ConfigurationManager.getInstance().getConfigVarBoolean("showdirectoryinfo");	
		m_bAlwaysUseCntryCodeForUSA = ConfigurationManager.getInstance().getConfigVarBoolean("dialrulegabalwaysdialcntrycode");
		m_bAreaCodeRequired = ConfigurationManager.getInstance().getConfigVarBoolean("areacoderequired");
		m_countryCode = getConfigVar("countrycode");
		m_areaCode = getConfigVar("areacode0_0");
		m_isdnInternationalCode = getConfigVar("isdninternalaccess");
		m_internationalCode = getConfigVar("dialruleintldialprefix");
				
		if (YAHOO_ENABLED)
			m_bSystemStartsWithYahooEnabled = ConfigurationManager.getInstance().getConfigVarBoolean("yahooenabled");
				
		// Sets the shared static DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES:
		// MAX_NUMBER_GLOBAL_ENTRIES_HUANGHE when "gdsbackup" is on, otherwise 1000.
		if (ConfigurationManager.getInstance().getConfigVarBoolean("gdsbackup")) {
			DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES_HUANGHE;
		} else {
			DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 1000;
		}
	}

	/**
	 * Filters list.clone() rather than the SiteInfoList vector itself, because populateListData
	 * removes elements from what it gets back. A null list stays null.
	 */
	private PVector getSpeedDialList(String searchString) {
		PVector speedDialList = null;		
		PVector list = SiteInfoList.getInstance().getSpeedDialListEntries();
		if (list != null)
			speedDialList = (PVector)list.clone();
	 	
	 	return getSpeedDialList(searchString, speedDialList);
	}
	
	
	/**
	 * Sites whose type is outside 1, 3, 4, 5, 6, 7, 8 and 10 are local and found by unique id, and
	 * type 1 is first resolved by server address. Type 4 only starts an asynchronous search with
	 * the DIAL_LDAP_ENTRY_IN_SPEED_DIAL_LIST callback and returns null; update() handles that
	 * action under identifier 9. Other types go through getGlobalEntry.
	 */
	public DirectoryEntry getSpeedDialEntryToDial(SiteInfo siteInfo) {
		int type = siteInfo.m_nSiteType;
		boolean bLocal = false;
		DirectoryEntry de = null;
		
		if (type != 1 &&
			type != 3 &&
			type != 5 &&
			type != 7 &&
			type != 8 &&
			type != 6 &&
			type != 4 &&
			type != 10) {
				bLocal = true;
		}
		
		if (type == 1) {
			type = getGlobalSubEntryType(siteInfo.m_strServerAddress);
		}
		
		if (bLocal) {					
			de = getLocalEntry(null, siteInfo.m_strUniqueId);			
		} else if (type == 4) {
			getLDAPEntryBasedOnUniqueId(type, siteInfo.m_strUniqueId, siteInfo.m_strDeviceUniqueId, 0, "DIAL_LDAP_ENTRY_IN_SPEED_DIAL_LIST", true);																						
		} else {
			de = getGlobalEntry(siteInfo.m_strSiteName, siteInfo.m_strServerAddress, siteInfo.m_strUniqueId, siteInfo.m_strSiteNumber, type);
		}
		
		return de;
	}
	
	/**
	 * Classifies sites as getSpeedDialEntryToDial does, but for type 4 it builds an
	 * LDAPGlobalDirectoryEntry from the stored site fields instead of searching. When a device id
	 * and an H.350 base DN are both stored, it sets the filter "(commUniqueId=<device id>)" and
	 * the unique id becomes "<id>$?^<device id>". H.350 data is marked unavailable, so dialItem
	 * looks the entry up before dialing.
	 */
	public DirectoryEntry getEntryFromSiteInfo(SiteInfo siteInfo) {
		int type = siteInfo.m_nSiteType;
		boolean bLocal = false;
		DirectoryEntry de = null;
		
		if (type != 1 &&
			type != 3 &&
			type != 5 &&
			type != 7 &&
			type != 8 &&
			type != 6 &&
			type != 4 &&
			type != 10) {
				bLocal = true;
		}
		
		if (type == 1) {
			type = getGlobalSubEntryType(siteInfo.m_strServerAddress);
		}
		
		if (bLocal) {					
			de = getLocalEntry(null, siteInfo.m_strUniqueId);			
		} else if (type == 4) {
			de = new LDAPGlobalDirectoryEntry(4);
			de.setName(siteInfo.m_strEnglishName);
			de.setDisplayName(siteInfo.m_strSiteName);
			de.setLanguageId(siteInfo.m_strLanguageId);
			LDAPEntryInfo ldapEntryInfo = new LDAPEntryInfo(siteInfo.m_strServerAddress);
			ldapEntryInfo.setGlobalDeviceUniqueId(siteInfo.m_strDeviceUniqueId);
			ldapEntryInfo.setCommURIBaseDN(siteInfo.m_strH350BaseDN);
			String uniqueId = siteInfo.m_strUniqueId;
			if (siteInfo.m_strDeviceUniqueId != null && siteInfo.m_strDeviceUniqueId.length() > 0 &&
				siteInfo.m_strH350BaseDN != null && siteInfo.m_strH350BaseDN.length() > 0) { 
				String filter = new StringBuffer().append("(commUniqueId=").append(siteInfo.m_strDeviceUniqueId).append(")").toString();
				ldapEntryInfo.setCommURIFilter(filter);
				uniqueId = new StringBuffer().append(uniqueId).append("$?^").append(siteInfo.m_strDeviceUniqueId).toString();
			}
			de.setUniqueID(uniqueId);
			((LDAPGlobalDirectoryEntry)de).setLDAPEntryInfoValue(ldapEntryInfo);
			((LDAPGlobalDirectoryEntry)de).setH350DataAvailable(false);																						
		} else {
			de = getGlobalEntry(siteInfo.m_strSiteName, siteInfo.m_strServerAddress, siteInfo.m_strUniqueId, siteInfo.m_strSiteNumber, type);
		}
		
		return de;
	}
	
	/**
	 * Parses a speed-dial string split on any of '/', '~' and '>'. The fields are name, type and
	 * number, then a file name for local sites or a server address for global ones, then unique id
	 * and, for type 4, device id. Example: "Lobby/2/100/lobby.abk" is local and looks up
	 * "lobby.abk". Type 4 starts an asynchronous search and returns null. With no type field, -1
	 * reaches getGlobalEntry's default case and gives null.
	 */
	public DirectoryEntry getEntryFromSpeedDialListInfo(String siteInfo) {
		int type = -1;
		DirectoryEntry de = null;
		boolean bLocal = false;
		String siteName = null;
		String siteType = null;
		String siteNumber = null;
		String serverAddress = "";
		String uniqueId = null;
		String commUniqueId = null;
		String abkFileName = null;
		
		try {
			if (siteInfo != null && siteInfo.length() > 0) {
				StringTokenizer tokens = new StringTokenizer(siteInfo, "/~>");
			
				siteName = tokens.nextToken();
				if (tokens.hasMoreTokens()) {
					siteType = tokens.nextToken();
					type = rallavex.util.Math.atoi(siteType);
					
					if (type != 1 &&
						type != 3 &&
						type != 5 &&
						type != 7 &&
						type != 8 &&
						type != 6 &&
						type != 4 &&
						type != 10) {
							bLocal = true;
					}
				}
				
				if (tokens.hasMoreTokens()) {
					siteNumber = tokens.nextToken();					
				}						
				
				if (tokens.hasMoreTokens()) {
					if (bLocal) {
						abkFileName = tokens.nextToken();
					} else {
						serverAddress = tokens.nextToken();
					}
				}
				
				if (type == 1) {
					type = getGlobalSubEntryType(serverAddress);
				}
				
				if (tokens.hasMoreTokens()) {
					if (!bLocal) {
						uniqueId = tokens.nextToken();
						if (type == 4 && tokens.hasMoreTokens()) { 
							commUniqueId = tokens.nextToken();
						}
					}
				}                                
			}
		} catch (Exception e) {
			Trace.traceDebug(this, new StringBuffer().append("dialSite(): Caught an exception. Message = ").append(e.getMessage()).toString());
		}
		
		if (bLocal) {					
			de = getLocalEntry(abkFileName);			
		} else if (type == 4) {
			de = getLDAPEntryBasedOnUniqueId(type, uniqueId, commUniqueId, 0, "DIAL_LDAP_ENTRY_IN_SPEED_DIAL_LIST", true);																						
		} else {
			de = getGlobalEntry(siteName, serverAddress, uniqueId, siteNumber, type);
		}
		
		return de;
	}
	
	
	/**
	 * Returns the list unchanged when there is no filter or nothing to filter. Otherwise the
	 * filter is lower-cased between BigBadMama.getNativeString and getUTF8ConvertedString, and an
	 * entry is kept in three cases. Its name or display name equals the filter. Or the filter has
	 * no space after its first character and any word of either name starts with it. Or the filter
	 * has such a space and either name starts with it. Example: "jo" keeps "Mary Jones", and "mary
	 * j" keeps it by prefix.
	 */
	public PVector getSpeedDialList(String filterString, PVector list) {
		if (filterString != null && filterString.length() > 0 && 
			list != null && list.size() > 0) {
			boolean found = false;
			String token = null;
			StringTokenizer tokenizer = null;		
			String strEntryName = null;
			String strDisplayName = null;
			DirectoryEntry de = null;
						
			PVector speedDialList = new PVector();
			
			if (filterString != null && filterString.length() > 0) {
				filterString = BigBadMama.getNativeString(filterString);				
				filterString = filterString.toLowerCase();
				filterString = BigBadMama.getUTF8ConvertedString(filterString); 
			}
			
			for (int i = 0; i < list.size(); i++) {
				found = false;
				de = (DirectoryEntry)list.get(i);
				if (de != null) {
					strEntryName = de.getName();
					strDisplayName = de.getDisplayName(true);
					// Entries whose name and display name are both empty are skipped.
					if (!((strEntryName == null || strEntryName.length() <= 0) && (strDisplayName == null || strDisplayName.length() <= 0))) {												
						strEntryName = strEntryName.toLowerCase();					
						strEntryName = BigBadMama.getUTF8ConvertedString(strEntryName);
					
						strDisplayName = strDisplayName.toLowerCase();					
						strDisplayName = BigBadMama.getUTF8ConvertedString(strDisplayName);
						
						if (filterString != null && filterString.length() > 0) {
							if (strEntryName.equalsIgnoreCase(filterString) || 
								strDisplayName.equalsIgnoreCase(filterString))
							{
								speedDialList.addElement(de);
							} else if (filterString.indexOf(" ") <= 0) {						
								tokenizer = new StringTokenizer(strEntryName, " ");
								while (tokenizer.hasMoreTokens()) {
									token = tokenizer.nextToken();
									if (token != null && token.length() > 0 && token.startsWith(filterString)) {							
										speedDialList.addElement(de);
										found = true;
										break;
									}
								}
								
								if (!found) {
									tokenizer = new StringTokenizer(strDisplayName, " ");
									while (tokenizer.hasMoreTokens()) {
										token = tokenizer.nextToken();
										if (token != null && token.length() > 0 && token.startsWith(filterString)) {							
											speedDialList.addElement(de);
											break;
										}
									}
								}
								
								found = false;
							} else {
								if (strEntryName.startsWith(filterString) || strDisplayName.startsWith(filterString))
									speedDialList.addElement(de);							
							}
						} else {
							speedDialList.addElement(de);
						}
					}
				}
			}
			
			list = speedDialList;			
		}
		
		return list;
	}

    // maps a raw presence string to the presence value used for display
    public String getMappedPresenceValue(String presence, boolean videoCapable, boolean inACall, boolean chatCapable) {
		String rtrnString = null;	
		String presenceStatus = null;
		
		if (DirectoryConstList.STR_PRESENCES != null && presence != null && presence.length() > 0) {
			presenceStatus = presence.toUpperCase();
	
			rtrnString = presenceStatus;
			for(int i = 0; i < DirectoryConstList.STR_PRESENCES.length; i++) {
				if (DirectoryConstList.STR_PRESENCES[i].equalsIgnoreCase(presenceStatus)) {
					switch(i) {
						case 0:
						case 2:
						case 3:
						case 7:
						case 8:
						case 9:
						case 11:
						case 12:
						case 13:
						case 16:
							rtrnString = DirectoryConstList.STR_PRESENCES[i];
							break;
						
						case 1:
							rtrnString = DirectoryConstList.STR_PRESENCES[2];
							break;
							
						case 4:
						case 5:
						case 6:	
							rtrnString = DirectoryConstList.STR_PRESENCES[4];
							break;
	
						default:
							break;
					}
				}
			}
	
			// The == comparison holds only when the mapping above assigned the index 2 element
			// itself. Video-capable in a call gives index 15, in a call without video gives index
			// 4, and no video and no call gives index 3.
			if(videoCapable && inACall && rtrnString == DirectoryConstList.STR_PRESENCES[2]) {
				rtrnString = DirectoryConstList.STR_PRESENCES[15];
			} else if(!videoCapable && inACall && rtrnString == DirectoryConstList.STR_PRESENCES[2]) {
				rtrnString = DirectoryConstList.STR_PRESENCES[4];
			} else if (!videoCapable && !inACall &&  rtrnString == DirectoryConstList.STR_PRESENCES[2]) {
				rtrnString = DirectoryConstList.STR_PRESENCES[3];
			}
		}
		
		return rtrnString;				
	}
    
    /**
     * Maps the presence to an image file name by its table index, with index 15 using the in-call
     * image. Unlisted indexes, and unmatched or empty input, give the no-presence image.
     */
    public String getPresenceImage(String presence) {
		String rtrnString = "dir-status-NoPresence.png";	
		String presenceStatus = null;
		
		if (DirectoryConstList.STR_PRESENCES != null && presence != null && presence.length() > 0) {
			presenceStatus = presence.toUpperCase();
	
			for(int i = 0; i < DirectoryConstList.STR_PRESENCES.length; i++) {
				if (DirectoryConstList.STR_PRESENCES[i].equalsIgnoreCase(presenceStatus)) {
					switch(i) {
						case 0:	
						case 3:
						case 7:
						case 10:
						case 11:
						case 12:
						case 13:						
							rtrnString = "dir-status-offline.png";
							break;
						
						case 1:
						case 2:
							rtrnString = "dir-status-online.png";
							break;
							
						case 4:
						case 5:
						case 6:
							rtrnString = "dir-status-busy.png";
							break;
							
						case 9:	
						case 16:
							rtrnString = "dir-status-NoPresence.png";
							break;
							
						case 15:
							rtrnString = "dir-status-InCall_MP.png";
							break;
							
						default:						
							rtrnString = "dir-status-NoPresence.png"; 
							break;
					}
				}
			}
		} 
		
		return rtrnString;				
	}
    
    /**
     * Uses the same index grouping as getPresenceImage but returns language tags, which
     * showSingleSiteEntryInfoHelp translates. Unmatched input gives "CONTACT_UNKNOWN".
     */
    public String getPresenceDescription(String presence) {
		String rtrnString = "CONTACT_UNKNOWN";	
		String presenceStatus = null;
		
		if (DirectoryConstList.STR_PRESENCES != null && presence != null && presence.length() > 0) {
			presenceStatus = presence.toUpperCase();
	
			for(int i = 0; i < DirectoryConstList.STR_PRESENCES.length; i++) {
				if (DirectoryConstList.STR_PRESENCES[i].equalsIgnoreCase(presenceStatus)) {
					switch(i) {
						case 0:	
						case 3:
						case 7:
						case 10:
						case 11:
						case 12:
						case 13:						
							rtrnString = "CONTACT_OFFLINE";
							break;
						
						case 1:
						case 2:
							rtrnString = "CONTACT_AVAILABLE";
							break;
							
						case 4:
						case 5:
						case 6:
							rtrnString = "CONTACT_BUSY";
							break;
							
						case 9:	
						case 16:
							rtrnString = "CONTACT_UNKNOWN";
							break;
							
						case 15:
							rtrnString = "CONTACT_MPAVAILABLE";
							break;
							
						default:						
							rtrnString = "CONTACT_UNKNOWN"; 
							break;
					}
				}
			}
		} 
		
		return rtrnString;				
	}
    
	 // finds the name of the local entry with the given display name
    public String getEntryNameBasedOnDisplayName(String displayName) {
		// Compares against getDisplayName(false) of each local entry, ignoring case, and returns
		// the first match's name. With no match, the display name itself passes through
		// BigBadMama.getNativeString. Null or empty input gives null.
		String entryName = null;
		
		if (displayName != null && displayName.length() > 0) {
			boolean found = false;
			DirectoryService ds = getService(2);						
			if (ds != null) {
				DirectoryEntry entry = null;
				String entryDisplayName = null;
				PVector entries = (PVector)((LocalDirectory)ds).getLocalList();
				if (entries != null) {
					for (int i = 0; i < entries.size(); i++) {
						entry = (DirectoryEntry)entries.get(i);
						if (entry != null) {
							entryDisplayName = entry.getDisplayName(false);
							if (entryDisplayName.equalsIgnoreCase(displayName)) {
								entryName = entry.getName();
								found = true;
								break;
							}
						}
					}
				}				
			}
			
			if (!found) 
				entryName = BigBadMama.getNativeString(displayName);
		}
		
		return entryName;				
	}

	/**
	 * Returns the display name of the first local entry whose name equals entryName exactly, case
	 * included; otherwise entryName is returned as it is.
	 */
	public String getDisplayNameBasedOnEnglishName(String entryName) {
		String displayName = entryName;
		
		if (entryName != null && entryName.length() > 0) {
			DirectoryService ds = getService(2);						
			if (ds != null) {
				DirectoryEntry entry = null;
				String name = null;
				PVector entries = (PVector)((LocalDirectory)ds).getLocalList();
				if (entries != null) {
					for (int i = 0; i < entries.size(); i++) {
						entry = (DirectoryEntry)entries.get(i);
						if (entry != null) {
							name = entry.getName();							
							if (name.equals(entryName)) {
								displayName = entry.getDisplayName(true);
								return displayName;
							}
						}
					}
				}				
			}			
		}
		
		return displayName;				
	}
    
	/**
	 * The limit counts as reached at 1000 or more local entries, unless one of them still has the
	 * default single-site or multi-site name as its original name, ignoring case. Example: 1000
	 * entries with one still named after the default entry name give false. When the limit is
	 * reached and showPopup is true, popup 31 is shown.
	 */
	public boolean reachedMaxLocalEntries(boolean showPopup) {
		boolean rc = false;
		boolean found = false;
		DirectoryService ds = getService(2);
		if (ds != null && ((LocalDirectory)ds).getLocalListSize() >= 1000) {
			PVector pvAddrBook = ((LocalDirectory)ds).getAllLocalDirectoryEntries(0, null);
			
			if (pvAddrBook != null) {
				String originalName = null;
				DirectoryEntry de = null;
				for (int i = 0; i < pvAddrBook.size(); i++) {
					de = (DirectoryEntry)pvAddrBook.get(i);
					if (de != null) {
						originalName = ((LocalDirectoryEntry)de).getOriginalName();
						if (originalName.length() > 0 && 
							(originalName.equalsIgnoreCase(DirectoryConstList.getDefaultSingleEntryName()) ||
							 originalName.equalsIgnoreCase(DirectoryConstList.getDefaultMPEntryName()))) {
							found = true;
							break;
						}
					}
				}
			}
			if (!found)
				rc = true;

			if (rc && showPopup)
				showPopupMessage(31, null);
		}
		
		return rc;
	}
	
	/**
	 * Needs at least two call types. While ErrorHandler reports connection 104 not at its maximum,
	 * each type gets a button at its own index. h320, isdn and v35 share one label, chosen by
	 * interface 0, and unmatched types leave a null slot. Once 104 is at its maximum, a "voice"
	 * type returns its display text at once, provided 105 is not at its maximum.
	 */
	public String showCallTypeSelectionPopup(PVector callTypes) {
		String rc = null;
		if (callTypes != null && callTypes.size() > 1) {
			boolean buttonsAdded = false;
			String[] buttons = new String[callTypes.size()];
			String callType = null;
			for (int i = 0; i < callTypes.size(); i++) {
					callType = (String)callTypes.get(i);
					if (!ErrorHandler.getInstance().reachedMaximumConnection(104, false)) {
		
						if (callType.equalsIgnoreCase("h323")) { 
							buttons[i] = CallType.asDisplayText(0);							
							buttonsAdded = true;
						} else if (callType.equalsIgnoreCase("sip")) {
							buttons[i] = CallType.asDisplayText(1);							
							buttonsAdded = true;
						} else if (callType.equalsIgnoreCase("h320") || 
								callType.equalsIgnoreCase("isdn") ||    
								callType.equalsIgnoreCase("v35")) {
							if (SystemSetting.getInterfaceEnum(0) == 105)
								buttons[i] = CallType.asDisplayText(3);
							else
								buttons[i] = CallType.asDisplayText(2);
							buttonsAdded = true;
						} else if (callType.equalsIgnoreCase("gateway320")) {
							buttons[i] = CallType.asDisplayText(5);							
							buttonsAdded = true;
						} else if (callType.equalsIgnoreCase("gateway323")) {
							buttons[i] = CallType.asDisplayText(4);							
							buttonsAdded = true;
						} else if (callType.equalsIgnoreCase("voice")) {	
							int lineType = 105;
							buttons[i] = ConnectionType.asDisplayText(lineType);
							buttonsAdded = true;
						}
					} else if (!ErrorHandler.getInstance().reachedMaximumConnection(105, false)) {
						if (callType.equalsIgnoreCase("voice")) {
							rc = ConnectionType.asDisplayText(105);
							break;
						}																								
					}
			}				
			
			if (rc == null && buttonsAdded) {
				int selectedOne = ErrorHandler.getInstance().showCallTypeSelectionPopup(buttons);
				// Answers 0 to 5 and 105 map to call-type names, upper-cased below; any other
				// answer leaves the result null.
				switch(selectedOne) {
				case 0:
					rc = "h323";
					break;
					
				case 1:
					rc = "sip";
					break;

				case 2:
					rc = "isdn";
					break;		
					
				case 3:
					rc = "v35";
					break;		
					
				case 4:
					rc = "gateway323";
					break;
					
				case 5:
					rc = "gateway320";
					break;
					
				case 105:
					rc = "voice";
					break;									
					
				default:
					break;
				}
				
				if (rc != null)
					rc = rc.toUpperCase();
			}
		} 		
		
		return rc;
	}
	
	public void refreshTMSUponDirectoryAccess(boolean refreshTMSUponDirectoryAccess) {
		m_bRefreshTMSUponDirectoryAccess = refreshTMSUponDirectoryAccess;
	}
	
	public boolean refreshTMSUponDirectoryAccess() {
		return m_bRefreshTMSUponDirectoryAccess;
	}
	
	/**
	 * Determine whether the directory is searched automatically.
	 */
	public boolean isAutomaticDirectorySearchEnabled() {
		return m_bAutomaticDirectorySearch;
	}

}  //end class DirectoryServiceManager
