/*
 * Defines the screen variable keys as public String constants and gathers many of them in the
 * VAR_NAMES array, which is built from the same constants. The class has no methods and no mutable
 * fields of its own. A value's only job is to be compared with, or looked up as, a string
 * elsewhere, so the value matters and the constant name does not. Most values are the constant
 * name lowercased with underscores dropped, but whole groups use camelCase, different spellings or
 * extra words. Trace a var by searching for its value, not by rebuilding it from the name. Array
 * position follows its own grouping rather than the order of declaration.
 */
package rallavex.constants;

/**
 * Holds the string names of screen variables as static final String constants. Each one has a
 * literal initializer, so it is a compile-time constant that Java copies into every class that
 * reads it. After changing a value here, recompile those classes too, or they keep the old string.
 */
public final class ScreenVarNames
{

    /**
     * The value keeps the underscore from the constant name, unlike most values here, which drop
     * it, so a lookup of "welcomeipdescr" would not find this var. This constant and IPADDRESS are
     * the first two VAR_NAMES entries, in this order.
     */
    public static final String WELCOME_IPDESCR = "welcome_ipdescr";
    /**
     * "ipaddress" is the tail of LBL_IPADDRESS's "lbl_ipaddress". An equals test separates the
     * two, but an endsWith or contains test on "ipaddress" matches both.
     */
    public static final String IPADDRESS = "ipaddress";


    //property page vars
    public static final String LANPROPERTY_EXT = "lanpropertyex";
    /**
     * Like LANPROPERTY_EXT, the value ends in "ex" rather than "ext". A search for "propertyext"
     * finds neither value, while a search for "lanpropertyex" finds both, because this value is
     * that string with an "ipv6" prefix.
     */
    public static final String IPV6_LANPROPERTY_EXT = "ipv6lanpropertyex";
    /**
     * The speed and duplex vars sit together in VAR_NAMES, after the two lanproperty vars and
     * before LBL_IPADDRESS, the same order they have here.
     */
    public static final String LANPORTSPEEDNEGOTIATED = "lanportspeednegotiated";
    public static final String LANDUPLEXMODENEGOTIATED = "landuplexmodenegotiated";
    /**
     * The value keeps its "lbl_" prefix with the underscore. LBL_WEBSTREAMING uses the same form,
     * so "lbl_" is a shared value prefix across unrelated pages.
     */
    public static final String LBL_IPADDRESS = "lbl_ipaddress";

    //call preference pages vars;
    public static final String BRI_FIRSTPAGE_NUM = "bri_firstpage_num";
    /**
     * This value keeps underscores and uses the digit form "3rd", while BRI_FIRSTPAGE_NUM spells
     * out "first". Neither page-number name can be derived from the other.
     */
    public static final String CALLPREF_3RDPAGE_NUM = "callpref_3rdpage_num";
    /**
     * "choice_autoanswer_mp" shares no stem with AUTO_ANSWER_LABEL_VAR, whose value is
     * "doNotDisturbLabel". A search for "autoanswer" therefore finds this var and misses that one.
     */
    public static final String CHOICE_AUTOANSWER_MP = "choice_autoanswer_mp";
    /**
     * Another value with underscores kept. All four call-preference vars above are listed in
     * VAR_NAMES next to the PRI line termination pair.
     */
    public static final String OPTION_MAC_MULTIPOINT = "option_mac_multipoint";
    /**
     * The second slot's value repeats the first slot's value with a trailing "1", and the first
     * slot has no suffix. For example, slot 1 is "prilinetermination" and slot 2 is
     * "prilinetermination1". The ISDN numbers and the serial port vars follow the same rule.
     */
    public static final String SLOT1_PRILINETERMINATION = "prilinetermination";
    /**
     * The slot suffix follows a zero-based pattern. Slot 1 appends nothing and slot 2 appends "1",
     * so code that builds the key as the base plus a slot index works only with an index of 0 for
     * slot 1. No SLOT3 constant exists here.
     */
    public static final String SLOT2_PRILINETERMINATION = "prilinetermination1";
    /**
     * The value drops "recent", so search for "callhistory" when tracing this var.
     */
    public static final String RECENT_CALL_HISTORY = "callhistory";


    //system info
    public static final String VCONCERT_IN_SYSINFO = "vconcertonsysinfo";
    /**
     * HWVERSION and VCONCERT_IN_SYSINFO, above, form the system-info pair in VAR_NAMES. The
     * vconcert value reads "vconcertonsysinfo", with "on" where the constant name has "IN".
     */
    public static final String HWVERSION = "hwversion";

    public static final String ALLOW_IP_CALLS = "allowipcalls";
    /**
     * Both network-setting vars are plain lowercase concatenations of their names without
     * underscores, and both are listed in VAR_NAMES.
     */
    public static final String DHCP_SETTING = "dhcpsetting";

    /**
     * "isdnfield", ISDNONLY's "isdnonly" and ISDNGATEWAYENABLED's "isdngatewayenabled" share only
     * the "isdn" stem. The first two are in VAR_NAMES and the gateway var is not.
     */
    public static final String ISDN_FIELD = "isdnfield";
    /**
     * The same slot rule applies here: "isdndirnum" for slot 1 and "isdndirnum1" for slot 2.
     */
    public static final String SLOT1_ISDN_NUMBER = "isdndirnum";
    /**
     * Following the slot rule, slot 2 is "isdndirnum" + "1". Both slot numbers appear in VAR_NAMES
     * right after ISDN_FIELD.
     */
    public static final String SLOT2_ISDN_NUMBER = "isdndirnum1";
    /**
     * The value drops "use" and adds a "4mp" tail, so a search for "usepathnavigator" finds
     * nothing.
     */
    public static final String USE_PATHNAVIGATOR = "pathnavigator4mp";

    //refers to different profile pages
    public static final String GKADDRESS = "gkaddress";
    public static final String DIAL1PLUSUSA = "dial1plususa";
    /**
     * The trailing note ties DID to the third slot, and it is the only third-slot key in this
     * class. At three letters, "did" matches only by equals, not by any of the slot naming rules
     * above.
     */
    public static final String DID = "did";//3rd slot
    public static final String FIXEDPORTS = "fixedports";

    public static final String NATCONFIG = "natconfig";
    /**
     * "natconfig" is a prefix of "natconfigedit". A startsWith test on NATCONFIG matches both
     * values, and only equals tells them apart.
     */
    public static final String NATCONFIGEDIT = "natconfigedit";

    public static final String MTUCONFIG = "mtuconfig";
    public static final String MARQUEETEXT = "marqueetext";
    /**
     * "timeserverurl" is separate from TIME_SERVER_LABEL_VAR and TIME_SERVER_ICON_VAR, which use
     * camelCase "timeServer...". A case-sensitive search for "timeserver" misses those two.
     */
    public static final String TIMESERVERURL = "timeserverurl";
    /**
     * Only port 2 has a V35 port var. The two pulse vars that follow carry no port number, so one
     * pulse setting is keyed for the whole system.
     */
    public static final String V35PORT2 = "v35port2";
    public static final String V35TIMEBETWEENPULSES = "v35timebetweenpulses";
    public static final String V35PULSEWIDTH = "v35pulsewidth";
    /**
     * "gdsregister" shares no value stem with GDS_LABEL_VAR ("globalDirectoryLabel") or the GDS
     * icons, so tracing the global directory needs both "gds" and "globalDirectory".
     */
    public static final String GDSREGISTER = "gdsregister";

    public static final String ISDNONLY = "isdnonly";
    /**
     * Both ISDNONLY and INTERFACETYPE are in VAR_NAMES, listed just before PAGENUMBER.
     */
    public static final String INTERFACETYPE = "interfacetype";

    //instrumentation vars
    public static final String PAGENUMBER = "pagenumber";
    /**
     * PAGELABEL is declared with the instrumentation vars but listed in VAR_NAMES much later,
     * right after MICMODE4COMBOBOX. It shows that the array does not follow declaration order.
     */
    public static final String PAGELABEL = "pagelabel";
    /**
     * Four encryption keys exist with unrelated values: "encryptionfield" here,
     * ENABLE_AES_ENCRYPTION's "enableAESEncryption", and the netstats "encryptionLabel" and
     * "encryptionVar". All four are in VAR_NAMES.
     */
    public static final String ENCRYPTIONFIELD = "encryptionfield";
    public static final String NEXTBUTTON = "nextbutton";
    /**
     * The next and back values are all lowercase, "nextbutton" and "backbutton". YES_BUTTON and
     * NO_BUTTON use camelCase "yesButton" and "noButton", so "button" and "Button" must both be
     * searched.
     */
    public static final String BACKBUTTON = "backbutton";

    //specialcombo page
    public static final String MP_SITE_COMBO_VAR = "mpSiteCombo";


    //verify account numbers page
    public static final String VALIDATEACCTNUM = "validateacctnum";


    //serial port config
    public static final String SERIALBAUD = "serialbaud";
    /**
     * The value abbreviates flow control as "flowctl". The per-port label and combo vars below
     * spell out "flowcontrol", so one search term cannot find both.
     */
    public static final String SERIALFLOWCTL = "serialflowctl";
    /**
     * The second serial port reuses the first port's names with a "1" suffix, e.g. "serialbaud"
     * and "serialbaud1". No port carries a "2".
     */
    public static final String SERIALBAUD1 = "serialbaud1";
    /**
     * All four SERIAL vars are in VAR_NAMES. The LABEL_ and COMBO_ serial port vars further down
     * are in none of its entries.
     */
    public static final String SERIALFLOWCTL1 = "serialflowctl1";

    // Stereo vars
    public static final String STEREOTABLEIMAGE = "stereotableimage";
    public static final String STEREOTABLESTYLECOMBOBOX = "stereotablestylecombobox";
    /**
     * The combo and text values share the "stereotablestyle" stem, so a startsWith test on that
     * stem matches both. Only the trailing "combobox" or "text" separates them.
     */
    public static final String STEREOTABLESTYLETEXT = "stereotablestyletext";
    /**
     * This value spells "autorotation", while the per-index tracking checkboxes use "autorotate",
     * so a search on one stem misses the other group.
     */
    public static final String STEREOAUTOROTATIONCHECKBOX = "stereoautorotationcheckbox";

    //-----------------------
    // Automatic Camera Tracking
    public static final String AUTOROTATE0CHECKBOX = "autorotate0checkbox";
    public static final String AUTOROTATE1CHECKBOX = "autorotate1checkbox";
    public static final String AUTOROTATE2CHECKBOX = "autorotate2checkbox";
    public static final String AUTOROTATE3CHECKBOX = "autorotate3checkbox";
    /**
     * Index 4 is the last checkbox; AUTOROTATE5CHECKBOX does not exist. In VAR_NAMES the five
     * checkboxes come after the five SHOWIFMICTYPEMONO vars and before the five MICMODE combos.
     */
    public static final String AUTOROTATE4CHECKBOX = "autorotate4checkbox";
    //-----------------------

    // Type and Pan fields for LTM
    public static final String TYPELABEL = "typelabel";
    /**
     * TYPELABEL and PANLABEL are in none of VAR_NAMES's entries. The same holds for
     * AUTOROTATELABEL, DBLABEL and the five dB level labels, so the LTM captions reach no lookup
     * that iterates the array.
     */
    public static final String PANLABEL = "panlabel";
    /**
     * The combo indices are zero-based, 0 to 4, and line up with AUTOROTATE0CHECKBOX through
     * AUTOROTATE4CHECKBOX by index.
     */
    public static final String MICMODE0COMBOBOX = "micmode0combobox";
    public static final String MICMODE1COMBOBOX = "micmode1combobox";
    public static final String MICMODE2COMBOBOX = "micmode2combobox";
    public static final String MICMODE3COMBOBOX = "micmode3combobox";
    /**
     * The five mic mode combos are listed in VAR_NAMES in index order, 0 to 4.
     */
    public static final String MICMODE4COMBOBOX = "micmode4combobox";
    /**
     * "autorotatelabel" is a caption value, distinct from the per-index "autorotateNcheckbox"
     * values even though they share the "autorotate" prefix.
     */
    public static final String AUTOROTATELABEL = "autorotatelabel";
    public static final String DBLABEL = "dblabel";
    /**
     * There are five level labels from minus 20 to plus 20 in steps of 10, with DBLABEL as the
     * caption over them. Adding a step means adding a constant; nothing here derives the labels.
     */
    public static final String DBMINUS20LABEL = "dbminus20label";
    /**
     * The level is spelled into the value with the words "minus" and "plus", and zero takes no
     * sign word. For example, -20 becomes "dbminus20label", 0 becomes "db0label" and +10 becomes
     * "dbplus10label". A caller building the key from a number has to pick the word by sign and
     * omit it at 0.
     */
    public static final String DBMINUS10LABEL = "dbminus10label";
    public static final String DB0LABEL = "db0label";
    public static final String DBPLUS10LABEL = "dbplus10label";
    /**
     * Only the five steps from -20 to +20 have a constant, so a level such as +30 has no key here.
     */
    public static final String DBPLUS20LABEL = "dbplus20label";
    /**
     * The first entry has no suffix and the rest run 1 to 4, so five vars cover indices 0 to 4.
     * Shifting the suffixes to 1 to 5 would break the alignment with the zero-based MICMODE and
     * AUTOROTATE vars.
     */
    public static final String SHOWIFMICTYPEMONO = "showifmictypemono";
    /**
     * The five mono vars appear in VAR_NAMES in index order, 0 to 4, just before the AUTOROTATE
     * and MICMODE groups.
     */
    public static final String SHOWIFMICTYPEMONO1 = "showifmictypemono1";
    public static final String SHOWIFMICTYPEMONO2 = "showifmictypemono2";
    public static final String SHOWIFMICTYPEMONO3 = "showifmictypemono3";
    public static final String SHOWIFMICTYPEMONO4 = "showifmictypemono4";

