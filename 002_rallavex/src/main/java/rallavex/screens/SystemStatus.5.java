package rallavex.screens;

import java.awt.Point;
import java.awt.event.KeyEvent;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.PTitle;
import rallavex.framework.ContentPanel;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.PVector;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetTitle;

/**
 * Status screen listing the slot-1 card, IP network, serial number, remote battery and auto-answer
 * rows, and linking them for up/down key navigation.
 */
public class SystemStatus extends ContentPanel {
  private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();

  /**
   * Read once when the screen is built. Both the slot-1 layout and its navigation link below use
   * this value, so a later config change only shows up on a new instance.
   */
  private String m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");

  /**
   * When false, the next button is hidden and the back button is moved into its place.
   */
  private boolean m_bShowNext = true;

  // --------------------------------------------------------------------------
  private void getMicDisplayInfo(PVector displayInfo, int totalSysMicCount) {
    // Appends one line per mic for indexes 0 to 4. Higher indexes fall to the default case and add
    // nothing, and a count of zero or less adds nothing at all.
    for (int i = 0; i < totalSysMicCount; i++) {
      String tempMicType = MicMeterArbitrary.getMicType(i);
      String tempMicDisplayText = MicMeterArbitrary.getMicDisplayText(i);
      String tempMicVersion = MicMeterArbitrary.getMicVersion(i);

      // Extension and auxiliary mics are shown without a version
      boolean printMicVersion =
          (tempMicType != null && !tempMicType.equals("extension") && !tempMicType
              .equals("auxiliary"));

      // The cases differ only in the leading tag, which is one step ahead of the index: index 0
      // uses TWOC and index 4 uses SIXC. For example, index 1 with a version gives THREEC text,
      // the display text, VERSIONC text and the version, separated by single spaces.
      switch (i) {
        case 0:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("TWOC")
                + " "
                + tempMicDisplayText
                + " "
                + LanguageBuilder.translateTag("VERSIONC")
                + " "
                + tempMicVersion);
          }
          else {
            displayInfo
                .add(LanguageBuilder.translateTag("TWOC") + " " + tempMicDisplayText);
          }
          break;
        case 1:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("THREEC")
                + " "
                + tempMicDisplayText
                + " "
                + LanguageBuilder.translateTag("VERSIONC")
                + " "
                + tempMicVersion);
          }
          else {
            displayInfo.add(LanguageBuilder.translateTag("THREEC") + " "
                + tempMicDisplayText);
          }
          break;
        case 2:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("FOURC")
                + " "
                + tempMicDisplayText
                + " "
                + LanguageBuilder.translateTag("VERSIONC")
                + " "
                + tempMicVersion);
          }
          else {
            displayInfo
                .add(LanguageBuilder.translateTag("FOURC") + " " + tempMicDisplayText);
          }
          break;
        case 3:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("FIVEC")
                + " "
                + tempMicDisplayText
                + " "
                + LanguageBuilder.translateTag("VERSIONC")
                + " "
                + tempMicVersion);
          }
          else {
            displayInfo
                .add(LanguageBuilder.translateTag("FIVEC") + " " + tempMicDisplayText);
          }
          break;
        case 4:
          if (printMicVersion) {
            displayInfo.add(LanguageBuilder.translateTag("SIXC") + " "
                + tempMicDisplayText + " "
                + LanguageBuilder.translateTag("VERSIONC") + " " + tempMicVersion);
          }
          else {
            displayInfo
                .add(LanguageBuilder.translateTag("SIXC") + " " + tempMicDisplayText);
          }
          break;
        default:
          // do nothing
      }
    }
  }

  // --------------------------------------------------------------------------
  private void initAllWidgetsHuangHe() {
    // Every widget below except the next and back buttons is cast and used without a null check,
    // so the layout must define each of these names.
    WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
    String titleText = LanguageBuilder.translateTag("SYSSTATUS");

    PTitle titleControl = (PTitle) titleBarWidget.getComponent();
    titleControl.setText(titleText);
    titleControl.repaint();

    WidgetActionButton slot1LabelWidget = null;
    WidgetActionButton slot2LabelWidget = null;

    // The same check is repeated before the navigation links. Keep the two in step, or key
    // navigation can reach a hidden label.
    if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
      // An expansion card is installed
      slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
      ((PButton) slot1LabelWidget.getComponent()).setTextJustification(0);
      ((PButton) slot1LabelWidget.getComponent()).setDropShadow(false);
      slot1LabelWidget.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
      // The four slot-1 icons get their images from indexes 1 to 4 but stay hidden and disabled
      // here.
      WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
      slot1Icon1Widget.setImage(getBRIDownImage(1));
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);

      WidgetActionButton slot1Icon2Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
      slot1Icon2Widget.setImage(getBRIDownImage(2));
      slot1Icon2Widget.getComponent().setVisible(false);
      slot1Icon2Widget.getComponent().setEnabled(false);

      WidgetActionButton slot1Icon3Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
      slot1Icon3Widget.setImage(getBRIDownImage(3));
      slot1Icon3Widget.getComponent().setVisible(false);
      slot1Icon3Widget.getComponent().setEnabled(false);

      WidgetActionButton slot1Icon4Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
      slot1Icon4Widget.setImage(getBRIDownImage(4));
      slot1Icon4Widget.getComponent().setVisible(false);
      slot1Icon4Widget.getComponent().setEnabled(false);

      // A V35 card in slot 1 gets its port settings applied
      if ((m_currentSlot1Type.indexOf("V35")) > -1) {
        setEnabledPortSettings(0);
      }
    }
    else {
      // No expansion card installed
      slot1LabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
      slot1LabelWidget.getComponent().setVisible(false);
      slot1LabelWidget.getComponent().setEnabled(false);

      WidgetActionButton slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);

      // The variable is reused for icons 2 to 4; each widget is only hidden.
      slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);

      slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);

      slot1Icon1Widget = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
      slot1Icon1Widget.getComponent().setVisible(false);
      slot1Icon1Widget.getComponent().setEnabled(false);
    }

    final WidgetActionButton ipNetworkLabelWidget = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
    ((PButton) ipNetworkLabelWidget.getComponent()).setTextJustification(0);
    ((PButton) ipNetworkLabelWidget.getComponent()).setDropShadow(false);
    ipNetworkLabelWidget.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
    WidgetActionButton ipNetworkIconWidget = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
    ipNetworkIconWidget.setImage("StatusRectangle_Grey.png");
    ipNetworkIconWidget.getComponent().setVisible(false);
    ipNetworkIconWidget.getComponent().setEnabled(false);

    final WidgetActionButton serialnumLabelWidget = (WidgetActionButton) findWidgetVariable("serialnumLabel");
    ((PButton) serialnumLabelWidget.getComponent()).setTextJustification(0);
    ((PButton) serialnumLabelWidget.getComponent()).setDropShadow(false);
    serialnumLabelWidget.setLabel(LanguageBuilder.translateTag("SYSSERNUM"));
    WidgetActionButton serialnumIcon1Widget = (WidgetActionButton) findWidgetVariable("serialnumIcon");
    serialnumIcon1Widget.setImage("StatusArrow_Up.png");
    serialnumIcon1Widget.getComponent().setVisible(false);
    serialnumIcon1Widget.getComponent().setEnabled(false);

    final WidgetActionButton remoteBatteryLabelWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
    ((PButton) remoteBatteryLabelWidget.getComponent()).setTextJustification(0);
    ((PButton) remoteBatteryLabelWidget.getComponent()).setDropShadow(false);
    remoteBatteryLabelWidget.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
    WidgetActionButton remoteBatteryIconWidget = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
    remoteBatteryIconWidget.setImage("StatusArrow_Up.png");
    remoteBatteryIconWidget.getComponent().setVisible(false);
    remoteBatteryIconWidget.getComponent().setEnabled(false);

    final WidgetActionButton autoAnswerLabelWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
    ((PButton) autoAnswerLabelWidget.getComponent()).setTextJustification(0);
    ((PButton) autoAnswerLabelWidget.getComponent()).setDropShadow(false);
    autoAnswerLabelWidget.setLabel(LanguageBuilder.translateTag("AUTANS"));
    WidgetActionButton autoAnswerIconWidget = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
    autoAnswerIconWidget.setImage("StatusRectangle_Grey.png");
    autoAnswerIconWidget.getComponent().setVisible(false);
    autoAnswerIconWidget.getComponent().setEnabled(false);

    ((PButton) autoAnswerLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_DOWN,
        (PButton) remoteBatteryLabelWidget.getComponent());
    ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_UP,
        (PButton) autoAnswerLabelWidget.getComponent());

    ((PButton) remoteBatteryLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_DOWN,
        (PButton) serialnumLabelWidget.getComponent());
    ((PButton) serialnumLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_UP,
        (PButton) remoteBatteryLabelWidget.getComponent());

    ((PButton) serialnumIcon1Widget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_DOWN,
        (PButton) ipNetworkLabelWidget.getComponent());
    ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(
        KeyEvent.VK_UP,
        (PButton) serialnumIcon1Widget.getComponent());

    // The rows above are linked in both directions, so Down then Up returns to the starting
    // control. The IP network row links down to the slot-1 label only when a card is present,
    // which keeps the hidden label out of reach.
    if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
      ((PButton) ipNetworkLabelWidget.getComponent()).setPreferredNavigation(
          KeyEvent.VK_DOWN,
          (PButton) slot1LabelWidget.getComponent());
      ((PButton) slot1LabelWidget.getComponent()).setPreferredNavigation(
          KeyEvent.VK_UP,
          (PButton) ipNetworkLabelWidget.getComponent());

    }

    if (!m_bShowNext) {
      WidgetActionButton btnNext = (WidgetActionButton) findWidgetVariable("nextbutton");

      // If either button is missing from the layout, this step is skipped; if only the back button
      // is missing, next is still hidden.
      if (null != btnNext) {
        btnNext.setVisible(false);
        Point ptNextLocation = btnNext.getLocation();

        WidgetActionButton btnBack = (WidgetActionButton) findWidgetVariable("backbutton");
        if (null != btnBack) {
          // The back button takes the spot of the hidden next button so that no gap is left.
          btnBack.setLocation(ptNextLocation);
        }
      }
    }

  }

}
