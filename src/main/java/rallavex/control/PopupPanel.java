package rallavex.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * A PopupPanel displays a message, buttons and the associated Messages
 * to post when a button is pressed.
 */
public class PopupPanel extends PImagePanel implements ActionListener
{
  // Debugging Conditional Compiling
  private final static boolean DEBUG_OUTPUT = false;
  
  // Images
  public static final String MESSAGEPAD_IMAGE_6_OP = "Messagepad_Lg.png";
  public static final String MESSAGEPAD_IMAGE_6_TRANS = "Messagepad_Lg.png";
  public static final String MESSAGEPAD_IMAGE_3_OP = "Messagepad.png";
  public static final String MESSAGEPAD_IMAGE_3_TRANS = "Messagepad.png";
  
  private static final int MAX_NUMBER_LINES = 6; // Maximum Number of lines of display
  private static final int MAX_NUMBER_LINES_BANNER = 20; // Maximum number of lines of display
  protected static Image ms_imageMessagaPad = null;
  protected static PopupPanel ms_currentPanel = null;
  protected static String ms_answer = null;
  
  /**
   * The text of the popup question
   */
  protected String m_question = null;
  
  /**
   * The Message that will be sent if the corresponding button
   * is pressed.
   */
  protected Message m_messageArray[] = null;
  
  /**
   * Pointers to the actual components that are the buttons
   */
  protected PopupButton m_buttonArray[] = null;
  
  /**
   * The index of the selected button. -1 is invalid.
   */
  private int m_nSelectedButtonIndex = -1; 
  
  /**
   * The component that first has the focus.
   */
  private Component m_defaultFocus = null;
  
  /**
   * Designates if a GridLayout should be used for the Buttons.
   * Must be set before init() is invoked; when more than four buttons
   * are shown they are arranged in 2 columns and multiple rows.
   */
  private boolean m_setupGridLayoutForButtons = false;
  
  /**
   * Creates a dialog with the text and buttons, and when a button is pushed the 
   * Message associated with those buttons is sent to the system via MessageRegistrar
   * @param msg The text message to display.
   * @param strActions The array of button text labels
   * @param setupGridLayoutForButtons True: Buttons are displayed in a 2 column gridlayout.
   */
  public PopupPanel(String msg, String strActions[], boolean setupGridLayoutForButtons)
  {
    // The shared static pad image left by the previously built panel is passed up here, and it is
    // null before the first panel. init then picks the image for this panel's text and installs it
    // with setImage.
    super(ms_imageMessagaPad);
    // Must be assigned before init, which reads it to choose the pad image, where the message goes
    // and how the buttons are laid out.
    m_setupGridLayoutForButtons = setupGridLayoutForButtons;
    init(getupMessageComponent(msg), strActions, null, true);
  }
   
  /**
   * Creates a dialog with the text and buttons, and when a button is pushed the 
   * Message associated with those buttons is sent to the system via MessageRegistrar
   * @param msg The text message to display.
   * @param strActions The array of button text labels
   * @param aMessageActions The array of messages that are send corresponding to the button pressed.
   */
  public PopupPanel(String msg, String strActions[], Message[] aMessageActions)
  {
    super(ms_imageMessagaPad);
    init(getupMessageComponent(msg), strActions, aMessageActions, true);
  }
  
  /**
   * Creates a dialog with the component and buttons, and when a button is pushed the 
   * Message associated with those buttons is sent to the system via MessageRegistrar
   * @param msg The component to display.
   * @param strActions The array of button text labels
   * @param aMessageActions The array of messages that are send corresponding to the button pressed.
   */
  public PopupPanel(Component msg, String strActions[], Message[] aMessageActions)
  {
    super(ms_imageMessagaPad);
    init(msg, strActions, aMessageActions, true);
  }
  
  /**
   * Creates a panel showing only the message.
   * No buttons are displayed.
   */
  public PopupPanel(String sMsg)
  {
    super(ms_imageMessagaPad);
    init(getupMessageComponent(sMsg), null, null, false);
  }
  
