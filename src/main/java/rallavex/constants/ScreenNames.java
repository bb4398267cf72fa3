package rallavex.constants;

/**
 * Useful constants containing screen names.
 * 
 * Note that a screen such as callutilities is called a screen group because it can contain
 *  more than one screen that can be switched to. The individual screen in the group is called
 *  a panel, thus callutilities contains the callstats and callsummary panels.
 * 
 * Each screen or group group must be registered with the NavigationManager, so 
 * when users press back on the menu bar, it will know where to go. Screen
 * names that are not intended to be registered with NavigationManager will have comments
 * next to them in this file to indicate why each screen name is not
 * registered with NavigationManager, or show that it is an OOB screen or special screen.
 */
public final class ScreenNames {

	/**
	 * The default UI screen; contains links to the main calling functions
	 */
	public static final String SABRE_PLUS = "plus";

	/**
	 * Contains the cameras. Requires "Send camera control codes" to be enabled in system settings
	 */
	public static final String CAMERAS = "cameras";

	/**
	 * The default name of the OOB video quality screen
	 */
	public static final String VIDEOQUALITY = "videoquality";

	/**
	 * The default name of the OOB language selection screen
	 */
	public static final String OOBLANGUAGE = "ooblanguage";

	/**
	 * The name of the OOB welcome screen that lets users select either manual
	 * or automatic (RMX) setup. Only OOB.java should reference this string
	 */
	public static final String OOBWELCOME = "oobwelcome";

	/**
	 * The default name of the OOB country setup screen
	 */
	public static final String OOBCOUNTRY = "oobcountry";

	/**
	 * The default name of the OOB system naming screen
	 */
	public static final String OOBSYSTEMNAME = "oobsystemname";

	/**
	 * The name of the OOB start page for LAN configuration for systems that don't have the 802.1X option installed. 
	 */
	public static final String OOBLANPROPERTIES = "ooblanproperties";

	/**
	 * The default name of the network settings page that mimics the structure of OOB page 3, where LAN and DNS features are split into separate fields on different panels.
	 */
	public static final String OOBDNSSERVER = "ooblansettingspage2";

	/**
	 * The default name of the OOB 8021 screen
	 */
	public static final String OOB8021 = "ooblansettingspage3";

	/**
	 * The name of the OOB 802.1X screen, which is only used for systems that have the 802.1X option installed. This only appears in SystemSetup.
	 */
	public static final String OOBPROV8021 = "ooblanprovisioning8021x";

	/**
	 * This holds the same string as OOB8021 with the leading "oob" removed. Many OOB screens here
	 * pair with a post-OOB screen in this way, for example "oobprislot1number" and
	 * "prislot1number". Keep both values in step if either is renamed. Like every String constant
	 * here, this value is inlined into the classes that use it when they compile, so a change
	 * takes effect only after those classes are recompiled. This name is not listed in
	 * ALL_SCREENS.
	 */
	public static final String LAN8021 = "lansettingspage3";

	/**
	 * The default name of the screen that contains BRI network information.
	 */
	public static final String SLOT1_OOBBRINETWORK = "oobbrinetwork";

	/**
	 * Default name for the network settings panel for BRI slot 2
	 */
	public static final String SLOT2_OOBBRINETWORK = "oobbrinetworkslot2";

	/**
	 * The default name of the OOB screen for PRI configuration for Slot 1
	 */
	public static final String SLOT1_OOBPRISETUP = "oobprislot1number";

	/**
	 * the default name of the OOB screen for PRI configuration for Slot 2 
	 */
	public static final String SLOT2_OOBPRISETUP = "oobprislot2number";

	/**
	 * The default name of the slot 1 OOB setup screen for V35 configuration.
	 */
	public static final String SLOT1_OOBV35SETUP = "oobv35449slot1config";

	/**
	 * Slot 2 OOB V35 setup screen
	 */
	public static final String SLOT2_OOBV35SETUP = "oobv35449slot2config";

	/**
	 * The name of the OOB BRI screen containing SPID controls
	 */
	public static final String SLOT1_OOBSPIDS = "oobbrinetworkpage3";

	/**
	 * The name of the OOB BRI screen containing SPID controls for Slot 2
	 */
	public static final String SLOT2_OOBSPIDS = "oobbrinetworkslot2page3";
	/**
	 * The OOB screen containing SPID controls, for Tahoe units
	 */
	public static final String SLOT1_OOBSBRISPIDS = "oobbrinetworkpage3tahoe";

	/**
	 * This is the slot 2 partner of SLOT1_OOBSBRISPIDS. The slot number sits in the middle of the
	 * value rather than at the end, so a name built by joining parts would not reproduce it. Use
	 * the constant instead. This name is not in ALL_SCREENS.
	 */
	public static final String SLOT2_OOBSBRISPIDS = "oobbrinetworkslot2page3tahoe";

	/**
	 * The default name of the OOB admin password screen
	 */
	public static final String OOBADMINPASSWORD = "oobadminpassword";

	/**
	 * The default name of the OOB user password screen
	 */
	public static final String OOBUSERPASSWORD = "oobuserpassword";

	/**
	 * The default name of the OOB gatekeeper registration screen
	 */
	public static final String OOBREGISTRATION = "oobregistration";

	/**
	 * The default name of the OOB TV monitor screen
	 */
	public static final String OOBTVMONITORS = "oobtvmonitors";

	/**
	 * The name of the last OOB screen being run. Only referenced by OOB.java
	 */
	public static final String LAST_OOB = "oobregistration";

	/**
	 * Specifies the name to use for the OOB wizard menu. This needs to be available to OOB
	 * because there is a screen named oob1, thus code looking up the menu for the screen
	 * oob1 would return the oob1 wizard menu, but instead we want to return the
	 * generic oob wizard menu. This is only referenced by OOBFactory.java
	 */
	public static final String OOB = "oob";

	/**
	 * The default name of the directory services screen that appears in OOB
	 */
	public static final String OOBDIRECTORYSERVICES = "oobdirectoryservices";

	/**
	 * The name of the oob bri network page 2 screen that contains the phone numbers 
	 * for BRI slot 1
	 */
	public static final String SLOT1_OOBBRINUMBERSCREEN = "oobbrinetworkpage2";

	/**
	 * Phone numbers for 2nd BRI card
	 */
	public static final String SLOT2_OOBBRINUMBERSCREEN = "oobbrinetworkslot2page2";

	/**
	 * Phone number page for BRI on Tahoe
	 */
	public static final String SLOT1_OOBSBRINUMBERSCREEN = "oobbrinetworkpage2tahoe";

	/**
	 * Phone number page for BRI slot 2 on Tahoe
	 */
	public static final String SLOT2_OOBSBRINUMBERSCREEN = "oobbrislot2networkpage2tahoe";

	/**
	 * For non Tahoe units, the OOB ISDN start page.
	 */
	public static final String OOBISDNSTARTPAGE = SLOT1_OOBBRINETWORK;

	/**
	 * V500 screen to enable configuring provisioning. Only referenced
	 * by SystemSetup
	 */
	public static final String OOB_PROVISION_PAGE = "oobprovisioning";
	
	/**
	 * The default name of the OOB language setup screen.  The name of the script 
	 * used in this screen is "ooblanguageprov".  Since setting the system language 
	 * is accomplished with an rpx script and the typical naming scheme used for 
	 * actually setting values on the system such as "setSystemLanguage" does not 
	 * effectively distinguish between rpx and cci scripts, the rpx scripts have a 
	 * prov in their name - which is an abbreviation for provisioning.
	 */
	public static final String OOB_LANGUAGE_PROV = "ooblanguageprov";

	/**
	 * OOB PRI T1 page 2 screen names
	 */
	public static final String SLOT1_OOBPRIT1PAGE2 = "oobprislot1t1setup";
	/**
	 * This holds the same string as SLOT2_OOBPRIPAGE2. Any lookup keyed by screen name therefore
	 * reaches one entry for both. OOB_PRI_T1_PAGE_2 holds this at index 1, where index = slot - 1.
	 */
	public static final String SLOT2_OOBPRIT1PAGE2 = "oobprislot2t1setup";

	/**
	 * OOB PRI E1 page 2 screen names
	 */
	public static final String SLOT1_OOBPRIE1PAGE2 = "oobprislot1e1setup";
	/**
	 * This is the slot 2 E1 page. OOB_PRI_E1_PAGE_2 holds it at index 1, after the slot 1 page at
	 * index 0.
	 */
	public static final String SLOT2_OOBPRIE1PAGE2 = "oobprislot2e1setup";

