/*
 * Holds the program's fixed text values, mostly String and a few char, as public static final
 * fields of one final class that defines no behavior of its own. Each field is a compile-time
 * constant, so Java copies its value into any class that reads it at compile time, and a changed
 * value reaches those classes only when they are recompiled. Many names share identical text, for
 * example several "state" and "encrypt" keys, so a text comparison alone can't tell which field
 * produced a value. Many fields differ only in letter case ("On" against "on"), which
 * String.equals treats as different values and equalsIgnoreCase treats as equal.
 */
package rallavex.constants;

/**
 * This class contains string constants.
 */
public final class StringTable {

    /**
     * Char form of the dot, for indexOf(char) or charAt comparisons; for example
     * "a.b.c".indexOf('.') returns 1, while CHAR_PERIOD holds the same dot as a one-character
     * String.
     */
    public static final char CHAR_CONFIG_TAG_DELIMITOR = '.';
    /**
     * This is the character with code 0, not the digit '0' (code 48), so it does not equal
     * ZERO.charAt(0) and is not the text of ZERO.
     */
    public static final char CHAR_NULL = 0;
    public static final char CHAR_STAR = '*';
    public static final char CHAR_AT = '@';
    public static final char CHAR_FORWARD_SLASH = '/';
    public static final char CHAR_SPACE = ' ';

    /**
     * Integer.parseInt on this text yields the int -1; as a String it matches only an exact "-1"
     * through equals, not a value such as " -1" with a leading space.
     */
    public static final String NEGATIVE_1 = "-1";
    /**
     * If passed to String.split, the bar is read as a regex alternation of two empty patterns, so
     * "a|b".split("|") gives ["a", "|", "b"]; Pattern.quote or "\\|" is needed to split on the bar
     * itself.
     */
    public static final String STRING_PIPE = "|";
    public static final String STRING_AMPERSAND = "&";
    public static final String STRING_EQUALS_SIGN = "=";
    /**
     * String counterpart of the char CHAR_SPACE; concatenating it gives the same text as
     * concatenating the char, but equals compares it only against Strings.
     */
    public static final String STRING_SPACE = " ";
    /**
     * The four letters n, u, l, l: String.valueOf(Object) returns this same text for a null
     * reference, so a value that was already turned into text from null equals this constant,
     * while a real null reference does not.
     */
    public static final String STRING_NULL = "null";
    public static final String STRING_EMPTY = "";
    public static final String STRING_HYPHENS = "---";
    public static final String STRING_ELLIPSIS = "...";
    public static final String STRING_FORWARD_SLASH = "/";
    public static final String STRING_BACK_SLASH = "\\";
    /**
     * Two double-quote characters, length 2, that is an empty value wrapped in quotes, which is
     * not equal to STRING_EMPTY.
     */
    public static final String STRING_EMPTY_QUOTED = "\"\"";
    /**
     * A line feed alone, with no carriage return, so text joined with it has bare LF line ends.
     */
    public static final String STRING_EOL = "\n";
    /**
     * Despite the CHAR_ prefix, this field and the CHAR_ fields that follow it are Strings of
     * length one, so they compare with equals and concatenate as text rather than as char values.
     */
    public static final String CHAR_COLON = ":";
    /**
     * As a String.split argument the dot is a regex matching any character, so "a.b".split(".")
     * returns an empty array; splitting on a literal dot needs "\\." or Pattern.quote.
     */
    public static final String CHAR_PERIOD = ".";
    public static final String CHAR_UNDERLINE = "_";
    public static final String CHAR_HYPHEN = "-";
    /**
     * Used as a String.split regex on its own, a lone plus has nothing to repeat and makes Pattern
     * throw PatternSyntaxException, so it must be escaped to split on it.
     */
    public static final String CHAR_PLUS = "+";
    public static final String CHAR_QUOTE = "\"";
    public static final String CHAR_COMMA = ",";
    /**
     * Char form of the comma, for indexOf(char) and charAt checks, alongside the one-character
     * String CHAR_COMMA.
     */
    public static final char CHAR_COMMA_SINGLE_QUOTE = ',';
    public static final String CHAR_PERCENT = "%";
    /**
     * Starts with a space, so appending it to a number gives, for example, "50" + PERCENT_SUFFIX =
     * "50 %", while CHAR_PERCENT gives "50%".
     */
    public static final String PERCENT_SUFFIX = " %";
    public static final String CHAR_OPEN_PAREN = "(";
    public static final String CHAR_CLOSE_PAREN = ")";
    public static final String CHAR_POUND = "#";
    /**
     * String form of the asterisk held in CHAR_STAR; as a String.split regex it throws
     * PatternSyntaxException because it has nothing to repeat.
     */
    public static final String STRING_STAR = "*";
    /**
     * As a regex the dollar sign matches end of input rather than the character, so
     * "a$b".split("$") returns the single element "a$b" unchanged.
     */
    public static final String CHAR_DOLLAR = "$";
    public static final String CHAR_EXCLAMATION = "!";
    public static final String STRING_SINGLE_QUOTE = "'";
    public static final String STRING_START_BRACKET="[";
    public static final String STRING_END_BRACKET="]";
    /**
     * In the bracketed "[host]:port" form used for IPv6 literals, the last "]:" marks where the
     * port starts; for example lastIndexOf("]:") + 2 is the index of the port's first digit.
     */
    public static final String STRING_IPV6_PORT_SEPERATOR="]:";
    /**
     * Begins with the percent sign that separates an IPv6 address from its zone index, so
     * appending it to an address literal produces the "address%interface" form.
     */
    public static final String STRING_ETH0 = "%eth0";
    /**
     * A three-character delimiter; none of "/", "~" or ">" has a special meaning in Java regex, so
     * String.split accepts it without escaping.
     */
    public static final String STRING_SITELIST_DELIM = "/~>";
    /**
     * A single tilde, which is not a regex metacharacter, so it also works directly as a
     * String.split argument.
     */
    public static final String STRING_SCHEDULE_LIST_DELIM = "~";
    public static final String SCOPE_RESOLUTION = "::";
    public static final String HANGUP = "hangup";
    /**
     * Unlike HANGUP, this ends with a space, so an argument can be appended directly: ANSWER + "2"
     * gives "answer 2".
     */
    public static final String ANSWER = "answer ";
    public static final String PHONE_ONHOOK = "phone onhook";
    public static final String PHONE_OFFHOOK = "phone offhook";
    public static final String PHONE_DIAL = "phone dial";
    public static final String DIAL_LOOPBACK = "loopback";
    /**
     * Leading space for display after a rate: SPEED_DEFAULT + SPEED_SUFFIX gives "128 Kbps";
     * SPEED_SUFFIX_NO_SPACE gives "128Kbps" and STATS_SPEED_SUFFIX gives "128 K".
     */
    public static final String SPEED_SUFFIX = " Kbps";
    public static final String SPEED_SUFFIX_NO_SPACE = "Kbps";
    public static final String STATS_SPEED_SUFFIX = " K";
    public static final String RAW_SPEED_SUFFIX = "k";
    /**
     * Plain digits, so Integer.parseInt returns 128, unlike the "2x56" and "2x64" forms below.
     */
    public static final String SPEED_DEFAULT = "128";
    /**
     * The "x" form is not a plain number: Integer.parseInt("2x56") throws NumberFormatException,
     * so code that parses rates needs to check for these values first.
     */
    public static final String SPEED_2X56 = "2x56";
    public static final String SPEED_2X64 = "2x64";
    public static final String VOICE_SPEED = "64";
    /**
     * Capitalised, so "true".equals(TRUE) is false, while Boolean.parseBoolean(TRUE) returns true
     * because parseBoolean ignores case; the same holds for FALSE with false.
     */
    public static final String TRUE = "True";
    public static final String FALSE = "False";
    public static final String DISABLED = "Disabled";
    public static final String ZERO = "0";
    public static final String TWO_FIFTY_FIVE = "255";
    public static final String X = "x";
    /**
     * A suffix that is appended to another key, for example "SPEED" + CONFIG_HELP_EXT gives
     * "SPEED_HELP".
     */
    public static final String CONFIG_HELP_EXT = "_HELP";
    public static final String STRING_1X1 = "1x1";
    /**
     * International dialing code digits without a leading "+" or "00"; COUNTRY_CODE_JAPAN below
     * has the same form.
     */
    public static final String COUNTRY_CODE_ITALY = "39";