  /**
   * @return the question text 
   * associated with the popup box.
   */
  public String getQuestion()
  {
      return m_question;
  }
  
  /**
   * @return the answer text associated with 
   * the last popup button pressed.
   */
  public static String getAnswer()
  {
      return ms_answer;
  }
  
  /**
   * Initializes the component. Call from constructor.
   */
  public void init(Component msgComp, String[] strActions, 
                   Message[] aMessageActions, boolean bAddButtons)
  {
    setFont(GUIFont.getFontLarge());
    setLayout(new BorderLayout());
    setEnabled(true);
    
    setupPadding();
    
    if (null != msgComp && msgComp instanceof PLabel)
    {
      // construct the image based upon the font and number of lines
      int fontSize = GUIFont.getBaselineSize() + 2;
      // This is the same size getupMessageComponent uses, so the line count is measured in the
      // font the label is drawn with.
      Font f = GUIFont.getFont(fontSize);
      int numberOfLines = ((PLabel)msgComp).getNumberOfLines(f);
      
      // If the Buttons are to be displayed in a 2 column GridLayout use the BG Image with more lines.
      if (!m_setupGridLayoutForButtons)
      {
        // More than three lines need the tall pad, so four lines select MESSAGEPAD_IMAGE_6_OP. One
        // to three lines fit the short pad.
        if (numberOfLines > 3)   
        {
          ms_imageMessagaPad = ImageManager.getImage(MESSAGEPAD_IMAGE_6_OP,this);
        } else   
        {
          ms_imageMessagaPad = ImageManager.getImage(MESSAGEPAD_IMAGE_3_OP,this);
        }
      }
      else
      {
        // Buttons are arranged in GridLayout. Always use the BG with the more Lines
        ms_imageMessagaPad = ImageManager.getImage(MESSAGEPAD_IMAGE_6_OP,this);
      }
      // Every panel's init overwrites the static field, so it holds the image chosen by the most
      // recently initialized panel.
      setImage(ms_imageMessagaPad);
    } else
    {
      // Any other component: use the BG with the more Lines
      ms_imageMessagaPad = ImageManager.getImage(MESSAGEPAD_IMAGE_6_OP,this);
      setImage(ms_imageMessagaPad);
    }
        
    // Labels without messages get a null-filled array of the same length, so each label still
    // becomes a button. Pressing such a button posts nothing.
    if (null == aMessageActions && strActions != null)
    {
      aMessageActions = new Message[strActions.length];
    }
    
    m_messageArray = aMessageActions;
    
    // The message is placed before the buttons. In grid mode, or without buttons, it takes NORTH;
    // otherwise it takes CENTER, leaving SOUTH or CENTER for the button panel.
    setupMessage(msgComp, bAddButtons);
    
    // Only the direct children of the message container are searched; nested containers are not
    // descended into.
    if (msgComp instanceof Container)
    {
        Container cont = (Container)msgComp;
        Component focus = findFirstFocusComp(cont.getComponents());
        // m_buttonArray is still null at this point, so the selected index stays -1 even when a
        // focusable child is found.
        setDefaultFocus(focus);
    }
    
    // If the label array or the message array is null or empty, a single translated OK button with
    // no message is shown instead.
    if (bAddButtons)
    {
      if (strActions != null && strActions.length > 0
          && aMessageActions != null && aMessageActions.length > 0)
      {
        m_buttonArray = setupButtons(strActions, aMessageActions);
      } else
      {
        String[] action = {LanguageBuilder.translateTag("OK_STR")};
        Message[] message = {null};
        m_buttonArray = setupButtons(action, message);
      }
    }
    
    // The first button gets the focus only when the message had no focusable child, and this also
    // makes 0 the selected index.
    if (null == m_defaultFocus && m_buttonArray != null && m_buttonArray.length > 0)
    {
        setDefaultFocus(m_buttonArray[0]);
    }
    
    // Cleared so that getAnswer does not report the previous popup's answer.
    ms_answer = null;
    
    if (null != msgComp && msgComp instanceof PLabel)
    {
        m_question = ((PLabel)msgComp).getText();
    }
    
    // Refers to the most recently initialized panel until some panel's removeAll clears it.
    ms_currentPanel = this;
  }
  
