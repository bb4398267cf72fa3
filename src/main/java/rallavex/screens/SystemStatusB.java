/*
 * Drives a server status screen that shows one icon per server: time server, global directories,
 * gatekeeper, SIP registrar, and either provisioning and presence or LDAP, depending on the system
 * type. Selecting a label's help shows a popup with that server's details. init builds one of
 * three widget layouts, then subscribes to SystemStatusUpdater and asks it for a refresh, and
 * update dispatches every incoming message by its identifier. A status message is kept in
 * m_currentMessage, the process methods copy its parameters into the m_current fields and pick
 * icon images through requestSetImage, and the info-request case later turns those same fields
 * into popup lines. setSelected reads the current icon images to focus the first label that shows
 * a problem, and removeAll unsubscribes from the updater.
 */
package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.StatsConstants;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.device.SIPRegistrarDevice;
import rallavex.directory.DirectoryConstList;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.stats.SystemStatusDataManager;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetTitle;

/**
 * Server status screen with a label and a status icon per server. Icons follow status messages
 * from SystemStatusUpdater. Selecting a label posts a message with identifier 9 that update turns
 * into an info popup.
 */
public class SystemStatusB extends ContentPanel {

    protected static final boolean DEBUG_OUTPUT = false;

    //profiling
    protected static final boolean DEBUG_PERFORMANCE = false;

    /**
     * Spacer between the icon and the address in each global directory popup row.
     */
    private static final String STR_TAB = "    ";

    private static final boolean TWO_WAN_SLOTS = false;

    /**
     * Used only by handleEntryHelpSelection to post the info request. The other methods in this
     * class call MessageRegistrar.getInstance() inline instead of going through this field.
     */
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

    /**
     * Most config values are read on demand through this manager rather than cached, so
     * provisioning and presence checks see the setting as it is at each status message or popup
     * request. The time server and LDAP enable flags are the exceptions: they are cached in fields
     * and kept current by config-change messages.
     */
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    private static final SystemStatusDataManager SYS_STATS_DATA_MANAGER = SystemStatusDataManager.getInstance();

    // system status updater
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();

    // conference data source
    private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();

    // component to set focus to when this screen is invoked
    private Component m_defaultFocusComp = null;

    // current message
    private Message m_currentMessage = null;

    // configuration
    private String m_tempTimeServerEnabled = CONFIG_MANAGER.getConfigVar("timeserver");
    /**
     * Read once from config when the screen is built. Afterwards it changes only through
     * config-change messages in update.
     */
    private boolean m_LDAPServerEnabled = CONFIG_MANAGER.getConfigVarBoolean("enableldapdirectory");

    // current status
    private String m_currentTimeServerStatus = "---";
    /**
     * Every status field starts as "---" until the first status message arrives. A popup requested
     * before then shows these placeholders. getGDSIcon("---") is neither "4" nor "-1", so the
     * global directory popup then shows five down-arrow rows, each with the address "---".
     */
    private String m_currentTimeServerIPAddress = "---";
    /**
     * Gatekeeper state, address, type and version are replaced together by processGatekeeperStatus
     * and read again when the gatekeeper popup is built. The state is compared case-sensitively
     * with "registered" and "rejected", while the type is compared ignoring case.
     */
    private String m_currentGatekeeperStatus = "---";
    private String m_currentGatekeeperIPAddress = "---";
    private String m_currentGatekeeperType = "---";
    private String m_currentGatekeeperVersion = "---";
    /**
     * Set as a group by processSIPRegistrarStatus. The popup compares the state with "registered"
     * exactly and compares the type with "Nortel" or "Microsoft" ignoring case.
     */
    private String m_currentSIPRegistrarStatus = "---";
    private String m_currentSIPRegistrarIPAddress = "---";
    private String m_currentSIPRegistrarType = "---";
    private String m_currentSIPRegistrarVersion = "---";
    /**
     * The five directory statuses are matched against Integer.toString of the SystemSetting state
     * constants rather than parsed. A status that is numerically equal but written differently,
     * for example with a leading zero, therefore counts as neither succeeded nor unknown and shows
     * as down.
     */
    private String m_currentGDSStatus1 = "---";
    private String m_currentGDSStatus2 = "---";
    private String m_currentGDSStatus3 = "---";
    private String m_currentGDSStatus4 = "---";
    private String m_currentGDSStatus5 = "---";
    /**
     * Each address pairs by number with the status of the same number. The popup puts each pair in
     * one row and drops the row if the address is empty.
     */
    private String m_currentGDSIPAddress1 = "---";
    private String m_currentGDSIPAddress2 = "---";
    private String m_currentGDSIPAddress3 = "---";
    private String m_currentGDSIPAddress4 = "---";
    private String m_currentGDSIPAddress5 = "---";
    /**
     * Written from four places: the config seed in init, config-change messages, each status
     * message that reaches processProvisioningServerStatus, and the provisioning popup request.
     * The latest writer wins, so a value from a config change stands only until the next status
     * message. Values are compared ignoring case with success, inprogress and failure.
     */
    private String m_currentProvisioningServerStatus = "---";
    /**
     * Compared ignoring case. "registered" gives an up arrow and the good popup line,
     * "unregistered" gives a down arrow, and any other value hides the presence row.
     */
    private String m_currentXMPPServerStatus = "---";
    /**
     * Compared ignoring case with "registered" and "unregistered". The icon also depends on
     * m_LDAPServerEnabled, but the popup checks only this status.
     */
    private String m_currentLDAPServerStatus = "---";
    /**
     * Consulted only when the LDAP server is registered and the protocol is NTLM. The version then
     * selects an NTLMV1 or NTLMV2 line in the popup.
     */
    private String m_currentLDAPAuthProtocol = "---";
    private String m_currentLDAPAuthProtocolVersion = "---";
    /**
     * 0 means no failure reason, and the LDAP popup then adds no reason line.
     */
    private int m_currentLDAPFailureReason = 0;

    /**
     * Defaults to showing Next. setShowNextButtonFlag must be called before init to change it.
     */
    private boolean m_bShowNext = true;

    /**
     * The widgets must be set up before subscribing to the updater and requesting a refresh. The
     * process methods cast and use the looked-up icon widgets as soon as a status message arrives.
     */
    public void init(){
        TaskPreformace taskTimer = null;
        super.init();

        subscribe(2);

        // The second argument is 19, the same identifier that update handles as a config change.
        MessageRegistrar.getInstance().subscribe(4, 19, this);

        MessageRegistrar.getInstance().subscribeRemote(14, this);

        // Seeds the cached provisioning status from the two config values, so the field holds
        // SUCCESS or FAILURE instead of "---" before any status message arrives.
        m_currentProvisioningServerStatus = initializeProvisioningServerStatus();

        // Initialize all widgets
        initAllWidgets();

        // Subscription comes before the refresh request, so any status message produced by the
        // refresh can already reach this screen's update method.
        m_sysStatsUpdater.subscribe(this);
        m_sysStatsUpdater.refreshSystemStatus(0);
    }

    /**
     * Gives the provisioning status shown before the first status update.
     */
    protected String initializeProvisioningServerStatus(){
        // Starts at FAILURE. Only the combined check below can turn the result into SUCCESS.
        String retValue = "FAILURE";
        // SUCCESS needs the status to equal "SUCCESS" exactly, case-sensitive. The auth value only
        // has to differ from "FAILURE". For example, status "SUCCESS" with auth "INPROGRESS" gives
        // SUCCESS. Both config values are dereferenced without a null check, so they must be set
        // before init runs.
        boolean serverAuth = !CONFIG_MANAGER.getConfigVar("provisionserverauth").equals("FAILURE");
        boolean serverStatus = CONFIG_MANAGER.getConfigVar("provisionserverstatus")
                .equals("SUCCESS");
        // Example: auth "FAILURE" with status "SUCCESS" fails the first test, so FAILURE is
        // returned. Status "success" in lower case fails the exact match and also returns FAILURE.
        if (serverAuth && serverStatus){
            retValue = "SUCCESS";
        }

        return retValue;
    }


