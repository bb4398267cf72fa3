/*
 * Shows up to 30 selectable channel balls per PRI slot, each drawn from one character of a stored
 * channel mask string, and lets the remote's SELECT button flip the focused channel. The
 * constructor reads each slot's interface type and mask from configuration. init then draws or
 * hides each slot and finds the two status labels, so it must run before focus or button events
 * arrive. focusGained maps the focused button back to a slot and index. update routes SELECT to
 * handleSelect, which toggles that mask character, checks the active-channel limit, and then
 * either saves and redraws or undoes the toggle.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.event.FocusEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;

/**
 * This content panel is used to display the channel mask status for the two PRI Slots and 
 * allow the values to be changed. The channel mask config vars will be updated when ever 
 * a channel status value changes so it is not needed to save the changed config vars. After 
 * a change to a config var, a check is done to verify that the maximum number of channels 
 * for an interface type is not exceeded. If the limit is exceeded, the change will be reverted.
 */

public class PRISlotStatus extends ContentPanel
{
  // ////////////////////////////
  // Class Members
  // ////////////////////////////
  private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
  
  /**
   * Caps on how many mask characters may be '1' at once, checked by validateActiveChannelCount
   * against the slot's interface suffix.
   */
  public static final int MAX_ACTIVE_CHANNELS_PRI_T1 = 23;
  public static final int MAX_ACTIVE_CHANNELS_PRI_E1 = 30;
  
  /**
   * Caps on how many balls are shown: updateBallInfo hides T1 indexes 23 to 29, while the E1 cap
   * of 30 hides none of the 30 balls.
   */
  public static final int MAX_LEN_PRI_T1 = 23;
  public static final int MAX_LEN_PRI_E1 = 30;
  
  public static final String BALL_IMAGE_BASE = "sfill";
  
  /**
   * Image names set on a ball button for a mask character of '1' and for any other character.
   */
  public static final String ACTIVE_BALL_IMAGE = "sfill1.png";
  public static final String INACTIVE_BALL_IMAGE = "sfill0.png";
  /**
   * The ball or label for channel index i is found as prefix plus i, e.g. slot1StatusBall0; both
   * ball prefixes are 15 characters long, which handleSelect relies on to split a name.
   */
  public static final String SLOT1_BALL_BASE = "slot1StatusBall";
  public static final String SLOT1_LABEL_BASE = "slot1StatusLabel";
  public static final String SLOT1_TITLE_LABEL = "slot1TitleLabel";
  public static final String SLOT2_BALL_BASE = "slot2StatusBall";
  public static final String SLOT2_LABEL_BASE = "slot2StatusLabel";
  public static final String SLOT2_TITLE_LABEL = "slot2TitleLabel";
  public static final String CHAN_NUM_LABEL_VAR = "chanNumVarLabel";
  public static final String CHAN_STATUS_LABEL_VAR = "chanStatusVarLabel";
  
// ////////////////////////////
// Instance Members
// ////////////////////////////
  private int m_numberBallSlot1 = 30;
  /**
   * Both slots get 30 ball entries; these counts size the component arrays below.
   */
  private int m_numberBallSlot2 = 30;

  private String m_currentSlot1Type = null;
  private String m_currentSlot2Type = null;
  /**
   * Focusable ball buttons indexed by channel; updateBallInfo stores null where a ball is hidden,
   * so focusGained cannot match it.
   */
  private Component[] m_ballComponentSlot1 = null;
  private Component[] m_ballComponentSlot2 = null;

  private String[] m_channelMaskSlot1 = null;
  private String[] m_channelMaskSlot2 = null;
  private String m_rawChannelMaskSlot1 = null;
  private String m_rawChannelMaskSlot2 = null;

  /**
   * Editable mask copies, one character per channel with '1' meaning active; handleSelect flips
   * characters here and writes the whole array back as the config value.
   */
  private char[] m_rawChannelMaskSlot1Array = null;
  private char[] m_rawChannelMaskSlot2Array = null;

  private WidgetLabel m_labelChanNumber = null;
  private WidgetLabel m_labelChanStatus = null;
  
  /**
   * Widget variable name of the focused ball, e.g. slot2StatusBall7, or null when focus is
   * elsewhere.
   */
  private String m_currentSelectedBall = null;
 
  /**
   * Constructor used to grab the configuration file information.
   */