    // for hiding label
    public static final String STEREOAUTOROTATIONTEXT = "stereoautorotationtext";
    /**
     * VAR_NAMES lists MICPLACEMENTTEXT before STEREOAUTOROTATIONTEXT, the reverse of their order
     * here. Order in the array cannot be inferred from order in this class.
     */
    public static final String MICPLACEMENTTEXT = "micplacementtext";
    public static final String MULTIPOINTSETUPICON = "multipointsetupicon";
    /**
     * BALANCEDOUTMODE and LINE_OUT_MODE ("lineoutmode") share the "outmode" tail. An endsWith test
     * on "outmode" matches both.
     */
    public static final String BALANCEDOUTMODE = "balancedoutmode";
    public static final String LINE_OUT_MODE = "lineoutmode";
    /**
     * The whole hiding group, up to SHOWIFSTEREO, is in VAR_NAMES, listed right after the four
     * stereo table vars.
     */
    public static final String SHOWIFSTEREO = "showifstereo";

    // for GenerateToneButton in page AudioDiagnostics
    public static final String GENERATE_TONE_BUTTON = "GenerateToneButton";
    /**
     * GENERATE_TONE_BUTTON, above, has the mixed-case value "GenerateToneButton", while its left
     * and right partners are all lowercase. String.equals is case-sensitive, so the exact casing
     * has to be matched. None of the three tone vars is in VAR_NAMES.
     */
    public static final String GENERATE_TONE_LEFT = "generatetoneleft";
    public static final String GENERATE_TONE_RIGHT = "generatetoneright";

    //vcr dependent items
    public static final String HIDE_IF_VCR_ON_RED = "hideifvcronred";
    /**
     * The red and white VCR vars differ only in their last word, and both are in VAR_NAMES.
     */
    public static final String HIDE_IF_VCR_ON_WHITE = "hideifvcronwhite";

    //web streaming
    public static final String CMD_WEBSTREAMING = "cmd_webstreaming";
    /**
     * The command and label vars share "_webstreaming" and keep underscores in their values, with
     * "cmd_" and "lbl_" prefixes.
     */
    public static final String LBL_WEBSTREAMING = "lbl_webstreaming";

    //ping start
    public static final String PING_START = "ping_start";
    /**
     * PING_START and PING_ADDRESS are in none of VAR_NAMES's entries, and both values keep their
     * underscores.
     */
    public static final String PING_ADDRESS = "ping_address";

    // Show if ni at line1(isdn-1)
    public static final String SHOWIFNI1 = "showifni1";
    /**
     * The value "showifni1" keeps the line number 1 at the end. IFNOTVTX, like IFSPEAKERPHONE and
     * IFAUDIOMIXER, uses a bare "if" prefix with no show or hide word.
     */
    public static final String IFNOTVTX = "ifnotvtx";

    public static final String IFSPEAKERPHONE = "ifspeakerphone";
    /**
     * "ifaudiomixer" is the tail of both "hideifaudiomixer" and "showifaudiomixer", so an endsWith
     * or contains test on it matches three vars. In VAR_NAMES it is listed with the other audio
     * mixer vars, not here beside IFSPEAKERPHONE.
     */
    public static final String IFAUDIOMIXER = "ifaudiomixer";
    /**
     * Only this var uses the singular "mic". The two-to-five vars use "mics", so the count word
     * and the plural have to be chosen together when mapping a count to a key.
     */
    public static final String IFONEMIC = "ifonemic";
    /**
     * One var per microphone count, from one to five, spelled out in words rather than digits.
     * Adding a sixth microphone count requires a new constant here.
     */
    public static final String IFTWOMICS = "iftwomics";
    public static final String IFTHREEMICS = "ifthreemics";
    public static final String IFFOURMICS = "iffourmics";
    public static final String IFFIVEMICS = "iffivemics";
    public static final String HIDEIFAUDIOMIXER = "hideifaudiomixer";
    /**
     * "hideifaudiomixer" is a prefix of "hideifaudiomixeror8000". A startsWith test on
     * HIDEIFAUDIOMIXER matches both, while equals keeps them apart.
     */
    public static final String HIDEIFAUDIOMIXEROR8000 = "hideifaudiomixeror8000";
    public static final String SHOWIFAUDIOMIXER = "showifaudiomixer";
    public static final String SHOWIFHEADSET = "showifheadset";
    /**
     * SHOWIFHEADSET and HIDEIFHEADSET are independent keys. Nothing in this class ties a show var
     * to its hide counterpart, so each must be looked up on its own.
     */
    public static final String HIDEIFHEADSET = "hideifheadset";
    public static final String SHOWIFLOCALSPEAKER = "showiflocalspeaker";
    public static final String SHOWIFREMOTESPEAKER = "showifremotespeaker";
    /**
     * The line-in var ends in "type" and the line-out var ends in "mode", so no "in"/"out" swap
     * maps "lineintype" to "lineoutmode".
     */
    public static final String LINE_IN_TYPE = "lineintype";
    public static final String MICVERSION = "micversion";
    public static final String SPEAKERPHONEVERSION = "speakerphoneversion";
    /**
     * Of the three version vars, only MICVERSION is in VAR_NAMES. SPEAKERPHONEVERSION and
     * AUDIOMIXERVERSION are not.
     */
    public static final String AUDIOMIXERVERSION = "audiomixerversion";

    //camera
    public static final String SHOWIFSONY = "showifsony";
    /**
     * SHOWIFSONY and SHOWIFSONY1 keep the unsuffixed-first rule. SHOWIFCAMERA numbering starts at
     * 2 and declares only 2 and 3.
     */
    public static final String SHOWIFSONY1 = "showifsony1";
    public static final String SHOWIFCAMERA2 = "showifcamera2";
    /**
     * Both camera-number vars are in VAR_NAMES, listed right after the SIP registrar pair rather
     * than beside SHOWIFSONY and SHOWIFSONY1.
     */
    public static final String SHOWIFCAMERA3 = "showifcamera3";

    //rs232 detection
    public static final String DETECTCAM_PAGE1 = "RS232DetectCamButtonPage1";
    /**
     * The RS232 page values use camelCase with a capital first letter and put the page number
     * last, as in "RS232DetectCamButtonPage1" and "CamModelLabelPage1". Swapping the final "1" for
     * "2" gives the page 2 value.
     */
    public static final String CAMMODELLABEL_PAGE1 = "CamModelLabelPage1";
    public static final String CAMLABEL_PAGE1 = "CamLabelPage1";

    /**
     * The page 2 trio mirrors the page 1 trio in the same order, and VAR_NAMES lists all six in
     * declaration order.
     */
    public static final String DETECTCAM_PAGE2 = "RS232DetectCamButtonPage2";
    public static final String CAMMODELLABEL_PAGE2 = "CamModelLabelPage2";
    public static final String CAMLABEL_PAGE2 = "CamLabelPage2";

    /**
     * Each serial setting has a label and a combo, and both end in the port number. Port 1 ends in
     * "port1" and port 2 in "port2", which differs from the SERIALBAUD/SERIALBAUD1 scheme above.
     */
    public static final String LABEL_BAUDRATE_PORT1 = "labelbaudrateport1";
    /**
     * A label and its combo differ only in the leading word. "labelbaudrateport1" becomes
     * "combobaudrateport1" when "label" is replaced by "combo", and the same swap works for
     * parity, databit, stopbit and flowcontrol.
     */
    public static final String COMBO_BAUDRATE_PORT1 = "combobaudrateport1";
    public static final String LABEL_PARITY_PORT1 = "labelparityport1";
    public static final String COMBO_PARITY_PORT1 = "comboparityport1";
    /**
     * Data bits and stop bits are singular in the values, "databit" and "stopbit", so a search for
     * "databits" finds nothing.
     */
    public static final String LABEL_DATABIT_PORT1 = "labeldatabitport1";
    public static final String COMBO_DATABIT_PORT1 = "combodatabitport1";
    public static final String LABEL_STOPBIT_PORT1 = "labelstopbitport1";
    public static final String COMBO_STOPBIT_PORT1 = "combostopbitport1";
    public static final String LABEL_FLOWCONTROL_PORT1 = "labelflowcontrolport1";
    public static final String COMBO_FLOWCONTROL_PORT1 = "comboflowcontrolport1";

    /**
     * Port 2 mirrors the five port 1 settings in the same order: baud rate, parity, data bits,
     * stop bits and flow control.
     */
    public static final String LABEL_BAUDRATE_PORT2 = "labelbaudrateport2";
    /**
     * None of the ten port 1 or ten port 2 label and combo vars is in VAR_NAMES. A port 2 value is
     * the port 1 value with its last digit changed to "2".
     */
    public static final String COMBO_BAUDRATE_PORT2 = "combobaudrateport2";
    public static final String LABEL_PARITY_PORT2 = "labelparityport2";
    public static final String COMBO_PARITY_PORT2 = "comboparityport2";
    public static final String LABEL_DATABIT_PORT2 = "labeldatabitport2";
    public static final String COMBO_DATABIT_PORT2 = "combodatabitport2";
    public static final String LABEL_STOPBIT_PORT2 = "labelstopbitport2";
    public static final String COMBO_STOPBIT_PORT2 = "combostopbitport2";
    public static final String LABEL_FLOWCONTROL_PORT2 = "labelflowcontrolport2";
    public static final String COMBO_FLOWCONTROL_PORT2 = "comboflowcontrolport2";

    // For rs232 detection
    public static final String DETECT_CAMERA1_BUTTON = "DetectCam1";
    /**
     * Button values are "DetectCam" plus the camera number 1 to 5, with no "Button" word, unlike
     * the page form "RS232DetectCamButtonPage1". For example, camera 3 is "DetectCam3".
     */
    public static final String DETECT_CAMERA2_BUTTON = "DetectCam2";
    public static final String DETECT_CAMERA3_BUTTON = "DetectCam3";
    public static final String DETECT_CAMERA4_BUTTON = "DetectCam4";
    public static final String DETECT_CAMERA5_BUTTON = "DetectCam5";

    /**
     * The camera number sits between "Cam" and "Label" ("Cam1Label"), while the page and line vars
     * put their number after "Label". The position of the digit has to match exactly.
     */
    public static final String DETECT_CAMERA1_LABEL = "Cam1Label";
    public static final String DETECT_CAMERA2_LABEL = "Cam2Label";
    public static final String DETECT_CAMERA3_LABEL = "Cam3Label";
    public static final String DETECT_CAMERA4_LABEL = "Cam4Label";
    public static final String DETECT_CAMERA5_LABEL = "Cam5Label";

    /**
     * Model labels put the number after "CamModel" ("CamModel1Label"), while the page form is
     * "CamModelLabelPage1". "CamModel" is a shared prefix of both patterns.
     */
    public static final String DETECT_CAMERA1_MODEL_LABEL = "CamModel1Label";
    public static final String DETECT_CAMERA2_MODEL_LABEL = "CamModel2Label";
    public static final String DETECT_CAMERA3_MODEL_LABEL = "CamModel3Label";
    public static final String DETECT_CAMERA4_MODEL_LABEL = "CamModel4Label";
    public static final String DETECT_CAMERA5_MODEL_LABEL = "CamModel5Label";

    /**
     * There are four line vars, against five camera buttons and labels, and they are numbered 1 to
     * 4.
     */
    public static final String DETECT_CAMERA_LABEL_LINE_1 = "CamLabelLine1";
    public static final String DETECT_CAMERA_LABEL_LINE_2 = "CamLabelLine2";
    public static final String DETECT_CAMERA_LABEL_LINE_3 = "CamLabelLine3";
    public static final String DETECT_CAMERA_LABEL_LINE_4 = "CamLabelLine4";