    public static final String ALL = "all";
    public static final String NEW = "new";
    public static final String OLD = "old";
    public static final String EXTENDED_CHARS_CELLPHONE = "\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff\u00df\u00bf";

    public static final String PRI_E1 = "E1";
    public static final String PRI_T1 = "T1";
    
    /**
     * These long interface names hold different text from the short NIC_INFO_ values, so
     * INTERFACE_T1 ("ISDN_PRI_T1") does not equal NIC_INFO_T1 ("T1") and mapping between the two
     * sets needs an explicit table.
     */
    public static final String INTERFACE_NONE = "NONE";
    public static final String INTERFACE_UNKNOWN = "UNKNOWN";
    public static final String INTERFACE_T1 = "ISDN_PRI_T1";
    public static final String INTERFACE_E1 = "ISDN_PRI_E1";
    public static final String INTERFACE_QBRI = "ISDN_QUAD_BRI";
    public static final String INTERFACE_SBRI = "ISDN_SINGLE_BRI";
    public static final String INTERFACE_V35 = "V35_RS449";
    /**
     * Same text as INTERFACE_QBRI, and ISDN_UNKNOWN_TYPE below matches INTERFACE_UNKNOWN, so
     * either name compares equal to the same input.
     */
    public static final String ISDN_QUAD_BRI = "ISDN_QUAD_BRI";
    public static final String ISDN_UNKNOWN_TYPE = "UNKNOWN";

    /**
     * Each lower-case NIC type turns into its upper-case partner through toUpperCase, for example
     * "pri".toUpperCase() equals NIC_TYPE_PRI_UPPER.
     */
    public static final String NIC_TYPE_PRI_LOWER = "pri";
    public static final String NIC_TYPE_BRI_LOWER = "bri";
    public static final String NIC_TYPE_V35_LOWER = "v35";
    public static final String NIC_TYPE_PRI_UPPER = "PRI";
    public static final String NIC_TYPE_BRI_UPPER = "BRI";
    public static final String NIC_TYPE_V35_UPPER = "V35";
    /**
     * Same text as SIPVOICE_CXN_TYPE among the connection types below.
     */
    public static final String NIC_TYPE_SPEAKERPHONE_SIP = "sip_speakerphone";
    
    /**
     * Differs from UNKNOWN_UPPER_CASE only in case, so equalsIgnoreCase treats the two as equal
     * while equals does not.
     */
    public static final String UNKNOWN = "Unknown";
    public static final String UNKNOWN_UPPER_CASE = "UNKNOWN";
    
    public static final String MAIN_CAMERA = "maincamera";
    public static final String MIC_STR = "mic";
    public static final String PIP = "pip";
    public static final String NIC_INFO_UNKNOWN = "UNKNOWN";
    public static final String NIC_INFO_NONE = "NONE";
    public static final String NIC_INFO_QBRI = "QBRI";
    public static final String NIC_INFO_T1 = "T1";
    public static final String NIC_INFO_E1 = "E1";
    public static final String NIC_INFO_V35 = "V35";
    public static final String NIC_INFO_SBRI = "SBRI";
    public static final String UNDERLINE_FOCUS = "_focus";

    /**
     * Ends with a space so a file name can follow: PLAY_WAVE_COMMAND + RING_WAVE_FILE gives "wav
     * ring.wav".
     */
    public static final String PLAY_WAVE_COMMAND = "wav ";
    public static final String PLAY_NUMBER_PRE = "number";

    // sound files
    public static final String RING_WAVE_FILE = "ring.wav";
    public static final String SLOWBUSY_WAV_FILE = "slowbusy.wav";
    public static final String FASTBUSY_WAV_FILE = "fastbusy.wav";
    /**
     * Has no ".wav" extension, unlike the three file names above it.
     */
    public static final String TONE_OOBSPLASH = "oobsplash";

    /**
     * Each extension includes its leading dot, so "book" + XML_EXTENSION gives "book.xml" and a
     * name needs no dot of its own.
     */
    public static final String TXT_EXTENSION = ".txt";
    public static final String CHOICE_EXTENSION = ".choice";
    public static final String DAT_EXTENSION = ".dat"; 
    public static final String ABK_EXTENSION = ".abk";
    public static final String XML_EXTENSION = ".xml";
    public static final String JPG_IMAGE_EXTENSION = ".jpg";
    public static final String GIF_IMAGE_EXTENSION = ".gif";
    public static final String PNG_IMAGE_EXTENSION = ".png";
    /**
     * Same ".wav" text as AUDIOFILE_EXTENSION, despite the IMAGE in its name.
     */
    public static final String WAV_IMAGE_EXTENSION = ".wav";

    public static final String BUTTON_TEXT_ASCII="ascii";
    
    public static final String MANUAL = "Manual";
    public static final String AUTO = "Auto";
    public static final String DISCUSSION = "Discussion";
    public static final String PRESENTATION = "Presentation";
    public static final String FULL = "Full";
    public static final String AVAYA = "Avaya";
    public static final String PINSPECIFY = "pinspecify";
    public static final String SPECIFY = "Specify";
    public static final String CLOCK_24HOUR = "24_Hour";
    public static final String CLOCK_12HOUR = "12_Hour";
    public static final String AM = "AM";
    public static final String PM = "PM";
    /**
     * Two digits with a leading zero; it equals the month text only where months are zero-padded,
     * and Integer.parseInt("02") gives 2.
     */
    public static final String FEB_MONTH_NUM = "02";
    /**
     * IP precedence occupies three bits, so 7 is its largest value; the limit is stored as text
     * and needs Integer.parseInt before numeric comparison.
     */
    public static final String MAX_IP_PRECEDENCE_VALUE = "7";
    /**
     * A DSCP value has six bits, so 63 is the largest; compared as Strings, "10".compareTo("7") is
     * negative, which is why these limits have to be parsed before checking a range.
     */
    public static final String MAX_DIFFSERVE_VALUE = "63";

    /**
     * As a substring test this also matches other names here: "SIP".contains(IP) and
     * "IP_H323".startsWith(IP) are both true, so exact equals is needed to pick out plain IP.
     */
    public static final String IP = "IP";
    public static final String SIP = "SIP";
    public static final String ISDN = "ISDN";
    public static final String VOICE = "VOICE";
    /**
     * Contains the text of VOICE, so "ISDNVOICE".contains(VOICE) is true; an equals check keeps
     * the two apart.
     */
    public static final String ISDN_PHONE = "ISDNVOICE";
    public static final String POTS = "POTS";
    public static final String PHONE = "PHONE";
    public static final String MOBILE = "MOBILE";
    /**
     * The text is "GATEWAY323", without the H found in the field name; GATEWAYH320 follows the
     * same pattern.
     */
    public static final String GATEWAYH323 = "GATEWAY323";
    public static final String GATEWAYH320 = "GATEWAY320";
    public static final String IP_H323 = "IP_H323";
    public static final String ONYX = "ONYX";

    public static final String SPEAKERPHONE = "speakerphone";
    public static final String AUDIOMIXER = "audiomixer";

    /**
     * Capitalised; OFF_LOWER_CASE and ON_LOWER_CASE hold the lower-case forms, which equals does
     * not match with these.
     */
    public static final String OFF = "Off";
    public static final String ON = "On";
    public static final String ODD = "Odd";
    public static final String EVEN = "Even";
    public static final String OFF_LOWER_CASE = "off";
    public static final String ON_LOWER_CASE = "on";
    public static final String IN_LOWER_CASE = "in";
    public static final String OUT_LOWER_CASE = "out";

    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String VIDEO_LOWER_CASE = "video";
    public static final String VOICE_LOWER_CASE = "voice";
    public static final String VOICEVIDEO_LOWER_CASE = "voicevideo";
    public static final String REDIAL = "redial";
    public static final String GATEWAY = "Gateway";
    public static final String STRING_GW = "GW";
    
    

    public static final String NUMERIC_ONE = "1";
    public static final String NUMERIC_TWO = "2";
    public static final String NUMERIC_THREE = "3";
    public static final String NUMERIC_FOUR = "4";
    public static final String NUMERIC_FIVE = "5";
    public static final String NUMERIC_SIX = "6";

    /**
     * Contains a plus sign, so splitting it with String.split needs "\\+"; "1+2".split("\\+")
     * gives ["1", "2"].
     */
    public static final String USE_BOTH_V35_PORTS = "1+2";
    /**
     * Includes the leading dot, so a file name plus this suffix gives the backup name, for example
     * "a.choice" + ".bak" is "a.choice.bak".
     */
    public static final String CHOICE_FILE_BACKUP_EXTENSION = ".bak";
    public static final String AUDIOFILE_EXTENSION = ".wav";