  public PRISlotStatus()
  {
    super();
    
    // The type's suffix sets the limits: only a value ending in T1 or E1 passes validation, and T1
    // also hides balls past 23.
    m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");
    m_currentSlot2Type = CONFIG_MANAGER.getConfigVar("interface1");

    m_ballComponentSlot1 = new Component[m_numberBallSlot1];
    m_ballComponentSlot2 = new Component[m_numberBallSlot2];

    m_rawChannelMaskSlot1 = CONFIG_MANAGER.getConfigVar("prichannelmask");
    // A missing or empty mask leaves the char array null, which makes init hide that slot instead
    // of drawing it.
    if (m_rawChannelMaskSlot1 != null && m_rawChannelMaskSlot1.length() > 0)
    {
      m_rawChannelMaskSlot1Array = m_rawChannelMaskSlot1.toCharArray();
    }
    m_rawChannelMaskSlot2 = CONFIG_MANAGER.getConfigVar("prichannelmask1");
    if (m_rawChannelMaskSlot2 != null && m_rawChannelMaskSlot2.length() > 0)
    {
      m_rawChannelMaskSlot2Array = m_rawChannelMaskSlot2.toCharArray();
    }
  }
  
  public void init()
  {
    super.init();
    
    // Paired with unsubscribeRemoteControl(0) in removeAll; this subscription is what delivers
    // button messages to update.
    subscribeRemoteControl(0);
    
    if (m_rawChannelMaskSlot1Array != null && m_rawChannelMaskSlot1Array.length > 0)
    {
      updateBallInfo(1, m_ballComponentSlot1, SLOT1_BALL_BASE);
    }
    else
    {
      hideSlot(1, m_ballComponentSlot1, SLOT1_BALL_BASE);
    }
    
    if (m_rawChannelMaskSlot2Array != null && m_rawChannelMaskSlot2Array.length > 0)
    {
      updateBallInfo(2, m_ballComponentSlot2, SLOT2_BALL_BASE);
    }
    else
    {
      hideSlot(2, m_ballComponentSlot2, SLOT2_BALL_BASE);  
    }
    
    // Widget type 1 is a label.
    Widget widget = findWidgetVariable(CHAN_NUM_LABEL_VAR);
    // A field stays null if its widget is absent or not a label; updateStatusText later writes to
    // both fields.
    if (widget != null && widget.getType() == WidgetType.LABEL)
    {
      m_labelChanNumber = (WidgetLabel) widget;
    }
    widget = findWidgetVariable(CHAN_STATUS_LABEL_VAR);
    if (widget != null && widget.getType() == WidgetType.LABEL)
    {
      m_labelChanStatus = (WidgetLabel) widget;
    }
  }
  