    /**
     * The four model line vars mirror the four label line vars, and their values add "Model" after
     * "Cam", as in "CamLabelLine2" and "CamModelLabelLine2".
     */
    public static final String DETECT_CAMERA_MODEL_LABEL_LINE_1 = "CamModelLabelLine1";
    public static final String DETECT_CAMERA_MODEL_LABEL_LINE_2 = "CamModelLabelLine2";
    public static final String DETECT_CAMERA_MODEL_LABEL_LINE_3 = "CamModelLabelLine3";
    /**
     * VAR_NAMES lists every RS232 camera detect var, from DETECTCAM_PAGE1 through this one, in
     * declaration order. It skips the serial port label and combo vars declared between them.
     */
    public static final String DETECT_CAMERA_MODEL_LABEL_LINE_4 = "CamModelLabelLine4";

    //vars for acessibility on/off dependent items
    public static final String DISABLEIFSTEREOENABLED = "disableifstereoenabled";
    /**
     * The name repeats DISABLEIFSTEREOENABLED with a model-specific suffix. Both are listed in
     * VAR_NAMES as separate entries.
     */
    public static final String DISABLEIFSTEREOENABLED_ON_7000 = "disableifstereoenabledon7000";
    /**
     * DISABLEIFSTEREOENABLED, its 7000 variant, SHOWIFINISMIC, SHOWIF320ENABLED and HIDEIFFARAUDIO
     * are all in VAR_NAMES as one block, followed by the camera content readonly vars.
     */
    public static final String SHOWIFINISMIC = "showifinismic";
    public static final String SHOWIF320ENABLED = "showif320enabled";
    public static final String HIDEIFFARAUDIO = "hideiffaraudio";
    /**
     * SHOWIFNORTEL is the only var in this accessibility group that VAR_NAMES leaves out.
     */
    public static final String SHOWIFNORTEL = "showifnortel";

    // for Main screen/monitor page of dual monitor feature
    public static final String SHOW_IF_MON2_IS_ON = "showifmon2ison";
    /**
     * None of the three main-screen monitor vars is in VAR_NAMES. "showifmon2ison" is a prefix of
     * "showifmon2isonandvga" and "showifmon2isonandnotvga", so a startsWith test on
     * SHOW_IF_MON2_IS_ON matches all three.
     */
    public static final String SHOW_IF_MON2_ENABLED = "showifmon2enabled";
    public static final String SHOW_IF_MON2_IS_OFF = "showifmon2isoff";

    // for dual monitor
    public static final String SHOW_IF_MON1_IS_VGA = "showifmon1isvga";
    /**
     * "showifmon1isvga" is a prefix of "showifmon1isvgaandmon2ison", the value of
     * SHOW_IF_MON1VGA_AND_2_ON. Only equals separates them. None of the four monitor 1 VGA
     * conditions here is in VAR_NAMES.
     */
    public static final String SHOW_IF_MON1_IS_NOT_VGA = "showifmon1isnotvga";
    public static final String SHOW_IF_MON1_AND_2_NOT_VGA = "showifmon1and2notvga";
    /**
     * The value adds an "and" that the name lacks, reading "showifmon1or2vgaandmon2on", so build
     * the search term from the value.
     */
    public static final String SHOW_IF_MON1_OR_2_VGA_MON2_ON = "showifmon1or2vgaandmon2on";

    /**
     * These seven resolution values begin with "showis" rather than "showif". A search for
     * "showifmon1" finds none of them, although all seven are in VAR_NAMES.
     */
    public static final String SHOW_IF_MON1_IS_VGA_RESOLUTION = "showismon1isvgaresolution";
    public static final String SHOW_IF_MON1_IS_DVI_RESOLUTION = "showismon1isdviresolution";
    /**
     * HDMI resolution has a var only for monitor 1. Monitor 2 has VGA, DVI and component
     * resolution vars and no HDMI one.
     */
    public static final String SHOW_IF_MON1_IS_HDMI_RESOLUTION = "showismon1ishdmiresolution";
    public static final String SHOW_IF_MON1_IS_COMPONENT_RESOLUTION = "showismon1iscomponentresolution";
    public static final String SHOW_IF_MON2_IS_VGA_RESOLUTION = "showismon2isvgaresolution";
    public static final String SHOW_IF_MON2_IS_DVI_RESOLUTION = "showismon2isdviresolution";
    public static final String SHOW_IF_MON2_IS_COMPONENT_RESOLUTION = "showismon2iscomponentresolution";

    /**
     * SHOW_IF_VGA_AVAILABLE and the two monitor-combination vars after it are in none of
     * VAR_NAMES's entries.
     */
    public static final String SHOW_IF_VGA_AVAILABLE = "showifvgaavailable";
    /**
     * The value inserts "is" and "and" that the name omits ("showifmon1isvgaandmon2ison"). The
     * next constant's value uses "notvga" without an "is".
     */
    public static final String SHOW_IF_MON1VGA_AND_2_ON = "showifmon1isvgaandmon2ison";
    public static final String SHOW_IF_MON1NOTVGA_AND_2_ON = "showifmon1notvgaandmon2ison";

    /**
     * Neither mon2-on-and-VGA var nor the two content-source vars below is in VAR_NAMES.
     */
    public static final String SHOW_IF_MON2_IS_ON_AND_VGA = "showifmon2isonandvga";
    public static final String SHOW_IF_MON2_IS_ON_AND_NOT_VGA = "showifmon2isonandnotvga";
    public static final String SHOW_IF_MON2_CONTENT_NOT_FROM_VC = "showifmon2contentnotfromvc";

    /**
     * The VC-source value "showifmon2contentfromvc" and the not-from-VC value share the "fromvc"
     * tail, so an endsWith test on "fromvc" matches both.
     */
    public static final String SHOW_IF_MON2_CONTENT_FROM_VC = "showifmon2contentfromvc";

    /**
     * This var uses a "readonlyif" prefix rather than show or hide. It is not in VAR_NAMES, unlike
     * the camera content readonly vars that share the prefix.
     */
    public static final String READONLY_IF_MON1_IS_VGA = "readonlyifmon1isvga";
    public static final String SHOW_IF_MON1_OR_MON2_IS_VGA = "showifmon1ormon2isvga";
    /**
     * The monitor 1 DVI and component signal-type vars are in VAR_NAMES, listed first among the
     * signal-type entries.
     */
    public static final String SHOW_IF_MON1_SIGNAL_TYPE_IS_DVI = "showifmon1signaltypeisdvi";
    public static final String SHOW_IF_MON1_SIGNAL_TYPE_IS_COMPONENT = "showifmon1signaltypeiscomponent";

    /**
     * The signal-type vars cover monitors 1, 2 and 4. Each monitor has one var per signal type,
     * and monitor 1 also has an HDMI variant.
     */
    public static final String SHOW_IF_MON4_SIGNAL_TYPE_IS_DVI = "showifmon4signaltypeisdvi";
    public static final String SHOW_IF_MON4_SIGNAL_TYPE_IS_COMPONENT = "showifmon4signaltypeiscomponent";
    /**
     * All three monitor 4 signal-type vars are in VAR_NAMES, in the order DVI, component, VGA,
     * which matches the order here.
     */
    public static final String SHOW_IF_MON4_SIGNAL_TYPE_IS_VGA = "showifmon4signaltypeisvga";

    public static final String SHOW_IF_MON1_SIGNAL_TYPE_IS_VGA = "showifmon1signaltypeisvga";
    /**
     * Monitor 1 HDMI is the only signal-type var that VAR_NAMES leaves out. A loop over the array
     * never sees "showifmon1signaltypeishdmi".
     */
    public static final String SHOW_IF_MON1_SIGNAL_TYPE_IS_HDMI = "showifmon1signaltypeishdmi";
    public static final String SHOW_IF_MON2_SIGNAL_TYPE_IS_DVI = "showifmon2signaltypeisdvi";
    public static final String SHOW_IF_MON2_SIGNAL_TYPE_IS_COMPONENT = "showifmon2signaltypeiscomponent";
    /**
     * In VAR_NAMES the monitor 2 vars are listed DVI, VGA, component, which is not their
     * declaration order here.
     */
    public static final String SHOW_IF_MON2_SIGNAL_TYPE_IS_VGA = "showifmon2signaltypeisvga";
    /**
     * The input numbering runs 1 to 5, and each input has only a VGA var.
     */
    public static final String SHOW_IF_INPUT1_SIGNAL_TYPE_IS_VGA = "showifinput1typeisvga";
    /**
     * Input values drop "signal" from the name, so input 2 is "showifinput2typeisvga". All five
     * inputs are in VAR_NAMES in order 1 to 5.
     */
    public static final String SHOW_IF_INPUT2_SIGNAL_TYPE_IS_VGA = "showifinput2typeisvga";
    public static final String SHOW_IF_INPUT3_SIGNAL_TYPE_IS_VGA = "showifinput3typeisvga";
    public static final String SHOW_IF_INPUT4_SIGNAL_TYPE_IS_VGA = "showifinput4typeisvga";
    public static final String SHOW_IF_INPUT5_SIGNAL_TYPE_IS_VGA = "showifinput5typeisvga";

    // for dual monitor: Second monitor
    public static final String MONITOR2SIGNAL = "monitor2signal";
    /**
     * None of the four second-monitor vars is in VAR_NAMES. Their values spell "monitor" in full,
     * so a search on the "mon2" stem used by the show-if vars misses them.
     */
    public static final String MONITOR2VISIBLE = "monitor2visible";
    public static final String PEOPLEMONITOR1DISPLAY = "peoplemonitor1display";
    public static final String MONITOR1DISPLAYFORPIPVISIBLE = "monitor1displayforpipvisible";

    //dependency
    public static final String H264ENABLEH239 = "h264enableh239";
    /**
     * The dependency vars H264ENABLEH239 through HDDECODER are in none of VAR_NAMES's entries.
     */
    public static final String BASICMODEONLY = "basicmodeonly";
    public static final String ISDNGATEWAYENABLED = "isdngatewayenabled";
    public static final String CAMERASPECRATIOONLY = "cameraspecratioonly";
    public static final String CAMERASPEEDONLY = "cameraspeedonly";
    public static final String HDDECODER = "hddecoder";
    //VGA content
    public static final String READONLY_IF_CAMREA_CONTENT_1_IS_RUNNING = "readonlyifcameracontent1isrunning";
    /**
     * Each value is "readonlyifcameracontent", then the content number, then "isrunning". For
     * example, 3 gives "readonlyifcameracontent3isrunning". All five vars, including the combined
     * one, are in VAR_NAMES.
     */
    public static final String READONLY_IF_CAMREA_CONTENT_2_IS_RUNNING = "readonlyifcameracontent2isrunning";
    public static final String READONLY_IF_CAMREA_CONTENT_3_IS_RUNNING = "readonlyifcameracontent3isrunning";
    public static final String READONLY_IF_CAMREA_CONTENT_4_IS_RUNNING = "readonlyifcameracontent4isrunning";
    /**
     * The 2-or-3 var is its own key with "2or3" in place of a single digit. It is not derived from
     * the separate 2 and 3 vars.
     */
    public static final String READONLY_IF_CAMREA_CONTENT_2OR3_IS_RUNNING = "readonlyifcameracontent2or3isrunning";
    //localization accessibility
    public static final String READONLY_IF_LOCALE_IS_NOT_SIMPLIFIED_CHINESE = "readonlyiflocaleisnotsimplifiedchinese";

    //security
    public static final String HIDE_IF_SECURITYMODE_IS_TRUE = "hideifsecuritymodetrue";

    /**
     * "$$Avaya" is the only value in this class that starts with "$", and it does not follow the
     * lowercase showif pattern. It can only be matched with this exact string.
     */
    public static final String SHOWIFAVAYAENABLED = "$$Avaya";
    /**
     * The value does not repeat SHOWIFAVAYAENABLED's value. The two are separate entries in
     * VAR_NAMES.
     */
    public static final String SHOWIFAVAYAENABLEDIMAGE = "avayaenabled";//local only use for accessibility

    public static final String FOURORSIXMBPSLINERATE = "fourorsixmbpslinerate";
    /**
     * SHOWIF6MBPSLINERATEIMAGE and HIDEIF6MBPSLINERATEIMAGE have values that do not echo their
     * constant names. Search for "sixmbpsenabled" and "fourmbpsenabled" when tracing their use.
     */
    public static final String SHOWIF6MBPSLINERATEIMAGE = "sixmbpsenabled";
    /**
     * All three line-rate vars are in VAR_NAMES, in declaration order, right after the two Avaya
     * entries.
     */
    public static final String HIDEIF6MBPSLINERATEIMAGE = "fourmbpsenabled";//local only use for accessibility


