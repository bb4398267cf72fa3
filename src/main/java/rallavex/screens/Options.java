/*
 * Edits and displays a product option key split across five four-character edit boxes, and shows
 * an enabled or disabled image for each option named in ConfigNames.OPTIONKEYS. init loads the
 * "mpenabled" config value into the boxes, chains them for right-arrow navigation and records the
 * loaded key in tempKey. Typing, leaving a box or closing the popup keyboard rejoins the boxes
 * with getWholeKey; only a complete 24-character key that differs from tempKey is written back.
 * Config-update messages refill the boxes, and almost every path ends in updateOptionKeyImages so
 * the status images follow the current configuration.
 */
package rallavex.screens;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetEditBox;
import rallavex.widget.WidgetLabel;

public class Options extends ContentPanel implements KeyListener
{
   protected final static int EDIT_BOX_MAX_LENGTH = 4;
   protected final static int EDIT_BOX_COUNT = 5;
   /**
    * Four boxes of four characters plus the three dashes between them... in fact five boxes and
    * four dashes: 5 * 4 + 4 = 24, the length of a full joined key such as
    * "ABCD-EFGH-IJKL-MNOP-QRST".
    */
   protected final static int MAX_KEY_LENGTH = ((EDIT_BOX_MAX_LENGTH * EDIT_BOX_COUNT) + (EDIT_BOX_COUNT - 1));
   protected final static String OPTION_HELP_TAG = "OPTION_KEY_ENTER";
   protected final static String ENABLED_STATUS_IMAGE = "optionkey_enabled.png";
   protected final static String DISABLED_STATUS_IMAGE = "optionkey_disabled.png";
   /**
    * Widget variable names of the edit boxes, in left-to-right order; init relies on this order to
    * chain right-arrow navigation and to map key pieces onto boxes.
    */
   protected final static String[] EDIT_VAR = 
   {
      "mpEditBox1", "mpEditBox2", "mpEditBox3", "mpEditBox4", "mpEditBox5"
   };
   /**
    * Parallel to ConfigNames.OPTIONKEYS by index; an entry stays null when no widget with that
    * variable is found, and updateOptionKeyImages skips it.
    */
   protected Widget[] m_optionWidgets = null;
   protected WidgetEditBox[] m_editWidget = new WidgetEditBox[EDIT_BOX_COUNT];
   /**
    * Non-null only while the popup keyboard is open; update checks it so a second remote button
    * press does not open another popup.
    */
   protected OptionKeyBoardTextField m_textKeyboard = null;
   /**
    * The last key loaded or saved, compared in updateOptionKey so an unchanged key is not written
    * to the config again.
    */
   protected String tempKey = null;

   public void init()
   {
      super.init();

      int index = 0;
      // breakupKey always returns five entries, empty ones included, so keyPieces[index] below is
      // safe for every edit box.
      String[] keyPieces = breakupKey(getConfigVar("mpenabled"));

      MessageRegistrar.getInstance().subscribeConfigUpdate("mpenabled", this);
      // Remote button function 15 is the one update reacts to by opening the popup keyboard.
      RemoteControlManager.getInstance().subscribe(15, this);

      m_optionWidgets = new Widget[ConfigNames.OPTIONKEYS.length];
      for (index = 0; index < m_optionWidgets.length; index++)
      {
         m_optionWidgets[index] = (Widget)findWidgetVariable(ConfigNames.OPTIONKEYS[index][0]);
      }

      for (index = 0; index < EDIT_VAR.length; index++)
      {   
         m_editWidget[index] = setupKeyTextField(EDIT_VAR[index], keyPieces[index], true);
         
         // Each box gets the next box as its right-arrow target, which keyReleased also uses to
         // move focus once a box fills up.
         if (index > 0)
         {
            setPreferredRightNav(m_editWidget[index - 1], m_editWidget[index]);
         }
      }

      updateOptionKeyImages();
      
      // Taken after the boxes are filled so that reloading the same key later is not treated as a
      // change.
      tempKey = getWholeKey(m_editWidget);
   }
   