	/**
	 * OOB PRI page 2 screen names
	 */
	public static final String SLOT1_OOBPRIPAGE2 = "oobprislot1t1setup";
	/**
	 * This is the same string as SLOT2_OOBPRIT1PAGE2, so the generic PRI page 2 resolves to the T1
	 * page. Equal compile-time String constants are one interned object, so neither == nor equals
	 * can tell the two names apart.
	 */
	public static final String SLOT2_OOBPRIPAGE2 = "oobprislot2t1setup";

	/**
	 * OOB V35/449 call profile screens
	 */
	public static final String OOBV35449SLOT1CALLPROFILE = "oobv35449slot1callprofile";
	/**
	 * This is the slot 2 OOB call profile. Its value is V35CALLPROFILE2 with an "oob" prefix.
	 * Unlike the slot 1 name above it, it is not listed in ALL_SCREENS.
	 */
	public static final String OOBV35449SLOT2CALLPROFILE = "oobv35449slot2callprofile";
	
	/**
	 * An array of the names of the BRI OOB setup screens
	 */
	public static final String[] OOB_BRI_START_PAGES = {SLOT1_OOBBRINETWORK,
		SLOT2_OOBBRINETWORK};

	/**
	 * An array of PRI OOB start pages
	 */
	public static final String[] OOB_PRI_START_PAGES = {SLOT1_OOBPRISETUP,
		SLOT2_OOBPRISETUP};

	/**
	 * Generic names of OOB v35/449 start pages.
	 */
	public static final String[] OOB_V35_START_PAGES = {SLOT1_OOBV35SETUP,
		SLOT2_OOBV35SETUP};
	/**
	 * Generic names for the OOB T1 setup page 2 screens
	 */
	public static final String[] OOB_PRI_T1_PAGE_2 = {SLOT1_OOBPRIT1PAGE2,
		SLOT2_OOBPRIT1PAGE2};
	/**
	 * Generic names for the OOB E1 page 2 screens
	 */
	public static final String[] OOB_PRI_E1_PAGE_2 = {SLOT1_OOBPRIE1PAGE2,
		SLOT2_OOBPRIE1PAGE2};

	/**
	 * the names of the first screen of BRI setup on Tahoe units
	 */
	public static final String[] OOB_SBRI_START_PAGES = {SLOT1_OOBBRINETWORK,
		SLOT2_OOBBRINETWORK};

	/**
	 * The name of the splash screen
	 */
	public static final String SPLASH = "splashscreen";

	/**
	 * The name of the normal call screen, which currently is just an alias for the classic call screen
	 */
	public static final String MAKEACALL = "makeacall";

	/**
	 * Call progress happens directly atop MakeACall
	 */
	public static final String CALLPROGRESS = "callprogress";

	/**
	 * The name of the classic call screen. From the setup wizard (When setting up simple AS),
	 * this values needs to be referenced from the screen mappings, thus it was
	 * adding for documentation purposes.
	 */
	public static final String MAKEACALLCLASSIC = "makeacall_classic";

	/**
	 * The call statistics. Only used by the slide show plugin
	 */
	public static final String CALLSTATISTICS = "callstatistics";

	/**
	 * The network stats screen contains statistics about ISDN, GKs and the LAN.
	 * This screen can't be registered with NavigationManager, becuase
	 * it appears in the middle of a call, and NavigationManager
	 * does not track back presses of camera presets or layout changes.
	 * Note: this screen is readonly in OOB.
	 * 
	 */
	public static final String NETWORKSTATS = "networkstats";
	/**
	 * Contains packet statistics. Only able to be registered with NavigationManager
	 * because it is only available during an active call.
	 */
	public static final String ADVNETWORKSTATS = "advancednetworkstats";

	/**
	 * The content statistics screen only appears in a call
	 */
	public static final String CONTENTSTATS = "contentstats";

	/**
	 * Not referenced by  mxp. This is only referenced by boothpro, heroview and arbitrary. It should
	 * only be able to appear within NavigationManager if it is within a call, which is handled by the 
	 * callQueue queue
	 */
	public static final String CALLSTATUS = "callstatus";

	/**
	 * The call summary screen that appears after an ISDN call ends. It can't be registered
	 * with NavigationManager because it can appear after NavigationManager
	 * has been cleared. When it appears, the user should pressed the "next" key to 
	 * return to the home screen
	 */
	public static final String CALLSUMMARY = "callsummary";

	/**
	 * The name of the call summary_alert screen. This should be only referenced by NavigationManager,
	 * this version is invoked by the home key
	 */
	public static final String CALLSUMMARY_ALERT = "callsummary_alert";

	/**
	 * The call summary page that appears at the end of the call. This is the ISDN
	 * version, in a non-ISDN call, it appears directly after the other call summary page.
	 */
	public static final String CALLSUMMARYPAGE5 = "callsummarypage5";

	/**
	 * The name of the call summary screen where the alert box is shown. This version can
	 * only be registered with Navigation Manager because it happens during the active call, when the Home key is pressed
	 */
	public static final String CALLSUMMARY_SYSINFO = "callsummary_sysinfo";

	/**
	 * Call summary for v35 networks. This should only be registered with NavigationManager
	 */
	public static final String CALLSUMMARYV35 = "callsummaryv35";

	/**
	 * Page 5 of the call summary for v35 networks. This should only be registered with NavigationManager
	 */
	public static final String CALLSUMMARYPAGE5V35 = "callsummarypage5v35";

	/**
	 * Call summary for NonIC networks. This should only be registered with NavigationManager
	 */
	public static final String CALLSUMMARYNONIC = "callsummarynonic";

	/**
	 * Page 5 of the call summary for NonIC networks. This should only be registered with NavigationManager
	 */
	public static final String CALLSUMMARYPAGE5NONIC = "callsummarypage5nonic";

	/**
	 * Buddy list screen. Only referenced by plugins and removed from NavigationManager
	 */
	public static final String HOMESCREENBUDDYLIST = "homescreenbuddylist";

	/**
	 * The name of the home screen
	 */
	public static final String SITES = "sites";

	/**
	 * This is the arabic variant of SITES, in the same pattern as DATETIME_ARABIC. Both SITES and
	 * this name appear in ALL_SCREENS, so the tests iterate over each of them.
	 */
	public static final String SITES_ARABIC = "sitesarabic";

	/**
	 *  Triggers the menu bar to show the directory lookup panel. This can only registered with
	 *  NavigationManager with panelIsOptional = true
	 */
	public static final String DIRECTORY_LOOKUP = "directorylookup";

	/**
	 * The top level directory to display all directory entries
	 */
	public static final String DIRECTORY_MAIN = "directorymain";

	/**
	 *  The for-(MS) directory for Boothpro
	 */
	public static final String DIRECTORY_FOR_MS = "directoryfor_ms";

	/**
	 * This is the name of the single entry directory panel.  It is
	 * only used to register the current name of the panel during boot up,
	 * it is never used to change panels since there is only ever one
	 * of these.  The same panel is used for editing and "adding" entries.
	 */
	public static final String DIRECTORY_EDIT_1 = "directorysingleentry";

	/**
	 * Multiple site directory entry editing panel.
	 * This may only be registered as an optional
	 * panel in NavigationManager. If it appears along with the
	 * menu bar, the user will receive a warning
	 */
	public static final String DIRECTORY_MULTI_SITE = "multisitedirectoryentrypanel";

	/**
	 * Category editing panel.  Optional panel in NavigationManager
	 */
	public static final String DIRECTORY_EDIT_CATEGORY = "category";

	/**
	 * The default GDS server setup screen
	 */
	public static final String GDSSERVER = "server";

	/**
	 * The Global directory servers panel for rev 8.x
	 */
	public static final String GDSSERVER_ROOSEVELT = "serverroosevelt";

	/**
	 * Exchange server list view panel
	 */
	public static final String SERVERSETUP = "serversetup";

	/**
	 * Deals with downloading directory entries from a local directory
	 * location
	 */
	public static final String DIRECTORY_DOWNLOAD = "directorydownload";

	/**
	 * The setup page for the yahoo server
	 */
	public static final String YAHOO_SERVER = "yahooserver";

	/**
	 * Microsoft lcs
	 */
	public static final String MICROSOFTLCS_SERVER = "microsoftlcs";

	/**
	 * Nortel directory server
	 */
	public static final String NORTEL_SERVER = "norteldirectoryserver";

	/**
	 * Settings for an LDAP server
	 */
	public static final String LDAP_SERVER = "ldapdirectoryserver";

	/**
	 * Settings for the TMS server. The TMS server only manages
	 * scheduling.
	 */
	public static final String TMS_SERVER = "tmsserver";

