/*
 * Answers address-book API commands against a local and a global directory, writing one text line
 * per dialable row of each matching entry and then a closing status line. The main command picks
 * the directory through getFilter: exact "abk" or "addrbook" picks local service 2, and anything
 * else picks global service 1. It also picks the output style, and the first parameter picks the
 * sub-command that onCommand dispatches. Entry lists come sorted from getEntries. Range-based
 * sub-commands total the rows with getValidRange and print a window of them through showRange,
 * writeEntry and writeResponse, which pass a running row number between them. Apart from the
 * lazily created singleton every field is a constant, so each command reads its list from the
 * directory services again.
 */
package rallavex.api;

import rallavex.configuration.SpeedData;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

/**
 * <p>Title: ABKCommands class</p>
 * <p>Description: Provides implementation for ABK API commands </p>
 */
final class ABKCommands implements IAPICmdHandler {
    /**
     * Main command names: "abk" and "gabk" (in any letter case) use the short formats below for
     * their rows, while other main commands such as "addrbook" and "gaddrbook" use the labelled
     * formats further down.
     */
    private static final String ABK_CMD_ABK = "abk";

    private static final String ABK_CMD_GABK = "gabk";

    /**
     * Sub-command names that onCommand matches against the first parameter; the comparison is
     * case-sensitive.
     */
    private static final String ABK_CMD_ALL = "all";

    private static final String ABK_CMD_BATCH = "batch";

    private static final String ABK_CMD_LETTER = "letter";

    private static final String ABK_CMD_RANGE = "range";

    private static final String ABK_CMD_REFRESH = "refresh";

    private static final String ABK_CMD_COUNT = "getcount";

    /**
     * Words that may follow "batch" as the second parameter; they send onBatch to onBatchSearch or
     * onBatchDefine instead of reading a batch number.
     */
    private static final String ABK_CMD_BATCH_SEARCH = "search";

    private static final String ABK_CMD_BATCH_DEFINE = "define";

    /**
     * Placeholders are filled by APIFormatter.format from a String array by position; here {0} is
     * the main command and {1} is the highest valid row number, numRecords - 1.
     */
    private static final String VALID_RANGE_MSG = "Valid {0} range: 0 through {1}";

    private static final String VALID_BATCH_DEFINE_START_MSG = "Valid {0} {1}: starting value o through {2} ";

    /**
     * Numbered row for "abk": command, row number, name, ISDN speed, then country code, area code
     * and number joined by dots.
     */
    private static final String ABK_ISDN_FORMAT = "{0} {1}. {2} spd:{3} num:{4}.{5}.{6}";

    private static final String ABK_IP_FORMAT = "{0} {1}. {2} spd:{3} num:{4}";

    /**
     * Meeting rows stop at "num:"; only the command, row number, name and meeting speed are filled
     * in.
     */
    private static final String ABK_MEETING_FORMAT = "{0} {1}. {2} spd:{3} num:";

    /**
     * Rows for "gabk" carry no command or row number; the name is quoted and the extension is
     * appended.
     */
    private static final String GABK_ISDN_FORMAT = "\"{0}\" isdnspd:{1} isdnnum:{2}.{3}.{4} isdnext:{5}";

    private static final String GABK_IP_FORMAT = "\"{0}\" ipspd:{1} ipnum:{2} ipext:{3}";

    private static final String GABK_SIP_FORMAT = "\"{0}\" sipspd:{1} sipnum:{2}";

    private static final String GABK_MEETING_FORMAT = "\"{0}\" spd:{1} num:";

    /**
     * Closing lines written after a listing; {0} is the main command and {1} the whole parameter
     * string.
     */
    private static final String DONE_MSG = "{0} {1} done";

    private static final String NONE_MSG = "{0} {1} none";

    private static final String REFRESHED_MSG = "{0} refreshed";

    /**
     * Reply to getcount: command, parameter string and the number of entries (not rows) in the
     * list.
     */
    private static final String COUNT_MSG = "{0} {1} {2}";

    private static final String ABK_BATCH_ERROR = "{0} {1} out of range";

    private static final String GADDRBOOK_NOT_SUPPORTED = "{0} {1} not supported.";

    private static final String ABK_CMD_ADDRBOOK = "addrbook";

    private static final String ABK_CMD_GADDRBOOK = "gaddrbook";

    /**
     * Labelled row formats for main commands other than "abk"/"gabk"; the variants without country
     * and area code are chosen when either code is null.
     */
    private static final String ISDN_FORMAT = "{0} {1}. \"{2}\" isdn_spd:{3} isdn_num:{4}.{5}.{6} isdn_ext:{7}";

    private static final String ISDN_FORMAT_WITHOUT_COUNTRY_AREACODE =
            "{0} {1}. \"{2}\" isdn_spd:{3} isdn_num:{4} isdn_ext:{5}";

    private static final String H323_FORMAT = "{0} {1}. \"{2}\" h323_spd:{3} h323_num:{4} h323_ext:{5}";

    private static final String SIP_FORMAT = "{0} {1}. \"{2}\" sip_spd:{3} sip_num:{4}";

    private static final String PHONE_FORMAT_WITHOUT_COUNTRY_AREACODE = "{0} {1}. \"{2}\" phone_num:{3}";

