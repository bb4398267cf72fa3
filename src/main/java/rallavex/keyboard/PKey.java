package rallavex.keyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.control.ImageManager;
import rallavex.control.PComponent;

/**
 * Basic key for our virtual keyboard.<br>
 * Both plain background and background with image are supported. Special keys (such as SHIFT) are also supported.
 */
public class PKey extends PComponent
{
  /*
   * Image base names. Every image is loaded with an additional _focus or _nofocus postfix
   */
  protected static final boolean REPAINT_ON_CASE = true;
  protected static final String ENTER = "key_enter";
  protected static final String SHIFT_LOWERCASE = "key_lowercase";
  protected static final String SHIFT_SHIFT = "key_shift";
  protected static final String SHIFT_CAPLOCK = "key_caps";

  /* These strings are used for toggling a cell-phone mode key. */
  public static final String MODECHANGE_CH_TXT = "CH";
  public static final String MODECHANGE_EN_TXT = "EN";

  //The icons for the key. The choice is in order to facilitate the cellphone mode.
  public static String CELL_PHONE_KEY = "key_cell";
  /**
   * setImages() reassigns these names on every key construction. The static ones are shared by all
   * keys, so any change to them is undone by the next key built.
   */
  protected String RIGHT_ARROW = "key_rightarrow";
  protected String LEFT_ARROW = "key_leftarrow";
  protected static String SPACE = "key_space";
  protected static String BACKSPACE = "key_backspace";
  protected static String ALT_KEY = "key_alt";
  protected static String DEFAULT_IMAGE = "key";

  protected static final String FOCUS_END = "_focus.png";
  protected static final String NOFOCUS_END = "_nofocus.png";

  /**
   * Custom key codes for keys handled specially by this keyboard.
   */
  public static final int KEY_CODE_DASH = 189;
  public static final int KEY_CODE_AMPERSAND = KeyEvent.VK_AMPERSAND;
  public static final int KEY_CODE_DOLLAR = java.awt.event.KeyEvent.VK_DOLLAR;
  public static final int KEY_CODE_EXCLAMATION_MARK = java.awt.event.KeyEvent.VK_EXCLAMATION_MARK;
  /**
   * 42 and 35 are the character codes of '*' and '#'.
   */
  public static final int KEY_CODE_STAR = 42;
  public static final int KEY_CODE_POUND = 35;

  /**
   * Sizes do vary a little from plateform to plateform, and from resolution to resolution and etc.
   * No it is simpler to leave the values as constants.
   */
  protected static final int KEY_MIN_WIDTH = 20;
  protected static final int WIDTH_SPACING = 1;
  public static final int HEIGHT_SPACING = 1;

  protected static final char ACTION_EVENT_CHAR = '\0';

  /* indicies for the key text array */
  protected static final int LOWER_CASE_INDEX = 0;
  protected static final int UPPER_CASE_INDEX = 1;
  protected static final int SPECIAL_CHAR_INDEX = 2;

  // shifted characters of the digit keys 0 to 9.
  private final static String[] NUMBER_CHAR =
  {
     ")",
     "!",
     "@",
     "#",
     "$",
     "%",
     "^",
     "&",
     "*",
     "("
  };

  /**
   * Characters shown while Alt is active, indexed like LETTER_CHAR_MAPPING.
   */
  private final static String[] SPECIAL_CHAR_MAPPING =
  {
        "~", "`",
        "#", "%",
        "^", "*", "(", ")", "_", "-", "=",
        "{", "}", "[", "]", "|",
        ":", "\"",
        "'",
        "<",
        ">",
        "?",
        " ",  // the trailing spaces are reserved
        " ",
        " ",
        " "
  };