  private void handleSelect()
  {
    if (m_currentSelectedBall != null && m_currentSelectedBall.length() > 0)
    {
      // Splits the stored name at character 15, the length of either ball prefix: slot2StatusBall7
      // gives the prefix slot2StatusBall and index 7.
      String tempSlotType = m_currentSelectedBall.substring(0, 15);
      int tempBallIndex = Integer.parseInt(m_currentSelectedBall.substring(15));
      if (tempSlotType.equals(SLOT1_BALL_BASE))
      {
        // The toggle happens before validation so the count includes the channel being switched;
        // e.g. on a T1 slot with 23 ones, switching a '0' on gives 24 and is undone.
        char currentMaskVal1 = m_rawChannelMaskSlot1Array[tempBallIndex];
        if (currentMaskVal1 == '1')
        {
          // Change the current slot 1 channel mask value to 0.
          m_rawChannelMaskSlot1Array[tempBallIndex] = '0';
        }
        else
        {
          // Change the current slot 1 channel mask value to 1.
          m_rawChannelMaskSlot1Array[tempBallIndex] = '1';
        }
        // Validate the current active channels count to ensure the max value is not exceeded
        // for the Interface Type.
        boolean validActiveChannelCount = validateActiveChannelCount(SLOT1_BALL_BASE);
        // Only a mask that passes the check is saved and redrawn, and the status labels then show
        // the new value.
        if (validActiveChannelCount == true)
        {
          // Set updated config var for the channel mask.
          setNewConfigValue("prichannelmask",new String(m_rawChannelMaskSlot1Array));
          // Refresh the ball info.
          updateBallInfo(1, m_ballComponentSlot1, SLOT1_BALL_BASE);
          // Update the status info.
          updateStatusText(tempBallIndex, m_rawChannelMaskSlot1Array[tempBallIndex]);
        }
        else
        {
          // Change back the channel mask value to the original value.
          if (m_rawChannelMaskSlot1Array[tempBallIndex] == '1')
          {
            m_rawChannelMaskSlot1Array[tempBallIndex] = '0';
          }
          else    
          {
            m_rawChannelMaskSlot1Array[tempBallIndex] = '1';
          }
        }
      }
      else if (tempSlotType.equals(SLOT2_BALL_BASE))
      {
        // Same toggle, check, and save-or-undo sequence as slot 1, using prichannelmask1 and the
        // slot 2 arrays.
        char currentMaskVal2 = m_rawChannelMaskSlot2Array[tempBallIndex];
        if (currentMaskVal2 == '1')
        {
          // Change the current slot 2 channel mask value to 0.
          m_rawChannelMaskSlot2Array[tempBallIndex] = '0';
        }
        else
        {
          // Change the current slot 2 channel mask value to 1.
          m_rawChannelMaskSlot2Array[tempBallIndex] = '1';
        }
        // Validate the current active channels count to ensure the max value is not exceeded
        // for the Interface Type.
        boolean validActiveChannelCount = validateActiveChannelCount(SLOT2_BALL_BASE);
        if (validActiveChannelCount == true)
        {
          // Set updated config var for the channel mask.
          setNewConfigValue("prichannelmask1", new String(m_rawChannelMaskSlot2Array));
          // Refresh the ball info.
          updateBallInfo(2, m_ballComponentSlot2, SLOT2_BALL_BASE);
          // Update the status info.
          updateStatusText(tempBallIndex, m_rawChannelMaskSlot2Array[tempBallIndex]);
        }
        else
        {
          // Change back the channel mask value to the original value.
          if (m_rawChannelMaskSlot2Array[tempBallIndex] == '1')
          {
            m_rawChannelMaskSlot2Array[tempBallIndex] = '0';
          }
          else    
          {
            m_rawChannelMaskSlot2Array[tempBallIndex] = '1';
          }
        }
      }
    }
  }

