package rallavex.keyboard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;

/**
 * Virtual keyboard used when no keyboard is present.
 */
public class KeyboardPanel extends PImagePanel implements KeyListener, IMessageListener
{
  private static final String BACKGROUND_IMAGE = "keyboard_frame.png";

  private static final int HELP_EDIT_SPACING = 5;

  private static final String CELL = "cell";

  private static final String ZH_TAG = "zh";

  private PTextField m_textFieldOrg;

  private PTextField m_textFieldKeyboard;
  private Component  m_defaultFocus;

  private PKeyPanel m_keyPanel;

  private boolean m_bCapslocks   = false;
  private boolean m_bEmbedded  = false;

  public KeyboardPanel(PTextField textField, String strHelp)
  {
    this(textField, strHelp, false);
  }

  public KeyboardPanel(PTextField textField, String strHelp, boolean bNativeInput)
  {
    super(BACKGROUND_IMAGE);
    PLabel labelHelp = new PLabel(strHelp);
    if (bNativeInput)
    {
      m_keyPanel = getNativeInputKeyboard();
    }
    else
    {
      m_keyPanel = getCurrentKeyPanel();
    }
    Font font = m_keyPanel.getFont();
    setFont(font);
    m_textFieldOrg = textField;
    m_textFieldKeyboard = new KeyboardTextField(this);
    m_textFieldKeyboard.setForeground(GUIColor.asConstant("TitleText"));
    m_textFieldKeyboard.setBackground(null);
    m_textFieldKeyboard.setFont(font);

    labelHelp.setForeground(GUIColor.asConstant("LabelText"));
    labelHelp.setFont(GUIFont.getFontMedium());

    // The keyboard field starts as a copy of the original field's text, length limit, echo char
    // and caret. The original changes only through updateOrginalTextField.
    m_textFieldKeyboard.setText(m_textFieldOrg.getText());
    m_textFieldKeyboard.setMaxChar(m_textFieldOrg.getMaxChar());
    if(m_textFieldOrg.echoCharIsSet())
    {
      m_textFieldKeyboard.setEchoChar(m_textFieldOrg.getEchoChar());
    }
    // make sure the cursor is in the right place
    m_textFieldKeyboard.setCaretPosition(m_textFieldOrg.getCaretPosition());

    m_textFieldKeyboard.setFocusTraversabled(false);
    //set the default cell phone mode to normal mode.
    m_textFieldKeyboard.useCellPhoneModel(false);

    // add the listener to the keypad
    m_keyPanel.setKeyListener(this);
    m_defaultFocus = m_keyPanel;

    Dimension editSize = m_textFieldKeyboard.getPreferredSize();
    Dimension helpSize = labelHelp.getPreferredSize();

    int x = 15, y = 15;

    setLayout(null);

    Dimension size = getPreferredSize();
    getPopupPreferredSize();

    // calculate the location of the child componets
    int imageOffset = 30;
    // Children get the panel width less 30 for margins and 30 for the image border. Example: a
    // width of 400 gives 340.
    int maxWidth = size.width - 30 - imageOffset;

    if ( size.width < helpSize.width )
    {
       // Wrap count is one line per full panel width of help text beyond the first 30 pixels, plus
       // one. Example: help 900 wide in a panel 400 wide gives (870 / 400) + 1 = 3 lines. This is
       // only reached when the help is wider than the panel.
       int numLines = Math.max(1 , (helpSize.width - 30) / size.width + 1);
       //part of the help string got cut off.
       labelHelp.setPreferredNumberLines(numLines);

       // Measured again so the layout below uses the height of the wrapped lines.
       helpSize = labelHelp.getPreferredSize();
    }

    labelHelp.setLocation(x, y);
    labelHelp.setSize(maxWidth, helpSize.height);
    // Each row starts below the previous one plus HELP_EDIT_SPACING. Example: with y at 15 and
    // help 20 tall, the edit field is at 40; with the edit field 30 tall, the key panel is at 75
    // with height size.height - 80.
    y += helpSize.height + HELP_EDIT_SPACING;

    m_textFieldKeyboard.setLocation(x, y);
    m_textFieldKeyboard.setSize(maxWidth, editSize.height);
    y += editSize.height + HELP_EDIT_SPACING;

    m_keyPanel.setLocation(x, y);
    m_keyPanel.setSize(maxWidth, size.height - (y + HELP_EDIT_SPACING));
    // Kept after setLocation and setSize so it runs once the key panel has its final bounds.
    m_keyPanel.setupKeys();

    // add the components
    add(labelHelp);
    add(m_textFieldKeyboard);
    add(m_keyPanel);

    //if keyboard is opened to edit an empty text field,
    //auto cap is turned on.
    if ( m_textFieldKeyboard.getText().length() == 0)
    {
      m_keyPanel.setAutoCap();
    }

  }

  public void setSize( Dimension dim )
  {
    super.setSize( dim );
  }