	/**
	 * The directory servers screen.  Both Ex and non-Ex OOB will 
	 * use this screen.  If this screen does not show up properly 
	 * after a removeScreenMappings call is done on an Ex system, check that
	 * this screen does not exist for some reason by doing 'localScreenNames'
	 * and 'localOOBScreenNames' commands in the debugger.
	 */
	public static final String DIRECTORY_SERVERS = "directoryservers";

	/**
	 * The version of global services that includes provisioning information
	 */
	public static final String GLOBAL_SERVICES = "globalservices";
	/**
	 * The no provisioning version of global services
	 */
	public static final String GLOBAL_NO_PROV_SERVICES = "globalservicesnp";

	/**
	 * The global services provisioning screen
	 */
	public static final String PROVISIONING_SERVICE = "provisioning";

	/**
	 * The name of the back button. Only referenced by plugins,
	 * should not be registered with NavigationManager
	 */
	public static final String BACK = "back";

	/**
	 * The name of the help button. 
	 */
	public static final String HELP = "help";

	/**
	 * the name of the "home" hard key
	 */
	public static final String HOME = "home";

	/**
	 * The name of the keyboard screen
	 */
	public static final String KEYBOARD = "keyboard";

	/**
	 * Triggers picture-in-picture to occur
	 */
	public static final String PIP = "pip";

	/**
	 * the button turned off when pip occurs
	 */
	public static final String NEAR = "near";

	/**
	 * the button turned off when pip occurs
	 */
	public static final String FAR = "far";

	/**
	 * The camera screen name
	 */
	public static final String CAMERA = "camera";

	/**
	 * The name of the preset controls screen
	 */
	public static final String PRESET = "preset";

	/**
	 * This is same as the VIEWPC constant in mappings, but it is defined explicity
	 * here is because when NavigationManager is enabled, this constant is necessary.
	 */
	public static final String VIEWPC = "viewpc";

	/**
	 * The constant which trigger presses of the auto button
	 */
	public static final String AUTO = "auto";

	/**
	 * The ScreenSavers activity extends Activity, thus
	 * it can only be registered with NavigationManager unless
	 * the menu bar is made to extend Activity
	 */
	public static final String SAVER = "screensaver";

	/**
	 * A logout view.
	 */
	public static final String LOGOUT = "logout";

	/**
	 * The graphics panel
	 */
	public static final String GRAPHICSBUTTON = "graphicsbutton";

	/**
	 * Name for the panel containing the speakerphone button when sharing content
	 * from a galaxy handset.
	 */
	public static final String SPEAKERPHONE_CONTENT = "speakerphone_content";


	/**
	 * SendPCButton extends LinearLayout, thus it cannot be registerd
	 * with NavigationManager
	 */
	public static final String SENDPCBUTTON = "sendpcbutton";

	/**
	 * Content extends Activity, thus it cannot be registered
	 * with NavigationManager. Only referenced by plugins
	 */
	public static final String GRAPHICS = "graphics";

	/**
	 * This screen now invokes Activities so it cannot
	 * be registered with NavigationManager,
	 *  
	 */
	public static final String SLIDESRVLOGIN = "slideserverlogin";

	/**
	 * Ditto
	 */
	public static final String SLIDESRVVIEW = "slideserverviewer";

	/**
	 * Callhistory extends an Activity, it cannot be registered with NavigationManager
	 */
	public static final String CALLHISTORY = "recentcalls";

	/**
	 * The error status panel. This cannot be registered with NavigationManager
	 */
	public static final String ERRORSTATUS = "errorstatus";

	/**
	 * This has no entry in ALL_SCREENS, so iteration over all screen names never visits it.
	 */
	public static final String MICPLACEMENT = "micplacement";

	/**
	 * The alert status panel on the HomeScreen, which is never registered with
	 * NavigationManager. It needs to be displayed by itself.
	 * 
	 */
	public static final String SYSTEMSTATUS = "systemstatus";

	/**
	 * THe alert status panel which refers to the status panel without
	 * the boothpro stuff. Only used for OOB
	 */
	public static final String SYSTEMSTATUS_B = "systemstatusb";

	/**
	 * The System status page for showing statistics about ISDN.
	 * Note: this screen should be readonly in OOB.
	 */
	public static final String SYSTEMSTATUS_PAGE2 = "systemstatuspage2";

	/**
	 * The last system status page for showing any active ISDN or HW error for Roosevelt
	 */
	public static final String SYSTEMSTATUS_LASTPAGE = "systemstatuslastpage";

	/**
	 * The system status panel which can be invoked from the sysinfo button. This
	 * should only be referenced by NavigationManager
	 */
	public static final String SYSTEMSTATUS_SYSINFO = "systemstatus_sysinfo";

	/**
	 * The system status panel for Boothpro to be invoked by the sysinfo button. This
	 * should only be referenced by NavigationManager
	 */
	public static final String SYSTEMSTATUS_B_SYSINFO = "systemstatusb_sysinfo";

	/**
	 * The system status panel that is invoked by the alert button. This
	 * should only be referenced by NavigationManager
	 */
	public static final String SYSTEMSTATUS_ALERT = "systemstatus_alert";

	/**
	 * The system status panel that is invoked by the alert button. This
	 * should only be referenced by NavigationManager
	 */
	public static final String SYSTEMSTATUS_B_ALERT = "systemstatusb_alert";


	/**
	 * This is listed in ALL_SCREENS next to the system status names.
	 */
	public static final String V35STATUS = "v35status";
	/**
	 * The name of the video screen
	 */
	public static final String VIDEO = "videoscreen";

	/**
	 * Name of panel in Rallavex menu bar by the sysinfo button for displaying
	 * colorbars
	 */
	public static final String VIEWCOLORBARS = "viewcolorbars";

	/**
	 * Name of position in the screen mappings in the On Ex devices for the colorbars
	 */
	public static final String COLORBARS = "colorbars";

	/**
	 * The generate tone panel, triggered by the sysinfo button
	 */
	public static final String GENERATETONE = "generatetone";

	/**
	 * SYSINFO_NIC and SYSINFO_MIC hold this value with "page2" and "page3" appended. Of the system
	 * information names, only this one appears in ALL_SCREENS.
	 */
	public static final String SYSTEMINFORMATION = "systeminformation";

	/**
	 * This is the value of SYSTEMINFORMATION with "withwan" appended. It is not in ALL_SCREENS.
	 */
	public static final String SYSINFOWITHWAN = "systeminformationwithwan";

	/**
	 * This is the value of SYSTEMINFORMATION with "noip" appended. It is not in ALL_SCREENS, in
	 * the same way as ADMINSETTINGNOIP's partner VIDNETNOIP.
	 */
	public static final String SYSINFONOIP = "systeminformationnoip";

	/**
	 * The name of the options button. Only Kirk uses this
	 */
	public static final String OPTIONS = "options";

	/**
	 * The name of the kirk optionsplus screen
	 */
	public static final String OPTIONSPLUS = "optionsplus";

	/**
	 * Contains the system setup panel. This will be invoked by the sysinfo
	 *  button at any time
	 */
	public static final String SYSTEMSETUP = "systemsetup";

	/**
	 * Version of system setup on Axiom units
	 */
	public static final String SYSTEMSETUP_A = "systemsetup_a";
	/**
	 * Connection choices panel that can be invoked from the sysinfo menu.
	 * This should only be invoked by NavigationManager
	 */
	public static final String CONNECTIONCHOICE = "connectionchoice";

	/**
	 * Name of GMS setup screen in system setup.  This must exist for
	 * OOB even though GMS is not present.
	 */
	public static final String GMSSETUP = "gmssetup";

	/**
	 * This is listed in ALL_SCREENS between GMSSETUP and MAINHELP.
	 */
	public static final String ACCOUNTVALIDATION = "accountvalidation";

	/**
	 * This panel is invoked by using the sysinfo menu.
	 * Only referenced by NavigationManager
	 */
	public static final String MAINHELP = "mainhelp";

	/**
	 * The marquee panel. It can be invoked by the <> key. Only
	 * referenced by NavigationManager
	 */
	public static final String MARQUEE = "marquee";

	/**
	 * This is listed in ALL_SCREENS. It is a separate name from PREFERREDSPEEDS, and the two
	 * values differ.
	 */
	public static final String DIALINGSPEEDS = "dialingspeeds";

	/**
	 * This is listed in ALL_SCREENS. GATEWAYNUMBER and GATEWAYNUMBER_NO_NEXT are separate screen
	 * names.
	 */
	public static final String GATEWAYSETUP = "gatewaysetup";