    public static final String DEFAULT_REGISTRATION_NAME = "Rallavex Test VS";
    
    /**
     * Same text as WAITING_FOR_IP, so the two states can't be told apart by the address string
     * alone.
     */
    public static final String IP_UNKNOWN = "0.0.0.0";

    /**
     * Lower-case with underscores: if handed to SimpleDateFormat, "mm" would mean minutes and the
     * underscores would be literal, so these read as format labels rather than patterns.
     */
    public static final String DD_MM_YYYY = "dd_mm_yyyy";
    public static final String MM_DD_YYYY = "mm_dd_yyyy";
    public static final String YYYY_MM_DD = "yyyy_mm_dd";

    /**
     * Upper-case, while DEFAULT_ADMIN_USERID and USER_ADMIN hold the lower-case "admin"; equals
     * treats them as different values.
     */
    public static final String DEFAULT_HOSTNAME = "ADMIN";
    public static final String DEFAULT_ADMIN_USERID = "admin";
    public static final String DEFAULT_SHARED_USERID = "user";

    public static final String CHOICE_VALUE_DHCPSERVER = "Server";
    //ISDN Protocols
    
    public static final String SWITCH_ATT_PT2PT = "AT&T 5ESS Pt-to-Pt";
    /**
     * Same text as SWITCH_PROTOCOL_EUROETSI, so either name matches the same stored protocol
     * value.
     */
    public static final String SWITCH_ETSI = "Standard ETSI Euro-ISDN";
    public static final String SWITCH_TS_031 = "TS-031";
    public static final String SWITCH_NTT_INS64 = "NTT INS-64";

    /**
     * TimeZone.getTimeZone accepts this identifier and returns the zero-offset zone.
     */
    public static final String TIMEZONE_GMT = "GMT";

    //MONITOR NUMBERS
    public static final String MONITOR_ONE = "Monitor_1";
    public static final String MONITOR_TWO = "Monitor_2";
    public static final String VCNX = "VCNX";
    /**
     * A prefix of VGAOUTPUT, so "VGAOUTPUT".startsWith(VGA) is true; an equals check separates the
     * two.
     */
    public static final String VGA = "VGA";
    public static final String VGAOUTPUT = "VGAOUTPUT";

    public static final String REGISTRATION_URL = "http://updates.example/webupdate/vsupdate/vsupdate.asp";
    public static final String MONITOR = "Monitor";
    public static final String BLACK = "Black";
    public static final String NO_SIGNAL = "No_Signal";
    public static final String MONITOR_1_IMAGE = "Monitor_1_Image";
    public static final String MONITOR_2_IMAGE = "Monitor_2_Image";

    public static final String VISUAL_CONCERT = "Visual Concert";
    public static final String DVI = "DVI";
    public static final String HDMI = "HDMI";
    public static final String COMPONENT = "Component";

    /**
     * Short label form; RESOLUTION_1280_720 holds the width-by-height form of the same size.
     */
    public static final String RESOLUTION_720P = "720p";
    /**
     * Width and height joined by a lower-case x, so "1280x720".split(X) gives ["1280", "720"], and
     * parsing each part gives the two dimensions.
     */
    public static final String RESOLUTION_1280_720 = "1280x720";
    public static final String RESOLUTION_1680_1050 = "1680x1050";
    /**
     * Holds only "1080", without the "p" that RESOLUTION_720P carries.
     */
    public static final String RESOLUTION_1080 = "1080";
    public static final String RESOLUTION_1920_1080 = "1920x1080";
    public static final String RESOLUTION_1400_1050 = "1400x1050";

    /**
     * Uses MessageFormat-style numbered placeholders {0} to {9}, so formatting it takes ten
     * arguments in that order, and the result is form-encoded name=value pairs joined by "&".
     */
    public static final String REGISTRATION_POST_TEMPLATE1 = "product=SABRE&sysname={0}&personname={1}&email={2}&model={3}&softversion={4}&country={5}&language={6}&switchprotocol={7}&isdnnum={8}&ipaddress={9}";
    /**
     * Starts with "&" so its formatted result can be appended straight after TEMPLATE1's to
     * continue the same parameter list; its own numbering restarts at {0}.
     */
    public static final String REGISTRATION_POST_TEMPLATE2 = "&serialnum={0}&regwithgds={1}";
    public static final String REGISTRATION_SUCCESS_RESPONSE = "Registration successful";
     
    // login types and results
    public static final String LOCKOUT = "lockout";
    
    public static final String ADMIN_LOGIN = "adminlogin";
    public static final String USER_LOGIN = "userlogin";
    public static final String DEFAULT_LOGIN = "defaultlogin";
    
    /**
     * Lower-case login channel tags; LOGIN_TYPE_TELNET and TELNET hold the same "telnet" text.
     */
    public static final String LOGIN_TYPE_LOCAL = "local";
    public static final String LOGIN_TYPE_REMOTE = "remote";
    public static final String LOGIN_TYPE_FTP = "ftp";
    public static final String LOGIN_TYPE_TELNET = "telnet";
    public static final String TELNET = "telnet";
    public static final String LOGIN_TYPE_TELNET_23 = "telnet_23";
    public static final String LOGIN_TYPE_TELNET_24 = "telnet_24";
    public static final String LOGIN_TYPE_WEB = "web";
    
    /**
     * Lower-case, unlike SUCCESS and FAILURE further down, so the two sets compare unequal with
     * equals.
     */
    public static final String LOGIN_SUCCESS = "success";
    public static final String LOGIN_FAILED = "failed"; 
    /**
     * These messages are full sentences ending with a period, unlike the one-word result tags
     * above.
     */
    public static final String LOGIN_CORRECT = "Login is valid.";
    public static final String LOGIN_INCORRECT = "Login is invalid.";
    public static final String LOGIN_LOCKOUT = "Account is locked.";
    
    public static final String FILE_CHOICEFILENOCHOICE = "ChoiceFileNoChoice.txt";
    
    /**
     * Includes its confirming argument "y" after a space, so it is sent as one complete string.
     */
    public static final String REBOOT_CMD = "reboot y";
    public static final String POWER_OFF_CMD = "power off";
    /**
     * The slot number in the name is one-based while the number in the command text is zero-based:
     * slot 1 sends "0", slot 2 sends "1".
     */
    public static final String SLOT1_INIT_NIC = "nic config 0 start";
    public static final String SLOT2_INIT_NIC = "nic config 1 start";
    public static final String NIC_CONFIG = "config";
    public static final String STARTUP_COMPLETE = "startupComplete";
    public static final String COMPLETE = "complete";
    public static final String COMPLETED = "completed";
    /**
     * Same text as COMPLETE, and COMPLETED begins with it, so "completed".startsWith(COMPLETE) is
     * true while equals is false.
     */
    public static final String BRI_INIT_SUCCESS = "complete";

    // ISDN constants
    public static final String DEFAULT_T1_CHANNELMASK = "111111111111111111111110000000";
    /**
     * Thirty characters with every position set, the same length as the T1 mask above.
     */
    public static final String DEFAULT_E1_CHANNELMASK = "111111111111111111111111111111";
    public static final String DEFAULT_E1_BUILDOUT = "120 ohms";
    public static final String CLIENT = "Client";
    public static final String SERVER = "Server";

    public static final String SWITCH_PROTOCOL_NI1 = "NI-1";
    public static final String SWITCH_PROTOCOL_EUROETSI = "Standard ETSI Euro-ISDN";
    
    public static final String DEFAULT_IP_ADDR = "1.1.1.2";
    public static final String WAITING_FOR_IP = "0.0.0.0";
    
    /**
     * Mixed case; BOTH is capitalised and without an underscore, so the three choices don't share
     * one naming pattern for comparisons.
     */
    public static final String ISDN_ONLY = "ISDN_only";
    public static final String IP_ONLY = "IP_only";
    public static final String BOTH = "Both";
    
