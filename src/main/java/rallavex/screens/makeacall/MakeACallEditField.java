package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.conference.CallHandler;
import rallavex.conference.Conference;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.control.ICustom;
import rallavex.control.PComboListBox;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.ScreenUtility;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetEditBox;

/**
 * The purpose of this panel is to manage the display of text fields. This
 * includes a single call and a 2x call.
 */
public final class MakeACallEditField extends PImagePanel implements ICustom, IMessageListener, FocusListener {
   /**
    * Turns debug output on and off.
    */
   private static final boolean DEBUG_OUTPUT = false;

   /**
    * Used to identify an instance of the list box as the quality control.
    */
   public static final int QUALITY_LIST_IDENTIFIER = 0;

   /**
    * Used to identify an instance of the list box as the network control.
    */
   public static final int NETWORK_LIST_IDENTIFIER = 1;

   /**
     * The name of the image that is used as a background to the number field.
     */
   public static final String NUMBERFIELD_BKIMAGE = "MakeACall_Numberfield.png";

   /**
     * The name of the image that is used as a background to the number field
     * when the call quality option is displayed.
     */
   protected static final String NUMBERFIELD_QUALITYIMAGE = "makeacall_numberfield_callquality_ne.png";

   /**
     * The name of the image that is used as a background to the number field
     * when both the call quality option and the extension option are displayed.
     */
   protected static final String NUMBERFIELD_QUALITYEXTIMAGE = "makeacall_numberfield_callquality.png";

   /**
     * The name of the image that is used as a background to the number field
     * when the call quality option is not displayed and the extension option is.
     */
   protected static final String NUMBERFIELD_EXTIMAGE = "makeacall_numberfield_extension.png";

   /**
     * The name of the image that is used to support the display of a 2x call
     * and the call quality option is NOT enabled.
     */
   protected static final String NUMBERFIELD_2X = "makeacall_numberfield_2x.png";

   /**
     * The name of the image that is used to support the display of a 2x call
     * and the call quality option IS enabled.
     */
   protected static final String NUMBERFIELD_2XQUILITY = "makeacall_numberfield_2x_callquality.png";

   /**
     * The name of the image that is used to support the H323 extension option.
     */
   public static final String EXT_BACKGROUND_IMAGE = "makeacall_numberfield_ext.png";

   /**
    * The size of the number font used to display the dial string for a single
    * call.
    */
   public static int NUMBER_FONT_SIZE;

   /**
     * Used as the X location of all other locations on this panel.
     */
   public int UPPERLEFT_X;

   /**
     * The base location to be used for y location when putting locations on the
     * left side of the display for a single call.
     */
   public int UPPERLEFT_Y;

   /**
     * The locations of the right side of these text fields.
     */
   public int RIGHT_X;

   /**
     * The base location to be used as the starting location for the single line
     * help text.
     */
   public int UPPERLEFT_Y_HELP;

   /**
    * The base location to be used for y location when putting locations on the
    * left side of the display for a 2x call.
    */
   public int UPPERLEFT_Y_2BY;

   /**
    * The base location to be used for y location when putting the second
    * location on the left side of the display for a second 2x call.
    */
   public int SECOND_NUMBER_2BY;

   /**
    * The height of a text field for a single call.
    */
   public int NUMBERFIELD_HEIGHT;

   /**
    * The height of a text field for a 2x call.
    */
   public int NUMBERFIELD_HEIGHT_2BY;

   /**
    * The height of the h.323 extension field.
    */
   public int EXTENSION_HEIGHT;

   /**
    * The width of the h.323 extension field.
    */
   public int EXTENSION_WIDHT;

   /**
    * The upper Y location for the call quality choice box.
    */
   public int UPPER_Y_QUALITY;

   /**
    * The upper Y location for the call quality choice box for a 2x system.
    */
   public int UPPER_Y_QUALITY_2BY;

   /**
    * The size of the number font used to display the dial string for a 2x
    * call.
    */
   public int NUMBER_FONT_SIZE_2BY;

   /**
    * The size of the extension font used.
    */
   public int EXTENSION_FONT_SIZE;

   /**
    * The size of the font used to display the help text.
    */
   private int NUMBER_HELP_FONT_SIZE;

   /**
    * The size of the font used to display the quality text.
    */
   private int QUALITY_FONT_SIZE;

   /**
    * The size of the font used to display the quality text on a 2x system.
    */
   private int QUALITY_FONT_SIZE_2BY;

   /**
    * The location of the column the call quality label is placed in.
    */
   private int QUALITY_COLUMN_1;

   /**
    * The location of the column the call quality choice box is placed in.
    */
   private int QUALITY_COLUMN_2;

   /**
    * The width of a choice box column.
    */
   private int QUALITY_COLUMN_WIDTH;

   /**
    * The location of the column the network type choice box is placed in.
    */
   private int QUALITY_COLUMN_3;

   /**
    * Used to determine if all remote digit key operations need to be redirected
    * at the firstnumber edit field.
    */
   protected boolean m_allRemoteNumberGoToNumber1 = false;

   /**
    * Used to determine if a 2x call is to be made or not.
    */
   protected boolean m_show2byCall = false;

   /**
    * The wiget responsible for the display and validation of the data in the
    * number field.
    */
   protected WidgetEditBox m_numberFieldWidget0 = null;

   /**
    * The wiget responsible for the display and validation of the data in the
    * second number field.
    */
   private WidgetEditBox m_numberFieldWidget1 = null;

   /**
    * The pLabel component that displays a single line of help text.
    */
   private PLabel m_singleNumberHelp = null;

   /**
    * The wiget responsible for the display and validation of the call quality
    * data.
    */
   private WidgetChoiceBox m_qualityWidget = null;

   /**
    * The wiget responsible for the display and validation of the network type
    * data.
    */
   private WidgetChoiceBox m_networkWidget = null;

   /**
    * The pLabel component that displays the text "Call Quality".
    */
   private PLabel m_qualityLabel = null;

   /**
    * The panel the H.323 extension is placed on.
    */
   private ExtImagePanel m_panelExtension = null;

   /**
    * The widget that manages the control for the h.323 extension.
    */
   private WidgetEditBox m_extField = null;

   /**
    * Initiates the class.
    */
   public MakeACallEditField() {
      // The layout fields must be filled before getNumberHelp, addExtension and apply2By read
      // them.
      InitVariables();
      Component numberField = null;

      // The 2x flag must be set before any call to apply2By, since it chooses between the single
      // and the 2x layout.
      m_show2byCall = showing2By();

      setLayout(null);

      // Only the first number field gets this panel as a focus listener; focusGained and focusLost
      // act on that field alone.
      numberField = setupNumberField(true /*YES FIST ONE*/);
      ((PComponent) numberField).setPreferredNavigation(KeyEvent.VK_LEFT, numberField);
      numberField.addFocusListener(this);
      add(numberField);

      numberField = setupNumberField(false /*NOT FIST ONE*/);
      ((PComponent) numberField).setPreferredNavigation(KeyEvent.VK_LEFT, numberField);
      add(numberField);

      m_singleNumberHelp = (PLabel) getNumberHelp();
      add(m_singleNumberHelp);

      // The extension must be created before addQuality and apply2By, because addQuality links
      // keyboard navigation to m_extField and apply2By picks the background image from
      // m_panelExtension.
      boolean gatekeeperEnabled = (GatekeeperStatus.isGatekeeperDetected() && GatekeeperStatus.gatekeeperEnabled());
      if (gatekeeperEnabled && ConfigurationManager.getInstance().getConfigVarBoolean("displayh323extension")) {
         addExtension();
      }

      // addQuality calls apply2By itself, so the layout is applied exactly once on either branch.
      if (showQuality()) {
         addQuality();
      } else {
         this.apply2By();
      }

      int videoCount = ConferenceStats.getInstance().amIConference();
      if (videoCount > 0) {
         //A CONFERENCE IS UP
         int audioCount = ConferenceStats.getInstance().amIAudioConference();
         String[] data = new String[2];
         data[0] = "";
         data[1] = "";
         // One message is reused for every field below; only data[0], the configuration name,
         // changes between updates, and data[1] stays empty.
         Message msg = MessageFactory.getInstance().getMessage(4, 19, data);

         //UPDATE THE NUMBER FIELDS WITH THE CURRENT MAIN SCREEN NUMBERS.
         data[0] = "dialnumber";
         m_numberFieldWidget0.update(msg);

         data[0] = "dialnumber1";
         m_numberFieldWidget1.update(msg);

         //UPDATE THE EXTENSIONS FIELD
         if (m_extField != null) {
            data[0] = "dialnumberext";
            m_extField.update(msg);
         }

         // The quality box is hidden only when the video count exceeds the audio-only count, the
         // quality widget exists and is valid, and transcoding is off.
         if ((videoCount > audioCount) &&
             (m_qualityWidget != null) &&
             (m_qualityWidget.isValid()) &&
             (!ConfigurationManager.isTranscodingEnabled())) {
            //REMOVE QUALITY CHOICE BOX
            m_qualityWidget.getComponent().setVisible(false);
         }
      } else {
         //NO CONFERENCE IS UP
         String[] data = new String[2];
         data[0] = "";
         data[1] = "";
         Message msg = MessageFactory.getInstance().getMessage(4, 19, data);

         //REMOVE ANY STRANGE NUMBER LEFT OVERS
         if ((m_numberFieldWidget0 != null) && (m_extField != null)) {
            String numText = ((PTextField) m_numberFieldWidget0.getComponent()).getText();
            String extText = ((PTextField) m_extField.getComponent()).getText();
            if (numText.equals(extText)) {
               //TAKE OUT DIAL NUMBER, IS ALSO IN EXTENSION.
               data[0] = "dialnumber";
               m_numberFieldWidget0.update(msg);
            }
         }
      }

      setDoNotRepaintParent(false);
   }

