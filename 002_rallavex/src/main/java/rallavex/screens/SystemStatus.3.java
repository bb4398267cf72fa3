package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

public class SystemStatus extends ContentPanel
{
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    private Message m_currentMessage = null;
    /**
     * These config values are captured once when the panel is constructed.
     */
    private String m_systemIPAddress = BigBadMama.nullCheck(SystemStatus.CONFIG_MANAGER.getConfigVar("ipaddress"));
    private String m_IPv6GlobalAddress = BigBadMama.nullCheck(SystemStatus.CONFIG_MANAGER.getConfigVar("ipv6globaladdress"));
    private String m_IPv6SiteLocalAddress = BigBadMama.nullCheck(SystemStatus.CONFIG_MANAGER.getConfigVar("ipv6sitelocal"));
    private String m_currentSlot1Type = SystemStatus.CONFIG_MANAGER.getConfigVar("interface");
    private String m_currentSlot2Type = SystemStatus.CONFIG_MANAGER.getConfigVar("interface1");
    /**
     * "---" is the placeholder that getNicLineDisplayText shows untranslated.
     */
    private String m_currentSlot1NicState = "---";
    private String m_currentSlot2NicState = "---";
    private String m_currentIpNetworkStatus = "---";
    private String m_currentRemoteBatteryStatus = "---";
    private String m_currentLogStatus = "---";
    private String m_currentLogStorageDeviceStatus = "---";
    private String m_currentLogThreshold = "---";
    private String m_currentLogPercentFilled = "---";
    private String m_currentPWAgeStatusMeeting = "---";
    private String m_currentAutoAnswerStatus = "---";
    private String m_currentSeralNumbertatus = "---";

    public void onButtonPressed(Message msg)
    {
        ButtonPressed button = (ButtonPressed) msg.getPayload();

        // A null or invalid payload is ignored, and only button function 14 is acted on.
        if (null != button && button.isValid())
        {
            switch (button.getButtonFunction())
            {
                case 14:
                    handleEntryHelpSelection();
                    break;

                default:
                    break;
            }
        }
    }

    // Builds up the display text for each slot/line of the NIC status screen
    private String getNicLineDisplayText(int tempSlotNum, int tempLineNum, String tempLineState)
    {
        String tempDisplayText = null;
        String tempLabelText = null;

        // A null or empty state is shown as the untranslated "---" placeholder.
        if (null == tempLineState || tempLineState.length() == 0)
            tempLineState = "---";

        // Only slots 0 and 1 with lines 1 to 4 get a real label. Any other pair falls through to
        // the "--- :" label.
        if (0 == tempSlotNum && 1 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum0_0_0",
                    "SLOT_MSG_1");
        else if (0 == tempSlotNum && 2 == tempLineNum)
        {
            // First check to see what kind of board is installed in the slot.
            if (null != m_currentSlot1Type && m_currentSlot1Type.indexOf("V35") > -1)
            {
                // For line 2 the config key depends on the slot type. A type containing "V35" uses
                // the _0_1 key, and any other or null type uses the _1_0 key.
                tempLabelText = getNicLineLabelText(
                        "directorynum0_0_1",
                        "SLOT_MSG_2");
            }
            else
            {
                tempLabelText = getNicLineLabelText(
                        "directorynum0_1_0",
                        "SLOT_MSG_2");
            }
        }
        else if (0 == tempSlotNum && 3 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum0_2_0",
                    "SLOT_MSG_3");
        else if (0 == tempSlotNum && 4 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum0_3_0",
                    "SLOT_MSG_4");
        else if (1 == tempSlotNum && 1 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum1_0_0",
                    "SLOT_MSG_1");
        else if (1 == tempSlotNum && 2 == tempLineNum)
        {
            // First check to see what kind of board is installed in the slot.
            if (null != m_currentSlot2Type && m_currentSlot2Type.indexOf("V35") > -1)
            {
                tempLabelText = getNicLineLabelText(
                        "directorynum1_0_1",
                        "SLOT_MSG_2");
            }
            else
            {
                tempLabelText = getNicLineLabelText(
                        "directorynum1_1_0",
                        "SLOT_MSG_2");
            }
        }
        else if (1 == tempSlotNum && 3 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum1_2_0",
                    "SLOT_MSG_3");
        else if (1 == tempSlotNum && 4 == tempLineNum)
            tempLabelText = getNicLineLabelText(
                    "directorynum1_2_1",
                    "SLOT_MSG_4");
        else
            tempLabelText = "--- :";
                    
        // The "---" placeholder is shown as is. Any other state is treated as a language tag and
        // translated, so a label of "1234 :" with state "up" gives "1234 : " followed by the
        // translated "up".
        if (tempLineState.equals("---"))
            tempDisplayText = new StringBuffer().append(tempLabelText).
                append(" ").append(tempLineState).toString();
        else
            tempDisplayText = new StringBuffer().append(tempLabelText).
                append(" ").append(LanguageBuilder.translateTag(tempLineState)).toString();

        return tempDisplayText;
    }