    //advanced
    public static final String DISABLEIFSTEREOENABLED_AND_ECHO_CANCEL_ON = "disableifstereoenabledandechocancelison";


    /**
     * One key names both show and hide, unlike the separate show and hide pairs elsewhere. In
     * VAR_NAMES it leads the caption adjustment block.
     */
    public static final String SHOWHIDECAPTIONADJUSTMENT = "showhidecaptionadjustment";
    public static final String SHOWIF_INSIMPLIFIEDCHINESE1 = "showifinsimplifiedchinese1";
    /**
     * The simplified Chinese vars are numbered from 1 and share one stem, so
     * "showifinsimplifiedchinese" is a prefix of both. Both are in VAR_NAMES.
     */
    public static final String SHOWIF_INSIMPLIFIEDCHINESE2 = "showifinsimplifiedchinese2";
    /**
     * The value abbreviates hour as "hr" ("hideif24hrformat"), and the var is not in VAR_NAMES.
     */
    public static final String HIDE_IF_24HOUR_FORMAT = "hideif24hrformat";

    //date and time
    public static final String YEAR = "year";
    /**
     * The date and time values are bare words with no prefix: "year", "month", "day", "hour" and
     * "minute". There is no seconds var, and none of the five is in VAR_NAMES.
     */
    public static final String MONTH = "month";
    public static final String DAY = "day";
    public static final String HOUR = "hour";
    public static final String MINUTE = "minute";


    // for enabling the vConcert options
    public static final String HIDEIFVISUALCONCERT = "hideifvisualconcert";
    /**
     * Both vConcert vars are in VAR_NAMES, listed in the block the array marks as eagle eye rather
     * than near VCONCERT_IN_SYSINFO.
     */
    public static final String DISABLEIFVCNOTENABLED = "disableifvcnotenabled";


    //error stats
    public static final String TITLE_BAR_VAR = "titleBar";
    //main camera stuff
    public static final String ERR_STATS_MAIN_CAMERA_LABEL_VAR = "mainCameraLabel";
    /**
     * The error stats values are camelCase with a lowercase first letter and carry no "errStats"
     * stem, so search for "mainCamera".
     */
    public static final String ERR_STATS_MAIN_CAMERA_ICON_VAR = "mainCameraIcon";
    //general info items
    public static final String FARSITE_NAME_LABEL_VAR = "farSiteNameLabel";
    /**
     * Each far-site caption pairs with a value var by swapping "Label" for "Var". For example,
     * "farSiteNumberLabel" pairs with FARSITE_NUMBER_VAR's "farSiteNumberVar".
     */
    public static final String FARSITE_NUMBER_LABEL_VAR = "farSiteNumberLabel";
    public static final String FARSITE_SYSTEM_LABEL_VAR = "farSiteSystemLabel";
    public static final String CALL_TYPE_LABEL_VAR = "callTypeLabel";
    public static final String TX_LABEL_VAR = "txLabel";
    /**
     * "txLabel" and "rxLabel" carry no stat name, unlike every netstats value var, which begins
     * "tx" or "rx" and then names its stat.
     */
    public static final String RX_LABEL_VAR = "rxLabel";


    //netstats1
    public static final String NETSTATS1_CALL_SPEED_LABEL_VAR = "callSpeedLabel";
    /**
     * Second-line call speed vars carry a "line2" prefix in the value in place of the B2 in the
     * name. For example, NETSTATS1_B2_TX_CALL_SPEED_VAR is "line2TxCallSpeedVar".
     */
    public static final String NETSTATS1_B2_CALL_SPEED_LABEL_VAR = "line2CallSpeedLabel";
    /**
     * The value spells out "total" where the name has TOT. The tx and rx value vars do the same,
     * "txTotalPacketLossVar".
     */
    public static final String NETSTATS1_TOT_PACKET_LOSS_LABEL_VAR = "totalPacketLossLabel";
    public static final String NETSTATS1_PERCENT_PACKET_LOSS_LABEL_VAR = "percentPacketLossLabel";
    public static final String NETSTATS1_VID_PROT_LABEL_VAR = "vidProtLabel";
    /**
     * The annex caption "vidProtAnnexLabel" keeps "Prot", while its value vars read
     * "txVidProAnnexVar". A Label-to-Var swap does not reach them.
     */
    public static final String NETSTATS1_VID_PROT_ANNEX_LABEL_VAR = "vidProtAnnexLabel";
    public static final String NETSTATS1_VID_FORMAT_LABEL_VAR = "vidFormatLabel";
    public static final String NETSTATS1_AUD_PROT_LABEL_VAR = "audProtLabel";
    /**
     * The caption is "commProtLabel" with a double "m", while the value vars are "txComProVar" and
     * "rxComProVar", so the caption and value stems differ in two places.
     */
    public static final String NETSTATS1_COM_PROT_LABEL_VAR = "commProtLabel";
    public static final String NETSTATS1_ENCRYPTION_LABEL_VAR = "encryptionLabel";


    //netstats1 info items
    public static final String FARSITE_NAME_VAR = "farSiteNameVar";
    public static final String FARSITE_NUMBER_VAR = "farSiteNumberVar";
    public static final String FARSITE_SYSTEM_VAR = "farSiteSystemVar";
    /**
     * "callTypeLabel" and "callTypeVar" differ only by the Label/Var suffix, with no tx or rx
     * split.
     */
    public static final String CALL_TYPE_VAR = "callTypeVar";
    /**
     * The call speed stem is shared by both directions, which differ only by the "tx" or "rx"
     * prefix, e.g. "txCallSpeedVar" and "rxCallSpeedVar".
     */
    public static final String NETSTATS1_TX_CALL_SPEED_VAR = "txCallSpeedVar";
    public static final String NETSTATS1_RX_CALL_SPEED_VAR = "rxCallSpeedVar";
    //b2 call speeds
    public static final String NETSTATS1_B2_TX_CALL_SPEED_VAR = "line2TxCallSpeedVar";
    public static final String NETSTATS1_B2_RX_CALL_SPEED_VAR = "line2RxCallSpeedVar";

    public static final String NETSTATS1_TX_TOT_PACKET_LOSS_VAR = "txTotalPacketLossVar";
    public static final String NETSTATS1_RX_TOT_PACKET_LOSS_VAR = "rxTotalPacketLossVar";
    public static final String NETSTATS1_TX_PERCENT_PACKET_LOSS_VAR = "txPercentPacketLossVar";
    public static final String NETSTATS1_RX_PERCENT_PACKET_LOSS_VAR = "rxPercentPacketLossVar";
    /**
     * Video protocol values shorten "Prot" to "Pro" ("txVidProVar"), unlike their caption
     * "vidProtLabel".
     */
    public static final String NETSTATS1_TX_VID_PROT_VAR = "txVidProVar";
    public static final String NETSTATS1_RX_VID_PROT_VAR = "rxVidProVar";
    public static final String NETSTATS1_TX_VID_ANNEX_VAR = "txVidProAnnexVar";
    public static final String NETSTATS1_RX_VID_ANNEX_VAR = "rxVidProAnnexVar";
    /**
     * Video format values shorten format to "For", as in "txVidForVar", while the caption is
     * "vidFormatLabel".
     */
    public static final String NETSTATS1_TX_VID_FORMAT_VAR = "txVidForVar";
    public static final String NETSTATS1_RX_VID_FORMAT_VAR = "rxVidForVar";
    public static final String NETSTATS1_TX_AUD_PROT_VAR = "txAudProVar";
    public static final String NETSTATS1_RX_AUD_PROT_VAR = "rxAudProVar";
    public static final String NETSTATS1_TX_COM_PROT_VAR = "txComProVar";
    /**
     * The audio and comm protocol values use the same "Pro" shortening as video, e.g.
     * "rxAudProVar" and "rxComProVar".
     */
    public static final String NETSTATS1_RX_COM_PROT_VAR = "rxComProVar";
    /**
     * Encryption has a single value var, not a tx/rx pair, and its caption is
     * NETSTATS1_ENCRYPTION_LABEL_VAR.
     */
    public static final String NETSTATS1_ENCRYPTION_VAR = "encryptionVar";


    //netstats2
    public static final String NETSTATS2_AUD_RATE_LABEL_VAR = "audioRateLabel";
    /**
     * The netstats2 captions spell "audio" and "video" in full, unlike the netstats1 "vid" and
     * "aud" stems, so the two pages cannot be searched with one stem.
     */
    public static final String NETSTATS2_VID_RATE_LABEL_VAR = "videoRateLabel";
    public static final String NETSTATS2_VID_RATE_USED_LABEL_VAR = "videoRateUsedLabel";
    public static final String NETSTATS2_VID_FRAME_RATE_LABEL_VAR = "videoFrameRateLabel";
    public static final String NETSTATS2_VID_PACKET_LOSS_LABEL_VAR = "videoPacketLossLabel";
    public static final String NETSTATS2_VID_JITTER_LABEL_VAR = "videoJitterLabel";
    public static final String NETSTATS2_AUD_PACKET_LOSS_LABEL_VAR = "audioPacketLossLabel";
    public static final String NETSTATS2_AUD_JITTER_LABEL_VAR = "audioJitterLabel";
    public static final String NETSTATS2_VID_FEC_ERRORS_LABEL_VAR = "videoFecErrorsLabel";

    //netstats2 info items
    public static final String NETSTATS2_TX_AUD_RATE_VAR = "txAudioRateVar";
    /**
     * Each netstats2 value var is "tx" or "rx", then the caption stem with its first letter
     * raised, then "Var". For example, "audioRateLabel" becomes "txAudioRateVar", and
     * "videoJitterLabel" becomes "rxVideoJitterVar".
     */
    public static final String NETSTATS2_RX_AUD_RATE_VAR = "rxAudioRateVar";
    public static final String NETSTATS2_TX_VID_RATE_VAR = "txVideoRateVar";
    public static final String NETSTATS2_RX_VID_RATE_VAR = "rxVideoRateVar";
    public static final String NETSTATS2_TX_VID_RATE_USED_VAR = "txVideoRateUsedVar";
    public static final String NETSTATS2_RX_VID_RATE_USED_VAR = "rxVideoRateUsedVar";
    public static final String NETSTATS2_TX_VID_FRAME_RATE_VAR = "txVideoFrameRateVar";
    public static final String NETSTATS2_RX_VID_FRAME_RATE_VAR = "rxVideoFrameRateVar";
    public static final String NETSTATS2_TX_VID_PACKET_LOSS_VAR = "txVideoPacketLossVar";
    public static final String NETSTATS2_RX_VID_PACKET_LOSS_VAR = "rxVideoPacketLossVar";
    public static final String NETSTATS2_TX_VID_JITTER_VAR = "txVideoJitterVar";
    public static final String NETSTATS2_RX_VID_JITTER_VAR = "rxVideoJitterVar";
    public static final String NETSTATS2_TX_AUD_PACKET_LOSS_VAR = "txAudioPacketLossVar";
    public static final String NETSTATS2_RX_AUD_PACKET_LOSS_VAR = "rxAudioPacketLossVar";
    public static final String NETSTATS2_TX_AUD_JITTER_VAR = "txAudioJitterVar";
    /**
     * Every netstats2 caption and value var, FEC errors included, is in VAR_NAMES in declaration
     * order.
     */
    public static final String NETSTATS2_RX_AUD_JITTER_VAR = "rxAudioJitterVar";
    /**
     * FEC errors have one value var with no tx or rx prefix, matching the single caption
     * NETSTATS2_VID_FEC_ERRORS_LABEL_VAR.
     */
    public static final String NETSTATS2_VID_FEC_ERRORS_VAR = "videoFecErrorsVar";


    //contentStats
    public static final String CONTENTSTATS_PROTOCOL_LABEL_VAR = "contentProtocolLabel";
    /**
     * Content captions start with "content", e.g. "contentProtocolAnnexLabel", but the value vars
     * use "VideoData" instead, so no suffix swap links a caption to its values.
     */
    public static final String CONTENTSTATS_PROTOCOL_ANNEX_LABEL_VAR = "contentProtocolAnnexLabel";
    public static final String CONTENTSTATS_FORMAT_LABEL_VAR = "contentFormatLabel";
    public static final String CONTENTSTATS_RATE_LABEL_VAR = "contentRateLabel";
    public static final String CONTENTSTATS_RATE_USED_LABEL_VAR = "contentRateUsedLabel";
    public static final String CONTENTSTATS_FRAME_RATE_LABEL_VAR = "contentFrameRateLabel";
    /**
     * All seven content captions and fourteen content value vars are in VAR_NAMES, in declaration
     * order.
     */
    public static final String CONTENTSTATS_PACKET_LOSS_LABEL_VAR = "contentPacketLossLabel";