   /**
    * The method is used to initiate the class' variables.
    */
   public void InitVariables() {
      // The default block is written first but still matches only formats without their own case.
      // Each case sets every layout field it uses.
      switch (ScreenSetting.getCurrentScreenFormat()) {
         default: {
            UPPERLEFT_X = 38;
            UPPERLEFT_Y = 30;
            RIGHT_X = 520;
            UPPERLEFT_Y_HELP = 0;
            UPPERLEFT_Y_2BY = 28;
            SECOND_NUMBER_2BY = 56;
            NUMBERFIELD_HEIGHT = 30;
            NUMBERFIELD_HEIGHT_2BY = 15;
            EXTENSION_HEIGHT = 22;
            EXTENSION_WIDHT = 150;
            // For example, 30 + 38 = 68.
            UPPER_Y_QUALITY = UPPERLEFT_Y + 38;
            UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 14;
            // NUMBER_FONT_SIZE is static, so every new instance overwrites it for all instances.
            NUMBER_FONT_SIZE = 28;
            NUMBER_FONT_SIZE_2BY = 16;
            NUMBER_HELP_FONT_SIZE = 16;
            EXTENSION_FONT_SIZE = 16;
            QUALITY_FONT_SIZE = 16;
            QUALITY_FONT_SIZE_2BY = 16;
            QUALITY_COLUMN_1 = 32;
            QUALITY_COLUMN_2 = 145;
            QUALITY_COLUMN_WIDTH = 100;
            // For example, 145 + 100 + 2 = 247.
            QUALITY_COLUMN_3 = QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 2;
         }
         break;

         case 3: {
            UPPERLEFT_X = 15;
            UPPERLEFT_Y = 13;
            RIGHT_X = 520;
            UPPERLEFT_Y_HELP = 30;
            UPPERLEFT_Y_2BY = 11;
            SECOND_NUMBER_2BY = 35;
            NUMBERFIELD_HEIGHT = 23;
            NUMBERFIELD_HEIGHT_2BY = 19;
            EXTENSION_HEIGHT = 15;
            EXTENSION_WIDHT = 148;
            // For example, 13 + 48 = 61.
            UPPER_Y_QUALITY = UPPERLEFT_Y + 48;
            UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 24;
            NUMBER_FONT_SIZE = 20;
            NUMBER_FONT_SIZE_2BY = 16;
            NUMBER_HELP_FONT_SIZE = 12;
            EXTENSION_FONT_SIZE = 16;
            QUALITY_FONT_SIZE = 16;
            QUALITY_FONT_SIZE_2BY = 16;
            QUALITY_COLUMN_1 = 15;
            QUALITY_COLUMN_2 = 145;
            QUALITY_COLUMN_WIDTH = 80;
            // For example, 145 + 80 + 2 = 227.
            QUALITY_COLUMN_3 = QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 2;
         }
         break;

         case 4:
         case 5: {
            UPPERLEFT_X = 28;
            UPPERLEFT_Y = 55;
            RIGHT_X = 838;
            UPPERLEFT_Y_HELP = 8;
            UPPERLEFT_Y_2BY = 33;
            SECOND_NUMBER_2BY = 78;
            NUMBERFIELD_HEIGHT = 40;
            NUMBERFIELD_HEIGHT_2BY = 33;
            EXTENSION_HEIGHT = 25;
            EXTENSION_WIDHT = 230;
            // For example, 55 + 65 = 120.
            UPPER_Y_QUALITY = UPPERLEFT_Y + 65;
            UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 50;
            NUMBER_FONT_SIZE = 40;
            NUMBER_FONT_SIZE_2BY = 28;
            NUMBER_HELP_FONT_SIZE = 20;
            EXTENSION_FONT_SIZE = 16;
            QUALITY_FONT_SIZE = 20;
            QUALITY_FONT_SIZE_2BY = 16;
            QUALITY_COLUMN_1 = 25;
            QUALITY_COLUMN_2 = 185;
            QUALITY_COLUMN_WIDTH = 100;
            // For example, 185 + 100 + 25 = 310.
            QUALITY_COLUMN_3 = QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 25;
         }
         break;

         case 6:
         case 9:
         case 11: {
            UPPERLEFT_X = 40;
            UPPERLEFT_Y = 50;
            RIGHT_X = 840;
            UPPERLEFT_Y_HELP = 10;
            UPPERLEFT_Y_2BY = 35;
            SECOND_NUMBER_2BY = 75;
            NUMBERFIELD_HEIGHT = 50;
            NUMBERFIELD_HEIGHT_2BY = 30;
            EXTENSION_HEIGHT = 25;
            EXTENSION_WIDHT = 230;
            // For example, 50 + 70 = 120.
            UPPER_Y_QUALITY = UPPERLEFT_Y + 70;
            UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 50;
            NUMBER_FONT_SIZE = 40;
            NUMBER_FONT_SIZE_2BY = 20;
            NUMBER_HELP_FONT_SIZE = 16;
            EXTENSION_FONT_SIZE = 16;
            QUALITY_FONT_SIZE = 20;
            QUALITY_FONT_SIZE_2BY = 16;
            // EXTENSION_FONT_SIZE is assigned twice in this case; the later value, 18, is the one
            // kept.
            EXTENSION_FONT_SIZE = 18;
            QUALITY_COLUMN_1 = 40;
            QUALITY_COLUMN_2 = 215;
            QUALITY_COLUMN_WIDTH = 100;
            // For example, 215 + 100 + 105 = 420.
            QUALITY_COLUMN_3 = QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 105;
         }
         break;

         case 10: {
            UPPERLEFT_X = 60;
            UPPERLEFT_Y = 75;
            RIGHT_X = 1260;
            UPPERLEFT_Y_HELP = 15;
            UPPERLEFT_Y_2BY = 53;
            SECOND_NUMBER_2BY = 113;
            NUMBERFIELD_HEIGHT = 75;
            NUMBERFIELD_HEIGHT_2BY = 45;
            EXTENSION_HEIGHT = 38;
            EXTENSION_WIDHT = 345;
            // For example, 75 + 100 = 175.
            UPPER_Y_QUALITY = UPPERLEFT_Y + 100;
            UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 75;
            NUMBER_FONT_SIZE = 60;
            NUMBER_FONT_SIZE_2BY = 30;
            NUMBER_HELP_FONT_SIZE = 24;
            EXTENSION_FONT_SIZE = 24;
            QUALITY_FONT_SIZE = 25;
            QUALITY_FONT_SIZE_2BY = 20;
            // EXTENSION_FONT_SIZE is assigned twice in this case; the later value, 27, is the one
            // kept.
            EXTENSION_FONT_SIZE = 27;
            QUALITY_COLUMN_1 = 60;
            QUALITY_COLUMN_2 = 323;
            QUALITY_COLUMN_WIDTH = 150;
            // For example, 323 + 150 + 158 = 631.
            QUALITY_COLUMN_3 = QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 158;
         }
         break;
      }
   }

   /**
    * The method is used to set the location and size of this component.
    * @param x - The x location.
    * @param y - The y location.
    * @param width - The width of the component.
    * @param height - The height of the component.
    */
   public void setBounds(int x, int y, int width, int height) {
      // If a parent exists, formats 1, 4, 6, 8, 9, 10 and 11 ignore the x and y passed in and
      // place the panel at a percentage of the parent size. For example, a 1280x720 parent in
      // format 6 gives x = 192, y = 108, with integer division truncating. Width and height always
      // pass through unchanged.
      Component parent = getParent();
      Point loc = new Point(x, y);
      if (parent != null) {
         Dimension dimParent = parent.getSize();
         switch (ScreenSetting.getCurrentScreenFormat()) {
            case 1:
            case 8: {
               loc.y = (dimParent.height * 21) / 100;
               loc.x = (dimParent.width * 8) / 100;
            }
            break;

            case 6:
            case 9:
            case 10:
            case 11: {
               loc.y = (dimParent.height * 15) / 100;
               loc.x = (dimParent.width * 15) / 100;
            }
            break;

            case 4: {
               loc.y = (dimParent.height * 15) / 100;
               loc.x = (dimParent.width * 7) / 100;
            }
            break;
         }
      }

      super.setBounds(loc.x, loc.y, width, height);
   }