    /**
     * Handles info requests, configuration changes, button presses and status updates.
     */
    public void update(rallavex.message.Message aMessage) {
        // Handles info requests, config changes, button presses and status updates. Messages with
        // fewer parameters than a case reads are ignored.
        int tempMsgIdentifier = aMessage.getIdentifier();
        int tempMsgParamCount = aMessage.parameterCount();

        // Identifier 9 is the info request posted by handleEntryHelpSelection, 19 a config change,
        // 43 a button press and 62 a message from the status updater. Any other identifier falls
        // to the default and is ignored.
        switch (tempMsgIdentifier) {
        case 9:
            {
                // An info request without a label name shows nothing and changes no state.
                if (tempMsgParamCount < 1) {
                    return;
                }

                // Lower-casing here and on each label name keeps the comparisons case-insensitive.
                String labelName = aMessage.parameterAt(0).toLowerCase();

                // Collects the popup lines for the requested label. Each label block below adds
                // lines only when the name matches, and the label names are distinct, so at most
                // one block fills the list.
                PVector displayInfo = new PVector();

                // global directory
                if (labelName.equals("globalDirectoryLabel".toLowerCase())) {

                    // Exactly ten entries go in, as status/address pairs in server order.
                    // showGDSPopupMessage reads them back by position and needs at least ten.
                    displayInfo.add(m_currentGDSStatus1);
                    displayInfo.add(m_currentGDSIPAddress1);
                    displayInfo.add(m_currentGDSStatus2);
                    displayInfo.add(m_currentGDSIPAddress2);
                    displayInfo.add(m_currentGDSStatus3);
                    displayInfo.add(m_currentGDSIPAddress3);
                    displayInfo.add(m_currentGDSStatus4);
                    displayInfo.add(m_currentGDSIPAddress4);
                    displayInfo.add(m_currentGDSStatus5);
                    displayInfo.add(m_currentGDSIPAddress5);
                }

                // gatekeeper info
                if (labelName.equals("gatekeeperLabel".toLowerCase())) {
                    // With H.323 off, the list gets the single line H323_NOT_ENABLED.
                    // showGatekeeperPopupMessage then hands it on to showPopupMessage as a
                    // one-line popup.
                    if (SystemSetting.isH323Enabled()) {
                        // The first entry is always the address line. showGatekeeperPopupMessage
                        // puts entry 0 in its own row above the remaining lines.
                        if (m_currentGatekeeperStatus.equals("registered")) {
                            // The registered case adds the address, then the up message, then at
                            // most one version line chosen by the gatekeeper type, and for Avaya
                            // possibly a video line.
                            displayInfo.add(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")
                            + " " + m_currentGatekeeperIPAddress);
                            displayInfo.add(LanguageBuilder.translateTag("GATEKEEPER_UP_MSG_1"));

                            // Example: version "4.0.2" gives CMA_VERSION followed by " 4.0.2". A
                            // type that is neither pathnavigator nor avaya adds no version line,
                            // so its popup shows only the address and the up message.
                            if (m_currentGatekeeperType.equalsIgnoreCase("pathnavigator")) {
                                String strMsg = "";
                                // The version prefix picks the tag. Any version other than 3.0 or
                                // 4.0 gets PN_VERSION, the same as 7.0.
                                if (m_currentGatekeeperVersion.startsWith("3.0")) {
                                    strMsg = LanguageBuilder.translateTag("SE200_VERSION")
                                    + " " + m_currentGatekeeperVersion;
                                }
                                else if (m_currentGatekeeperVersion.startsWith("4.0")) {
                                    strMsg = LanguageBuilder.translateTag("CMA_VERSION")
                                    + " " + m_currentGatekeeperVersion;
                                }
                                else if (m_currentGatekeeperVersion.startsWith("7.0")) {
                                    strMsg = LanguageBuilder.translateTag("PN_VERSION")
                                    + " " + m_currentGatekeeperVersion;
                                }
                                else {
                                    strMsg = LanguageBuilder.translateTag("PN_VERSION")
                                    + " " + m_currentGatekeeperVersion;
                                }
                                displayInfo.add(strMsg);
                            }
                            else if (m_currentGatekeeperType.equalsIgnoreCase("avaya")) {
                                displayInfo.add(LanguageBuilder.translateTag("AVAYA_VERSION")
                                + " " + m_currentGatekeeperVersion);

                                // An Avaya gatekeeper without video gets this extra line. The same
                                // condition turns its icon yellow in processGatekeeperStatus.
                                if (!GatekeeperStatus.videoEnabled()) {
                                    displayInfo.add(LanguageBuilder.translateTag("VIDEO_PERMISSIONS_OFF"));
                                }
                            }
                        }
                        else {
                            // A disabled gatekeeper gives a single line, so the popup falls back
                            // to the one-line form.
                            if (!GatekeeperStatus.gatekeeperEnabled()) {
                                // The enabled check comes before the device lookup, so a disabled
                                // gatekeeper shows GATEKEEPER_DOWN_MSG even if the device holds a
                                // reject reason.
                                displayInfo.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG"));
                            }
                            else {

                                // The device is fetched when the popup is requested, not cached,
                                // so the reject reason reflects the device state at the moment the
                                // label is selected.
                                GatekeeperDevice gkDevice = (GatekeeperDevice) DeviceManager
                                        .getInstance().getDevice(3);
                                // A non-empty reject reason from the device replaces the generic
                                // down message. The address line comes first in every branch.
                                if (gkDevice != null) {
                                    String gatekeeperRejectReasonText = gkDevice
                                            .getGatekeeperReasonCodeText();

                                    if (gatekeeperRejectReasonText != null
                                        && gatekeeperRejectReasonText.length() > 0) {
                                        displayInfo.add(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")
                                        + " " + m_currentGatekeeperIPAddress);
                                        // The device's reason text is added as returned, without
                                        // LanguageBuilder translation.
                                        displayInfo.add(gatekeeperRejectReasonText);
                                    }
                                    else {
                                        displayInfo.add(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")
                                        + " " + m_currentGatekeeperIPAddress);
                                        displayInfo.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1"));
                                    }
                                }
                                else {
                                    // With no device, the popup still has two lines, the address
                                    // and the generic down message, so it keeps the two-part
                                    // layout.
                                    displayInfo.add(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")
                                    + " " + m_currentGatekeeperIPAddress);
                                    displayInfo.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1"));
                                }
                            }
                        }
                    }
                    else {
                        // H323_NOT_ENABLED is the only line in this case.
                        displayInfo.add(LanguageBuilder.translateTag("H323_NOT_ENABLED"));
                    }
                }
                // SIP Registrar
                else if (labelName.equals("sipRegistrarLabel".toLowerCase())) {
                    // Mirrors the gatekeeper popup. A registered registrar lists the address, the
                    // up message and an optional server line. Otherwise the address is followed by
                    // the device's reject reason or REGISTRAR_DOWN_MSG_1.
                    if (SIPRegistrarStatus.isSIPEnabled()) {
                        // Case-sensitive, so a state of "Registered" takes the not-registered
                        // branch.
                        if (m_currentSIPRegistrarStatus.equals("registered")) {
                            displayInfo.add(LanguageBuilder.translateTag("REGISTRARIPADDRESS")
                            + " " + m_currentSIPRegistrarIPAddress);
                            displayInfo.add(LanguageBuilder.translateTag("REGISTRAR_UP_MSG_1"));

                            // Only Nortel and Microsoft registrar types add a server line. Other
                            // types show just the address and the up message.
                            if (m_currentSIPRegistrarType.equalsIgnoreCase("Nortel")) {
                                displayInfo.add(LanguageBuilder.translateTag("REGISTRAR_SERVER")
                                + " " + "Nortel");
                            }
                            else if (m_currentSIPRegistrarType.equalsIgnoreCase("Microsoft")) {
                                displayInfo.add(LanguageBuilder.translateTag("REGISTRAR_SERVER")
                                + " " + "Microsoft");
                            }
                        }
                        else {
                            // Fetched when the popup is requested, like the gatekeeper device. A
                            // null device still yields the address and the generic down line.
                            SIPRegistrarDevice sipDevice = (SIPRegistrarDevice) DeviceManager
                                    .getInstance().getDevice(6);

                            if (sipDevice != null) {
                                String sipRegistrarRejectReasonText = sipDevice
                                        .getSIPRegistrarReasonCodeText();

                                if (sipRegistrarRejectReasonText != null
                                    && sipRegistrarRejectReasonText.length() > 0) {
                                    displayInfo.add(LanguageBuilder.translateTag("REGISTRARIPADDRESS")
                                    + " " + m_currentSIPRegistrarIPAddress);
                                    // Shown untranslated, exactly as the device returns it.
                                    displayInfo.add(sipRegistrarRejectReasonText);
                                }
                                else {
                                    displayInfo.add(LanguageBuilder.translateTag("REGISTRARIPADDRESS")
                                    + " " + m_currentSIPRegistrarIPAddress);
                                    displayInfo.add(LanguageBuilder.translateTag("REGISTRAR_DOWN_MSG_1"));
                                }
                            } else {
                                displayInfo.add(LanguageBuilder.translateTag("REGISTRARIPADDRESS")
                                + " " + m_currentSIPRegistrarIPAddress);
                                displayInfo.add(LanguageBuilder.translateTag("REGISTRAR_DOWN_MSG_1"));
                            }
                        }
                    }
                    else {
                        // One line only, so the shared gatekeeper popup falls back to
                        // showPopupMessage.
                        displayInfo.add(LanguageBuilder.translateTag("SIP_NOT_ENABLED"));
                    }
                }

                // time server
                if (labelName.equals("timeServerLabel".toLowerCase())) {
                    // Only the exact value "Off" counts as disabled. A null config value is
                    // treated as enabled.
                    if (m_tempTimeServerEnabled != null
                        && m_tempTimeServerEnabled.equals("Off")) {
                        // "Off" wins over any sync state, which matches the grey icon that
                        // processTimeServerStatus shows in the same case.
                        displayInfo.add(LanguageBuilder.translateTag("TIME_SERVER_OFF_MSG"));
                    }
                    else {

                        // Exact match on "insync". Any other status, including the "---"
                        // placeholder before the first status message, reports the time server as
                        // down.
                        if (m_currentTimeServerStatus.equals("insync")) {
                            displayInfo.add(LanguageBuilder.translateTag("TIME_SERVER_ON_MSG"));
                        }
                        else {
                            displayInfo.add(LanguageBuilder.translateTag("TIME_SERVER_DOWN_MSG"));
                        }
                    }
                }

                // provisioning server
                if (labelName.equals("provisioningServerLabel".toLowerCase())) {

                    //get a fresh version of this in case it has changed
                    String currentProvisioningServerEnabled = CONFIG_MANAGER
                            .getConfigVar("enableprovisioning");

                    // The status is read again from the last status message at parameter 101
                    // rather than taken from the cached field. This overwrites whatever case 19
                    // cached. m_currentMessage must already hold a status message when this label
                    // is asked for.
                    m_currentProvisioningServerStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_PROVISIONING_SERVER_INDEX);
                    // Read fresh from config on each request. It is compared ignoring case in the
                    // tests below.
                    String curProvServerAuth = CONFIG_MANAGER.getConfigVar("provisionserverauth");
                    // Provisioning counts as enabled only for "True" in any letter case. A null
                    // value or any other text takes the disabled branch.
                    if ((currentProvisioningServerEnabled != null)
                        && (currentProvisioningServerEnabled.equalsIgnoreCase("True"))) {
                        // The order of these tests matters. "inprogress" in either value wins over
                        // everything else. Good needs both values to be "success". If neither
                        // value matches any test, for example status "unknown" with auth
                        // "success", no line is added. The list then stays empty and no popup
                        // appears.
                        if (m_currentProvisioningServerStatus.equalsIgnoreCase("inprogress")
                            || curProvServerAuth.equalsIgnoreCase("inprogress")) {
                            displayInfo.add(LanguageBuilder.translateTag("REG_PROV_SRVC"));
                        }
                        else if ((m_currentProvisioningServerStatus.equalsIgnoreCase("success"))
                            && (curProvServerAuth.equalsIgnoreCase("success"))) {
                            displayInfo.add(LanguageBuilder.translateTag("VC2_STATUS_INFO_GOOD"));
                        }
                        else if (m_currentProvisioningServerStatus.equalsIgnoreCase("failure")) {
                            displayInfo.add(LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD"));
                        }
                        else if (curProvServerAuth.equalsIgnoreCase("failure")) {
                            displayInfo.add(LanguageBuilder.translateTag("VC2_STATUS_INFO_BAD"));
                        }
                    }
                    else{
                        // This line is not passed through LanguageBuilder, unlike the other popup
                        // lines.
                        displayInfo.add("Provisioning server has been disabled");
                    }
                }

                // xmpp server
                if (labelName.equals("xmppServerLabel".toLowerCase())) {

                    //Need to display the xmpp status only if the config value enableprovisioning is true.
                    String currentProvisioningServerEnabled = CONFIG_MANAGER.getConfigVar(
                            "enableprovisioning");

                    // Presence status is shown only while provisioning is enabled. Otherwise no
                    // line is added and no popup appears.
                    if ((currentProvisioningServerEnabled != null)
                        && (currentProvisioningServerEnabled.equalsIgnoreCase("True"))) {

                        // Any value other than "registered", in any case, gives the bad line. This
                        // includes "---" before the first status message.
                        if (m_currentXMPPServerStatus.equalsIgnoreCase("registered")) {
                            displayInfo.add(LanguageBuilder.translateTag("PRESENCE_SERVICE_STATUS_GOOD"));
                        }
                        else {
                            displayInfo.add(LanguageBuilder.translateTag("PRESENCE_SERVICE_STATUS_BAD"));
                        }
                    }
                }

                // ldap server
                if (labelName.equals("ldapServerLabel".toLowerCase())) {

                    // Unlike the LDAP icon, this check does not consult m_LDAPServerEnabled.
                    if (m_currentLDAPServerStatus.equalsIgnoreCase("registered")) {
                        displayInfo.add(LanguageBuilder.translateTag("LDAP_SUCCEED"));

                        // The NTLM version line is added only for V1 or V2. Other protocols or
                        // versions show just the success line.
                        if (m_currentLDAPAuthProtocol.equalsIgnoreCase("NTLM")) {
                            // Example: protocol "ntlm" with version "v2" adds NTLM_VERSION, a
                            // space and the NTLMV2 text. Version "V3" adds nothing after the
                            // success line.
                            if (m_currentLDAPAuthProtocolVersion.equalsIgnoreCase("V1")) {
                                displayInfo.add(LanguageBuilder.translateTag("NTLM_VERSION")
                                + " "
                                + LanguageBuilder.translateTag("NTLMV1"));
                            } else if (m_currentLDAPAuthProtocolVersion.equalsIgnoreCase("V2")) {
                                displayInfo.add(LanguageBuilder.translateTag("NTLM_VERSION")
                                + " "
                                + LanguageBuilder.translateTag("NTLMV2"));
                            }
                        }
                    }
                    else {
                        // A failure reason of 0 adds no line. Each listed code gets its own text
                        // from DirectoryConstList. Any other non-zero code gets the generic
                        // failure text.
                        if (m_currentLDAPFailureReason != 0) {
                            // need to add failure reason
                            switch (m_currentLDAPFailureReason) {
                                // Example: a reason of 49 is looked up in DirectoryConstList,
                                // while 50 is not listed and gets LDAP_DEFAULT_FAILURE.
                                case -1 :
                                case 1 :
                                case 2 :
                                case 7 :
                                case 8 :
                                case 13 :
                                case 32 :
                                case 34 :
                                case 48 :
                                case 49 :
                                case 51 :
                                case 52 :
                                case 53 :
                                case 100 :
                                case 101 :
                                case 102 :
                                case 103 :
                                    displayInfo.add(
                                    DirectoryConstList.getLDAPResultCodeString(m_currentLDAPFailureReason));
                                    break;

                                default:
                                    displayInfo.add(
                                        LanguageBuilder.translateTag("LDAP_DEFAULT_FAILURE"));
                                    break;
                            }
                        }
                    }
                }

                // An empty list shows no popup at all. This happens for a failure reason of 0,
                // presence with provisioning disabled, or a provisioning state that no test
                // matched. The SIP registrar reuses the gatekeeper popup because its first entry
                // is likewise the address line.
                if (displayInfo.size() > 0) {
                    // Dispatch uses the same label names as the blocks above. Every label other
                    // than global directory, gatekeeper and SIP registrar uses the plain popup.
                    if (labelName.equals("globalDirectoryLabel".toLowerCase())) {
                        showGDSPopupMessage(displayInfo);
                    }
                    else if (labelName.equals("gatekeeperLabel".toLowerCase())) {
                        showGatekeeperPopupMessage(displayInfo);
                    }
                    else if (labelName.equals("sipRegistrarLabel".toLowerCase())) {
                        showGatekeeperPopupMessage(displayInfo);
                    }
                    else {
                        showPopupMessage(displayInfo);
                    }
                }
                break;
            }

        case 19:
            {
                // Messages with fewer than two parameters, an empty name or an empty value are
                // ignored, and the cached state is kept.
                if (tempMsgParamCount < 2) {
                    return;
                }

                // get the config name
                String configName = aMessage.parameterAt(0).toLowerCase();

                // get the new config value
                String newConfigVal = aMessage.parameterAt(1);

                // An empty value is dropped rather than stored, so a config-change message can
                // never set the cached time server flag to an empty string.
                if ((configName == null) || (configName.length() == 0)
                    || (newConfigVal == null) || (newConfigVal.length() == 0)) {
                    return;
                }

                // The value is stored as given. The time server checks elsewhere compare it with
                // "Off" exactly, so the case of the value matters.
                if (configName.equals("timeserver")) {
                    // The icon reflects the new value only at the next status message, because
                    // processTimeServerStatus is where the icon is set.
                    m_tempTimeServerEnabled = newConfigVal;
                }
                else if ((configName.equalsIgnoreCase("provisionserverstatus"))
                            || (configName.equalsIgnoreCase(
                                    "provisionserverauth"))) {

                    // Each provisioning value is combined with the stored value of the other
                    // config variable before it is cached. A status of SUCCESS becomes FAILURE
                    // while the stored auth is FAILURE. An auth of SUCCESS or INPROGRESS becomes
                    // FAILURE while the stored status is FAILURE. For example, auth FAILURE
                    // followed by status SUCCESS caches FAILURE. Every other value is cached
                    // unchanged.
                    if ((configName.equalsIgnoreCase("provisionserverstatus"))
                                && (newConfigVal
                                        .equalsIgnoreCase("SUCCESS"))) {
                        // The other provisioning variable is read fresh from config at this
                        // moment, not from this screen's cached fields.
                        if (ConfigurationManager.getInstance().getConfigVar(
                                "provisionserverauth")
                                .equalsIgnoreCase("FAILURE")) {
                            newConfigVal = "FAILURE";
                        }
                    }
                    else if ((configName
                            .equalsIgnoreCase("provisionserverauth"))
                               && (newConfigVal
                                       .equalsIgnoreCase("SUCCESS") || (newConfigVal
                                       .equalsIgnoreCase("INPROGRESS")))
                               && (ConfigurationManager.getInstance()
                                       .getConfigVar("provisionserverstatus")
                                       .equalsIgnoreCase("FAILURE"))) {
                        // Example: auth "INPROGRESS" while the stored status is "FAILURE" caches
                        // FAILURE. An auth of "FAILURE" passes through unchanged because it
                        // matches neither rule.
                        newConfigVal = "FAILURE";
                    }

                    // This cached value is replaced from parameter 101 by the next status update
                    // or provisioning popup.
                    m_currentProvisioningServerStatus = newConfigVal;
                }
                else if (configName.equalsIgnoreCase("enableldapdirectory")){
                    // The LDAP icon does not change until the next status update, when
                    // processLDAPServerStatus reads this flag.
                    m_LDAPServerEnabled = rallavex.util.Math.atoiBoolean(newConfigVal);
                }

                break;
            }

        // button pressed
        case 43:
            {
                // A button message without a parameter is ignored.
                if (tempMsgParamCount < 1) {
                    return;
                }
                // The button payload, not the message parameters, decides what the press means.
                onButtonPressed(aMessage);
                break;
            }

        // system status updated
        case 62:
            {
                if (tempMsgParamCount < 1) {
                    return;
                }

                // Only messages addressed to "systemstatusupdater" are handled. An "errors"
                // subtype leaves all icons as they are.
                String targetName = aMessage.parameterAt(0).toLowerCase();

                // status message exits
                if (targetName.equals("systemstatusupdater")) {

                    // get parameter one
                    String messageSubType = aMessage.parameterAt(1).toLowerCase();

                    // errors; do nothing
                    if (messageSubType.equals("errors")) {
                        return;
                    }

                    // update status
                    else if (messageSubType.equals("status")) {
                        TaskPreformace screenUpdateTaskTimer = null;
                        // The message is stored before the process methods run, because each one
                        // reads its parameters from m_currentMessage. A later provisioning info
                        // request also reads parameter 101 from it.
                        m_currentMessage = aMessage;

                        // Gatekeeper, SIP registrar, time server and global directory run on every
                        // layout. All three init methods define and use their widgets without null
                        // checks.
                        processGatekeeperStatus();

                        processSIPRegistrarStatus();

                        processTimeServerStatus();

                        processGlobalDirectoryStatus();

                        processLDAPServerStatus();

                        // The HuangHe layout sets up no provisioning or presence widgets, so their
                        // status is skipped there. LDAP is processed on every type, because
                        // processLDAPServerStatus does nothing when its widgets are absent.
                        if (!SystemType.isHuangHe()) {
                            processProvisioningServerStatus();

                            processXMPPServerStatus();
                        }
                    }
                }
                else {
                    // Messages for other targets leave every cached field and icon as it was.
                    return;
                }

                break;
            }

        default:
            break;

        }
    }