  /** 
  * Sets the focus either to the default component or if, that is not 
  * available to the <code>Superclasses's</code> implementation of <code>requestFocus()</code>
  * Also clears the ms_answer;
  */
  public void requestFocus()
  {
    if (m_defaultFocus != null)
    {
      m_defaultFocus.requestFocus();
    } else
    {
      super.requestFocus();
    }  
    // Focusing again also discards any earlier answer.
    ms_answer = null;
  }
  /**
   * If the panel could not get the focus on its own, set the default component to 
   * be focused.
   * @param comp The component to get the initial focus.
   */
  public void setDefaultFocus(Component comp)
  {
    m_defaultFocus = comp;   
    // Reset first, then set only when comp is one of this panel's buttons. The first match wins.
    m_nSelectedButtonIndex = -1;
    if (comp != null 
        && m_buttonArray != null
        && m_buttonArray.length > 0
        )
    {
      int index = 0;
      while (index < m_buttonArray.length 
             && m_nSelectedButtonIndex == -1)
      {
          if (comp.equals(m_buttonArray[index]))
          {
              m_nSelectedButtonIndex = index;
          }
          index++;
      }
    }
  }
  
  /**
   * Finds the first focusable component in the given order.
   * @param comps The list of components to search.
   */
  protected Component findFirstFocusComp(Component[] comps)
  {
      Component focus = null;
      if (comps != null
          && comps.length > 0
          )
      {
          int index = 0;
          while (index < comps.length
                 && focus == null
                 )
          {
              if (KeyboardNavigation.isFocusable(comps[index]))
              {
                  focus = comps[index];
              }
              index++;
          }
      }
      return focus;
  }
  
  /**
   * Adds a Component to this PopupPanel.
   */
  public Component add(Component comp)
  {
    // Components added through this one-argument form take the panel's font.
    comp.setFont(getFont());
    return super.add(comp);
  }
   
  /**
   * Returns the default text color for the popup box.
   */
   public static final Color getDefaultPopupTextColor()
   {
       return GUIColor.asConstant("NoVideoBleed");
   }

