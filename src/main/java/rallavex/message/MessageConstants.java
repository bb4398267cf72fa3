package rallavex.message;

/**
 * The message table: the names of the message categories and identifiers, and the numbers the
 * code uses for them.
 * <p>
 * The text form of a message is "&lt;CATEGORY&gt; &lt;identifier&gt; p1 p2 ...", for example
 * "COMM connection state 0 connecting" (category 5, identifier 24) or "SCREEN request home"
 * (category 8, identifier 39). Host notifications arrive in this form and the UI writes its own
 * action texts in it. Names are compared ignoring case.
 * <p>
 * Identifiers are unique across all categories; each one belongs to one category.
 */
public class MessageConstants {

    /**
     * Category names; the index is the category number.
     */
    private static final String[] CATEGORIES = {
        /*  0 */ "VID",          // video: cameras, inputs, outputs, decoders, streaming
        /*  1 */ "ANY",          // subscribers to this category get every message
        /*  2 */ "UI",           // screen and widget actions
        /*  3 */ "SYS",          // system: buttons, devices, host configuration, lan, update
        /*  4 */ "CONFIG",       // configuration variables
        /*  5 */ "COMM",         // conferences, connections, calls, channels
        /*  6 */ "AUD",          // audio: microphones
        /*  7 */ "DIR",          // directory
        /*  8 */ "SCREEN",       // screen requests
        /*  9 */ "REMOTE",       // remote control buttons
        /* 10 */ "CALL",         // placing and ending calls
        /* 11 */ "CALLLOG",      // call log
        /* 12 */ "GMS",          // global management
        /* 13 */ "API",          // command API events
        /* 14 */ "STATUS",       // system status
        /* 15 */ "SECURITY",     // logins
        /* 16 */ "APPLICATIONS", // announcements between applications (far mute, focus)
    };

    /**
     * Identifier table; the index is the identifier number and each entry holds the category name
     * and the identifier name. Unused numbers are null.
     */
    private static final String[][] IDENTIFIERS = {
        /*  0 */ { "VID",      "camera" },            // near|far|info ...
        /*  1 */ { "VID",      "viddec" },            // vidSnapshotRecvStart|vidSnapshotRecvEnd|newres <decoder> ...
        /*  2 */ { "VID",      "vga" },               // <n> in|out attached|detached ...
        /*  3 */ { "VID",      "videoframeadd" },     // video panel added
        /*  4 */ null,
        /*  5 */ { "VID",      "snapshotframeadd" },  // snapshot panel added
        /*  6 */ null,
        /*  7 */ null,
        /*  8 */ { "UI",       "variable" },          // <command> <value>, e.g. MACSiteDial "<unique id>"
        /*  9 */ { "UI",       "action" },            // YES, NO, SAVE_ENTRY, REFRESH_DISPLAYED_LIST, ...
        /* 10 */ { "SYS",      "button" },            // down|up <name> <source>
        /* 11 */ { "SYS",      "system" },            // startupComplete, ffs reclaim request, ...
        /* 12 */ { "SYS",      "buttonsequence" },    // <number> short|long
        /* 13 */ { "SYS",      "device" },            // max|info|state ...
        /* 14 */ { "SYS",      "config" },            // <name> <index> [<value>]
        /* 15 */ { "SYS",      "lan" },               // traceroute <response>
        /* 16 */ { "SYS",      "timeserver" },
        /* 17 */ { "SYS",      "selftest" },          // <type> <name> <result>
        /* 18 */ { "CONFIG",   "set" },               // <name> <value>
        /* 19 */ { "CONFIG",   "update" },            // <name> <value>
        /* 20 */ { "CONFIG",   "visible" },           // <name> <boolean>
        /* 21 */ { "CONFIG",   "readonly" },          // <name> <boolean>
        /* 22 */ { "CONFIG",   "choice" },            // <choice list reloaded>
        /* 23 */ { "COMM",     "conference" },        // connAdded, connDeleted, speaker, content, term...
        /* 24 */ { "COMM",     "connection" },        // state, address, rate, callAdded, commChanAdded, ...
        /* 25 */ { "COMM",     "call" },              // state, address
        /* 26 */ { "COMM",     "commChannel" },       // state <channel> opening|opened|closing|closed ...
        /* 27 */ { "COMM",     "nic" },
        /* 28 */ { "COMM",     "gatekeeper" },
        /* 29 */ { "COMM",     "v35" },
        /* 30 */ { "COMM",     "registrarserver" },
        /* 31 */ { "AUD",      "mic" },               // near|far mute <id> on|off
        /* 32 */ null,
        /* 33 */ { "DIR",      "refreshlocal" },
        /* 34 */ { "DIR",      "refreshglobal" },
        /* 35 */ { "DIR",      "dialentry" },
        /* 36 */ { "DIR",      "dialnumber" },
        /* 37 */ { "DIR",      "lookup" },
        /* 38 */ { "DIR",      "saveentry" },
        /* 39 */ { "SCREEN",   "request" },           // <screen name> [<text>]
        /* 40 */ { "SCREEN",   "statsupdate" },       // StatsDataUpdate <data>
        /* 41 */ { "SCREEN",   "clear" },             // clear the edit fields
        /* 42 */ { "SCREEN",   "reload" },            // [<screen name>]
        /* 43 */ { "REMOTE",   "button" },            // <button text> <source device>
        /* 44 */ { "CALL",     "dialmanual" },
        /* 45 */ { "CALL",     "dial" },              // DialInfo payload
        /* 46 */ { "CALL",     "hangup" },            // [<connection id>|vtx|speakerphone]
        /* 47 */ null,
        /* 48 */ { "CALL",     "dialtest" },
        /* 49 */ { "CALLLOG",  "update" },
        /* 50 */ { "GMS",      "event" },
        /* 51 */ { "API",      "callstatus" },
        /* 52 */ { "API",      "callstate" },
        /* 53 */ { "API",      "siteinfo" },
        /* 54 */ { "API",      "nicipstatus" },
        /* 55 */ { "API",      "nicisdnstatus" },
        /* 56 */ { "API",      "videosource" },
        /* 57 */ null,
        /* 58 */ null,
        /* 59 */ { "API",      "systemstats" },
        /* 60 */ { "API",      "screenchanged" },     // <screen> <definition>
        /* 61 */ { "API",      "closedcaption" },
        /* 62 */ { "STATUS",   "update" },
        /* 63 */ { "STATUS",   "calllog" },
        /* 64 */ null,
        /* 65 */ { "SECURITY", "locallogin" },
        /* 66 */ { "VID",      "streaming" },
        /* 67 */ { "SYS",      "command" },           // parameters joined and sent to the host
        /* 68 */ { "SYS",      "debug" },
        /* 69 */ { "CALL",     "hold" },
        /* 70 */ { "CALL",     "transfer" },
        /* 71 */ { "AUD",      "calibrate" },
        /* 72 */ null,
        /* 73 */ null,
        /* 74 */ { "API",      "chaircontrol" },
        /* 75 */ { "API",      "changescreen" },      // <screen name as requested>
        /* 76 */ null,
        /* 77 */ { "DIR",      "refreshserver" },
        /* 78 */ { "COMM",     "phone" },             // speakerphone ...
        /* 79 */ { "VID",      "videoinput" },
        /* 80 */ { "VID",      "videooutput" },
        /* 81 */ { "ANY",      "refresh" },
        /* 82 */ { "VID",      "videochromakey" },    // calibration <id> <done>
        /* 83 */ null,
        /* 84 */ null,
        /* 85 */ { "SYS",      "hotplug" },           // add|remove <type> <mount point>
        /* 86 */ { "SYS",      "softupdate" },
        /* 87 */ { "SYS",      "volume" },
        /* 88 */ { "SYS",      "standby" },
        /* 89 */ { "API",      "preset" },
        /* 90 */ { "COMM",     "xmpp" },              // state registered|unregistered
        /* 91 */ { "SYS",      "eap" },
        /* 92 */ { "SYS",      "log" },
        /* 93 */ { "SECURITY", "remotelogin" },
        /* 94 */ { "DIR",      "ldapstatus" },
        /* 95 */ { "COMM",     "farmute" },           // true|false
        /* 96 */ { "APPLICATIONS", "getfocus" },      // <application name>
    };