   /**
    * @return boolean - true of we are showing 2x call.
    */
   public static final boolean showing2By() {
      boolean rc = false;
      
      String speed = ConfigurationManager.getInstance().getConfigVar("speeds");
      int numChannels = CallHandler.getInstance().getNumberChannels(speed);
      // The 2x layout applies only when the configured speed maps to exactly two channels.
      if (numChannels == 2) {
         rc = true;
      }
      return rc;
   }

   /**
    * This method is used to apply correct text field settings on a call layout
    * change.
    */
   public void apply2By() {
      // This returns without change until both number widgets exist, so addQuality and
      // updateNetworkOptions can call it during construction.
      if ((m_numberFieldWidget0 != null) && (m_numberFieldWidget1 != null)) {
         PTextField comp0 = (PTextField) m_numberFieldWidget0.getComponent();
         PTextField comp1 = (PTextField) m_numberFieldWidget1.getComponent();
         boolean quality = (m_qualityWidget != null);
         boolean extension = (m_panelExtension != null);
         Dimension compSize = getSize();
         Dimension numberDim = new Dimension();
         // The flag is reset on every layout. It is set again only in the single layout when there
         // is no extension panel.
         m_allRemoteNumberGoToNumber1 = false;
         String backgroundImage;

         if (m_show2byCall) {
            //SMALL 2BY LAYOUT.
            backgroundImage = ((quality) ? NUMBERFIELD_2XQUILITY : NUMBERFIELD_2X);
            comp0.setFont(GUIFont.getFont(NUMBER_FONT_SIZE_2BY));
            comp1.setFont(GUIFont.getFont(NUMBER_FONT_SIZE_2BY));
            if (m_panelExtension != null) {
               //DISPLAY THE PANEL
               m_panelExtension.setVisible(true);
               m_panelExtension.setEnabled(true);
               //SIZE THE EDIT FIELD
               m_extField.setFont(EXTENSION_FONT_SIZE, Font.PLAIN);
               m_extField.getComponent().setVisible(true);
               m_extField.getComponent().setEnabled(true);

               switch (ScreenSetting.getCurrentScreenFormat()) {
                  case 3: {
                     m_panelExtension.setLocation(413, (UPPER_Y_QUALITY - 2));
                  }
                  break;

                  case 6:
                  case 9:
                  case 10:
                  case 11: {
                     m_panelExtension.setLocation(564, (UPPER_Y_QUALITY - 12));
                  }
                  break;

                  case 4:
                  case 5: {
                     m_panelExtension.setLocation(624, (UPPER_Y_QUALITY - 6));
                  }
                  break;

                  default: {
                     m_panelExtension.setLocation(390, UPPER_Y_QUALITY);
                  }
                  break;
               }
            }

            switch (ScreenSetting.getCurrentScreenFormat()) {
               case 3: {
                  comp0.setLocation(UPPERLEFT_X, (UPPERLEFT_Y_2BY + 12));
                  comp1.setLocation(UPPERLEFT_X, (SECOND_NUMBER_2BY + 12));
               }
               break;

               case 6:
               case 9:
               case 10:
               case 11: {
                  comp0.setLocation(UPPERLEFT_X, (UPPERLEFT_Y_2BY - 2));
                  comp1.setLocation(UPPERLEFT_X, (SECOND_NUMBER_2BY - 8));
               }
               break;

               case 4:
               case 5: {
                  comp0.setLocation(UPPERLEFT_X, (UPPERLEFT_Y_2BY - 2));
                  comp1.setLocation(UPPERLEFT_X, (SECOND_NUMBER_2BY - 8));
               }
               break;

               default: {
                  comp0.setLocation(UPPERLEFT_X, (UPPERLEFT_Y_2BY - 2));
                  comp1.setLocation(UPPERLEFT_X, (SECOND_NUMBER_2BY - 7));
               }
               break;
            }

            comp1.setVisible(true);
            comp1.setEnabled(true);
            m_singleNumberHelp.setVisible(false);
            // The field width spans from the left edge to RIGHT_X, for example 520 - 38 = 482 in
            // the default format or 838 - 28 = 810 in formats 4 and 5.
            numberDim.width = (RIGHT_X - UPPERLEFT_X);
            numberDim.height = NUMBERFIELD_HEIGHT_2BY;
         } else {
            //BIG ONE BY LAYOUT
            Font compFont = GUIFont.getFont(NUMBER_FONT_SIZE);
            if (quality && extension) {
               backgroundImage = NUMBERFIELD_QUALITYEXTIMAGE;
            } else if (quality) {
               backgroundImage = NUMBERFIELD_QUALITYIMAGE;
            } else if (extension) {
               backgroundImage = NUMBERFIELD_EXTIMAGE;
            } else {
               backgroundImage = NUMBERFIELD_BKIMAGE;
            }
            comp0.setFont(compFont);
            comp0.setLocation(UPPERLEFT_X, UPPERLEFT_Y);
            comp0.setForceDrawSelected(false);
            comp1.setForceDrawSelected(false);
            comp1.setVisible(false);
            comp1.setEnabled(false);
            
            numberDim.width = (RIGHT_X - UPPERLEFT_X);
            numberDim.height = NUMBERFIELD_HEIGHT;

            switch (ScreenSetting.getCurrentScreenFormat()) {
               case 3: {
                  m_singleNumberHelp.setLocation((UPPERLEFT_X + 5), UPPERLEFT_Y_HELP);
               }
               break;

               case 4:
               case 5:
               case 6:
               case 9:
               case 10:
               case 11: {
                  m_singleNumberHelp.setLocation(UPPERLEFT_X, UPPERLEFT_Y_HELP);
               }
               break;

               // The default and format 1 place the help text 42 to the left of UPPERLEFT_X, for
               // example 38 - 42 = -4 in the default layout.
               default:
               case 1: {
                  m_singleNumberHelp.setLocation((UPPERLEFT_X - 42), UPPERLEFT_Y_HELP);
               }
               break;
            }

            m_singleNumberHelp.setVisible(true);
            if (m_panelExtension != null) {
               //DISPLAY THE PANEL
               m_panelExtension.setVisible(true);
               m_panelExtension.setEnabled(true);
               //SIZE THE EDIT FIELD
               m_extField.setFont(EXTENSION_FONT_SIZE, Font.PLAIN);
               m_extField.getComponent().setVisible(true);
               m_extField.getComponent().setEnabled(true);

               switch (ScreenSetting.getCurrentScreenFormat()) {
                  case 3: {
                     m_panelExtension.setLocation(365, (UPPER_Y_QUALITY - 10));
                  }
                  break;

                  case 4:
                  case 5: {
                     m_panelExtension.setLocation(624, (UPPER_Y_QUALITY - 15));
                  }
                  break;

                  case 6:
                  case 9:
                  case 11: {
                     m_panelExtension.setLocation(622, (UPPER_Y_QUALITY - 15));
                  }
                  break;

                  case 10: {
                     m_panelExtension.setLocation(933, (UPPER_Y_QUALITY));
                  }
                  break;

                  default: {
                     m_panelExtension.setLocation(406, UPPER_Y_QUALITY - 5);
                  }
                  break;
               }
            } else {
               m_allRemoteNumberGoToNumber1 = true;
            }
         }

         // Both fields get the same size, even when the second one is hidden in the single layout.
         comp0.setSize(numberDim);
         comp1.setSize(numberDim);
         // The font is set before the preferred size is read, so the label height matches
         // QUALITY_FONT_SIZE.
         m_singleNumberHelp.setFont(GUIFont.getFont(QUALITY_FONT_SIZE));
         m_singleNumberHelp.setSize(numberDim.width, m_singleNumberHelp.getPreferredSize().height);
         //SET UP BACKGROUND FOR THIS PANEL
         setImage(backgroundImage);

         // m_networkWidget is not null-checked here because addQuality always creates it together
         // with m_qualityWidget.
         if (m_qualityWidget != null) {
            //CALL QUALITY STUFF
            PComboListBox listQuality = (PComboListBox) m_qualityWidget.getComponent();
            PComboListBox listNetwork = (PComboListBox) m_networkWidget.getComponent();
            int yQuality = ((m_show2byCall) ? UPPER_Y_QUALITY_2BY : UPPER_Y_QUALITY);
            Font font = ((m_show2byCall) ? GUIFont.getFont(QUALITY_FONT_SIZE_2BY) : GUIFont.getFont(QUALITY_FONT_SIZE));

            //SET DEFAULT VALUES
            int xQuality = QUALITY_COLUMN_2;
            int xNetwork = QUALITY_COLUMN_3;

            //RESET X LOCATION IF NETWORK ISN'T VISIBLE
            if (!listNetwork.isVisible()) {
               xQuality = QUALITY_COLUMN_3;
               xNetwork = QUALITY_COLUMN_2;
            }

            switch (ScreenSetting.getCurrentScreenFormat()) {
               case 0:
               case 1: {
                  listQuality.setLocation(xQuality, yQuality + 2);
                  listNetwork.setLocation(xNetwork, yQuality + 2);
                  // Formats 0 and 1 shift the label 10 to the left of column 1.
                  m_qualityLabel.setLocation((QUALITY_COLUMN_1 - 10), yQuality);
               }
               break;

               case 3: {
                  listQuality.setLocation(xQuality, yQuality + 2);
                  listNetwork.setLocation(xNetwork, yQuality + 2);
                  m_qualityLabel.setLocation(QUALITY_COLUMN_1, yQuality);
               }
               break;

               case 4:
               case 5: {
                  if (m_show2byCall) {
                     listQuality.setLocation(xQuality, yQuality - 18);
                     listNetwork.setLocation(xNetwork, yQuality - 18);
                     m_qualityLabel.setLocation(QUALITY_COLUMN_1, yQuality - 18);
                  } else {
                     listQuality.setLocation(xQuality, yQuality - 10);
                     listNetwork.setLocation(xNetwork, yQuality - 10);
                     m_qualityLabel.setLocation(QUALITY_COLUMN_1, yQuality - 10);
                  }
               }
               break;

               case 6:
               case 9:
               case 10:
               case 11: {
                  listQuality.setLocation(xQuality, yQuality - 14);
                  listNetwork.setLocation(xNetwork, yQuality - 14);
                  m_qualityLabel.setLocation(QUALITY_COLUMN_1, yQuality - 14);
               }
               break;

               default: {
                  listQuality.setLocation(xQuality, yQuality + 2);
                  listNetwork.setLocation(xNetwork, yQuality + 2);
                  m_qualityLabel.setLocation(QUALITY_COLUMN_1, yQuality);
               }
               break;
            }

            listNetwork.setFont(font);
            m_qualityLabel.setFont(font);
            listQuality.setFont(font);
         }
      }
   }