   /**
    * Silently does nothing when either box is null, for example when its widget was not found in
    * setupKeyTextField.
    */
   protected void setPreferredRightNav(WidgetEditBox base, WidgetEditBox right)
   {
      if ((base == null) || (right == null))
         return;
      
      ((PComponent)base.getComponent()).setPreferredNavigation(
         KeyEvent.VK_RIGHT, right.getComponent());         
   }

   public void keyTyped(KeyEvent e)
   {
   }
   
   public void keyPressed(KeyEvent e)
   {
   }

   /**
    * Handles typing into an edit box; the key is applied on release, and when the box has reached
    * four characters and the event is still unconsumed, focus jumps to the right-hand box and the
    * same key is handed to it.
    */
   public void keyReleased(KeyEvent e)
   {
      if (PTextField.isValidChar(e))
      {
         if (!e.isConsumed())
         {
            PTextField text = (PTextField)e.getComponent();
            if (text.getMode() == 1)
            {
               text.setMode(-1);
            }
            
            text.handleAsciiKey(e);
            
            //Auto move to the next component once this box is full
            if (!e.isConsumed() && (text.getText().length() == EDIT_BOX_MAX_LENGTH))
            {
               PTextField nextFocus = (PTextField)text.getPreferredNavigation(KeyEvent.VK_RIGHT);
               if (nextFocus != null)
               {
                  nextFocus.requestFocus();
                  nextFocus.handleAsciiKey(e);
                  nextFocus.setMode(-1);
               }
            }
         }
      }
   }

   public void removeAll()
   {
      super.removeAll();
   }

   /**
    * Handles two kinds of messages: a remote button press with function 15 opens the popup
    * keyboard, and a config update for "mpenabled" or "vgainenabled" refreshes the boxes. The
    * status images are refreshed after either one, and also for a null or unmatched message.
    */
   public void update(Message msg)
   {
      if (msg != null)
      {
         if (msg.isMatch(9, 43))
         {
            Object payload = msg.getPayload();
   
            if (payload != null)
            {
               ButtonPressed button = (ButtonPressed)payload;
   
               if(button.getButtonFunction() == 15)
               {
                  if (m_textKeyboard == null)
                  {
                     onKeyboard(msg);
                  }
               }
            }
         }
         else if (msg.isMatch(4, 19, 2))
         {
            String config = (String)msg.parameterAt(0);
            String value = (String)msg.parameterAt(1);
            String pieces[];
            int index = 0;

            if (config.equals("mpenabled") || config.equals("vgainenabled"))
            {
               String currentKey = getWholeKey(m_editWidget);              
               if (!currentKey.equals(value))
               {
                  // Values shorter than 24 characters do not change the boxes. For example
                  // "ABCD-EFGH" is ignored, while a full 24-character value is split back into its
                  // five pieces.
                  if (value.length() >= MAX_KEY_LENGTH)
                  {
                     pieces = breakupKey(value);
                     for (index = 0; index < pieces.length; index++)
                     {
                        PTextField comp = (PTextField)m_editWidget[index].getComponent();
                        if (comp != null)
                        {
                           comp.setText(pieces[index]);
                           comp.repaint();
                        }
                     }
                  }
               }
            }
         }
      }

      updateOptionKeyImages();
   }