  /**
   * True only when the type ends in T1 with at most 23 active channels, or in E1 with at most 30;
   * a null type, any other suffix or an unknown slotType gives false, so handleSelect undoes every
   * toggle for that slot.
   */
  private boolean validateActiveChannelCount(String slotType)
  {
    boolean validChannelCount = false;
    int activeChannelCount = 0;
    
    if (slotType != null && slotType.length() > 0)
    { 
      if (slotType.equals(SLOT1_BALL_BASE))
      {
        // Counts every '1' in the whole mask array, not only the characters shown as balls.
        for (int slot1Ctr=0;slot1Ctr<m_rawChannelMaskSlot1Array.length;slot1Ctr++)
        {
          char tempMaskVal1 = m_rawChannelMaskSlot1Array[slot1Ctr];
          if (tempMaskVal1 == '1')
          {
            activeChannelCount++;
          }
        }      
        if (m_currentSlot1Type != null && m_currentSlot1Type.endsWith("T1") &&
            activeChannelCount <= MAX_ACTIVE_CHANNELS_PRI_T1)
        {
          validChannelCount = true;
        }
        else if (m_currentSlot1Type != null && m_currentSlot1Type.endsWith("E1") &&
                 activeChannelCount <= MAX_ACTIVE_CHANNELS_PRI_E1)
        {
          validChannelCount = true;
        }
      }
      else if (slotType.equals(SLOT2_BALL_BASE))
      {
        for (int slot2Ctr=0;slot2Ctr<m_rawChannelMaskSlot2Array.length;slot2Ctr++)
        {
          char tempMaskVal2 = m_rawChannelMaskSlot2Array[slot2Ctr];
          if (tempMaskVal2 == '1')
          {
            activeChannelCount++;
          }
        }
        if (m_currentSlot2Type != null && m_currentSlot2Type.endsWith("T1") &&
            activeChannelCount <= MAX_ACTIVE_CHANNELS_PRI_T1)
        {
          validChannelCount = true;
        }
        else if (m_currentSlot2Type != null && m_currentSlot2Type.endsWith("E1") &&
                 activeChannelCount <= MAX_ACTIVE_CHANNELS_PRI_E1)
        {
          validChannelCount = true;
        }
      }
    }
    return validChannelCount;
  }
  
  
  /**
   * Updates the ball images and the visibility of the ball components and labels
   * for the given slot.
   */
  private void updateBallInfo(int slotNum, Component[] compBall, String variableBase)
  {
    String labelBase = null;
    String slotType = null;
    if (slotNum == 1)
    {
      labelBase = SLOT1_LABEL_BASE;
      // The title label is cast without a check and shown whenever the slot is drawn.
      WidgetLabel titleLabelWidget = (WidgetLabel) findWidgetVariable(SLOT1_TITLE_LABEL);
      titleLabelWidget.setVisible(true);
      slotType = m_currentSlot1Type;
    }
    else
    {
      labelBase = SLOT2_LABEL_BASE;
      WidgetLabel titleLabelWidget = (WidgetLabel) findWidgetVariable(SLOT2_TITLE_LABEL);
      titleLabelWidget.setVisible(true);
      slotType = m_currentSlot2Type;
    }
    
    // Reads mask characters 0 to 29 by index, so the mask needs at least 30 characters; a ball is
    // handled only when both its button and label exist and the button widget is an action button.
    for (int index=0; index < 30; index++)
    {
      Widget widget = findWidgetVariable(variableBase + index);
      WidgetLabel labelWidget = (WidgetLabel) findWidgetVariable(labelBase + index);
      if (widget != null && labelWidget != null)
      {
        // Widget type 3 is an action button.
        if (widget.getType() == WidgetType.ACTIONBTN)
        {
          WidgetActionButton button = (WidgetActionButton) widget;
          PButton comp = (PButton) button.getComponent();

          String imageName = null;

          char maskVal = '-';
          if (slotNum == 1)
          {
            maskVal = m_rawChannelMaskSlot1Array[index];
          }
          else if (slotNum == 2)
          {
            maskVal = m_rawChannelMaskSlot2Array[index];
          }
          // Any character other than '1', including '0', shows the inactive image.
          if (maskVal == '1')
          {
            imageName = ACTIVE_BALL_IMAGE;
          }
          else
          {
            imageName = INACTIVE_BALL_IMAGE;
          }
          button.setImage(imageName);
          
          // Past the type's cap the ball is hidden, dropped from focus traversal and nulled in
          // compBall; for T1 indexes 23 to 29 are hidden, while the E1 branch never fires inside a
          // 30-ball loop.
          if (slotType != null && slotType.endsWith("T1") &&
              index >= MAX_LEN_PRI_T1)
          {         
            comp.setVisible(false);
            comp.setFocusTraversabled(false);
            comp.setFocusRect(false);
            compBall[index] = null;
            labelWidget.setText(Integer.toString(index + 1));
            labelWidget.setVisible(false);
          }
          else if (slotType != null && slotType.endsWith("E1") &&
                   index >= MAX_LEN_PRI_E1)
          {
            comp.setVisible(false);
            comp.setFocusTraversabled(false);
            comp.setFocusRect(false);
            compBall[index] = null;
            labelWidget.setText(Integer.toString(index + 1));
            labelWidget.setVisible(false);
          }
          else
          {
            // Visible balls are stored in compBall so focusGained can map them back to this index,
            // and their label shows the 1-based channel number.
            comp.setVisible(true);
            comp.setFocusTraversabled(true);
            comp.setFocusRect(true);
            compBall[index] = comp;
            labelWidget.setText(Integer.toString(index + 1));
            labelWidget.setVisible(true);
          }
        }
      }
    }
  }
  