   /**
    * getHelp returns the help text for this this panel.
    * @param focus - The object that has input focus and for which help is to be
    * provided.
    * @return String - Help text for the component being manipulated. Null if
    * there is none available.
    */
   public String getHelp(Component focus) {
      // The two arrays are parallel, so a widget and its help tag must stay at the same index. The
      // first match wins, and the result is null when focus is on none of them or on an invalid
      // widget.
      Widget[] widgets = {m_numberFieldWidget0, m_numberFieldWidget1, m_qualityWidget,
                                   m_extField, m_networkWidget };
      String[] helpText = { "MAC_HELP_DIALONE", "MAC_HELP_DIALTWO", "MAC_HELP_CALL_QUAL",
                                  "MAC_HELP_CALL_EXT", "MAC_HELP_CALL_NETWORK" };
      String rc = null;

      for (int index = 0; ((index < widgets.length) && (rc == null)); index++) {
         if ((widgets[index] != null) && (widgets[index].isValid())) {
            Component comp = widgets[index].getComponent();
            if (comp.equals(focus)) {
               rc = LanguageBuilder.translateTag(helpText[index]);
            }
         }
      }

      return rc;
   }

   /**
    * Subscribe to the messages this panel handles.
    */
   public void init() {
      // The constructor does not subscribe, so init must be called before any message reaches
      // update. removeAll removes every subscription.
      MessageRegistrar.getInstance().subscribe(9, 43, this);
      MessageRegistrar.getInstance().subscribe(5, 27, this);
      MessageRegistrar.getInstance().subscribe(4, 19, this);
      MessageRegistrar.getInstance().subscribeRemote(15, this);
      if (GUIColor.getTemplate() != 20) {
         MessageRegistrar.getInstance().subscribeRemote(13, this);
      }
   }

   /**
    * Determine is an object is equal to this panel.
    * @param o Object being compared to.
    * @return boolean true if they equal, false if they do not.
    */
   public boolean equals(Object o) {
      // Besides itself, the panel counts as equal to any direct child. The extension panel does
      // the same for its own children, which covers the extension field.
      boolean rc = super.equals(o);
      Component[] comps = getComponents();

      if ((!rc) && (o != null) && (comps != null) && (comps.length > 0)) {
         //CHECK SUB-COMPONENTS
         for (int index = 0; ((index < comps.length) && (!rc)); index++) {
            rc = comps[index].equals(o);
         }
      }
      return rc;
   }

   /**
    * Adds the specified focus listener to receive focus events from this
    * component and its sub-components.
    * @param l - The focus listener.
    * @see java.awt.event.FocusEvent
    * @see java.awt.event.FocusListener
    */
   public void addFocusListener(FocusListener l) {
      // Only children present at call time get the listener; components added later do not.
      Component[] comps = getComponents();
      for (int index = 0; (index < comps.length); index++) {
         comps[index].addFocusListener(l);
      }
      super.addFocusListener(l);
   }

   /**
    * Removes the specified focus listener so it no longer receives focus events
    * from this component.
    * @param l - The focus listener.
    * @see java.awt.event.FocusEvent
    * @see java.awt.event.FocusListener
    */
   public void removeFocusListener(FocusListener l) {
      Component[] comps = getComponents();
      for (int index = 0; (index < comps.length); index++) {
         comps[index].removeFocusListener(l);
      }
      super.removeFocusListener(l);
   }

   /**
    * Remove all components contained by this panel.
    */
   public void removeAll() {
      // Unsubscribing first stops messages from reaching widgets while they are being reset. The
      // number widgets are used without a null check and then set to null, so this expects to run
      // once after construction.
      MessageRegistrar.getInstance().unsubscribe(this);
      m_numberFieldWidget0.getComponent().removeFocusListener(this);
      m_numberFieldWidget0.reset();
      m_numberFieldWidget1.reset();
      if (m_networkWidget != null) {
         m_networkWidget.reset();
      }
      if (m_qualityWidget != null) {
         m_qualityWidget.reset();
      }
      if (m_qualityLabel != null) {
         m_qualityLabel.removeAll();
      }
      if (m_extField != null) {
         m_extField.reset();
      }

      m_numberFieldWidget0 = null;
      m_numberFieldWidget1 = null;
      m_qualityWidget = null;
      m_networkWidget = null;
      m_singleNumberHelp = null;
      m_qualityLabel = null;
      m_panelExtension = null;
      m_extField = null;
      super.removeAll();
   }

   /**
    * The method is used to get the current number for both the first and second
    * call. If a number was not entered, it will get the one from the
    * configuration manager.
    * @param firstOne - If true, the first number is to be returned, otherwise
    * the second one is to be returned.
    * @return String - The dial string the user wants to dial.
    */
   public String getNumber(boolean firstOne) {
      if (firstOne) {
         // A missing or invalid widget falls back to the configured number.
         if ((m_numberFieldWidget0 != null) && (m_numberFieldWidget0.isValid())) {
            return  m_numberFieldWidget0.getConfigValue();
         }
         return ConfigurationManager.getInstance().getConfigVar("dialnumber");
      } else {
         if ((m_numberFieldWidget1 != null) && (m_numberFieldWidget1.isValid())) {
            return  m_numberFieldWidget1.getConfigValue();
         }
         return ConfigurationManager.getInstance().getConfigVar("dialnumber1");
      }
   }

   /**
    * The method is used to get the current call quality for the call. If call
    * quality was not entered, it will get the one from the configuration
    * manager.
    * @return String - The call quality being requested.
    */
   public String getQuality() {
      if ((m_qualityWidget != null) && (m_qualityWidget.isValid())) {
         return  m_qualityWidget.getConfigValue();
      }
      return ConfigurationManager.getInstance().getConfigVar("speeds");
   }

