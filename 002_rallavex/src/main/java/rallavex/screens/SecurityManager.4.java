package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ISecurityManager;
import rallavex.keyboard.KeyboardPanel;
import rallavex.keyboard.SecurityPanel;
import rallavex.message.IMessageListener;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;

/**
 * Builds and checks user IDs and passwords for the security screens. Password rules come from
 * config variables named after the password type (room, remote, meeting, user0).
 */
public class SecurityManager implements IMessageListener, ISecurityManager,
        ITimerListener {

    // Security level name and the config variable holding its user ID.
    private static final String[][] SECURITY_LEVEL_USERID_ARRAY = {
            { "Default", null }, { "User0", "userid0" },
            { "Web", "adminuserid" }, { "Admin", "adminuserid" },
            { "root", "adminuserid" } };

    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager
            .getInstance();

    /**
     * Returns the user IDs configured for the given level and every level
     * above it.
     */
    private String[] getPossibleAdminUserID(int level) {
        // One entry for the given level and each level above it, up to row 4. For example, level 2
        // gives 4 - 2 + 1 = 3 IDs, from rows 2, 3 and 4. Level 5 gives an empty array. A level
        // outside 0..5 throws.
        int possibleIDCount = 4 - level + 1;
        String[] rc = new String[possibleIDCount];
        for (int index = 0; index < rc.length; index++) {
            // Rows 2, 3 and 4 all map to "adminuserid", so the result can repeat the same ID.
            String filename = SECURITY_LEVEL_USERID_ARRAY[index + level][1];
            rc[index] = CONFIG_MANAGER.getConfigVar(filename);
        }
        return rc;
    }

    /**
     * Returns the user IDs configured for the given level and every level
     * above it.
     */
    private String[] getPossibleSharedUserID(int level) {
        // Same count as the admin variant: 4 - level + 1 entries, from rows level..4 of the table.
        int possibleIDCount = 4 - level + 1;
        String[] rc = new String[possibleIDCount];
        for (int index = 0; index < rc.length; index++) {
            String filename = SECURITY_LEVEL_USERID_ARRAY[index + level][1];
            rc[index] = CONFIG_MANAGER.getConfigVar(filename);
        }
        return rc;
    }

    /**
     * This prompts the user to reenter the password for validation.
     */
    public String reenterPasswordPrompt(String pwType) {

        String returnText = null;
        PTextField text = new PTextField();
        String help = null;
        KeyboardPanel keyboard = null;
        SecurityPanel securityPanel = null;

        // Determine which phrase to use.
        if (pwType.equals("room")) {
            help = LanguageBuilder.translateTag("JITC_ENTERADMINROOMPASS");
        } else if (pwType.equals("meeting")) {
            help = LanguageBuilder.translateTag("JITC_ENTERMEETINGPASS");
        } else if (pwType.equals("remote")) {
            help = LanguageBuilder.translateTag("JITC_ENTERREMOTEACCESSPASS");
        } else if (pwType.startsWith("user")) {
            help = LanguageBuilder.translateTag("JITC_ENTERUSERPASS");
        } else {
            help = "";
        }

        text.setEchoChar('*');
        // The same 370-character cap is used by every prompt in this class.
        text.setMaxChar(370);
        keyboard = new KeyboardPanel(text, help);

        // The popup is shown with the flag set to true and a limit of 60 * 1000L = 60,000.
        PopupFrame.getInstance().showPopup(keyboard, null,
                keyboard.getPreferredSize(), true, 60 * 1000L);

        // The field is read once showPopup returns. Whatever it holds then is the result, which
        // may be empty.
        returnText = text.getText();

        return returnText;
    }

    /**
     * This prompts the user to reenter and create the new password for
     * validation.
     */
    public String reenterPasswordPrompt(String pwType,
            String changeRepromptType) {

        String returnText = null;
        PTextField text = new PTextField();
        String help = null;
        KeyboardPanel keyboard = null;
        SecurityPanel securityPanel = null;

        // Determine which phrase to use.
        if (pwType.equals("room")) {
            // Unlike the single-argument prompt, the room and user types use the TOCHANGE phrases
            // here. Meeting and remote share the same phrases as that prompt.
            help = LanguageBuilder.translateTag("JITC_TOCHANGE_ENTERADMINPASS");
        } else if (pwType.equals("meeting")) {
            help = LanguageBuilder.translateTag("JITC_ENTERMEETINGPASS");
        } else if (pwType.equals("remote")) {
            help = LanguageBuilder.translateTag("JITC_ENTERREMOTEACCESSPASS");
        } else if (pwType.startsWith("user")) {
            help = LanguageBuilder.translateTag("JITC_TOCHANGE_ENTERUSERPASS");
        } else {
            help = "";
        }

        text.setEchoChar('*');
        text.setMaxChar(370);
        keyboard = new KeyboardPanel(text, help);

        PopupFrame.getInstance().showPopup(keyboard, null,
                keyboard.getPreferredSize(), true, 60 * 1000L);

        returnText = text.getText();

        return returnText;
    }

    /**
     * This method prompt the user userid base on the require privilege
     * 
     * @param requiredLevel
     *            the required privilege
     * @param currentIDs
     *            the current userIDS on the system, this is the factory
     *            condition.
     * @return the target userid
     */
    private String askUserForAdminUserID(int requiredLevel, String[] currentIDs) {

        String returnText = null;
        PTextField text = new PTextField();
        String help = LanguageBuilder.translateTag("JITC_ADMINUSERID_C");
        KeyboardPanel keyboard = null;
        String defaultUserID = "admin";
        String currentUserID = null;
        boolean userIDIsDefaultAdminUserID = false;

        // if the user id is the default one then don't ask it from the user.

        for (int index = 0; index < currentIDs.length; index++) {
            // Every element must be non-null, because equals is called on it. The first "admin"
            // found is returned without showing a prompt.
            if (currentIDs[index].equals(defaultUserID)) {
                currentUserID = currentIDs[index];
                userIDIsDefaultAdminUserID = true;
                break;
            }
        }

        if (userIDIsDefaultAdminUserID) {
            return currentUserID;
        }

        text.setMaxChar(370);
        keyboard = new KeyboardPanel(text, help);

        PopupFrame.getInstance().showPopup(keyboard, null,
                keyboard.getPreferredSize(), true, 60 * 1000L);

        returnText = text.getText();

        return returnText;
    }

    /**
     * This method prompt the user userid base on the require privilege
     * 
     * @param requiredLevel
     *            the required privilege
     * @param currentIDs
     *            the current userIDS on the system, this is the factory
     *            condition.
     * @return the target userid
     */
    private String askUserForSharedUserID(int requiredLevel, String[] currentIDs) {

        String returnText = null;
        PTextField text = new PTextField();
        String help = LanguageBuilder.translateTag("JITC_USERID_C");
        KeyboardPanel keyboard = null;
        String defaultUserID = "user";
        String currentUserID = null;
        boolean userIDIsDefaultSharedUserID = false;

        for (int index = 0; index < currentIDs.length; index++) {
            // Either "user" or "admin" skips the prompt. Whichever appears first in array order is
            // returned.
            if (currentIDs[index].equals(defaultUserID)
                    || currentIDs[index].equals("admin")) {
                currentUserID = currentIDs[index];
                userIDIsDefaultSharedUserID = true;
                break;
            }
        }

        if (userIDIsDefaultSharedUserID) {
            return currentUserID;
        }

        text.setMaxChar(370);
        keyboard = new KeyboardPanel(text, help);

        PopupFrame.getInstance().showPopup(keyboard, null,
                keyboard.getPreferredSize(), true, 60 * 1000L);

        returnText = text.getText();

        return returnText;
    }

    /**
     * This validates the new strong password
     * 
     * @param pwFileName
     *            the password filename
     * @param newPassword
     *            the new password to validate
     */
    public final PVector validateStrongPassword(String pwFileName,
            String newPassword) {
        // A null or empty file name returns null, not a result vector. Callers must tell these two
        // apart.
        if ((pwFileName != null) && (pwFileName.length() > 0)) {

            String pwType = null;

            // Determine what kind of password is used.
            if (pwFileName.equals("sw") || pwFileName.equals("roomsw")
                    || pwFileName.equals("meetingpassword")
                    || pwFileName.equals("userpassword0")) {
                // Only these four file names map to a type. The type becomes the suffix of the
                // rule config names. For example, "pwminlength" + "room" reads "pwminlengthroom".
                if (pwFileName.equals("roomsw"))
                    pwType = "room";
                else if (pwFileName.equals("sw")) {
                    // "sw" is checked against the room rules when useroompassword is on, and
                    // against the remote rules otherwise.
                    if (CONFIG_MANAGER.getConfigVarBoolean("useroompassword"))
                        pwType = "room";
                    else
                        pwType = "remote";
                }

                else if (pwFileName.equals("meetingpassword"))
                    pwType = "meeting";
                else if (pwFileName.equals("userpassword0"))
                    pwType = "user0";
                else
                    return null;
            } else
                return null;

            PVector bResultVector = new PVector();
            int reuseCount = 0;
            String securityProfileType = null;

            // Check for secure mode
            boolean currentSecureMode = CONFIG_MANAGER
                    .getConfigVarBoolean("securemode");
            // Check to see if user login is on or off.
            boolean currentUserLoginEnabled = CONFIG_MANAGER
                    .getConfigVarBoolean("userlogin");
            // Based on user login decide if admin password is room or global.
            boolean useRoomPassword = CONFIG_MANAGER
                    .getConfigVarBoolean("useroompassword");

            // Check possible option for valid
            boolean canContainUserID = CONFIG_MANAGER
                    .getConfigVarBoolean("enablepwcontainsuserid" + pwType);
            String currentAdminID = CONFIG_MANAGER.getConfigVar("adminuserid");
            String currentUserID = CONFIG_MANAGER.getConfigVar("userid0");
            // These values are compared with "Off" without a null check. Each config variable must
            // therefore resolve to a non-null string.
            String requireMinLength = CONFIG_MANAGER.getConfigVar("pwminlength"
                    + pwType);
            String requireMaxRepeatedChars = CONFIG_MANAGER
                    .getConfigVar("pwmaxrepeatedchars" + pwType);
            String requireLowerCase = CONFIG_MANAGER
                    .getConfigVar("pwlowercasecount" + pwType);
            String requireUpperCase = CONFIG_MANAGER
                    .getConfigVar("pwuppercasecount" + pwType);
            String requireNumber = CONFIG_MANAGER.getConfigVar("pwnumbercount"
                    + pwType);
            String requireSpecialChar = CONFIG_MANAGER
                    .getConfigVar("pwspecialcharcount" + pwType);

            // The default password is the serial number.
            String szDefaultPassword = CONFIG_MANAGER
                    .getConfigVar("serialnumber");
            // The serial number must be non-null, because the StringBuffer constructor throws on
            // null. For example, "ABC123" reversed is "321CBA".
            StringBuffer defaultPWBuff = new StringBuffer(szDefaultPassword);
            String szDefaultPasswordReverse = defaultPWBuff.reverse()
                    .toString();

            try {
                // A missing or non-numeric value such as "Off" makes parseInt throw. That leaves
                // the count at 0, which skips the reuse check below.
                reuseCount = Integer.parseInt(CONFIG_MANAGER
                        .getConfigVar("pwreusecount" + pwType));
            } catch (NumberFormatException nfe) {
            }

            // If the new password is null or empty, it fails only when a
            // minimum length is required.
            if ((newPassword == null) || (newPassword.length() == 0)) {
                // Returns right away with a single code, "3" or "0". None of the other rules run
                // on an empty password.
                if (!requireMinLength.equalsIgnoreCase("Off"))
                    bResultVector.add(Integer.toString(3));
                else
                    bResultVector.add(Integer.toString(0));
                return bResultVector;
            }

            // Check security profile.
            securityProfileType = CONFIG_MANAGER
                    .getConfigVar("enablesecureprofile");
            // In secure mode, prevent the password from being Default or
            // Default Reversed.
            if (currentSecureMode) {
                // Make sure new password not match the default or reversed
                // default password
                if ((newPassword.equalsIgnoreCase(szDefaultPassword))
                        || (newPassword
                                .equalsIgnoreCase(szDefaultPasswordReverse))) {
                    // Codes 1, 2 from this block, and 13 end the checks with a single code. Every
                    // later rule adds its code and carries on, so the vector can hold several
                    // codes in the order the checks run.
                    bResultVector.add(Integer.toString(1));
                    return bResultVector;
                }
            }
            // If secure mode is OFF, only check the user password.
            else {
                // Make sure user password cannot be "Default" or "Default
                // Reversed".
                if (pwType.equals("user0")) {
                    if ((newPassword.equalsIgnoreCase(szDefaultPassword))
                            || (newPassword
                                    .equalsIgnoreCase(szDefaultPasswordReverse))) {
                        // Code 2 is shared with the BigBadMama.isValidPassword failure below. A
                        // caller cannot tell the two causes apart by code alone.
                        bResultVector.add(Integer.toString(2));
                        return bResultVector;
                    }
                }

            }

            // Only the exact profile name "DoD DSN" turns on the check against the system's own
            // addresses and numbers.
            if (securityProfileType != null
                    && securityProfileType.equals("DoD DSN")
                    && !validatePasswordWithNumbers(newPassword)) {
                bResultVector.add(Integer.toString(13));
                return bResultVector;
            }

            if (!(BigBadMama.isValidPassword(newPassword)))
                bResultVector.add(Integer.toString(2));

            // checking for minimum number of different passwords
            if (reuseCount > 0) {
                // Runs only when the reuse count parsed to a positive number.
                if (!validPWReuse(reuseCount, pwType, pwFileName, newPassword))
                    bResultVector.add(Integer.toString(11));
            }

            // the length of the new password must reach the current minimum
            // length threshold, else return failed.
            if (!requireMinLength.equalsIgnoreCase("Off")) {
                if (!validPWMinLength(requireMinLength, newPassword, pwType))
                    bResultVector.add(Integer.toString(3));
            }

            // Unless allowed, passwords other than the meeting password
            // cannot contain the user IDs.
            if (!canContainUserID && !(pwType.equals("meeting"))) {
                // The meeting password is always exempt, whatever enablepwcontainsuserid says.
                if (!validPWDoesNotContainUserID(currentAdminID, currentUserID,
                        newPassword, pwType))
                    bResultVector.add(Integer.toString(9));
            }

            // The number of maximum repeated chars, unless Off.
            if (!requireMaxRepeatedChars.equalsIgnoreCase("Off")) {
                if (!validPWMaxRepeatedChars(requireMaxRepeatedChars,
                        newPassword))
                    bResultVector.add(Integer.toString(10));
            }

            // The number of lower case characters, unless Off.
            if (!requireLowerCase.equalsIgnoreCase("Off")) {
                if (!validPWLowerCaseCount(requireLowerCase, newPassword))
                    bResultVector.add(Integer.toString(5));
            }

            // The number of upper case characters, unless Off.
            if (!requireUpperCase.equalsIgnoreCase("Off")) {
                if (!validPWUpperCaseCount(requireUpperCase, newPassword))
                    bResultVector.add(Integer.toString(6));
            }

            // The number of number characters, unless Off.
            if (!requireNumber.equalsIgnoreCase("Off")) {
                if (!validPWNumberCount(requireNumber, newPassword))
                    bResultVector.add(Integer.toString(7));
            }

            // The number of special characters, unless Off.
            if (!requireSpecialChar.equalsIgnoreCase("Off")) {
                if (!validPWSpecialCharCount(requireSpecialChar, newPassword))
                    bResultVector.add(Integer.toString(8));
            }

            // Return 0 for password is OK
            if (bResultVector.size() == 0) {
                // "0" is added only when no rule failed, so it never appears next to a failure
                // code.
                bResultVector.add(Integer.toString(0));
            }
            return bResultVector;
        }
        return null;
    }

    private boolean validatePasswordWithNumbers(String sPassword) {
        boolean bReturn = true;

        String sIPAddress = CONFIG_MANAGER.getConfigVar("ipaddress");
        String sCountryCode = CONFIG_MANAGER.getConfigVar("countrycode");
        String sAreaCode1 = CONFIG_MANAGER.getConfigVar("areacode0_0");
        String sISDN_1A = CONFIG_MANAGER.getConfigVar("directorynum0_0_0");
        String sISDN_1B = CONFIG_MANAGER.getConfigVar("directorynum0_0_1");
        String sISDN_1C = CONFIG_MANAGER.getConfigVar("directorynum0_1_0");
        String sISDN_1D = CONFIG_MANAGER.getConfigVar("directorynum0_1_1");
        String sISDN_1E = CONFIG_MANAGER.getConfigVar("directorynum0_2_0");
        String sISDN_1F = CONFIG_MANAGER.getConfigVar("directorynum0_2_1");
        String sISDN_1G = CONFIG_MANAGER.getConfigVar("directorynum0_3_0");
        String sISDN_1H = CONFIG_MANAGER.getConfigVar("directorynum0_3_1");
        String sRoomPhoneCountryCode = CONFIG_MANAGER
                .getConfigVar("phoneinroomcc");
        String sRoomPhoneAreaCode = CONFIG_MANAGER.getConfigVar("phoneinroomac");
        String sRoomPhoneNumber = CONFIG_MANAGER.getConfigVar("phoneinroomdn");
        String sSystemPhoneCountryCode = CONFIG_MANAGER
                .getConfigVar("systemtelephonenumbercc");
        String sSystemPhoneAreaCode = CONFIG_MANAGER
                .getConfigVar("systemtelephonenumberac");
        String sSystemPhoneNumber = CONFIG_MANAGER
                .getConfigVar("systemtelephonenumberdn");
        String[] arrValues = null;

        // Create possible password arrays
        String[] h323ArrValues = new String[] {
                sIPAddress,
                sRoomPhoneNumber,
                sRoomPhoneAreaCode + sRoomPhoneNumber,
                sRoomPhoneCountryCode + sRoomPhoneAreaCode + sRoomPhoneNumber,
                sSystemPhoneNumber,
                sSystemPhoneAreaCode + sSystemPhoneNumber,
                sSystemPhoneCountryCode + sSystemPhoneAreaCode
                        + sSystemPhoneNumber
                };

        String[] priArrValues = new String[] {
                sIPAddress,
                sISDN_1A, sAreaCode1 + sISDN_1A,
                sCountryCode + sAreaCode1 + sISDN_1A, sRoomPhoneNumber,
                sRoomPhoneAreaCode + sRoomPhoneNumber,
                sRoomPhoneCountryCode + sRoomPhoneAreaCode + sRoomPhoneNumber,
                sSystemPhoneNumber,
                sSystemPhoneAreaCode + sSystemPhoneNumber,
                sSystemPhoneCountryCode + sSystemPhoneAreaCode
                        + sSystemPhoneNumber
        };

        String[] v35ArrValues = new String[] {
                sIPAddress,
                sISDN_1A, sAreaCode1 + sISDN_1A,
                sCountryCode + sAreaCode1 + sISDN_1A, sISDN_1B,
                sAreaCode1 + sISDN_1B, sCountryCode + sAreaCode1 + sISDN_1B,
                sRoomPhoneNumber,
                sRoomPhoneAreaCode + sRoomPhoneNumber,
                sRoomPhoneCountryCode + sRoomPhoneAreaCode + sRoomPhoneNumber,
                sSystemPhoneNumber,
                sSystemPhoneAreaCode + sSystemPhoneNumber,
                sSystemPhoneCountryCode + sSystemPhoneAreaCode
                        + sSystemPhoneNumber
                };

        String[] qbriArrValues = new String[] {
                sIPAddress,
                sISDN_1A, sAreaCode1 + sISDN_1A,
                sCountryCode + sAreaCode1 + sISDN_1A, sISDN_1B,
                sAreaCode1 + sISDN_1B, sCountryCode + sAreaCode1 + sISDN_1B,
                sISDN_1C,
                sAreaCode1 + sISDN_1C,
                sCountryCode + sAreaCode1 + sISDN_1C, sISDN_1D,
                sAreaCode1 + sISDN_1D, sCountryCode + sAreaCode1 + sISDN_1D,
                sISDN_1E,
                sAreaCode1 + sISDN_1E,
                sCountryCode + sAreaCode1 + sISDN_1E, sISDN_1F,
                sAreaCode1 + sISDN_1F, sCountryCode + sAreaCode1 + sISDN_1F,
                sISDN_1G,
                sAreaCode1 + sISDN_1G,
                sCountryCode + sAreaCode1 + sISDN_1G, sISDN_1H,
                sAreaCode1 + sISDN_1H, sCountryCode + sAreaCode1 + sISDN_1H,
                sRoomPhoneNumber,
                sRoomPhoneAreaCode + sRoomPhoneNumber,
                sRoomPhoneCountryCode + sRoomPhoneAreaCode + sRoomPhoneNumber,
                sSystemPhoneNumber,
                sSystemPhoneAreaCode + sSystemPhoneNumber,
                sSystemPhoneCountryCode + sSystemPhoneAreaCode
                        + sSystemPhoneNumber
                };

        // Get the current interface in use.
        short nInterface = SystemSetting.getInterfaceEnum(0);

        // Use the correct values.
        switch (nInterface) {
        // The interface value picks which set of numbers is checked. Any value not listed falls
        // back to the h323 set.
        case 102:
            arrValues = qbriArrValues;
            break;
        case 105:
            arrValues = v35ArrValues;
            break;
        case 103:
        case 104:
        case 106:
            arrValues = priArrValues;
            break;
        default:
            arrValues = h323ArrValues;
            break;
        }

        // The loop stops at the first match. Order only affects speed, not the result.
        for (int nValue = 0; nValue < arrValues.length; nValue++) {
            String sValue = arrValues[nValue];
            String sStrippedValue = BigBadMama.replaceString(sValue, ":", "");
            sStrippedValue = BigBadMama.replaceString(sStrippedValue, ".", "");
            sStrippedValue = BigBadMama.replaceString(sStrippedValue, "-", "");
            int nSlashIndex = sStrippedValue.lastIndexOf("\\");
            if (nSlashIndex > 0) {
                sStrippedValue = sStrippedValue.substring(0, nSlashIndex - 1);
            }
            if (sPassword.equalsIgnoreCase(sStrippedValue)
                    || sPassword.equalsIgnoreCase(sValue)) {
                bReturn = false;
                break;
            }
        }

        return bReturn;
    }

}