   public void updateOptionKeyImages()
   {
      int index = 0;

      //Update the currently enable options
      for (index = 0; index < m_optionWidgets.length; index++)
      {
         if (m_optionWidgets[index] != null && m_optionWidgets[index].isValid())
         {
            String szOption = ConfigNames.OPTIONKEYS[index][0];

            // Three cases are handled. This option follows ConfigurationManager.isPPCIPEnabled.
            // The six-megabit option is only touched on system type 21 with the "BrutusDI"
            // accelerator. Every other option uses isFeatureEnabled on its own config name.
            if (szOption.equals("vcpclanvsxenabled"))
            {
               updateOptionImage(m_optionWidgets[index],
                  ConfigurationManager.isPPCIPEnabled());
            }
            else if (szOption.equals("sixmbpsenabled"))
            {
               if ((SystemType.getType() == 21) &&
                   ConfigurationManager.getInstance().getConfigVar("hdaccelerator").equals("BrutusDI"))
               {
                  Widget fourorsixMbpsLabel = findWidgetVariable("fourorsixmbpslinerate");
                  WidgetLabel label = (WidgetLabel)fourorsixMbpsLabel;
                  // The label and image are set first from the 6 Mbps state and then again from
                  // the 4 Mbps state, so the second pair of calls decides what is shown. For
                  // example, with 6 on and 4 off, the first call leaves the text alone and the
                  // second sets "4 Mbps Line Rate".
                  updateOptionText(label, 
                     ConfigurationManager.is6MegOptionEnabled());
                  updateOptionImage(m_optionWidgets[index],
                        ConfigurationManager.is6MegOptionEnabled());
                  updateOptionText(label, 
                     ConfigurationManager.is4MegOptionEnabled());
                  updateOptionImage(m_optionWidgets[index],
                        ConfigurationManager.is4MegOptionEnabled());
               }
            }
            else
            {
               updateOptionImage(m_optionWidgets[index],
                  ConfigurationManager.getInstance().isFeatureEnabled(szOption));
            }
         }
      }
   }
   
   /**
    * Opens the popup keyboard only when the current widget is an edit box (type 2, the same type
    * setupKeyTextField accepts) and all boxes are empty; when a key is already present, the
    * message is posted back to the registrar instead.
    */
   protected void onKeyboard(Message msg)
   {
      //Make sure we have a widget
      Widget w = getWidget();
      if (w != null && w.getType() == 2)
      {
         String variable = w.getVariable();
         WidgetEditBox[] editBoxes = null;
         String config = null;
         
         if (variable != null)
         {
            editBoxes = m_editWidget;
            config = "mpenabled";
         }
         
         if (editBoxes != null)
         {
            String value = getWholeKey(editBoxes);
            if(value.length() == 0)
            {     
               String help = null;
               m_textKeyboard = new OptionKeyBoardTextField(this, this, editBoxes, config);
               // The popup field may hold the full dashed form, up to 24 characters; dashes are
               // stripped later by breakupKey.
               m_textKeyboard.setMaxChar(MAX_KEY_LENGTH);
               m_textKeyboard.setText(value);
               
               help = LanguageBuilder.translateTag(w.getHelpLanguageTag());
               
               KeyboardPanel keyboard = new KeyboardPanel(m_textKeyboard, help);
               PopupFrame.getInstance().showPopup(keyboard, null,keyboard.getPreferredSize(), false);
            }
            else
            {
               MessageRegistrar.getInstance().post(msg);
            }
         }
      }      
   }

   /**
    * Regaining focus while a popup keyboard exists means the popup has closed, so its text is
    * copied back into the edit boxes asynchronously.
    */
   public void focusGained(FocusEvent e)
   {
      super.focusGained(e);

      if (m_textKeyboard != null)
      {
         new AsyncEvent(this)
         {
            public void processAsynchEvent()
            {
               Options pThis = (Options)getSource();

               try
               {
                  // The 200 ms pause runs before the popup field is read, and an interrupted sleep
                  // is ignored.
                  Thread.sleep(200);
               }
               catch (Exception ex)
               {
               }
               
               OptionKeyBoardTextField keyboard;
               // Taking and clearing the field under the screen's lock lets only one pending
               // handler process a given popup; any other finds null and returns.
               synchronized (pThis)
               {
                  keyboard = pThis.m_textKeyboard;
                  pThis.m_textKeyboard = null;
               }
               if (keyboard == null)
               {
                  return;
               }
               keyboard.updateEditBoxes();
               keyboard.removeAll();
               pThis.updateOptionKeyImages();
            }
         };
      }
   }

