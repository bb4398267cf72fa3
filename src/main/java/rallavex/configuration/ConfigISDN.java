package rallavex.configuration;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Enumeration;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenNames;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Handles ISDN variables for the two network interface slots 0 and 1: validates values, keeps
 * directory numbers, line enablers and area codes consistent, and decides when the NIC must be
 * reset.
 */
final class ConfigISDN extends ConfigDefaultItem
{
    /** Debug flags for slot one and slot two ISDN cards */
    protected static boolean ms_bIsSlot1Simulated = false;
    protected static boolean ms_bIsSlot2Simulated = false;

    public static final String CHOICE_MAPPINGS_NIC = "choicemappingsnic";

    protected boolean               m_bResetNIC = false;
    protected boolean               m_bDetectedInSlot2  = false;
    private PHashtable              m_hashNICChoiceMappings = null;
    private PVector                 m_vecMappedVars         = new PVector(12);
    private ISDNDeferredHandler     m_deferredHandler       = new ISDNDeferredHandler();

    public static boolean isSimulated(int nSlot)
    {
        // Any slot above 0 reads the slot-two flag; 0 or a negative slot reads slot one.
        boolean bResult = ms_bIsSlot1Simulated;
        if (nSlot > 0)
        {
            bResult = ms_bIsSlot2Simulated;
        }
        return bResult;
    }

    public static void enableSimulation(int nSlot, boolean bEnable)
    {
        // Only 0 selects slot one; every other value, negatives included, sets slot two.
        if (0 == nSlot)
        {
            ms_bIsSlot1Simulated = bEnable;
        }
        else
        {
            ms_bIsSlot2Simulated = bEnable;
        }
    }

    public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = super.isValid(sVarName, sVarValue, objUI);

        if (sVarName.equals("autospids"))
        {
            if (isTrue(sVarValue))
            {
                int nSlot = 0;
                if (sVarName.endsWith("1"))
                {
                    nSlot = 1;
                }
                if (getManager().areSPIDSApplicable(nSlot) == false)
                {
                    bResult = false;
                }
                else
                {
                    //
                    // Reset AutoSPIDs if user click on CANCEL.
                    //
                    if (objUI.isEmbeddedUI())
                    {
                        // The Cancel button posts a message carrying autospids=False, so closing
                        // with Cancel turns detection off again.
                        String cancelAutoSpidsData[] =
                        {
                            "autospids", "False"
                        };
                        String btnText[]    = { LanguageBuilder.translateTag("CANCEL_STR") };
                        Message btnMsg3[]   = { 
                                                   MessageFactory.getInstance().getMessage(
                                                   4,
                                                   18,
                                                   cancelAutoSpidsData)
                                                };

                        Color labelColor = GUIColor.asConstant("LabelText");
                        String sTimeOut = super.get("autospidtimeout", false);
                        // Used unless autospidtimeout is non-empty, in which case its value
                        // replaces this one.
                        long   timeout  = 600000L;

                        PPanel          panel       = new PPanel();
                        PSpidStatusLabel labelBottom = new PSpidStatusLabel();
                        PLabel          labelTop    = new PLabel(LanguageBuilder.translateTag("INFO_ISDN_RESET"), 1, 0);
            
                        panel.setFont(GUIFont.getFontMedium());
                        panel.setForeground(labelColor);
                        labelTop.setForeground(labelColor);
                        labelTop.setPreferredNumberLines(2);
                        labelBottom.setForeground(labelColor);
                        labelBottom.setPreferredNumberLines(1);
                
                        panel.setLayout(new GridLayout(3, 1));
                        // The blank first row of the three-row grid pushes the two labels down.
                        panel.add(new PLabel());
                        panel.add(labelTop);
                        panel.add(labelBottom);

                        if (sTimeOut.length() > 0)
                        {
                            timeout = Integer.parseInt(sTimeOut);
                        }    
                        PopupFrame.getInstance().showMessageBox(
                                                panel, btnText, btnMsg3,
                                                timeout);
                    }
                    else
                    {
                        String btnTags[]    = { "CANCEL_STR" };
                        int    nResult = objUI.showModalMessage(sVarName, sVarValue, "INFO_ISDN_RESET", 
                                                            btnTags);
                        // Index 0 is the only button, Cancel; choosing it turns auto SPID off and
                        // rejects the change.
                        if (nResult == 0) // Cancel button
                        {
                            Configuration.set("autospids", "False");
                            bResult = false;
                        }
                    }
                }
            }
        }
        else
        {
            if (sVarName.equals("brilineenable0_0") ||
                sVarName.equals("brilineenable0_1") ||
                sVarName.equals("brilineenable0_2") ||
                sVarName.equals("brilineenable0_3") ||
                sVarName.equals("brilineenable1_0") ||
                sVarName.equals("brilineenable1_1") ||
                sVarName.equals("brilineenable1_2") ||                 
                sVarName.equals("brilineenable1_3"))
            {
                if (isTrue(sVarValue))
                {
                    bResult = canEnableBriLine(sVarName);
                }
            }
            else if (sVarName.equals("pricallbycall") || sVarName.equals("pricallbycall1"))
            {
                int nValue = Integer.parseInt(sVarValue);
                // Accepted values are 0 to 31 and 90 to 99; 32 or 50 is rejected with a message.
                if (((nValue >= 0) && (nValue <= 31)) || ((nValue >= 90) && (nValue <= 99)))
                {
                    bResult = true;
                }
                else
                {
                    objUI.showMessage(sVarName, sVarValue, "CALLBYCALL_INVALID", -1);
                    bResult = false;
                }
            }
            else if (sVarName.equals("dialparallel") || sVarName.equals("dialparallel1"))
            {
                //
                //  Only show the range message if the value was rejected.
                //
                if (bResult == false)
                {
                    int nSlot = 0;
                    if (sVarName.endsWith("1"))
                    {
                        nSlot = 1;
                    }

                    short nInterface = SystemSetting.getInterfaceEnum(nSlot);
                    String sTag = null;
                    // Only QBRI, T1 and E1 have a range message; other interface codes show
                    // nothing here.
                    switch (nInterface)
                    {
                        case SystemSetting.INTERFACE_TYPE_QBRI:    // QBRI
                            sTag = "ERROR_VALUE_RANGE_1_8";
                            break;
                        case SystemSetting.INTERFACE_TYPE_T1:    // T1, FALL-THRU
                        case SystemSetting.INTERFACE_TYPE_E1:    // E1
                            sTag = "ERROR_VALUE_RANGE_1_12";
                            break;
                    }

                    if (null != sTag)
                    {
                        objUI.showMessage(sVarName, sVarValue, sTag, -1);
                    }
                }
            }
            else if (sVarName.equals("timebetweenpulses"))
            {
                // Value must be given and be >= 0 and <= 60
                int nValue = rallavex.util.Math.atoi(sVarValue);
                // Empty text is rejected explicitly, whatever atoi returns for it.
                if ((sVarValue.length() <= 0) || (nValue < 0) || (nValue > 60))
                {
                    bResult = false;
                    objUI.showMessage(sVarName, sVarValue, "VALUE_0_60", -1);
                }
            }
            else if (sVarName.equals("pulsewidth"))
            {
                // Value must be given and be >= 0 and <= 5000
                int nValue = rallavex.util.Math.atoi(sVarValue);
                if ((sVarValue.length() <= 0) || (nValue < 0) || (nValue > 5000))
                {
                    bResult = false;
                    objUI.showMessage(sVarName, sVarValue, "VALUE_0_5000", -1);
                }
            }
        }