    // Closed Caption Language codes
    public static final String LANG_CODE_USENGLISH = "en";
    public static final String LANG_CODE_UKENGLISH = "ek";
    public static final String LANG_CODE_SPANISH = "es";
    public static final String LANG_CODE_MEXICAN = "mx";
    public static final String LANG_CODE_PORTUGUESE = "pt";
    public static final String LANG_CODE_FRENCH = "fr";
    public static final String LANG_CODE_GERMAN = "de";
    public static final String LANG_CODE_ITALIAN = "it";
    public static final String LANG_CODE_JAPANESE = "ja";
    public static final String LANG_CODE_CHINESE = "zh";
    public static final String LANG_CODE_CHINESET = "ct";
    public static final String LANG_CODE_KOREAN = "ko";
    public static final String LANG_CODE_NORWEGIAN = "no";
    /**
     * A display name rather than a two-letter code, so it won't equal any LANG_CODE_ value.
     */
    public static final String LANG_CHINESE_SIMPLE = "Chinese";
    public static final String LANG_CODE_ARABIC = "ar";
    
    // Country Labels
    public static final String STRING_COUNTRY_US = "United States";
    public static final String STRING_COUNTRY_UK = "United Kingdom";
    public static final String STRING_COUNTRY_SPAIN = "Spain";
    public static final String STRING_COUNTRY_MEXICO = "Mexico";
    public static final String STRING_COUNTRY_BRAZIL = "Brazil";
    public static final String STRING_COUNTRY_FRANCE = "France";
    public static final String STRING_COUNTRY_GERMANY = "Germany";
    public static final String STRING_COUNTRY_ITALY = "Italy";
    public static final String STRING_COUNTRY_JAPAN = "Japan";
    public static final String STRING_COUNTRY_CHINA = "China";
    public static final String STRING_COUNTRY_KOREA = "Korea South";
    public static final String STRING_COUNTRY_NORWAY = "Norway";
    /**
     * The text names a region, "Middle East", not a language, whatever the field name suggests.
     */
    public static final String STRING_COUNTRY_ARABIC = "Middle East";
    
    public static final String COUNTRY_CODE_JAPAN = "81";
    
    /**
     * The refresh rate comes first and the size second, the reverse of the order in the field
     * name.
     */
    public static final String VGARES_800X600X60HZ = "60HZ800x600";
    
    // capture related
    public static final String CAPTURE_UNSUPPORTED_CMD = "ERROR COMMAND NOTSUPPORTED";
    
    // swiss related
    public static final String STRING_10MBPS = "10_Mbps";
    public static final String STRING_100MBPS = "100_Mbps";
    public static final String STRING_10FDX = "10FDX";
    public static final String STRING_100FDX = "100FDX";
    public static final String STRING_10HDX = "10HDX";
    public static final String STRING_100HDX = "100HDX";
    public static final String STRING_HALF = "Half";
    /**
     * Capitalised; NONE_LOWER_CASE, COMM_NONE and OPERATION_NONE hold "none", and MICTYPE_NONE
     * holds this same "None".
     */
    public static final String NONE = "None";
    public static final String HARDWARE = "Hardware";
    public static final String NONE_LOWER_CASE = "none";
    
    /**
     * Upper-case status words; IN_PROGRESS is stored as "INPROGRESS" with no underscore, so it
     * won't equal the field name's spelling.
     */
    public static final String ERROR_NOT_ALLOWED_DURING_CALL = "ERROR_NOT_ALLOWED_DURING_CALL";
    public static final String INVALID_DATA = "INVALID_DATA";
    public static final String FAILURE = "FAILURE";
    public static final String SUCCESS = "SUCCESS";
    public static final String PROCESSING = "PROCESSING";
    public static final String IN_PROGRESS = "INPROGRESS";
    public static final String ERROR = "ERROR";

    // provisioning
    public static final String FILE_PROVISIONERRORS = "provisionerrors.csv";
    public static final String MSG_NONPROVISIONABLE = "Variable can't be provisioned. Readonly variable";
    public static final String MSG_INVALID_VALUE = "Invalid value for this variable";

    // keycodes
    public static final char CHAR_X = 'x';
    public static final char CHAR_T = 't';    
    
    // Call Qualifier strings and custom name -  reliability level string
    public static final String CUSTOM = "Custom";
    public static final String CALL_QUAL_CUSTOM = "Custom";
    /**
     * A prefix of DOD_DSN, so a startsWith check for DOD also matches "DoD DSN"; checking DOD_DSN
     * first keeps them apart.
     */
    public static final String DOD = "DoD";
    public static final String DOD_DSN = "DoD DSN";

    // Images
    public static final String IMAGE_PLCMMACBRAND_LOGO = "makeacall_logo.png";
    public static final String IMAGE_MYMACBRAND_LOGO = "makeacall_logo.png";
    public static final String IMAGE_NAVIGATION_BACKGROUND = "configbackground.png";
    public static final String IMAGE_MAKE_A_CALL_CALL = "CallButton.png"; 
    public static final String IMAGE_MAKE_A_CALL_NAVIGATION = "MakeACall_Navimage.png";
    public static final String IMAGE_DIRECTORY_ARROW_DOWN = "DirectoryArrow_down.png";
    public static final String IMAGE_DIRECTORY_ARROW_UP = "DirectoryArrow_up.png";
    public static final String IMAGE_DIRECTORY_ARROW_RIGHT = "DirectoryArrow_right.png";
    public static final String IMAGE_DIRECTORY_MORE_ARROW_UP = "MoreArrow_up.png";
    public static final String IMAGE_DIRECTORY_MORE_ARROW_DOWN = "MoreArrow_down.png";
    public static final String IMAGE_DIRECTORY_BLUE_CORNER_TOP_LEFT = "BlueCorner_topleft.png";
    public static final String IMAGE_DIRECTORY_BLUE_CORNER_BOTTOM_LEFT = "BlueCorner_bottomleft.png";
    public static final String IMAGE_DIRECTORY_BLUE_EDGE_LEFT = "BlueEdge_left.png";
    public static final String IMAGE_DIRECTORY_BLUE_CORNER_TOP_RIGHT = "BlueCorner_topright.png";
    public static final String IMAGE_DIRECTORY_BLUE_CORNER_BOTTOM_RIGHT = "BlueCorner_bottomright.png";
    public static final String IMAGE_DIRECTORY_BLUE_EDGE_RIGHT = "BlueEdge_right.png";
    public static final String IMAGE_DIRECTORY_BLUE_EDGE_TOP = "BlueEdge_top.png";
    public static final String IMAGE_DIRECTORY_BLUE_EDGE_BOTTOM = "BlueEdge_bottom.png";
    
    public static final String IMAGE_TITLE = "titleimage.png";
    public static final String IMAGE_CALL_HISTORY = "CallHistory.png"; 
    
    /**
     * A base name without extension, unlike the ".png" names around it; MAKE_CALL_BALL_VAR has the
     * same bare form.
     */
    public static final String IMAGE_CALL_BALL_BASE = "cpfill_sm"; 
    public static final String MAKE_CALL_BALL_VAR = "daball"; 
    
    // remote keys 
    public static final String REMOTE_BACK = "back";
    public static final String REMOTE_CALLHANGUP = "callhangup";
    public static final String REMOTE_PICKEDUP = "pickedup";
    public static final String REMOTE_PUTDOWN = "putdown";
    public static final String REMOTE_BUTTON_NEAR = "near";
    public static final String REMOTE_BUTTON_FAR = "far";
    public static final String REMOTE_BUTTON_CAMERA = "camera";
    public static final String REMOTE_BUTTON_MUTE = "mute";
    public static final String REMOTE_BUTTON_HELP = "help";
    public static final String REMOTE_BUTTON_PRESET = "preset";
    public static final String REMOTE_BUTTON_VIEWPC = "viewpc";
    public static final String REMOTE_BUTTON_AUTO = "auto";
    /**
     * Contains a plus sign and ZOOMOUT a minus, so neither is a plain identifier; a regex built
     * from them needs Pattern.quote.
     */
    public static final String REMOTE_BUTTON_ZOOMIN = "zoom+";
    public static final String REMOTE_BUTTON_ZOOMOUT = "zoom-";
    public static final String REMOTE_BUTTON_PIP = "pip";
    public static final String REMOTE_BUTTON_VCPLAY = "play";
    public static final String REMOTE_BUTTON_VCSTOP = "stop";
    public static final String REMOTE_BUTTON_GRAPHICS = "graphics";
    public static final String REMOTE_BUTTON_SENDPC = "sendpc";
    public static final String REMOTE_BUTTON_PREVIEW = "preview";
    public static final String REMOTE_BUTTON_GRAPHICS_BUTTON = "graphicsbutton";
    public static final String REMOTE_BUTTON_SPEAKERPHONE_CONTENT_BUTTON = "speakerphone_content";
    public static final String REMOTE_BUTTON_SENDPC_BUTTON = "sendpcbutton";
    public static final String REMOTE_BUTTON_DELETE = "delete";
    /**
     * The text is "snapshot", not "options".
     */
    public static final String REMOTE_BUTTON_OPTIONS = "snapshot";
    public static final String REMOTE_BUTTON_IR = "ir";