  /**
   * Parallel to SPECIAL_CHAR_MAPPING and must keep the same length, 26. Entry i here takes entry i
   * there as its Alt character, e.g. Q gives "~", A gives "=" and Z gives "<".
   */
  private final static int[] LETTER_CHAR_MAPPING =
  {
        KeyEvent.VK_Q,
        KeyEvent.VK_W,
        KeyEvent.VK_E,
        KeyEvent.VK_R,
        KeyEvent.VK_T,
        KeyEvent.VK_Y,
        KeyEvent.VK_U,
        KeyEvent.VK_I,
        KeyEvent.VK_O,
        KeyEvent.VK_P,
        KeyEvent.VK_A,
        KeyEvent.VK_S,
        KeyEvent.VK_D,
        KeyEvent.VK_F,
        KeyEvent.VK_G,
        KeyEvent.VK_H,
        KeyEvent.VK_J,
        KeyEvent.VK_K,
        KeyEvent.VK_L,
        KeyEvent.VK_Z,
        KeyEvent.VK_X,
        KeyEvent.VK_C,
        KeyEvent.VK_V,
        KeyEvent.VK_B,
        KeyEvent.VK_N,
        KeyEvent.VK_M,
  };

  protected int m_keyCode;
  protected String[] m_text;
  protected int m_modifiers = 0;
  private KeyEvent m_overRideEvent = null;

  // image attributes
  protected Image m_background = null;
  protected Image m_backgroundFocus = null;
  protected boolean m_bDrawSpecialCharacters = false;
  /**
   * Constructs an empty key.
   */
  public PKey()
  {
  }

  /**
   * Constructs a key based on a keyCode.
   * @param keyCode - the key code for this key
   */
  public PKey( int keyCode )
  {
    this(keyCode, KeyEvent.getKeyText(keyCode));
  }

  /**
   * Constructs a key based on a keyCode and some text.
   * @param keyCode - the key code for this key
   * @param text -  the text of the key
   */
  public PKey( int keyCode, String text )
  {
    //images are registered with this base class
    setImages();

    setFocusTraversabled(true);

    setForeground(GUIColor.asConstant("TitleText"));

    setBackground(Color.blue);

    m_keyCode = keyCode;
    // validKeyText and setupBackground are overridable and run from this constructor, before any
    // subclass constructor body or field initializer. Overrides may therefore use only static
    // state and their arguments.
    m_text = validKeyText(keyCode, text);

    // Must follow validKeyText, because setBackground writes into m_text and replaces the lower
    // and upper labels. Image keys end with empty labels.
    setupBackground(keyCode);
    setDoNotRepaintParent(false);
  }

  protected void setupBackground( int keyCode )
  {
    switch( keyCode )
    {
      case KeyEvent.VK_BACK_SPACE:
      {
        setBackground(BACKSPACE);
      }
      break;

      case KeyEvent.VK_ENTER:
      {
        setBackground(ENTER);
      }
      break;

      case KeyEvent.VK_SHIFT:
      {
        setBackground(SHIFT_LOWERCASE);
      }
      break;

      case KeyEvent.VK_ALT:
      {
        setBackground(ALT_KEY);
      }
      break;

      case KeyEvent.VK_SPACE:
      {
        setBackground(SPACE);
      }
      break;


      //this case is very special, it will be forced into uppercase modifiers.
      case KeyEvent.VK_MODECHANGE:
      {
        //zh_CELL
        setBackground(CELL_PHONE_KEY, MODECHANGE_EN_TXT, MODECHANGE_EN_TXT);
      }
      break;

      case KeyEvent.VK_LEFT:
      {
        setBackground(LEFT_ARROW);
      }
      break;

      case KeyEvent.VK_RIGHT:
      {
        setBackground(RIGHT_ARROW);
      }
      break;

      default:
      {
        setBackground(DEFAULT_IMAGE, m_text[LOWER_CASE_INDEX], m_text[UPPER_CASE_INDEX]);
      }
    }
  }

  public void setBackground( String base )
  {
    // Image-only keys end with empty lower and upper labels.
    setBackground(base, "", "");
  }

  public void setBackground( String base, String lower, String upper )
  {
    m_background = ImageManager.getImage(base + NOFOCUS_END, this);
    // Images load as base plus "_nofocus.png" or "_focus.png", e.g. "key_space_nofocus.png".
    m_backgroundFocus = ImageManager.getImage(base + FOCUS_END, this);

    // Only the lower and upper entries are replaced; the special entry keeps what validKeyText
    // set.
    m_text[LOWER_CASE_INDEX] = lower;
    m_text[UPPER_CASE_INDEX] = upper;
  }