   /**
    * Leaving any edit box attempts to save the joined key, so a completed key is stored without a
    * separate confirm step.
    */
   public void focusLost(FocusEvent e)
   {
      super.focusLost(e);
      
      if (e != null)
      {
         Widget w = getWidget(e.getComponent());
         
         //If this is one of our edit box widgets, get the config key and update
         if (w != null && w.getType() == 2)
         {
            updateOptionKey(m_editWidget, "mpenabled");
         }
      }
   }
   
   /**
    * Writes the key upper-cased under "mpenabled" only when the joined value has at least 24
    * characters and differs from tempKey. tempKey keeps the case as typed, so retyping the same
    * key in lower case counts as a change.
    */
   protected void updateOptionKey(WidgetEditBox[] widgets, String config)
   {
      String keyValue = getWholeKey(widgets);
      
      int length = keyValue.length();
      if (length >= MAX_KEY_LENGTH)   
      {
         if (keyValue.compareTo(tempKey) != 0)
         {
            setConfigVar("mpenabled", keyValue.toUpperCase());
            updateOptionKeyImages();
            tempKey = keyValue;
         }
      }
   }

   /**
    * Joins the box texts and adds a dash after every box except the last, but only when that box
    * holds at least four characters. For example "ABCD","EF","","","" gives "ABCDEF", and five
    * full boxes give a 24-character dashed key.
    */
   protected String getWholeKey(WidgetEditBox[] editBoxes)
   {
      String rc = "";

      for (int index = 0; index < editBoxes.length; index++)
      {
         String addText = ((PTextField)editBoxes[index].getComponent()).getText();
         if (index != editBoxes.length - 1)
         {
            if (addText.length() >= EDIT_BOX_MAX_LENGTH)
            {
               addText += "-";
            }
         }
         rc += addText;
      }

      return rc;
   }

   protected WidgetEditBox setupKeyTextField(String variable, String value, boolean enabled)
   {
      Widget w = findWidgetVariable(variable);
      WidgetEditBox rc = null;

      if (w != null && w.isValid() && w.getType() == 2)
      {
         rc = (WidgetEditBox)w;
         rc.setHelpLanguageTag(OPTION_HELP_TAG);

         boolean isNumeric = false;
         rc.setNumeric(isNumeric);

         PTextField textField = (PTextField)rc.getComponent();

         textField.setMaxChar(EDIT_BOX_MAX_LENGTH);
         textField.setEnabled(enabled);
         textField.setText(value);
         textField.addKeyListener(this);
      }

      return rc;
   }

   /**
    * Splits a key into five pieces of up to four characters, skipping dashes and ignoring any
    * characters after the fifth piece fills. For example "ABCD-EFGH-IJ" gives
    * "ABCD","EFGH","IJ","","".
    */
   protected String[] breakupKey(String orgKey)
   {
      String[] rc = new String[EDIT_BOX_COUNT];
      int index = 0;
      int length = orgKey.length();
      int rcIndex = 0;

      //Initialize
      rc[rcIndex] = "";
      for (index = 0; index < length && rcIndex < EDIT_BOX_COUNT; index++)
      {
         char ch = orgKey.charAt(index);

         //Skip dashes
         if (ch != '-')
         {
            rc[rcIndex] += "" + ch;
            if (rc[rcIndex].length() >= EDIT_BOX_MAX_LENGTH)
            {
               // After a piece fills, the next slot is started as empty text, but only if one
               // exists; after the fifth piece rcIndex becomes 5 and the loop stops.
               rcIndex++;

               if (rcIndex < rc.length)
               {
                  rc[rcIndex] = "";
               }
            }
         }
      }

      //Check if we need to fill in blanks
      for (; rcIndex < EDIT_BOX_COUNT; rcIndex++)
      {
         // Slots never reached by the split are still null here and become empty strings, so
         // callers can use every entry.
         if (rc[rcIndex] == null)
         {
            rc[rcIndex] = "";
         }
      }

      return rc;
   }