	/**
	 * The V35 call profile should appear before each v35/449 call.
	 */
	public static final String V35CALLPROFILE = "v35449slot1callprofile";

	/**
	 * The V35 call profile for slot 2
	 */
	public static final String V35CALLPROFILE2 = "v35449slot2callprofile";

	/**
	 * This screen can't be registered with NavigationManager because the BackForward 
	 * activities always navigate back to its current screen.
	 */
	public static final String AUDIOMETER = "audiometer";

	/**
	 * The audio metering panel which is invoked by the <> key
	 */
	public static final String AUDIODIAGNOSTICS = "audiodiagnostics";

	/**
	 * The default name of the hardware diagnostics screen
	 */
	public static final String DIAGNOSTICS = "diagnostics";

	/**
	 * This screen was primarily created for NavigationManager
	 */
	public static final String MICMETERARBITRARY = "micmeterarbitrary";

	/**
	 * This screen can't be registered with NavigationManager because the BackForward 
	 * activities always navigate back to AUDIODIAGNOSTICS
	 */
	public static final String AUDIOGRAPH = "audiograph";

	/**
	 * JS for Kirk. If this screen is navigated from, it should return to the connection choices panel.
	 * It is just disabled, because it should really be navigated from the home screen, but this presents
	 * some problems as mentioned above. Leaving it here is so OOB can replace this instance of
	 * connectionchoices
	 */
	public static final String ADMINSETTING = "adminsettings";

	/**
	 * The JS version of admin settings used when there is not ip on this system.
	 */
	public static final String ADMINSETTINGNOIP = "adminsettingsnoip";

	/**
	 * The generic name for the popup screen. Only referenced by AlertManager.java
	 * should be registered with the NavigationManager
	 */
	public static final String SHOWPOPUP = "showpopup";

	/**
	 * This is the generic loopback name beside NEARLOOPBACK and FARLOOPBACK. ALL_SCREENS lists
	 * this one and NEARLOOPBACK but not FARLOOPBACK.
	 */
	public static final String LOOPBACK = "loopback";

	/**
	 * name of near loopback that can be referenced in 8.x and 7.x
	 */
	public static final String NEARLOOPBACK = "nearloopback";

	/**
	 * name of far loopback that can be referenced in 8.x and 7.x
	 */

	public static final String FARLOOPBACK = "farloopback";

	/**
	 * This is the name of the screen for the system profiles in JS,
	 * it is invoked in a call
	 */
	public static final String VIDEONETWORK = "videonetwork";

	/**
	 * The JS version of video network used when there is no ISDN
	 */
	public static final String VIDNETNOISDN = "videonetworknoisdn";

	/**
	 * the JS version of video network used when there is no IP
	 */
	public static final String VIDNETNOIP = "videonetworknoip";

	/**
	 * The JS version of video network used for V35
	 */
	public static final String VIDNETWORKV35 = "videonetworkv35";

	/**
	 * These are the post-OOB BRI line screens. Index slot - 1 picks the right one, and both appear
	 * in ALL_SCREENS.
	 */
	public static final String SLOT1_BRINETLINES = "brislot1lines";
	/**
	 * This value differs from SLOT1_BRINETLINES only in the slot digit.
	 */
	public static final String SLOT2_BRINETLINES = "brislot2lines";

	/**
	 * For the home screen, which requires that all panels have a "Next" button
	 */
	public static final String SLOT1_SBRINETLINES = "brislot1linestahoe";

	/**
	 * This is the slot 2 partner of the "tahoe" lines screen above. Neither tahoe lines name is in
	 * ALL_SCREENS.
	 */
	public static final String SLOT2_SBRINETLINES = "brislot2linestahoe";

	/**
	 * This is the "nonext" variant of SLOT1_BRINETLINES. It is listed in ALL_SCREENS.
	 */
	public static final String SLOT1_BRILINESNONEXT = "brislot1linesnonext";

	/**
	 * This is the slot 2 "nonext" lines screen. It is listed in ALL_SCREENS.
	 */
	public static final String SLOT2_BRILINESNONEXT = "brislot2linesnonext";

	/**
	 * For the home screen, which requires that all panels have a "Next" button
	 */

	public static final String SLOT1_SBRILINESNONEXT = "brislot1linesnonexttahoe";

	/**
	 * This is the slot 2 partner of SLOT1_SBRILINESNONEXT. The value carries both the "nonext" and
	 * "tahoe" suffixes, in that order.
	 */
	public static final String SLOT2_SBRILINESNONEXT = "brislot2linesnonexttahoe";

	/**
	 * These are the post-OOB SPID screens. The OOB counterparts are named "oobbrinetworkpage3"
	 * rather than "oob" plus this value. Neither slot is in ALL_SCREENS.
	 */
	public static final String SLOT1_BRISPIDS = "brislot1spids";

	/**
	 * This value differs from SLOT1_BRISPIDS only in the slot digit.
	 */
	public static final String SLOT2_BRISPIDS = "brislot2spids";

	/**
	 * For the home screen, which requires that all panels have a "Next" button
	 */
	public static final String SLOT1_SBRISPIDS = "brislot1spidstahoe";

	/**
	 * This is the slot 2 partner of SLOT1_SBRISPIDS. It is not in ALL_SCREENS.
	 */
	public static final String SLOT2_SBRISPIDS = "brislot2spidstahoe";

	/**
	 * This unnumbered name and the five numbered ones after it are all listed in ALL_SCREENS.
	 */
	public static final String CAMERAICONSELECT = "cameraiconselect";

	/**
	 * The numbered icon screens run from 1 to 5, and there is no name for any other number.
	 */
	public static final String CAMERAICON1SELECT = "cameraicon1select";

	public static final String CAMERAICON2SELECT = "cameraicon2select";

	public static final String CAMERAICON3SELECT = "cameraicon3select";

	public static final String CAMERAICON4SELECT = "cameraicon4select";

	public static final String CAMERAICON5SELECT = "cameraicon5select";

	/**
	 * This is listed in ALL_SCREENS right after the icon select names.
	 */
	public static final String CAMERANAMES = "cameranames";

	/**
	 *  JFK camera names
	 */
	public static final String CAMERASJFK = "camerasjfk";

	/**
	 *  JFK monitor
	 */
	public static final String CAMERASJFK2 = "cameraspage2jfk";

	/**
	 *  JFK monitor
	 */
	public static final String CAMERASJFK3 = "cameraspage3jfk";

	/**
	 * Rev 8.x cameras for Roosevelt
	 */
	public static final String CAMERASROOSEVELT = "camerasroosevelt";

	/**
	 * Rev 8.x cameras for Roosevelt
	 */
	public static final String CAMERASROOSEVELT2 = "cameraspage2roosevelt";

	/**
	 * Rev 8.x cameras for Roosevelt
	 */
	public static final String CAMERASROOSEVELT3 = "cameraspage3roosevelt";
	/**
	 * Rev 8.x cameras for Roosevelt
	 * This is used by RSS for the document camera control.
	 */
	public static final String CAMERASROOSEVELT4 = "cameraspage4roosevelt";

	/**
	 * 9.x cameras for Roosevelt
	 */
	public static final String CAMERASROOSEVELT5 = "cameraspage5roosevelt";

	/**
	 * 9.x doc camera names
	 */
	public static final String CAMERASROOSEVELT6 = "cameraspage6roosevelt";

	/**
	 * This is the location where
	 * the cameras are defined. This is used for the RPX
	 */
	public static final String CAMERASHUANGHE = "camerashuanghe";

	/**
	 * Huanghe cameras presets
	 */
	public static final String CAMERASHUANGHE2 = "cameraspage2huanghe";

	/**
	 * Huanghe cameras extra
	 */
	public static final String CAMERASHUANGHE3 = "cameraspage3huanghe";

	/**
	 * rev 7.x camera names
	 */
	public static final String CAMERASHUANGHE4 = "cameraspage4huanghe";

	/**
	 * This is same as the CAMERA1RPX constant in mappings, but it is defined explicity
	 * here is because when NavigationManager is enabled, this constant is necessary.
	 */
	public static final String CAMERASHUANGHE5 = "cameraspage5huanghe";

	/**
	 * Doc camera names
	 */
	public static final String CAMERASHUANGHE6 = "cameraspage6huanghe";

	/**
	 *  Truman camera names
	 */
	public static final String CAMERASTRUMAN = "camerastruman";

	/**
	 *  Truman monitor
	 */
	public static final String CAMERASTRUMAN2 = "cameraspage2truman";