    //contentStats info items
    public static final String CONTENTSTATS_TX_VID_DATA_PROTOCOL_VAR = "txVideoDataProtocolVar";
    /**
     * A content value is "tx" or "rx", then "VideoData", then the stat, then "Var", as in
     * "rxVideoDataProtocolVar". A search for "content" finds none of these values.
     */
    public static final String CONTENTSTATS_RX_VID_DATA_PROTOCOL_VAR = "rxVideoDataProtocolVar";
    public static final String CONTENTSTATS_TX_VID_DATA_PROTOCOL_ANNEX_VAR = "txVideoDataProtocolAnnexVar";
    public static final String CONTENTSTATS_RX_VID_DATA_PROTOCOL_ANNEX_VAR = "rxVideoDataProtocolAnnexVar";
    public static final String CONTENTSTATS_TX_VID_DATA_FORMAT_VAR = "txVideoDataFormatVar";
    public static final String CONTENTSTATS_RX_VID_DATA_FORMAT_VAR = "rxVideoDataFormatVar";
    public static final String CONTENTSTATS_TX_VID_DATA_RATE_VAR = "txVideoDataRateVar";
    public static final String CONTENTSTATS_RX_VID_DATA_RATE_VAR = "rxVideoDataRateVar";
    public static final String CONTENTSTATS_TX_VID_DATA_RATE_USED_VAR = "txVideoDataRateUsedVar";
    public static final String CONTENTSTATS_RX_VID_DATA_RATE_USED_VAR = "rxVideoDataRateUsedVar";
    public static final String CONTENTSTATS_TX_VID_DATA_FRAME_RATE_VAR = "txVideoDataFrameRateVar";
    public static final String CONTENTSTATS_RX_VID_DATA_FRAME_RATE_VAR = "rxVideoDataFrameRateVar";
    public static final String CONTENTSTATS_TX_VID_DATA_PACKET_LOSS_VAR = "txVideoDataPacketLossVar";
    /**
     * Each content stat has a tx and rx pair. No content var is single like
     * NETSTATS1_ENCRYPTION_VAR.
     */
    public static final String CONTENTSTATS_RX_VID_DATA_PACKET_LOSS_VAR = "rxVideoDataPacketLossVar";


    //comStats
    public static final String PORT1_LABEL_VAR = "port1Label";
    /**
     * The LED icon index follows the order of the declarations. Index 1 is DTR, 2 is RTS, 3 is
     * CTS, 4 is DSR, 5 is DCD and 6 is RI. Reordering the icons changes which signal each icon
     * shows.
     */
    public static final String PORT1_LED_DTR_ICON_VAR = "port1LEDIcon1";
    public static final String PORT1_LED_RTS_ICON_VAR = "port1LEDIcon2";
    public static final String PORT1_LED_CTS_ICON_VAR = "port1LEDIcon3";
    public static final String PORT1_LED_DSR_ICON_VAR = "port1LEDIcon4";
    public static final String PORT1_LED_DCD_ICON_VAR = "port1LEDIcon5";
    public static final String PORT1_LED_RI_ICON_VAR = "port1LEDIcon6";
    /**
     * The signal labels put the signal name in the value ("port1DTRLabel"), while the LED icons
     * carry only an index. The two are linked only by the index order documented above.
     */
    public static final String PORT1_DTR_LABEL_VAR = "port1DTRLabel";
    public static final String PORT1_RTS_LABEL_VAR = "port1RTSLabel";
    public static final String PORT1_CTS_LABEL_VAR = "port1CTSLabel";
    public static final String PORT1_DSR_LABEL_VAR = "port1DSRLabel";
    public static final String PORT1_DCD_LABEL_VAR = "port1DCDLabel";
    public static final String PORT1_RI_LABEL_VAR = "port1RILabel";

    /**
     * Port 2 values are the port 1 values with "port1" replaced by "port2", both for the LED icons
     * and for the signal labels.
     */
    public static final String PORT2_LABEL_VAR = "port2Label";
    /**
     * Port 2 uses the same icon index order as port 1, 1 through 6 from DTR to RI.
     */
    public static final String PORT2_LED_DTR_ICON_VAR = "port2LEDIcon1";
    public static final String PORT2_LED_RTS_ICON_VAR = "port2LEDIcon2";
    public static final String PORT2_LED_CTS_ICON_VAR = "port2LEDIcon3";
    public static final String PORT2_LED_DSR_ICON_VAR = "port2LEDIcon4";
    public static final String PORT2_LED_DCD_ICON_VAR = "port2LEDIcon5";
    public static final String PORT2_LED_RI_ICON_VAR = "port2LEDIcon6";
    /**
     * The port 2 signal labels mirror port 1's, from DTR through RI, so "port2DTRLabel" matches
     * "port1DTRLabel".
     */
    public static final String PORT2_DTR_LABEL_VAR = "port2DTRLabel";
    public static final String PORT2_RTS_LABEL_VAR = "port2RTSLabel";
    public static final String PORT2_CTS_LABEL_VAR = "port2CTSLabel";
    public static final String PORT2_DSR_LABEL_VAR = "port2DSRLabel";
    public static final String PORT2_DCD_LABEL_VAR = "port2DCDLabel";
    public static final String PORT2_RI_LABEL_VAR = "port2RILabel";

    /**
     * Each port has two clock speed vars: a caption label and a display label for the value.
     */
    public static final String PORT1_CLOCKSPEED_LABEL_VAR = "port1ClockSpeedLabel";
    public static final String PORT1_CLOCKSPEED_DISPLAY_LABEL_VAR = "port1ClockSpeedDisplayLabel";
    public static final String PORT2_CLOCKSPEED_LABEL_VAR = "port2ClockSpeedLabel";
    /**
     * All four clock speed vars are in VAR_NAMES, port 1's pair before port 2's.
     */
    public static final String PORT2_CLOCKSPEED_DISPLAY_LABEL_VAR = "port2ClockSpeedDisplayLabel";

    // 10 mins till disconnect soft key  pages
    public static final String YES_BUTTON = "yesButton";
    /**
     * The yes and no buttons use camelCase values and are not in VAR_NAMES, unlike NEXTBUTTON and
     * BACKBUTTON.
     */
    public static final String NO_BUTTON = "noButton";

    //in a call stats page
    public static final String INACALL_LABEL_VAR = "inACallLabel";
    /**
     * Both in-a-call vars are in VAR_NAMES. Their values use camelCase with a capital A,
     * "inACallLabel" and "inACallIcon".
     */
    public static final String INACALL_ICON_VAR = "inACallIcon";

    //advanced net stats page vars
    public static final String NET_SLOT1_LABEL_VAR = "networkSlot1Label";
    /**
     * Each network slot has one label and icons numbered 1 to 4. Slot 2 repeats slot 1's pattern.
     */
    public static final String NET_SLOT1_ICON1_VAR = "networkSlot1Icon1";
    /**
     * Slot values spell "network" and put the slot number before the icon number. Slot 2 icon 3 is
     * therefore "networkSlot2Icon3".
     */
    public static final String NET_SLOT1_ICON2_VAR = "networkSlot1Icon2";
    public static final String NET_SLOT1_ICON3_VAR = "networkSlot1Icon3";
    public static final String NET_SLOT1_ICON4_VAR = "networkSlot1Icon4";

    /**
     * Slot 2's label and four icons mirror slot 1's, and VAR_NAMES lists slot 1's five vars before
     * slot 2's.
     */
    public static final String NET_SLOT2_LABEL_VAR = "networkSlot2Label";
    public static final String NET_SLOT2_ICON1_VAR = "networkSlot2Icon1";
    public static final String NET_SLOT2_ICON2_VAR = "networkSlot2Icon2";
    public static final String NET_SLOT2_ICON3_VAR = "networkSlot2Icon3";
    public static final String NET_SLOT2_ICON4_VAR = "networkSlot2Icon4";

    public static final String IP_NETWORK_LABEL_VAR = "ipNetworkLabel";
    /**
     * The IP network pair is in VAR_NAMES, right after the network slot vars.
     */
    public static final String IP_NETWORK_ICON_VAR = "ipNetworkIcon";

    /**
     * The value's "serialnum" stem is lowercase before the capital "Label", as in "serialnumLabel"
     * and "serialnumIcon".
     */
    public static final String SERIAL_NUM_LABEL_VAR = "serialnumLabel";
    public static final String SERIAL_NUM_ICON_VAR = "serialnumIcon";

    public static final String GATEKEEPER_LABEL_VAR = "gatekeeperLabel";
    /**
     * The gatekeeper pair uses "gatekeeper" in its values, while GKADDRESS and CONFIRM_GK_PIN use
     * "gk". Tracing the gatekeeper needs both stems.
     */
    public static final String GATEKEEPER_ICON_VAR = "gatekeeperIcon";

    public static final String SIP_REGISTRAR_LABEL_VAR = "sipRegistrarLabel";
    /**
     * The SIP registrar pair is in VAR_NAMES, placed after the input VGA vars rather than beside
     * the gatekeeper pair.
     */
    public static final String SIP_REGISTRAR_ICON_VAR = "sipRegistrarIcon";

    /**
     * The value spells "globalDirectory" in full, unlike GDSREGISTER and the CONFIRM_GDS vars.
     */
    public static final String GDS_LABEL_VAR = "globalDirectoryLabel";
    /**
     * The GDS icons are one-based, 1 to 5, and share the single GDS_LABEL_VAR caption.
     */
    public static final String GDS_1_ICON_VAR = "globalDirectoryIcon1";
    public static final String GDS_2_ICON_VAR = "globalDirectoryIcon2";
    public static final String GDS_3_ICON_VAR = "globalDirectoryIcon3";
    public static final String GDS_4_ICON_VAR = "globalDirectoryIcon4";
    /**
     * The GDS caption and all five icons are in VAR_NAMES, in order from 1 to 5.
     */
    public static final String GDS_5_ICON_VAR = "globalDirectoryIcon5";

    /**
     * "microphoneLabel" spells the word in full, unlike the eagle-eye "mic0label" family. A search
     * for "mic" finds both, and a search for "microphone" finds only this group.
     */
    public static final String MIC_LABEL_VAR = "microphoneLabel";
    /**
     * There are six mic icons numbered 1 to 6. This differs from the five zero-based eagle-eye mic
     * vars below.
     */
    public static final String MIC_ICON1_VAR = "microphoneIcon1";
    public static final String MIC_ICON2_VAR = "microphoneIcon2";
    public static final String MIC_ICON3_VAR = "microphoneIcon3";
    public static final String MIC_ICON4_VAR = "microphoneIcon4";
    public static final String MIC_ICON5_VAR = "microphoneIcon5";
    /**
     * The caption and all six mic icons are in VAR_NAMES.
     */
    public static final String MIC_ICON6_VAR = "microphoneIcon6";


    // eagle eyes
    public static final String MIC0_LABEL_VAR = "mic0label";
    /**
     * The mic, left/right and num vars all run 0 to 4. Index n in one group matches index n in the
     * others.
     */
    public static final String MIC1_LABEL_VAR = "mic1label";
    /**
     * Eagle-eye mic labels are "mic", then the index, then "label", all lowercase. Index 2 is
     * "mic2label".
     */
    public static final String MIC2_LABEL_VAR = "mic2label";
    public static final String MIC3_LABEL_VAR = "mic3label";
    public static final String MIC4_LABEL_VAR = "mic4label";

    /**
     * Each mic index has a left and a right var, so there are ten vars in total for indices 0 to
     * 4.
     */
    public static final String MICLEFT0_VAR = "micleft0";
    /**
     * Left and right vars are declared in pairs by index, left first. Index n maps to "micleft" +
     * n and "micright" + n. None of the MICLEFT, MICRIGHT or NUM vars is in VAR_NAMES.
     */
    public static final String MICRIGHT0_VAR = "micright0";
    public static final String MICLEFT1_VAR = "micleft1";
    public static final String MICRIGHT1_VAR = "micright1";
    public static final String MICLEFT2_VAR = "micleft2";
    public static final String MICRIGHT2_VAR = "micright2";
    public static final String MICLEFT3_VAR = "micleft3";
    public static final String MICRIGHT3_VAR = "micright3";
    public static final String MICLEFT4_VAR = "micleft4";
    public static final String MICRIGHT4_VAR = "micright4";