  /**
   * Hides the title and every ball and label of a slot that has no mask; unlike updateBallInfo it
   * stores each hidden button in compBall rather than null.
   */
  private void hideSlot(int slotNum, Component[] compBall, String variableBase)
  {
    String labelBase = null;
    if (slotNum == 1)
    {
      labelBase = SLOT1_LABEL_BASE;
      WidgetLabel titleLabelWidget = (WidgetLabel) findWidgetVariable(SLOT1_TITLE_LABEL);
      titleLabelWidget.setVisible(false);
    }
    else
    {
      labelBase = SLOT2_LABEL_BASE;
      WidgetLabel titleLabelWidget = (WidgetLabel) findWidgetVariable(SLOT2_TITLE_LABEL);
      titleLabelWidget.setVisible(false);
    }
    
    for (int index=0; index < compBall.length; index++)
    {
      Widget widget = findWidgetVariable(variableBase + index);
      WidgetLabel labelWidget = (WidgetLabel) findWidgetVariable(labelBase + index);
      if (widget != null && labelWidget != null)
      {
        // Widget type 3 is an action button.
        if (widget.getType() == WidgetType.ACTIONBTN)
        {
          WidgetActionButton button = (WidgetActionButton) widget;
          PButton comp = (PButton) button.getComponent();
          comp.setVisible(false);
          comp.setFocusTraversabled(false);
          comp.setFocusRect(false);
          compBall[index] = comp;
          labelWidget.setVisible(false);
        }
      }
    }
  }

  
 /**
  * Calls the superclass first, then clears the selection, so when focus lands outside the balls
  * SELECT has nothing to toggle. Slot 1 is searched before slot 2, and the first match sets the
  * selection name and shows that channel's number and status.
  */
 public void focusGained(FocusEvent e)
 {
   Component focus = e.getComponent();
   
   super.focusGained(e);

   if (focus != null)
   {
     m_currentSelectedBall = null;
   
     // Find the component.
    int index;
    for (index = 0; index < m_ballComponentSlot1.length; index++)
    {
      if (m_ballComponentSlot1[index] != null)
      {
        if (focus.equals(m_ballComponentSlot1[index]) == true)
        {
          m_currentSelectedBall = SLOT1_BALL_BASE + index;
          updateStatusText(index, m_rawChannelMaskSlot1Array[index]);
          repaint();
          return;
        }
      }
    }
    for (index = 0; index < m_ballComponentSlot2.length; index++)
    {
      if (m_ballComponentSlot2[index] != null)
      {
        if (focus.equals(m_ballComponentSlot2[index]) == true)
        {
          m_currentSelectedBall = SLOT2_BALL_BASE + index;
          updateStatusText(index, m_rawChannelMaskSlot2Array[index]);
          repaint();
          return;
        }
      }
    }
   }
  }

  /**
   * This PRI channel mask status panel handles the SELECT button; other messages are posted back.
   */
  public void update(Message aMessage)
  {
    // Only a SELECT press, or a button message with a null payload, is kept; all other messages
    // are posted back to the registrar.
    boolean postBack = true;
    
    switch (aMessage.getIdentifier())
    {
      default:
        postBack = true;
        break;
      // Remote control button pressed.
      case 43:
        ButtonPressed button = (ButtonPressed) aMessage.getPayload();
        postBack = handleButtonPressed(button);
        break;
    }
    if (postBack)
      MessageRegistrar.getInstance().post(aMessage);
  }

  /**
   * Returns whether the message should be posted back: false for SELECT (function 0) after
   * handling it, false for a null button, true for any other function.
   */
  private boolean handleButtonPressed(ButtonPressed button)
  {
    boolean rc = false;

    if (button != null)
    {
      rc = false;
      switch (button.getButtonFunction())
      {
        // SELECT button.
        case 0:
          rc = false;
          handleSelect();
          break;
          
        default:
          rc = true;
          
      }
    }
    return rc;
  }

  /**
   * Index 0 is shown as channel 1; the status is the translated ACTIVE tag for '1' and INACTIVE
   * for anything else.
   */
  private void updateStatusText(int ballIndex, char currentMaskValue)
  {
    m_labelChanNumber.setText(Integer.toString(ballIndex + 1));
    String text;
    if (currentMaskValue == '1')
    {
      text = LanguageBuilder.translateTag("ACTIVE");
    }
    else
    {
      text = LanguageBuilder.translateTag("INACTIVE");
    }
    m_labelChanStatus.setText(text);
  }
  
  /*
   * For a given config var, update the value stored in the config var file.
   */
  public static void setNewConfigValue(String configVarName, String configVarValue)
  {
      // Writes nothing when the name or value is null or empty, so a blank mask never replaces the
      // stored one.
      if ((configVarName != null) && (configVarName.length() > 0) && (configVarValue != null)
              && (configVarValue.length() > 0))
      {
          ConfigurationManager.getInstance().setConfigVar(configVarName, configVarValue, true);
      }
  }

  /**
   * Undoes init's remote-control subscription and drops the selection that focusGained recorded.
   */
  public void removeAll()
  {
    super.removeAll();

    unsubscribeRemoteControl(0);
    m_currentSelectedBall = null;
  }
}
