package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;

/**
 * This is the class for the System Status State Screen.
 * <p>Implementation of methods required for panel management and screen
 *  control are supported through the ContentPanel class.</p>
 */


    public class SystemStatus extends ContentPanel
    {
        // The following variables will hold the current setting of the network
        // wherever applicable.  This will be done by initially setting the settings
        // from the configuration structure and then updating the information when
        // a configuration message is received.

        /* Private Variables */

        private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();

        /**
         * The most recent "status" menu-change message, kept after that message has been handled.
         */
        private Message m_currentMessage = null;

        /**
         * Addresses and serial number are passed through BigBadMama.nullCheck. The slot types
         * below are read raw and may be null, which the H.320-disabled branches check for.
         */
        private String m_systemSerialNumber = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("serialnumber"));
        private String m_systemIPAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipaddress"));
        private String m_IPv6GlobalAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6globaladdress"));
        private String m_IPv6LinkLocalAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6linklocal"));
        /**
         * Label handling treats "---" in all three IPv6 fields as no IPv6 address known.
         */
        private String m_IPv6SiteLocalAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6sitelocal"));

        /**
         * Slot 1 settings read from configuration at construction. Configuration-change messages
         * overwrite them later.
         */
        private String m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");
        private boolean m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
        private boolean m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
        private boolean m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
        private boolean m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
        private String m_tempV35PortsUsedSlot1 = CONFIG_MANAGER.getConfigVar("v35ports");
        private boolean m_bSlot1NICIsUploaded = getConfigValBoolean("nicupload");

        /**
         * Slot 2 settings, using the "1" and "1_x" configuration keys. BRI lines 5 to 8 here are
         * lines 1 to 4 of the second slot.
         */
        private String m_currentSlot2Type = CONFIG_MANAGER.getConfigVar("interface1");
        private boolean m_tempEnabledLine5 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
        private boolean m_tempEnabledLine6 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
        private boolean m_tempEnabledLine7 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
        private boolean m_tempEnabledLine8 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");
        private String m_tempV35PortsUsedSlot2 = CONFIG_MANAGER.getConfigVar("v35ports1");
        private boolean m_bSlot2NICIsUploaded = getConfigValBoolean("nicupload1");

        /**
         * Compared against "client", "server" and "off" when the IP address is not usable.
         */
        private String m_ipAddressType = CONFIG_MANAGER.getConfigVar("dhcp_flg");

        /**
         * Line states start as "---". Only "up" is treated as up, so lines read as down until a
         * status reports otherwise.
         */
        private String m_currentSlot1Line1State = "---";
        private String m_currentSlot1Line2State = "---";
        private String m_currentSlot1Line3State = "---";
        private String m_currentSlot1Line4State = "---";

        private String m_currentSlot2Line1State = "---";
        private String m_currentSlot2Line2State = "---";
        private String m_currentSlot2Line3State = "---";
        private String m_currentSlot2Line4State = "---";

        /**
         * V.35 port enabled flags. They start false, so V.35 ports show DISABLEDSTR until set.
         */
        private boolean m_currentEnabledSlot1Port1 = false;
        private boolean m_currentEnabledSlot1Port2 = false;
        private boolean m_currentEnabledSlot2Port1 = false;
        private boolean m_currentEnabledSlot2Port2 = false;

        /**
         * Status strings start as "---", which none of the label checks match, so each label shows
         * its fallback text until a status is received.
         */
        private String m_currentIpNetworkStatus     = "---";
        private String m_currentRemoteBatteryStatus = "---";
        private String m_currentLogStatus           = "---";
        private String m_currentLogStorageDeviceStatus = "---";
        private String m_currentLogThreshold        = "---";
        private String m_currentLogPercentFilled    = "---";
        private String m_currentPWAgeStatusMeeting  = "---";
        /**
         * Starts at "0", so the microphone label shows the no-microphone text until a status
         * arrives.
         */
        private String m_currentMicCount            = "0"  ;
        private String m_currentAutoAnswerStatus    = "---";
        private String m_currentSeralNumbertatus    = "---";
        /**
         * Set while building a microphone popup to choose the error popup, and cleared at the end
         * of every label update.
         */
        private boolean m_bVTXError                 = false;
        private boolean m_bSpeakerphoneError        = false ;
        private boolean m_bAudioMixerError          = false;

        /**
         * Dispatches screen messages by identifier: 43 is a button press, 62 a menu change, 19 a
         * configuration change and 9 a label update. Any other identifier is ignored, and each
         * case drops messages that carry too few parameters.
         */
        public void update(Message aMessage)
        {
            int tempMsgIdentifier = aMessage.getIdentifier();
            int tempMsgParamCount = aMessage.parameterCount();

            switch (tempMsgIdentifier)
            {
                // Button pressed.
                case 43:
                {
                    // A button press is handled only if it carries at least one parameter.
                    if (tempMsgParamCount < 1)
                        break;
                    onButtonPressed(aMessage);
                }
                break;

                // We have a menu change.
                case 62:
                {
                    if (tempMsgParamCount < 1)
                        break;

                    // The target name is lowercased before comparing, so only menu changes for the
                    // system status updater are handled, in any case.
                    String targetName = aMessage.parameterAt(0).toLowerCase();

                    if (!targetName.equals("systemstatusupdater"))
                        break;

                    // Only the "status" subtype triggers a refresh. "errors" is matched but does
                    // nothing, and other subtypes are ignored.
                    String messageSubType = aMessage.parameterAt(1).toLowerCase();
                    if (messageSubType.equals("errors"))
                    {
                        // errors are not handled here
                    }
                    else if (messageSubType.equals("status"))
                    {
                        TaskPreformace screenUpdateTaskTimer = null;

                        m_currentMessage = aMessage;  //store this for later use
                        // Slot index 0 is the first slot. The same 0/1 slot indexing is used by
                        // setEnabledPortSettings and getNicLineDisplayText.
                        processNicSlotStatus(0);
                        processIPNetworkStatus();

                        processAutoAnswerStatus();
                        processRemoteBatteryStatus();
                        // On HuangHe systems only the serial-number status is processed and the
                        // log, password and microphone processing is skipped. On other systems it
                        // is the other way round.
                        if(SystemType.isHuangHe())
                            processSerialNumberStatus();
                        else
                        {
                            processLogStatus();
                            processPasswordStatus();
                            processMicrophoneStatus();
                        }
                    }
                }
                break;

                // Configuration change.
                case 19:
                {
                    // A configuration change needs both the setting name and the new value.
                    if (tempMsgParamCount < 2)
                        break;

                    // Setting names are matched lowercased, but the value is stored as received.
                    // Later exact comparisons such as "ISDN_SINGLE_BRI" or "client" depend on the
                    // sender's case.
                    String settingName = aMessage.parameterAt(0).toLowerCase();
                    String newConfigVal = aMessage.parameterAt(1);

                    // Messages with an empty value are ignored, so a setting cleared to empty
                    // keeps its previous scratch value on this screen.
                    if (settingName == null || settingName.length() == 0 ||
                            newConfigVal == null || newConfigVal.length() == 0)
                        break;

                    // Save the configuration in our scratch var.
                    if (settingName.equals("ipaddress"))
                    {
                        m_systemIPAddress = newConfigVal;
                    }
                    else if (settingName.equals("interface"))
                    {
                        m_currentSlot1Type = newConfigVal;
                    }
                    else if (settingName.equals("brilineenable0_0"))
                    {
                        m_tempEnabledLine1 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable0_1"))
                    {
                        m_tempEnabledLine2 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable0_2"))
                    {
                        m_tempEnabledLine3 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable0_3"))
                    {
                        m_tempEnabledLine4 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("interface1"))
                    {
                        m_currentSlot2Type = newConfigVal;
                    }
                    else if (settingName.equals("brilineenable1_0"))
                    {
                        m_tempEnabledLine5 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable1_1"))
                    {
                        m_tempEnabledLine6 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable1_2"))
                    {
                        m_tempEnabledLine7 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("brilineenable1_3"))
                    {
                        m_tempEnabledLine8 = rallavex.util.Math.atoiBoolean(newConfigVal);
                    }
                    else if (settingName.equals("dhcp_flg"))
                    {
                        m_ipAddressType = newConfigVal;
                    }
                    else if (settingName.equals("nicupload"))
                    {
                        m_bSlot1NICIsUploaded = getConfigValBoolean(newConfigVal);
                    }
                    else if (settingName.equals("nicupload1"))
                    {
                        m_bSlot2NICIsUploaded = getConfigValBoolean(newConfigVal);
                    }                    
                    else if (settingName.equals("v35ports"))
                    {
                        // Only the V.35 port settings trigger extra work here. The other settings
                        // just update the scratch copy read when a label is opened.
                        m_tempV35PortsUsedSlot1 = newConfigVal;
                        setEnabledPortSettings(0);
                    }
                    else if (settingName.equals("v35ports1"))
                    {
                        m_tempV35PortsUsedSlot2 = newConfigVal;
                        // Slot index 1 is the second slot's V.35 port setting.
                        setEnabledPortSettings(1);
                    }
                }
                break;

                // Label update: show the details behind the selected status label.
                case 9:
                {
                    // The label name is the first parameter. Without it no popup is built and the
                    // error flags are left as they were.
                    if (tempMsgParamCount < 1)
                        break;

                    String labelName = aMessage.parameterAt(0).toLowerCase();

                    // Lines are collected in display order and shown as one popup at the end, and
                    // only if at least one line was added.
                    PVector displayInfo = new PVector();

                    // Both sides are lowercased, so the label name matches regardless of case.
                    if( (labelName.equals( "networkSlot1Label".toLowerCase()))){
					if ( !SystemSetting.isH320Enabled() )
					{
						// Inform the user of the type of NIC installed.
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append(translateNicTag(m_currentSlot1Type)).toString());
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());

						// Before getting the individual line display information, first see whether the current nic
						// is a PRI nic.  If so, display unique information.
						if ( m_currentSlot1Type != null && m_currentSlot1Type.indexOf("PRI") > -1 )
						{ // it's a PRI
							// With H.320 disabled, every line is shown as disabled. Only the line
							// count depends on the type. A type containing "PRI" gives 1 line, one
							// containing "V35" gives 2, exact "ISDN_SINGLE_BRI" gives 1, and
							// anything else gives 4.
							displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
						}
						else if( m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1 )
						{ // it's a V35
							displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR" ));
						}
						else if( m_currentSlot1Type != null && m_currentSlot1Type.equals("ISDN_SINGLE_BRI") )
						{ // it's a Single BRI
							displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
						}
						else {  // it's a Quad BRI
							// Display Lines 1-4
							displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 0, 3, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 0, 4, "DISABLEDSTR" ));
						}
					}
					else if (m_sysStatsUpdater.validNicType( m_currentSlot1Type ))
                    {
                        // Inform the user of the type of NIC installed.
                        displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append(translateNicTag(m_currentSlot1Type)).toString());
                        // indexOf and equals below are called on m_currentSlot1Type without a null
                        // check. This branch relies on validNicType having accepted the type.
                        displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
                        
                        // If the NIC is for upload, mark it, else display the state of the PRI.
                        if ( m_currentSlot1Type.indexOf("PRI") > -1 )
                        {
                            // it's a PRI, Display the state.
							if (m_currentSlot1Line1State.equals("up")) {
                                // A PRI shows one line. "up" wins over the upload flag, and the
                                // upload flag only replaces DOWN_TAG while the line is not up.
                                displayInfo.add( getNicLineDisplayText(0, 1, "UP_TAG") );
                            } else {
                                if ( m_bSlot1NICIsUploaded ){
                                    displayInfo.add( getNicLineDisplayText(0, 1, "NIC_IS_UPLOADED") );
                                } else {
                                    displayInfo.add( getNicLineDisplayText(0, 1, "DOWN_TAG") );
                                }
                            }
                        }
                        else {
                            // This is an exact, case-sensitive match. The type comes unchanged
                            // from configuration or from a configuration message, so another
                            // spelling is treated as quad BRI.
                            if ( m_currentSlot1Type.equals("ISDN_SINGLE_BRI") )
                            {  // it's a Single BRI
                                // A BRI line disabled in configuration always shows DISABLEDSTR,
                                // whatever its reported state.
                                if (m_tempEnabledLine1)
                                {
                                    if (m_currentSlot1Line1State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DOWN_TAG" ));
                                }
                                else
                                {
                                    // This line is disabled.
                                    displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
                                }
                            }
                            else if( m_currentSlot1Type.indexOf("V35") > -1 )
                            {
                                // For V.35 the per-port enabled flag decides DISABLEDSTR. The line
                                // state only chooses between UP_TAG and DOWN_TAG for an enabled
                                // port. Ports 1 and 2 take their state from the slot's line 1 and
                                // line 2 fields.
                                if( m_currentSlot1Line1State.equals("up")){
                                    if ( m_currentEnabledSlot1Port1 )
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "UP_TAG"));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR"));
                                }
                                else
                                {
                                    if ( m_currentEnabledSlot1Port1 )
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DOWN_TAG"));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR"));
                                }

                                if( m_currentSlot1Line2State.equals("up")){
                                    if ( m_currentEnabledSlot1Port2 )
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "UP_TAG"));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR"));
                                }
                                else
                                {
                                    if ( m_currentEnabledSlot1Port2 )
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "DOWN_TAG"));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR"));
                                }

                            }
                            else
                            {
                                // it's a Quad BRI
                                // Display Lines 1-4
                                if (m_tempEnabledLine1)
                                {
                                    // Quad BRI lines 1 to 4 are gated by m_tempEnabledLine1 to
                                    // m_tempEnabledLine4 (brilineenable0_0 to 0_3). Line states
                                    // start as "---", so an enabled line shows DOWN_TAG until a
                                    // status reports "up".
                                    if (m_currentSlot1Line1State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 1, "DOWN_TAG" ));
                                }
                                else
                                {
                                    // This line is disabled.
                                    displayInfo.add(getNicLineDisplayText( 0, 1, "DISABLEDSTR" ));
                                }

                                if (m_tempEnabledLine2)
                                {
                                    if (m_currentSlot1Line2State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 2, "DOWN_TAG" ));
                                }
                                else
                                {
                                    displayInfo.add(getNicLineDisplayText( 0, 2, "DISABLEDSTR" ));
                                }

                                if (m_tempEnabledLine3)
                                {
                                    if (m_currentSlot1Line3State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 3, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 3, "DOWN_TAG" ));
                                }
                                else
                                {
                                    displayInfo.add(getNicLineDisplayText( 0, 3, "DISABLEDSTR" ));
                                }

                                if (m_tempEnabledLine4)
                                {
                                    if (m_currentSlot1Line4State.equals("up"))
                                        displayInfo.add(getNicLineDisplayText( 0, 4, "UP_TAG" ));
                                    else
                                        displayInfo.add(getNicLineDisplayText( 0, 4, "DOWN_TAG" ));
                                }
                                else
                                {
                                    displayInfo.add(getNicLineDisplayText( 0, 4, "DISABLEDSTR" ));
                                }
                            }
                        }
                    }
                    else
                    {
                        // When the slot type is not valid, five fixed placeholder lines are shown:
                        // the slot type and four line entries, each "---".
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_1")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_2")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_3")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_4")).append(" ").append("---").toString());
                    }

                }else if((labelName.equals( "networkSlot2Label".toLowerCase()))){
                    // The slot 2 label always starts with the EAP statistics, without the
                    // dot1xenabled check used for the IP network label. Text of one character or
                    // less is skipped.
                    String EAPstatsMsg = EAPStatsUpdater.getInstance().getEAPCurrStats();
                    if (EAPstatsMsg.length() > 1 ){
                        displayInfo.add(new StringBuffer().append("\n").append(EAPstatsMsg).toString());
                    }

					if ( !SystemSetting.isH320Enabled() )
					{
						// Unlike slot 1, slot 2 also reports whether H.320 calls can be dialled
						// natively.
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append(translateNicTag(m_currentSlot2Type)).toString());
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
						
						// Display whether H.320 calls are supported on this system.
                                                               if ( SystemSetting.canDialH320Natively() )
                                                               {
                                                                   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("UP_TAG")).toString() );
                                                               }
                                                               else
                                                               {
                                                                   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("DOWN_TAG")).toString() );
                                                               }

						// Before getting the individual line display information, first see whether the current nic
						// is a PRI nic.  If so, display unique information.
						if ( m_currentSlot2Type != null && m_currentSlot2Type.indexOf("PRI") > -1 )
						{ // it's a PRI
							// Same layout as slot 1 with H.320 disabled, using slot index 1.
							displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
						}
						else if( m_currentSlot2Type != null && m_currentSlot2Type.indexOf("V35") > -1 )
						{ // it's a V35
							displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR" ));
						}
						else if( m_currentSlot2Type != null && m_currentSlot2Type.equals("ISDN_SINGLE_BRI") )
						{ // it's a Single BRI
							displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
						}
						else {  // it's a Quad BRI
							// Display Lines 1-4
							displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 1, 3, "DISABLEDSTR" ));
							displayInfo.add(getNicLineDisplayText( 1, 4, "DISABLEDSTR" ));
						}
					}
					else if (m_sysStatsUpdater.validNicType( m_currentSlot2Type ))
                    {
						// As for slot 1, the type checks below run without a null check and rely
						// on validNicType having accepted m_currentSlot2Type.
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append(translateNicTag(m_currentSlot2Type)).toString());
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
						
						// Display whether H.320 calls are supported on this system.
						if ( SystemSetting.canDialH320Natively() )
						{
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("UP_TAG")).toString() );
						}
						else
						{
						displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("DOWN_TAG")).toString() );
						}
                        
                        // If the NIC is for upload, mark it, else display the state of the PRI.
                        if ( m_currentSlot2Type.indexOf("PRI") > -1 )
                        {
                            // it's a PRI, Display the state.
                            if (m_currentSlot2Line1State.equals("up")) {
                                // As for slot 1, "up" wins over the upload flag for a PRI.
                                displayInfo.add( getNicLineDisplayText(1, 1, "UP_TAG") );
                            }
                            else {
                                if ( m_bSlot2NICIsUploaded ){
                                    displayInfo.add( getNicLineDisplayText(1, 1, "NIC_IS_UPLOADED") );
                                }
                                else {
                                    displayInfo.add( getNicLineDisplayText(1, 1, "DOWN_TAG") );
                                }
                            }
                        }
                        else {
                        if ( m_currentSlot2Type.equals("ISDN_SINGLE_BRI") )
                        {  // it's a Single BRI
                            // Slot 2 lines are gated by m_tempEnabledLine5 to m_tempEnabledLine8
                            // (brilineenable1_0 to 1_3), not by the slot 1 flags.
                            if (m_tempEnabledLine5)
                            {
                                if (m_currentSlot2Line1State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DOWN_TAG" ));
                            }
                            else
                            {
                                // This line is disabled.
                                displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
                            }
                        }
                        else if( m_currentSlot2Type.indexOf("V35") > -1 )
                        {
                            if( m_currentSlot2Line1State.equals("up")){
                                // The slot 2 port flags decide DISABLEDSTR. The line state only
                                // picks UP or DOWN.
                                if ( m_currentEnabledSlot2Port1)
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "UP_TAG"));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR"));
                            }
                            else
                            {
                                if ( m_currentEnabledSlot2Port1)
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DOWN_TAG"));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR"));
                            }
                            if( m_currentSlot2Line2State.equals("up")){
                                if ( m_currentEnabledSlot2Port2)
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "UP_TAG"));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR"));
                            }
                            else
                            {
                                if ( m_currentEnabledSlot2Port2)
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "DOWN_TAG"));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR"));
                            }
                        }
                        else
                        {  // it's a Quad BRI
                            // Display Lines 1-4
                            if (m_tempEnabledLine5)
                            {
                                // Quad BRI on slot 2 uses the same rules as slot 1, with lines 5
                                // to 8 mapped to display lines 1 to 4.
                                if (m_currentSlot2Line1State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 1, "DOWN_TAG" ));
                            }
                            else
                            {
                                // This line is disabled.
                                displayInfo.add(getNicLineDisplayText( 1, 1, "DISABLEDSTR" ));
                            }

                            if (m_tempEnabledLine6)
                            {
                                if (m_currentSlot2Line2State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 2, "DOWN_TAG" ));
                            }
                            else
                            {
                                displayInfo.add(getNicLineDisplayText( 1, 2, "DISABLEDSTR" ));
                            }

                            if (m_tempEnabledLine7)
                            {
                                if (m_currentSlot2Line3State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 3, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 3, "DOWN_TAG" ));
                            }
                            else
                            {
                                displayInfo.add(getNicLineDisplayText( 1, 3, "DISABLEDSTR" ));
                            }

                            if (m_tempEnabledLine8)
                            {
                                if (m_currentSlot2Line4State.equals("up"))
                                    displayInfo.add(getNicLineDisplayText( 1, 4, "UP_TAG" ));
                                else
                                    displayInfo.add(getNicLineDisplayText( 1, 4, "DOWN_TAG" ));
                            }
                            else
                            {
                                displayInfo.add(getNicLineDisplayText( 1, 4, "DISABLEDSTR" ));
                            }
                        }
                    }
                    }
                    else
                    {
                        // Five placeholder lines, matching the slot 1 layout for an invalid type.
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_1")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_2")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_3")).append(" ").append("---").toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SLOT_MSG_4")).append(" ").append("---").toString());
                    }


                }else if( (labelName.equals( "serialnumLabel".toLowerCase()))){
                      // Only the exact status "snvalid" counts as valid. The default "---" and any
                      // other value show the invalid tag. The serial number follows in parentheses
                      // either way, for example "<valid text>(1234)".
                      if(m_currentSeralNumbertatus.equals("snvalid"))
                      {
                          displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SYSSERNUM_VALID")).append("(").append(m_systemSerialNumber).append(")").toString());

                      }
                      else
                      {
                          displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SYSSERNUM_INVALID")).append("(").append(m_systemSerialNumber).append(")").toString());

                      }
                }
                    else if( (labelName.equals( "ipNetworkLabel".toLowerCase())))
                    {

                        // If the LAN is not connected, LAN_NOT_ENABLED is the only line, whatever
                        // the network status says.
                        if (SystemSetting.isConnectedToLAN())
                        {

                            //Display the current EAP-Status at front.
                            if (ConfigurationManager.getInstance().getConfigVarBoolean("dot1xenabled"))
                            {
                                // EAP statistics are shown first, and only when dot1xenabled is
                                // set. Text of one character or less is skipped.
                                String EAPstatsMsg = EAPStatsUpdater.getInstance().getEAPCurrStats();
                                if (EAPstatsMsg.length() > 1 ){
                                    displayInfo.add(new StringBuffer().append("\n").append(EAPstatsMsg).toString());
                                }

                                Trace.traceDebug(new StringBuffer().append("#### EAPstatsMsg = \"").append(EAPstatsMsg).append("\"").toString());
                            }

                            
                            // The conflict prefix is checked before "up". The text after
                            // "ipconflict" fills the FATAL_IPINUSE format; for example,
                            // "ipconflictABC" substitutes "ABC".
                            if (m_currentIpNetworkStatus.startsWith("ipconflict")){
                                String workingText=LanguageBuilder.translateTag("FATAL_IPINUSE");
                                PrintfFormat pFormat=new PrintfFormat(workingText);
                                String[] substitutionValues={
                                    m_currentIpNetworkStatus.substring("ipconflict".length())
                                };
                                String popupMsgString=pFormat.sprintf(substitutionValues);
                                displayInfo.add(popupMsgString);
                            }
                            else if (m_currentIpNetworkStatus.equals("up"))
                            {

                                // When not running embedded, the IPv4 address is shown with no
                                // conflict or validity checks.
                                if (!SystemConstraint.getRunningEmbedded())
                                {

                                    displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED")).append(" ").append(m_systemIPAddress).toString());
                                }
                                else
                                {
                                    // This conflict comes from ConfigurationManager, not from the
                                    // network status string. It fills ARP_IP_USEDBYMAC with the
                                    // local address and the configured conflicting MAC, in that
                                    // order.
                                    if (ConfigurationManager.getInstance().isIPConflict())
                                    {
                                        String conflictmac = ConfigurationManager.getInstance().getConfigVar("conflictmac");

                                        String workingText =LanguageBuilder.translateTag("ARP_IP_USEDBYMAC");
                                        PrintfFormat pFormat=new PrintfFormat(workingText);
                                        String[] substitutionValues={
                                           m_systemIPAddress,
                                           conflictmac
                                        };

                                        String popupMsgString=pFormat.sprintf(substitutionValues);

                                        displayInfo.add(popupMsgString);
                                    }
                                    else
                                    {
                                        if( BigBadMama.validIPAddress(m_systemIPAddress)  &&
                                          ! m_systemIPAddress.equals( "..waiting.." ) &&
                                          !m_systemIPAddress.equals("0.0.0.0")
                                            &&(!m_systemIPAddress.equals("0.0.0.0") || BigBadMama.isIPv6LinkLocal(m_IPv6LinkLocalAddress, false)))

                                        {

                                            // No IPv6 address known: show the IPv4 address only.
                                            if ((m_IPv6GlobalAddress.equals("---")) &&
                                               (m_IPv6LinkLocalAddress.equals("---")) &&
                                               (m_IPv6SiteLocalAddress.equals("---")))
                                            {
                                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED")).append(" ").append(m_systemIPAddress).toString());
                                            }
                                            else
                                            {
                                                // One known IPv6 address is enough to switch to the
                                                // multi-line form. All three IPv6 fields are then
                                                // listed, and any unknown ones show "---".
                                                displayInfo.add(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED_V6"));
                                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("IPV6_IPADDRV4")).append(" ").append(m_systemIPAddress).toString());
                                                displayInfo.add(LanguageBuilder.translateTag("IPV6_IPADDRV6"));
                                                displayInfo.add(new StringBuffer().append("    ").append(LanguageBuilder.translateTag("IPV6_LINKLOCAL")).append(" ").append(m_IPv6LinkLocalAddress).toString());
                                                displayInfo.add(new StringBuffer().append("    ").append(LanguageBuilder.translateTag("IPV6_SITELOCAL")).append(" ").append(m_IPv6SiteLocalAddress).toString());
                                                displayInfo.add(new StringBuffer().append("    ").append(LanguageBuilder.translateTag("IPV6_GLOBALADDR")).append(" ").append(m_IPv6GlobalAddress).toString());
                                            }
                                        }
                                        else
                                        {
                                            // dhcp_flg is compared exactly. "client" and "server"
                                            // report a registration failure with the current
                                            // address. "off" or any other value reports no
                                            // carrier.
                                            if (m_ipAddressType.equals("client"))
                                            {
                                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("DHCP_REG_FAIL")).append(" ").append(m_systemIPAddress).toString());
                                            }
                                            else if (m_ipAddressType.equals("server"))
                                            {
                                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("DHCP_REG_FAIL")).append(" ").append(m_systemIPAddress).toString());
                                            }
                                            else if (m_ipAddressType.equals("off"))
                                            {
                                                displayInfo.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));
                                            }
                                            else
                                            {
                                                displayInfo.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Any status other than "up" or the conflict prefix, including the
                                // initial "---", is shown as no carrier.
                                displayInfo.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));

                            }
                        }
                        else
                        {
                            displayInfo.add(LanguageBuilder.translateTag("LAN_NOT_ENABLED"));

                        }
                    }

                    // Remote Battery status
                    else if( (labelName.equals( "remoteBatteryLabel".toLowerCase()))){
                        // Only "good" shows the good message. The initial "---" and any other
                        // value show the low battery message.
                        if (m_currentRemoteBatteryStatus.equals("good"))
                        {
                            displayInfo.add(LanguageBuilder.translateTag("BATTERY_GOOD_MSG"));
                        }
                        else
                        {
                            displayInfo.add(LanguageBuilder.translateTag("BATTERY_LOW_MSG"));
                        }
                    }

                    // Log status
                    else if( (labelName.equals( "logThresholdLabel".toLowerCase()))){
                        // Unavailability of log storage space and Log size exceeded threshold/full
                        if(m_currentLogStorageDeviceStatus.equals("log_storage_space_exceeded")){
                            // At most one storage line comes first, then at most one log status
                            // line. "threshold_off" adds no status line. The threshold and
                            // percent-filled lines are always appended and show "---" until a
                            // status arrives.
                            displayInfo.add(LanguageBuilder.translateTag("JITC_INSUFFSPACE"));
                        }
                        else if(m_currentLogStorageDeviceStatus.equals("log_storage_space_not_available")){
                            displayInfo.add(LanguageBuilder.translateTag("JITC_NOUSBSTORAGEC"));
                        }
                        if(m_currentLogStatus.equals("below_threshold")){
                            displayInfo.add(LanguageBuilder.translateTag("JITC_LOGBELOWTHRES"));
                        }
                        else if(m_currentLogStatus.equals("threshold_exceeded")){
                            displayInfo.add(LanguageBuilder.translateTag("JITC_WARNINGSYSLOGEX"));
                        }
                        else if(m_currentLogStatus.equals("full")){
                            displayInfo.add(LanguageBuilder.translateTag("JITC_LOGFULL"));
                        }else if(m_currentLogStatus.equals("threshold_off")){

                        }
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("JITC_FILLTHRESC")).append(" ").append(m_currentLogThreshold).toString());
                        displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("JITC_LOGFILLEDPERCENTC")).append(" ").append(m_currentLogPercentFilled).toString());
                    }

                    // Meeting password age status
                    else if((labelName.equals( "pwAgeAlarmLabel".toLowerCase()))){
                        // The heading is always first. A missing or empty meeting password is
                        // reported as invalid regardless of its age status.
                        displayInfo.add(LanguageBuilder.translateTag("MEETINGPSWD"));
                        String currentMeetingPW=ConfigurationManager.getInstance().getConfigVar("meetingpassword");
                        if(null==currentMeetingPW ||0==currentMeetingPW.length()){

                            displayInfo.add(LanguageBuilder.translateTag("JITC_MEETINGPASSINVALID"));
                        }
                        else{

                            // Any age status other than warning or expired, including "---", is
                            // shown as valid.
                            if(m_currentPWAgeStatusMeeting.equals("PW_AGE_WARNING")){
                                displayInfo.add(LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS"));
                            }
                            else if(m_currentPWAgeStatusMeeting.equals("PW_AGE_EXPIRED")){
                                displayInfo.add(LanguageBuilder.translateTag("JITC_PASSEXPIRED"));

                            }
                            else{
                                displayInfo.add(LanguageBuilder.translateTag("JITC_PASSWORDAGEVALID"));

                            }
                        }

                    }
                    //Microphone Screen section
                    else if( (labelName.equals("microphoneLabel".toLowerCase()))){
                           // SystemSetting.getTotalMicCount() Give the actual number of mics connected.
                        int totalSystemMicCount=SystemSetting.getTotalMicCount();
                        // The mic count string holds either a number or a status word, optionally
                        // followed by ":" and a mixer status. The checks below run in order: "0",
                        // "-1", the "vtxattached" prefix, exact "vtxerror", the mixer suffixes,
                        // the speakerphone prefixes, and then everything else.
                        if(m_currentMicCount.equals("0"))
                        {
                            // On system types 22 and 24, a headset takes precedence over the
                            // built-in microphones. In the "0" and "-1" branches, MIC_COUNT_0_MSG
                            // is shown when neither applies. In the later branches nothing is
                            // added in that case.
                            if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                    displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));

                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }else{
                                        displayInfo.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                                }
                            }else{
                                displayInfo.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                            }
                        }
                        else if(m_currentMicCount.equals("-1"))
                        {
                            if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                    displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){

                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }else{

                                    displayInfo.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                                }

                            }else{
                                // On other system types, a count of "-1" is reported as invalid
                                // rather than as zero microphones.
                                displayInfo.add(LanguageBuilder.translateTag("CURMICCOUNTINVALID"));
                            }
                        }
                        else if(m_currentMicCount.startsWith("vtxattached"))
                        {
                        	// The headset and built-in lines are only a prefix here. The VTX lines
                        	// below are always added.
                        	if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));

                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){

                                 displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                        	// Display the Detailed MIC information.
                            displayInfo.add(LanguageBuilder.translateTag("VTX_ATTACHED_MSG"));
                            
                            //Display the VTX Teleno and Mic Version.
                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("VTXTELENO")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("polycomconferencephoneac")).append(".").append(ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn")).toString());
                            // The phone number is built as area code, ".", then directory number,
                            // each read straight from configuration.
                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion")).toString());

                            
                        }
                        else if(m_currentMicCount.equals("vtxerror"))
                        {
                        	if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                            displayInfo.add(LanguageBuilder.translateTag("VTX_ERROR_MSG"));
                            // Setting this flag routes the whole popup through showVTXPopupMessage
                            // at the end of this case.
                            m_bVTXError = true;
                            
                        }
                        else if(m_currentMicCount.endsWith("audiomixerattached"))
                        {

                        	// This branch matches by suffix and runs before the speakerphone
                        	// checks. A value such as "speakerphoneattached:audiomixerattached"
                        	// ends with this suffix, so it is handled here and not in the
                        	// speakerphone branches.
                        	if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }
                    	// With no microphones counted, a single attached message is shown.
                    	// Otherwise item 1 is the mixer and getMicDisplayInfo appends the rest.
                    	if(totalSystemMicCount==0){
                            displayInfo.add(LanguageBuilder.translateTag("AUDIOMIXER_ATTACHED_MSG"));
                    	}else{
                     	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("SOUNDSTRUCTURE")).toString());
                           getMicDisplayInfo(displayInfo,totalSystemMicCount);

                    	}

                        }
                        else if(m_currentMicCount.endsWith("audiomixererror"))
                        {
                            if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }
                            // Set before the lines are built, so the audio mixer popup is used
                            // unless a VTX or speakerphone error is also flagged.
                            m_bAudioMixerError = true;
                        	if(totalSystemMicCount==0){
                            displayInfo.add(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG"));
                    	}else{
                     	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                               getMicDisplayInfo(displayInfo,totalSystemMicCount);
                    	}

                        }
                        else if(m_currentMicCount.startsWith("speakerphoneattached") && totalSystemMicCount<=1)
                        {

                        	if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                            int firstColonIndex = -1;

                            // Everything after the first ":" is read as the mixer status. For
                            // example, "speakerphoneattached:x" yields "x". With no colon, the
                            // plain speakerphone text is shown instead.
                            firstColonIndex = m_currentMicCount.indexOf(":");

                            if(firstColonIndex > -1){
                                String audioMixerStatus=m_currentMicCount.substring(firstColonIndex+1);

                                if(audioMixerStatus.equals("audiomixerattached")){
                               	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("SOUNDSTRUCTURE")).toString());
                            	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("MACCONNECTIONTYPE_SPEAKERPHONE")).toString());

                                }else if(audioMixerStatus.equals("audiomixererror")) {

                             	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("MACCONNECTIONTYPE_SPEAKERPHONE")).toString());
                            	   displayInfo.add(LanguageBuilder.translateTag("SOUNDSTATION_IPC"));
                             	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                                    m_bAudioMixerError = true;
                                }
                            }
                            else{                         // Display the Detailed MIC information.
	                            displayInfo.add(LanguageBuilder.translateTag("SPEAKERPHONE_ATTACHED_MSG"));
	                            // Get the Dial number from config and display
	                            String tempDialNum = ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn");
	                            // The speakerphone number line is added only when the configured
	                            // directory number is non-empty.
	                            if (tempDialNum != null && tempDialNum.length() > 0) {
	                                displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("SPEAKERPHONE_NUMBER")).append(" ").append(tempDialNum).toString());
	                            }
                            }
                        }
                        else if(m_currentMicCount.startsWith("speakerphoneattached") && totalSystemMicCount>1)
                        {
                            // Speaker phone and audio mixer are functioning as multiple mics.
                        	if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                            int firstColonIndex = -1;
                            // With more than one microphone, the mixer line (if any) comes first,
                            // then getMicDisplayInfo lists the microphones. Without a colon, the
                            // loop below lists them directly.
                            firstColonIndex = m_currentMicCount.indexOf(":");

                            if(firstColonIndex > -1){
                                String audioMixerStatus=m_currentMicCount.substring(firstColonIndex+1);
                                 if(audioMixerStatus.equals("audiomixerattached")){
                               	 displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("SOUNDSTRUCTURE")).toString());

                                }else if(audioMixerStatus.equals("audiomixererror")) {

                              	 displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                                    m_bAudioMixerError = true;
                                }

                                getMicDisplayInfo(displayInfo, totalSystemMicCount);
                            }
                            else{
                        	   // Only the first five microphones get a line (cases 0 to 4); higher
                        	   // indices fall to default and are dropped. For example, a total of
                        	   // 7 yields 5 lines.
                        	   for (int i = 0; i < totalSystemMicCount;i++)
                               {

                                    String tempMicType = MicMeterArbitrary.getMicType(i);
                                    String tempMicDisplayText = MicMeterArbitrary.getMicDisplayText(i);
                                    String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
                                    // The version is shown unless the microphone type is null,
                                    // "extension" or "auxiliary".
                                    boolean showVersion = (tempMicType==null||tempMicType.equals("extension")||tempMicType.equals("auxiliary"))?false:true;

                                    switch(i){
                                    case 0:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    case 1:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;

                                    case 2:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("THREEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("THREEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;

                                    case 3:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FOURC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FOURC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    case 4:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    default:
                                        break;
                                    }

                                   }
                            }
                        }

                        else if(m_currentMicCount.startsWith("speakerphoneerror"))
                        {

                        	if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                            // This flag makes the speakerphone popup win over an audio mixer error
                            // set in the same pass.
                            m_bSpeakerphoneError = true ;
                            int firstColonIndex = -1;

                            firstColonIndex = m_currentMicCount.indexOf(":");

                            if(firstColonIndex > -1){
                                String audioMixerStatus=m_currentMicCount.substring(firstColonIndex+1);

                                if(audioMixerStatus.equals("audiomixerattached")){
                                	 displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("SOUNDSTRUCTURE")).toString());
                            	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG")).toString());

                                }else if(audioMixerStatus.equals("audiomixererror")) {

                                	 displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                              	   displayInfo.add( new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG")).toString());
                                    m_bAudioMixerError = true;
                                }
                            }
                            else{
                            	 displayInfo.add(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG"));
                            }

                        }

                        else
                        {
                        	// Any other mic count string lands here, including a plain number such
                        	// as "3". The list length comes from SystemSetting.getTotalMicCount(),
                        	// not from the number in the string.
                        	if ((SystemType.getType() == 22) || (SystemType.getType() == 24)) {
                                if(SystemSetting.isHeadsetPresent()){
                                   displayInfo.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                                }else if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
                                    displayInfo.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                                }

                            }

                        	   // As in the speakerphone case, only the first five microphones are
                        	   // listed, and versions are hidden for null, "extension" and
                        	   // "auxiliary" types.
                        	   for (int i = 0; i < totalSystemMicCount;i++)
                               {

                                    String tempMicType = MicMeterArbitrary.getMicType(i);
                                    String tempMicDisplayText = MicMeterArbitrary.getMicDisplayText(i);
                                    String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
                                    boolean showVersion = (tempMicType==null||tempMicType.equals("extension")||tempMicType.equals("auxiliary"))?false:true;

                                    switch(i){
                                    case 0:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("ONEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    case 1:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TWOC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;

                                    case 2:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("THREEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("THREEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;

                                    case 3:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FOURC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FOURC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    case 4:
                                        if(showVersion){
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(tempMicDisplayText).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(tempMicVersion).toString());
                                        }else{
                                            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(tempMicDisplayText).toString());

                                        }
                                        break;
                                    default:
                                        break;
                                    }

                                   }
                        }

                    }
                    else if( (labelName.equals("doNotDisturbLabel".toLowerCase()))){
                        // The auto-answer status is compared case-insensitively. An unrecognised
                        // value, including the initial "---", shows "---".
                        if (m_currentAutoAnswerStatus.equalsIgnoreCase("Yes"))
                        {
                            displayInfo.add(LanguageBuilder.translateTag("DND_OFF_AA_ON"));
                        }
                        else if (m_currentAutoAnswerStatus.equalsIgnoreCase("No"))
                        {
                            displayInfo.add(LanguageBuilder.translateTag("DND_OFF_AA_OFF"));
                        }
                        else if (m_currentAutoAnswerStatus.equalsIgnoreCase("Do_Not_Disturb"))
                        {
                            displayInfo.add(LanguageBuilder.translateTag("DND_ON"));
                        }
                        else
                        {
                            displayInfo.add("---");
                        }
                    }

                    // An unrecognised label adds nothing to displayInfo, so no popup is shown, but
                    // the flags below are still reset.
                    if (displayInfo.size() > 0)
                    {
                        // if there is vtx error, then always pull that error message to the top.
                        if(m_bVTXError)
                        {
                            // The popup is picked by priority: a VTX error first, then a
                            // speakerphone error, then an audio mixer error. Only when none is
                            // flagged does the label decide the popup. An error flag therefore
                            // wins even if the microphone lines list other devices.
                            showVTXPopupMessage(displayInfo);
                        }
                        else if(m_bSpeakerphoneError)
                        {
                            showSpeakerphonePopupMessage(displayInfo);
                        }
                        else if(m_bAudioMixerError)
                        {
                            showAudioMixerPopupMessage(displayInfo);
                        }
                        else if(labelName.equals("microphoneLabel".toLowerCase())){
                            // A microphone popup with exactly two lines goes to the gatekeeper
                            // popup, and any other length goes to the generic one. Adding or
                            // removing a line in a microphone branch can change which popup is
                            // used.
                            if (displayInfo.size() == 2)
                            {
                                showGatekeeperPopupMessage(displayInfo);
                            }
                            else
                            {
                                showPopupMessage(displayInfo);
                            }
                        }
                        else{
                            showPopupMessage(displayInfo);

                        }


                    }

                    // The error flags are set only while building the microphone popup. They are
                    // cleared after every label message, even when no popup was shown, so one
                    // error cannot change the popup chosen for a later label.
                    m_bVTXError = false ;
                    m_bSpeakerphoneError = false ;
                    m_bAudioMixerError = false;

                }
                break;
            }
        }

}