   /**
     * The method is used to get the network connection type for use when
     * placing a call. If connection type was not entered, it will get the one
     * from the configuration manager.
     * @return String - The connection type being requested.
     */
   public String getNetworkType() {
      String rc = ConfigurationManager.getInstance().getConfigVar("macconnectiontype");
      // In manual dialing, a visible network box with an empty value keeps the configured
      // macconnectiontype, while a missing or hidden box gives "106:100".
      if (ConfigurationManager.getInstance().getConfigVar("dialingmethod").equalsIgnoreCase("Manual")) {
         if ((m_networkWidget != null) && (m_networkWidget.getComponent().isVisible()) && (m_networkWidget.isValid())) {
            String configCallType = m_networkWidget.getConfigValue();
            if (configCallType != null) {
               if (configCallType.length() > 0) {
                  rc = "106:" + CallType.asConstant(m_networkWidget.getConfigValue());
               }
            }
         } else {
            rc = "106:100";
         }
      } else {
         // In non-manual dialing, the result is the selected connection constant followed by
         // ":100", or "102:100" without a usable box.
         if ((m_networkWidget != null) && m_networkWidget.getComponent().isVisible() && (m_networkWidget.isValid())) {
            rc = ConnectionType.asConstant(m_networkWidget.getConfigValue()) + ":" + 100;
         } else {
            rc = "102:100";
         }
      }

      return rc;
   }
   
   /**
     * The method is used to get the network connection type for use when
     * placing a call. If connection type was not entered, it will get the one
     * from the configuration manager.
     * @return int - The connection type being requested.
     */
   public int  getNetworkConnectionType() {
      // Both branches below overwrite this value, so the configured macconnectiontype is never
      // what gets returned.
      int connectionType = ConnectionType.asConstant(ConfigurationManager.getInstance().getConfigVar("macconnectiontype"));

      // A visible, valid network box gives its own constant; otherwise the result is 102.
      if ((m_networkWidget != null) && m_networkWidget.getComponent().isVisible() && (m_networkWidget.isValid())) {
         connectionType = ConnectionType.asConstant(m_networkWidget.getConfigValue());
     } else {
         connectionType = 102;
     }
     return connectionType;
   }

   /**
    * The method is used to get the current extension of the h.323 call. If call
    * extension was not entered, it will return null.
    * @return String - The call extension being requested.
    */
   public String getExtension() {
      String rc = null;
      // This returns null when the field is missing, invalid or hidden; otherwise it returns the
      // text, which may be empty.
      if ((m_extField != null) && (m_extField.isValid()) && (m_extField.getComponent().isVisible())) {
         rc = ((PTextField) m_extField.getComponent()).getText();
      }

      return rc;
   }

   /**
     * This method is used to set the text for the extension of the main screen.
     * @param value String - The dialing string for the main screen extension.
     */
   public void setExtension(String value) {
      // The value is dropped under the same conditions that make getExtension return null.
      if ((m_extField != null) && (m_extField.isValid()) && (m_extField.getComponent().isVisible())) {
         ((PTextField) m_extField.getComponent()).setText(value);
      }
   }

   /**
    * The method is used to verify if the specified component is focus tranversable.
    * @return boolean - Returns true if the specified component is focus traverable.
    */
   public boolean isFocusTraversable() {
      // Focus questions and requests go to the first number field whenever it exists.
      if (m_numberFieldWidget0 != null) {
         return m_numberFieldWidget0.getComponent().isFocusTraversable();
      }
      return super.isFocusTraversable();
   }

   /**
    * The method is used to request focus for the specified component.
    */
   public void requestFocus() {
      //PUT FOCUS ON THE FIRST FIELD.
      if (m_numberFieldWidget0 != null) {
         m_numberFieldWidget0.getComponent().requestFocus();
      } else {
         super.requestFocus();
      }
   }

   /**
    * This method is used to setup the EditField. The EditField is used to
    * manage the display and the input of phone numbers.
    * @param firstOne - If true, the first number field is set up, otherwise
    * the second one is set up.
    * @return Component - The EditField component, null if it already exists.
    */
   private Component setupNumberField(boolean firstOne) {
      WidgetEditBox widget = null;
      // This returns null when that field already exists; the constructor casts the result without
      // a check, so it calls each flag once.
      if ((firstOne) && (m_numberFieldWidget0 == null)) {
          widget = m_numberFieldWidget0 = new WidgetEditBox();
      } else if ((!firstOne) && (m_numberFieldWidget1 == null)) {
          widget = m_numberFieldWidget1 = new WidgetEditBox();
      } else {
         return null;
      }

      PVector vector = new PVector();
      vector.add("1x1");
      vector.add("null");
      if (firstOne) {
         vector.add("dialnumber");
      } else {
         vector.add("dialnumber1");
      }
      widget.setComponent(new MakeACallTextField(this));
      widget.create(vector);
      widget.setForeground(null);
      widget.setBackground("NoVideoBleed");
      widget.setNumeric(false);
      widget.setPasswordField(false);

      //REMOVE INVALID DATA FROM FIELD, ONLY NEED REMOVE WHEN NOT VALID
      MakeACallTextField comp = (MakeACallTextField) widget.getComponent();
      String text = comp.getText();
      if ((text != null) && (text.length() > 0)) {
         // A stored value of "null", in any case, is shown as an empty field.
         if (text.equalsIgnoreCase("null")) {
            comp.setText("");
         }
      }
      
      comp.m_criticizeUserOnEmptyLeft = true;
      comp.autoAddPeriod(true);
      // The dial string is limited to 370 characters.
      comp.setMaxChar(370);
      return comp;
   }

   /**
    * This method is used to construct and return the number help pLabel
    * component.
    * @return Component - The number help pLabel.
    */
   private Component getNumberHelp() {
      PLabel label = new PLabel();
      label.setText(LanguageBuilder.translateTag("PLEASE_ENTER_TO_CALL"));
      label.setFont(GUIFont.getFont(NUMBER_HELP_FONT_SIZE, Font.PLAIN));
      label.setForeground(GUIColor.asConstant("TitleText"));
      label.setLocation(UPPERLEFT_X, UPPERLEFT_Y);
      // This is a placeholder size; apply2By always runs in the constructor and sets the real
      // width and height.
      label.setSize(2, 2);
      return label;
   }

   /**
     * This method is used to create the quality components and place them on
     * the screen.
     */
   private void addQuality() {
      // The quality and network widgets are created only once; a second call does nothing.
      if (m_qualityWidget == null) {
         int baseY = UPPER_Y_QUALITY;
         PComboListBox qualityListBox;
         PComboListBox networkListBox;
         Dimension dim = null;
         PVector vector = new PVector();

         //QUALITY LABEL
         m_qualityLabel = new PLabel(LanguageBuilder.translateTag("CALL_QUALITY"));

         //QUALITY WIDGET
         m_qualityWidget = new WidgetChoiceBox();

         //NETWORK WIDGET
         m_networkWidget = new WidgetChoiceBox();

         //FIRST QUALITY WIDGET CREATE
         vector.add("1x1");
         vector.add("null");
         vector.add("speeds");
         m_qualityWidget.create(vector, new MakeACallPComboListBox(this));
         qualityListBox = (PComboListBox) m_qualityWidget.getComponent();
         ((MakeACallPComboListBox) qualityListBox).setListIdentifier(QUALITY_LIST_IDENTIFIER);
         qualityListBox.setDoNotRepaintParent(false);
         qualityListBox.setForeground(GUIColor.asConstant("TitleText"));
         qualityListBox.setListForeground(GUIColor.asConstant("LabelText"));
         qualityListBox.setListBackground(GUIColor.asConstant("InputTextBk"));
         qualityListBox.useSkinBackground(null, null, null, null);
         dim = qualityListBox.getPreferredSize();
         qualityListBox.setSize(dim);
         this.add(qualityListBox);

         //SECOND NETWORK WIDGET CREATE
         ListSource networkTypeList = ScreenUtility.getConnectionTypeListSource();
         // The vector is reused for the network widget, so it is cleared before the new arguments
         // are added.
         vector.removeAllElements();
         vector.add("1x1");
         vector.add("null");
         vector.add("macconnectiontype");
         m_networkWidget.create(vector, new MakeACallPComboListBox(this));
         networkListBox = (PComboListBox) m_networkWidget.getComponent();
         ((MakeACallPComboListBox) networkListBox).setListIdentifier(NETWORK_LIST_IDENTIFIER);
         // The configured value is read before the list source is replaced and written back
         // afterward, so the selection persists across the new option list.
         String currentType = networkListBox.getValue();
         networkListBox.setListDataSource(networkTypeList);
         networkListBox.setValue(currentType);
         networkListBox.setDoNotRepaintParent(false);
         networkListBox.setForeground(GUIColor.asConstant("TitleText"));
         networkListBox.setListForeground(GUIColor.asConstant("LabelText"));
         networkListBox.setListBackground(GUIColor.asConstant("InputTextBk"));
         networkListBox.useSkinBackground(null, null, null, null);
         dim = networkListBox.getPreferredSize();
         networkListBox.setSize(dim);
         this.add(networkListBox);

         // This must run before apply2By, because apply2By places the quality list by checking
         // whether the network list is visible, and this call sets that visibility.
         updateNetworkOptions(true);
         apply2By();

         //NOW FORMAT THIS LABEL
         m_qualityLabel.setForeground(GUIColor.asConstant("TitleText"));
         m_qualityLabel.setBackground(null);
         m_qualityLabel.setDropShadow(false);
         dim = new Dimension();
         // In the default layout this is (145 - (32 + 5)) + 50 = 158; in format 10 it is (323 -
         // 65) + 50 = 308.
         dim.width = (QUALITY_COLUMN_2 - (QUALITY_COLUMN_1 + 5)) + 50;
         switch (ScreenSetting.getCurrentScreenFormat()) {
            case 3: {
               dim.height = qualityListBox.getSize().height;
            }
            break;

            default: {
               dim.height = qualityListBox.getSize().height;
            }
            break;

            case 4:
            case 5: {
               dim.height = 32;
            }
            break;

            case 6:
            case 9:
            case 11: {
               dim.height = 32;
            }
            break;

            case 10: {
               dim.height = 48;
            }
            break;
         }
         m_qualityLabel.setSize(dim);
         this.add(m_qualityLabel);

         // Left and right links between the two lists are set only when both are visible.
         if ((m_qualityWidget.getComponent().isVisible()) && (m_networkWidget.getComponent().isVisible())) {
            networkListBox.setPreferredNavigation(KeyEvent.VK_LEFT, qualityListBox);
            qualityListBox.setPreferredNavigation(KeyEvent.VK_RIGHT, networkListBox);
         }
         
         // m_extField exists here only because the constructor calls addExtension before
         // addQuality.
         if (m_extField != null && m_extField.isVisible()) {
            MakeACallTextField editField =
                           (MakeACallTextField) m_extField.getComponent();
            if (editField != null) {
               if (networkListBox != null && networkListBox.isVisible()) { 
                  networkListBox.setPreferredNavigation(KeyEvent.VK_RIGHT,editField);
                  editField.setPreferredNavigation(KeyEvent.VK_LEFT,networkListBox);                     
               } else if (qualityListBox != null && qualityListBox.isVisible()) {
                  qualityListBox.setPreferredNavigation(KeyEvent.VK_RIGHT,editField);
                  editField.setPreferredNavigation(KeyEvent.VK_LEFT,qualityListBox);
               }
            }
         }
      }
   }