  /**
   * @return the correct Key Panel The Keyboard layout is set based on the current Locale
   */
  public static final PKeyPanel getCurrentKeyPanel()
  {
    PKeyPanel panel;
    // Only the language part of the default Locale is compared, so regional variants share a
    // layout. Any language not listed, including zh, gets the EN layout.
    String language = Locale.getDefault().getLanguage();

    if (language.equals("de"))
    {
      panel = new PKeyPanel_DE();
    }
    else if (language.equals("es"))
    {
      panel = new PKeyPanel_ES();
    }
    else if ( language.equals("pt"))
    {
      panel = new PKeyPanel_PT();
    }
    else if ( language.equals("fr"))
    {
      panel = new PKeyPanel_FR();
    }
    else if ( language.equals("it"))
    {
      panel = new PKeyPanel_IT();
    }
    else if ( language.equals("no"))
    {
      panel = new PKeyPanel_NO();
    }
    else
    {
      //noramally it is "en" the default locale.
      panel = new PKeyPanel_EN();
    }
    return panel;
  }

  //-----------------------------------------------------------------------------
  public static final PKeyPanel getNativeInputKeyboard()
  {
    PKeyPanel panel;
    String language = Locale.getDefault().getLanguage();
    // for zh the cell phone mode setting picks the layout
    IConfigManager configMgr = (IConfigManager)InterfaceStore.getInstance().get("IConfigManager");
    // Stays empty when no config manager is registered, which selects the plain ZH layout.
    String cellTrue = "";
    if (configMgr != null)
    {
      cellTrue = configMgr.getConfigVar("cellphonemode");
    }

    if (language.equals(ZH_TAG) )
    {
      // Matched case-insensitively against "cell". Languages other than zh ignore this setting.
      if ( cellTrue.toLowerCase().equals(CELL) )
      {
        panel = new PKeyPanel_ZHCell();
      }
      else
      {
        panel = new PKeyPanel_ZH();
      }
    }
    else
    {
      panel = getCurrentKeyPanel();
    }

    return panel;
  }

  /**
   * Request focus on the panel. Called when this dialog is popped up.
   */
  public void requestFocus()
  {
    // Called with no FocusEvent. The text field is told it has focus, while input focus goes to
    // the key panel, whose key events reach this panel as its KeyListener.
    m_textFieldKeyboard.focusGained(null);
    m_defaultFocus.requestFocus();
  }

  public void paint( Graphics g )
  {
    super.paint(g);
  }

  public static final Dimension getPopupPreferredSize()
  {
    Dimension rc = PopupFrame.getInstance().getPopupDim();

    // Use the back ground image that is as wide as the overall dimension
    rc.width = PopupFrame.getInstance().getMaxSize().width;

    return rc;
  }

  @Override
  public Dimension getPreferredSize()
  {
    Dimension rc = null;

    rc = super.getPreferredSize();
    return rc;
  }

  public void removeAll()
  {
    // make sure textfield values are properly retained
    updateOrginalTextField();

    super.removeAll();
  }

  /**
   * Update original text field based on value in keyboard text field.
   */
  public void updateOrginalTextField()
  {
    String strOrgValue = m_textFieldOrg.getText();
    if (strOrgValue != null  &&  m_textFieldKeyboard != null)
    {
      // The edited text is trimmed, so "abc " in both fields still writes "abc" back. Nothing is
      // written when the original text is null.
      String strNewValue = m_textFieldKeyboard.getText().trim();
      if (!strOrgValue.equals(strNewValue))
      {
        m_textFieldOrg.setText(strNewValue);
      }
    }
  }

  public void update(Message msg)
  {
  }

  public void keyTyped( KeyEvent e )
  {
    addKeyEvent(e);
  }

  public void keyPressed( KeyEvent e )
  {
    addKeyEvent(e);
  }

  public void keyReleased( KeyEvent e )
  {
    addKeyEvent(e);
  }

  private void addKeyEvent( KeyEvent e )
  {
    // Typed, pressed and released events all arrive here, so Enter in any of them calls done().
    // Every other key is passed to handleKeyPressed once per event.
    switch (e.getKeyCode())
    {
      case KeyEvent.VK_ENTER:
      {
        done();
      }
      break;

      default:
      {
        m_textFieldKeyboard.handleKeyPressed(e);
      }
    }
  }
  protected void done()
  {
    // update original text field
    updateOrginalTextField();
    // Runs after the update, so the original field already holds the edited text when the popup
    // hides.
    PopupFrame.getInstance().hide(true);
  }

  /**
    Extended class for the text field to restrict the text
    processing.  This class does not currently support
    proper text viewing across multiple lines.
   */
  public static class KeyboardTextField extends PTextField
  {
    private final KeyboardPanel owner;

    public KeyboardTextField( KeyboardPanel owner )
    {
      super();
      this.owner = owner;
      setDoNotRepaintParent(false);
      setModeDefaultOnFocusGained(MODE_LEFT_DELETE);
      setQuickDeleteRequired(false);
    }

    public Color getForeground()
    {
      // Always the TitleText colour, whatever setForeground was given.
      return GUIColor.asConstant("TitleText");
    }

    protected void paintBackround( Graphics g )
    {
      int yOffset = 1;
      int yOffset_x2 = 2 * yOffset;

      Dimension dim = getSize();

      Color outerColor = GUIColor.asConstant("NoVideoBleed");
      Color innerColor = GUIColor.asConstant("NoVideoBleed");

      // The outline is inset one pixel at top and bottom. Example: a field 30 tall is outlined
      // from y 1 with height 28.
      PComponent.outlineBackground(g, 0, yOffset, dim.width , dim.height - yOffset_x2, outerColor, innerColor);
    }
  }
}