    /**
     * Prefix of the identifier keys, keeping them apart from the category names when both are
     * used as keys of one table.
     */
    private static final String UID_PREFIX = "UID:";

    /**
     * The name of a category, e.g. "SCREEN" for 8. A number not in the table gives its decimal
     * text, so the result is never null.
     */
    public static String getCategoryString(int category) {
        String rc = null;
        if (category >= 0 && category < CATEGORIES.length) {
            rc = CATEGORIES[category];
        }
        return (rc != null ? rc : Integer.toString(category));
    }

    /**
     * The name of an identifier, e.g. "request" for 39. A number not in the table gives its
     * decimal text, so the result is never null.
     */
    public static String getIdentifierString(int identifier) {
        String rc = null;
        if (identifier >= 0 && identifier < IDENTIFIERS.length && IDENTIFIERS[identifier] != null) {
            rc = IDENTIFIERS[identifier][1];
        }
        return (rc != null ? rc : Integer.toString(identifier));
    }

    /**
     * The unique key of an identifier, e.g. "UID:39"; it never equals a category name.
     */
    public static String getUIDString(int identifier) {
        return (UID_PREFIX + identifier);
    }

    /**
     * The number of a category name, ignoring case, or -1 if the name is not in the table.
     */
    static int getCategory(String name) {
        int rc = -1;
        for (int index = 0; name != null && index < CATEGORIES.length; index++) {
            if (CATEGORIES[index].equalsIgnoreCase(name)) {
                rc = index;
                break;
            }
        }
        return (rc);
    }

    /**
     * The number of an identifier name within a category, ignoring case, or -1 if the category
     * holds no identifier of that name.
     */
    static int getIdentifier(int category, String name) {
        int rc = -1;
        if (category >= 0 && category < CATEGORIES.length && name != null) {
            for (int index = 0; index < IDENTIFIERS.length; index++) {
                String[] entry = IDENTIFIERS[index];
                if (entry != null
                        && entry[0].equals(CATEGORIES[category])
                        && entry[1].equalsIgnoreCase(name)) {
                    rc = index;
                    break;
                }
            }
        }
        return (rc);
    }

} // MessageConstants
