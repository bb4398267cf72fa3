package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

//-----------------------------------------------------------------------
/**
 * This class is provided to contain specialized editing code for ALL the
 * passwords we have in the system. These passwords are:
 *
 *   1. Room Password     ("roomsw")
 *   2. Remote Password   ("sw")
 *   3. Meeting Password  ("meetingpassword")
 *   4. User Password     ("userpassword0")
 */


final class ConfigPassword extends ConfigDefaultItem {

    ISecurityManager SECURITY_MGR = (ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");

    private static final int CALLSPEED_6MBPS = 6144;

    //-------------------------------------------------------------------------
    public final boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI) {
        if (!super.isValid(sVarName, sVarValue, objUI)) {
            return false;
        }

        boolean bResult=true;
        String  setValue=null;

        //----------------------------------------------------------------------
        if (sVarName.equals("securemode")) {
            if (isTrue(sVarValue)) {
                if (SystemType.getEncryptionStatus() == false) {
                    return false;
                }
            }

            bResult=ConfigConfirmReboot.confirmReboot(sVarName, sVarValue, objUI);
        }

        //----------------------------------------------------------------------
        else if (sVarName.equals("roomsw")                ||
                 sVarName.equals("sw")                    ||
                 sVarName.equals("meetingpassword")       ||
                 sVarName.equals("userpassword0")) {

            //Check if need to reenter password.
            if (SECURITY_MGR == null)
            SECURITY_MGR = (ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");
            if (SECURITY_MGR != null) {
                boolean isReenteredPassword = SECURITY_MGR.getReenteredPasswordStatus(sVarName);
                if (isReenteredPassword)  {
                    return true;
                }
            }

            if (sVarName.equals("userpassword0")) {

                //Check if login screen is enabled
                boolean bEnableLoginScreen  = getConfigVarBoolean("userlogin");
                if (bEnableLoginScreen == false) {
                    // Allow blank password if login screen is not enabled
                    String currentUserPassword = sVarValue;
                    if (currentUserPassword == null || currentUserPassword.length() == 0) {
                        return true;
                    }                    
                }
            }



            if (getConfigVarBoolean("useroompassword") && sVarName.equals("sw")) {
                return true;
            }

            try {
                PVector validationCodeVector = SECURITY_MGR.validateStrongPassword(sVarName, sVarValue);
                if (validationCodeVector == null || validationCodeVector.size() == 0) {
                    bResult = false;
                }
                else if (validationCodeVector.toString(0).equals(Integer.toString(0))) {
                    bResult = true;
                }
                else {
                    //Post password status message on embedded UI on main screen
                    IScreenManager iScreenManager = (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
                    if (objUI.isEmbeddedUI() && sVarName.equals("userpassword0") 
                        && iScreenManager != null && (!iScreenManager.currentScreen().equalsIgnoreCase("passwordsuser"))
                        && (!iScreenManager.currentScreen().equalsIgnoreCase("passwordsuseronly"))
                        && (!iScreenManager.currentScreen().equalsIgnoreCase("oobuserpasswordnofips"))
                        && (!iScreenManager.currentScreen().equalsIgnoreCase("oobuserpassword"))) {
                        return true;
                    }
                    PVector vecReturn = SECURITY_MGR.processPasswordValidationCode(validationCodeVector, sVarName, objUI.isEmbeddedUI());
                    
                    if (!objUI.isEmbeddedUI()) {
                        objUI.showMessage(sVarName, sVarValue, vecReturn.toStringArray(), false);
                    }
                    bResult = false;
                }
            }
            catch (Exception e) {
                e.toString();
                bResult = false;
            }
        }

        //----------------------------------------------------------------------
        else if (sVarName.equals("adminuserid")) {
            boolean bSecureMode = getConfigVarBoolean("securemode");
            String currentUserID=getConfigVar("userid0");
            // each new value must have a non-empty string value
            if (sVarValue==null || sVarValue.length() == 0) {
                objUI.showMessage(sVarName, sVarValue, "JITC_MUSTASSIGNADMINID");
                bResult=false;
                }

            // if new id is the same as the user ID, display message
            if (sVarValue!=null && sVarValue.length()>0 && currentUserID!=null && currentUserID.length()>0 && (sVarValue.equals("user") || sVarValue.equals(currentUserID))) {
                objUI.showMessage(sVarName, sVarValue,"JITC_USERIDINVALID");
                bResult=false;
            }
        }//end of adminuserid
        else if (sVarName.equals("userid0")) {
            boolean bSecureMode = getConfigVarBoolean("securemode");
            String currentAdminID=getConfigVar("adminuserid");

            // each new value must have a non-empty string value
            //
            if (sVarValue==null || sVarValue.length() == 0) {
                objUI.showMessage(sVarName, sVarValue, "JITC_MUSTASSIGNID");
                bResult=false;
                }

            // if new id is the same as the admin ID, display message
            if (sVarValue!=null && sVarValue.length()>0 && currentAdminID!=null && currentAdminID.length()>0 && (sVarValue.equals("admin") || sVarValue.equals(currentAdminID))) {
                objUI.showMessage(sVarName, sVarValue,"JITC_USERIDINVALID");
                bResult=false;
            }
        }//end of userid0
        
        return bResult;
    }

    //-------------------------------------------------------------------------
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI) {
        boolean bResult=true;

        // Need to do several things when changing any of the passwords. The new password
        // needs to be SHA-1 encrypted if SEC mode is on, and the encryption type for this password
        // needs to be updated.

        String   setValueRoom=null, setValueRemote=null, setValueMeeting=null;
        String   setValueUser0=null;

        if (SECURITY_MGR == null)
              SECURITY_MGR = (ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");
        if (SECURITY_MGR != null)
           SECURITY_MGR.addToPasswordHistory(sVarName, sVarValue);
        String arrBtnNames[]    = {"OK_PROMPT"};
        boolean isSecurityProfileDoDDSN = false;
        String securityProfileType = getConfigVar("enablesecureprofile");
        //securityProfileType can be null
        if (sVarName.equals("enablesecureprofile")) {

            // can't enable security profile if not in OOB
            if (!SystemSetting.isRunningOOB()) {
                objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
                return false;
            }
            handleSecurityProfile(sVarValue, objUI);
            return true;
        }
        // userlogin is handled separately so the security profile does not override the change

        if (sVarName.equals("userlogin")) {
            if (securityProfileType != null && securityProfileType.equals("DoD DSN")) {
                IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance().get("IScreenManager");

                String tempCurrentScreen = null;

                if (iScreenManager != null) {
                    tempCurrentScreen = iScreenManager.currentScreen();
                }
                if (tempCurrentScreen != null &&
                    // On an OOB page where user login could be changed with this off
                    (!tempCurrentScreen.startsWith("oobadminpassword") &&
                    !tempCurrentScreen.equalsIgnoreCase("oobtvmonitors") &&
                    !tempCurrentScreen.equalsIgnoreCase("oobbrinetwork") &&
                    !tempCurrentScreen.equalsIgnoreCase("oobbrinetworkpage3") &&
                    !tempCurrentScreen.equalsIgnoreCase("oobbrinetworkpage3tahoe") &&
                    !tempCurrentScreen.equalsIgnoreCase("oobbrinetworkslot2page3") &&
                    !tempCurrentScreen.equalsIgnoreCase("oobbrinetworkslot2page3tahoe")) &&
                    securityProfileType != null &&
                    securityProfileType.equals("DoD DSN")) {
                        objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
                        return false;
                }
            }        
            boolean tempBool = rallavex.util.Math.atoiBoolean(sVarValue);
            SystemSetting.setLoginScreenEnabled(tempBool);
            if (!tempBool) {
                setConfigVar("userpassword0", "", true, objUI);
            }
            return true;
        }

        if (securityProfileType != null && securityProfileType.equals("DoD DSN") && !SystemSetting.isRunningOOB()) {
            isSecurityProfileDoDDSN  = true;
        }  

        if (sVarName.equals("securemode")) {
            // if the security profile is DoD DSN, you can't turn off secured mode
            // because the security profile turns secured mode on
            // you also can't leave secured mode on if security profile was already set to DoD DSN
            if (isSecurityProfileDoDDSN && !SystemSetting.isRunningOOB()) {
                objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
                return false;
            }

            getManager().setSecurityBootContinue(true);

            if (isTrue(sVarValue)) {
                setDefaultSecureMode(true, objUI);
            }
            else {
                setDefaultSecureMode(false, objUI);
            }

            getManager().setSecurityBootContinue(false);
            getManager().setRebootFlag(true);
            // Secure mode off: add the 6 Mbps call speed back to the speed choices
            if (sVarValue.equalsIgnoreCase("False") && ConfigurationManager.is6MegOptionEnabled()) {
                PVector vecSpeeds = ConfigurationChoice.getChoices("speeds");
                vecSpeeds.add(Integer.toString(CALLSPEED_6MBPS));
                ConfigurationChoice.saveChoices("speeds", vecSpeeds);
            }
        } // end of if securemode
        else if (sVarName.equals("roomsw")) {
            // if securemode is active, the room password must be SHA-1 encrypted before storage
            setValueRoom = handleSecureMode(sVarName, sVarValue);


            if (setValueRoom != null) {
                super.set(sVarName, setValueRoom);
                getManager().postVarChangedMsg(sVarName, setValueRoom);
            }
            if (SECURITY_MGR != null) {
                SECURITY_MGR.resetPasswordMinAgeAlarm(sVarName);
                SECURITY_MGR.resetPasswordMaxAgeAlarm(sVarName);
            }


            // the room password must also be stored to the remote password if access restriction is enabled
            if (getConfigVarBoolean("useroompassword")) {
                setValueRemote = handleSecureMode("sw", sVarValue);

                if (setValueRemote != null) {
                    super.set("sw", setValueRemote);
                    getManager().postVarChangedMsg("sw", setValueRemote);
                }
                if (SECURITY_MGR != null) {
                    SECURITY_MGR.resetPasswordMinAgeAlarm("sw");
                    SECURITY_MGR.resetPasswordMaxAgeAlarm("sw");
                    SECURITY_MGR.addToPasswordHistory("sw", sVarValue);
                }
            }
        } // end of roomsw
        else if (sVarName.equals("sw")) {
            // if securemode is active, the remote password must be SHA-1 encrypted before storage
            setValueRemote = handleSecureMode(sVarName, sVarValue);


            if (setValueRemote != null) {
                super.set(sVarName, setValueRemote);
                getManager().postVarChangedMsg(sVarName, setValueRemote);
            }
            if (SECURITY_MGR != null) {
                SECURITY_MGR.resetPasswordMinAgeAlarm(sVarName);
                SECURITY_MGR.resetPasswordMaxAgeAlarm(sVarName);
            }

        } // end of remotesw
        else if (sVarName.equals("meetingpassword")) {
            // if securemode is active, the meeting password must be SHA-1 encrypted before storage
            setValueMeeting = handleSecureMode(sVarName, sVarValue);


            if (setValueMeeting != null) {
                super.set(sVarName, setValueMeeting);
                getManager().postVarChangedMsg(sVarName, setValueMeeting);
            }
            // reset the password expiration alarms
            if (SECURITY_MGR != null) {
                SECURITY_MGR.resetPasswordMinAgeAlarm(sVarName);
                SECURITY_MGR.resetPasswordMaxAgeAlarm(sVarName);
            }
        } //end of meeting password
        else if (sVarName.equals("userpassword0")) {
            // if securemode is active, the user password must be SHA-1 encrypted before storage
            setValueUser0 = handleSecureMode(sVarName, sVarValue);


            if (setValueUser0 != null) {
                super.set(sVarName, setValueUser0);
                getManager().postVarChangedMsg(sVarName, setValueUser0);
            }
            // reset the password expiration alarms
            if (SECURITY_MGR != null) {
                SECURITY_MGR.resetPasswordMinAgeAlarm(sVarName);
                SECURITY_MGR.resetPasswordMaxAgeAlarm(sVarName);
            }

        } //end of user0 password
        else if (sVarName.equals("useroompassword")) {
            if (isTrue(sVarValue)) {
                // the remote password for the unit must be set to the room password
                String sRoomPassword = getConfigVar("roomsw");
                super.set("sw", sRoomPassword);
                setEncryptionType("sw", getConfigVar("pwencryptiontyperoom"));
                getManager().postVarChangedMsg("sw", sRoomPassword);
            }
        }

        else if (sVarName.equals("dummyldappassword")) {
            String authType = getConfigVar("ldapauthenticationtype");
            if(authType.equalsIgnoreCase("NTLM")) {
                if (SECURITY_MGR == null)
                    SECURITY_MGR = (ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");

                if(SECURITY_MGR != null){
                    String strNativeValue = BigBadMama.getNativeString(sVarValue);
                    String md4HashedPassword = SECURITY_MGR.generateMD4Hash(strNativeValue);

                    setConfigVar("ldappassword",md4HashedPassword,true,null);
                }
            }
            else if(authType.equalsIgnoreCase("BASIC")) {
                sVarValue = BigBadMama.convertNonAsciiToUnicodeForStorage(sVarValue);
                setConfigVar("ldapbasicpassword", sVarValue, true, null);
            }
        }
        else if (sVarName.equals("enablesecuritybanner")) {
            if (isSecurityProfileDoDDSN && !SystemSetting.isRunningOOB()) {
                // do not allow to turn off the security banner if the profile is DoD DSN, popup appears
                if (sVarValue.equals("Off")) {
                    objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
                    return false;

                }    
            }
            if (sVarValue.equals("Off")) {
                SystemSetting.setSecurityBannerEnabled(false);
            }
            else {
                SystemSetting.setSecurityBannerEnabled(true);
            }
        }
        else if (sVarName.equals("allowwebmonitoring") || sVarName.equals("mainscreendnd") || sVarName.equals("displaylastnumberdialed")) {
            if(isSecurityProfileDoDDSN) {
                // do not allow to turn off web monitoring, mainscreendnd, or displaylastnumberdialed if security profile set to DoDDSN, popup appears
                objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
                return false;
            }           
        }
        else if (sVarName.equals("lockoutattemptsadmin") || sVarName.equals("lockoutattemptsuser0")) {
            if(isSecurityProfileDoDDSN && sVarValue.equals("Off")) {
                // do not allow turn off login retries if security profile set to DoDDSN, popup appears
                objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
                return false;
            } 
        }
        
        
        return bResult;
    }
    
    private void handleSecurityProfile(String sVarValue, IConfigUserFeedback objUI) {
        String newProfileType = sVarValue;
        if (newProfileType == null || newProfileType.length() == 0) {
            return;
        }
        
        SystemSetting.setSecurityProfile(newProfileType);

        if (newProfileType.equals("Off")) {
            resetSecurityProfileSettings(objUI);
        }
        else if (newProfileType.equals("DoD DSN")) {
            setConfigVar("userlogin", "True", true, objUI);
            setConfigVar("webenabled", "False", true, objUI);
            setConfigVar("allowwebmonitoring", "False", true, objUI);
            setConfigVar("enablesecuritybanner", "DoD", true, objUI);
            setConfigVar("lockoutattemptsadmin", "3", true, objUI);
            setConfigVar("lockoutattemptsuser0", "3", true, objUI);
            setConfigVar("rs232controlpass2", "Off", true, objUI);
            setConfigVar("rs232controlpass3", "Off", true, objUI);
            setConfigVar("answersinglecall", "No", true, objUI);
            setConfigVar("answermultipointcall", "No", true, objUI);
            setConfigVar("mainscreendnd", "True", true, objUI);
            setConfigVar("mainscreencallhistory", "False", true, objUI);
            setConfigVar("displaylastnumberdialed", "False", true, objUI);
            setConfigVar("pwminlengthroom", "6", true, objUI);
            setConfigVar("pwminlengthremote", "6", true, objUI);
            setConfigVar("pwminlengthuser0", "6", true, objUI);
            setConfigVar("enablepwcontainsuseridroom", "False", true, objUI);
            setConfigVar("enablepwcontainsuseridremote", "False", true, objUI);
            setConfigVar("enablepwcontainsuseriduser0", "False", true, objUI);
            setConfigVar("pwreusecountroom", "10", true, objUI);
            setConfigVar("pwreusecountremote", "10", true, objUI);
            setConfigVar("pwreusecountuser0", "10", true, objUI);
            setConfigVar("pwreusecountmeeting", "10", true, objUI);
            setConfigVar("pwmaxageroom", "90", true, objUI);
            setConfigVar("pwmaxageremote", "90", true, objUI);
            setConfigVar("pwmaxageuser0", "90", true, objUI);
            setConfigVar("pwmaxagemeeting", "90", true, objUI);
            setConfigVar("pwagealarmtimeroom", "4", true, objUI);
            setConfigVar("pwagealarmtimeremote", "4", true, objUI);
            setConfigVar("pwagealarmtimeuser0", "4", true, objUI);
            setConfigVar("pwagealarmtimemeeting", "4", true, objUI);
            setConfigVar("pwminchangedcharsroom", "4", true, objUI);
            setConfigVar("pwminchangedcharsremote", "4", true, objUI);
            setConfigVar("pwminchangedcharsuser0", "4", true, objUI);
            setConfigVar("farfecc", "False", true, objUI);
            setConfigVar("usecalllog", "True", true, objUI);
            setConfigVar("siptransportprotocol", "TLS", true, objUI);
        }
        
    }
    private void resetSecurityProfileSettings(IConfigUserFeedback objUI) {
        // return security profile settings to their defaults
        setConfigVar("userlogin", "False", true, objUI);
        setConfigVar("webenabled", "True", true, objUI); 
        setConfigVar("allowwebmonitoring", "True", true, objUI);
        setConfigVar("enablesecuritybanner", "Off", true, objUI);
        setConfigVar("lockoutattemptsadmin", "Off", true, objUI);
        setConfigVar("lockoutattemptsuser0", "Off", true, objUI);
        setConfigVar("rs232controlpass2", "CONTROL", true, objUI);
        setConfigVar("rs232controlpass3", "VORTEX_MIXER", true, objUI);
        setConfigVar("answersinglecall", "No", true, objUI);
        setConfigVar("answermultipointcall", "No", true, objUI);
        setConfigVar("mainscreendnd", "False", true, objUI);
        setConfigVar("mainscreencallhistory", "True", true, objUI);
        setConfigVar("displaylastnumberdialed", "True", true, objUI);
        setConfigVar("pwminchangedcharsroom", "Off", true, objUI);
        setConfigVar("pwminchangedcharsremote", "Off", true, objUI);
        setConfigVar("pwminchangedcharsuser0", "Off", true, objUI);
        setConfigVar("pwminlengthroom", "1", true, objUI);
        setConfigVar("pwminlengthremote", "1", true, objUI);
        setConfigVar("pwminlengthuser0", "1", true, objUI);
        setConfigVar("enablepwcontainsuseridroom", "True", true, objUI);
        setConfigVar("enablepwcontainsuseridremote", "True", true, objUI);
        setConfigVar("enablepwcontainsuseriduser0", "True", true, objUI);
        setConfigVar("pwreusecountroom", "Off", true, objUI);
        setConfigVar("pwreusecountremote", "Off", true, objUI);
        setConfigVar("pwreusecountuser0", "Off", true, objUI);
        setConfigVar("pwreusecountmeeting", "Off", true, objUI);
        setConfigVar("pwmaxageroom", "Off", true, objUI);
        setConfigVar("pwmaxageremote", "Off", true, objUI);
        setConfigVar("pwmaxageuser0", "Off", true, objUI);
        setConfigVar("pwmaxagemeeting", "Off", true, objUI);
        setConfigVar("pwagealarmtimeroom", "Off", true, objUI);
        setConfigVar("pwagealarmtimeremote", "Off", true, objUI);
        setConfigVar("pwagealarmtimeuser0", "Off", true, objUI);
        setConfigVar("pwagealarmtimemeeting", "Off", true, objUI);
        setConfigVar("farfecc", "True", true, objUI);
        setConfigVar("siptransportprotocol", "Auto", true, objUI);
        return;
    }

    //-------------------------------------------------------------------------
    /**
     * This method  manages all the processing that needs to be done on the password when
     * secure mode is enabled.
     * @param sVarName Name of the password variable (key)
     * @param sVarValue value of the password
     * @return The value to store for the password, or null if encryption failed.
     */
    private String handleSecureMode(String sVarName, String sVarValue) {
        String setValue         = sVarValue;
        boolean currentSecureMode = getConfigVarBoolean("securemode");
        String  encryptionType    = "Clear";

        if (currentSecureMode) {
            // if securemode is active, the password must be SHA-1 encrypted before storage
            encryptionType  = "SHA-1";
            // encrypt the plain text for security mode
            if (SECURITY_MGR == null)
                    SECURITY_MGR = (ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");

            if (SECURITY_MGR != null) {
                setValue    = SECURITY_MGR.generateDigest(encryptionType, sVarValue);
            }
            else {
                setValue    = null;
            }



            // check that the password was correctly encrypted. If not, then warn the user that
            // the encryption failed and leave the stored password unchanged
            if (setValue == null || setValue.length() == 0) {

                // popup won't be displayed for meeting password or call activity password
                if (!(sVarName.equals("meetingpassword") || sVarName.equals("userpassword0"))) {
                    showMessageBox("JITC_ENCFAILED");
                }
                return null;
            }
        }


        // in any case, set the proper encryption type
        setEncryptionType(sVarName, encryptionType);

        return setValue;
    }

    //-------------------------------------------------------------------------
    /**
     * This method handles the case when secure mode is enabled or disabled.
     * @param enabled true if enabling secure mode, false if disabling
     */
    private void setDefaultSecureMode(boolean enabled, IConfigUserFeedback objUI) {

        if (enabled) {
           IGMSAgent gmsAgentInterface = (IGMSAgent) InterfaceStore.getInstance().get("IGMSAgent"); // close presence subscriptions because secured mode is on.
           if(gmsAgentInterface != null){
                    gmsAgentInterface.removeAllSubscribers();
                }

            // brute force it if necessary
            setConfigVar("encryptionenable", "True",  true, objUI);
            if (getConfigVar("encryptionenable").equals("False")) {
                setConfigVar("encryptionenable", "True",  true, objUI);
            }
            if (getConfigVar("snmpenabled").equals("True")) {
                setConfigVar("snmpenabled",      "False", true, objUI);
            }
            if (getConfigVar("telnetenabled").equals("True")) {
                setConfigVar("telnetenabled",      "False", true, objUI);
            }

            if (!getConfigVar("answersinglecall").equals("No")) {
                setConfigVar("answersinglecall","No", true, objUI);
            }
            if (!getConfigVar("answermultipointcall").equals("No")) {
                setConfigVar("answermultipointcall","No", true, objUI);
            }

            String pwMinLenRoom = getConfigVar("pwminlengthroom");
            String pwMinLenMeeting = getConfigVar("pwminlengthmeeting");
            String pwMinLenRemote = getConfigVar("pwminlengthremote");

            int pwMinLenRoomInt = 0;
            int pwMinLenMeetingInt = 0;
            int pwMinLenRemoteInt = 0;

            try{ pwMinLenRoomInt = Integer.parseInt(pwMinLenRoom);} catch (NumberFormatException e) {}
            try{ pwMinLenMeetingInt = Integer.parseInt(pwMinLenMeeting);} catch (NumberFormatException e) {}
            try{ pwMinLenRemoteInt = Integer.parseInt(pwMinLenRemote);} catch (NumberFormatException e) {}

            if (pwMinLenRoomInt == 0) {
                setConfigVar("pwminlengthroom", "1", true, objUI);
            }
            if (pwMinLenRemoteInt == 0) {
                setConfigVar("pwminlengthremote", "1", true, objUI); 
            }                   

        }
        else {
            // brute force it if necessary
            setConfigVar("encryptionenable", "True",  true, objUI);

            if (getConfigVar("connecttomylan").equals("True")) {
                if (getConfigVar("snmpenabled").equals("False")) {
                    setConfigVar("snmpenabled",     "True", true, objUI);
                }
                if (getConfigVar("telnetenabled").equals("False")) {
                    setConfigVar("telnetenabled",     "True", true, objUI);
                }
            }//end of if
            String pwMinLenRoom = getConfigVar("pwminlengthroom");
            String pwMinLenMeeting = getConfigVar("pwminlengthmeeting");
            String pwMinLenRemote = getConfigVar("pwminlengthremote");

            int pwMinLenRoomInt = 0;
            int pwMinLenMeetingInt = 0;
            int pwMinLenRemoteInt = 0;

            try{ pwMinLenRoomInt = Integer.parseInt(pwMinLenRoom);} catch (NumberFormatException e) {}
            try{ pwMinLenMeetingInt = Integer.parseInt(pwMinLenMeeting);} catch (NumberFormatException e) {}
            try{ pwMinLenRemoteInt = Integer.parseInt(pwMinLenRemote);} catch (NumberFormatException e) {}
            
            if (pwMinLenRoomInt == 1) {
                setConfigVar("pwminlengthroom", "Off", true, objUI);
            }
            if (pwMinLenRemoteInt == 1) {
                setConfigVar("pwminlengthremote", "Off", true, objUI);
            }                   
        } //end of general else
    }

    //-------------------------------------------------------------------------
    /**
     * This method sets a new encryption type entry for the password being modified. The room,
     * remote, meeting and user passwords each have a separate encryption type setting that
     * must be maintained.
     * @param pwFileName name of the config var (key)
     * @param encryptionType name of the encryption type used for the stored password.
     */
    private void setEncryptionType(String pwFileName, String encryptionType) {
        String pwType = null;

        if (pwFileName == null || pwFileName.length() <= 0) {
            return ;
        }
        else if (!pwFileName.equals("sw") && !pwFileName.equals("roomsw") && !pwFileName.equals("meetingpassword") && !pwFileName.equals("userpassword0")) {
            // if it doesn't belong here it doesn't get set
            return ;
        }

        if (pwFileName.equals("roomsw")) {
            pwType = "room";
        }
        else if (pwFileName.equals("sw")) {
            pwType = "remote";
        }
        else if (pwFileName.equals("meetingpassword")) {
            pwType = "meeting";
        }
        else if (pwFileName.equals("userpassword0")) {
            pwType = "user0";
        }
        else {
            return ;
        }

        setConfigVar("pwencryptiontype"+pwType, encryptionType, false, null);
    }


    //--------------------------------------------------------------------------
   public boolean onGroupEntering(String sGroupName, IConfigUserFeedback objUI) {
        objUI.groupReboots(true);
        return true;
    }

    //-------------------------------------------------------------------------
    public boolean onGroupLeaving(String sGroupName, IConfigUserFeedback objUI) {
        objUI.groupReboots(false);

        return true;
    }


}