    // Determines the appropriate label text for each line of the NIC status screen
    private String getNicLineLabelText(String tempConfigName, String tempDefaultTag)
    {
        String tempLabelText = null;

        // See if we can get a label based on a config variable.
        if (null != tempConfigName && tempConfigName.length() > 0)
        {
            // Every caller in this class passes a non-empty config name, so tempLabelText is set
            // before the equals check below.
            tempLabelText = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar(tempConfigName));
        }
        
        // A config value of "---" counts as no label and falls back to the translated default tag,
        // with no " :" added. A real config value gets " :" appended, so "1234" becomes "1234 :".
        if (tempLabelText.equals("---"))
        {
            // No label found.  Get the text from the language file.
            if (null != tempDefaultTag && tempDefaultTag.length() > 0)
                tempLabelText = LanguageBuilder.translateTag(tempDefaultTag);
            else // No default language tag given.  Use the default ---.
                tempLabelText = new StringBuffer().append(tempLabelText).append(" :").toString();
        }
        else
            tempLabelText = new StringBuffer().append(tempLabelText).append(" :").toString();
            
        return tempLabelText;
    }

    private void handleEntryHelpSelection()
    {
        Widget w = getCurrentWidget();
        String currentWidgetName = null;

        // Entry help is requested only for a widget of type 3. Otherwise nothing is posted.
        if (null != w && w.getType() == 3)
        {
            // Request the entry help for the current widget.
            currentWidgetName = w.getVariable();

            Message helpMessage = MessageFactory.getInstance().
                getMessage(2, 9, currentWidgetName);

            REGISTRAR.post(helpMessage);
        }
    }

    private void processAutoAnswerStatus()
    {
        // Must run after m_currentMessage is set. Every process method reads its parameters from
        // that message.
        m_currentAutoAnswerStatus = m_currentMessage.parameterAt(37);
    
        // Calling Status - Set Icon
        WidgetActionButton autoAnswerIconWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
                           
        // A null auto-answer status leaves the icon image and visibility untouched. "No" and
        // unrecognised values both show grey.
        if(m_currentAutoAnswerStatus!=null)
        {
            if(m_currentAutoAnswerStatus.equalsIgnoreCase("Yes"))
                requestSetImage(autoAnswerIconWidget, "StatusArrow_Up.png");
            else if(m_currentAutoAnswerStatus.equalsIgnoreCase("No"))
                requestSetImage(autoAnswerIconWidget, "StatusRectangle_Grey.png");
            else if(m_currentAutoAnswerStatus.equalsIgnoreCase("Do_Not_Disturb"))
                requestSetImage(autoAnswerIconWidget, "StatusArrow_Yellow.png");
            else
                requestSetImage(autoAnswerIconWidget, "StatusRectangle_Grey.png");
                
            // Update Component Visibility
            autoAnswerIconWidget.getComponent().setVisible(true);
        }
    }
    
    private void processNicSlotStatus(int tempSlotNum)
    {
        String tempNicType = null;
        String tempNicState = null;

        // Slot 1
        if (0 == tempSlotNum)
        {
            // Slot 1 and slot 2 read their NIC state from different message parameters, 4 and 11.
            m_currentSlot1NicState = m_currentMessage.parameterAt(4);
            tempNicType = m_currentSlot1Type;
            tempNicState = m_currentSlot1NicState;
        }
        else if (1 == tempSlotNum) // Slot 2
        {
            // The slot 2 type is captured once from the "interface1" config variable when the
            // panel is built.
            m_currentSlot2NicState = m_currentMessage.parameterAt(11);
            tempNicType = m_currentSlot2Type;
            tempNicState = m_currentSlot2NicState;
        }
        else // Should never happen
            return;

        // Check to see if any form of NIC board is present in the slot.
        if (!m_sysStatsUpdater.validNicType(tempNicType))
        {
            // Hide and disable the slot 1 label and icons.
            WidgetActionButton slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            slot1LabelWidget.getComponent().setVisible(false);
            slot1LabelWidget.getComponent().setEnabled(false);

            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);

            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);

            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);

            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
        }
        else // Some form of NIC card is present
        {
            // The last argument to displayNicStatus is 0 when H320 is off. With H320 on it is 2
            // only when the state is exactly "up", and 1 for any other state, including null.
            if (!SystemSetting.isH320Enabled())
                displayNicStatus(tempSlotNum, tempNicType, tempNicState, 0);
            else // H320 is enabled
                if (null != tempNicState && tempNicState.equals("up"))
                    displayNicStatus(tempSlotNum, tempNicType, tempNicState, 2);
                else
                    displayNicStatus(tempSlotNum, tempNicType, tempNicState, 1);
        }

    }
     
    // IP Status
    private void processIPNetworkStatus()
    {
        m_currentIpNetworkStatus = m_currentMessage.parameterAt(17);
        
        // IP Network Status - Set Icon Widget
        WidgetActionButton ipNetworkIconWidget = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");

        // When not connected to the LAN, the icon is grey whatever the message status says.
        if (SystemSetting.isConnectedToLAN())
        {
            if (null == m_currentIpNetworkStatus)
            {
                // Returning here skips the visibility update at the end of this method, so the
                // icon keeps its previous image and visibility.
                return;
            }
            // The conflict and EAP failure checks come before the "up" check, so a conflict or
            // failed authentication shows the down arrow even when the link reports up.
            if ((m_currentIpNetworkStatus.startsWith("ipconflict")) ||
                               (EAPStatsUpdater.getInstance().isEAPAuthFailed()))
            {
                         requestSetImage(ipNetworkIconWidget, "StatusArrow_Down.png");
            }
            else if(ConfigurationManager.getInstance().isIPConflict())
            {   
                Trace.traceError("IP Conflice now!===========================");
                requestSetImage(ipNetworkIconWidget, "StatusArrow_Down.png");
            }
            else if(m_currentIpNetworkStatus.equals("up"))
            {   
                if(!SystemConstraint.getRunningEmbedded())
                {   
                    requestSetImage(ipNetworkIconWidget, "StatusArrow_Up.png");
                }   
                else
                {   
                    if (!(BigBadMama.isDotIPAddress(m_systemIPAddress) && !m_systemIPAddress.equals("0.0.0.0") || 
                        BigBadMama.isIPv6Global(m_IPv6GlobalAddress, false) || 
                        BigBadMama.isIPv6SiteLocal(m_IPv6SiteLocalAddress, false)))
                    {   
                        requestSetImage(ipNetworkIconWidget, "StatusArrow_Yellow.png");
                    }   
                    else
                    {   
                        requestSetImage(ipNetworkIconWidget, "StatusArrow_Up.png");
                    }   
                }   
            }   
            else
            {   
                requestSetImage(ipNetworkIconWidget, "StatusArrow_Down.png");
            }   
        }
        else
        {
            // IP Network Status - Unused
            requestSetImage(ipNetworkIconWidget, "StatusRectangle_Grey.png");
        }

        // Update Component Visibility
        ipNetworkIconWidget.getComponent().setVisible(true);
    }

    // Serial Number Status
    private void processSerialNumberStatus()
    {
        // Serial Number Status - Set Icon Widget 
        WidgetActionButton serialNumIconWidget = (WidgetActionButton) findWidgetVariable("serialnumIcon");
        
        // The serial number state comes from configuration, not from the current message.
        if(ConfigurationManager.getInstance().getConfigVarBoolean("snvalid"))
        {
            requestSetImage(serialNumIconWidget, "StatusArrow_Up.png");
            m_currentSeralNumbertatus = "snvalid";
        }
        else
        {
            requestSetImage(serialNumIconWidget, "StatusArrow_Down.png");
            m_currentSeralNumbertatus = "sninvalid";
        }
        
        // Update Component Visibility
        serialNumIconWidget.getComponent().setVisible(true);
    }
        
    // Remote Battery Status
    private void processRemoteBatteryStatus()
    {
        m_currentRemoteBatteryStatus = m_currentMessage.parameterAt(24);
        
        if (null != m_currentRemoteBatteryStatus)
        {
            // Remote Battery Status - Set Icon Widget
            WidgetActionButton batteryIconWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
            // Any battery value other than "good" shows the down arrow.
            if(m_currentRemoteBatteryStatus.equals("good"))
                requestSetImage(batteryIconWidget, "StatusArrow_Up.png");
            else // Battery needs to be replaced
                requestSetImage(batteryIconWidget, "StatusArrow_Down.png");

            // Update Component Visibility
            batteryIconWidget.getComponent().setVisible(true);
        }
    }
    
    private void processLogStatus() {
        // Check the system log status
        m_currentLogStatus = m_currentMessage.parameterAt(103);
        m_currentLogThreshold = m_currentMessage.parameterAt(104);
        m_currentLogPercentFilled = m_currentMessage.parameterAt(105);
        m_currentLogStorageDeviceStatus = m_currentMessage.parameterAt(106);

        // If either the log status or the storage status is missing, the icon is left as it was
        // and its visibility is not changed.
        if (null != m_currentLogStatus && null != m_currentLogStorageDeviceStatus) {
            // Set Icon
            WidgetActionButton logThresholdIconWidget = (WidgetActionButton) findWidgetVariable("logThresholdIcon");

            // Up requires both a log below threshold and storage below. Yellow is tested before
            // "full", so a full log whose storage is exceeded or unavailable shows yellow, not
            // down. Any other combination is grey.
            if (m_currentLogStatus.equals("below_threshold") && 
                m_currentLogStorageDeviceStatus.equals("log_storage_space_below"))
                requestSetImage(logThresholdIconWidget, "StatusArrow_Up.png");
            else if (m_currentLogStatus.equals("threshold_exceeded") || 
                        m_currentLogStorageDeviceStatus.equals("log_storage_space_exceeded") || 
                        m_currentLogStorageDeviceStatus.equals("log_storage_space_not_available"))
                requestSetImage(logThresholdIconWidget, "StatusArrow_Yellow.png");
            else if (m_currentLogStatus.equals("full"))
                requestSetImage(logThresholdIconWidget, "StatusArrow_Down.png");
            else
                requestSetImage(logThresholdIconWidget, "StatusRectangle_Grey.png");

            // Update Component visibility
            logThresholdIconWidget.getComponent().setVisible(true);
        }
    }
    

    // Password Status
    private void processPasswordStatus()
    {
        // Check the Meeting Password aging status
        m_currentPWAgeStatusMeeting = m_currentMessage.parameterAt(108);

        // If no meeting password is set, the icon is shown grey.
        String currentMeetingPW = ConfigurationManager.getInstance().getConfigVar("meetingpassword");
        
        // Set Icon Widget 
        WidgetActionButton pwAgeIconWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmIcon");
        
        // With no meeting password set, the icon is grey whatever the aging status says.
        if(currentMeetingPW == null || currentMeetingPW.length() == 0)
        {
            // Set Grey State (Disabled)
            requestSetImage(pwAgeIconWidget, "StatusRectangle_Grey.png");
        }
        else
        {
            // Any aging status other than warning or expired shows the up arrow.
            if(m_currentPWAgeStatusMeeting.equals("PW_AGE_WARNING"))
                // Set Warning State
                requestSetImage(pwAgeIconWidget, "StatusArrow_Yellow.png");
            else if(m_currentPWAgeStatusMeeting.equals("PW_AGE_EXPIRED"))
                // Set Alarm State - (password expired)
                requestSetImage(pwAgeIconWidget, "StatusArrow_Down.png");
            else
                // Set Up State
                requestSetImage(pwAgeIconWidget, "StatusArrow_Up.png");
        }
        
        // Update Component Visibility
        pwAgeIconWidget.getComponent().setVisible(true);
    }
    
}