  /**
   * Creates the label showing the popup message.
   *
   * @param text
   * @return Component
   */
  protected final static Component getupMessageComponent(String text)
  {
    PLabel label = new PLabel(text, 1);
    label.setDropShadow(false);
    // The font is the baseline size plus 2, which init uses again when it counts lines.
    label.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2));
    label.setPreferredNumberLines(MAX_NUMBER_LINES);
    label.setForeground(getDefaultPopupTextColor());
    label.setPosition(0);
    return label;
  }
  
  /** Creates the label showing a banner message.
   * @param text
   * @param fontSize Amount subtracted from the baseline font size
   * @return Component
   */
  protected final static Component getupMessageComponentBanner(String text, int fontSize)
  {
    PLabel label = new PLabel(text, 1);
    label.setDropShadow(false);
    // fontSize is subtracted from the baseline, so a baseline of 20 with fontSize 4 gives 16. A
    // negative value enlarges the text.
    label.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - fontSize));
    label.setPreferredNumberLines(MAX_NUMBER_LINES_BANNER);
    label.setForeground(getDefaultPopupTextColor());
    label.setPosition(0);
    return label;
  }
  
  /**
   * Sets up the panel with invisible padding on each side,
   * so the background pad image can show on the sides.
   */
  private void setupPadding()
  {
    // Spacers fill only NORTH, EAST and WEST, leaving SOUTH and CENTER free for the message and
    // the button panel.
    int sideWidth = 30;
    int topHeight = 17;
    
    add(new PSpacer(sideWidth, topHeight), BorderLayout.NORTH);
    add(new PSpacer(sideWidth, topHeight), BorderLayout.EAST);
    add(new PSpacer(sideWidth, topHeight), BorderLayout.WEST);
  }
  
  /**
   * Adds the message component to the panel.
   *
   * @param comp
   */
  private void setupMessage(Component comp, boolean bAddButtons)
  {
    // A null message component adds nothing, so the panel then holds only padding and buttons.
    if (comp != null)
    {
      // Check what kind of Button arrangement is used
      if (!bAddButtons || m_setupGridLayoutForButtons)
      {
        // Only, the Message will be added. The Buttons are arranged below 
        // in a 2 column GridLayout. Therefore put the message in the north layoutmanager.
        add(comp, BorderLayout.NORTH);
      }
      else
      {
        // Message and Buttons will be added. Arrange Them in default layout (FlowLayout)
        // for Buttons and put the message above the buttons in the center.
        add(comp, BorderLayout.CENTER);
      }  
    }
  }

  /**
   *  Creates the buttons and adds them in a panel.
   *
   * @param strActions   The button text labels
   * @param aMessageActions
   */
  private PopupButton[] setupButtons(String[] strActions, Message[] aMessageActions)

  {
    int index = 0;
    // Buttons are made only for positions present in both arrays; three labels and two messages
    // give two buttons.
    int nLength = Math.min(strActions.length, aMessageActions.length);
    PopupButton[] buttons = new PopupButton[nLength];
    
    PPanel buttonPanel = new PPanel();
    
    // Sets the Layout for the Buttons.
    if (!m_setupGridLayoutForButtons)
    {
      // DefaultLayout: FlowLayout. In order to display the buttons in custom
      // location add a bigger hgap and vgap to the layout.
      FlowLayout layout = new FlowLayout();
      
      // FlowLayout starts with 5-pixel gaps. Formats 0 and 1 get a vertical gap of 14 and all
      // other formats get 30, while the horizontal gap becomes 10.
      if (ScreenSetting.getCurrentScreenFormat() != ScreenSetting.SCREEN_NTSC
          &&  ScreenSetting.getCurrentScreenFormat() != ScreenSetting.SCREEN_PAL)
      {
        layout.setVgap(layout.getVgap() * 2 + 20);
      }
      else
      {
        layout.setVgap(layout.getVgap() * 2 + 4);
      }
      layout.setHgap(layout.getHgap() * 2);
      buttonPanel.setLayout(layout);
    }
    else
    {
      // In case Buttons should be displayed in 2 column grid layout.
      // For up to four Buttons use a FlowLayout.
      switch (nLength)
      {
        case 1 : 
        case 2 : 
        case 3 : 
        case 4 : 
        {
          buttonPanel.setLayout(new FlowLayout()); 
        } break;
        default:
        {   
          buttonPanel.setLayout(new GridLayout(4,2));
        }
      }  
    }
    
    for (index = 0;index < nLength;index++)
    {
      // A null label leaves a null slot in the returned array and creates no button, but later
      // buttons keep their array index.
      if (strActions[index] != null)
      {
        // The button carries its index so actionPerformed can recover the selection from the event
        // source.
        buttons[index] = new PopupButton(strActions[index], aMessageActions[index], index);
        buttons[index].addActionListener(this);
        buttons[index].setFocusTraversabled(true);
        buttons[index].setEnabled(true);
        buttons[index].setDoNotRepaintParent(false);
        
        buttonPanel.add(buttons[index]);
      }      
    }  
    
    // Depending upon the arrangement add it.
    if (!m_setupGridLayoutForButtons)
    {
      // Flow mode puts the buttons below the message. Grid mode puts them in CENTER because the
      // message was placed in NORTH.
      add(buttonPanel, BorderLayout.SOUTH);
    } else
    {
      add(buttonPanel, BorderLayout.CENTER);
    }  
    
   return buttons;
  }
  
  /**
   * Updates the component, most notably, it invokes 
   * the repainting of this component by calling super.update
   */
  public void update(Graphics g)
  {
    super.update(g);
  }
  
  /** 
   * Method overridden in order to free resources used by this instance.
   */
  public void removeAll()
  {
    // Also clears the static current-panel reference, whichever panel set it. m_buttonArray is
    // kept, so button texts stay readable after removal.
    if (m_messageArray != null)
    {
      int nIndex = 0;
      for (nIndex = 0;nIndex < m_messageArray.length;nIndex++)
      {
        Message msg = m_messageArray[nIndex];
        m_messageArray[nIndex] = null;
        msg = null;
      }   
      m_messageArray= null;
    }
    ms_currentPanel = null;
    super.removeAll();
  }
  
   /**
   * public method for inter-thread calling.  Finds the button
   * at the given index and performs its action.
   * @return The text of the button, or null if there is no such button.
   */
  public String actionPerformed( int index )
  {
      String rc = null;
      
      // Out-of-range indexes and null slots return null and trigger nothing.
      if( m_buttonArray != null 
          && index >= 0
          && index < m_buttonArray.length
          && m_buttonArray[index] != null
          )
      {
          rc = m_buttonArray[index].getText();
          m_buttonArray[index].onAction("");
      }

      return rc;
  }
  

  /**
   * <code>PopupButtonarray[i]</code>s can call this within their context
   * and it will pass up the message.
   */ 
  public void actionPerformed(ActionEvent e)
  {
    Message buttonMsg = null;
    if (e != null)
    {
      // In setupButtons this listener is registered only on PopupButtons; any other source would
      // throw ClassCastException.
      PopupButton button = (PopupButton)e.getSource();
      m_nSelectedButtonIndex = button.getIndex();
      buttonMsg = button.getMsgAction();
    } else
    {
        // A null event means choosing the selected button without a click. With nothing selected,
        // the first button is taken and its message is looked up in m_messageArray.
        if (m_nSelectedButtonIndex == -1)
        {
            m_nSelectedButtonIndex = 0;
        }
        if (   m_messageArray != null
            && m_messageArray.length > m_nSelectedButtonIndex
            )
        {
            buttonMsg = m_messageArray[m_nSelectedButtonIndex];
        }
    }
     
    if( m_buttonArray != null
        && m_buttonArray[m_nSelectedButtonIndex] != null )
    {
        // The answer text is taken before removeAll tears the panel down.
        ms_answer = m_buttonArray[m_nSelectedButtonIndex].getText();
    }
        
    // removeAll nulls m_messageArray, so the message must already be held in buttonMsg. Any
    // exception is swallowed so the message is still posted and the modal wait is still released.
    try
    {
      removeAll();
    } catch (Exception ex1)
    {
    }
    
	// Post the message to the message registrar for processing.
    if (buttonMsg != null)
    {
      MessageRegistrar.getInstance().post(buttonMsg);
    }
	
	// Hide the popup frame only when triggered by a button event.
	if (e != null)
	{
		// The null-event path leaves the frame visible. stopModalLoop below runs on both paths and
		// wakes threads waiting on this panel's monitor.
		PopupFrame.getInstance().hide(true);
	}


    // Stop the modal loop
    stopModalLoop();
  }  
  /**
   * Returns the index of the button index that was pushed by the user.
   * Return -1 if no button was pushed.
   * @return The index of the button that was pushed. -1 if no button was pushed.
   */
  public int getSelectedButtonIndex()
  {
      // Stays -1 until a button is pressed or a button becomes the default focus;
      // actionPerformed(null) turns -1 into 0.
      return m_nSelectedButtonIndex;
  }
  /**
   * Returns the array of Buttons as included in this instance of 
   * PopupPanel.
   * @return An array containing all Buttons which are components of this <code>PopupPanel</code>
   */
  public PLabel[] getButtons()
  {
      // Returns the panel's own array, not a copy. Slots for null labels are null, and the array
      // is null for a panel without buttons.
      return m_buttonArray;
  }
  /**
   * Stops the modal wait loop by notifying all waiting threads.
   */ 
  protected synchronized void stopModalLoop()
  {

	    // Notify waiting threads
	    notifyAll();
  }
}