    // messages
    public static final String CONNECTION_MSG = "msg";
    public static final String CONNECTION_STATE = "state";
    public static final String CONNECTION_ADDRESS = "address";
    public static final String CONNECTION_RATE = "rate";
    public static final String CONNECTION_LOOPBACK = "loopback";
    public static final String CONNECTION_BROADCAST = "broadcast";
    public static final String CONNECTION_CALLADDED = "callAdded";
    public static final String CONNECTION_CALLDELETED = "callDeleted";
    public static final String CONNECTION_CHANADDED = "commChanAdded";
    public static final String CONNECTION_CHANDELETED = "commChanDeleted";
    public static final String CONNECTION_TERMID = "termid";
    public static final String CONNECTION_PASSWORD = "passwd";
    public static final String CONNECTION_AUTHORIZED = "auth";
    /**
     * CONNECTION_ENCRYPT, CONFERENCE_ENCRYPT and COMMCHAN_ENCRYPT all hold "encrypt", so the
     * message source, not the key text, has to tell them apart.
     */
    public static final String CONNECTION_ENCRYPT = "encrypt";
    public static final String CONFERENCE_ENCRYPT = "encrypt";
    public static final String CONNECTION_TERMNAME = "name";
    public static final String CONNECTION_TERMIDASSIGN = "termidAssigned";
    public static final String CONNECTION_MUTE = "mute";
    public static final String CONNECTION_LASTNUMBER = "lastNumber";
    public static final String CONNECTION_REMOTE = "remote";
    
    public static final String COMMCHAN_ENCRYPT = "encrypt";
    public static final String COMMCHAN_STATE = "state";
    
    public static final String BUTTON_SEND = "send";
    public static final String BUTTON_VIEW = "view";
    
    /**
     * "state" is also the text of CONNECTION_STATE, COMMCHAN_STATE and LOG_STATE.
     */
    public static final String DEVICE_STATE = "state";
    public static final String DEVICE_ATTACHED = "attached";
    public static final String DEVICE_DETACHED = "detached";
    public static final String DEVICE_ERROR = "error";
    public static final String CLINK = "clink";
    public static final String DEVICE_STATUS = "status";
    public static final String DEVICE_VISUAL = "Visual";
    public static final String DEVICE_AUX = "aux";
    public static final String DEVICE_VTX = "vtx";
    public static final String DEVICE_SPEAKERPHONE = "speakerphone";
    public static final String DEVICE_AUDIOMIXER = "audiomixer";
    public static final String DEVICE_FIREWALL = "firewall";
    public static final String DEVICE_VCLAN = "vclan";
    public static final String DEVICE_MAX = "max";
    public static final String DEVICE_INFO = "info";
    public static final String DEVICE_STORAGE = "storage";
    public static final String MICS_CONNECTED = "micsconnected";
    public static final String UPNP_NAT_SETTING = "UPnP";
    public static final String TIME_SERVER = "timeserver";
    public static final String XMPP_SERVER = "xmppserver";
    public static final String XMPP_GROUP = "mygroup";
    public static final String UP = "up";
    public static final String DOWN = "down";
    public static final String AUTO_ANSWER = "autoanswer";
    public static final String DEVICE_RESOLUTION_CHANGED = "resolutionchanged";
    public static final String QUERY = "query";
    public static final String DEVICE_ADD = "add";
    public static final String DEVICE_REMOVE = "remove";
    public static final String DEVICE_SUPPORTED = "device_supported";
    public static final String DEVICE_NOT_SUPPORTED = "device_not_supported";
    public static final String DEVICE_NOT_PRESENT = "device_not_present";
    public static final String PROVISIONING_SERVER = "provisioningserver";
    public static final String LDAP_SERVER = "ldapserver";
    
    /**
     * Same text as IN_LOWER_CASE and OUT_LOWER_CASE, while VGA_ATTACHED matches DEVICE_ATTACHED.
     */
    public static final String VGA_IN = "in";
    public static final String VGA_OUT = "out";
    public static final String VGA_ATTACHED = "attached";

    /**
     * Format names are upper-case; the 2CIF and 2SIF forms begin with a digit and contain CIF and
     * SIF, so contains(DECODER_CIF_FORMAT) also matches "2CIF".
     */
    public static final String DECODER_NEWRESOLUTION = "newres";
    public static final String DECODER_QCIF_FORMAT = "QCIF";
    public static final String DECODER_QSIF_FORMAT = "QSIF";
    public static final String DECODER_CIF_FORMAT = "CIF";
    public static final String DECODER_SIF_FORMAT = "SIF";
    public static final String DECODER_2CIF_FORMAT = "2CIF";
    public static final String DECODER_2SIF_FORMAT = "2SIF";

    public static final String CAMERA = "camera";
    public static final String CAMERA_SOURCE = "source";
    public static final String CAMERA_ADDED = "added";
    public static final String CAMERA_DELETED = "deleted";
    public static final String CAMERA_INDICATE_PRESETS = "indicatePresets";    
    
    /**
     * A prefix of CONNECTION_MSG_CALLERID_UTF8, so
     * "FarSiteCallerIDUTF8".startsWith(CONNECTION_MSG_CALLERID) is true; a startsWith chain must
     * test the UTF8 form first.
     */
    public static final String CONNECTION_MSG_CALLERID = "FarSiteCallerID";
    public static final String CONNECTION_MSG_CALLERID_UTF8 = "FarSiteCallerIDUTF8";
    public static final String CONNECTION_MSG_FARMUTEON = "FarSiteMuteOn";
    public static final String CONNECTION_MSG_FARMUTEOFF = "FarSiteMuteOff";
    /**
     * Ends with a space, so text appended to it is separated from the word "Debug".
     */
    public static final String CONNECTION_MSG_DEBUG = "Debug ";
    public static final String CONN_STATE_INCOMING = "incoming";
    public static final String CALL_STATE_ALLOCATED = "allocated";
    
    public static final String CONF_CONN_ADDED = "connAdded";
    public static final String CONFERENCE_CONNDELETED = "connDeleted";
    public static final String CONFERENCE_MPMODE =  "mpmode";
    public static final String CONFERENCE_TERMLIST =  "termList";
    public static final String CONFERENCE_TERMLIST_END =  "termListEnd";
    public static final String CONFERENCE_TERMNAME = "termName";
    public static final String CONFERENCE_TERMJOIN = "termJoin";
    public static final String CONFERENCE_TERMDROP = "termDrop";
    public static final String CONFERENCE_TERMNUM = "termNum";
    public static final String CONFERENCE_SPEAKER = "speaker";
    public static final String CONFERENCE_VIEWREQUEST = "viewRequest";
    public static final String CONFERENCE_VIEWCANCEL_REQUEST = "viewCancelRequest";
    public static final String CONFERENCE_CONTENT = "content";
    public static final String CONFERENCE_PEOPLE = "people";
    public static final String CONFERENCE_STREAM = "stream";
    public static final String FAR = "far";
    public static final String NEAR = "near";
    public static final String PLAY = "play";
    public static final String STOP = "stop";
    public static final String PREVIEW = "preview";
    public static final String START = "start";
    public static final String GRANTED = "granted";
    public static final String COMM_NONE = "none";
    public static final String MUTE = "mute";
    
    /**
     * Three line keys plus encryption keys; ENCRYPT_STATUS_VAR differs from
     * CALLPROGRESS_ENCRYPT_STATUS only by the "Var" suffix.
     */
    public static final String CALLPROGRESS_STATUS_TOP = "StatusLineTop";
    public static final String CALLPROGRESS_STATUS_MIDDLE = "StatusLineMiddle";
    public static final String CALLPROGRESS_STATUS_BOTTOM = "StatusLineBottom";
    public static final String CALLPROGRESS_ENCRYPT_STATUS = "EncryptionStatus";
    public static final String ENCRYPT_STATUS_VAR="EncryptionStatusVar";
    