    /**
     * Number labels follow the mic label pattern with "num" in place of "mic". Index 0 is
     * "num0label".
     */
    public static final String NUM0_LABEL_VAR = "num0label";
    public static final String NUM1_LABEL_VAR = "num1label";
    public static final String NUM2_LABEL_VAR = "num2label";
    public static final String NUM3_LABEL_VAR = "num3label";
    public static final String NUM4_LABEL_VAR = "num4label";

    //remote battery life
    public static final String BATTERY_LABEL_VAR = "remoteBatteryLabel";
    /**
     * The battery values begin "remoteBattery", so search for that stem. Both vars are in
     * VAR_NAMES.
     */
    public static final String BATTERY_ICON_VAR = "remoteBatteryIcon";

    //log threshold alarm
    public static final String LOG_THRESHOLD_LABEL_VAR = "logThresholdLabel";
    public static final String LOG_THRESHOLD_ICON_VAR = "logThresholdIcon";

    //488 autoanswer
    public static final String AUTO_ANSWER_LABEL_VAR = "doNotDisturbLabel";
    /**
     * The auto-answer values read "doNotDisturbLabel" and "doNotDisturbIcon". Search for
     * "doNotDisturb"; "autoanswer" finds only CHOICE_AUTOANSWER_MP.
     */
    public static final String AUTO_ANSWER_ICON_VAR = "doNotDisturbIcon";

    //time server alarm
    public static final String TIME_SERVER_LABEL_VAR = "timeServerLabel";
    /**
     * The time server alarm pair is in VAR_NAMES. The provisioning, XMPP and LDAP alarm pairs that
     * follow are not.
     */
    public static final String TIME_SERVER_ICON_VAR = "timeServerIcon";

    //provisioning server alarm
    public static final String PROVISIONING_SERVER_LABEL_VAR = "provisioningServerLabel";
    public static final String PROVISIONING_SERVER_ICON_VAR = "provisioningServerIcon";

    //xmpp server alarm
    public static final String XMPP_SERVER_LABEL_VAR = "xmppServerLabel";
    /**
     * The XMPP values use "xmppServer" in lowercase, unlike the constant name's capitals.
     */
    public static final String XMPP_SERVER_ICON_VAR = "xmppServerIcon";

    //ldap server alarm
    public static final String LDAP_SERVER_LABEL_VAR = "ldapServerLabel";
    public static final String LDAP_SERVER_ICON_VAR = "ldapServerIcon";

    //selftest page vars
    public static final String SELFTEST_REBOOT = "selftestreboot";
    /**
     * Both self-test vars are in VAR_NAMES.
     */
    public static final String SELFTEST_RESULT = "selftestresult";

    //webport
    public static final String WEBPORT = "webport";

    //cos setting
    public static final String COS_VLAN_LABEL = "vlanidlabel";
    /**
     * "vlanidText" has no "cos" stem and mixes case, while its label is "vlanidlabel".
     */
    public static final String COS_VLAN_TEXT = "vlanidText";
    public static final String COS_VIDEO_LABEL = "cosvideolabel";
    /**
     * Combo values end in "ComboBox" with capitals, e.g. "cosvideoComboBox", while label values
     * are all lowercase, such as "cosvideolabel".
     */
    public static final String COS_VIDEO_COMBOBOX = "cosvideoComboBox";
    /**
     * The value starts with "ecos" rather than "cos", so a prefix search on "cos" finds the other
     * seven COS vars but not this one.
     */
    public static final String COS_AUDIO_LABEL = "ecosaudiolabel";
    public static final String COS_AUDIO_COMBOBOX = "cosaudioComboBox";
    public static final String COS_CONTROL_LABEL = "coscontrollabel";
    /**
     * All eight COS vars are in VAR_NAMES, in declaration order.
     */
    public static final String COS_CONTROL_COMBOBOX = "coscontrolComboBox";

    /**
     * The value keeps "AES" in capitals inside camelCase, "enableAESEncryption".
     */
    public static final String ENABLE_AES_ENCRYPTION = "enableAESEncryption";

    public static final String LOGFOLDERNAME = "logfoldername";
    /**
     * Both log vars are in VAR_NAMES, listed after the COS block.
     */
    public static final String UPLOADLOG = "uploadlog";

    //security page vars
    public static final String CHECKBOX_CONTAINSUSERID = "checkboxpwcontainsuserid";
    /**
     * The value keeps an underscore. In VAR_NAMES it sits among the audio mixer vars, right after
     * LINE_IN_TYPE, not with the security vars.
     */
    public static final String LANGUAGE_BOX = "language_box";

    /**
     * Most password rules have a LABEL_ and a COMBO_ pair. COMBO_PWMINLENGTH,
     * COMBO_PWMINCHANGEDCHARS, COMBO_PWMAXREPEATEDCHARS, COMBO_PWREUSECOUNT and
     * COMBO_PWMINWAITBEFORECHANGE have no label constant.
     */
    public static final String COMBO_PWMINLENGTH = "combopwminlength";
    public static final String COMBO_PWMINCHANGEDCHARS = "combopwminchangedchars";
    /**
     * COMBO_PWMAXREPEATEDCHARS and COMBO_PWMINWAITBEFORECHANGE are also absent from VAR_NAMES. Of
     * the unlabelled password combos, only COMBO_PWMINLENGTH and COMBO_PWREUSECOUNT are listed.
     */
    public static final String COMBO_PWMAXREPEATEDCHARS = "combopwmaxrepeatedchars";
    /**
     * Each labelled rule swaps "label" for "combo" at the front, so "labelpwlowercasecount" pairs
     * with "combopwlowercasecount". The same swap holds for uppercase, number and
     * special-character counts.
     */
    public static final String LABEL_PWLOWERCASECOUNT = "labelpwlowercasecount";
    public static final String COMBO_PWLOWERCASECOUNT = "combopwlowercasecount";
    public static final String LABEL_PWUPPERCASECOUNT = "labelpwuppercasecount";
    public static final String COMBO_PWUPPERCASECOUNT = "combopwuppercasecount";
    public static final String LABEL_PWNUMBERCOUNT = "labelpwnumbercount";
    public static final String COMBO_PWNUMBERCOUNT = "combopwnumbercount";
    public static final String LABEL_PWSPECIALCHARCOUNT = "labelpwspecialcharcount";
    public static final String COMBO_PWSPECIALCHARCOUNT = "combopwspecialcharcount";
    /**
     * In VAR_NAMES this combo follows COMBO_PWMINLENGTH directly, ahead of the four labelled count
     * pairs.
     */
    public static final String COMBO_PWREUSECOUNT = "combopwreusecount";
    public static final String COMBO_PWMINWAITBEFORECHANGE = "combopwminwaitbeforechange";


    /**
     * The lockout settings come as an admin set and a user set. Each set has a label and a combo
     * for attempts and for time.
     */
    public static final String LABEL_LOCKOUTATTEMPTS_ADMIN = "labellockoutattemptsadmin";
    /**
     * The admin values end in "admin" after "attempts" or "time", e.g.
     * "combolockoutattemptsadmin". All four admin vars are in VAR_NAMES.
     */
    public static final String COMBO_LOCKOUTATTEMPTS_ADMIN = "combolockoutattemptsadmin";
    public static final String LABEL_LOCKOUTTIME_ADMIN = "labellockouttimeadmin";
    public static final String COMBO_LOCKOUTTIME_ADMIN = "combolockouttimeadmin";
    /**
     * The user suffix is zero-based, "user0". USER_PASSWORD ("userpassword0") and USER_NAME
     * ("userid0") carry the same 0.
     */
    public static final String LABEL_LOCKOUTATTEMPTS_USER_0 = "labellockoutattemptsuser0";
    public static final String COMBO_LOCKOUTATTEMPTS_USER_0 = "combolockoutattemptsuser0";
    public static final String LABEL_LOCKOUTTIME_USER_0 = "labellockouttimeuser0";
    /**
     * All four user 0 lockout vars are in VAR_NAMES, after the admin four.
     */
    public static final String COMBO_LOCKOUTTIME_USER_0 = "combolockouttimeuser0";

    public static final String LABEL_ENABLEPWAGEALARM = "labelenablepwagealarm";
    /**
     * The alarm enable control uses a "checkbox" prefix rather than "combo", so the label-to-combo
     * swap gives "comboenablepwagealarm", which has no constant.
     */
    public static final String CHECKBOX_ENABLEPWAGEALARM = "checkboxenablepwagealarm";

    public static final String LABEL_PWMAXAGE = "labelpwmaxage";
    public static final String COMBO_PWMAXAGE = "combopwmaxage";
    public static final String LABEL_PWAGEALARMTIME = "labelpwagealarmtime";
    /**
     * The max age and alarm time pairs follow the label-to-combo swap and are all in VAR_NAMES.
     */
    public static final String COMBO_PWAGEALARMTIME = "combopwagealarmtime";

    /**
     * The constant name says COMBO, while the value reads "comboboxenablesecuritybanner".
     * COMBO_SECURE_PROFILE follows the same value pattern.
     */
    public static final String COMBO_ENABLESECURITYBANNER = "comboboxenablesecuritybanner";

    /**
     * The caption uses a "label" prefix, and its editor uses "editbox"
     * ("editboxcustomsecuritytext"), so the swap here is "label" to "editbox".
     */
    public static final String LABEL_CUSTOMSECURITYTEXT = "labelcustomsecuritytext";

    public static final String EDITBOX_CUSTOMSECURITYTEXT = "editboxcustomsecuritytext";

    // For enable secure mode
    public static final String HIDEIFSECUREMODE= "hideifsecuremode";
    /**
     * HIDEIFSECUREMODE, above, is in VAR_NAMES. Its value "hideifsecuremode" differs from
     * HIDE_IF_SECURITYMODE_IS_TRUE's "hideifsecuritymodetrue", which is not in the array.
     */
    public static final String HIDEIFNONSECUREMODE= "hideifnonsecuremode";

    // webhttp
    public static final String LABELWEBHTTP = "labelwebhttp";
    /**
     * "labelwebhttp" is a prefix of "labelwebhttps", so only equals tells the two apart. Both are
     * in VAR_NAMES.
     */
    public static final String LABELWEBHTTPS = "labelwebhttps";

    //meeting password
    public static final String EDITBOX_USERSETUP_MEETINGPASSWORD = "usersetupeditboxmeetingpassword";

    //remote control password
    public static final String LABEL_REMOTESW = "labelremotesw";
    /**
     * The remote control password editor's value is the bare "remotesw", with no "edit" word.
     * Neither remote var is in VAR_NAMES.
     */
    public static final String EDIT_REMOTESW = "remotesw";

    //security page related label
    public static final String LABEL_SECURITYPAGE1 = "securitypage1label";
    /**
     * The two security page captions put "label" last ("securitypage2label"), while the password
     * page captions start with "pagelabel" ("pagelabelroompw").
     */
    public static final String LABEL_SECURITYPAGE2 = "securitypage2label";
    public static final String LABEL_ROOMPWPAGE = "pagelabelroompw";
    public static final String LABEL_MEETINGPWPAGE= "pagelabelmeetingpw";
    /**
     * All five page captions are in VAR_NAMES, along with LABEL_LOGPERCENTFILLED and the password
     * age alarm pair.
     */
    public static final String LABEL_REMOTEPWPAGE= "pagelabelremotepw";

    //log lable
    public static final String LABEL_LOGPERCENTFILLED= "labellogpercentfilled";

    //pw age alarm vars
    public static final String PW_AGE_LABEL_VAR = "pwAgeAlarmLabel";
    /**
     * The age alarm pair uses camelCase, "pwAgeAlarmLabel", unlike the lowercase
     * "labelenablepwagealarm" for the same setting.
     */
    public static final String PW_AGE_ICON_VAR = "pwAgeAlarmIcon";

    //login page
    public static final String LABEL_LOGIN_ID= "loginidlabel";
    /**
     * LABEL_LOGIN_BANNER and LABEL_LOGIN_INCOMING_CALL, below, carry no "login" in their values
     * ("bannerlabel", "incomingcalllabel"), so search by value. All four login labels are in
     * VAR_NAMES.
     */
    public static final String LABEL_LOGIN_PASSWORD= "loginpasswordlabel";
    public static final String LABEL_LOGIN_BANNER = "bannerlabel";
    public static final String LABEL_LOGIN_INCOMING_CALL = "incomingcalllabel";

    //Secure profile
    public static final String LABEL_SECURE_PROFILE = "secureprofilelabel";
    /**
     * Neither secure profile var is in VAR_NAMES. The caption puts "label" last
     * ("secureprofilelabel"), unlike the LABEL_ prefix style.
     */
    public static final String COMBO_SECURE_PROFILE = "comboboxenablesecureprofile";