	/**
	 *  Truman doc camera names
	 */
	public static final String CAMERASTRUMAN3 = "cameraspage3truman";
	/**
	 * This is same as the CAMERA4RPX constant in mappings, but it is defined explicity
	 * here is because when NavigationManager is enabled, this constant is necessary.
	 */
	public static final String CAMERASTRUMAN4 = "cameraspage4truman";
	/**
	 * This is same as the CAMERA5RPX constant in mappings, but it is defined explicity
	 * here is because when NavigationManager is enabled, this constant is necessary.
	 */
	public static final String CAMERASTRUMAN5 = "cameraspage5truman";

	/**
	 *  Churchill camera names
	 */
	public static final String CAMERASCHURCHILL = "cameraschurchill";

	/**
	 *  Churchhill monitor
	 */
	public static final String CAMERASCHURCHILL2 = "cameraspage2churchill";

	/**
	 *  Churchill doc camera names
	 */
	public static final String CAMERASCHURCHILL3 = "cameraspage3churchill";
	/**
	 * This is same as the CAMERA4RPX constant in mappings, but it is defined explicity
	 * here is because when NavigationManager is enabled, this constant is necessary.
	 */
	public static final String CAMERASCHURCHILL4 = "cameraspage4churchill";

	/**
	 * Reagan camera names
	 */
	public static final String CAMERASREAGAN = "camerasreagan";

	/** 
	 * Reagan monitor 
	 */
	public static final String CAMERASREAGAN2 = "cameraspage2reagan";
	/**
	 * This is same as the CAMERA1RPX constant in mappings, but it is defined explicity
	 * here is because when NavigationManager is enabled, this constant is necessary.
	 */
	public static final String CAMERASREAGAN3 = "cameraspage3reagan";

	/**
	 * CALLQUALITYNOISDN is the phone-specific variant of this screen. Both appear in ALL_SCREENS.
	 */
	public static final String CALLQUALITY = "callquality";

	/**
	 * The value reads "telephony", not "telephone". Lookups match the value, so use this constant
	 * rather than a literal built from the constant's name.
	 */
	public static final String TELEPHONENETWORK = "telephonynetwork";

	/**
	 * PREFERREDSPEEDSNOISDN is the variant of this value. Neither is listed in ALL_SCREENS.
	 */
	public static final String PREFERREDSPEEDS = "preferredspeeds";

	/**
	 * This is not listed in ALL_SCREENS.
	 */
	public static final String NETWORKDIALING = "networkdialing";

	/**
	 * This is not listed in ALL_SCREENS. GRAPHICS_NO_NEXT is documented as a screen inside it.
	 */
	public static final String CALLPREFERENCE = "callpreference";

	/**
	 * Phone specefic preferred speeds
	 */
	public static final String PREFERREDSPEEDSNOISDN = "preferredspeedsnoisdn";

	/**
	 * Phone specefic call quality screen
	 */
	public static final String CALLQUALITYNOISDN = "callqualitynoisdn";

	/**
	 * ISDNSTARTPAGE holds this same string, so both names reach one screen. BRI_START_SCREENS
	 * holds it at index 0. It appears twice in ALL_SCREENS, so an iteration visits it twice.
	 */
	public static final String SLOT1_BRISTARTPAGE = "brislot1isdnsetup";
	/**
	 * BRI_START_SCREENS holds this at index 1.
	 */
	public static final String SLOT2_BRISTARTPAGE = "brislot2isdnsetup";

	/**
	 * For Tahoe, the first screen of BRI setup
	 */
	public static final String SLOT1_SBRISTARTPAGE = "brislot1isdnsetuptahoe";

	/**
	 * SBRI_START_SCREENS holds this at index 1. It is not in ALL_SCREENS.
	 */
	public static final String SLOT2_SBRISTARTPAGE = "brislot2isdnsetuptahoe";

	/**
	 * First screen of PRI setup
	 */
	public static final String SLOT1_PRISTARTPAGE = "prislot1number";
	/**
	 * PRI_START_SCREENS holds this at index 1. OOB_PRI_START_PAGES pairs it with
	 * "oobprislot2number".
	 */
	public static final String SLOT2_PRISTARTPAGE = "prislot2number";

	/**
	 * First screen of V35 setup
	 */
	public static final String SLOT1_V35STARTPAGE = "v35449slot1config";
	/**
	 * V35_START_SCREENS holds this at index 1. Neither V35 start page is listed in ALL_SCREENS.
	 */
	public static final String SLOT2_V35STARTPAGE = "v35449slot2config";
	/**
	 *  The first page of ISDN setup
	 */
	public static final String ISDNSTARTPAGE = "brislot1isdnsetup";
	/** 
	 * Name of screen in call preference.  Works on all versions.
	 */
	public static final String GRAPHICS_NO_NEXT = "graphicsnonext";

	/**
	 * This is the same string as SLOT1_PRIPAGE2, so the generic PRI page 2 and the T1 page 2 are
	 * one screen by name.
	 */
	public static final String SLOT1_PRIT1PAGE2 = "prislot1t1setup";
	/**
	 * This is the same string as SLOT2_PRIPAGE2.
	 */
	public static final String SLOT2_PRIT1PAGE2 = "prislot2t1setup";

	/**
	 * PRI E1 screen names
	 */
	public static final String SLOT1_PRIE1PAGE2 = "prislot1e1setup";
	/**
	 * PRI E1 page for slot2
	 */
	public static final String SLOT2_PRIE1PAGE2 = "prislot2e1setup";

	/**
	 * Name of T1 page 2 screen with next buttons
	 */
	public static final String SLOT1_PRIPAGE2 = "prislot1t1setup";
	/**
	 * This equals SLOT2_PRIT1PAGE2. A change to either value splits the two names apart.
	 */
	public static final String SLOT2_PRIPAGE2 = "prislot2t1setup";

	/**
	 * The OOB ISDN config name
	 */
	public static final String SLOT1_AFTEROOB_ISDNCONFIG = "slot1cfgisdnafteroob";

	/**
	 * The BRI wizard screen name after OOB is complete
	 */
	public static final String SLOT2_AFTEROOB_ISDNCONFIG = "slot2cfgisdnafteroob";

	/**
	 * The general setup screen; can be invoked whenever but only referenced by NavigationManager
	 */
	public static final String GENERAL_SETUP_SABRE = "generalsetup";
	/**
	 * The general setup screen used for kirk. can be invoked whenever but only referenced by NavigationManager
	 */
	public static final String GENERAL_SETUP_SPLUS = "generalsetupplus";

	/**
	 * The general setup screen used for bt units
	 */
	public static final String GENERAL_SETUP_BLUETOOTH = "generalsetupbluetooth";

	/** The general setup screen used for products that do not expose options to the Touchpanel.
	 * Referenced by both OOB and NavigationManager.
	 */
	public static final String GENERAL_SETUP_NOOPTION = "generalsetupnooption";

	/**
	 *  name of remote
	 */
	public static final String HELP_REMOTE = "remote";

	/**
	 * Network diagnostics can appear as a registered item in NavigationManager.
	 */
	public static final String NETDIAGNOSTICS = "networkdiagnostics";

	/**
	 * Ping can be invoked whenever and should be registered
	 * with NavigationManager.
	 */
	public static final String PING = "ping";

	/**
	 * Network diagnostics name in rev 8.x only
	 */
	public static final String NETDIAGNOSTICSROOSEVELT = "networkdiagnosticsroosevelt";

	/**
	 * Used by RPX
	 */
	public static final String NETDIAGNOSTICS_NOPING = "networkdiagnosticsnoping";

	/**
	 * Name of network diagnostics screen for v35 only
	 */
	public static final String NETDIAGNOSTICS_V35 = "networkdiagnosticsv35";

	/**
	 * Name of net diagnostics screen with no PING or Traceroute
	 * for v35 units
	 */
	public static final String NETDIAGNOSTICS_NOPING_V35 = "networkdiagnosticsnopingv35";

	/**
	 * The bluetooth screens when acting as an ClientAddin
	 */
	public static final String BLUETOOTH_AUDIO_ADD_IN = "bluetoothaudioaddin";

	/**
	 * This is separate from AUDIO_PAGE2_STEREO, whose value appends "stereo".
	 */
	public static final String AUDIOPAGE2 = "audiopage2";

	/**
	 * This is listed in ALL_SCREENS together with pages 2, 4 and 5.
	 */
	public static final String AUDIOPAGE3 = "audiopage3";

	/**
	 * Modify audio input screen in 7.x, 8.x was same
	 */
	public static final String AUDIOPAGE4 = "audiopage4";

	/**
	 * This is the last numbered audio page and is listed in ALL_SCREENS.
	 */
	public static final String AUDIOPAGE5 = "audiopage5";