    /**
     * Ends with a colon and a space, so in a reply the text after this prefix starts at
     * indexOf(pattern) + 28, the prefix's length.
     */
    public static final String WHATISIP_RESPONSE_PATTERN = "Your current IP address is: ";
    public static final String WHATISIP_INVOKE_CMD = "http://updates.example/whatisip.asp";
    public static final String IP_FINDER_NAME = "IP Finder";
    
    public static final String RALLAVEX_REMOTE_SYS_ID = "Rallavex";
    public static final String CONNECTION = "connection";

    // serial Interface
    public static final String CXN_INFO_QUERY = "connection info ";
    public static final String CALL_INFO_QUERY = "call info ";
    public static final String COMM_CHANNEL_INFO_QUERY = "commChannel info ";
    /**
     * Unlike the other queries, this one has no trailing space and is a complete command without
     * an argument.
     */
    public static final String SYS_INFO_QUERY = "system info";
    public static final String DEVICE_INFO_QUERY = "device info ";
    
    // cxn types
    public static final String H323_CXN_TYPE = "h323";
    public static final String SIP_CXN_TYPE = "sip";
    public static final String H320_CXN_TYPE = "h320";
    public static final String V35_CALL_TYPE = "v35";
    public static final String VOICE_CXN_TYPE = "voice";
    public static final String ISDN_VOICE_CXN_TYPE = "isdn_phone";
    /**
     * Same "sip" text as SIP_CXN_TYPE, so a type string of "sip" matches both names.
     */
    public static final String SH323_CXN_TYPE = "sip";
    public static final String POTS_CXN_TYPE = "pots";
    public static final String VTX_CXN_TYPE = "vtx";
    public static final String SIPVOICE_CXN_TYPE = "sip_speakerphone";
    public static final String ISDN_CALL_TYPE = "isdn";
    
    // comm chan types
    public static final String COMM_CHAN_TYPE_AUDIO_TX = "audioTx";
    public static final String COMM_CHAN_TYPE_AUDIO_RX = "audioRx";
    public static final String COMM_CHAN_TYPE_VIDEO_RX = "videoRx";
    public static final String COMM_CHAN_TYPE_VIDEO_TX = "videoTx";
    public static final String COMM_CHAN_TYPE_VIDEODATA_RX = "videoDataRx";
    public static final String COMM_CHAN_TYPE_VIDEODATA_TX = "videoDataTx";
    public static final String COMM_CHAN_TYPE_FECC_RX = "feccRx";
    public static final String COMM_CHAN_TYPE_FECC_TX = "feccTx";
    public static final String COMM_CHAN_TYPE_DATACONF = "dataConf";
    /**
     * A prefix of videoRx, videoTx, videoDataRx and videoDataTx, so
     * startsWith(COMM_CHAN_TYPE_VIDEO) matches all of them; equals matches only this value.
     */
    public static final String COMM_CHAN_TYPE_VIDEO = "video";
    
    public static final String MILLISECOND_SUFFIX = " ms";
    /**
     * Same text as CHAR_PLUS and CHAR_HYPHEN, with VIDEO_ANNEX_PLUS_SIGN below also "+".
     */
    public static final String ISDN_SYNC_YES_TEXT = "+";
    public static final String ISDN_SYNC_NO_TEXT = "-";
    public static final String VIDEO_ANNEX_PLUS_SIGN = "+";

    public static final String COD = "COD";
    
    public static final String LAN_ADDRESS_INUSE_TEXT="inuse";
    public static final String LAN_ADDRESS_IPCHANGED_TEXT="ipchanged";
    public static final String GDS="gds";
    
    // special keywords for pri D channel
    public static final String CRQ_STR = "CRQ";
    public static final String DPR_STR = "DPR";
    public static final String DTR_STR = "DTR";
    public static final String RTS_STR = "RTS";
    public static final String DSC_STR = "DSC";
    public static final String CTS_STR = "CTS";
    public static final String DCD_STR = "DCD";
    public static final String DSR_STR = "DSR";
    public static final String DLO_STR = "DLO";
    public static final String PND_STR = "PND";
    public static final String ACR_STR = "ACR";
    public static final String RI_STR = "RI";

    // for language support naming
    public static final String NEXT_BUTTON_CUSTOM_VAR = "NEXT_BUTTON";
    public static final String BACK_BUTTON_CUSTOM_VAR = "BACK_BUTTON";
    public static final String LANGUAGE_OK_STR = "OK_STR";
    public static final String LANGUAGE_CANCEL_STR = "CANCEL_STR";
    public static final String LANGUAGE_YES = "YES";
    public static final String LANGUAGE_NO = "NO";
    public static final String LANGUAGE_HELP = "HELPCONTEXT";
    public static final String LANGUAGE_SYSTEM = "SYSTEM";
    public static final String LANGAUGE_HANGUP ="ABK_HANGUP";
    public static final String LANGUAGE_ENTER_MCU_PW="MEETINGPSWD";
    public static final String LANGUAGE_NEXT_STR = "NEXT_STR";
    /**
     * The key text is "MENU_STR", not "BACK_STR".
     */
    public static final String LANGUAGE_BACK_STR = "MENU_STR";
    public static final String LANGUAGE_DO_NOT_DISTURB = "DO_NOT_DISTURB";
    public static final String CONTINUE_BUTTON_TEXT = "CONTINUE_STR";
    public static final String LANGUAGE_REBOOT_CONFIRMATION = "IDS_REBOOT_CONFIRM";
    public static final String LANGUAGE_REBOOT_WAIT_MSG = "PLEWAIWHISYSRES";
    public static final String LANGUAGE_TRANSFER = "transfer";

    /**
     * Three display sentences that share the "Encryption " start, so startsWith("Encryption On")
     * identifies the first.
     */
    public static final String ENCRYPTION_ON = "Encryption On... Call is secure.";
    public static final String ENCRYPTION_OFF = "Encryption Off... Call not secure.";
    public static final String ENCRYPTION_NOT_SUPPORTED = "Encryption not supported... Call not secure.";

    // error msgs related to taking snapshot
    public static final String IMPORT_FAIL = "IMPORT_FAIL";
    public static final String EXPORT_SUCCEED = "EXPORT_SUCCEED";
    public static final String EXPORT_FAIL = "EXPORT_FAIL";
    public static final String SNAP_RECV_START = "vidSnapshotRecvStart";
    public static final String SNAP_RECV_END = "vidSnapshotRecvEnd";

    /**
     * Lower-case prefix: SCREEN_THEME + 5 gives "theme_5", which equalsIgnoreCase matches to
     * UI_THEME_5 ("Theme_5") but equals does not.
     */
    public static final String SCREEN_THEME = "theme_";
    /**
     * Each light part ends with a space, so LIGHT_COMMAND + LIGHT_ON + LIGHT_GREEN gives "light on
     * ledGreen " including a trailing space.
     */
    public static final String LIGHT_COMMAND = "light ";
    public static final String LIGHT_ON = "on ";
    public static final String LIGHT_OFF = "off ";
    public static final String LIGHT_BLINK = "blink ";
    public static final String LIGHT_GREEN = "ledGreen ";
    public static final String LIGHT_AMBER = "ledAmber ";

    public static final String CC = "cc";
    public static final String CCLANGUAGE = "ccLanguage";
    
    public static final String UNICODE_QUOTE = "/u0022";
    /**
     * Char form of the double quote that CHAR_QUOTE holds as a String.
     */
    public static final char QUOTE_CHAR = '\"';
    
    // day and date related
    public static final String SUNDAY = "Sunday";
    public static final String MONDAY = "Monday";
    public static final String TUESDAY = "Tuesday";
    public static final String WEDNESDAY = "Wednesday";
    public static final String THURSDAY = "Thursday";
    public static final String FRIDAY = "Friday";
    public static final String SATURDAY = "Saturday";
    
    // table layout images
    public static final String STEREO_ROUND_TABLE_IMAGE = "StereoRound.png";
    public static final String STEREO_SQUARE_TABLE_IMAGE = "StereoSquare.png";
    /**
     * The file name says "Narrow" while the field name says LONG.
     */
    public static final String STEREO_LONG_TABLE_IMAGE = "StereoNarrow.png";
    public static final String STEREO_WIDE_TABLE_IMAGE = "StereoWide.png";
    