    //user name
    public static final String LABEL_USER_PASSWORD = "userpasswordlabel";
    /**
     * The user name caption uses "id" in its value, "useridlabel", matching USER_NAME's "userid0".
     */
    public static final String LABEL_USER_NAME = "useridlabel";

    public static final String USER_PASSWORD = "userpassword0";
    /**
     * All four user credential vars are in VAR_NAMES, captions first.
     */
    public static final String USER_NAME = "userid0";

    // Confirm passwords
    public static final String CONFIRM_USER_PASSWORD = "confirmuserpassword";
    /**
     * CONFIRM_SIP_PASSWORD is in VAR_NAMES and CONFIRM_SIP_LABEL is not, although the same
     * "confirmlabel" string enters the array through CONFIRM_LDAP_LABEL.
     */
    public static final String CONFIRM_SIP_PASSWORD = "confirmsippassword";
    /**
     * CONFIRM_SIP_LABEL, CONFIRM_LDAP_LABEL and CONFIRM_GK_PIN_LABEL all hold "confirmlabel".
     * Matching by value cannot tell which of the three was meant, and changing one constant's
     * value splits it from the others.
     */
    public static final String CONFIRM_SIP_LABEL = "confirmlabel";
    /**
     * This is the only confirm caption with a value of its own, "userpasswordconfirmlabel", so it
     * is the one confirm caption that matching by value always tells apart.
     */
    public static final String CONFIRM_USER_LABEL = "userpasswordconfirmlabel";

    /**
     * None of the four SIP edit boxes is in VAR_NAMES. Their values put "editbox" last, as in
     * "sipusernameeditbox".
     */
    public static final String EDITBOX_SIP_ACCOUNT_NAME = "sipaccountnameeditbox";
    public static final String EDITBOX_SIP_USER_NAME = "sipusernameeditbox";
    public static final String EDITBOX_SIP_REGISTRAR_SERVER = "sipregistrarservereditbox";
    public static final String EDITBOX_SIP_PROXY_SERVER = "sipproxyservereditbox";

    /**
     * The LDAP confirm pair follows CONFIRM_USER_LABEL in VAR_NAMES.
     */
    public static final String CONFIRM_LDAP_PASSWORD = "confirmldappassword";
    /**
     * This holds the same value as CONFIRM_SIP_LABEL and CONFIRM_GK_PIN_LABEL.
     */
    public static final String CONFIRM_LDAP_LABEL = "confirmlabel";

    public static final String CONFIRM_GDS_PASSWORD = "confirmgdspassword";
    /**
     * The GDS confirm fields start with an unsuffixed entry followed by 1 to 4, five in all.
     */
    public static final String CONFIRM_GDS1_PASSWORD = "confirmgds1password";
    /**
     * Numbered GDS confirms are "confirmgds", then the number, then "password". Number 3 gives
     * "confirmgds3password", and the unsuffixed "confirmgdspassword" comes first.
     */
    public static final String CONFIRM_GDS2_PASSWORD = "confirmgds2password";
    public static final String CONFIRM_GDS3_PASSWORD = "confirmgds3password";
    public static final String CONFIRM_GDS4_PASSWORD = "confirmgds4password";

    /**
     * CONFIRM_GK_PIN and its label are not in VAR_NAMES, whose last entry is
     * CONFIRM_GDS4_PASSWORD.
     */
    public static final String CONFIRM_GK_PIN = "confirmgkpin";
    /**
     * This holds the same "confirmlabel" value as the SIP and LDAP confirm labels.
     */
    public static final String CONFIRM_GK_PIN_LABEL = "confirmlabel";