   /**
    * The cast makes overload resolution choose the WidgetActionButton version below; this path is
    * taken when a caller holds only a Widget reference, as updateOptionKeyImages does.
    */
   protected void updateOptionImage(Widget button, boolean b)
   {
      updateOptionImage((WidgetActionButton)button, b);
   }

   protected void updateOptionText(Widget label, boolean b)
   {
      updateOptionText((WidgetLabel)label, b);
   }
   
   /**
    * Parent repainting is allowed while the image and visibility change and is switched back off
    * afterward.
    */
   protected void updateOptionImage(WidgetActionButton button, boolean b)
   {
      if (button != null)
      {
         ((PButton)button.getComponent()).setDoNotRepaintParent(false);
         // The "dc720penabled" button is also shown or hidden to match the option state, in
         // addition to its image.
         if("dc720penabled".equals(button.getVariable()))
         {
            button.setVisible(b);
         }

         if (b)
         {
            // The six-megabit button shows the enabled image only when both the 4 and 6 Mbps
            // options are on, whatever b says.
            if ("sixmbpsenabled".equals(button.getVariable()))
            {
               if (ConfigurationManager.is4MegOptionEnabled() &&
                   ConfigurationManager.is6MegOptionEnabled())
               {
                  button.setImage(ENABLED_STATUS_IMAGE);
               }
               else
               {
                  button.setImage(DISABLED_STATUS_IMAGE);
               }
            }
            else
            {
               button.setImage(ENABLED_STATUS_IMAGE);
            }
         }
         else
         {
            button.setImage(DISABLED_STATUS_IMAGE);
         }
     
         ((PButton)button.getComponent()).setDoNotRepaintParent(true);
      }
   }

   /**
    * With b false the label reads "4 Mbps Line Rate". With b true it reads "6 Mbps Line Rate" only
    * when both options are enabled, and otherwise it is left unchanged.
    */
   protected void updateOptionText(WidgetLabel label, boolean b)
   {
      if (label != null)
      {
         ((PLabel)label.getComponent()).setDoNotRepaintParent(false);
     
         if (b)
         {
            if (ConfigurationManager.is4MegOptionEnabled() &&
                ConfigurationManager.is6MegOptionEnabled())
            {
               label.setText("6 Mbps Line Rate");
            }
         }
         else
         {
            label.setText("4 Mbps Line Rate");
         }

         ((PLabel)label.getComponent()).setDoNotRepaintParent(true);
      }
   }
      
   /**
    * Text field behind the popup keyboard; it holds the edit boxes and config name it was opened
    * for, so its text can be pushed back into them.
    */
   public static class OptionKeyBoardTextField extends PTextField
   {
      private Options m_parent;
      private WidgetEditBox[] m_editResults;
      private String m_config;

      public OptionKeyBoardTextField(Options owner, Options parent, WidgetEditBox[] editBoxes, String config)
      {
         m_parent = parent;
         m_editResults = editBoxes;
         m_config = config;
      }

      public void setText(String value)
      {
         super.setText(value);
      }
      
      /**
       * Called from the focusGained handler after the popup closes.
       */
      public void updateEditBoxes()
      {
       
         // Upper-cases the typed text and splits it into five pieces, one for each box.
         // m_editResults must therefore hold at least five boxes.
         String[] keys = m_parent.breakupKey(getText().toUpperCase());
         
         for (int index = 0; index < keys.length; index++)
         {
            ((PTextField)m_editResults[index].getComponent()).setText(keys[index]);
         }
         
         // The joined result is then saved through the same length and change check used when an
         // edit box loses focus.
         m_parent.updateOptionKey(m_editResults, m_config);
      }      
   }
}