    // mic types
    public static final String MICTYPE_NONE = "None";
    public static final String MICTYPE_TABLETOP = "tabletop";
    public static final String MICTYPE_CEILING = "ceiling";
    public static final String MICTYPE_SPEAKERPHONE = "speakerphone";
    public static final String MICTYPE_EXTENSION = "extension";
    public static final String MICTYPE_AUXILIARY = "auxiliary";
    public static final String MICTYPE_INTERNAL = "internal";
    public static final String MICTYPE_HEADSET = "headset";
    
    // MP Mode setup images
    public static final String MPMODE_IMAGE_AUTO = "multipointsetupAuto.png";
    public static final String MPMODE_IMAGE_DISCUSSION = "multipointsetupDiscussion.png";
    public static final String MPMODE_IMAGE_PRESENTATION = "multipointsetupPresentation.png";
    public static final String MPMODE_IMAGE_FULLSCREEN = "multipointsetupFullscreen.png";

    // Mic Tones
    public static final String CMD_START_TONE_LEFT = "tone on left";
    public static final String CMD_START_TONE_ALL = "tone on";
    public static final String CMD_START_TONE_RIGHT = "tone on right";
    public static final String CMD_STOP_TONE_LEFT = "tone off left";
    public static final String CMD_STOP_TONE_ALL = "tone off";
    public static final String CMD_STOP_TONE_RIGHT = "tone off right";
    public static final String AUDIO_BASE_LEFT = "AudioLeft";
    public static final String AUDIO_BASE_BOTH = "AudioBoth";
    public static final String AUDIO_BASE_RIGHT = "Audio"; // no number into the name

    // MultiCast
    public static final String DEFAULT_MULTICAST_IP="231.1.1.1";
    
    // Chair
    public static final String CHAIR_CHAIRACQUIRE = "chairAcquire";
    public static final String CHAIR_CHAIRRELEASE = "chairRelease";
    
    // term view
    public static final String COMM_TERMVIEW_MSG="termView";
    
    // audio formats
    public static final String MULAW="uLaw";
    public static final String ALAW="aLaw";


    // line input serial port values
    public static final String SERIAL_CAMERA1 = "CAMERA1A";
    public static final String SERIAL_CAMERA2 = "CAMERA2A";
    public static final String SERIAL_CAMERA3 = "CAMERA3A";
    public static final String SERIAL_CAMERA4 = "CAMERA4A";
    public static final String SERIAL_CAMERA5 = "CAMERA5A";
    


    // protocols
    public static final String EMAIL="EMAIL";
    public static final String SIP_EMAIL="SIP/EMAIL";
    public static final String YAHOO="YAHOO";
    public static final String MICROSOFTLCS="MICROSOFTLCS";
    public static final String RALLAVEX_GDS="Rallavex GDS";
    public static final String TMS = "Tandberg Management Suite";
    /**
     * ANONYMOUS and PLAIN match registered SASL mechanism names in upper case.
     */
    public static final String ANONYMOUS = "ANONYMOUS";
    public static final String BASIC = "BASIC";
    public static final String SASL_PLAIN = "PLAIN";
    public static final String SASL_NTLM = "NTLM";
    public static final String VID="VID";
    
    // applications
    public static final String NORTEL="Nortel";
    public static final String MICROSOFT="Microsoft";

    // ntlm related
    public static final String NTLM="NTLM";
    public static final String NTLM_V1="V1";
    public static final String NTLM_V2="V2";
    public static final String NTLM_VERSION_1="NTLMv1";
    public static final String NTLM_VERSION_2="NTLMv2";
    
    // serial ports
    public static final String SERIAL_CONTROL = "CONTROL";
    /**
     * Same text as OFF.
     */
    public static final String SERIAL_OFF = "Off";
    public static final String SERIAL_CAMERA_PTZ = "CAMERA_PTZ";
    public static final String SERIAL_SONY_PTZ = "SONY_PTZ";
    public static final String SERIAL_CLOSED_CAPTION = "CLOSED_CAPTION";
    public static final String SERIAL_VORTEX = "VORTEX_MIXER";
    public static final String SERIAL_PASSTHRU = "PASS_THRU";
    public static final String SERIAL_SMARTBOARD = "SMARTBOARD";
    public static final String SERIAL_PANASONIC_CAMERA = "PANASONIC_CAMERA";
    public static final String SERIAL_CPS = "CPS";
    public static final String SERIAL_POINTMAKER = "POINTMAKER";
    public static final String SERIAL_DEBUG = "DEBUG";
    public static final String SERIAL_CONSOLE = "CONSOLE";

    public static final String LINE_IN_AUDIO_MIXER = "AUDIO_MIXER";
    
    /**
     * Capital T, unlike SCREEN_THEME.
     */
    public static final String UI_THEME_5= "Theme_5";
    
    //Encryption
    public static final String ENCRYPTIONENABLE_OFF="False";
    public static final String ENCRYPTIONENABLE_WHEN_AVAILABLE="True";
    public static final String ENCRYPTIONENABLE_REQUIRED_VIDEO="Required_Video";
    public static final String ENCRYPTIONENABLE_REQUIRED_ALL="Required_All";
    /**
     * These two hold the same text as ENCRYPTIONENABLE_OFF and ENCRYPTIONENABLE_WHEN_AVAILABLE.
     */
    public static final String ENCRYPTION_DISABLED="False";
    public static final String ENCRYPTION_WHEN_AVAILABLE="True";
    
    //self test
    public static final String SELFTEST_PASS="pass";
    public static final String SELFTEST_FIPS="fips";
    
    public static final String SELFTEST_FIPS_ALL="all";
    public static final String SELFTEST_FIPS_RNG_KAT="rng_kat";
    public static final String SELFTEST_FIPS_RNG_CONT="rng_cont";
    public static final String SELFTEST_FIPS_AES_CBC="aes_cbc";
    public static final String SELFTEST_FIPS_AES_OFB="aes_ofb";
    public static final String SELFTEST_FIPS_DES_NCBC="des_ncbc";
    public static final String SELFTEST_FIPS_DES_ECB="des_ecb";
    public static final String SELFTEST_FIPS_DES_ECB3="des_ecb3";
    public static final String SELFTEST_FIPS_DES_PCBC="des_pcbc";    
    public static final String SELFTEST_FIPS_DES_CFB="des_cfb";
    public static final String SELFTEST_FIPS_DES_OFB="des_ofb";
    public static final String SELFTEST_FIPS_DES_CFB64="des_cfb64";    
    public static final String SELFTEST_FIPS_DES_EDE3OFB64="des_ede3ofb64";    
    public static final String SELFTEST_FIPS_DES_EDE3CFB64="des_ede3cfb64";    
    public static final String SELFTEST_FIPS_DES_OFB64="des_ofb64";
    /**
     * The standard HTTPS port as text; Integer.parseInt gives 443.
     */
    public static final String SECUREWEBPORT = "443";

    // Call Type/Connection Type
    public static final String CONNECTION_TYPE_NONE = "None";
    public static final String CONNECTION_TYPE_AUTO = "Auto";
    public static final String CONNECTION_TYPE_ANY = "Any";
    public static final String CONNECTION_TYPE_VIDEO = "Video";
    public static final String CONNECTION_TYPE_IP_H323 = "IP H.323";
    public static final String CONNECTION_TYPE_IP_SIP = "IP SIP";
    public static final String CONNECTION_TYPE_ISDN = "ISDN";
    public static final String CONNECTION_TYPE_IP_GATEWAY = "IP Gateway";
    public static final String CONNECTION_TYPE_ISDN_GATEWAY = "ISDN Gateway";
    public static final String CONNECTION_TYPE_VOICE = "Voice";
    public static final String CONNECTION_TYPE_PHONE = "Phone";
        
    public static final String CALL_TYPE_IP_H323 = "IP H.323";
    public static final String CALL_TYPE_IP_SIP = "IP SIP";
    public static final String CALL_TYPE_ISDN = "ISDN";
    public static final String CALL_TYPE_IP_GATEWAY = "IP Gateway";
    public static final String CALL_TYPE_ISDN_GATEWAY = "ISDN Gateway";
    public static final String CALL_TYPE_ISDN_VOICE = "ISDN Phone";
    public static final String CALL_TYPE_ANALOG_PHONE = "Analog Phone";
    public static final String CALL_TYPE_V35 = "V.35";
    public static final String CALL_TYPE_VTX = "VTX"; 
    /**
     * Same "Conference Phone" text as CALL_TYPE_POTS_SPEAKERPHONE, so a reverse lookup from this
     * label can return either type.
     */
    public static final String CALL_TYPE_SIP_SPEAKERPHONE = "Conference Phone"; 
    