    /**
     * Collects the variable names into one array. Unlike the String constants it is built at class
     * initialization, so readers get the current values without recompiling. It does not list
     * every constant above: the eagle-eye mic labels, SERIAL_NUM_*, LOG_THRESHOLD_*, the
     * provisioning, XMPP and LDAP server vars, HIDEIFNONSECUREMODE, COMBO_PWMINCHANGEDCHARS,
     * CHECKBOX_CONTAINSUSERID and the DB labels are among those left out. A new constant reaches
     * the array only if it is added here as well.
     */
    public static final String[] VAR_NAMES =
    {
        WELCOME_IPDESCR,
        IPADDRESS,

        LANPROPERTY_EXT,
        IPV6_LANPROPERTY_EXT,
        LANPORTSPEEDNEGOTIATED,
        LANDUPLEXMODENEGOTIATED,
        LBL_IPADDRESS,


        BRI_FIRSTPAGE_NUM,
        CALLPREF_3RDPAGE_NUM,
        CHOICE_AUTOANSWER_MP,
        OPTION_MAC_MULTIPOINT,
        SLOT1_PRILINETERMINATION,
        SLOT2_PRILINETERMINATION,
        RECENT_CALL_HISTORY,


        VCONCERT_IN_SYSINFO,
        HWVERSION,

        ALLOW_IP_CALLS,
        DHCP_SETTING,

        ISDN_FIELD,
        SLOT1_ISDN_NUMBER,
        SLOT2_ISDN_NUMBER,
        USE_PATHNAVIGATOR,

        GKADDRESS,
        DIAL1PLUSUSA,
        DID,
        FIXEDPORTS,

        NATCONFIG,
        NATCONFIGEDIT,

        MTUCONFIG,
        MARQUEETEXT,
        TIMESERVERURL,
        V35PORT2,
        V35TIMEBETWEENPULSES,
        V35PULSEWIDTH,
        GDSREGISTER,

        ISDNONLY,
        INTERFACETYPE,

        PAGENUMBER,
        ENCRYPTIONFIELD,
        NEXTBUTTON,
        BACKBUTTON,

        MP_SITE_COMBO_VAR,

        TITLE_BAR_VAR,
        ERR_STATS_MAIN_CAMERA_LABEL_VAR,
        ERR_STATS_MAIN_CAMERA_ICON_VAR,
        FARSITE_NAME_LABEL_VAR,
        FARSITE_NUMBER_LABEL_VAR,
        FARSITE_SYSTEM_LABEL_VAR,
        CALL_TYPE_LABEL_VAR,
        TX_LABEL_VAR,
        RX_LABEL_VAR,
        NETSTATS1_CALL_SPEED_LABEL_VAR,
        NETSTATS1_B2_CALL_SPEED_LABEL_VAR,
        NETSTATS1_TOT_PACKET_LOSS_LABEL_VAR,
        NETSTATS1_PERCENT_PACKET_LOSS_LABEL_VAR,
        NETSTATS1_VID_PROT_LABEL_VAR,
        NETSTATS1_VID_PROT_ANNEX_LABEL_VAR,
        NETSTATS1_VID_FORMAT_LABEL_VAR,
        NETSTATS1_AUD_PROT_LABEL_VAR,
        NETSTATS1_COM_PROT_LABEL_VAR,
        NETSTATS1_ENCRYPTION_LABEL_VAR,
        FARSITE_NAME_VAR,
        FARSITE_NUMBER_VAR,
        FARSITE_SYSTEM_VAR,
        CALL_TYPE_VAR,
        NETSTATS1_TX_CALL_SPEED_VAR,
        NETSTATS1_RX_CALL_SPEED_VAR,
        NETSTATS1_B2_TX_CALL_SPEED_VAR,
        NETSTATS1_B2_RX_CALL_SPEED_VAR,
        NETSTATS1_TX_TOT_PACKET_LOSS_VAR,
        NETSTATS1_RX_TOT_PACKET_LOSS_VAR,
        NETSTATS1_TX_PERCENT_PACKET_LOSS_VAR,
        NETSTATS1_RX_PERCENT_PACKET_LOSS_VAR,

        NETSTATS1_TX_VID_PROT_VAR,
        NETSTATS1_RX_VID_PROT_VAR,
        NETSTATS1_TX_VID_ANNEX_VAR,
        NETSTATS1_RX_VID_ANNEX_VAR,
        NETSTATS1_TX_VID_FORMAT_VAR,
        NETSTATS1_RX_VID_FORMAT_VAR,
        NETSTATS1_TX_AUD_PROT_VAR,
        NETSTATS1_RX_AUD_PROT_VAR,
        NETSTATS1_TX_COM_PROT_VAR,
        NETSTATS1_RX_COM_PROT_VAR,
        NETSTATS1_ENCRYPTION_VAR,

        NETSTATS2_AUD_RATE_LABEL_VAR,
        NETSTATS2_VID_RATE_LABEL_VAR,
        NETSTATS2_VID_RATE_USED_LABEL_VAR,
        NETSTATS2_VID_FRAME_RATE_LABEL_VAR,
        NETSTATS2_VID_PACKET_LOSS_LABEL_VAR,
        NETSTATS2_VID_JITTER_LABEL_VAR,
        NETSTATS2_AUD_PACKET_LOSS_LABEL_VAR,
        NETSTATS2_AUD_JITTER_LABEL_VAR,
        NETSTATS2_VID_FEC_ERRORS_LABEL_VAR,

        NETSTATS2_TX_AUD_RATE_VAR,
        NETSTATS2_RX_AUD_RATE_VAR,
        NETSTATS2_TX_VID_RATE_VAR,
        NETSTATS2_RX_VID_RATE_VAR,
        NETSTATS2_TX_VID_RATE_USED_VAR,
        NETSTATS2_RX_VID_RATE_USED_VAR,
        NETSTATS2_TX_VID_FRAME_RATE_VAR,
        NETSTATS2_RX_VID_FRAME_RATE_VAR,
        NETSTATS2_TX_VID_PACKET_LOSS_VAR,
        NETSTATS2_RX_VID_PACKET_LOSS_VAR,
        NETSTATS2_TX_VID_JITTER_VAR,
        NETSTATS2_RX_VID_JITTER_VAR,
        NETSTATS2_TX_AUD_PACKET_LOSS_VAR,
        NETSTATS2_RX_AUD_PACKET_LOSS_VAR,
        NETSTATS2_TX_AUD_JITTER_VAR,
        NETSTATS2_RX_AUD_JITTER_VAR,
        NETSTATS2_VID_FEC_ERRORS_VAR,

        PORT1_LABEL_VAR,
        PORT1_LED_DTR_ICON_VAR,
        PORT1_LED_RTS_ICON_VAR,
        PORT1_LED_CTS_ICON_VAR,
        PORT1_LED_DSR_ICON_VAR,
        PORT1_LED_DCD_ICON_VAR,
        PORT1_LED_RI_ICON_VAR,
        PORT1_DTR_LABEL_VAR,
        PORT1_RTS_LABEL_VAR,
        PORT1_CTS_LABEL_VAR,
        PORT1_DSR_LABEL_VAR,
        PORT1_DCD_LABEL_VAR,
        PORT1_RI_LABEL_VAR,
        PORT2_LABEL_VAR,
        PORT2_LED_DTR_ICON_VAR,
        PORT2_LED_RTS_ICON_VAR,
        PORT2_LED_CTS_ICON_VAR,
        PORT2_LED_DSR_ICON_VAR,
        PORT2_LED_DCD_ICON_VAR,
        PORT2_LED_RI_ICON_VAR,
        PORT2_DTR_LABEL_VAR,
        PORT2_RTS_LABEL_VAR,
        PORT2_CTS_LABEL_VAR,
        PORT2_DSR_LABEL_VAR,
        PORT2_DCD_LABEL_VAR,
        PORT2_RI_LABEL_VAR,
        PORT1_CLOCKSPEED_LABEL_VAR,
        PORT1_CLOCKSPEED_DISPLAY_LABEL_VAR,
        PORT2_CLOCKSPEED_LABEL_VAR,
        PORT2_CLOCKSPEED_DISPLAY_LABEL_VAR,

        INACALL_LABEL_VAR,
        INACALL_ICON_VAR,

        NET_SLOT1_LABEL_VAR,
        NET_SLOT1_ICON1_VAR,
        NET_SLOT1_ICON2_VAR,
        NET_SLOT1_ICON3_VAR,
        NET_SLOT1_ICON4_VAR,

        NET_SLOT2_LABEL_VAR,
        NET_SLOT2_ICON1_VAR,
        NET_SLOT2_ICON2_VAR,
        NET_SLOT2_ICON3_VAR,
        NET_SLOT2_ICON4_VAR,

        IP_NETWORK_LABEL_VAR,
        IP_NETWORK_ICON_VAR,

        GATEKEEPER_LABEL_VAR,
        GATEKEEPER_ICON_VAR,

        GDS_LABEL_VAR,
        GDS_1_ICON_VAR,
        GDS_2_ICON_VAR,
        GDS_3_ICON_VAR,
        GDS_4_ICON_VAR,
        GDS_5_ICON_VAR,

        MIC_LABEL_VAR,
        MIC_ICON1_VAR,
        MIC_ICON2_VAR,
        MIC_ICON3_VAR,
        MIC_ICON4_VAR,
        MIC_ICON5_VAR,
        MIC_ICON6_VAR,

        BATTERY_LABEL_VAR,
        BATTERY_ICON_VAR,

        AUTO_ANSWER_LABEL_VAR,
        AUTO_ANSWER_ICON_VAR,

        TIME_SERVER_LABEL_VAR,
        TIME_SERVER_ICON_VAR,

        VALIDATEACCTNUM,

        SERIALBAUD,
        SERIALFLOWCTL,
        SERIALBAUD1,
        SERIALFLOWCTL1,

        STEREOTABLEIMAGE,
        STEREOTABLESTYLECOMBOBOX,
        STEREOTABLESTYLETEXT,
        STEREOAUTOROTATIONCHECKBOX,
        MICPLACEMENTTEXT,
        STEREOAUTOROTATIONTEXT,
        MULTIPOINTSETUPICON,
        BALANCEDOUTMODE,
        LINE_OUT_MODE,
        SHOWIFSTEREO,

        HIDE_IF_VCR_ON_RED,
        HIDE_IF_VCR_ON_WHITE,

        CMD_WEBSTREAMING,
        LBL_WEBSTREAMING,

        SHOWIFNI1,

        IFNOTVTX,
        IFSPEAKERPHONE,
        IFONEMIC,
        IFTWOMICS,
        IFTHREEMICS,
        IFFOURMICS,
        IFFIVEMICS,
        MICVERSION,

        //camera
        SHOWIFSONY,
        SHOWIFSONY1,

        DISABLEIFSTEREOENABLED,
        DISABLEIFSTEREOENABLED_ON_7000,
        SHOWIFINISMIC,
        SHOWIF320ENABLED,
        HIDEIFFARAUDIO,
        READONLY_IF_CAMREA_CONTENT_1_IS_RUNNING,
        READONLY_IF_CAMREA_CONTENT_2_IS_RUNNING,
        READONLY_IF_CAMREA_CONTENT_3_IS_RUNNING,
        READONLY_IF_CAMREA_CONTENT_4_IS_RUNNING,
        READONLY_IF_CAMREA_CONTENT_2OR3_IS_RUNNING,
        READONLY_IF_LOCALE_IS_NOT_SIMPLIFIED_CHINESE,

        CONTENTSTATS_PROTOCOL_LABEL_VAR,
        CONTENTSTATS_PROTOCOL_ANNEX_LABEL_VAR,
        CONTENTSTATS_FORMAT_LABEL_VAR,
        CONTENTSTATS_RATE_LABEL_VAR,

        CONTENTSTATS_RATE_USED_LABEL_VAR,
        CONTENTSTATS_FRAME_RATE_LABEL_VAR,
        CONTENTSTATS_PACKET_LOSS_LABEL_VAR,
        CONTENTSTATS_TX_VID_DATA_PROTOCOL_VAR,
        CONTENTSTATS_RX_VID_DATA_PROTOCOL_VAR,
        CONTENTSTATS_TX_VID_DATA_PROTOCOL_ANNEX_VAR,
        CONTENTSTATS_RX_VID_DATA_PROTOCOL_ANNEX_VAR,
        CONTENTSTATS_TX_VID_DATA_FORMAT_VAR,
        CONTENTSTATS_RX_VID_DATA_FORMAT_VAR,
        CONTENTSTATS_TX_VID_DATA_RATE_VAR,
        CONTENTSTATS_RX_VID_DATA_RATE_VAR,
        CONTENTSTATS_TX_VID_DATA_RATE_USED_VAR,
        CONTENTSTATS_RX_VID_DATA_RATE_USED_VAR,
        CONTENTSTATS_TX_VID_DATA_FRAME_RATE_VAR,
        CONTENTSTATS_RX_VID_DATA_FRAME_RATE_VAR,
        CONTENTSTATS_TX_VID_DATA_PACKET_LOSS_VAR,
        CONTENTSTATS_RX_VID_DATA_PACKET_LOSS_VAR,

        //AVAYA
        SHOWIFAVAYAENABLED,
        SHOWIFAVAYAENABLEDIMAGE,

        FOURORSIXMBPSLINERATE,
        SHOWIF6MBPSLINERATEIMAGE,
        HIDEIF6MBPSLINERATEIMAGE,

        DISABLEIFSTEREOENABLED_AND_ECHO_CANCEL_ON,

        // for Caption adjustment
        SHOWHIDECAPTIONADJUSTMENT,
        SHOWIF_INSIMPLIFIEDCHINESE1,
        SHOWIF_INSIMPLIFIEDCHINESE2,

        // for eagle eye
        HIDEIFVISUALCONCERT,
        DISABLEIFVCNOTENABLED,

        //selftest
        SELFTEST_REBOOT,
        SELFTEST_RESULT,

        //webport
        WEBPORT,

        //for dual monitor
        SHOW_IF_MON1_SIGNAL_TYPE_IS_DVI,
        SHOW_IF_MON1_SIGNAL_TYPE_IS_VGA,
        SHOW_IF_MON1_SIGNAL_TYPE_IS_COMPONENT,

        SHOW_IF_MON2_SIGNAL_TYPE_IS_DVI,
        SHOW_IF_MON2_SIGNAL_TYPE_IS_VGA,
        SHOW_IF_MON2_SIGNAL_TYPE_IS_COMPONENT,

        SHOW_IF_MON4_SIGNAL_TYPE_IS_DVI,
        SHOW_IF_MON4_SIGNAL_TYPE_IS_COMPONENT,
        SHOW_IF_MON4_SIGNAL_TYPE_IS_VGA,

        SHOW_IF_MON1_IS_VGA_RESOLUTION,
        SHOW_IF_MON1_IS_DVI_RESOLUTION,
        SHOW_IF_MON1_IS_HDMI_RESOLUTION,
        SHOW_IF_MON1_IS_COMPONENT_RESOLUTION,
        SHOW_IF_MON2_IS_VGA_RESOLUTION,
        SHOW_IF_MON2_IS_DVI_RESOLUTION,
        SHOW_IF_MON2_IS_COMPONENT_RESOLUTION,

        SHOW_IF_INPUT1_SIGNAL_TYPE_IS_VGA,
        SHOW_IF_INPUT2_SIGNAL_TYPE_IS_VGA,
        SHOW_IF_INPUT3_SIGNAL_TYPE_IS_VGA,
        SHOW_IF_INPUT4_SIGNAL_TYPE_IS_VGA,
        SHOW_IF_INPUT5_SIGNAL_TYPE_IS_VGA,

        SIP_REGISTRAR_LABEL_VAR,
        SIP_REGISTRAR_ICON_VAR,

        SHOWIFCAMERA2,
        SHOWIFCAMERA3,

        //rs232 detect camera vars
        DETECTCAM_PAGE1,
        CAMMODELLABEL_PAGE1,
        CAMLABEL_PAGE1,

        DETECTCAM_PAGE2,
        CAMMODELLABEL_PAGE2,
        CAMLABEL_PAGE2,

        DETECT_CAMERA1_BUTTON,
        DETECT_CAMERA2_BUTTON,
        DETECT_CAMERA3_BUTTON,
        DETECT_CAMERA4_BUTTON,
        DETECT_CAMERA5_BUTTON,

        DETECT_CAMERA1_LABEL,
        DETECT_CAMERA2_LABEL,
        DETECT_CAMERA3_LABEL,
        DETECT_CAMERA4_LABEL,
        DETECT_CAMERA5_LABEL,

        DETECT_CAMERA1_MODEL_LABEL,
        DETECT_CAMERA2_MODEL_LABEL,
        DETECT_CAMERA3_MODEL_LABEL,
        DETECT_CAMERA4_MODEL_LABEL,
        DETECT_CAMERA5_MODEL_LABEL,

        DETECT_CAMERA_LABEL_LINE_1,
        DETECT_CAMERA_LABEL_LINE_2,
        DETECT_CAMERA_LABEL_LINE_3,
        DETECT_CAMERA_LABEL_LINE_4,

        DETECT_CAMERA_MODEL_LABEL_LINE_1,
        DETECT_CAMERA_MODEL_LABEL_LINE_2,
        DETECT_CAMERA_MODEL_LABEL_LINE_3,
        DETECT_CAMERA_MODEL_LABEL_LINE_4,

        ENABLE_AES_ENCRYPTION,

        IFAUDIOMIXER,
        HIDEIFAUDIOMIXER,
        HIDEIFAUDIOMIXEROR8000,
        SHOWIFAUDIOMIXER,
        SHOWIFHEADSET,
        HIDEIFHEADSET,
        LINE_IN_TYPE,
        LANGUAGE_BOX,

        SHOWIFLOCALSPEAKER,
        SHOWIFREMOTESPEAKER,

        SHOWIFMICTYPEMONO,
        SHOWIFMICTYPEMONO1,
        SHOWIFMICTYPEMONO2,
        SHOWIFMICTYPEMONO3,
        SHOWIFMICTYPEMONO4,

        AUTOROTATE0CHECKBOX,
        AUTOROTATE1CHECKBOX,
        AUTOROTATE2CHECKBOX,
        AUTOROTATE3CHECKBOX,
        AUTOROTATE4CHECKBOX,

        MICMODE0COMBOBOX,
        MICMODE1COMBOBOX,
        MICMODE2COMBOBOX,
        MICMODE3COMBOBOX,
        MICMODE4COMBOBOX,

        PAGELABEL,

        COS_VLAN_LABEL,
        COS_VLAN_TEXT,
        COS_VIDEO_LABEL,
        COS_VIDEO_COMBOBOX,
        COS_AUDIO_LABEL,
        COS_AUDIO_COMBOBOX,
        COS_CONTROL_LABEL,
        COS_CONTROL_COMBOBOX,

        LOGFOLDERNAME,
        UPLOADLOG,

        //security
        COMBO_PWMINLENGTH,
        COMBO_PWREUSECOUNT,

        LABEL_PWLOWERCASECOUNT,
        COMBO_PWLOWERCASECOUNT,
        LABEL_PWUPPERCASECOUNT,
        COMBO_PWUPPERCASECOUNT,
        LABEL_PWNUMBERCOUNT,
        COMBO_PWNUMBERCOUNT,
        LABEL_PWSPECIALCHARCOUNT,
        COMBO_PWSPECIALCHARCOUNT,

        LABEL_LOCKOUTATTEMPTS_ADMIN,
        COMBO_LOCKOUTATTEMPTS_ADMIN,
        LABEL_LOCKOUTTIME_ADMIN,
        COMBO_LOCKOUTTIME_ADMIN,

        LABEL_LOCKOUTATTEMPTS_USER_0,
        COMBO_LOCKOUTATTEMPTS_USER_0,
        LABEL_LOCKOUTTIME_USER_0,
        COMBO_LOCKOUTTIME_USER_0,

        LABEL_ENABLEPWAGEALARM,
        CHECKBOX_ENABLEPWAGEALARM,
        LABEL_PWMAXAGE,
        COMBO_PWMAXAGE,
        LABEL_PWAGEALARMTIME,
        COMBO_PWAGEALARMTIME,

        COMBO_ENABLESECURITYBANNER,
        LABEL_CUSTOMSECURITYTEXT,
        EDITBOX_CUSTOMSECURITYTEXT,
        HIDEIFSECUREMODE,
        EDITBOX_USERSETUP_MEETINGPASSWORD,
        LABEL_SECURITYPAGE1,
        LABEL_SECURITYPAGE2,
        LABEL_ROOMPWPAGE,
        LABEL_MEETINGPWPAGE,
        LABEL_REMOTEPWPAGE,
        LABEL_LOGPERCENTFILLED,
        PW_AGE_LABEL_VAR,
        PW_AGE_ICON_VAR,

        LABELWEBHTTP,
        LABELWEBHTTPS,

        LABEL_LOGIN_ID,
        LABEL_LOGIN_PASSWORD,
        LABEL_LOGIN_BANNER,
        LABEL_LOGIN_INCOMING_CALL,

        LABEL_USER_PASSWORD,
        LABEL_USER_NAME,
        USER_PASSWORD,
        USER_NAME,
        CONFIRM_USER_PASSWORD,
        CONFIRM_SIP_PASSWORD,
        CONFIRM_USER_LABEL,

        CONFIRM_LDAP_PASSWORD,
        CONFIRM_LDAP_LABEL,

        CONFIRM_GDS_PASSWORD,
        CONFIRM_GDS1_PASSWORD,
        CONFIRM_GDS2_PASSWORD,
        CONFIRM_GDS3_PASSWORD,
        CONFIRM_GDS4_PASSWORD
    };


}