	/**
	 * The screen that appears with the
	 * "auto" button and only applies to Kirk units
	 */
	public static final String MICIDENTITY = "micidentity";

	/**
	 * Name of the H323 finder. This screen is only registered
	 * with NavigationManager because it can can be be switched to during an active
	 * call, the ipnetwork screen should be navigated to instead
	 */
	public static final String H323FINDER = "h323finderscreen";

	/**
	 * The top level monitors panel.
	 */
	public static final String MONITORS = "monitors";

	/**
	 * The TV Monitor settings screen; one of
	 * the panes for the MONITORS screen/panel.
	 */
	public static final String TVMONITORS = "tvmonitors";

	/**
	 * THe last page of monitor information to determine if certain monitor formats are enabled.
	 */
	public static final String TVMONITORSPAGE3 = "tvmonitorspage3";

	/**
	 * System settings for Kirk
	 */
	public static final String SYSTEMSETTINGS = "systemsettings";

	/**
	 * The audio settings screen
	 */
	public static final String AUDIO = "audio";

	/*
	 * The "personality" setup screen. This is used like the password setup
	 * screen.
	 */
	public static final String PERSONALITYSETTINGS = "personalitysettings";

	/**
	 * Security/passwords configuration (Advanced Settings on Kirk)
	 */
	public static final String PASSWORDSCONFIG = "passwordsconfig";

	/**
	 * Security/passwords configuration for anaconda's
	 */
	public static final String PASSWORDSCONFIG2 = "passwordsconfigb";

	/**
	 * This is listed in ALL_SCREENS.
	 */
	public static final String USERSETUP = "usersetup";

	/**
	 * The name of the screen where changes to LAN settings that require a restart
	 * are made.
	 */
	public static final String LANPROPERTIES = "lanproperties";

	/**
	 * This is listed in ALL_SCREENS.
	 */
	public static final String QUALITYOFSERVICE = "qualityofservice";

	/**
	 * This is not listed in ALL_SCREENS.
	 */
	public static final String STARTCAPTURE = "startcapture";

	/**
	 * This is listed in ALL_SCREENS.
	 */
	public static final String VGAINPUT = "vgainput";

	/**
	 * The screen for auto tracking only appears for gallery tracking
	 */
	public static final String AUTOCAMERATRACK = "autocameratrack";

	/**
	 * PASSWORDSCONFIGNAV_USEROOMASREMOTE holds this value with "useroomasremote" appended. Neither
	 * is in ALL_SCREENS.
	 */
	public static final String PASSWORDSCONFIGNAV = "passwordsconfignav";

	/**
	 * The security/password setup signed in page for security features that can only be enabled if 
	 * not using rpcompliancenav.luad
	 */
	public static final String PASSWORDSCONFIGNAV_USEROOMASREMOTE = "passwordsconfignavuseroomasremote";

	/**
	 * SCHEDULER_VIEW, SCHEDULER_EDIT and SCHEDULER_EDIT_PAGE2 all begin with this value. This name
	 * itself is not in ALL_SCREENS.
	 */
	public static final String SCHEDULER = "scheduler";

	/**
	 * The viewer screen
	 */
	public static final String SCHEDULER_VIEW = "schedulerview";

	/**
	 * The edit screen. This is an optional screen because it is not intentionally referenced
	 * by NavigationManager, but registered by the scheduler system case. Since it is optional,
	 * if the user invokes it without scheduler system, at least the stacktrace will give a hint
	 * what's going on.
	 */
	public static final String SCHEDULER_EDIT = "scheduleredit";

	/**
	 * This is SCHEDULER_EDIT's value with "page2" appended. Both edit names are listed in
	 * ALL_SCREENS.
	 */
	public static final String SCHEDULER_EDIT_PAGE2 = "schedulereditpage2";

	/**
	 * The prefix for screen mappings. The codeanalyzer tests don't like the
	 * other mappings, because they could potentially be resolved differently on
	 * a different product. Returning no matches for this seems acceptable
	 * because every potential mapping should start with this screen.
	 */
	public static final String SCREEN_MAPPINGS_PREFIX = "screenmappings";

	/**
	 * The name of the sip settings screen, which appears just like the telephony network screen.
	 */
	public static final String SIPSETTINGS = "sipsettings";

	/**
	 * This is not listed in ALL_SCREENS. NETDIAGNOSTICS_NOPING_V35 is the diagnostics screen
	 * documented as having no traceroute.
	 */
	public static final String TRACEROUTE = "traceroute";

	/**
	 * The index is slot - 1, so slot 2 maps to index 1, which is "brislot2isdnsetup". Every user
	 * shares this one array, so callers must not write into it.
	 */
	public static final String[] BRI_START_SCREENS = {SLOT1_BRISTARTPAGE, SLOT2_BRISTARTPAGE};

	/**
	 * This uses the same slot - 1 indexing. For example, index 0 is "prislot1number".
	 */
	public static final String[] PRI_START_SCREENS = {SLOT1_PRISTARTPAGE, SLOT2_PRISTARTPAGE};

	/**
	 * First screen of V35 setup wizard
	 */
	public static final String[] V35_START_SCREENS = {SLOT1_V35STARTPAGE, SLOT2_V35STARTPAGE};

	/**
	 * First screen of ISDN configuration after OOB is complete on BRI units
	 */
	public static final String[] ISDN_AFTER_OOB_SCREENS = {SLOT1_AFTEROOB_ISDNCONFIG,SLOT2_AFTEROOB_ISDNCONFIG};

	/**
	 * The names of the first screen of BRI setup on Tahoe units
	 */
	public static final String[] SBRI_START_SCREENS = {SLOT1_SBRISTARTPAGE, SLOT2_SBRISTARTPAGE};

	/**
	 * The normal date/time panel for Kirk and non ISDN systems. This has radio
	 * buttons with everything on the screen
	 */
	public static final String DATETIME = "datetime";

	/**
	 * The date/time panel for Axiom units
	 */
	public static final String DATETIME_A = "datetime";

	/**
	 * The version of date/time used by Boothpro and Heroview
	 */
	public static final String DATETIME_B = "datetime2";

	/**
	 * THe date/time which appears for T1 PRI units
	 */
	public static final String DATETIME_C = "datetime3";

	/**
	 * The date time screen for arabic
	 */
	public static final String DATETIME_ARABIC = "datetimearabic";

	/**
	 * THe HW and PRI status panel. If there is PRI installed,
	 * it is shown the top, otherwise just HW is shown
	 */
	public static final String PRISLOTSTATUS = "prislotstatus";

	/**
	 * Private network settings for a T1 PRI card.
	 */
	public static final String SLOT1_PRIVATENET = "privatenetslot1";

	/**
	 * Private network screen for PRI units
	 */
	public static final String SLOT1_PRIVATENET_PRI = "privatenetslot1_pri";

	/**
	 * Name of screen in center stage controls
	 */
	public static final String SCREEN_CAMERA_TRACKING = "presetconfig";

	/**
	 *  Name of calendar screen
	 */
	public static final String CALENDARSCREEN = "calendar";

	/**
	 * Name of streaming page at end of sitemap
	 */
	public static final String STREAMING_PAGE = "streaming";

	/**
	 * The start streaming button
	 */
	public static final String START_STREAMING = "streaming";

	/**
	 * The stop streaming button
	 */
	public static final String STOP_STREAMING = "streaming_a";

	public static final String STEREO_SETTINGS = "stereosettings";

	/**
	 * This is the same string as UTILITIES_WITH_STREAMING, so the default utilities name is the
	 * streaming version. UTILITIES_WITHOUT_STREAMING uses "utilities_a".
	 */
	public static final String UTILITIES_PAGE = "utilities";

	/**
	 *  The version of utilities that supports streaming
	 */
	public static final String UTILITIES_WITH_STREAMING = "utilities";

	/**
	 * The default level for utilities that don't support streaming
	 */
	public static final String UTILITIES_WITHOUT_STREAMING = "utilities_a";

	/**
	 * Name of stereo meter screen. This needs to be defined
	 * for static indexed accesses with ConfigManager 
	 */
	public static final String STEREO_METER = "stereosettingspage2";

	/**
	 * Audio settings screen for containing the stereo14 modes.
	 * This should never be in the navigation manager because it
	 * can appear in a call
	 */
	public static final String AUDIO_PAGE2_STEREO = "audiopage2stereo";

	/**
	 * Name of generate tone panel. This can appear as a registered
	 * panel in the menu bar in the left stack navigation mode for systems that
	 * get the general setup a a normal menu button and has the menu bar set
	 * to right stack mode
	 */
	public static final String STEREOGENTONE = "generatetonestereo";