   /**
    * This method is used to construct the extension component to be used in
    * dialing a h.323 call.
    */
   private void addExtension() {
      if (m_panelExtension == null) {
         PVector vector = new PVector();
         m_panelExtension = new ExtImagePanel(this, EXT_BACKGROUND_IMAGE);
         m_extField = new WidgetEditBox();
         
         vector.add("1x1");
         vector.add("null");
         vector.add("dialnumberext");
         m_extField.setComponent(new MakeACallTextField(this));
         m_extField.create(vector);
         m_extField.setForeground(null);
         m_extField.setBackground("null");
         // The extension accepts numeric input only, up to 40 characters.
         m_extField.setNumeric(true);
         m_extField.setPasswordField(false); 
         MakeACallTextField editField =
            (MakeACallTextField) m_extField.getComponent();
         editField.setMaxChar(40);
         editField.setForceDrawSelected(false);

         //SIZE THE PANEL
         Dimension dim = m_panelExtension.getPreferredSize();
         // The panel stays at (0, 0) until apply2By moves it per format.
         m_panelExtension.setLocation(0, 0); //DEFAULT LOCATION
         m_panelExtension.setSize(dim);
         m_panelExtension.setLayout(null);

         //SIZE THE EDIT FIELD
         switch (ScreenSetting.getCurrentScreenFormat()) {
            case 3: {
               editField.setLocation(15, 11);
            }
            break;

            case 6:
            case 9:
            case 10:
            case 11: {
               editField.setLocation(10, 10);
            }
            break;

            default: {
               editField.setLocation(10, 8);
            }
         }

         editField.setFont(GUIFont.getFont(EXTENSION_FONT_SIZE));
         editField.setSize(EXTENSION_WIDHT, EXTENSION_HEIGHT);
         m_panelExtension.add(editField);
         add(m_panelExtension);
      }
   }

   //ICustom inteface methods
   /**
    * This method returns the preferred size of this panel.
    * @return Dimension The preferred size of the panel.
    */
   public Dimension getComponentSize() {
      return getPreferredSize();
   }

   /**
    * Returns true if this panel can be traversed using tab or shift-tab when
    * navigating a dialog.
    * @return Boolean True if this panel can be traversed.
    */
   public boolean isFocusAble() {
      return true;
   }

   /**
    * Gets the AWT component for this panel.
    * @return Component AWT component.
    */
   public Component getComponent() {
      return this;
   }

   /**
    * Set the background image to be used by this panel; not used by this panel.
    * @param image Name of the image to use as a background.
    */
   public void setBackgroundString(String image) {
   }

   //IMessageListener interface methods
   /**
    * The method is used to capture and process any messages destined for this
    * method.
    * @param message - The subclass of a Message that needs to be processed.
    */
   public void update(Message message) {
      switch (message.getIdentifier()) {
         case 19: {
            if (message.parameterCount() > 1) {
               String configName = message.parameterAt(0);
               String configValue = message.parameterAt(1);
               // A speeds change returns here without forwarding the message to the widgets.
               // apply2By runs only when the 2x state actually flips.
               if ("speeds".equals(configName)) {
                  //THE SPEED OR CALL LAYOUT HAS BEEN CHANGED.
                  boolean newShow2By = MakeACallEditField.showing2By();
                  if (m_show2byCall != newShow2By) {
                     m_show2byCall = newShow2By;
                     apply2By();
                  }
                  return;
               } else if ("ipaddress".equals(configName)) {
                  updateNetworkOptions(false);
               }
            }
         }
         break;

         case 27: {
            if (message.parameterCount() > 1) {
               String configName = message.parameterAt(0);
               if ("state".equals(configName)) {
                  updateNetworkOptions(false);
               }
            }
         }
         break;

         // A button press consumed by handleButtonPressed is not forwarded to the widgets.
         case 43: {
            boolean handled = handleButtonPressed((ButtonPressed) message.getPayload());
            if (handled) {
               return;
            }
         }
         break;
      }

      // Only the number and quality widgets are forwarded messages; the extension and network
      // widgets are not.
      if ((m_numberFieldWidget0 != null) && (m_numberFieldWidget0.isValid())) {
         m_numberFieldWidget0.update(message);
      }
      if ((m_numberFieldWidget1 != null) && (m_numberFieldWidget1.isValid())) {
         m_numberFieldWidget1.update(message);
      }
      if ((m_qualityWidget != null) && (m_qualityWidget.isValid())) {
         m_qualityWidget.update(message);
      }
   }

   /**
    * Updates the options in the Network Type combo box.
    * @param forceRefresh Force the options if they are available.
    */
   protected void updateNetworkOptions(boolean forceRefresh) {
      if ((m_networkWidget != null) && (m_networkWidget.isValid())) {
         PComboListBox netWorkBox = (PComboListBox) m_networkWidget.getComponent();
         ListSource updateList = ScreenUtility.getConnectionTypeListSource();
         ListSource currentList = netWorkBox.getListDataSource();

         // Only a change in the number of options, or forceRefresh, triggers a rebuild; a list
         // with the same count but different entries is left as it is.
         if ((currentList.getDataCount() != updateList.getDataCount()) || (forceRefresh)) {
            //ONLY REFRESH WHEN NETWORK HAS CHANGED            
            boolean bVisble = false;

            //FORCE TO ENABLE
            netWorkBox.setEnabled(true);

            netWorkBox.setListDataSource(updateList);
            netWorkBox.setSize(netWorkBox.getPreferredSize());

            //SET VISIBILITY
            if (updateList.getDataCount() > 1) {
               String selectedType = ConfigurationManager.getInstance().getConfigVar("macconnectiontype");
               bVisble = true;
               if (ConferenceStats.getInstance().amIConference() > 0) {                 
                  Conference conf = ConferenceManager.getInstance().findConference(ConferenceStats.getInstance().getActiveConference());
                  int type = ConferenceStats.getInstance().getConferenceType(ConferenceStats.getInstance().getActiveConference());
                  String strType = ConnectionType.asDisplayText(type);

                  if (ErrorHandler.getInstance().allowMixedDialing() && !ConferenceStats.getInstance().isTransferring()) {
                     //SHOW CORRECT NETWORK OPTIONS, COULD BE DIFFERNT FOR EVERY CALL
                     if (((type == 109) || ((conf != null) && conf.containsConnectionType(109))) &&
                       (SystemSetting.getInterfaceEnum(0) == 105)) {
                        // updateList is the object already set as the data source above; it is
                        // emptied and refilled in place, then set again so the box picks up the
                        // new entries.
                        updateList.removeAll();

                        //GRAB ALL SETTINGS THAT ORIGINALLY APPEAR IN CONFIGURATION
                        PVector vectorTypes = ConfigurationChoice.getChoices("macconnectiontype");
                        int index = 0;
                        String value = null;
                        String langValue = null;

                        //THE LIST HOLDS TRANSLATED TEXT
                        updateList.translatedText(true);
                        for (index = 0; index < vectorTypes.size(); index++) {
                           value = vectorTypes.toString(index);
                           //SKIP ISDN, ADD THE TRANSLATED CONNECTION TYPE
                           if ((value != null) && (!value.equalsIgnoreCase("isdn"))) {
                              langValue = NetworkPreferenceConfig.translateConnectionType(ConnectionType.asConstant(value));
                              updateList.addData(value, langValue);
                           }
                        }
                        netWorkBox.setListDataSource(updateList);
                     } else if (selectedType != null) {
                        //SWITCH BACK TO PREFERED NETWORK SETTING
                        netWorkBox.setValue(selectedType);
                     }
                  } else {
                     // Without mixed dialing, or during a transfer, the box shows the active
                     // conference's connection type as text and is disabled so it cannot be
                     // changed mid-call.
                     if ((strType != null) && (strType.length() > 0)) {
                        netWorkBox.setText(strType);
                        netWorkBox.setEnabled(false);
                     }
                  }
               } else if (selectedType != null) {
                  //SWITCH BACK TO PREFERED NETWORK SETTING
                  netWorkBox.setValue(selectedType);
               }
            }
            netWorkBox.setVisible(bVisble);
            netWorkBox.setDoNotRepaintParent(false);
            // Layout and repaint are skipped while the panel is hidden. During construction
            // addQuality calls apply2By itself right after this method.
            if (this.isVisible()) {
               apply2By();
               this.repaint();
            }
         }
      }
   }