    /**
     * Handles a button press; the help button shows info for the current widget.
     * 
     * @param msg
     */
    public void onButtonPressed(rallavex.message.Message msg) {
        // Only function 14 is acted on. A null or invalid payload is ignored.
        ButtonPressed button = (ButtonPressed) msg.getPayload();
        // The payload is cast without a type check, so a button message must carry a ButtonPressed
        // payload or null.
        if (button != null && button.isValid()) {
            switch (button.getButtonFunction()) {
            case 14:
                // The popup is not built here. handleEntryHelpSelection posts a message, and the
                // popup appears when update receives it.
                handleEntryHelpSelection();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Acts only on a widget of type 3. Its variable name becomes parameter 0 of a message with
     * identifier 9, and case 9 of update lower-cases that name and compares it with the label
     * names. A popup therefore appears only when the focused widget's variable matches one of
     * those labels.
     */
    private void handleEntryHelpSelection() {
        // With no current widget, nothing is posted.
        Widget w = getCurrentWidget();
        if (w != null && w.getType() == WidgetType.ACTIONBTN) {
            // The widget's variable name is sent, not its translated on-screen label, so the
            // language setting does not affect which popup is chosen.
            String currentWidgetName = w.getVariable();
            // The second argument is the identifier that update handles as an info request, and
            // the widget name becomes parameter 0.
            Message helpMessage = MessageFactory.getInstance().getMessage(2,
                    9, currentWidgetName);
            REGISTRAR.post(helpMessage);
        }
    }

    /**
     * Reads parameters 38 and 39. A null status leaves the icon and its visibility unchanged.
     * "Off" shows grey whatever the sync state is.
     */
    private void processTimeServerStatus() {
        // time server status
        m_currentTimeServerStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_TIME_SERVER_INDEX);
        m_currentTimeServerIPAddress = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_TIME_SERVER_ADDRESS_INDEX);

        // Cast and used without a null check, so every layout must define timeServerIcon.
        WidgetActionButton timeServerIconWidget = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        if (m_currentTimeServerStatus != null) {
            if (m_tempTimeServerEnabled != null
                && m_tempTimeServerEnabled.equals("Off")) {
                requestSetImage(timeServerIconWidget,
                        "StatusRectangle_Grey.png");
            }
            else {

                // Exact, case-sensitive match, the same test the time server popup uses, so the
                // icon and the popup agree.
                if (m_currentTimeServerStatus.equals("insync")) {
                    requestSetImage(timeServerIconWidget,
                            "StatusArrow_Up.png");
                }
                else {
                    requestSetImage(timeServerIconWidget,
                            "StatusArrow_Down.png");
                }
            }
            // Only visibility is set here. The enabled flag stays false from init.
            timeServerIconWidget.getComponent().setVisible(true);
        }
    } //processTimeServerStatus

    /**
     * A disabled service gets the grey image before it is hidden, so the focus helpers never pick
     * its label. When enabled, "success" and "inprogress" both count as up. A null status keeps
     * the previous image but still shows the widgets.
     */
    private void processProvisioningServerStatus() {
        // provisioning server status
        String currentProvisioningServerEnabled = CONFIG_MANAGER.getConfigVar("enableprovisioning");
        // Overwrites any value that case 19 stored, so the icon follows the status message rather
        // than the config-derived value.
        m_currentProvisioningServerStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_PROVISIONING_SERVER_INDEX);

        // Both widgets are dereferenced without a null check, so this method may run only on
        // layouts that define them. update skips it on HuangHe.
        WidgetActionButton provisioningServerLabelWidget = (WidgetActionButton) findWidgetVariable("provisioningServerLabel");
        WidgetActionButton provisioningServerIconWidget = (WidgetActionButton) findWidgetVariable("provisioningServerIcon");

        // The enable flag is read fresh on each status message, so a config change takes effect at
        // the next one.
        if ((currentProvisioningServerEnabled != null)
            && (currentProvisioningServerEnabled.equalsIgnoreCase("True"))) {
            if (m_currentProvisioningServerStatus != null) {
                // "inprogress" shows an up arrow, the same as "success".
                if (m_currentProvisioningServerStatus.equalsIgnoreCase("success")
                    || m_currentProvisioningServerStatus.equalsIgnoreCase("inprogress")) {
                    requestSetImage(provisioningServerIconWidget,
                            "StatusArrow_Up.png");
                }
                else {
                    requestSetImage(provisioningServerIconWidget,
                            "StatusArrow_Down.png");
                }
            }
            // The row is made visible and enabled even when the status is null, and the icon keeps
            // whatever image it had.
            provisioningServerLabelWidget.getComponent().setVisible(true);
            provisioningServerLabelWidget.getComponent().setEnabled(true);
            provisioningServerIconWidget.getComponent().setVisible(true);
        }else{
            requestSetImage(provisioningServerIconWidget, "StatusRectangle_Grey.png");
            provisioningServerLabelWidget.getComponent().setVisible(false);
            provisioningServerLabelWidget.getComponent().setEnabled(false);
            provisioningServerIconWidget.getComponent().setVisible(false);
        }
    } //processProvisioningServerStatus

    /**
     * Reads parameter 102. Values other than "registered" and "unregistered" hide the label and
     * icon even while provisioning is enabled. A null status or a missing widget leaves the
     * widgets as they were.
     */
    private void processXMPPServerStatus() {
        // xmpp server status
        m_currentXMPPServerStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_XMPP_SERVER_INDEX);

        Widget[] xmppWidgets = new Widget[2];
        xmppWidgets[0] = findWidgetVariable("xmppServerLabel");
        xmppWidgets[1] = findWidgetVariable("xmppServerIcon");

        WidgetActionButton xmppServerLabelWidget = (WidgetActionButton) xmppWidgets[0];
        WidgetActionButton xmppServerIconWidget = (WidgetActionButton) xmppWidgets[1];

        // Read from config at each status message, the same way the provisioning row does, so both
        // rows follow one flag.
        String currentProvisioningServerEnabled = CONFIG_MANAGER.getConfigVar("enableprovisioning");