        return bResult;
    }

    /**
     * Check to see whether the brilineenable var is allowed to be
     * set to True.  It is only allowed to be set to True if there
     * is a directory number associated with B1, B2, or both.
     *
     * @return true if the line may be enabled, otherwise false
     */
    public boolean canEnableBriLine(String sVarName)
    {
        boolean bResult = false;

        String[] sDirNumVars =
        {
            "directorynum0_0_0",
            "directorynum0_0_1",
            "directorynum0_1_0",
            "directorynum0_1_1",
            "directorynum0_2_0",
            "directorynum0_2_1",
            "directorynum0_3_0",
            "directorynum0_3_1",
            "directorynum1_0_0",
            "directorynum1_0_1",
            "directorynum1_1_0",
            "directorynum1_1_1",
            "directorynum1_2_0",
            "directorynum1_2_1",
            "directorynum1_3_0",
            "directorynum1_3_1"
        };

        // Names have the form brilineenable<slot>_<line>. Example: brilineenable1_2 gives index
        // 1*8 + 2*2 = 12, so directorynum1_2_0 and directorynum1_2_1 are checked.
        int nVarLen   = sVarName.length();
        char chLineNum = sVarName.charAt(nVarLen - 1);
        char chSlotNum = sVarName.charAt(nVarLen - 3);

        int nSlotNum  = Character.digit(chSlotNum, 10);
        int nLineNum  = Character.digit(chLineNum, 10);

        // Each slot has 4 lines, each with a B1 and B2 channel.
        // Determine which pair the change applies to.
        int nLineIndex = (nSlotNum*(4*2)) + (2*nLineNum);

        // A non-empty number on either channel of the pair is enough.
        for (int i = nLineIndex; i < nLineIndex+2; i++)
        {
            String sDirectoryNum = getConfigVar(sDirNumVars[i]);
            if (sDirectoryNum.length() > 0)
            {
                bResult = true;   // There is a directory number...so allow to be True
                break;
            }
        }

        return bResult;
    }

    /**
      ******************************************************************************************

      @summary Set the flag to indicate that a NIC reset is required.

      @return NONE

      ******************************************************************************************
    */
    protected void setNICResetFlag(boolean bReconfig)
    {
        m_bResetNIC = bReconfig;
    }

    /**
      ******************************************************************************************

      @summary Check if a NIC reset is required.

      @param NONE

      @return boolean Return the NIC reset status.

      ******************************************************************************************
    */
    protected boolean isNICResetRequired()
    {
        return m_bResetNIC;
    }

    /**
      ******************************************************************************************

      @summary   Called whenever the value of a configuration variable is about to be changed.
                 The change is only performed if this method returns true.
      @return    True If the configuration variable should be changed
                 False if the change should be suppressed

      ******************************************************************************************
    */
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;

        // Handle Directory Numbers
        if (sVarName.startsWith("directorynum"))
        {
            bResult = handleDirectoryNum(sVarName, sVarValue, objUI);
        }
        // Handle Area Codes
        else if (sVarName.startsWith("areacode"))
        {
            bResult = handleAreaCodeChange(sVarName, sVarValue, objUI);
        }
        // Handle interface changes
        else if (sVarName.equals("interface"))
        {
            bResult = handleInterfaceChange(sVarName, 0, sVarValue, objUI);
        }
        // Handle interface changes in the second slot
        else if (sVarName.equals("interface1"))
        {
            bResult = handleInterfaceChange(sVarName, 1, sVarValue, objUI);
        }
        else if (sVarName.equals("autospids"))
        {
            bResult = onAutoSPIDSChange(sVarName, 0, sVarValue);
        }
        else if (sVarName.equals("restorepripage3"))
        {
            bResult = restorePRIPage3Vars(objUI);
        }
        else if (sVarName.equals("isdntraceenabled"))
        {
            // "True" in any case enables tracing; anything else sends the trace-off command.
            bResult = enableTrace(sVarValue.equalsIgnoreCase("True"));            
        }

        return (bResult);
    }

    /**
     * Always returns true, so this change is never suppressed.
     */
    private boolean enableTrace(boolean bEnable)
    {
        String sMessage = "isdn trace 0 0";
        if (bEnable)
        {
            sMessage = "isdn trace 15 0";
        }

        NativeAccess.sendMessage(sMessage);
        return true;
    }
    
    /**
     * Shows the result of the automatic SPID detection when
     * autospids is turned off.
     *
     * @return       always true.
     */ 
    private boolean onAutoSPIDSChange(String varName, int slot, String value)
    {
        // Only turning detection off shows anything; the success text ends with the value of
        // spid0_0_0. The change is always let through.
        if (isTrue(value) == false)
        {
            String text;
            if (SystemSetting.canDialH320Natively())
            {
                text = new StringBuffer().append(LanguageBuilder.translateTag("AUTSPIDETCOM")).append(getConfigVar("spid0_0_0")).toString();
            }
            else
            {
                text = LanguageBuilder.translateTag("AUTSPIDETFAI");
            }
            PopupFrame.getInstance().showMessageBox(text);
        }
        return true;
    }
    /**
     * Remove modified variables belonging to PRI Page 3 and 
     * restore the default settings.
     *
     * PRI Page 3 consists of Number Plan, Internal Access, 
     * Call By Call, Dial in Parallel.
     *
     * @param objUI  The objUI.
     *
     * @return       true if operation succeed, false otherwise.
     */ 
    public boolean restorePRIPage3Vars(IConfigUserFeedback objUI)
    {
        String[] varsOnPage3 = 
        {
            "prinumberplan",
            "isdninternalaccess", 
            "pricallbycall", 
            "dialparallel"       
        };
        
        for (int i = 0; i < varsOnPage3.length; i++)
        {
            // All four variables are deleted first; isdninternalaccess then gets back the value
            // saved on entering the pri group, and each value read afterwards is written back
            // through setConfigVar.
            Configuration.delete(varsOnPage3[i]);
        }
        Configuration.restoreVar("isdninternalaccess");
        
        for (int i = 0; i < varsOnPage3.length; i++)
        {
            String sDefaultValue = getConfigVar(varsOnPage3[i]);
            setConfigVar(varsOnPage3[i], sDefaultValue, true, objUI);
        }
        return true;
    }

    /**
      ******************************************************************************************

      @summary Called whenever a group is about to be "entered".  If the event handler returns
               true, the group is "entered".

      @param   sGroupName  The name of the group being entered.

      @param   objUI       The objUI.

      @return    True If the group should be entered.
                 False If the group should NOT be entered.

      ******************************************************************************************
    */
    public boolean onGroupEntering(String sGroupName, IConfigUserFeedback objUI)
    {
        // Saves the value that restorePRIPage3Vars brings back through restoreVar.
        if (sGroupName.equals("pri"))
        {
            Configuration.backupVar("isdninternalaccess");
        }

        return true;
    }

    /**
      ******************************************************************************************

      @summary Called whenever a group is about to be "left".  If the event handler returns
               true, the group is "left".  If it returns false, user is prompted to remain in
               the group.

      @param  sGroupName  The name of the group being left.

      @param  objUI       The objUI.

      @return True If the group should be left.
              False If the group should NOT be left.

      ******************************************************************************************
    */
    public boolean onGroupLeaving(String sGroupName, IConfigUserFeedback objUI)
    {
        int nSlot = 0;
        // Any group name ending in 1 is taken as the second card.
        if (sGroupName.endsWith("1"))
        {
            nSlot = 1; // S2 card
        }

        // The flag is cleared after this block in every branch, including the OOB skip, so a
        // skipped reset is not retried on the next group exit.
        if (isNICResetRequired())
        {
            //
            //  No reset during OOB when H.320 is turned off; while in a call
            //  the reset is deferred until hangup.
            //
            if (ConfigurationManager.isRunningOOB() && !SystemSetting.isH320Enabled())
            {
                // Do not perform reset.
                Trace.traceInfo("Not resetting brick during OOB because user turned off H320");
            }
            else if (getManager().isSystemInCall())
            {
                m_deferredHandler.resetOnHangup(this, nSlot, objUI);
            }
            else
            {
                reconfigNIC(nSlot, objUI);
            }
        }

        setNICResetFlag(false);

        // Auto SPID detection is switched off whenever a group is left.
        if (getManager().getConfigVarBoolean("autospids"))
        {
            setConfigVar("autospids", "False", true, objUI);
        }

        return true;
    }

    /**
      ******************************************************************************************

      @summary Reconfigure the NIC in the specified slot.

      @param   nSlot     The slot number of the interface to reconfigure.

      @param   objUI     Object that displays messages to the user

      @return  NONE.

      ******************************************************************************************
    */
    public void reconfigNIC(int nSlot, IConfigUserFeedback objUI)
    {
        // The flag is cleared before the worker starts so a later group exit does not reset again.
        setNICResetFlag(false);
        new NICResetWorker(this, nSlot, objUI);
    }

    /**
      ******************************************************************************************

      @summary Called once the UI is ready; informs the user about the interface detected
               in the slot.

      @return  NONE

      ******************************************************************************************
    **/
    public void onUIReady()
    {
        // Nothing to do here while running OOB.
        if (ConfigurationManager.isRunningOOB()) return;

        // Only one slot is queued: a set flag is consumed here, otherwise slot 0 is used.
        int nSlot = 0;
        if (m_bDetectedInSlot2)
        {
            nSlot = 1;
            m_bDetectedInSlot2 = false;
        }
        String sInterface = SystemSetting.getInterfaceInSlot(nSlot);
        goThruNICConfigPages("interface", nSlot, sInterface);
    }

    /**
      ******************************************************************************************

      @summary After hot swap of NIC in slot, takes appropriate action after finished updating
               microcode.

      @return  NONE

      ******************************************************************************************
    **/

    protected void doNICConfigPostActions(
        PopupPanel          msgPanel,
        int                 nSlotNum,
        String              sResponse,
        IConfigUserFeedback objUI)
    {
        String sMsg;

        String sParams[] =
        {
            getInterfaceDescription()
        };

        // An upload still running takes precedence over the response; any response other than
        // "complete" is reported as a failed update.
        boolean bUploadInProgress = isTrue(getConfigVar("nicupload"));
        if (bUploadInProgress)
        {
            sMsg = LanguageBuilder.translateTag("INFO_UPLOADING_MICROCODE");
        }
        else if (!sResponse.equals("complete"))
        {
            // Hot swap failed
            sMsg =
                LanguageBuilder.translateTag("NET_INTERFACE_CANT_UPDATE",
                                             sParams);
        }
        else
        {
            // Hot swap succeeded
            sMsg =
                LanguageBuilder.translateTag("NET_INTERFACE_UPDATED",
                                             sParams);
        }

        objUI.hideMessage(msgPanel);
        objUI.showMessage("interface", SystemSetting.getInterfaceInSlot(nSlotNum), sMsg, -1, true);
    }

    /**
      ******************************************************************************************

      @summary Generate a description of the network interface

      @return  String The Network interface description

      ******************************************************************************************
    */
    public String getInterfaceDescription()
    {
        String sType = getConfigVar("interfacetype");
        return LanguageBuilder.translateChoice("interfacetype", sType);
    }

    /**
     * This method handles when the directory number's are changed.
     *
     * - If a directory number is entered for an channel that has not
     *   been enabled then that channel should be enabled.
     *
     * - If a directory number is deleted for a channel and the other
     *   channel in the pair does not have a directory number then the
     *   channel should be automatically disabled.
     *
     * Only applies to QBRI and SBRI interfaces.
     */
    protected boolean handleDirectoryNum(String sVarName,
                                         String sVarValue,
                                         IConfigUserFeedback objUI)
    {
        boolean bResult = true;

        String[] sDirNumVars =
        {
            "directorynum0_0_0",
            "directorynum0_0_1",
            "directorynum0_1_0",
            "directorynum0_1_1",
            "directorynum0_2_0",
            "directorynum0_2_1",
            "directorynum0_3_0",
            "directorynum0_3_1",
            "directorynum1_0_0",
            "directorynum1_0_1",
            "directorynum1_1_0",
            "directorynum1_1_1",
            "directorynum1_2_0",
            "directorynum1_2_1",
            "directorynum1_3_0",
            "directorynum1_3_1"
        };

        String[] sBRILineEnablers =
        {
            "brilineenable0_0",
            "brilineenable0_1",
            "brilineenable0_2",
            "brilineenable0_3",
            "brilineenable1_0",
            "brilineenable1_1",
            "brilineenable1_2",
            "brilineenable1_3"
        };

        // Names have the form directorynum<slot>_<line>_<channel>, so the slot, line and channel
        // digits sit 5, 3 and 1 characters from the end; directorynum0_3_1 gives slot 0, line 3,
        // channel 1.
        int nVarLen   = sVarName.length();
        char chSlotNum = sVarName.charAt(nVarLen - 5);
        char chLineNum = sVarName.charAt(nVarLen - 3);
        char chB1OrB2  = sVarName.charAt(nVarLen - 1);

        // Each slot has 4 lines, each with a B1 and B2 channel.
        // Determine which pair the change applies to.
        int nLineIndex = (8 * Character.digit(chSlotNum, 10))
                        + (2 * Character.digit(chLineNum, 10));

        // Slot 1 will be 0 and slot 2 will be 1
        int nSlot = nLineIndex / 8;

        // Worked example: directorynum0_3_1 gives index 0*8 + 3*2 = 6, partner entry 6
        // (directorynum0_3_0) and enabler entry 6/2 = 3 (brilineenable0_3). Slot-two indices run
        // from 8 to 14, so nLineIndex / 8 is 1 for them.
        String sOtherNumVar;

        // Channel digit '0' is B1, whose partner is the next entry; any other digit is taken as
        // B2, whose partner is the entry at the pair index.
        if (chB1OrB2 == '0')
        {
            sOtherNumVar = sDirNumVars[nLineIndex + 1];
        }
        else
        {
            sOtherNumVar = sDirNumVars[nLineIndex];
        }

        // QBRI (102) or SBRI (106)
        if (SystemSetting.getInterfaceEnum(nSlot)==SystemSetting.INTERFACE_TYPE_QBRI ||
            SystemSetting.getInterfaceEnum(nSlot)==SystemSetting.INTERFACE_TYPE_SBRI)
        {
            // IF a directory number was entered into the b1 or b2 line then
            // enable that line.
            if (sVarValue.length() > 0)
            {
                // Any non-empty number enables the line; clearing a number disables it only when
                // the partner is empty too, so a line with one number left stays enabled.
                setConfigVar(sBRILineEnablers[nLineIndex/2], "True", true, objUI);
            }
            // IF there are no directory numbers then disable the channel
            else if ((getConfigVar(sOtherNumVar).length() <= 0))
            {
                setConfigVar(sBRILineEnablers[nLineIndex/2], "False", true, objUI);
            }
        }
        return bResult;
    }

    /**
     * This method handles when the area-codes are changed.
     * In order to speed up entry of Config information the
     * area code for all offices should be able to be set at
     * one time, then if needed fine tuned later.
     */
    protected boolean handleAreaCodeChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;

        // We only want to do this when the first area code
        // is changed so just search for the first value ("0").
        if (sVarName.endsWith("_0"))
        {
            // "areacode" is 8 characters long, so index 8 holds the slot digit; areacode1_0
            // selects row 1 of areaCodes.
            int nSlot = Character.digit(sVarName.charAt(8), 10);

            String sValue;
            String[][] areaCodes = {
                                        {"areacode0_1","areacode0_2","areacode0_3"},
                                        {"areacode1_1","areacode1_2","areacode1_3"}
                                   };

            // Only the first area code of a slot fans out, to entries 1 to 3 of the same slot;
            // empty entries stay empty and equal ones are not rewritten.
            for (int i=0; i<3; i++)
            {
                sValue = super.get(areaCodes[nSlot][i], false);
                // If the value is empty then leave it empty.  If it already has
                // the same value no need to change it.
                if (!sValue.equals("") && !sValue.equals(sVarValue))
                {
                    setConfigVar(areaCodes[nSlot][i], sVarValue, true, objUI);
                }
            }
        }

        return (bResult);
    }

    /**
     * Set interfacetype correct type so that help page
     * knows what type of parameter help information to
     * display.
     */
    private void setNICTypeInfo(int nSlot, short nInterface, IConfigUserFeedback objUI)
    {
        String sInfoValue = null;

        switch (nInterface)
        {
            case SystemSetting.INTERFACE_TYPE_NONE:
                 sInfoValue = "NONE";
            break;

            case SystemSetting.INTERFACE_TYPE_QBRI:
                 sInfoValue = "QBRI";
            break;

            case SystemSetting.INTERFACE_TYPE_T1:
                 sInfoValue = "T1";
            break;

            case SystemSetting.INTERFACE_TYPE_E1:
                 sInfoValue = "E1";
            break;

            case SystemSetting.INTERFACE_TYPE_V35:
                 sInfoValue = "V35";
            break;
            case SystemSetting.INTERFACE_TYPE_SBRI:
                 sInfoValue = "SBRI";
            break;
        }

        // Codes with no case, such as 101, leave interfacetype unchanged.
        if (sInfoValue != null)
        {
            String sVarName = Configuration.getNormalizedVarName("interfacetype", nSlot);
            setConfigVar(sVarName, sInfoValue, true, objUI);
        }
    }

    /**
     * Updates objUI with information needed to setup the page, then logically moves
     * to the first page, makes sure the new data is loaded, and only then actually
     * switches to the new page
     */
    protected boolean handleInterfaceChange(String sVarName, int nSlot, String sInterface, IConfigUserFeedback objUI)
    {
        boolean bResult = true;

        ConfigurationManager myMgr = getManager();  // alias for readability
        String sOldInterface;
        // The returned code drives the branches: 101 returns at once, leaving interface_prev,
        // uinicinitcomplete and the reset flag untouched.
        short nInterface = SystemSetting.setInterface(nSlot, sInterface);

        if (nInterface==SystemSetting.INTERFACE_TYPE_UNKNOWN)
        {
            return true;
        }
        else if (nInterface==SystemSetting.INTERFACE_TYPE_NONE)
        {
            // There is no interface (NULL)... set the different
            // parameters so null information is displayed.

            int nOtherSlot = (nSlot == 0 ? 1 : 0);
            short nOtherInterface = SystemSetting.getInterfaceEnum(nOtherSlot);

            //  When both slots have no interface, H.320 is disabled.
            if (nOtherInterface==SystemSetting.INTERFACE_TYPE_NONE)
            {
                // H.320 is turned off only when the other slot has no interface either; an empty
                // slot never raises the NIC reset flag.
                myMgr.setConfigVar("isdnh320enable", "False", true);
            }

            setNICTypeInfo(nSlot, nInterface, objUI);
            myMgr.setConfigVar("interface_prev", nSlot, sInterface, true, objUI);

            return true;
        }
        else
        {
            String sCntryCode;
            PHashtable hashMap;
            Enumeration varChoices;

            sOldInterface = myMgr.getConfigVar("interface_prev", nSlot);

            // Choosing the interface already recorded regenerates nothing and raises no reset; it
            // only marks the slot's UI init as complete.
            if (sInterface.equals(sOldInterface))
            {
                // The interface type has not really changed... thus we can safely
                // go on.
                myMgr.setConfigVar("uinicinitcomplete", nSlot, "True", false, objUI);

                return true;
            }

            //  Check whether an existing configuration has been loaded for the 
            //  current NIC.
            if (!isConfigurationExists(nInterface) && !ConfigurationManager.isRunningOOB())
            {
                //  If a configuration does not exist for the given interface
                //  type then H320 should not be enabled.
                myMgr.setConfigVar("isdnh320enable", "False", true);
            } else {
                // During OOB H.320 is enabled even when no stored data exists for the interface.
                myMgr.setConfigVar("isdnh320enable", "True", true);                 
            }
 

            // Allow Mixed Calls for all new NICs
            setConfigVar("allowmixedcalls", "True", true, objUI);

            // Get the country code, if there is none...use the US (1)
            sCntryCode = getConfigVar("countrycode");
            // An empty country code is replaced by 1 and written back, so the switch choices and
            // the Japan check below always see a value.
            if (sCntryCode.length() <= 0)
            {
                sCntryCode = "1";
                Configuration.set("countrycode", sCntryCode);
            }

            myMgr.generateSwitchChoices(nSlot, sInterface, sCntryCode);

            // For each listed choice, in map-file order, the new choices are copied first and the
            // earlier value is restored afterwards where possible.
            hashMap = getMappedVarTable(nSlot);
            if (null != hashMap)
            {
                NICVarMapper  mapper;
                String        sData;
                String        sChoice;

                mapper  = new NICVarMapper();
                varChoices = getMappedVarList(nSlot);

                while(varChoices.hasMoreElements())
                {
                    sChoice = (String) varChoices.nextElement();
                    sData   = (String) hashMap.get(sChoice);

                    mapper.reset();
                    mapper.init(sChoice, nInterface, sData);

                    // Copy new values
                    mapper.copyChoices();

                    // Get the previous value if possible and
                    // validate.
                    mapper.restoreVar();
                }
            }

            // Japan (country code 81) dials 3 channels in parallel.
            int nDialParallel = getConfigVarInt("dialparallel");

            // Country code 81 overrides the stored value with 3; otherwise the stored dialparallel
            // is carried over to the new interface.
            if (sCntryCode.equals("81"))
            {
                nDialParallel = 3;
            }


            // QBRI (102) or SBRI (106)
            if (nInterface==SystemSetting.INTERFACE_TYPE_QBRI || nInterface==SystemSetting.INTERFACE_TYPE_SBRI)
            {
                // dialparallel is set only for QBRI, SBRI, T1 and E1; code 105 keeps its current
                // value.
                myMgr.setConfigVar("dialparallel", nSlot, String.valueOf(nDialParallel), true, objUI);
            }
            else if (nInterface==SystemSetting.INTERFACE_TYPE_T1) // T1
            {
                String sPRICSU = myMgr.getConfigVar("pri_csu", nSlot);
                handleCSUChange("pri_csu", nSlot, sPRICSU);
                // T1 uses 23 active channels with the D channel on 24; E1 below uses 30 with the D
                // channel on 16.
                myMgr.setConfigVar("priactivechannels", nSlot, String.valueOf(23), true, objUI);
                myMgr.setConfigVar("pridchannel", nSlot, String.valueOf(24), true, objUI);
                myMgr.setConfigVar("prilinetype", nSlot, "T1", true, objUI);
                myMgr.setConfigVar("dialparallel", nSlot, String.valueOf(nDialParallel), true, objUI);
            }
            else if (nInterface==SystemSetting.INTERFACE_TYPE_E1) // E1
            {
                // The E1 branch of handleCSUChange never reads the value, so an empty string is
                // enough.
                handleCSUChange("pri_csu", nSlot, ""); // easier than asking check twice... just update default
                myMgr.setConfigVar("priactivechannels", nSlot, String.valueOf(30), true, objUI);
                myMgr.setConfigVar("pridchannel", nSlot, String.valueOf(16), true, objUI);
                myMgr.setConfigVar("prilinetype", nSlot, "E1", true, objUI);
                myMgr.setConfigVar("dialparallel", nSlot, String.valueOf(nDialParallel), true, objUI);
            }

            // Set correct interfacetype information.
            setNICTypeInfo(nSlot, nInterface, objUI);

            PVector vecSpeeds = ConfigurationChoice.getChoices("speeds");
            myMgr.generateSpeedsForVar("globaladdrmaxh320", vecSpeeds);
            myMgr.generateSpeedsForVar("globaladdrmaxh320intl", vecSpeeds);
            myMgr.setDefaultSpeed("globaladdrmaxh320", -1, true);

            // No popup during OOB or a batch update. When the UI is not ready, only one pending
            // slot can be remembered, through m_bDetectedInSlot2, which onUIReady reads and
            // clears.
            if ((ConfigurationManager.isRunningOOB() == false) && (myMgr.isBatchUpdateInProgress() == false))
            {
                if (myMgr.isStartupConfigDone() && SystemSetting.isUIReady())
                {
                    myMgr.setConfigVar("interface_prev", nSlot, sInterface, true, objUI);
                    goThruNICConfigPages(sVarName, nSlot, sInterface);
                }
                else
                {
                    //
                    //  At this point, the UI is not yet ready to work with, so
                    //  register a callback and we will handle it later...
                    //
                    m_bDetectedInSlot2 = (nSlot > 0);
                    registerUIReadyHandler(this);
                }
            }
        }

        // Reached for every real interface change, including the immediate path above; the reset
        // flag is always raised here and onGroupLeaving acts on it.
        myMgr.setConfigVar("interface_prev", nSlot, sInterface, true, objUI);
        myMgr.setConfigVar("uinicinitcomplete", nSlot, "True", false, objUI);
        setNICResetFlag(true);

        return (bResult);
    }

    /**
     * Checks to see if data for the NIC is present or not.
     */
    protected boolean isConfigurationExists(int nInterface)
    {
        boolean rc = false;
        String sDirectoryNumber = null;
        String sConfigVar = null;

        // Only the first slot-0 directory number under the type-specific name is checked; codes
        // without a case, such as 100, give false.
        switch (nInterface)
        {
            case SystemSetting.INTERFACE_TYPE_QBRI:
            {
                sConfigVar = "qbridirectorynum0_0_0";
                break;
            }
            case SystemSetting.INTERFACE_TYPE_T1:
            {
                sConfigVar = "t1directorynum0_0_0";
                break;
            }
            case SystemSetting.INTERFACE_TYPE_E1:
            {
                sConfigVar = "e1directorynum0_0_0";
                break;
            }
            case SystemSetting.INTERFACE_TYPE_V35:
            {
                sConfigVar = "v35directorynum0_0_0";
                break;
            }
            case SystemSetting.INTERFACE_TYPE_SBRI:
            {
                sConfigVar = "sbridirectorynum0_0_0";
                break;
            }
        }

        if (sConfigVar != null)
        {
            sDirectoryNumber = getManager().getConfigVar(sConfigVar);
            if (sDirectoryNumber != null && sDirectoryNumber.length() > 0)
            {
                rc = true;
            }
        }
        return rc;
    }

    /**
     * Tells the user about the new network interface and flags a NIC reset.
     */
    protected boolean goThruNICConfigPages(String sVarName, int nSlot, String sInterface)
    {
        boolean bResult = true;
        String sMsg;

        String sParams[] =
        {
            getInterfaceDescription()
        };

        String sScreenName;

        sMsg = LanguageBuilder.translateTag("NEW_NET_INTERFACE", sParams);

        sScreenName = ScreenNames.ISDN_AFTER_OOB_SCREENS[nSlot];
        String btnText[] = { LanguageBuilder.translateTag("OK_PROMPT") };

        PopupFrame.getInstance();
        PopupFrame.getInstance().showMessageBox(sMsg, btnText, null,
                                                10000L);

        // Showing the new-interface popup always raises the NIC reset flag as well.
        setNICResetFlag(true);

        return (bResult);
    }

    /**
     * Handle when PRI CSU is set.
     */
    protected boolean handleCSUChange(String sVarName, int nSlot, String sVarValue)
    {
        // dynamically change dimensions of option variable prilinebuildout
        short nInterface = SystemSetting.getInterfaceEnum(nSlot);

        ConfigDualVar varHandler = new ConfigDualVar(
                                       "prilinebuildout",
                                       nSlot,
                                       "prilinebuildout_feet",
                                       "prilinebuildout_db");

        // On T1 the CSU setting picks the buildout option: choice 0 when true, the second choice
        // otherwise.
        if (nInterface == SystemSetting.INTERFACE_TYPE_T1) // T1
        {
            if (isTrue(sVarValue))
            {
                varHandler.setChoice(0); // feet
            }
            else
            {
                varHandler.setChoice(1);
            }
            setNICResetFlag(true);
        }
        else if (nInterface == SystemSetting.INTERFACE_TYPE_E1) // E1
        {
            // E1 drops the choice and fixes the value; both PRI types flag a NIC reset, other
            // interfaces change nothing.
            varHandler.setChoice(-1);

            // E1 uses a fixed line buildout
            Configuration.set("prilinebuildout","120 ohms");

            setNICResetFlag(true);
        }
        return true;
    }

    /**
     * Handle a change of the PRI line buildout.
     */
    protected boolean handleBuildoutChange(String sVarName, int nSlot, String sVarValue)
    {
        ConfigDualVar varHandler;
        short nInterface = SystemSetting.getInterfaceEnum(nSlot);

            // Only T1 buildout changes are handled; the CSU setting decides which option slot
            // receives the value.
            if (nInterface == SystemSetting.INTERFACE_TYPE_T1) // T1
            {
                String sPRICSU = getManager().getConfigVar("pri_csu", nSlot);

                varHandler = new ConfigDualVar("prilinebuildout", nSlot, "prilinebuildout_feet", "prilinebuildout_db");
                if (isTrue(sPRICSU))
                {
                    varHandler.updateOptionVar(sVarValue, 0);
                }
                else
                {
                    varHandler.updateOptionVar(sVarValue, 1);
                }

                setNICResetFlag(true);
            }

        return true;
    }

    /**
     * Check if current variable is handled via a map
     * and record its value so that it may be restored
     * to the user if the user switches interfaces more
     * than once in a row.
     */
    protected boolean handleMappedVarChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        int nSlot = 0;

        // A name ending in a bare 1 selects slot 1; a name ending in "_1" carries an index suffix
        // and stays on slot 0.
        if ((sVarName.endsWith("1")) && (!sVarName.endsWith("_1")))
        {
            nSlot = 1; // S2 card
        }

        PHashtable hashMap = getMappedVarTable(nSlot);
        if (null != hashMap)
        {
            String        sData;
            NICVarMapper  mapper;

            sData  = (String) hashMap.get(sVarName);
            if (null != sData)
            {
                mapper = new NICVarMapper();
                mapper.init(sVarName, SystemSetting.getInterfaceEnum(nSlot), sData);

                // Copy the current value
                mapper.backupVar(sVarValue);

                // The value is recorded per mapping so it can be restored after a later interface
                // switch; only mappings that report a needed reset raise the NIC reset flag.
                if (mapper.isResetNeeded())
                {
                    setNICResetFlag(true);
                }
            }
        }
        return (bResult);
    }

    /**
     * Get mapped Vars
     */
    public PHashtable getMappedVarTable(int nSlot)
    {
        // The table is built only on the first call and then kept, so nSlot only picks the map
        // file that one time; later calls return the same table whatever slot is passed. The key
        // list is cleared first so it holds exactly the keys read into this table.
        if (null == m_hashNICChoiceMappings)
        {
            String sMapFile = Configuration.getNormalizedVarName(CHOICE_MAPPINGS_NIC,nSlot);
            sMapFile = SystemPath.getChoicePath(sMapFile + ".txt");
            m_vecMappedVars.removeAllElements();
            m_hashNICChoiceMappings = BigBadMama.buildHashFromFile(sMapFile,
                                                                   ',',
                                                                   true,
                                                                   m_vecMappedVars);
        }
        return m_hashNICChoiceMappings;
    }

    /**
     * Get mapped Variable list
     */
    public Enumeration getMappedVarList(int nSlot)
    {
        // nSlot is not used here; the list reflects whatever getMappedVarTable loaded, so that
        // method must run first, as it does in handleInterfaceChange.
        return m_vecMappedVars.elements();
    }
}