    public static final String CALL_TYPE_POTS_SPEAKERPHONE = "Conference Phone"; 
 
    public static final String VIDEO_DISPLAY_PAR = "videodisplaypar";

    /**
     * Two lower-case size classes.
     */
    public static final String ENCODER_RESOLUTION_SD = "sd";
    public static final String ENCODER_RESOLUTION_HD = "hd";
    
    /**
     * Full operation names; the 16x10 variants add that suffix to the base name, as in "letterbox"
     * + "16x10".
     */
    public static final String OPERATION_NONE = "none";
    public static final String OPERATION_LETTERBOX = "letterbox";
    public static final String OPERATION_PILLARBOX = "pillarbox";
    public static final String OPERATION_CLIP_TOP_BOTTOM = "cliptopbottom";
    public static final String OPERATION_CLIP_LEFT_RIGHT = "clipleftright";
    public static final String OPERATION_CLIP_TOP_BOTTOM_5TO1 = "cliptopbottom5to1";
    /**
     * Short forms of the four operations above, for example "lbox" for letterbox and "cliplr" for
     * clipleftright.
     */
    public static final String OPERATION_S_LETTER_BOX = "lbox";
    public static final String OPERATION_S_PILLAR_BOX = "pbox";
    public static final String OPERATION_S_CLIP_TOP_BOTTOM = "cliptb";
    public static final String OPERATION_S_CLIP_LEFT_RIGHT = "cliplr";
    public static final String OPERATION_LETTERBOX_16X10 = "letterbox16x10";
    public static final String OPERATION_PILLARBOX_16X10 = "pillarbox16x10";
    public static final String OPERATION_CLIP_TOP_BOTTOM_16X10 = "cliptopbottom16x10";
    public static final String OPERATION_CLIP_LEFT_RIGHT_16X10 = "clipleftright16x10";
    public static final String OPERATION_OVERSCAN = "overscan";
    public static final String OPERATION_PILLARBOX_OVERSCAN = "pillarboxwithoverscan";
    public static final String OPERATION_PILLARBOX_16X10_OVERSCAN = "pillarboxwithoverscan16x10";
    
    /**
     * Capitalised, while CONFERENCE_PEOPLE and CONFERENCE_CONTENT hold lower-case forms.
     */
    public static final String CAMERA_PEOPLE = "People";
    public static final String CAMERA_CONTENT = "Content";
    
    public static final String DYNAMIC = "Dynamic";
    public static final String NEVER = "Never";
    public static final String ALWAYS ="Always";
    
    public static final String RINGING = "ringing";
    public static final String LISTEN = "listen";
    public static final String VIDEO = "video";

    // Reagan related - for commands
    public static final String LINESTATE = "linestate";
    public static final String ADDRESSBOOK = "addressbook";
    public static final String REAGAN_REAGANKEYPAD = "reagan reagankeypad"; // goes before reagankeypad-blah command strings
    /**
     * Same text as LIGHT_ON and LIGHT_OFF, ending with a space so a LED name can follow.
     */
    public static final String REAGAN_LED_ON = "on ";
    public static final String REAGAN_LED_OFF = "off ";
    /**
     * Whole LED words that combine the green call LED with a state, so they are used without a
     * trailing space.
     */
    public static final String REAGAN_LED_BLINK = "greencallblinkslow";
    public static final String REAGAN_LED_BLINKFAST = "greencallblinkfast";
    public static final String REAGANKEYPAD_NEAR_LED = "bluenear";
    public static final String REAGANKEYPAD_FAR_LED = "bluefar";
    public static final String REAGANKEYPAD_MUTE_LED = "redmute";
    public static final String REAGANKEYPAD_CALL_LED = "greencall";
    public static final String REAGAN_CALL_LED_ON = "greencallon";
    public static final String REAGAN_CALL_LED_OFF = "greencalloff";
    public static final String REAGAN_CALL_LED_LAVA = "greencalllava";
    public static final String REAGAN_CAMERA_LED = "reagan camledddc cameraled"; // goes before reagancamera-blah command strings
    /**
     * Ending with a space like the keypad LED states, so REAGAN_CAMERA_LED + " " +
     * REAGAN_CAMERA_LED_ON gives "reagan camledddc cameraled on ".
     */
    public static final String REAGAN_CAMERA_LED_ON = "on ";
    public static final String REAGAN_CAMERA_LED_OFF = "off ";
    public static final String REAGAN_CAMERA_LED_BLINK = "blink ";
    public static final String REAGAN_SHUTTER_OPEN = "opened";
    public static final String REAGAN_SHUTTER_CLOSED = "closed";
    public static final String REAGAN_NOCHANGE = "nochange";
    
    public static final String LINE_INPUT = "LINE_INPUT";
    public static final String DEFAULT = "default";
    
    /**
     * Contains spaces, so in an HTTP authentication header it has to be written inside double
     * quotes.
     */
    public static final String STD_DIGEST_REALM = "this web site";
    public static final String USER_ADMIN = "admin";
    public static final String USER_MEETING = "meeting";
    
    /**
     * Has the "_timestamp" suffix, so it ends with the TIMESTAMP text.
     */
    public static final String SYSNAME_TIMESTAMP = "sysname_timestamp";
    public static final String TIMESTAMP = "timestamp";
    
    public static final String PROFILE_MAGIC_KEY = "POLYCOMROCKS";
    
    /**
     * Same "state" text as DEVICE_STATE.
     */
    public static final String LOG_STATE = "state";
    
    /**
     * Same "default" text as DEFAULT.
     */
    public static final String DEFAULT_LOWER = "default";
    public static final String ROOM_LOWER = "room";
    public static final String MEETING_LOWER = "meeting";
    public static final String REMOTE_LOWER = "remote";
    public static final String USER_LOWER = "user";

    /**
     * Each password type holds the same text as the matching _LOWER field above.
     */
    public static final String PW_TYPE_ROOM = "room";
    public static final String PW_TYPE_MEETING = "meeting";
    public static final String PW_TYPE_REMOTE = "remote";
    public static final String PW_TYPE_USER = "user";
    
    public static final String THRESHOLDEXCEED="threshold_exceed";
    public static final String NOW="now";
    
    // encryption types
    public static final String ENCRYPTION_TYPE_CLEAR = "Clear";
    public static final String ENCRYPTION_TYPE_SHA1 = "SHA-1";
    public static final String ENCRYPTION_TYPE_MD5 = "MD5";
    
    public static final String PW_CHANGE_REPROMPT = "PW_CHANGE_REPROMPT";

    /**
     * Upper-case type tags; TELEPRESENCE_NONE holds the same "NONE" as NIC_INFO_NONE.
     */
    public static final String TELEPRESENCE_NONE="NONE";
    public static final String TELEPRESENCE_RPX="RPX";
    public static final String TELEPRESENCE_FLEX="FLEX";
    
    /**
     * Three-character prefixes; startsWith on them also matches a value where another digit
     * follows the zero, not just a dot.
     */
    public static final String PATHNAV_VERSION_PREFIX = "7.0";
    public static final String SE200_VERSION_PREFIX = "3.0";
    public static final String CMA_VERSION_PREFIX = "4.0";

    // Directory
    public static final String MULTICAST_CONTENT = "Content";
    public static final String MULTICAST_FAR = "Remote";
    public static final String MULTICAST_NEAR = "Local";
    
    /**
     * One single-line String with no line breaks, so wrapping it for display has to happen where
     * it is shown.
     */
    public static final String JITC_SECURITY_BANNER = "USE OF THIS DoD COMPUTER SYSTEM CONSTITUTES YOUR CONSENT TO MONITORING FOR COMPUTER SECURITY. THIS COMPUTER SYSTEM IS TO BE USED FOR OFFICIAL U.S. GOVERNMENT BUSINESS ONLY. UNAUTHORIZED USE MAY SUBJECT YOU TO CRIMINAL PROSECUTION AND PENALTIES.";
    /**
     * Begins with the whole text of ERROR_MAX_SITE_ENTRIES_WEB, so startsWith on the web message
     * matches both.
     */
    public static final String ERROR_MAX_SITE_ENTRIES = "Your system has reached the maximum number of site entries. You will not be able to save this entry";
    public static final String ERROR_MAX_SITE_ENTRIES_WEB = "Your system has reached the maximum number of site entries";


}