	/**
	 * The stereo speaker test panel. It appear after generate tone is used.
	 * Can appear as a registered panel in the menu bar in the left stack mode
	 */
	public static final String STEREOSPEAKERTEST = "stereospeakertest";

	/**
	 * The entry point for entering the directory panel.
	 * By default it takes us to DIRECTORY_MAIN. The sitemap expects to be able
	 * to assign this value in the sitemap, so it can be reconfigured, maybe
	 * for ms or mn units.
	 */
	public static final String DIRECTORY = "directory";

	/**
	 * Name of the stereo audio page.
	 */
	public static final String AUDIOSTEREO = "audiostereo";

	/**
	 * Needs to be public for static indexed accesses with ConfigManager
	 */
	public static final String GATEWAYNUMBER = "gatewaynumber";

	/**
	 * For Kirk
	 */
	public static final String GATEWAYNUMBER_NO_NEXT = "gatewaynumbernonext";

	/**
	 * The settings panel for the alternate gatekeeper
	 */
	public static final String GKALTERNATE = "alternategatekeeper";

	/**
	 * The settings panel containing gatekeeper settings.
	 */
	public static final String GATEKEEPER = "gatekeeper";

	/**
	 * THe Kirk version of the gatekeeper settings panel
	 */
	public static final String GATEKEEPER_NO_NEXT = "gatekeepernonext";

	/**
	 * This gatekeeper variant is not listed in ALL_SCREENS, while GATEKEEPER is.
	 */
	public static final String GATEKEEPER_AVAYA = "gatekeeperavaya";

	/**
	 * This is not listed in ALL_SCREENS.
	 */
	public static final String GATEKEEPER_PIN = "gatekeeperpin";


	/**
	 * The Fileview needs to be registered with the NavigationManager.
	 */
	public static final String FILEVIEW = "fileview";

	/**
	 * Expensive panel. Only one instance should ever exist.
	 */
	public static final String SITEMAP = "sitemap";

	/**
	 * The value reverses the constant's word order as "audioconfig". Lookups match the value.
	 */
	public static final String CONFIGAUDIO = "audioconfig";

	/**
	 * IPNETWORK_NOMULTICAST is the variant without multicast. H323FINDER's note points to this
	 * screen as the one to navigate to. Both are in ALL_SCREENS.
	 */
	public static final String IPNETWORK = "ipnetwork";

	/**
	 * SIP telephony network settings. This should be only registered with NavigationManager
	 */

	public static final String SIPCALLFEATURES = "sipcallfeatures";

	/**
	 * Nortel call features. This should only be used by NavigationManager
	 */
	public static final String SIPNORTELFEATURES = "sipcallfeaturesnortel";

	/**
	 * SIP call forwarding. This should only be used by NavigationManager
	 */
	public static final String CALLFORWARDING = "callforwarding";

	/**
	 * SIPCALLFEATURES and SIPNORTELFEATURES are separate names with "sipcallfeatures" values. This
	 * generic name is not in ALL_SCREENS.
	 */
	public static final String CALLFEATURES = "callfeatures";

	/**
	 * The value is "systeminformationpage2", which is the second page of SYSTEMINFORMATION by
	 * name. It is not in ALL_SCREENS.
	 */
	public static final String SYSINFO_NIC = "systeminformationpage2";

	/**
	 * 500 has this
	 */
	public static final String SYSINFO_MIC = "systeminformationpage3";

	/**
	 * This is not listed in ALL_SCREENS.
	 */
	public static final String RESET_SYSTEM = "resetsystem";

	/**
	 * Only referenced by NavigationManager
	 */
	public static final String ISDNADV = "advancedisdn";

	/**
	 * Rev 9.x selftest results. This is the only self test screen that can be navigated to. Don't
	 * use anything prior to rev 9.
	 */
	public static final String SELFTEST_RESULT = "selftestresults";

	/**
	 * 8.x Passwords. This was incorrectly "securing" things in 7.x
	 * with SECURITY, which is why there are two different screen
	 * names for security. 
	 */
	public static final String SECURITY = "passwords";

	/**
	 * The user password panel
	 */
	public static final String SECURITY_USER = "passwordsuser";

	/**
	 * The name of the user password one page. Only used for NavigationManager
	 */
	public static final String SECURITY_USER_ONLY = "passwordsuseronly";

	/**
	 * The name of the security banner screen
	 */
	public static final String SECURITY_BANNER = "securitybanner";

	/**
	 * The name of the security settings screen, which should only appear
	 * on Tahoe units at the end of setup
	 */
	public static final String SECURITYSETTINGS = "securitysettings";

	/**
	 * The name of the login screen.
	 */
	public static final String LOGIN_SCREEN = "loginscreen";

	/**
	 * The index of the main panel in directory
	 */
	public static final int DIR_MAIN_SCRN = 0;

	/**
	 * The index of the entry edit panel in directory
	 */
	public static final int DIR_EDIT_SCRN = 1;

	/**
	 * The index of the multi-site entry edit panel in directory
	 */
	public static final int DIR_MULTISITE_SCRN = 2;

	/**
	 * The index of the web panel
	 */
	public static final int DIR_WEB_SCRN = 3;

	/**
	 * Constant's for the index of the directory buddy list panel
	 */
	public static final int DIR_BUDDY_HOME_SCRN = 4;

	/**
	 * This continues the panel index sequence after DIR_BUDDY_HOME_SCRN = 4. Each index must stay
	 * distinct, so a new panel takes the next unused number.
	 */
	public static final int SCHEDULER_VIEW_SCRN = 5;

	/**
	 * This is the next index after SCHEDULER_VIEW_SCRN = 5.
	 */
	public static final int RECENT_CALLS_SCRN = 6;

	/**
	 * The name of the options button
	 */
	public static final String OPTIONSBUTTON = "snapshot";


	/**
	 * The suffixes "w" and "t" appear alone and together in the next three names. None of the four
	 * is listed in ALL_SCREENS.
	 */
	public static final String CAMERANAVIGATION = "cameranavigation";

	/**
	 * This is the "w" variant of CAMERANAVIGATION.
	 */
	public static final String CAMERANAVIGATIONW = "cameranavigationw";

	/**
	 * This is the "t" variant of CAMERANAVIGATION.
	 */
	public static final String CAMERANAVIGATIONT = "cameranavigationt";

	/**
	 * This value carries both suffixes, "w" then "t".
	 */
	public static final String CAMERANAVIGATIONWT = "cameranavigationwt";

	/**
	 * The default weatherman setup config screen.
	 */
	public static final String WEATHERMAN_CONFIG = "weathermanconfig";

	/**
	 * The default weatherman calibration screen.
	 */
	public static final String WEATHERMAN_CALIBRATE = "weathermancalibrate";

	/**
	 * These are the serial port pages. Only page 2 carries a "roosevelt" suffix, and both pages
	 * are in ALL_SCREENS.
	 */
	public static final String RS232PAGE = "rs232";
	public static final String RS232PAGE2 = "rs232page2roosevelt";
	/**
	 * This is not listed in ALL_SCREENS.
	 */
	public static final String KEYPADHELP = "keypadhelp";

	/**
	 * For fips systems, there is a default OOB first screen that requires the
	 * old password to be entered, this needs to be added to mappings.bsh so
	 * that the non fips screen basically gets removed from the mappings
	 */
	public static final String OOBADMINPASSWORDNOFIPS = "oobadminpasswordnofips";

	/**
	 * This is the user partner of OOBADMINPASSWORDNOFIPS. Only the admin name is listed in
	 * ALL_SCREENS.
	 */
	public static final String OOBUSERPASSWORDNOFIPS = "oobuserpasswordnofips";

	/**
	 * For fips systems, there is a default first screen that requires the
	 * old password to be entered, this needs to be added to mappings.bsh so
	 * that the non fips screen basically gets removed from the mappings
	 */
	public static final String SECURITYNOFIPS = "passwordsnofips";

	/**
	 * For fips systems, there is a default first screen that requires the
	 * old password to be entered, this needs to be added to mappings.bsh so
	 * that the non fips screen basically gets removed from the mappings
	 */
	public static final String SECURITY_USER_NOFIPS = "passwordsusernofips";

	/**
	 * This screen's next button initiates a software update by the disk and should only be used by
	 * NavigationManager
	 */
	public static final String SOFTUPDATE_INIT = "softupdatenotify";

	/**
	 * This screen's next button initiates a software update by the usb key and should only be used by
	 * NavigationManager
	 */
	public static final String SOFTUPDATE_USB_INIT = "softupdateusbnotify";