   /**
    * The method is used to allow the key windows to display.
    * @param button Button Pressed.
    * @return boolean true if handled, false if not.
    */
   private boolean handleButtonPressed(ButtonPressed button) {
      // Every outcome except a non-43 function in the default branch returns true. This includes a
      // missing or invalid first field and a null button, so those messages are not forwarded
      // either.
      boolean rc = true; //HANDLED BY DEFAULT
      if ((m_numberFieldWidget0 != null) && (m_numberFieldWidget0.isValid()) && (button != null)) {
         int buttonFunction = button.getButtonFunction();
         MakeACallTextField text0 = (MakeACallTextField) m_numberFieldWidget0.getComponent();
         // m_numberFieldWidget1 is dereferenced without a check here; the constructor always
         // creates it.
         MakeACallTextField text1 = (MakeACallTextField) m_numberFieldWidget1.getComponent();
            switch (buttonFunction) {
               case 13: {
                  // Skipped for template 20, which matches init not subscribing the remote 13
                  // source for that template.
                  if (GUIColor.getTemplate() != 20) {
                     KeyEvent event = null;
                     if (text0.reallyHasFocus()) {
                        // The caret toggles: at position 0 the field receives End, anywhere else
                        // it receives Home.
                        if (text0.getCaretPosition() == 0) {
                           event = new KeyEvent(text0, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), /*modifiers*/ 0, /*keycode*/ KeyEvent.VK_END, /*KEY_CHARACTER*/(char) 0);
                        }
                        else {
                           event = new KeyEvent(text0, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), /*modifiers*/ 0, /*keycode*/ KeyEvent.VK_HOME, /*KEY_CHARACTER*/(char) 0);
                        }
                        text0.handleKeyPressed(event);
                     }
                     else if (text1.reallyHasFocus()) {
                        if (text1.getCaretPosition() == 0) {
                           event = new KeyEvent(text1, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), /*modifiers*/ 0, /*keycode*/ KeyEvent.VK_END, /*KEY_CHARACTER*/(char) 0);
                        }
                        else {
                           event = new KeyEvent(text1, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), /*modifiers*/ 0, /*keycode*/ KeyEvent.VK_HOME, /*KEY_CHARACTER*/(char) 0);
                        }
                        text1.handleKeyPressed(event);
                     }
                  }
               }
               break;


               case 15: {
                  if ((text0 != null) && (text1 != null)) {
                     if (text0.reallyHasFocus()) {
                        m_numberFieldWidget0.onShowKeyboard();
                     } else if (text1.reallyHasFocus()) {
                        m_numberFieldWidget1.onShowKeyboard();
                     } else if (m_allRemoteNumberGoToNumber1) {
                        //SET FOCUS TO AND SHOW
                        text0.requestFocus();
                        m_numberFieldWidget0.onShowKeyboard();
                     }
                  }
               }
               break;

               default: {
                  if (buttonFunction == 43) {
                     final String keyText = button.getButtonText();
                     if (keyText.charAt(0) == '*')  {
                        //SHORT CUT STUFF
                        String shortCut = null;
                        if (((m_qualityWidget != null) && ((PComponent) m_qualityWidget.getComponent()).hasFocus()) ||
                             ((m_networkWidget != null) && ((PComponent) m_networkWidget.getComponent()).hasFocus())) {

                        }

                        if (shortCut != null) {
                           MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(8,
                                                                          39, shortCut));
                           return true;
                        }
                     }
                     // A digit is redirected to the first field only when that field lacks focus
                     // and m_allRemoteNumberGoToNumber1 is set; otherwise the press is consumed
                     // with no effect here.
                     if (!text0.reallyHasFocus()) {
                        if (m_allRemoteNumberGoToNumber1) {
                           //POST EVENT TO QUEUE
                           final int keyOffset = rallavex.util.Math.atoi(keyText);
                           new AsyncEvent(text0) {
                              public void processAsynchEvent() {
                                 ((Component) getSource()).requestFocus();
                                 while (keyText == null) {
                                    BigBadMama.sleep(10);
                                 }
                                 NativeAccess.getInstance().postKeyPressedEvent(KeyEvent.VK_0 + keyOffset , keyText.charAt(0));
                              }
                           };
                        }
                     }                     
                  } else {
                     rc = false;   //NOT HANDLED HERE
                  }
               }
               break;
            }
      }
      return rc;
   }
   
   /**
     * @return boolean true if quality should be displayed, false if not.
     */
   public static final boolean showQuality() {
      return ConfigurationManager.getInstance().getConfigVarBoolean("mainscreencallquality");
   }

   /**
    * focusGained is used to prepare the object that is gaining focus for use.
    * @param e The focus event instance.
    */
   public void focusGained(FocusEvent e) {
      if (e != null) {
         PTextField comp = null;
         if (m_numberFieldWidget0 != null) {
            comp = (MakeACallTextField)m_numberFieldWidget0.getComponent();
         }
         // Only the first number field switches to cell phone model 4 on focus.
         if (e.getSource() == comp) {
            comp.getCellPhoneModel();
            comp.setCellPhoneModel(4);
         }
      }
   }

   /**
    * focusLost is used to release an object that has lost focus.
    * @param e The focus event instance.
    */
   public void focusLost(FocusEvent e) {
      // The copy happens only in the 2x layout, when the first field loses focus holding more than
      // two characters and the second is empty. For example, "123" is copied and "12" is not.
      if (m_show2byCall && m_numberFieldWidget0 != null) {
         PTextField num0 = (PTextField) m_numberFieldWidget0.getComponent();
         String num0Text = num0.getText();
         Component source = (Component) e.getSource();
         int doNotCompareEndLength = 1;
         if (source != null && source.equals(num0) && num0Text.length() > 2) {
            PTextField num1 = (PTextField) m_numberFieldWidget1.getComponent();
            String num1Text = num1.getText();
            boolean copyOver = false;
            if ((num1Text == null) || (num1Text.length() == 0)) {
               copyOver = true;
            }
               
            if (copyOver) {
               //THE SECOND NUMBER IS EMPTY, COPY THE FIRST ONE INTO IT
               String[] data = new String[2];
               // The copy goes through a posted configuration message under the second field's
               // configuration name, not by setting the text directly.
               data[0] = m_numberFieldWidget1.getConfiguration();
               data[1] = num0Text;
               Message aMessage = MessageFactory.instance().getMessage(4, 18, data);
               MessageRegistrar.getInstance().post(aMessage);
            }
         }
      }
   }

   private ListSource removeAutoAsCallType(ListSource list) {
      return list;
   }

   //INNER CLASS TO FORMAT THE NUMBER FIELD
   /**
    * MakeACallTestField is a base level class used just as the EditField comp in
    * Widget.java. It manages the display, input and formatting of text.
    */
   public static class MakeACallTextField extends PTextField {
      //member variables

      /**
       * Stores a reference to the owner of this class.
       */
      private final MakeACallEditField owner;

      /**
       * The color used to display the text in the TextFiled instance.
       */
      private final Color m_foregroundColor;

      /**
       * A protected string variable used to hold the help text to be displayed
       * when the user interacts with this TextFiled instance.
       */
      protected String m_helpText;

      /**
       * A boolean flag that is used to determine if this widget is valid or not.
       * If the widget is valid, then it can be used.  Otherwise if invalid, the
       * screen shouldn't allow user interaction, and any attempt to update the
       * widget should bail out before anything happens.
       */
      protected boolean m_valid;

      /**
       * The color used to override the color configured when updating the values
       * of this instance of the textField class.
       */
      private final Color m_overRideColor;

      /**
       * When set, the user hears an alert tone on a backspace or left key
       * press in an empty field.
       */
      protected boolean m_criticizeUserOnEmptyLeft;
      
      //member methods
      /**
       * MakeACallTextField constructor
       */
      public MakeACallTextField(MakeACallEditField owner) {
         this.owner = owner;
         m_foregroundColor = GUIColor.asConstant("CallTypeInfoText");
         m_helpText = null;
         m_valid = false;
         m_overRideColor = GUIColor.asConstant("CallTypeInfoText");
         m_criticizeUserOnEmptyLeft = false;

         m_valid = true;
         useCellPhoneModel(false);
         setModeDefaultOnFocusGained(MODE_LEFT_DELETE);
         setDoNotRepaintParent(false);
      }

      /**
       * Gets the caret rect for this text field.
       * @return Rectangle The caret rectangle.
       */
      protected Rectangle getCaretRect() {
         Rectangle rc = super.getCaretRect();
         // Modes 0 to 2 lift the caret by 1 pixel. Mode 3 insets it 2 pixels at top and bottom, so
         // a 20-pixel caret becomes 16 high and stays centred.
         switch (m_editMode) {
            case 0:
            case 1: {
               rc.y -= 1;
            }
            break;

            case 2:   {
               rc.y -= 1;
            }
            break;

            case 3: {
               rc.y += 2;
               rc.height -= 4;
            }
            break;
         }

         return rc;
      }

      /**
       * The method is used to process a key event once it has been detected.
       * @param e the KeyEvent that was pressed.
       */
      protected  synchronized void processKeyEvent(KeyEvent e) {
         int prevLength = -1;
         // The length is taken before super runs, because super may change the text. Other keys
         // leave prevLength at -1 and never trigger the tone.
         if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_LEFT) {
            prevLength = this.getText().length();
         }
         super.processKeyEvent(e);
         // The tone plays only when backspace or left was pressed in an already empty field; the
         // event is consumed after super has handled it.
         if (m_criticizeUserOnEmptyLeft && prevLength == 0) {
            NativeAccess.playUserAlertTone();
            e.consume();
         }
      }
         
      /**
       * Handle a back button press of the IO channel and process.
       * @param msg The message to be processed.
       */
      protected void handleBackButton(Message msg) {
         // The message is reposted unchanged.
         MessageRegistrar.getInstance().post(msg);
      }

      /**
       * This method is used to check if this component really has focus or not.
       * @return boolean - TRUE if this component really has focus, otherwise FALSE.
       */
      public boolean reallyHasFocus() {
         return (m_hasFocus);
      }
       
      /**
       * Remove all components contained by this text field.
       */
      public void removeAll() {
         super.removeAll();
         // After removeAll the field reports itself as invalid.
         m_valid = false;
      }

      /**
       * Gets the foreground color used to display the text in this text field.
       * @return Color - The color used to display the text.
       */
      public Color getForeground() {
         // This always returns the fixed CallTypeInfoText color, so setForeground does not change
         // what it returns.
         return m_overRideColor;
      }
      
      /**
       * Paints the background of this text field.
       * @param g The graphics to be drawn.
       */
      protected void paintBackround(Graphics g) {
         int yOffset = 1;
         int yOffset_x2 = yOffset * 2;
         Dimension dim = getSize();

         Color backColor = GUIColor.asConstant("null");
         
         Color outerColor = backColor;
         Color innerColor = backColor;
         // The outline is inset 1 pixel top and bottom; a 30-pixel field is drawn from y = 1 with
         // height 28.
         PComponent.outlineBackground(g, 0, yOffset, dim.width, (dim.height - yOffset_x2), outerColor, innerColor);
      }
   }

   /**
    * A PImagePanel extension that allows the H.323 extension controls to be a
    * part of a single call dialing string.
    */
   public static class ExtImagePanel extends PImagePanel {
      //member variables

      /**
       * Stores a reference to the owner of this class.
       */
      private final MakeACallEditField owner;

      //member methods
      public ExtImagePanel(MakeACallEditField owner, String image) {
         super(image);
         this.owner = owner;
      }

      /**
       * Adds the specified focus listener to receive focus events from this
       * component and its sub-components.
       * @param l - The focus listener.
       * @see java.awt.event.FocusEvent
       * @see java.awt.event.FocusListener
       */
      public void addFocusListener(FocusListener l) {
         Component[] comps = getComponents();
         for (int index = 0; (index < comps.length); index++) {
            comps[index].addFocusListener(l);
         }
         super.addFocusListener(l);
      }

      /**
       * Removes the specified focus listener so it no longer receives focus events
       * from this component.
       * @param l - The focus listener.
       * @see java.awt.event.FocusEvent
       * @see java.awt.event.FocusListener
       */
      public void removeFocusListener(FocusListener l) {
         Component[] comps = getComponents();
         for (int index = 0; (index < comps.length); index++) {
            comps[index].removeFocusListener(l);
         }
         super.removeFocusListener(l);
      }

      /**
       * Determine is an object is equal to this panel.
       * @param o Object being compared to.
       * @return boolean true if they equal, false if they do not.
       */
      public boolean equals(Object o) {
         boolean rc = super.equals(o);
         Component[] comps = getComponents();

         if ((!rc) && (o != null) && (comps != null) && (comps.length > 0)) {
            //CHECK SUB-COMPONENTS
            for (int index = 0; ((index < comps.length) && (!rc)); index++) {
               rc = comps[index].equals(o);
            }
         }
         return rc;
      }
   }

   /**
    * A PCombobox extension that enables it to be used as the quality
    * and the network type component.
    */
   public static class MakeACallPComboListBox extends PComboListBox {
      //member variables

      /**
       * Stores a reference to the owner of this class.
       */
      private final MakeACallEditField owner;

      private int m_listIdentifier;

      //member methods
      public MakeACallPComboListBox(MakeACallEditField owner) {
         this.owner = owner;
         // The identifier stays -1 until setListIdentifier is called.
         m_listIdentifier = -1;
      }

      /**
       * Used to set the list identifier so we can figure out which being used.
       * @param listIdentifier The identifier of the list to be colored.
       */
      protected void setListIdentifier(int listIdentifier) {
         m_listIdentifier = listIdentifier;
      }

      public void setListDataSource(ListSource listSource) {
         super.setListDataSource(listSource);
         // Each new list source is followed by clearing the do-not-repaint-parent flag.
         setDoNotRepaintParent(false);
      }

      /**
       * The background of this combo-list-box should be painted.
       * @param g Graphics object to be painted.
       */
      protected void paintBackground(Graphics g) {
         Dimension dim = this.getPreferredSize();

         if (hasFocus()) {
            //OUTLINE BACKGROUND
            outlineBackground(g, 0, 0, dim.width, dim.height, GUIColor.getCOMBO_FOCUS_BACKGROUND(), GUIColor.getCOMBO_FOCUS_BACKGROUND());
         }

         if (isEnabled()) {
            // The arrow sits 5 pixels in from the right and is vertically centred on the preferred
            // size. For example, a 100x30 box with a 16x8 arrow places it at x = 79, y = 11.
            paintListArrow(g, (dim.width - m_imageDownArrow.getWidth(this) - 5), (dim.height / 2 - m_imageDownArrow.getHeight(this) / 2), dim, (hasFocus()) ? GUIColor.getCOMBO_FOCUS_ARROW_BACKGROUND() : null, (hasFocus()) ? GUIColor.getCOMBO_FOCUS_BACKGROUND() : null);
         } else {
            Trace.traceDebug(this, "not enabled == not painting arrow");
         }
      }      
      
      public void focusLost(FocusEvent e) {
         // The flag is cleared before the deferred repaint is posted, so the repaint draws the
         // unfocused state. A repaint is posted only if the box had focus.
         if (hasFocus()) {
            m_hasFocus = false;
            //POST EVENT TO QUEUE
            new AsyncEvent(this) {
               public void processAsynchEvent() {
                  ((Component) getSource()).repaint();
               }
            };
         }
         m_hasFocus = false;
      }
   }   
}