        //Need to display the xmpp status only if the config value enableprovisioning is true
        if ((currentProvisioningServerEnabled != null)
                && (currentProvisioningServerEnabled.equalsIgnoreCase("True"))){
            if (m_currentXMPPServerStatus != null) {
                if (xmppServerLabelWidget != null && xmppServerIconWidget != null) {

                    xmppServerLabelWidget.getComponent().setVisible(true);
                    xmppServerLabelWidget.getComponent().setEnabled(true);
                    xmppServerIconWidget.getComponent().setVisible(true);
                    xmppServerIconWidget.getComponent().setEnabled(true);


                    // Compared ignoring case, unlike the gatekeeper and SIP registrar states.
                    if (m_currentXMPPServerStatus.equalsIgnoreCase("registered")) {

                            requestSetImage(xmppServerIconWidget,
                                    "StatusArrow_Up.png");

                    } else if (m_currentXMPPServerStatus.equalsIgnoreCase("unregistered")) {
                            requestSetImage(xmppServerIconWidget,
                                    "StatusArrow_Down.png");

                    } else {
                        // The icon image is not reset when the row is hidden, so it keeps its last
                        // arrow.
                        xmppServerLabelWidget.getComponent().setVisible(false);
                        xmppServerLabelWidget.getComponent().setEnabled(false);
                        xmppServerIconWidget.getComponent().setVisible(false);
                        xmppServerIconWidget.getComponent().setEnabled(false);
                    }
                }
            }
        }else{
            // With provisioning disabled, the presence row is hidden whatever its status is,
            // including null.
            xmppServerLabelWidget.getComponent().setVisible(false);
            xmppServerLabelWidget.getComponent().setEnabled(false);
            xmppServerIconWidget.getComponent().setVisible(false);
            xmppServerIconWidget.getComponent().setEnabled(false);
        }
    } //processXMPPServerStatus

    /**
     * Reads parameters 112 to 115. The widgets are shown only while LDAP is enabled and the status
     * is "registered" or "unregistered". Otherwise they are hidden. Layouts without LDAP widgets
     * are skipped.
     */
    private void processLDAPServerStatus() {
        // ldap server status
        m_currentLDAPServerStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_LDAP_SERVER_INDEX);
        m_currentLDAPAuthProtocol = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_LDAP_AUTH_PROTOCOL_INDEX);
        m_currentLDAPAuthProtocolVersion = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_LDAP_AUTH_PROTOCOL_VERSION_INDEX);
        // The failure reason is kept only for the popup. The icon depends on the status and the
        // enabled flag alone.
        m_currentLDAPFailureReason = rallavex.util.Math.atoi(m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_LDAP_FAILURE_REASON_INDEX));

        // These widgets are absent on layouts without an LDAP row. The null check below then skips
        // all widget changes, though the fields above are still updated.
        WidgetActionButton LDAPServerLabelWidget = (WidgetActionButton) findWidgetVariable("ldapServerLabel");
        WidgetActionButton LDAPServerIconWidget = (WidgetActionButton) findWidgetVariable("ldapServerIcon");

        if (m_currentLDAPServerStatus != null){
            if (LDAPServerLabelWidget != null && LDAPServerIconWidget != null) {

                LDAPServerLabelWidget.getComponent().setVisible(true);
                LDAPServerLabelWidget.getComponent().setEnabled(true);
                LDAPServerIconWidget.getComponent().setVisible(true);
                LDAPServerIconWidget.getComponent().setEnabled(true);

                // Example: with m_LDAPServerEnabled false, a status of "registered" matches
                // neither branch and the row is hidden.
                if ((m_LDAPServerEnabled)
                    && (m_currentLDAPServerStatus.equalsIgnoreCase("registered"))) {

                        requestSetImage(LDAPServerIconWidget, "StatusArrow_Up.png");

                } else if ((m_LDAPServerEnabled)
                        && (m_currentLDAPServerStatus.equalsIgnoreCase("unregistered"))) {
                        requestSetImage(LDAPServerIconWidget, "StatusArrow_Down.png");

                } else {
                    // Also reached when LDAP is disabled, so turning it off in config hides the
                    // row at the next status message.
                    LDAPServerLabelWidget.getComponent().setVisible(false);
                    LDAPServerLabelWidget.getComponent().setEnabled(false);
                    LDAPServerIconWidget.getComponent().setVisible(false);
                    LDAPServerIconWidget.getComponent().setEnabled(false);
                }
            }
        }
    } //processLDAPServerStatus

    /**
     * Icon rules: registered gives an up arrow, except an Avaya gatekeeper without video, which
     * gives the yellow arrow. When not registered, a disabled gatekeeper is grey, "rejected" is a
     * down arrow and anything else is grey. The icon changes only when both status and address are
     * non-null. The type must be non-null whenever the status is "registered".
     */
    private void processGatekeeperStatus() {
        // All four fields are overwritten even when the check below skips the icon, so the popup
        // reflects the latest message.
        m_currentGatekeeperStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GK_STATE_INDEX);
        m_currentGatekeeperIPAddress = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GK_ADDRESS_INDEX);
        m_currentGatekeeperType = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GK_TYPE_INDEX);
        m_currentGatekeeperVersion = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GK_VERSION_INDEX);

        if (m_currentGatekeeperStatus != null && m_currentGatekeeperIPAddress != null) {
            // Looked up only after the null check, and then cast and used without one, so the
            // layout must define gatekeeperIcon.
            WidgetActionButton gatekeeperIconWidget = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
            // Exact match, so "Registered" falls through to the not-registered rules.
            if (m_currentGatekeeperStatus.equals("registered")) {
                if (m_currentGatekeeperType.equalsIgnoreCase("avaya")
                    && !GatekeeperStatus.videoEnabled()) {
                    //identifies an Avaya gatekeeper
                    //that doesn't have video enabled
                    requestSetImage(gatekeeperIconWidget,
                            "StatusArrow_Yellow.png");
                }
                else if (m_currentGatekeeperType.equalsIgnoreCase("avaya")
                         && GatekeeperStatus.videoEnabled()) {
                    //identifies an Avaya gatekeeper
                    //that has video enabled
                    requestSetImage(gatekeeperIconWidget,
                            "StatusArrow_Up.png");
                }
                else {
                    // Non-Avaya gatekeepers share the up arrow with Avaya gatekeepers that have
                    // video. Only the Avaya-without-video case differs.
                    requestSetImage(gatekeeperIconWidget,
                            "StatusArrow_Up.png");
                }
            }
            else {

                //use the bool to show if gkeeper can be used or not or if it is not registered
                if (!GatekeeperStatus.gatekeeperEnabled()) {
                    // The enabled check comes before the state, so a disabled gatekeeper shows
                    // grey even when its state is "rejected".
                    requestSetImage(gatekeeperIconWidget,
                            "StatusRectangle_Grey.png");
                }
                else if (m_currentGatekeeperStatus.equals("rejected")) {
                    requestSetImage(gatekeeperIconWidget,
                            "StatusArrow_Down.png");
                }
                else {
                    // Any other state, including an empty string, shows grey.
                    requestSetImage(gatekeeperIconWidget,
                            "StatusRectangle_Grey.png");
                }
            }
            // Shown but left disabled, as set up in init.
            gatekeeperIconWidget.getComponent().setVisible(true);
        }
    } //processGatekeeperStatus

    /**
     * Reads parameters 96 to 99. "registered" gives an up arrow, "rejected" a down arrow, and
     * anything else grey. Nothing changes unless both status and address are non-null.
     */
    private void processSIPRegistrarStatus() {
        m_currentSIPRegistrarStatus = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SIP_REG_STATE_INDEX);
        m_currentSIPRegistrarIPAddress = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SIP_REG_ADDRESS_INDEX);
        m_currentSIPRegistrarType = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SIP_REG_TYPE_INDEX);
        m_currentSIPRegistrarVersion = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_SIP_REG_VERSION_INDEX);


        if (m_currentSIPRegistrarStatus != null && m_currentSIPRegistrarIPAddress != null) {
            WidgetActionButton sipRegistrarIconWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
            // Case-sensitive like the gatekeeper. Example: "REJECTED" shows grey, not a down
            // arrow.
            if (m_currentSIPRegistrarStatus.equals("registered")) {
                requestSetImage(sipRegistrarIconWidget,
                        "StatusArrow_Up.png");
            } else if (m_currentSIPRegistrarStatus.equals("rejected")) {
                requestSetImage(sipRegistrarIconWidget,
                        "StatusArrow_Down.png");
            } else {
                requestSetImage(sipRegistrarIconWidget,
                        "StatusRectangle_Grey.png");
            }
            // Visibility is set here, and the enabled flag stays as init left it.
            sipRegistrarIconWidget.getComponent().setVisible(true);
        }
    } //processSIPRegistrarStatus

    /**
     * Statuses come from parameters 27, 29, 31, 33 and 35, each followed by its address.
     */
    private void processGlobalDirectoryStatus() {
        // Each status and its address are read as a pair. None are null-checked here, and
        // setGDSIcons skips null statuses.
        m_currentGDSStatus1 = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GDS_STATE_INDEX);
        m_currentGDSIPAddress1 = m_currentMessage
                .parameterAt(StatsConstants.SYS_STATUS_GDS_ADDRESS_INDEX);
        m_currentGDSStatus2 = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GDS2_STATE_INDEX);
        m_currentGDSIPAddress2 = m_currentMessage
                .parameterAt(StatsConstants.SYS_STATUS_GDS2_ADDRESS_INDEX);
        m_currentGDSStatus3 = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GDS3_STATE_INDEX);
        m_currentGDSIPAddress3 = m_currentMessage
                .parameterAt(StatsConstants.SYS_STATUS_GDS3_ADDRESS_INDEX);
        m_currentGDSStatus4 = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GDS4_STATE_INDEX);
        m_currentGDSIPAddress4 = m_currentMessage
                .parameterAt(StatsConstants.SYS_STATUS_GDS4_ADDRESS_INDEX);
        m_currentGDSStatus5 = m_currentMessage.parameterAt(StatsConstants.SYS_STATUS_GDS5_STATE_INDEX);
        m_currentGDSIPAddress5 = m_currentMessage
                .parameterAt(StatsConstants.SYS_STATUS_GDS5_ADDRESS_INDEX);
        // The icons are redrawn from the fields just set, so they match the latest message.
        setGDSIcons();
    } //processGlobalDirectoryStatus

    /**
     * Sets up correct global directory server icons.
     * 
     */
    private void setGDSIcons() {
        // Image names are collected in server order, skipping unknown or null servers, and are
        // then packed into the first slots. Example: statuses succeeded, unknown, failed, null,
        // succeeded give [Up, Down, Up]. Icons 1 to 3 then show those images and icons 4 and 5 are
        // hidden, so icon n need not belong to server n.
        PVector visibleGDSIcons = new PVector();

        Widget[] gdsWidgets = new Widget[5];
        gdsWidgets[0] = findWidgetVariable("globalDirectoryIcon1");
        gdsWidgets[1] = findWidgetVariable("globalDirectoryIcon2");
        gdsWidgets[2] = findWidgetVariable("globalDirectoryIcon3");
        gdsWidgets[3] = findWidgetVariable("globalDirectoryIcon4");
        gdsWidgets[4] = findWidgetVariable("globalDirectoryIcon5");

        // Cast and used without null checks, so every layout must define all five icons.
        WidgetActionButton gdsIconWidget1 = (WidgetActionButton) gdsWidgets[0];
        WidgetActionButton gdsIconWidget2 = (WidgetActionButton) gdsWidgets[1];
        WidgetActionButton gdsIconWidget3 = (WidgetActionButton) gdsWidgets[2];
        WidgetActionButton gdsIconWidget4 = (WidgetActionButton) gdsWidgets[3];
        WidgetActionButton gdsIconWidget5 = (WidgetActionButton) gdsWidgets[4];

        String tempGDSStatus = null;

        //collect an up or down icon for every server whose status is known
        for (int i = 0; i < 5; i++) {

            // Cleared on each pass so a value never carries over from the previous server.
            tempGDSStatus = null;
            switch (i) {
            case 0:
                tempGDSStatus = m_currentGDSStatus1;
                break;
            case 1:
                tempGDSStatus = m_currentGDSStatus2;
                break;
            case 2:
                tempGDSStatus = m_currentGDSStatus3;
                break;
            case 3:
                tempGDSStatus = m_currentGDSStatus4;
                break;
            case 4:
                tempGDSStatus = m_currentGDSStatus5;
                break;
            default:
                tempGDSStatus = Integer.toString(SystemSetting.GDS_STATE_UNKNOWN);
                break;
            }

            // A null status adds no icon, the same as the unknown state.
            if (tempGDSStatus != null) {
                // Compared as text against the constant's decimal form. Example: if the constant's
                // value were 7, only the exact string "7" would count as success.
                if (tempGDSStatus.equals(Integer.toString(SystemSetting.GDS_STATE_ENTRY_FETCH_SUCCEED))) {
                    visibleGDSIcons.add("StatusArrow_Up.png");
                }
                else if (!tempGDSStatus.equals(Integer.toString(SystemSetting.GDS_STATE_UNKNOWN))) {
                    visibleGDSIcons.add("StatusArrow_Down.png");
                }
            }
        }

        //show one icon per collected status; with none, show a single grey icon
        switch (visibleGDSIcons.size()) {
        // With no known server, a single grey icon in the first slot stands for the whole group.
        case 0:
            requestSetImage(gdsIconWidget1, "StatusRectangle_Grey.png");
            gdsIconWidget1.getComponent().setVisible(true);
            gdsIconWidget2.getComponent().setVisible(false);
            gdsIconWidget3.getComponent().setVisible(false);
            gdsIconWidget4.getComponent().setVisible(false);
            gdsIconWidget5.getComponent().setVisible(false);
            break;
        case 1:
            requestSetImage(gdsIconWidget1, (String) visibleGDSIcons.get(0));
            gdsIconWidget1.getComponent().setVisible(true);
            // Slots past the collected count are hidden. Their old images stay but are not shown.
            gdsIconWidget2.getComponent().setVisible(false);
            gdsIconWidget3.getComponent().setVisible(false);
            gdsIconWidget4.getComponent().setVisible(false);
            gdsIconWidget5.getComponent().setVisible(false);
            break;
        case 2:
            requestSetImage(gdsIconWidget1, (String) visibleGDSIcons.get(0));
            requestSetImage(gdsIconWidget2, (String) visibleGDSIcons.get(1));
            gdsIconWidget1.getComponent().setVisible(true);
            gdsIconWidget2.getComponent().setVisible(true);
            gdsIconWidget3.getComponent().setVisible(false);
            gdsIconWidget4.getComponent().setVisible(false);
            gdsIconWidget5.getComponent().setVisible(false);
            break;
        case 3:
            requestSetImage(gdsIconWidget1, (String) visibleGDSIcons.get(0));
            requestSetImage(gdsIconWidget2, (String) visibleGDSIcons.get(1));
            requestSetImage(gdsIconWidget3, (String) visibleGDSIcons.get(2));
            gdsIconWidget1.getComponent().setVisible(true);
            gdsIconWidget2.getComponent().setVisible(true);
            gdsIconWidget3.getComponent().setVisible(true);
            gdsIconWidget4.getComponent().setVisible(false);
            gdsIconWidget5.getComponent().setVisible(false);
            break;
        case 4:
            requestSetImage(gdsIconWidget1, (String) visibleGDSIcons.get(0));
            requestSetImage(gdsIconWidget2, (String) visibleGDSIcons.get(1));
            requestSetImage(gdsIconWidget3, (String) visibleGDSIcons.get(2));
            requestSetImage(gdsIconWidget4, (String) visibleGDSIcons.get(3));
            gdsIconWidget1.getComponent().setVisible(true);
            gdsIconWidget2.getComponent().setVisible(true);
            gdsIconWidget3.getComponent().setVisible(true);
            gdsIconWidget4.getComponent().setVisible(true);
            gdsIconWidget5.getComponent().setVisible(false);
            break;
        case 5:
            requestSetImage(gdsIconWidget1, (String) visibleGDSIcons.get(0));
            requestSetImage(gdsIconWidget2, (String) visibleGDSIcons.get(1));
            requestSetImage(gdsIconWidget3, (String) visibleGDSIcons.get(2));
            requestSetImage(gdsIconWidget4, (String) visibleGDSIcons.get(3));
            requestSetImage(gdsIconWidget5, (String) visibleGDSIcons.get(4));
            gdsIconWidget1.getComponent().setVisible(true);
            gdsIconWidget2.getComponent().setVisible(true);
            gdsIconWidget3.getComponent().setVisible(true);
            gdsIconWidget4.getComponent().setVisible(true);
            gdsIconWidget5.getComponent().setVisible(true);
            break;
        default:
            requestSetImage(gdsIconWidget1, "StatusRectangle_Grey.png");
            gdsIconWidget1.getComponent().setVisible(true);
            gdsIconWidget2.getComponent().setVisible(false);
            gdsIconWidget3.getComponent().setVisible(false);
            gdsIconWidget4.getComponent().setVisible(false);
            gdsIconWidget5.getComponent().setVisible(false);
        }
    }

    /**
     * Returns the popup icon for a global directory status, or null if the status is empty.
     */
    private String getGDSIcon(String tempGDSStatus) {
        // null means no row: getGDSBasePopupPanel returns no panel when the icon is null.
        String gdsPopupImage = null;

        if (tempGDSStatus != null && tempGDSStatus.length() > 0) {

            if (tempGDSStatus.equals(Integer.toString(SystemSetting.GDS_STATE_ENTRY_FETCH_SUCCEED))) {
                gdsPopupImage = "StatusArrow_Up.png";
            }
            else if (tempGDSStatus.equals(Integer.toString(SystemSetting.GDS_STATE_UNKNOWN))) {
                gdsPopupImage = "StatusRectangle_Grey.png";
            }
            else {
                // Anything else gives a down arrow, including the "---" placeholder and unexpected
                // text.
                gdsPopupImage = "StatusArrow_Down.png";
            }
        }

        return gdsPopupImage;
    }

    /**
     * System types 2, 3 and 12 use the TahoeReno layout, and HuangHe uses its own. Every icon
     * starts grey, hidden and disabled until the first status update. The grey image also gives
     * the focus helpers a non-null image that is not a down arrow.
     */
    private void initAllWidgets() {

        TaskPreformace taskTimer = null;

        // These three types select the TahoeReno layout. setSelected repeats the same test so that
        // the focus helper matches the widgets built here.
        if ( (SystemType.getType() == SystemType.V500)
                || (SystemType.getType() == SystemType.VSX3000)
                || (SystemType.getType() == SystemType.VSX3000A))
        {
            initAllWidgetsTahoeReno();
        } else if (SystemType.isHuangHe()) {
            initAllWidgetsHuangHe();
        } else {

            // set title bar text
            WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");

            // set text
            String titleText = LanguageBuilder.translateTag("SERVER_STATUS");
            // Cast without checks, so every layout must define titleBar as a WidgetTitle whose
            // component is a PTitle.
            PTitle titleControl = (PTitle) titleBarWidget.getComponent();
            titleControl.setText(titleText);
            titleControl.repaint();

            // server status title
            WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");
            ((PButton) timeServerLabelWidget.getComponent())
                    .setTextJustification(LabelJustification.LEFT);
            ((PButton) timeServerLabelWidget.getComponent()).setDropShadow(false);

            // Labels get translated texts. The info request matches their variable names, not
            // these texts.
            timeServerLabelWidget.setLabel(LanguageBuilder.translateTag("TIME_SERVER"));

            WidgetActionButton timeServerIconWidget = (WidgetActionButton) findWidgetVariable("timeServerIcon");

            // setImage is called directly rather than through requestSetImage. The grey name then
            // becomes the current image that requestSetImage compares against later.
            timeServerIconWidget.setImage("StatusRectangle_Grey.png");
            // Hidden and disabled until a status message makes it visible. The time server code
            // never re-enables it.
            timeServerIconWidget.getComponent().setVisible(false);
            timeServerIconWidget.getComponent().setEnabled(false);

            WidgetActionButton gatekeeperLabelWidget = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
            ((PButton) gatekeeperLabelWidget.getComponent())
                    .setTextJustification(LabelJustification.LEFT);
            ((PButton) gatekeeperLabelWidget.getComponent()).setDropShadow(false);

            gatekeeperLabelWidget.setLabel(LanguageBuilder.translateTag("GATEKEEPERC"));

            WidgetActionButton gatekeeperIconWidget = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");

            gatekeeperIconWidget.setImage("StatusRectangle_Grey.png");
            gatekeeperIconWidget.getComponent().setVisible(false);
            gatekeeperIconWidget.getComponent().setEnabled(false);

            WidgetActionButton sipRegistrarLabelWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
            ((PButton) sipRegistrarLabelWidget.getComponent())
                    .setTextJustification(LabelJustification.LEFT);
            ((PButton) sipRegistrarLabelWidget.getComponent()).setDropShadow(false);

            sipRegistrarLabelWidget.setLabel(LanguageBuilder.translateTag("REGISTRAR_SERVER"));

            WidgetActionButton sipRegistrarIconWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");

            sipRegistrarIconWidget.setImage("StatusRectangle_Grey.png");
            sipRegistrarIconWidget.getComponent().setVisible(false);
            sipRegistrarIconWidget.getComponent().setEnabled(false);

            WidgetActionButton provisioningServerLabelWidget = (WidgetActionButton) findWidgetVariable("provisioningServerLabel");
            // The navigation chain below uses the provisioning and presence labels without a null
            // check, so this layout must define them.
            if (provisioningServerLabelWidget != null) {
                ((PButton) provisioningServerLabelWidget.getComponent())
                        .setTextJustification(LabelJustification.LEFT);
                ((PButton) provisioningServerLabelWidget.getComponent()).setDropShadow(false);

                provisioningServerLabelWidget.setLabel(LanguageBuilder.translateTag("VC2_PROVISIONING_SERVICEC"));

                WidgetActionButton provisioningServerIconWidget = (WidgetActionButton) findWidgetVariable("provisioningServerIcon");

                provisioningServerIconWidget
                        .setImage("StatusRectangle_Grey.png");
                provisioningServerIconWidget.getComponent().setVisible(false);
                provisioningServerIconWidget.getComponent().setEnabled(false);
            }

            // The presence icon is looked up and reset only when its label exists.
            WidgetActionButton xmppServerLabelWidget = (WidgetActionButton) findWidgetVariable("xmppServerLabel");
            if (xmppServerLabelWidget != null) {
                ((PButton) xmppServerLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
                ((PButton) xmppServerLabelWidget.getComponent()).setDropShadow(false);

                xmppServerLabelWidget.setLabel(LanguageBuilder.translateTag("PRESENCE_SERVICE"));

                WidgetActionButton xmppServerIconWidget = (WidgetActionButton) findWidgetVariable("xmppServerIcon");

                xmppServerIconWidget.setImage("StatusRectangle_Grey.png");
                xmppServerIconWidget.getComponent().setVisible(false);
                xmppServerIconWidget.getComponent().setEnabled(false);
            }

            WidgetActionButton globalDirLabelWidget = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");
            ((PButton) globalDirLabelWidget.getComponent())
                    .setTextJustification(LabelJustification.LEFT);
            ((PButton) globalDirLabelWidget.getComponent()).setDropShadow(false);

            globalDirLabelWidget.setLabel(LanguageBuilder.translateTag("GLOBAL_DIRS"));

            // All five directory icons start hidden, and setGDSIcons decides how many to show.
            WidgetActionButton gdsIconWidget1 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");

            gdsIconWidget1.setImage("StatusRectangle_Grey.png");
            gdsIconWidget1.getComponent().setVisible(false);
            gdsIconWidget1.getComponent().setEnabled(false);

            WidgetActionButton gdsIconWidget2 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");

            gdsIconWidget2.setImage("StatusRectangle_Grey.png");
            gdsIconWidget2.getComponent().setVisible(false);
            gdsIconWidget2.getComponent().setEnabled(false);

            WidgetActionButton gdsIconWidget3 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");

            gdsIconWidget3.setImage("StatusRectangle_Grey.png");
            gdsIconWidget3.getComponent().setVisible(false);
            gdsIconWidget3.getComponent().setEnabled(false);

            WidgetActionButton gdsIconWidget4 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");

            gdsIconWidget4.setImage("StatusRectangle_Grey.png");
            gdsIconWidget4.getComponent().setVisible(false);
            gdsIconWidget4.getComponent().setEnabled(false);

            WidgetActionButton gdsIconWidget5 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");

            gdsIconWidget5.setImage("StatusRectangle_Grey.png");
            gdsIconWidget5.getComponent().setVisible(false);
            gdsIconWidget5.getComponent().setEnabled(false);

            // up/down navigation between the labels
            ((PButton) timeServerLabelWidget.getComponent()).setPreferredNavigation(
                    KeyEvent.VK_DOWN, (PButton) globalDirLabelWidget.getComponent());
            ((PButton) globalDirLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                    (PButton) timeServerLabelWidget.getComponent());
            ((PButton) globalDirLabelWidget.getComponent()).setPreferredNavigation(
                    KeyEvent.VK_DOWN, (PButton) gatekeeperLabelWidget.getComponent());
            ((PButton) gatekeeperLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                    (PButton) globalDirLabelWidget.getComponent());
            ((PButton) gatekeeperLabelWidget.getComponent()).setPreferredNavigation(
                    KeyEvent.VK_DOWN, (PButton) sipRegistrarLabelWidget.getComponent());
            ((PButton) sipRegistrarLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                    (PButton) gatekeeperLabelWidget.getComponent());
            ((PButton) sipRegistrarLabelWidget.getComponent()).setPreferredNavigation(
                    KeyEvent.VK_DOWN, (PButton) provisioningServerLabelWidget.getComponent());
            ((PButton) provisioningServerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                    (PButton) sipRegistrarLabelWidget.getComponent());
            ((PButton) provisioningServerLabelWidget.getComponent()).setPreferredNavigation(
                    KeyEvent.VK_DOWN, (PButton) xmppServerLabelWidget.getComponent());
            ((PButton) xmppServerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                    (PButton) provisioningServerLabelWidget.getComponent());

            // With Next suppressed, Back moves into Next's position. The flag must be set before
            // init, because it is read only here.
            if (!m_bShowNext) {
                // The Next button is hidden, but its location is read and handed to Back, so Back
                // takes Next's position.
                WidgetActionButton widgetNext = (WidgetActionButton) findWidgetVariable("nextbutton");
                if (null != widgetNext) {
                    widgetNext.setVisible(false);
                    Point ptNextLocation = widgetNext.getLocation();

                    WidgetActionButton widgetBack = (WidgetActionButton) findWidgetVariable("backbutton");
                    if (null != widgetBack) {
                        widgetBack.setLocation(ptNextLocation);
                    }
                }
            }
        }

    }

    /**
     * Same as the default layout, except that an LDAP row replaces the provisioning and presence
     * rows. The navigation chain ends at the LDAP label.
     */
    private void initAllWidgetsHuangHe() {

        TaskPreformace taskTimer = null;

        // set title bar text
        WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");

        // set text
        String titleText = LanguageBuilder.translateTag("SERVER_STATUS");
        // The title text is set once at init. The status updates never change it.
        PTitle titleControl = (PTitle) titleBarWidget.getComponent();
        titleControl.setText(titleText);
        titleControl.repaint();

        // server status title
        WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");
        ((PButton) timeServerLabelWidget.getComponent())
                .setTextJustification(LabelJustification.LEFT);
        ((PButton) timeServerLabelWidget.getComponent()).setDropShadow(false);

        timeServerLabelWidget.setLabel(LanguageBuilder.translateTag("TIME_SERVER"));

        WidgetActionButton timeServerIconWidget = (WidgetActionButton) findWidgetVariable("timeServerIcon");

        timeServerIconWidget.setImage("StatusRectangle_Grey.png");
        timeServerIconWidget.getComponent().setVisible(false);
        timeServerIconWidget.getComponent().setEnabled(false);

        WidgetActionButton gatekeeperLabelWidget = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
        ((PButton) gatekeeperLabelWidget.getComponent())
                .setTextJustification(LabelJustification.LEFT);
        ((PButton) gatekeeperLabelWidget.getComponent()).setDropShadow(false);

        gatekeeperLabelWidget.setLabel(LanguageBuilder.translateTag("GATEKEEPERC"));

        WidgetActionButton gatekeeperIconWidget = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");

        gatekeeperIconWidget.setImage("StatusRectangle_Grey.png");
        gatekeeperIconWidget.getComponent().setVisible(false);
        gatekeeperIconWidget.getComponent().setEnabled(false);

        WidgetActionButton sipRegistrarLabelWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
        ((PButton) sipRegistrarLabelWidget.getComponent())
                .setTextJustification(LabelJustification.LEFT);
        ((PButton) sipRegistrarLabelWidget.getComponent()).setDropShadow(false);

        sipRegistrarLabelWidget.setLabel(LanguageBuilder.translateTag("REGISTRAR_SERVER"));

        WidgetActionButton sipRegistrarIconWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");

        sipRegistrarIconWidget.setImage("StatusRectangle_Grey.png");
        sipRegistrarIconWidget.getComponent().setVisible(false);
        sipRegistrarIconWidget.getComponent().setEnabled(false);

        // The navigation chain and setFocusToFirstDownArrowHuangHe use the LDAP label and icon
        // without a null check, so this layout must define them.
        WidgetActionButton ldapServerLabelWidget = (WidgetActionButton) findWidgetVariable("ldapServerLabel");
        if (ldapServerLabelWidget != null) {
            ((PButton) ldapServerLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
            ((PButton) ldapServerLabelWidget.getComponent()).setDropShadow(false);

            ldapServerLabelWidget.setLabel(LanguageBuilder.translateTag("LDAP_SERVER_C"));

            WidgetActionButton ldapServerIconWidget = (WidgetActionButton) findWidgetVariable("ldapServerIcon");

            ldapServerIconWidget.setImage("StatusRectangle_Grey.png");
            ldapServerIconWidget.getComponent().setVisible(false);
            ldapServerIconWidget.getComponent().setEnabled(false);
        }

        // The global directory row follows the time server in the navigation chain below, even
        // though it is set up after the SIP row here.
        WidgetActionButton globalDirLabelWidget = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");
        ((PButton) globalDirLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) globalDirLabelWidget.getComponent()).setDropShadow(false);

        globalDirLabelWidget.setLabel(LanguageBuilder.translateTag("GLOBAL_DIRS"));

        WidgetActionButton gdsIconWidget1 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");

        gdsIconWidget1.setImage("StatusRectangle_Grey.png");
        gdsIconWidget1.getComponent().setVisible(false);
        gdsIconWidget1.getComponent().setEnabled(false);

        WidgetActionButton gdsIconWidget2 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");

        gdsIconWidget2.setImage("StatusRectangle_Grey.png");
        gdsIconWidget2.getComponent().setVisible(false);
        gdsIconWidget2.getComponent().setEnabled(false);

        WidgetActionButton gdsIconWidget3 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");

        gdsIconWidget3.setImage("StatusRectangle_Grey.png");
        gdsIconWidget3.getComponent().setVisible(false);
        gdsIconWidget3.getComponent().setEnabled(false);

        WidgetActionButton gdsIconWidget4 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");

        gdsIconWidget4.setImage("StatusRectangle_Grey.png");
        gdsIconWidget4.getComponent().setVisible(false);
        gdsIconWidget4.getComponent().setEnabled(false);

        WidgetActionButton gdsIconWidget5 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");

        gdsIconWidget5.setImage("StatusRectangle_Grey.png");
        gdsIconWidget5.getComponent().setVisible(false);
        gdsIconWidget5.getComponent().setEnabled(false);

        // up/down navigation between the labels
        ((PButton) timeServerLabelWidget.getComponent()).setPreferredNavigation(
                KeyEvent.VK_DOWN, (PButton) globalDirLabelWidget.getComponent());
        ((PButton) globalDirLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) timeServerLabelWidget.getComponent());
        ((PButton) globalDirLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN,
                (PButton) gatekeeperLabelWidget.getComponent());
        ((PButton) gatekeeperLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) globalDirLabelWidget.getComponent());
        ((PButton) gatekeeperLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN,
                (PButton) sipRegistrarLabelWidget.getComponent());
        ((PButton) sipRegistrarLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) gatekeeperLabelWidget.getComponent());
        ((PButton) sipRegistrarLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN,
                (PButton) ldapServerLabelWidget.getComponent());
        ((PButton) ldapServerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) sipRegistrarLabelWidget.getComponent());

        // Same Next and Back swap as in the default layout. It is also read only at init.
        if (!m_bShowNext) {
            WidgetActionButton widgetNext = (WidgetActionButton) findWidgetVariable("nextbutton");
            if (null != widgetNext) {
                widgetNext.setVisible(false);
                Point ptNextLocation = widgetNext.getLocation();

                WidgetActionButton widgetBack = (WidgetActionButton) findWidgetVariable("backbutton");
                if (null != widgetBack) {
                    widgetBack.setLocation(ptNextLocation);
                }
            }
        }

    }

    /**
     * Differs from the default layout only in the provisioning label tag, PROVISION_SERVERC.
     */
    private void initAllWidgetsTahoeReno() {

        // set title bar text
        WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");

        // set text
        String titleText = LanguageBuilder.translateTag("SERVER_STATUS");
        PTitle titleControl = (PTitle) titleBarWidget.getComponent();
        titleControl.setText(titleText);
        titleControl.repaint();

        // server status title
        WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");
        ((PButton) timeServerLabelWidget.getComponent())
                .setTextJustification(LabelJustification.LEFT);
        ((PButton) timeServerLabelWidget.getComponent()).setDropShadow(false);

        timeServerLabelWidget.setLabel(LanguageBuilder.translateTag("TIME_SERVER"));

        WidgetActionButton timeServerIconWidget = (WidgetActionButton) findWidgetVariable("timeServerIcon");

        timeServerIconWidget.setImage("StatusRectangle_Grey.png");
        timeServerIconWidget.getComponent().setVisible(false);
        timeServerIconWidget.getComponent().setEnabled(false);

        WidgetActionButton gatekeeperLabelWidget = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
        ((PButton) gatekeeperLabelWidget.getComponent())
                .setTextJustification(LabelJustification.LEFT);
        ((PButton) gatekeeperLabelWidget.getComponent()).setDropShadow(false);

        gatekeeperLabelWidget.setLabel(LanguageBuilder.translateTag("GATEKEEPERC"));

        WidgetActionButton gatekeeperIconWidget = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");

        gatekeeperIconWidget.setImage("StatusRectangle_Grey.png");
        gatekeeperIconWidget.getComponent().setVisible(false);
        gatekeeperIconWidget.getComponent().setEnabled(false);

        WidgetActionButton sipRegistrarLabelWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
        ((PButton) sipRegistrarLabelWidget.getComponent())
                .setTextJustification(LabelJustification.LEFT);
        ((PButton) sipRegistrarLabelWidget.getComponent()).setDropShadow(false);

        sipRegistrarLabelWidget.setLabel(LanguageBuilder.translateTag("REGISTRAR_SERVER"));

        WidgetActionButton sipRegistrarIconWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");

        sipRegistrarIconWidget.setImage("StatusRectangle_Grey.png");
        sipRegistrarIconWidget.getComponent().setVisible(false);
        sipRegistrarIconWidget.getComponent().setEnabled(false);

        // As in the default layout, the navigation chain below uses these labels unguarded, so
        // this layout must define them.
        WidgetActionButton provisioningServerLabelWidget = (WidgetActionButton) findWidgetVariable("provisioningServerLabel");
        if (provisioningServerLabelWidget != null) {
            ((PButton) provisioningServerLabelWidget.getComponent())
                    .setTextJustification(LabelJustification.LEFT);
            ((PButton) provisioningServerLabelWidget.getComponent()).setDropShadow(false);

            provisioningServerLabelWidget.setLabel(LanguageBuilder.translateTag("PROVISION_SERVERC"));

            WidgetActionButton provisioningServerIconWidget = (WidgetActionButton) findWidgetVariable("provisioningServerIcon");

            provisioningServerIconWidget
                    .setImage("StatusRectangle_Grey.png");
            provisioningServerIconWidget.getComponent().setVisible(false);
            provisioningServerIconWidget.getComponent().setEnabled(false);
        }

        // The presence icon is initialised only when its label exists, the same as in the default
        // layout.
        WidgetActionButton xmppServerLabelWidget = (WidgetActionButton) findWidgetVariable("xmppServerLabel");
        if (xmppServerLabelWidget != null) {
            ((PButton) xmppServerLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
            ((PButton) xmppServerLabelWidget.getComponent()).setDropShadow(false);

            xmppServerLabelWidget.setLabel(LanguageBuilder.translateTag("PRESENCE_SERVICE"));

            WidgetActionButton xmppServerIconWidget = (WidgetActionButton) findWidgetVariable("xmppServerIcon");

            xmppServerIconWidget.setImage("StatusRectangle_Grey.png");
            xmppServerIconWidget.getComponent().setVisible(false);
            xmppServerIconWidget.getComponent().setEnabled(false);
        }

        WidgetActionButton globalDirLabelWidget = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");
        ((PButton) globalDirLabelWidget.getComponent()).setTextJustification(LabelJustification.LEFT);
        ((PButton) globalDirLabelWidget.getComponent()).setDropShadow(false);

        globalDirLabelWidget.setLabel(LanguageBuilder.translateTag("GLOBAL_DIRS"));

        WidgetActionButton gdsIconWidget1 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");

        gdsIconWidget1.setImage("StatusRectangle_Grey.png");
        gdsIconWidget1.getComponent().setVisible(false);
        gdsIconWidget1.getComponent().setEnabled(false);

        WidgetActionButton gdsIconWidget2 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");

        gdsIconWidget2.setImage("StatusRectangle_Grey.png");
        gdsIconWidget2.getComponent().setVisible(false);
        gdsIconWidget2.getComponent().setEnabled(false);

        WidgetActionButton gdsIconWidget3 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");

        gdsIconWidget3.setImage("StatusRectangle_Grey.png");
        gdsIconWidget3.getComponent().setVisible(false);
        gdsIconWidget3.getComponent().setEnabled(false);

        WidgetActionButton gdsIconWidget4 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");

        gdsIconWidget4.setImage("StatusRectangle_Grey.png");
        gdsIconWidget4.getComponent().setVisible(false);
        gdsIconWidget4.getComponent().setEnabled(false);

        WidgetActionButton gdsIconWidget5 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");

        gdsIconWidget5.setImage("StatusRectangle_Grey.png");
        gdsIconWidget5.getComponent().setVisible(false);
        gdsIconWidget5.getComponent().setEnabled(false);

        ((PButton) timeServerLabelWidget.getComponent()).setPreferredNavigation(
                KeyEvent.VK_DOWN, (PButton) globalDirLabelWidget.getComponent());
        ((PButton) globalDirLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) timeServerLabelWidget.getComponent());
        ((PButton) globalDirLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN,
                (PButton) gatekeeperLabelWidget.getComponent());
        ((PButton) gatekeeperLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) globalDirLabelWidget.getComponent());
        ((PButton) gatekeeperLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN,
                (PButton) sipRegistrarLabelWidget.getComponent());
        ((PButton) sipRegistrarLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) gatekeeperLabelWidget.getComponent());
        ((PButton) sipRegistrarLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN,
                (PButton) provisioningServerLabelWidget.getComponent());
        ((PButton) provisioningServerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) sipRegistrarLabelWidget.getComponent());
        ((PButton) provisioningServerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN,
                (PButton) xmppServerLabelWidget.getComponent());
        ((PButton) xmppServerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP,
                (PButton) provisioningServerLabelWidget.getComponent());

        // Same Next and Back swap as in the other two layouts.
        if (!m_bShowNext) {
            WidgetActionButton widgetNext = (WidgetActionButton) findWidgetVariable("nextbutton");
            if (null != widgetNext) {
                widgetNext.setVisible(false);
                Point ptNextLocation = widgetNext.getLocation();

                WidgetActionButton widgetBack = (WidgetActionButton) findWidgetVariable("backbutton");
                if (null != widgetBack) {
                    widgetBack.setLocation(ptNextLocation);
                }
            }
        }

    }

    // override the set selected index function
    public boolean setSelected(int nSelectedIndex) {
        // The focus target is recomputed from the current icon images on every selection, so it
        // follows the latest status update. The layout check uses the same system types as
        // initAllWidgets, so the focus helper matches the widgets that were set up.
        if ( (SystemType.getType() == SystemType.V500)
                               || (SystemType.getType() == SystemType.VSX3000)
                               || (SystemType.getType() == SystemType.VSX3000A))
        {
                // The helper must match the layout. The HuangHe helper reads the LDAP icon, the
                // other two read the provisioning and presence icons, and each dereferences its
                // icons without null checks.
                setFocusToFirstDownArrowTahoeReno();
        } else if (SystemType.isHuangHe()) {
            setFocusToFirstDownArrowHuangHe();
        } else {
                setFocusToFirstDownArrow();
            }

        // The chosen label gets focus only if it is valid and focus-traversable. Otherwise the
        // default selection of ContentPanel applies. Each helper sets m_defaultFocusComp on every
        // path before this point.
        Component comp = m_defaultFocusComp;
        // Example: if the gatekeeper icon is yellow and no earlier row is down, the gatekeeper
        // label receives focus and true is returned without the base selection running.
        if (comp.isValid() && comp.isFocusTraversable()) {
            comp.requestFocus();
            return true;
        } // else use default behavior
        else {
            // nSelectedIndex is used only on this path.
            return super.setSelected(nSelectedIndex);
        }
    }

    /**
     * Picks the label of the first server whose icon shows a problem as the default focus.
     */
    private void setFocusToFirstDownArrow() {
        // All icon images are read first and then tested in row order: time server, any directory
        // icon, gatekeeper, SIP registrar, provisioning, presence.
        WidgetActionButton timeServerIconWidget = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        String timeServerImage = timeServerIconWidget.getImageStr();

        WidgetActionButton globalDirIconWidget1 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");
        String gdsImage1 = globalDirIconWidget1.getImageStr();

        WidgetActionButton globalDirIconWidget2 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");
        String gdsImage2 = globalDirIconWidget2.getImageStr();

        WidgetActionButton globalDirIconWidget3 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");
        String gdsImage3 = globalDirIconWidget3.getImageStr();

        WidgetActionButton globalDirIconWidget4 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");
        String gdsImage4 = globalDirIconWidget4.getImageStr();

        WidgetActionButton globalDirIconWidget5 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");
        String gdsImage5 = globalDirIconWidget5.getImageStr();

        WidgetActionButton gatekeeperIconWidget = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        String gatekeeperImage = gatekeeperIconWidget.getImageStr();

        WidgetActionButton sipRegistrarIconWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        String sipRegistrarImage = sipRegistrarIconWidget.getImageStr();

        WidgetActionButton provisioningServerIconWidget = (WidgetActionButton) findWidgetVariable("provisioningServerIcon");
        String provisioningServerImage = provisioningServerIconWidget.getImageStr();

        WidgetActionButton xmppServerIconWidget = (WidgetActionButton) findWidgetVariable("xmppServerIcon");
        String xmppServerImage = xmppServerIconWidget.getImageStr();

        // Example: directory icon 2 down and SIP down gives focus to the global directory label,
        // because directories are tested first.
        if ((timeServerImage != null)
            && (timeServerImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");

            m_defaultFocusComp = timeServerLabelWidget.getComponent();
        }
        else if (((gdsImage1 != null) && (gdsImage1.equals("StatusArrow_Down.png")))
                    || ((gdsImage2 != null) && (gdsImage2
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage3 != null) && (gdsImage3
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage4 != null) && (gdsImage4
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage5 != null) && (gdsImage5
                            .equals("StatusArrow_Down.png")))) {
            WidgetActionButton globalDirLabelWidget = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");

            m_defaultFocusComp = globalDirLabelWidget.getComponent();
        }
        else if ((gatekeeperImage != null)
                    && ((gatekeeperImage.equals("StatusArrow_Yellow.png")) || (gatekeeperImage
                            .equals("StatusArrow_Down.png")))) {
            WidgetActionButton gatekeeperLabelWidget = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
            m_defaultFocusComp = gatekeeperLabelWidget.getComponent();
        }
        else if ((sipRegistrarImage != null)
                  && (sipRegistrarImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton sipRegistrarLabelWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
            m_defaultFocusComp = sipRegistrarLabelWidget.getComponent();
        }

        else if ((provisioningServerImage != null)
                 && (provisioningServerImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton provisioningServerLabelWidget = (WidgetActionButton) findWidgetVariable("provisioningServerLabel");
            m_defaultFocusComp = provisioningServerLabelWidget.getComponent();
        }
        else if ((xmppServerImage != null)
                 && (xmppServerImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton xmppServerLabelWidget = (WidgetActionButton) findWidgetVariable("xmppServerLabel");
            m_defaultFocusComp = xmppServerLabelWidget.getComponent();
        }
        else {
            // With no problem found, the time server label, first in the navigation chain, gets
            // focus.
            WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");
            m_defaultFocusComp = timeServerLabelWidget.getComponent();
        }
    }

    /**
     * Picks the label of the first server whose icon shows a problem as the default focus.
     */
    private void setFocusToFirstDownArrowHuangHe() {

        // Same priority as the default helper, except that the LDAP row takes the place of
        // provisioning and presence.
        WidgetActionButton timeServerIconWidget = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        String timeServerImage = timeServerIconWidget.getImageStr();

        WidgetActionButton globalDirIconWidget1 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");
        String gdsImage1 = globalDirIconWidget1.getImageStr();

        WidgetActionButton globalDirIconWidget2 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");
        String gdsImage2 = globalDirIconWidget2.getImageStr();

        WidgetActionButton globalDirIconWidget3 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");
        String gdsImage3 = globalDirIconWidget3.getImageStr();

        WidgetActionButton globalDirIconWidget4 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");
        String gdsImage4 = globalDirIconWidget4.getImageStr();

        WidgetActionButton globalDirIconWidget5 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");
        String gdsImage5 = globalDirIconWidget5.getImageStr();

        WidgetActionButton gatekeeperIconWidget = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        String gatekeeperImage = gatekeeperIconWidget.getImageStr();

        WidgetActionButton sipRegistrarIconWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        String sipRegistrarImage = sipRegistrarIconWidget.getImageStr();

        // Read without a null check, so this helper needs the LDAP icon that initAllWidgetsHuangHe
        // expects.
        WidgetActionButton ldapServerIconWidget = (WidgetActionButton) findWidgetVariable("ldapServerIcon");
        String ldapServerImage = ldapServerIconWidget.getImageStr();

        if ((timeServerImage != null)
            && (timeServerImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");

            m_defaultFocusComp = timeServerLabelWidget.getComponent();
        }
        else if (((gdsImage1 != null) && (gdsImage1.equals("StatusArrow_Down.png")))
                    || ((gdsImage2 != null) && (gdsImage2
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage3 != null) && (gdsImage3
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage4 != null) && (gdsImage4
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage5 != null) && (gdsImage5
                            .equals("StatusArrow_Down.png")))) {
            WidgetActionButton globalDirLabelWidget = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");

            m_defaultFocusComp = globalDirLabelWidget.getComponent();
        }
        else if ((gatekeeperImage != null)
                    && ((gatekeeperImage.equals("StatusArrow_Yellow.png")) || (gatekeeperImage
                            .equals("StatusArrow_Down.png")))) {
            WidgetActionButton gatekeeperLabelWidget = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
            m_defaultFocusComp = gatekeeperLabelWidget.getComponent();
        }
        else if ((sipRegistrarImage != null)
                  && (sipRegistrarImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton sipRegistrarLabelWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
            m_defaultFocusComp = sipRegistrarLabelWidget.getComponent();
        }

        else if ((ldapServerImage != null)
                 && (ldapServerImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton ldapServerLabelWidget = (WidgetActionButton) findWidgetVariable("ldapServerLabel");
            m_defaultFocusComp = ldapServerLabelWidget.getComponent();
        }
        else {
            // With no problem found, the time server label gets focus.
            WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");
            m_defaultFocusComp = timeServerLabelWidget.getComponent();
        }
    }

    /**
     * Picks the label of the first server whose icon shows a problem as the default focus.
     */
    private void setFocusToFirstDownArrowTahoeReno() {

        // Same priority as the default helper. The presence icon is read early here but still
        // tested last.
        WidgetActionButton timeServerIconWidget = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        String timeServerImage = timeServerIconWidget.getImageStr();

        WidgetActionButton xmppServerIconWidget = (WidgetActionButton) findWidgetVariable("xmppServerIcon");
        String xmppServerImage = xmppServerIconWidget.getImageStr();

        WidgetActionButton globalDirIconWidget1 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");
        String gdsImage1 = globalDirIconWidget1.getImageStr();

        WidgetActionButton globalDirIconWidget2 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");
        String gdsImage2 = globalDirIconWidget2.getImageStr();

        WidgetActionButton globalDirIconWidget3 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");
        String gdsImage3 = globalDirIconWidget3.getImageStr();

        WidgetActionButton globalDirIconWidget4 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");
        String gdsImage4 = globalDirIconWidget4.getImageStr();

        WidgetActionButton globalDirIconWidget5 = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");
        String gdsImage5 = globalDirIconWidget5.getImageStr();

        WidgetActionButton gatekeeperIconWidget = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        String gatekeeperImage = gatekeeperIconWidget.getImageStr();

        WidgetActionButton sipRegistrarIconWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        String sipRegistrarImage = sipRegistrarIconWidget.getImageStr();

        WidgetActionButton provisioningServerIconWidget = (WidgetActionButton) findWidgetVariable("provisioningServerIcon");
        String provisioningServerImage = provisioningServerIconWidget.getImageStr();

        if ((timeServerImage != null)
            && (timeServerImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");

            m_defaultFocusComp = timeServerLabelWidget.getComponent();
        }
        else if (((gdsImage1 != null) && (gdsImage1.equals("StatusArrow_Down.png")))
                    || ((gdsImage2 != null) && (gdsImage2
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage3 != null) && (gdsImage3
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage4 != null) && (gdsImage4
                            .equals("StatusArrow_Down.png")))
                    || ((gdsImage5 != null) && (gdsImage5
                            .equals("StatusArrow_Down.png")))) {
            WidgetActionButton globalDirLabelWidget = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");

            m_defaultFocusComp = globalDirLabelWidget.getComponent();
        }
        else if ((gatekeeperImage != null)
                    && ((gatekeeperImage.equals("StatusArrow_Yellow.png")) || (gatekeeperImage
                            .equals("StatusArrow_Down.png")))) {
            WidgetActionButton gatekeeperLabelWidget = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
            m_defaultFocusComp = gatekeeperLabelWidget.getComponent();
        }
        else if ((sipRegistrarImage != null)
                  && (sipRegistrarImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton sipRegistrarLabelWidget = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
            m_defaultFocusComp = sipRegistrarLabelWidget.getComponent();
        }
        else if ((provisioningServerImage != null)
                 && (provisioningServerImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton provisioningServerLabelWidget = (WidgetActionButton) findWidgetVariable("provisioningServerLabel");
            m_defaultFocusComp = provisioningServerLabelWidget.getComponent();
        }
        else if ((xmppServerImage != null)
                 && (xmppServerImage.equals("StatusArrow_Down.png"))) {
            WidgetActionButton xmppServerLabelWidget = (WidgetActionButton) findWidgetVariable("xmppServerLabel");
            m_defaultFocusComp = xmppServerLabelWidget.getComponent();
        }
        else {
            // With no problem found, the time server label gets focus.
            WidgetActionButton timeServerLabelWidget = (WidgetActionButton) findWidgetVariable("timeServerLabel");
            m_defaultFocusComp = timeServerLabelWidget.getComponent();
        }
    }

    /**
     * Unsubscribes from the updater before the widgets are removed, so later status messages no
     * longer drive this screen's widgets.
     */
    public void removeAll() {
        m_sysStatsUpdater.unsubscribe(this);
        super.removeAll();
    }

    /**
     * Shows the given status lines in a popup with an OK button.
     * 
     * @param displayInfo - the lines to show
     */
    private void showPopupMessage(PVector displayInfo) {

        if ((displayInfo != null) && (displayInfo.size() > 0)) {
            // A single line goes out as a posted popup message. Several lines are laid out here in
            // a grid panel.
            if (displayInfo.size() == 1) {
                String text = (String) displayInfo.elementAt(0);

                // A command word and the text form the posted message's parameters.
                String[] popupMessage = {"showpopup", text };
                PopupScreenData data = new PopupScreenData();

                data.setTimeout(PopupFrame.getInstance().getHelpTimeout());
                data.setButtonText(new String[]{LanguageBuilder.translateTag("OK_PROMPT")});

                // The button text and timeout travel in the PopupScreenData payload set below, not
                // in the parameters.
                Message msg = MessageFactory.getInstance().getMessage(
                        8,
                        39, popupMessage);
                msg.setPayload(data);
                MessageRegistrar.getInstance().post(msg);
            }
            else {
                // need to show multi line -- displayInfo msg
                PPanel panel = new PPanel();
                // One step above the baseline size, the same font size every popup panel in this
                // class uses.
                panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
                // One grid row per line. For example, three lines give a three-row, one-column
                // grid.
                panel.setLayout(new GridLayout(displayInfo.size(), 1));
                for (int index = 0; index < displayInfo.size(); index++) {
                    String line = (String) displayInfo.get(index);
                    // Lines are trimmed before display.
                    PLabel tempLabel = new PLabel(line.trim());
                    tempLabel.setForeground(GUIColor
                            .asConstant("NoVideoBleed"));
                    panel.add(tempLabel);
                }
                String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
                PopupFrame.getInstance().showMessageBox(panel, buttonText,
                        null, PopupFrame.getInstance().getHelpTimeout());
            }
        }
        else {
            // display default message
            PPanel panel = new PPanel();
            // A null or empty list shows a lone "---", the same placeholder the status fields
            // start with.
            panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
            panel.setLayout(new GridLayout(1, 1));
            panel.add(new PLabel("---"));

            String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
            PopupFrame.getInstance().showMessageBox(panel, buttonText, null,
                    PopupFrame.getInstance().getHelpTimeout());

        }

    }

    /**
     * Entry 0, the address, sits alone at the top, with the other entries in a grid below it. Zero
     * or one entry goes to showPopupMessage. Two or more entries always leave at least one row for
     * the grid.
     */
    private void showGatekeeperPopupMessage(PVector tempDisplayInfo) {

        if ((tempDisplayInfo != null) && (tempDisplayInfo.size() > 0)) {
            if (tempDisplayInfo.size() == 1) {
                showPopupMessage(tempDisplayInfo);
            }
            else {
                // BorderLayout keeps the address on top and gives the grid of status lines the
                // remaining space.
                PPanel mainPanel = new PPanel();
                mainPanel.setLayout(new BorderLayout());
                mainPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

                //server address
                String address = (String) tempDisplayInfo.get(0);
                // The address is trimmed and coloured like the lines below it.
                PLabel addressLabel = new PLabel(address.trim());
                addressLabel.setForeground(GUIColor
                        .asConstant("NoVideoBleed"));
                new PLabel("   ");
                mainPanel.add(addressLabel, BorderLayout.NORTH);

                //server status msgs
                PPanel southPanel = new PPanel();
                southPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

                String statusMsgLine = null;
                // For example, 3 entries give an address row plus a 2-row grid.
                int totalRemainingLines = tempDisplayInfo.size() - 1;

                southPanel.setLayout(new GridLayout(totalRemainingLines, 1));

                for (int index = 0; index < totalRemainingLines; index++) {
                    // The index is offset by one to skip the address entry.
                    statusMsgLine = (String) tempDisplayInfo.get(index + 1);
                    PLabel tempLabel = new PLabel(statusMsgLine.trim());
                    tempLabel.setForeground(GUIColor
                            .asConstant("NoVideoBleed"));

                    southPanel.add(tempLabel);
                }

                mainPanel.add(southPanel, BorderLayout.CENTER);

                String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
                // Uses the plain help timeout, a third of what the directory popup gets.
                PopupFrame.getInstance().showMessageBox(mainPanel, buttonText,
                        null, PopupFrame.getInstance().getHelpTimeout());
            }
        }
        else {
            showPopupMessage(tempDisplayInfo);
        }
    }

    /**
     * Needs at least ten entries in status/address order. Fewer entries show only GDS_DOWN_MSG_1.
     */
    private void showGDSPopupMessage(PVector tempDisplayInfo) {

        if ((tempDisplayInfo != null) && (tempDisplayInfo.size() >= 10)) {
            String gdsStatus1 = (String) tempDisplayInfo.elementAt(0);
            String gdsAddress1 = (String) tempDisplayInfo.elementAt(1);
            String gdsStatus2 = (String) tempDisplayInfo.elementAt(2);
            String gdsAddress2 = (String) tempDisplayInfo.elementAt(3);
            String gdsStatus3 = (String) tempDisplayInfo.elementAt(4);
            String gdsAddress3 = (String) tempDisplayInfo.elementAt(5);
            String gdsStatus4 = (String) tempDisplayInfo.elementAt(6);
            String gdsAddress4 = (String) tempDisplayInfo.elementAt(7);
            String gdsStatus5 = (String) tempDisplayInfo.elementAt(8);
            String gdsAddress5 = (String) tempDisplayInfo.elementAt(9);

            // Each status becomes a popup icon name. A null or empty status gives null and drops
            // that row.
            String gdsIcon1 = getGDSIcon(gdsStatus1);
            String gdsIcon2 = getGDSIcon(gdsStatus2);
            String gdsIcon3 = getGDSIcon(gdsStatus3);
            String gdsIcon4 = getGDSIcon(gdsStatus4);
            String gdsIcon5 = getGDSIcon(gdsStatus5);

            PPanel mainPanel = new PPanel();
            // Rows with an empty address or status are not added, so some of the six grid rows may
            // stay empty.
            mainPanel.setLayout(new GridLayout(6, 1));

            addGDSPopupRow(mainPanel, gdsAddress1, gdsIcon1);
            addGDSPopupRow(mainPanel, gdsAddress2, gdsIcon2);
            addGDSPopupRow(mainPanel, gdsAddress3, gdsIcon3);
            addGDSPopupRow(mainPanel, gdsAddress4, gdsIcon4);
            addGDSPopupRow(mainPanel, gdsAddress5, gdsIcon5);

            String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
            // This popup stays up three times as long as the help timeout used by the other
            // popups.
            PopupFrame.getInstance().showMessageBox(mainPanel, buttonText,
                    null, PopupFrame.getInstance().getHelpTimeout() * 3);
        }
        else {
            // update passes exactly ten entries, so this branch serves a short list from any other
            // caller.
            PVector errorInfo = new PVector();
            errorInfo.add(LanguageBuilder.translateTag("GDS_DOWN_MSG_1"));
            showPopupMessage(errorInfo);
        }
    }

    /**
     * Adds one popup row to the panel, skipping servers with an empty address or status.
     */
    private void addGDSPopupRow(PPanel mainPanel, String tempGDSAddress, String tempGDSIconImage) {
        // A null panel means the row was skipped, and the panel is left unchanged.
        PPanel gdsRow = getGDSBasePopupPanel(tempGDSAddress, tempGDSIconImage);
        if (gdsRow != null) {
            mainPanel.add(gdsRow);
        }
    }

    /**
     * Builds one popup row with the status icon and the server address, or returns null
     * if either is empty.
     */
    private PPanel getGDSBasePopupPanel(String tempGDSAddress, String tempGDSIconImage) {
        PPanel gdsBasePanel = null;
        // Both strings must be non-null and non-empty. For example, a server with address ""
        // produces no row whatever its status is.
        if ((tempGDSAddress != null) && (tempGDSAddress.length() > 0) && (tempGDSIconImage != null)
            && (tempGDSIconImage.length() > 0)) {
            gdsBasePanel = new PPanel();
            gdsBasePanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
            gdsBasePanel.setLayout(new BorderLayout());

            //add the icon and spacer pane
            PPanel gdsImagePanel = new PPanel();
            gdsImagePanel.setLayout(new BorderLayout());

            // The icon string is used directly as the image name, so it must be one of the file
            // names that getGDSIcon returns.
            PImage gdsPopupImage = new PImage(tempGDSIconImage);
            gdsPopupImage.setHasAlpha(true);
            gdsPopupImage.setVisible(true);

            gdsImagePanel.add(gdsPopupImage, BorderLayout.WEST);

            // The spacer sits to the right of the icon in the inner panel, separating the icon
            // from the address.
            PLabel gdsImageSpacerLabel = new PLabel(STR_TAB);
            gdsImagePanel.add(gdsImageSpacerLabel, BorderLayout.CENTER);

            gdsBasePanel.add(gdsImagePanel, BorderLayout.WEST);

            //add the address
            PLabel gdsTextLabel = new PLabel(tempGDSAddress);
            gdsTextLabel
                    .setForeground(GUIColor.asConstant("NoVideoBleed"));

            // The address is shown untrimmed, unlike the lines in the other popups.
            gdsBasePanel.add(gdsTextLabel, BorderLayout.CENTER);
        }

        return gdsBasePanel;
    }

    /**
     * Read only by the initAllWidgets methods, so it has no effect after init.
     */
    public void setShowNextButtonFlag(boolean bShow) {
        m_bShowNext = bShow;
    }

    /**
     * Request set image for the action button icon widget if the current image is null or different from the new
     * image.
     * 
     * @param tempIconWidget -
     * @param tempImageName -
     */
    private void requestSetImage(WidgetActionButton tempIconWidget, String tempImageName){

        //all widgets should be actionbuttons
        if ((tempIconWidget == null) || (tempImageName == null)
                || (tempImageName.length() == 0)) {
            // A null widget is tolerated here, so callers may pass a lookup result from a layout
            // that lacks that icon.
            return;
        }

        // Compared with the name last set, whether it was set by init or by this method.
        String currentImage = tempIconWidget.getImageStr();

        //if the current image rep is null or different than the new requested image
        //request the new image
        if ((currentImage == null) || !currentImage.equals(tempImageName)) {
            // The same name means no setImage call. Example: two status messages that both give
            // "StatusArrow_Up.png" call setImage only once.
            tempIconWidget.setImage(tempImageName);
        }

    }

}
