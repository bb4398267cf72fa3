package rallavex.screens;
import java.awt.Point;
import java.awt.event.KeyEvent;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.control.PButton;
import rallavex.control.PTitle;
import rallavex.framework.ContentPanel;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetTitle;

public class SystemStatus extends ContentPanel
{
    /**
     * A single shared updater instance is used. It decides which slot types count as valid NIC
     * types.
     */
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    /**
     * This is read once when the screen is created. A later change to the "interface" config value
     * is not seen by these checks until a new instance reads it again.
     */
    private String m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");
    /**
     * This defaults to true, which keeps the next button visible and the back button in place.
     */
    private boolean m_bShowNext = true;
    
    /**
     * Initializes all widgets
     *
     */
    private void initAllWidgets()
    {
        TaskPreformace taskTimer = null;
        // These system types, and then HuangHe, build their own layout and return early. Nothing
        // below runs for them, including the title setup and the next-button handling, so each
        // variant has to do those itself.
        if(SystemType.getType() == 2
           || SystemType.getType() == 3
           || SystemType.getType() == 12)
        {
            initAllWidgetsTahoeReno();
            return;
        }
        else if (SystemType.isHuangHe())
        {
            // HuangHe is checked only after the numeric types, so a system matching both takes the
            // branch above.
            initAllWidgetsHuangHe();
            return;
        }

        WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
        String titleText = LanguageBuilder.translateTag("SYSSTATUS");
        // The title widget's component is cast to PTitle. It is repainted after setText so the
        // translated title shows without waiting for another paint.
        PTitle titleControl = (PTitle) titleBarWidget.getComponent();
        titleControl.setText(titleText);
        titleControl.repaint();

        WidgetActionButton slot1LabelWidget = null;
        WidgetActionButton slot2LabelWidget = null;

        // Both branches assign slot1LabelWidget, so it is set past this block either way. Only
        // this branch gives the slot widgets a label and images.
        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type))
        {
            // valid NIC type: set up the slot label and its 4 BRI icons
            slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            ((PButton) slot1LabelWidget.getComponent()).setTextJustification(0);
            ((PButton) slot1LabelWidget.getComponent()).setDropShadow(false);
            // The slot starts with the unknown-slot text. Its four icons start hidden and
            // disabled, each preloaded with the down image for its own index, 1 to 4.
            slot1LabelWidget.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
            // Icon 1
            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            // The index passed to getBRIDownImage matches the icon number in the widget name, so
            // icon 3 gets getBRIDownImage(3).
            slot1Icon1Widget.setImage(getBRIDownImage(1));
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);
            // Icon 2                
            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.setImage(getBRIDownImage(2));
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);
            // Icon 3                
            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.setImage(getBRIDownImage(3));
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);
            // Icon 4                
            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.setImage(getBRIDownImage(4));
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
            
            // indexOf(...) > -1 is a substring test, so any slot type containing "V35" anywhere
            // calls setEnabledPortSettings(0). It only runs for types that already passed
            // validNicType.
            if(m_currentSlot1Type.indexOf("V35") > -1)
            {
                setEnabledPortSettings(0);
            }
        } // no valid NIC type: hide the slot widgets
        else
        {
            // For a type that fails validNicType the slot widgets are only hidden and disabled.
            // They get no label text and no image.
            slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            slot1LabelWidget.getComponent().setVisible(false);
            slot1LabelWidget.getComponent().setEnabled(false);
            // Icon 1
            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);
            // Icon 2                
            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);
            // Icon 3                
            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);
            // Icon 4                
            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
        }

        WidgetActionButton ipNetworkLabelWidget = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
        ((PButton) ipNetworkLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) ipNetworkLabelWidget.getComponent()).setDropShadow(false);
        ipNetworkLabelWidget.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
        // The icon is given its grey image before being hidden, so whoever shows it later starts
        // from grey unless they set another image.
        WidgetActionButton ipNetworkIconWidget = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        // Every status icon on this screen starts hidden and disabled with a default image: grey
        // rectangles for IP network, password age and doNotDisturb, and up arrows for the rest.
        // Nothing in this class shows them again.
        ipNetworkIconWidget.setImage("StatusRectangle_Grey.png");
        ipNetworkIconWidget.getComponent().setVisible(false);
        ipNetworkIconWidget.getComponent().setEnabled(false);

        WidgetActionButton micLabelWidget = (WidgetActionButton) findWidgetVariable("microphoneLabel");
        ((PButton) micLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) micLabelWidget.getComponent()).setDropShadow(false);
        
        // System type 29 uses the MICROPHONE_C tag, and every other type in this layout uses
        // MICS_STR.
        if(SystemType.getType() == 29)
        {
            micLabelWidget.setLabel(LanguageBuilder.translateTag("MICROPHONE_C"));
        }
        else
        {
            micLabelWidget.setLabel(LanguageBuilder.translateTag("MICS_STR"));
        }

        WidgetActionButton micIcon1Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon1");
        micIcon1Widget.setImage("StatusArrow_Up.png");
        micIcon1Widget.getComponent().setVisible(false);
        micIcon1Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon2Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon2");
        micIcon2Widget.setImage("StatusArrow_Up.png");
        micIcon2Widget.getComponent().setVisible(false);
        micIcon2Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon3Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon3");
        micIcon3Widget.setImage("StatusArrow_Up.png");
        micIcon3Widget.getComponent().setVisible(false);
        micIcon3Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon4Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon4");
        micIcon4Widget.setImage("StatusArrow_Up.png");
        micIcon4Widget.getComponent().setVisible(false);
        micIcon4Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon5Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon5");
        micIcon5Widget.setImage("StatusArrow_Up.png");
        micIcon5Widget.getComponent().setVisible(false);
        micIcon5Widget.getComponent().setEnabled(false);
        WidgetActionButton micIcon6Widget = (WidgetActionButton) findWidgetVariable("microphoneIcon6");
        micIcon6Widget.setImage("StatusArrow_Up.png");
        micIcon6Widget.getComponent().setVisible(false);
        micIcon6Widget.getComponent().setEnabled(false);

        WidgetActionButton remoteBatteryLabelWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
        ((PButton) remoteBatteryLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) remoteBatteryLabelWidget.getComponent()).setDropShadow(false);
        remoteBatteryLabelWidget.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
        WidgetActionButton remoteBatteryIconWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
        remoteBatteryIconWidget.setImage("StatusArrow_Up.png");
        remoteBatteryIconWidget.getComponent().setVisible(false);
        remoteBatteryIconWidget.getComponent().setEnabled(false);

        WidgetActionButton logThresholdLabelWidget = (WidgetActionButton) findWidgetVariable("logThresholdLabel");
        ((PButton) logThresholdLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) logThresholdLabelWidget.getComponent()).setDropShadow(false);
        logThresholdLabelWidget.setLabel(LanguageBuilder.translateTag("JITC_LOGTHRESC"));
        WidgetActionButton logThresholdIconWidget = (WidgetActionButton) findWidgetVariable("logThresholdIcon");
        logThresholdIconWidget.setImage("StatusArrow_Up.png");
        logThresholdIconWidget.getComponent().setVisible(false);
        logThresholdIconWidget.getComponent().setEnabled(false);

        WidgetActionButton pwAgeAlarmLabelWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmLabel");
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setDropShadow(false);
        pwAgeAlarmLabelWidget.setLabel(LanguageBuilder.translateTag("MEETINGPSWD"));
        WidgetActionButton pwAgeAlarmIconWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmIcon");
        pwAgeAlarmIconWidget.setImage("StatusRectangle_Grey.png");
        pwAgeAlarmIconWidget.getComponent().setVisible(false);
        pwAgeAlarmIconWidget.getComponent().setEnabled(false);

        // The autoAnswer variables point at the doNotDisturb widgets, which are given the AUTANS
        // label. This label sits at the top of the navigation chain built below.
        WidgetActionButton autoAnswerLabelWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
        ((PButton) autoAnswerLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) autoAnswerLabelWidget.getComponent()).setDropShadow(false);
        autoAnswerLabelWidget.setLabel(LanguageBuilder.translateTag("AUTANS"));
        WidgetActionButton autoAnswerIconWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        autoAnswerIconWidget.setImage("StatusRectangle_Grey.png");
        autoAnswerIconWidget.getComponent().setVisible(false);
        autoAnswerIconWidget.getComponent().setEnabled(false);

        // Our own buttons prefer navigation...
        ((PButton) autoAnswerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) remoteBatteryLabelWidget.getComponent());
        ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) autoAnswerLabelWidget.getComponent());

        ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) micLabelWidget.getComponent());
        ((PButton) micLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) remoteBatteryLabelWidget.getComponent());

        ((PButton) micLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) ipNetworkLabelWidget.getComponent());        
        ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) micLabelWidget.getComponent());

        ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) pwAgeAlarmLabelWidget.getComponent());
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) ipNetworkLabelWidget.getComponent());

        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) logThresholdLabelWidget.getComponent());
        ((PButton) logThresholdLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) pwAgeAlarmLabelWidget.getComponent());
        
        // This repeats the check at the top on the same unchanged field, so the slot label joins
        // the navigation chain only when it was set up and left visible. The full down chain is
        // doNotDisturb, remote battery, microphones, IP network, password age, log threshold, then
        // slot 1, and each step also has its matching up link.
        if(m_sysStatsUpdater.validNicType(m_currentSlot1Type))
        {
            ((PButton) logThresholdLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) slot1LabelWidget.getComponent());
            ((PButton) slot1LabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) logThresholdLabelWidget.getComponent());
        }

        // Only when m_bShowNext is false is the next button hidden and the back button moved onto
        // its old spot. The position is read after hiding, which is fine because hiding a
        // component leaves its location unchanged. A missing next button leaves the back button
        // where it is, and a missing back button just skips the move.
        if(m_bShowNext == false)
        {
            // hide the next button and move the back button into its place
            WidgetActionButton btnNext = (WidgetActionButton)findWidgetVariable( "nextbutton" );
            if (null != btnNext)
            {
                btnNext.setVisible(false);
                Point ptNextLocation = btnNext.getLocation();
                
                WidgetActionButton btnBack = (WidgetActionButton)findWidgetVariable( "backbutton" );
                if (null != btnBack)
                {
                    btnBack.setLocation(ptNextLocation);
                }
            }
        }
    }

    /**
     * This builds the same screen as the default layout but without the microphone label and
     * icons. Remote battery therefore navigates straight to and from the IP network label.
     */
    private void initAllWidgetsTahoeReno()
    {
        WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
        String titleText = LanguageBuilder.translateTag("SYSSTATUS");
        PTitle titleControl = (PTitle) titleBarWidget.getComponent();
        titleControl.setText(titleText);
        titleControl.repaint();

        WidgetActionButton slot1LabelWidget = null;
        WidgetActionButton slot2LabelWidget = null;

        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type))
        {
            // valid NIC type: set up the slot label and its 4 BRI icons
            slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            ((PButton) slot1LabelWidget.getComponent()).setTextJustification(0);
            ((PButton) slot1LabelWidget.getComponent()).setDropShadow(false);
            // The slot label and its four icons are set up the same way as in the default layout,
            // with icon n preloaded with getBRIDownImage(n).
            slot1LabelWidget.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
            // Icon 1
            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.setImage(getBRIDownImage(1));
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);
            // Icon 2                
            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.setImage(getBRIDownImage(2));
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);
            // Icon 3                
            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.setImage(getBRIDownImage(3));
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);
            // Icon 4                
            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.setImage(getBRIDownImage(4));
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
            
            // Same substring rule as the default layout: any slot type containing "V35" calls
            // setEnabledPortSettings(0).
            if(m_currentSlot1Type.indexOf("V35") > -1)
            {
                setEnabledPortSettings(0);
            }
        } // no valid NIC type: hide the slot widgets
        else
        {
            // A slot type that fails validNicType hides and disables the label and icons without
            // setting any text or images.
            slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            slot1LabelWidget.getComponent().setVisible(false);
            slot1LabelWidget.getComponent().setEnabled(false);
            // Icon 1
            WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            slot1Icon1Widget.getComponent().setVisible(false);
            slot1Icon1Widget.getComponent().setEnabled(false);
            // Icon 2                
            WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            slot1Icon2Widget.getComponent().setVisible(false);
            slot1Icon2Widget.getComponent().setEnabled(false);
            // Icon 3                
            WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            slot1Icon3Widget.getComponent().setVisible(false);
            slot1Icon3Widget.getComponent().setEnabled(false);
            // Icon 4                
            WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            slot1Icon4Widget.getComponent().setVisible(false);
            slot1Icon4Widget.getComponent().setEnabled(false);
        }

        WidgetActionButton ipNetworkLabelWidget = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
        ((PButton) ipNetworkLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) ipNetworkLabelWidget.getComponent()).setDropShadow(false);
        ipNetworkLabelWidget.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
        WidgetActionButton ipNetworkIconWidget = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        ipNetworkIconWidget.setImage("StatusRectangle_Grey.png");
        ipNetworkIconWidget.getComponent().setVisible(false);
        ipNetworkIconWidget.getComponent().setEnabled(false);
        
        WidgetActionButton logThresholdLabelWidget = (WidgetActionButton) findWidgetVariable("logThresholdLabel");
        ((PButton) logThresholdLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) logThresholdLabelWidget.getComponent()).setDropShadow(false);
        logThresholdLabelWidget.setLabel(LanguageBuilder.translateTag("JITC_LOGTHRESC"));
        WidgetActionButton logThresholdIconWidget = (WidgetActionButton) findWidgetVariable("logThresholdIcon");
        logThresholdIconWidget.setImage("StatusArrow_Up.png");
        logThresholdIconWidget.getComponent().setVisible(false);
        logThresholdIconWidget.getComponent().setEnabled(false);

        WidgetActionButton pwAgeAlarmLabelWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmLabel");
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setDropShadow(false);
        pwAgeAlarmLabelWidget.setLabel(LanguageBuilder.translateTag("MEETINGPSWD"));
        WidgetActionButton pwAgeAlarmIconWidget = (WidgetActionButton) findWidgetVariable("pwAgeAlarmIcon");
        pwAgeAlarmIconWidget.setImage("StatusRectangle_Grey.png");
        pwAgeAlarmIconWidget.getComponent().setVisible(false);
        pwAgeAlarmIconWidget.getComponent().setEnabled(false);
        
        WidgetActionButton remoteBatteryLabelWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
        ((PButton) remoteBatteryLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) remoteBatteryLabelWidget.getComponent()).setDropShadow(false);
        remoteBatteryLabelWidget.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
        WidgetActionButton remoteBatteryIconWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
        remoteBatteryIconWidget.setImage("StatusArrow_Up.png");
        remoteBatteryIconWidget.getComponent().setVisible(false);
        remoteBatteryIconWidget.getComponent().setEnabled(false);
        
        // The autoAnswer variables point at the doNotDisturb widgets and give them the AUTANS
        // label, the same as in the default layout.
        WidgetActionButton autoAnswerLabelWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
        ((PButton) autoAnswerLabelWidget.getComponent()).setTextJustification(0);
        ((PButton) autoAnswerLabelWidget.getComponent()).setDropShadow(false);
        autoAnswerLabelWidget.setLabel(LanguageBuilder.translateTag("AUTANS"));
        WidgetActionButton autoAnswerIconWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        autoAnswerIconWidget.setImage("StatusRectangle_Grey.png");
        autoAnswerIconWidget.getComponent().setVisible(false);
        autoAnswerIconWidget.getComponent().setEnabled(false);
        
        
        
        
        // Our own buttons prefer navigation...
        ((PButton) autoAnswerLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) remoteBatteryLabelWidget.getComponent());
        ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) autoAnswerLabelWidget.getComponent());

        ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) ipNetworkLabelWidget.getComponent());        
        ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) remoteBatteryLabelWidget.getComponent());

        ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) pwAgeAlarmLabelWidget.getComponent());
        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) ipNetworkLabelWidget.getComponent());

        ((PButton) pwAgeAlarmLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) logThresholdLabelWidget.getComponent());
        ((PButton) logThresholdLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) pwAgeAlarmLabelWidget.getComponent());
        
        // This must stay equal to the check at the top of the method. Otherwise the log threshold
        // label would navigate down to a slot label that was hidden and disabled. The chain here
        // is doNotDisturb, remote battery, IP network, password age, log threshold, then slot 1,
        // with no microphone step.
        if(m_sysStatsUpdater.validNicType(m_currentSlot1Type))
        {
            ((PButton) logThresholdLabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_DOWN, (PButton) slot1LabelWidget.getComponent());
            ((PButton) slot1LabelWidget.getComponent()).setPreferredNavigation(KeyEvent.VK_UP, (PButton) logThresholdLabelWidget.getComponent());
        }
        
        // This hides the next button and moves the back button the same way as the default layout,
        // with the same null checks on both buttons.
        if(m_bShowNext == false)
        {
            // hide the next button and move the back button into its place
            WidgetActionButton btnNext = (WidgetActionButton)findWidgetVariable( "nextbutton" );
            if (null != btnNext)
            {
                btnNext.setVisible(false);
                Point ptNextLocation = btnNext.getLocation();
                
                WidgetActionButton btnBack = (WidgetActionButton)findWidgetVariable( "backbutton" );
                if (null != btnBack)
                {
                    btnBack.setLocation(ptNextLocation);
                }
            }
        }
    }

}