	/**
	 * This panel can be used by NavigationManager, if this works properly, it won't throw out
	 * of bound exceptions in ConfigUIReplace or OOBFactory
	 */
	public static final String LOG_MANAGEMENT = "log";

	/**
	 * The localization screen, mappings exist for this screen on non har products or products
	 * where this option is disabled
	 */
	public static final String LOCALIZATION = "localization";

	/**
	 * The standard RPX test pattern path
	 */
	public static final String RPX_TEST_PATTERN = "rpx_test_pattern";

	/**
	 * The standard RPX camera align screen
	 */
	public static final String RPX_CAM_ALIGN = "rpx_cam_align";

	/**
	 * The standard RPX grey field screen
	 */
	public static final String RPX_GRAY_FIELD = "gray_field";

	/**
	 * The standard TPX screen for diagnostics
	 */
	public static final String TPX_DISPLAY_ALIGN = "display_align";


	/**
	 * The standard TPX screen for camera alignment
	 */
	public static final String TPX_CAM_ALIGN = "tpx_cam_align";

	/**
	 * This is listed near the end of ALL_SCREENS. New names go into ALL_SCREENS before its
	 * trailing null, which must stay last.
	 */
	public static final String MULTICAST = "multicast";

	/**
	 * The non multicast version of the ipnetwork screen
	 */
	public static final String IPNETWORK_NOMULTICAST = "ipnetwork_nomulticast";
	/**
	 * All screen names. This facilitates iteration over all screen names for testing, specifically
	 * for the OOB nested screen navigation feature.
	 */
	public static final String[] ALL_SCREENS = {CAMERAS, VIDEOQUALITY, OOBLANGUAGE,
		OOBCOUNTRY, OOBSYSTEMNAME, OOBPROV8021, OOBDNSSERVER, SLOT1_OOBBRINETWORK,
		SLOT2_OOBBRINETWORK, SLOT1_OOBPRISETUP, SLOT2_OOBPRISETUP, SLOT1_OOBSPIDS,
		SLOT2_OOBSPIDS, OOBADMINPASSWORD, OOBUSERPASSWORD, OOBREGISTRATION, OOB,
		OOBDIRECTORYSERVICES, SLOT1_OOBBRINUMBERSCREEN, SLOT2_OOBBRINUMBERSCREEN,
		OOBISDNSTARTPAGE, OOBTVMONITORS, SLOT1_OOBPRIT1PAGE2, SLOT2_OOBPRIT1PAGE2,
		SLOT1_OOBPRIE1PAGE2, SLOT2_OOBPRIE1PAGE2, SLOT1_OOBPRIPAGE2, SLOT2_OOBPRIPAGE2, 
		SLOT1_OOBBRINETWORK, SLOT2_OOBBRINETWORK, SLOT1_OOBPRISETUP, SLOT2_OOBPRISETUP,

		SPLASH, MAKEACALL, CALLPROGRESS, CALLSTATISTICS, NETWORKSTATS,
		ADVNETWORKSTATS, CALLSTATUS, CALLSUMMARY, CALLSUMMARYPAGE5, SITES,
		SITES_ARABIC, DIRECTORY_LOOKUP, DIRECTORY_EDIT_1,
		DIRECTORY_MULTI_SITE, DIRECTORY_EDIT_CATEGORY, HELP, HOME,
		HOMESCREENBUDDYLIST, NEAR, FAR, CAMERA, SAVER, GRAPHICS,
		SLIDESRVLOGIN, SLIDESRVVIEW, CALLHISTORY, SYSTEMSTATUS,
		SYSTEMSTATUS_B, SYSTEMSTATUS_LASTPAGE, V35STATUS, VIDEO, VIEWCOLORBARS,
		COLORBARS, GENERATETONE, SYSTEMINFORMATION, SYSTEMSETUP,
		SYSTEMSETUP_A, CONNECTIONCHOICE, GMSSETUP, ACCOUNTVALIDATION,
		MAINHELP, MARQUEE, DIALINGSPEEDS, GATEWAYSETUP, AUDIOMETER,
		MICMETERARBITRARY, ADMINSETTING, ADMINSETTINGNOIP, LOOPBACK,
		NEARLOOPBACK, VIDEONETWORK, VIDNETNOISDN, SLOT1_BRINETLINES,
		SLOT2_BRINETLINES, SLOT1_BRILINESNONEXT, SLOT2_BRILINESNONEXT,
		CAMERAICONSELECT, CAMERAICON1SELECT, CAMERAICON2SELECT,
		CAMERAICON3SELECT, CAMERAICON4SELECT, CAMERAICON5SELECT, CAMERANAMES,
		CAMERASJFK, CAMERASJFK2, CAMERASJFK3, CAMERASROOSEVELT,
		CAMERASROOSEVELT2, CAMERASROOSEVELT3, CAMERASROOSEVELT4,
		CAMERASROOSEVELT5, CAMERASROOSEVELT6, CAMERASHUANGHE, CAMERASHUANGHE2,
		CAMERASHUANGHE3, CAMERASHUANGHE4, CAMERASHUANGHE5, CAMERASHUANGHE6,
		CAMERASTRUMAN, CAMERASTRUMAN2, CAMERASTRUMAN3, CAMERASTRUMAN4,
		CAMERASTRUMAN5, CAMERASCHURCHILL, CAMERASCHURCHILL2,
		CAMERASCHURCHILL3, CAMERASCHURCHILL4, CALLQUALITY, CALLQUALITYNOISDN,
		SLOT1_BRISTARTPAGE, SLOT2_BRISTARTPAGE, SLOT1_PRISTARTPAGE,
		SLOT2_PRISTARTPAGE, ISDNSTARTPAGE, SLOT1_PRIT1PAGE2, SLOT2_PRIT1PAGE2,
		SLOT1_PRIE1PAGE2, SLOT2_PRIE1PAGE2, SLOT1_PRIPAGE2, SLOT2_PRIPAGE2,
		SLOT1_AFTEROOB_ISDNCONFIG, SLOT2_AFTEROOB_ISDNCONFIG,

		SLOT1_BRISTARTPAGE, SLOT2_BRISTARTPAGE, SLOT1_PRISTARTPAGE,
		SLOT2_PRISTARTPAGE, SLOT1_AFTEROOB_ISDNCONFIG,
		SLOT2_AFTEROOB_ISDNCONFIG, DATETIME, DATETIME_A, DATETIME_B,
		DATETIME_C, DATETIME_ARABIC, PRISLOTSTATUS, SLOT1_PRIVATENET,
		SLOT1_PRIVATENET_PRI, GENERAL_SETUP_SABRE, GENERAL_SETUP_SPLUS,
		NETDIAGNOSTICS, NETDIAGNOSTICS_NOPING, AUDIOPAGE2, AUDIOPAGE3,
		AUDIOPAGE4, AUDIOPAGE5, MICIDENTITY, MONITORS, TVMONITORS,
		TVMONITORSPAGE3, SYSTEMSETTINGS, AUDIO, PERSONALITYSETTINGS,
		PASSWORDSCONFIG, PASSWORDSCONFIG2, USERSETUP, LANPROPERTIES,
		QUALITYOFSERVICE, VGAINPUT, SCREEN_CAMERA_TRACKING, AUTO, SCHEDULER_EDIT,
		CALENDARSCREEN, STEREO_SETTINGS, STREAMING_PAGE, UTILITIES_PAGE,
		SCHEDULER_EDIT_PAGE2, TELEPHONENETWORK, FILEVIEW, SITEMAP,
		GLOBAL_SERVICES, DIRECTORY_SERVERS, YAHOO_SERVER, MICROSOFTLCS_SERVER,
		NORTEL_SERVER, LDAP_SERVER, TMS_SERVER, CONFIGAUDIO, IPNETWORK,
		CALLFORWARDING, AUTOCAMERATRACK, CONTENTSTATS, GRAPHICS_NO_NEXT, SELFTEST_RESULT,
		SECURITY, WEATHERMAN_CONFIG, WEATHERMAN_CALIBRATE, RS232PAGE, RS232PAGE2, OPTIONSBUTTON,
		SECURITYNOFIPS, OOBADMINPASSWORDNOFIPS, AUDIODIAGNOSTICS, SOFTUPDATE_INIT, SOFTUPDATE_USB_INIT, LOCALIZATION,
		LOG_MANAGEMENT, SECURITYSETTINGS, LOGIN_SCREEN, MULTICAST,
		IPNETWORK_NOMULTICAST, null}; // The null is for the OOB wizard test, where we want to make sure OOB works from the "null" panel. Keep this last!

}