    private static final String PHONE_FORMAT = "{0} {1}. \"{2}\" phone_num:{3}.{4}.{5}";

    private static final String MEETING_FORMAT = "{0} {1}. \"{2}\" spd:{3} num:";

    /**
     * Created on first use by getInstance; the accessor is synchronized so concurrent first calls
     * cannot build two instances.
     */
    private static ABKCommands ms_instance = null;

    // This code obtains an instance of ABKCommands.
    public static synchronized ABKCommands getInstance() {
        if (null == ms_instance) {
            ms_instance = new ABKCommands();
        }
        return ms_instance;
    }

    /**
     * Private so the only instance is the one handed out by getInstance.
     */
    private ABKCommands() {
    }

    // Processes the API command that the API framework receives from its clients.

    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient) {
        // Starts true and is only replaced by a handler's result; every handler here returns true,
        // so onCommand returns true even after an illegal-parameter reply.
        boolean bResult = true;
        // Position 0 holds the sub-command and handlers read later positions. For a range command,
        // start is at 1 and end is at 2, while the main command comes separately from
        // getMainCommand.
        String[] sParams = cmdInfo.getParamsArray();

        if (sParams[0].equals(ABK_CMD_ALL)) {
            bResult = onAll(cmdInfo, objClient);
        } else if (sParams[0].equals(ABK_CMD_BATCH)) {
            bResult = onBatch(cmdInfo, objClient);
        } else if (sParams[0].equals(ABK_CMD_LETTER)) {
            bResult = onLetter(cmdInfo, objClient);
        } else if (sParams[0].equals(ABK_CMD_RANGE)) {
            bResult = onRange(cmdInfo, objClient);
        } else if (sParams[0].equals(ABK_CMD_REFRESH)) {
            bResult = onRefresh(cmdInfo, objClient);
        } else if (sParams[0].equals(ABK_CMD_COUNT)) {
            bResult = onGetCount(cmdInfo, objClient);
        } else {
            // Unrecognised sub-command: the reply text comes from the processor.
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
        }
        return bResult;
    }

    // This code returns the global directory (or LDAP) or local directory entries
    // that match a give set of criteria.
    private PVector getEntries(int filter, String searchString) {
        DirectoryService ds = null;
        PVector pvAddrBook = null;
        // Strips one pair of surrounding double quotes, so a search text written as "abc" with
        // quotes is passed on as abc; a single quote character (length 1) is left as it is.
        if (searchString != null && searchString.length() > 1 && searchString.charAt(0) == '\"'
                && searchString.charAt(searchString.length() - 1) == '\"') {
            searchString = searchString.substring(1, searchString.length() - 1);
        }
        // Filters 1 and 2 query a single service with the search text and return an empty list if
        // that service is absent. Any other filter merges all directories and ignores the search
        // text.
        switch (filter) {
        case 1: // global directory
            ds = DirectoryServiceManager.getInstance().getService(1);
            if (ds != null) {
                pvAddrBook =
                        ((GlobalDirectory) ds).getAllGlobalDirectoryEntries(filter, 0, searchString);
            }
            break;
        case 2: // local directory
            ds = DirectoryServiceManager.getInstance().getService(2);
            if (ds != null) {
                pvAddrBook = ((LocalDirectory) ds).getAllLocalDirectoryEntries(0, searchString);
            }
            break;
        default:
            pvAddrBook = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);
        }
        // A missing service leaves the vector null; an empty vector is returned instead so callers
        // can call size() without a null check.
        if (pvAddrBook == null) {
            return new PVector();
        }
        // Callers number rows by walking this sorted order, so batch and range positions refer to
        // positions after sorting.
        DirectoryServiceManager.getInstance().sort(pvAddrBook, 0, pvAddrBook.size() - 1);
        return pvAddrBook;
    }

    // This code writes out a response to the client
    private int writeEntry(CommandInfo cmdInfo, IAPIClient objClient, DirectoryEntry entry, int index, int startIndex,
            int endIndex) {
        String entryString = "";
        DirectoryServiceManager.getInstance().getService(1);

        String command = cmdInfo.getMainCommand();

        // Without a command or an entry nothing is written and the row number comes back
        // unchanged, so the next entry continues from the same value.
        if (command == null || command.length() <= 0 || entry == null) {
            return index;
        }
        int filter = getFilter(command);
        String name = entry.getName();
        // Falls back to the display name when the entry has no name.
        if (name == null || name.length() == 0) {
            name = entry.getDisplayName(true);
        }
        String isdnSpeed = null;
        String ipSpeed = null;
        String sipSpeed = null;
        String isdnNumber = entry.getISDNNumberA();
        String h323Address = entry.getIPAddress();
        String h323Extension = entry.getIPExtension(0);
        String sipAddress = entry.getSIPAddress(0);
        String phoneNumber = entry.getPhoneNumber();
        String mobileNumber = entry.getMobileNumber();
        // "abk" and "gabk" in any letter case take the short formats; a blank speed is replaced by
        // SpeedData.getMaxH320Natively for ISDN and SpeedData.getMaxH323Speed for IP and SIP.
        if (command.equalsIgnoreCase(ABK_CMD_ABK) || command.equalsIgnoreCase(ABK_CMD_GABK)) {
            isdnSpeed = entry.getISDNSpeed();
            isdnSpeed =
                    (isdnSpeed != null && isdnSpeed.length() != 0) ? isdnSpeed : String.valueOf(SpeedData
                            .getMaxH320Natively());
            ipSpeed = entry.getIPSpeed();
            ipSpeed =
                    (ipSpeed != null && ipSpeed.length() != 0) ? ipSpeed : String.valueOf(SpeedData.getMaxH323Speed());
            sipSpeed = entry.getSIPSpeed(0);
            sipSpeed =
                    (sipSpeed != null && sipSpeed.length() != 0) ? sipSpeed : String.valueOf(SpeedData.getMaxH323Speed());
            // filter is 2 only for exact lowercase "abk", so those rows are numbered, while "gabk"
            // and "abk" in other casing take the unnumbered default branch.
            switch (filter) {
            case 2:
                if (isdnNumber != null && isdnNumber.length() > 0) {
                    // The index++ inside the argument list prints the current number and leaves
                    // index one higher for writeResponse; at index 4 the row shows 4 and
                    // writeResponse receives 5.
                    entryString =
                            APIFormatter.format(ABK_ISDN_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                    String.valueOf(index++), name, isdnSpeed, entry.getISDNCountryCode(),
                                    entry.getISDNAreaCode(), isdnNumber });
                    writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
                }
                if (h323Address != null && h323Address.length() > 0) {
                    entryString =
                            APIFormatter.format(ABK_IP_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                    String.valueOf(index++), name, ipSpeed, h323Address });
                    writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
                }
                // Entries reporting isMultiSiteEntry are cast to LocalMultiSiteDirectoryEntry to
                // read their meeting speed.
                if (entry.isMultiSiteEntry()) {
                    entryString =
                            APIFormatter.format(ABK_MEETING_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                    String.valueOf(index++), name, ((LocalMultiSiteDirectoryEntry) entry)
                                            .getMeetingSpeed() });
                    writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
                }
                break;
            default:
                // No row number is printed here, but index is still advanced before writeResponse,
                // so the window test is the same as in the numbered branch.
                if (isdnNumber != null && isdnNumber.length() > 0) {
                    entryString =
                            APIFormatter.format(GABK_ISDN_FORMAT, new String[] { name, isdnSpeed,
                                    entry.getISDNCountryCode(), entry.getISDNAreaCode(), isdnNumber,
                                    entry.getISDNExtension() });
                    index++;
                    writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
                }
                // An IP row is written when either the address or the extension is present, so an
                // entry with only an extension still produces one row.
                if ((h323Address != null && h323Address.length() > 0)
                        || (h323Extension != null && h323Extension.length() > 0)) {
                    entryString =
                            APIFormatter.format(GABK_IP_FORMAT, new String[] { name, ipSpeed, h323Address, h323Extension });
                    index++;
                    writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
                }
                if (entry.isMultiSiteEntry()) {
                    entryString =
                            APIFormatter.format(GABK_MEETING_FORMAT, new String[] { name,
                                    ((LocalMultiSiteDirectoryEntry) entry).getMeetingSpeed() });
                    index++;
                    writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
                }
                break;
            }
        } else {
            // For labelled main commands, global entries (filter 1) go through
            // updateLDAPDialingInformation first and all fields are read again so the rows reflect
            // the updated entry; local entries keep the values read above.
            switch (filter) {
            case 2:
                break;
            default:
                DirectoryServiceManager.getInstance().updateLDAPDialingInformation(entry, null, false, 2, -1);
                if (entry != null) {
                    name = entry.getName();
                    if (name == null || name.length() == 0) {
                        name = entry.getDisplayName(true);
                    }
                    isdnNumber = entry.getISDNNumberA();
                    h323Address = entry.getIPAddress();
                    h323Extension = entry.getIPExtension(0);
                    sipAddress = entry.getSIPAddress(0);
                    phoneNumber = entry.getPhoneNumber();
                    mobileNumber = entry.getMobileNumber();
                } else {
                    return index;
                }
            }

            isdnSpeed = entry.getISDNSpeed();
            isdnSpeed =
                    (isdnSpeed != null && isdnSpeed.length() != 0) ? isdnSpeed : String.valueOf(SpeedData
                            .getMaxH320Natively());
            ipSpeed = entry.getIPSpeed();
            ipSpeed =
                    (ipSpeed != null && ipSpeed.length() != 0) ? ipSpeed : String.valueOf(SpeedData.getMaxH323Speed());
            sipSpeed = entry.getSIPSpeed(0);
            sipSpeed =
                    (sipSpeed != null && sipSpeed.length() != 0) ? sipSpeed : String.valueOf(SpeedData.getMaxH323Speed());
            // The dotted country.area.number form is used only when both codes are non-null; an
            // empty but non-null code still takes the dotted form.
            if (isdnNumber != null && isdnNumber.length() > 0) {
                if (entry.getISDNCountryCode() != null && entry.getISDNAreaCode() != null) {
                    entryString =
                            APIFormatter.format(ISDN_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                    String.valueOf(index++), name, isdnSpeed, entry.getISDNCountryCode(),
                                    entry.getISDNAreaCode(), isdnNumber, entry.getISDNExtension() });
                } else {
                    entryString =
                            APIFormatter.format(ISDN_FORMAT_WITHOUT_COUNTRY_AREACODE, new String[] {
                                    cmdInfo.getMainCommand(), String.valueOf(index++), name, isdnSpeed, isdnNumber,
                                    entry.getISDNExtension() });
                }
                writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
            }
            if ((h323Address != null && h323Address.length() > 0)
                    || (h323Extension != null && h323Extension.length() > 0)) {
                entryString =
                        APIFormatter.format(H323_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                String.valueOf(index++), name, ipSpeed, h323Address, h323Extension });
                writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
            }
            // SIP rows are written only for the labelled commands; the "abk"/"gabk" branches never
            // produce one.
            if (sipAddress != null && sipAddress.length() > 0) {
                entryString =
                        APIFormatter.format(SIP_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                String.valueOf(index++), name, sipSpeed, sipAddress });
                writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
            }
            // At most one phone row per entry: the office number is used when present, and the
            // mobile number only when the office number is blank.
            if (phoneNumber != null && phoneNumber.length() > 0) {
                if (entry.getPhoneCountryCode() != null && entry.getPhoneAreaCode() != null) {
                    entryString =
                            APIFormatter.format(PHONE_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                    String.valueOf(index++), name, entry.getPhoneCountryCode(),
                                    entry.getPhoneAreaCode(), phoneNumber });
                } else {
                    entryString =
                            APIFormatter.format(PHONE_FORMAT_WITHOUT_COUNTRY_AREACODE, new String[] {
                                    cmdInfo.getMainCommand(), String.valueOf(index++), name, phoneNumber });
                }
                writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
            } else if (mobileNumber != null && mobileNumber.length() > 0) {
                if (entry.getMobileCountryCode() != null && entry.getMobileAreaCode() != null) {
                    entryString =
                            APIFormatter.format(PHONE_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                    String.valueOf(index++), name, entry.getMobileCountryCode(),
                                    entry.getMobileAreaCode(), mobileNumber });
                } else {
                    entryString =
                            APIFormatter.format(PHONE_FORMAT_WITHOUT_COUNTRY_AREACODE, new String[] {
                                    cmdInfo.getMainCommand(), String.valueOf(index++), name, mobileNumber });
                }
                writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
            }
            if (entry.isMultiSiteEntry()) {
                entryString =
                        APIFormatter.format(MEETING_FORMAT, new String[] { cmdInfo.getMainCommand(),
                                String.valueOf(index++), name, ((LocalMultiSiteDirectoryEntry) entry).getMeetingSpeed() });
                writeResponse(cmdInfo, objClient, entryString, index, startIndex, endIndex);
            }
        }
        // Returns the next free row number; callers that pass it into the next entry's call get
        // numbering that runs on across entries.
        return index;
    }

    // This code determines whether the API framework has to send out a response
    // after the given command has been executed.
    private void writeResponse(CommandInfo cmdInfo, IAPIClient objClient, String entryString, int index, int startIndex,
            int endIndex) {
        // A start of -1 means no window: every row is written, as onAll, onLetter and the reverse
        // branch of showRange request.
        if (startIndex == -1) {
            objClient.writeResponse(cmdInfo, entryString);
        } else if (index > startIndex && index <= endIndex) {
            objClient.writeResponse(cmdInfo, entryString);
        }
    }

    // This code returns the filter criteria for the given command:
    // 2 for the local directory, 1 for the global directory.
    private int getFilter(String command) {
        int rc = -1;
        // A null or empty command gives -1, which getEntries treats as a request for all
        // directories.
        if (command == null || command.length() <= 0) {
            return rc;
        }
        // First let's determine the filter
        if (command.equalsIgnoreCase(ABK_CMD_ABK) || command.equalsIgnoreCase(ABK_CMD_GABK)) {
            // The outer test ignores case but this one does not, so "ABK" yields 1 and only "abk"
            // yields 2.
            rc = (command.equals(ABK_CMD_ABK)) ? 2 : 1;
        } else {
            // Only exact "addrbook" selects the local directory; every other command, including
            // unknown ones, selects the global directory.
            rc = (command.equals(ABK_CMD_ADDRBOOK)) ? 2 : 1;
        }
        return rc;
    }

    // This code executes an ABK all command.
    private boolean onAll(CommandInfo cmdInfo, IAPIClient objClient) {
        int index = 0;
        String command = cmdInfo.getMainCommand();
        int filter = getFilter(command);
        PVector pvAddrBook = null;
        // With LDAP enabled, the global-directory commands are refused before any lookup.
        if (DirectoryServiceManager.getInstance().isLDAPEnabled()
                && (command.equals(ABK_CMD_GABK) || command.equals(ABK_CMD_GADDRBOOK))) {
            objClient.writeResponse(cmdInfo, APIFormatter.format(GADDRBOOK_NOT_SUPPORTED, new String[] {
                    cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
            return true;
        }
        // No search text, so the whole directory is listed.
        pvAddrBook = getEntries(filter, null);

        int numEntries = pvAddrBook.size();
        // currentIndex carries the row number from entry to entry while index walks the list; the
        // start of -1 disables the window so every row is written.
        int currentIndex = index;
        for (index = 0; index < numEntries; index++) {
            DirectoryEntry entry = (DirectoryEntry) pvAddrBook.elementAt(index);
            currentIndex = writeEntry(cmdInfo, objClient, entry, currentIndex, -1, 0);
        }
        // The done line is written even when the list is empty.
        objClient.writeResponse(cmdInfo, APIFormatter.format(DONE_MSG, new String[] { cmdInfo.getMainCommand(),
                cmdInfo.getParamString() }));
        return true;
    }

    // This code executes an ABK batch command.
    private boolean onBatch(CommandInfo cmdInfo, IAPIClient objClient) {
        String sMainCmd = cmdInfo.getMainCommand();
        int filter = getFilter(sMainCmd);
        String[] sParams = cmdInfo.getParamsArray();
        // Batch size: 10 rows for the local commands "abk"/"addrbook", 20 for the others.
        int nSize = (sMainCmd.equals(ABK_CMD_ABK) || sMainCmd.equals(ABK_CMD_ADDRBOOK)) ? 10 : 20;
        PVector pvAddrBook = null;
        // With no second parameter nothing is written back at all.
        if (sParams.length >= 2) {
            // search and define are handled before the LDAP refusal below; those handlers make
            // their own check.
            if (sParams[1].equals(ABK_CMD_BATCH_SEARCH)) {
                return onBatchSearch(cmdInfo, objClient);
            }
            if (sParams[1].equals(ABK_CMD_BATCH_DEFINE)) {
                return onBatchDefine(cmdInfo, objClient);
            }

            if (DirectoryServiceManager.getInstance().isLDAPEnabled()
                    && (sMainCmd.equals(ABK_CMD_GABK) || sMainCmd.equals(ABK_CMD_GADDRBOOK))) {
                objClient.writeResponse(cmdInfo, APIFormatter.format(GADDRBOOK_NOT_SUPPORTED, new String[] {
                        cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
                return true;
            }
            pvAddrBook = getEntries(filter, null);
            // numRecords counts rows, not entries, because one entry can produce several rows.
            int numRecords = getValidRange(pvAddrBook, cmdInfo, objClient);
            // Worked example: "abk batch 2" gives size 10, start 20 and end 30, so rows 20 through
            // 29 are printed.
            int nBatch = rallavex.util.Math.atoi(sParams[1]);
            int nStart = nBatch * nSize;
            int nEnd = nStart + nSize;

            // A start equal to numRecords is not refused; showRange then prints no rows, only the
            // done line.
            if (nStart > numRecords) {
                objClient.writeResponse(cmdInfo, APIFormatter.format(ABK_BATCH_ERROR, new String[] {
                        cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
            } else {
                showRange(pvAddrBook, cmdInfo, objClient, nStart, nEnd, numRecords);
            }
        }

        return true;
    }

    // This code executes an ABK batch search command.
    private boolean onBatchSearch(CommandInfo cmdInfo, IAPIClient objClient) {
        String[] sParams = cmdInfo.getParamsArray();
        int count = 0;
        int filter;
        String sMainCmd = cmdInfo.getMainCommand();
        filter = getFilter(sMainCmd);
        PVector pvAddrBook = null;
        // Only "gabk" is refused here when LDAP is enabled; "gaddrbook" goes on to the lookup.
        if (sMainCmd.equals(ABK_CMD_GABK) && DirectoryServiceManager.getInstance().isLDAPEnabled()) {
            objClient.writeResponse(cmdInfo, APIFormatter.format(GADDRBOOK_NOT_SUPPORTED, new String[] {
                    cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
            return true;
        }

        // Needs the search text at position 2 and a row count at position 3; with fewer parameters
        // nothing is written.
        if (sParams.length >= 4) {
            pvAddrBook = getEntries(filter, sParams[2]);
            int numRecords = getValidRange(pvAddrBook, cmdInfo, objClient);
            int nSize = rallavex.util.Math.atoi(sParams[3]);
            // Prints rows 0 through nSize - 1 of the filtered list; a count of 5 shows rows 0 to
            // 4.
            showRange(pvAddrBook, cmdInfo, objClient, 0, nSize, numRecords);
        }
        return true;
    }

    // This code executes an ABK batch define command.
    private boolean onBatchDefine(CommandInfo cmdInfo, IAPIClient objClient) {
        String sMainCmd = cmdInfo.getMainCommand();
        int filter;
        // Both global commands are refused when LDAP is enabled, before the list is read.
        if ((sMainCmd.equals(ABK_CMD_GABK) || sMainCmd.equals(ABK_CMD_GADDRBOOK))
                && DirectoryServiceManager.getInstance().isLDAPEnabled()) {
            objClient.writeResponse(cmdInfo, APIFormatter.format(GADDRBOOK_NOT_SUPPORTED, new String[] {
                    cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
            return true;
        }
        filter = getFilter(sMainCmd);
        String[] sParams = cmdInfo.getParamsArray();

        PVector pvAddrBook = null;
        pvAddrBook = getEntries(filter, null);
        // The list and its row count are built before the parameter check, so a short command
        // still performs the lookup but writes nothing.
        int numRecords = getValidRange(pvAddrBook, cmdInfo, objClient);
        if (sParams.length >= 4) {
            // Both bounds are inclusive: "abk batch define 5 9" passes 5 and 10 to showRange and
            // prints rows 5 through 9.
            int nStart = rallavex.util.Math.atoi(sParams[2]);
            int nEnd = rallavex.util.Math.atoi(sParams[3]);

            // Only the start is checked; an end past the last row simply stops at the end of the
            // list.
            if (nStart > numRecords) {
                objClient.writeResponse(cmdInfo, APIFormatter.format(VALID_BATCH_DEFINE_START_MSG, new String[] {
                        cmdInfo.getMainCommand(), cmdInfo.getParamString(), String.valueOf(numRecords - 1) }));
            } else {
                showRange(pvAddrBook, cmdInfo, objClient, nStart, nEnd + 1, numRecords);
            }
        }
        return true;
    }

    // This code executes an ABK letter command.
    private boolean onLetter(CommandInfo cmdInfo, IAPIClient objClient) {
        String[] sParams = cmdInfo.getParamsArray();
        int count = 0;
        int filter;
        String sMainCmd = cmdInfo.getMainCommand();
        filter = getFilter(sMainCmd);
        PVector pvAddrBook = null;
        // As in onBatchSearch, only "gabk" is refused when LDAP is enabled.
        if (sMainCmd.equals(ABK_CMD_GABK) && DirectoryServiceManager.getInstance().isLDAPEnabled()) {
            objClient.writeResponse(cmdInfo, APIFormatter.format(GADDRBOOK_NOT_SUPPORTED, new String[] {
                    cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
            return true;
        }
        // The letter must be exactly one character; it becomes the search text passed to
        // getEntries.
        if (sParams.length >= 2 && sParams[1].length() == 1) {
            pvAddrBook = getEntries(filter, sParams[1]);
            int numEntries = pvAddrBook.size();
            for (int index = 0; index < numEntries; index++) {
                DirectoryEntry entry = (DirectoryEntry) pvAddrBook.elementAt(index);
                // Each entry's rows are numbered from that entry's position in the list (count),
                // and the returned row number is not carried on as in onAll; an entry at position
                // 3 with two rows prints 3 and 4, and the next entry starts again at 4.
                writeEntry(cmdInfo, objClient, entry, count++, -1, 0);
            }
            // count ends equal to the number of matched entries, so "none" is written only when
            // the search returned no entries, even if the matched entries produced no rows.
            if (count == 0) {
                objClient.writeResponse(cmdInfo, APIFormatter.format(NONE_MSG, new String[] {
                        cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
            } else {
                objClient.writeResponse(cmdInfo, APIFormatter.format(DONE_MSG, new String[] {
                        cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
            }
        }
        return true;
    }

    // This code executes an ABK range command. This code is activated when the
    // range command is received either from ABK or GABK
    private boolean onRange(CommandInfo cmdInfo, IAPIClient objClient) {
        int numRecords = 0;
        // The defaults give start 0 and end -1, so a range command with fewer than two numbers
        // fails the check below and gets the valid-range message.
        int nStart = 0, nEnd = -1;
        String sMainCmd = cmdInfo.getMainCommand();

        if ((sMainCmd.equals(ABK_CMD_GABK) || sMainCmd.equals(ABK_CMD_GADDRBOOK))
                && DirectoryServiceManager.getInstance().isLDAPEnabled()) {
            objClient.writeResponse(cmdInfo, APIFormatter.format(GADDRBOOK_NOT_SUPPORTED, new String[] {
                    cmdInfo.getMainCommand(), cmdInfo.getParamString() }));
            return true;
        }
        int filter = getFilter(sMainCmd);
        String[] sParams = cmdInfo.getParamsArray();
        PVector pvAddrBook = getEntries(filter, null);
        numRecords = getValidRange(pvAddrBook, cmdInfo, objClient);
        if (sParams.length >= 2) {
            nStart = rallavex.util.Math.atoi(sParams[1]);
            if (sParams.length >= 3) {
                nEnd = rallavex.util.Math.atoi(sParams[2]);
            }
        }
        // Both numbers must lie in 0 through numRecords - 1; with 12 rows, "abk range 3 7" passes
        // and "abk range 3 12" gets "Valid abk range: 0 through 11". With an empty list every
        // range is refused.
        if (Math.min(nStart, nEnd) < 0 || Math.max(nStart, nEnd) >= numRecords) {
            objClient.writeResponse(cmdInfo, APIFormatter.format(VALID_RANGE_MSG, new String[] { sMainCmd,
                    String.valueOf(numRecords - 1) }));
        } else {
            // The end is made exclusive for showRange; a start above the end selects its reverse
            // branch.
            showRange(pvAddrBook, cmdInfo, objClient, nStart, nEnd + 1, numRecords);
        }
        return true;
    }

    // This code shows entries within the given range.
    private void showRange(PVector pvAddrBook, CommandInfo cmdInfo, IAPIClient objClient, int nStart, int nEnd,
            int numRecords) {
        int index;
        int currentIndex;

        if (nStart < nEnd) {
            // Forward: walk the entries from the top, carrying the row number, and stop once it
            // reaches nEnd; rows before nStart are counted but filtered out by writeResponse.
            for (index = 0, currentIndex = 0; index < pvAddrBook.size() && (currentIndex) < nEnd; index++) {
                DirectoryEntry entry = (DirectoryEntry) pvAddrBook.elementAt(index);
                currentIndex = writeEntry(cmdInfo, objClient, entry, currentIndex, nStart, nEnd);
            }
        } else { // Reverse range
            // Reverse: here positions are entry positions, not row numbers. The walk starts at
            // nStart clamped to numRecords and to the last entry, and goes down while above nEnd,
            // writing all rows of each entry; onRange "7 3" gives nStart 7 and nEnd 4, so entries
            // 7, 6 and 5 are written.
            for (index = Math.min(Math.min(nStart, numRecords), pvAddrBook.size() - 1); index > nEnd && index >= 0; index--) {
                DirectoryEntry entry = (DirectoryEntry) pvAddrBook.elementAt(index);
                writeEntry(cmdInfo, objClient, entry, index, -1, nEnd);
            }
        }

        // The done line closes both directions, also when nothing was printed.
        objClient.writeResponse(cmdInfo, APIFormatter.format(DONE_MSG, new String[] { cmdInfo.getMainCommand(),
                cmdInfo.getParamString() }));
    }

    // This code returns an index that specifies whether data is available or not
    // within the given range.
    private int getValidRange(PVector pvAddrBook, CommandInfo cmdInfo, IAPIClient objClient) {
        int index;
        int currentIndex;

        // Adds up the rows each entry would produce, giving the total that the range and batch
        // checks use; entries yielding 2, 0 and 3 rows give 5.
        for (index = 0, currentIndex = 0; index < pvAddrBook.size(); index++) {
            DirectoryEntry entry = (DirectoryEntry) pvAddrBook.elementAt(index);
            currentIndex = getNumberOfRecords(cmdInfo, objClient, entry, currentIndex);
        }
        return currentIndex;
    }

    // This code returns the number of ABK records for the given command
    private int getNumberOfRecords(CommandInfo cmdInfo, IAPIClient objClient, DirectoryEntry entry, int currentIndex) {
        // Mirrors writeEntry's row conditions without writing anything. A change to which rows
        // writeEntry emits must be made here too, or the range checks will disagree with the
        // printed numbering.
        int index = currentIndex;
        String entryString = "";
        DirectoryServiceManager.getInstance().getService(1);

        String command = cmdInfo.getMainCommand();

        if (command == null || command.length() <= 0 || entry == null) {
            return index;
        }
        int filter = getFilter(command);
        String name = entry.getName();
        if (name == null || name.length() == 0) {
            name = entry.getDisplayName(true);
        }
        String isdnSpeed = null;
        String ipSpeed = null;
        String sipSpeed = null;
        String isdnNumber = entry.getISDNNumberA();
        String h323Address = entry.getIPAddress();
        String h323Extension = entry.getIPExtension(0);
        String sipAddress = entry.getSIPAddress(0);
        String phoneNumber = entry.getPhoneNumber();
        String mobileNumber = entry.getMobileNumber();

        // Speeds are derived as in writeEntry but play no part in the count.
        if (command.equalsIgnoreCase(ABK_CMD_ABK) || command.equalsIgnoreCase(ABK_CMD_GABK)) {
            isdnSpeed = entry.getISDNSpeed();
            isdnSpeed =
                    (isdnSpeed != null && isdnSpeed.length() != 0) ? isdnSpeed : String.valueOf(SpeedData
                            .getMaxH320Natively());
            ipSpeed = entry.getIPSpeed();
            ipSpeed =
                    (ipSpeed != null && ipSpeed.length() != 0) ? ipSpeed : String.valueOf(SpeedData.getMaxH323Speed());
            sipSpeed = entry.getSIPSpeed(0);
            sipSpeed =
                    (sipSpeed != null && sipSpeed.length() != 0) ? sipSpeed : String.valueOf(SpeedData.getMaxH323Speed());
            // Local "abk" counts ISDN, IP address and meeting rows; the default branch also counts
            // an IP row when only an extension is present.
            switch (filter) {
            case 2:
                if (isdnNumber != null && isdnNumber.length() > 0) {
                    index++;
                }
                if (h323Address != null && h323Address.length() > 0) {
                    index++;
                }
                if (entry.isMultiSiteEntry()) {
                    index++;
                }
                break;
            default:
                if (isdnNumber != null && isdnNumber.length() > 0) {
                    index++;
                }
                if ((h323Address != null && h323Address.length() > 0)
                        || (h323Extension != null && h323Extension.length() > 0)) {
                    index++;
                }
                if (entry.isMultiSiteEntry()) {
                    index++;
                }
                break;
            }
        } else {
            switch (filter) {
            case 2:
                break;
            default:
                // The same dialing-information update as in writeEntry runs during counting, so it
                // happens before any row is printed.
                DirectoryServiceManager.getInstance().updateLDAPDialingInformation(entry, null, false, 2, -1);
                if (entry != null) {
                    name = entry.getName();
                    if (name == null || name.length() == 0) {
                        name = entry.getDisplayName(true);
                    }
                    isdnNumber = entry.getISDNNumberA();
                    h323Address = entry.getIPAddress();
                    h323Extension = entry.getIPExtension(0);
                    sipAddress = entry.getSIPAddress(0);
                    phoneNumber = entry.getPhoneNumber();
                    mobileNumber = entry.getMobileNumber();
                } else {
                    return index;
                }
            }

            isdnSpeed = entry.getISDNSpeed();
            isdnSpeed =
                    (isdnSpeed != null && isdnSpeed.length() != 0) ? isdnSpeed : String.valueOf(SpeedData
                            .getMaxH320Natively());
            ipSpeed = entry.getIPSpeed();
            ipSpeed =
                    (ipSpeed != null && ipSpeed.length() != 0) ? ipSpeed : String.valueOf(SpeedData.getMaxH323Speed());
            sipSpeed = entry.getSIPSpeed(0);
            sipSpeed =
                    (sipSpeed != null && sipSpeed.length() != 0) ? sipSpeed : String.valueOf(SpeedData.getMaxH323Speed());
            if (isdnNumber != null && isdnNumber.length() > 0) {
                index++;
            }
            if ((h323Address != null && h323Address.length() > 0)
                    || (h323Extension != null && h323Extension.length() > 0)) {
                index++;
            }
            if (sipAddress != null && sipAddress.length() > 0) {
                index++;
            }
            // Phone and mobile together count as at most one row, matching writeEntry.
            if (phoneNumber != null && phoneNumber.length() > 0) {
                index++;
            } else if (mobileNumber != null && mobileNumber.length() > 0) {
                index++;
            }
            if (entry.isMultiSiteEntry()) {
                index++;
            }
        }
        return index;
    }

    // This code executes an ABK refresh command.
    private boolean onRefresh(CommandInfo cmdInfo, IAPIClient objClient) {
        DirectoryService service = null;
        // Global (filter 1) posts message 34 of group 7 only when isGDSEnabled is true, and local
        // (filter 2) always posts message 33. The refreshed reply below is written in every case,
        // including when nothing was posted.
        switch (getFilter(cmdInfo.getMainCommand())) {
        case 1:
            if (DirectoryServiceManager.getInstance().isGDSEnabled()) {
                MessageRegistrar.getInstance().post(
                        MessageFactory.getInstance().getMessage(7, 34, ""));
            }
            break;
        case 2:
            MessageRegistrar.getInstance().post(
                    MessageFactory.getInstance().getMessage(7, 33, ""));
            break;
        default:
            break;
        }
        objClient.writeResponse(cmdInfo, APIFormatter.format(REFRESHED_MSG, new String[] { cmdInfo.getMainCommand() }));
        return true;
    }

    // This code executes an ABK getcount command.
    private boolean onGetCount(CommandInfo cmdInfo, IAPIClient objClient) {
        int filter = getFilter(cmdInfo.getMainCommand());
        // Reports entries, not rows, so the figure can differ from the row count that range
        // accepts; this command has no LDAP refusal.
        PVector pvAddrBook = getEntries(filter, null);

        objClient.writeResponse(cmdInfo, APIFormatter.format(COUNT_MSG, new String[] { cmdInfo.getMainCommand(),
                cmdInfo.getParamString(), String.valueOf(pvAddrBook.size()) }));
        return true;
    }

    /**
     * Get a vector containing all local entries with the given <code>name</code>.
     * 
     * @param sName -
     *            Name of the user.
     * @param directory_id -
     *            Local,Global or both directory_id.
     * @return -A PVector containing the dir entries.
     */
    public static PVector getLocalEntry(String sName, int directory_id) {
        PVector rc = new PVector();
        // A null or empty name returns an empty vector without querying any service.
        if (null == sName || sName.length() <= 0) {
            return rc;
        }
        // Always queries local service 2; the result is returned in the service's order, without
        // the sort that getEntries applies.
        DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);
        rc = ((LocalDirectory) ds).getAllLocalDirectoryEntries(0, sName);
        return rc;
    }

    /**
     * Get a vector containing all entries with the given <code>name</code> and <code>directory_id</code>.
     * 
     * @param sName -
     *            Name of the user.
     * @param directory_id -
     *            Local,Global or both directory_id.
     * @return -A PVector containing the dir entries.
     */
    public static PVector getEntry(String sName, int directory_id) {
        PVector rc = new PVector();
        if (null == sName || sName.length() <= 0) {
            return rc;
        }
        DirectoryService ds = null;
        switch (directory_id) {
        // Local matches come first and global matches are appended after them; nothing is sorted.
        case 0: // both local and global
            ds = DirectoryServiceManager.getInstance().getService(2);
            rc = ((LocalDirectory) ds).getAllLocalDirectoryEntries(0, sName);
            ds = DirectoryServiceManager.getInstance().getService(1);
            rc.addCollection(((GlobalDirectory) ds).getAllGlobalDirectoryEntries(1, 0, sName));
            break;
        case 1:
            ds = DirectoryServiceManager.getInstance().getService(1);
            rc = ((GlobalDirectory) ds).getAllGlobalDirectoryEntries(1, 0, sName);
            break;
        case 2:
            ds = DirectoryServiceManager.getInstance().getService(2);
            rc = ((LocalDirectory) ds).getAllLocalDirectoryEntries(0, sName);
            break;
        // Any other id returns the empty vector created above.
        default:
            break;
        }
        return rc;
    }
}