  /**
   * Create the keyboard text based on the code and the original text.
   */
  protected String[] validKeyText( int keyCode, String orgText )
  {
    String[] rc = new String[3];

    switch( keyCode )
    {
      case KeyEvent.VK_BACK_SPACE:
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_SHIFT:
      case KeyEvent.VK_ALT:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:
      {
        rc[LOWER_CASE_INDEX] = "";
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      case KeyEvent.VK_SPACE:
      {
        rc[LOWER_CASE_INDEX] = " ";
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        //do not map spaces with other characters.
        rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      case KeyEvent.VK_COMMA:
      case KeyEvent.VK_PERIOD:
      case KeyEvent.VK_SLASH:
      case KeyEvent.VK_SEMICOLON:
      case KeyEvent.VK_BACK_SLASH:
      {
        // These key codes equal their characters, so the cast gives ",", ".", "/", ";" and "\".
        rc[LOWER_CASE_INDEX] = String.valueOf((char) keyCode);
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        //do not map punctuation with other characters.
        rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      case KeyEvent.VK_NUMPAD0:
      case KeyEvent.VK_NUMPAD1:
      case KeyEvent.VK_NUMPAD2:
      case KeyEvent.VK_NUMPAD3:
      case KeyEvent.VK_NUMPAD4:
      case KeyEvent.VK_NUMPAD5:
      case KeyEvent.VK_NUMPAD6:
      case KeyEvent.VK_NUMPAD7:
      case KeyEvent.VK_NUMPAD8:
      case KeyEvent.VK_NUMPAD9:
      {
        // Only the last character of the key text is kept, e.g. a text ending in "5" gives "5".
        rc[LOWER_CASE_INDEX] = orgText.substring(orgText.length() - 1);
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      case KeyEvent.VK_0:
      case KeyEvent.VK_1:
      case KeyEvent.VK_2:
      case KeyEvent.VK_3:
      case KeyEvent.VK_4:
      case KeyEvent.VK_5:
      case KeyEvent.VK_6:
      case KeyEvent.VK_7:
      case KeyEvent.VK_8:
      case KeyEvent.VK_9:
      {
        // Digit keys show the shifted symbol in every state, e.g. index 2 gives "@", so the digit
        // itself is never produced.
        int number = rallavex.util.Math.atoi(orgText.charAt(0));
        rc[LOWER_CASE_INDEX] = NUMBER_CHAR[number];
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      case KEY_CODE_DOLLAR:
      {
        rc[LOWER_CASE_INDEX] = "$";
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      case KEY_CODE_EXCLAMATION_MARK:
      {
        rc[LOWER_CASE_INDEX] = "!";
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      case KEY_CODE_AMPERSAND:
      {
        rc[LOWER_CASE_INDEX] = "&";
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      case KEY_CODE_DASH:
      {
        rc[LOWER_CASE_INDEX] = "-";
        // The only non-letter key with three distinct entries: "-", shift "_" and Alt "+".
        rc[UPPER_CASE_INDEX] = "_";
        rc[SPECIAL_CHAR_INDEX] = "+";
      }
      break;

      default:
      {
         //key codes from 192 up are taken as the character itself
         if( keyCode >= 192 )
         {
           // Case is changed on the code's own character, e.g. 228 gives "ä" and "Ä".
           rc[LOWER_CASE_INDEX] = Character.toLowerCase((char)keyCode) + "";
           rc[UPPER_CASE_INDEX] = Character.toUpperCase((char)keyCode) + "";
           rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
         }
         else
         {
           // Multi-character texts such as "F1" are kept unchanged in both cases.
           if (orgText.length() > 1)
           {
             rc[LOWER_CASE_INDEX] = orgText;
             rc[UPPER_CASE_INDEX] = orgText;
             rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
           }
           else
           {
             //otherway just a Character (change to lower/upper per the spec
             rc[LOWER_CASE_INDEX] = orgText.toLowerCase();
             rc[UPPER_CASE_INDEX] = orgText.toUpperCase();
             rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
           }

           // look for special characters
           int index = 0;
           // Runs for every code below 192 on this path, so letter keys take their Alt character
           // from the table and all others keep the lower-case entry.
           for( index = 0; index < LETTER_CHAR_MAPPING.length; index++ )
           {
             if( keyCode == LETTER_CHAR_MAPPING[index] )
             {
               rc[SPECIAL_CHAR_INDEX] = SPECIAL_CHAR_MAPPING[index];
             }
           }

         }
      }
    }
    return rc;
  }

  public void setModifiers( int mod, boolean bAlt )
  {
    int prevMod = m_modifiers;
    m_modifiers = mod;

    m_bDrawSpecialCharacters = bAlt;

    // Repaints so the label follows the new case and Alt state.
    repaint();
  }

  /**
   * The preferred size of the key.
   * @see java.awt.Component#getPreferredSize
   */
  public Dimension getPreferredSize()
  {
    Dimension dim = null;

    if (m_background != null)
    {
      // Image sizes are -1 until the image data is known, so the result can be negative while
      // loading.
      dim = new Dimension(m_background.getWidth(this), m_background.getHeight(this));
    }
    else
    {
      //set default size.
      dim = new Dimension(KEY_MIN_WIDTH, KEY_MIN_WIDTH);
    }

    return dim;
  }

  /**
   * Creates a key event with no key char set.
   */
  private KeyEvent getBaseEvent()
  {
    // Built as KEY_RELEASED from m_modifiers and m_keyCode; getEvent sets the char afterwards.
    KeyEvent event = new KeyEvent
        (
          this,
          KeyEvent.KEY_RELEASED,
          System.currentTimeMillis(),
          m_modifiers,
          m_keyCode
        );

    return event;
  }


  public KeyEvent getEvent()
  {
    KeyEvent event;
    //The special case
    if (m_overRideEvent != null)
    {
      event = m_overRideEvent;
      m_overRideEvent = null;
    }
    else
    {
      String text = getText();

      event = getBaseEvent();

      // this will set the appropriate char for the event
      if (text != null  &&  text.length() > 0)
      {
        // Only the first character of the label is sent, e.g. "F1" sends 'F'.
        event.setKeyChar(getText().charAt(0));
      }

      // fix up the event type
      // the main thing here is that ACTION events like ENTER and BACKSPACE must contain
      // an ACTION_EVENT_CHAR
      if (event.isActionKey())
      {
        event.setKeyChar(ACTION_EVENT_CHAR);
      }
      else
      {
        // BACK_SPACE, ENTER and DELETE are not AWT action keys, so this switch is what clears
        // their char.
        switch (m_keyCode)
        {
          case KeyEvent.VK_BACK_SPACE:
          case KeyEvent.VK_ENTER:
          case KeyEvent.VK_DELETE:
          case KeyEvent.VK_LEFT:
          case KeyEvent.VK_RIGHT:
          {
            event.setKeyChar(ACTION_EVENT_CHAR);
          }
          break;

          case KeyEvent.VK_SPACE:
          {
            event.setKeyChar(" ".charAt(0));
          }
          break;


          default:
          {

          }
        }
      }
    }


    //for CH/EN transitin select forced to shift mask.
    if ( event.getKeyCode() == KeyEvent.VK_LEFT)
    {
        event.setModifiers(KeyEvent.VK_SHIFT);
    }
    return event;
  }


  /**
   * Get the text based on the modifiers (modifiers represent shift, etc.)
   */
  protected String getText()
  {
    String rc;

    // m_modifiers is compared with ==, so it holds a single key code, VK_SHIFT or VK_CAPS_LOCK,
    // not combined mask bits. Alt picks the special entry whatever the case.
    if (m_modifiers == KeyEvent.VK_SHIFT
        ||
        m_modifiers == KeyEvent.VK_CAPS_LOCK
       )
    {
      if (!m_bDrawSpecialCharacters)
      {
        rc = m_text[UPPER_CASE_INDEX];
      }
      else
      {
        rc = m_text[SPECIAL_CHAR_INDEX];
      }
    }
    else
    {
      if (!m_bDrawSpecialCharacters)
      {
        rc = m_text[LOWER_CASE_INDEX];
      }
      else
      {
        rc = m_text[SPECIAL_CHAR_INDEX];
      }
    }

    return rc;
  }

  /**
   * Override the default to produce a TITLE TEXT color
   */
  public Color getForeground()
  {
    return GUIColor.asConstant("TitleText");
  }

  /**
   * Paint the key.
   */
  public void paint( Graphics g )
  {
    // Nothing is drawn while hidden.
    if( isVisible() )
    {
      paintSingleImage(g);
    }
  }

  /**
   * Draws a key with a single image.
   */
  protected void paintSingleImage( Graphics g )
  {
    Dimension dim = getSize();

    Color colorPrev = g.getColor();

    if( hasFocus() )
    {
      g.drawImage(m_backgroundFocus, 0, 0, this);
    }
    else
    {
      g.drawImage(m_background, 0, 0, this);
    }

    //althouth we can use preset colors here, it provides a greater flexible to allow keys of
    //different color
    g.setColor(getForeground());

    //paint on the key.
    //the text position is not centered, it is a fixed offset
    //relative to the key size.
    if (m_keyCode == KEY_CODE_DASH)
    {
      if (!m_bDrawSpecialCharacters)
      {
        // Example: a dash key 45 by 40 draws "-" at (16, 21) and "_" above it at baseline 5. With
        // Alt, only "+" is drawn, at (16, 22).
        g.drawString(m_text[LOWER_CASE_INDEX], dim.width / 3 + 1, (dim.height / 2) + 1);

        g.drawString(m_text[UPPER_CASE_INDEX], dim.width / 3 + 1, 5);

      }
      else
      {
        g.drawString(m_text[SPECIAL_CHAR_INDEX], dim.width / 3 + 1, dim.height / 2 + 2);
      }
    }
    else
    {
      if (!m_bDrawSpecialCharacters)
      {
        switch (m_modifiers)
        {
          case KeyEvent.VK_SHIFT:
          case KeyEvent.VK_CAPS_LOCK:
          {
            g.drawString(m_text[UPPER_CASE_INDEX], dim.width / 3 + 1, dim.height / 2 + 2);
          }
          break;

          default:
          {
            g.drawString(m_text[LOWER_CASE_INDEX], dim.width / 3 + 1, dim.height / 2 + 2);
          }
        }
      }
      else
      {
        // With Alt the special entry is drawn whatever the modifiers.
        switch (m_modifiers)
        {
          case KeyEvent.VK_SHIFT:
          case KeyEvent.VK_CAPS_LOCK:
          {
            g.drawString(m_text[SPECIAL_CHAR_INDEX], dim.width / 3 + 1, dim.height / 2 + 2);
          }
          break;

          default:
          {
            g.drawString(m_text[SPECIAL_CHAR_INDEX], dim.width / 3 + 1, dim.height / 2 + 2);
          }
        }
      }
    }

    g.setColor(colorPrev);
  }

  private final void debugCount(String what, int count)
  {
    Thread.dumpStack();
  }

  protected void onAction( String text )
  {
    updateActionListeners(text);
  }

  public void keyReleased( KeyEvent e )
  {
    char keyChar = e.getKeyChar();
    int code    = e.getKeyCode();

    switch (code)
    {
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_DOWN:
          // Enter and arrow keys clear the stored event. Any other key is stored for the next
          // getEvent and reported through onAction with its key text, e.g. "A".
          m_overRideEvent = null;
          break;
        default:
          m_overRideEvent = e;
          String text = KeyEvent.getKeyText(e.getKeyCode());
          onAction(text);
    }
  }

  public void setKeyCode( int keyCode )
  {
    m_keyCode = keyCode;

    // The blank text gives a letter code " " as its labels, e.g. VK_Q shows " " with Alt "~". The
    // images are not changed.
    m_text    = validKeyText(keyCode, " ");
    repaint();
  }

  //The following is for some customization
  protected void setImages()
  {
    //ensure if the setCellMode is done, assuming only image name is changed.
    CELL_PHONE_KEY        = "key_cell";
    RIGHT_ARROW        = "key_rightarrow";
    LEFT_ARROW         = "key_leftarrow";
    SPACE              = "key_space";
    BACKSPACE          = "key_backspace";
    ALT_KEY            = "key_alt";
    DEFAULT_IMAGE      = "key";
  }
}
