package rallavex.keyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

/**
 * Custom class to make it easy for the cell phone mode.
 *
 */
public class PCellKey extends PKey
{
  protected static final String[] NUMBER_INT =
  {
    "0",
    "1",
    "2abc",
    "3def",
    "4ghi",
    "5jkl",
    "6mno",
    "7pqrs",
    "8tuv",
    "9wxyz"
  };

  public PCellKey( int keyCode )
  {
    this(keyCode, KeyEvent.getKeyText(keyCode));
  }

  public PCellKey( int keyCode, String text )
  {
    super(keyCode, text);
  }

  protected void setupBackground( int keyCode )
  {
    switch( keyCode )
    {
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
         // Only 1 to 9 use the cell image; 0 keeps the PKey background.
         setBackground(CELL_PHONE_KEY, m_text[LOWER_CASE_INDEX], m_text[UPPER_CASE_INDEX]);
      }
      break;

      default:
      {
        super.setupBackground(keyCode);
      }
    }
  }

  /**
   * Create the key text, digit keys show their cell phone letters.
   */
  protected String[] validKeyText( int keyCode, String orgText )
  {
    // Digit, star and pound keys get only the lower and upper entries. Other codes get the three
    // entries built by PKey.
    String[] rc = new String[2];

    switch( keyCode )
    {
      case KEY_CODE_STAR:
      {
        rc[LOWER_CASE_INDEX] = "*";
        rc[UPPER_CASE_INDEX] = "*";
      }
      break;

      case KEY_CODE_POUND:
      {
        rc[LOWER_CASE_INDEX] = "#";
        rc[UPPER_CASE_INDEX] = "#";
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
        int number = rallavex.util.Math.atoi(orgText.charAt(0));
        // The digit value indexes NUMBER_INT, so index 7 shows "7pqrs"; 0 and 1 carry no letters.
        rc[LOWER_CASE_INDEX] = NUMBER_INT[number];
        rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
      }
      break;

      default:
      {
        rc = super.validKeyText(keyCode, orgText);
      }
    }

    return rc;
  }

  /**
   * Draws a key with a single image.
   */
  protected void paintSingleImage(Graphics g)
  {
    Dimension dim = getSize();
    Color colorPrev = g.getColor();

    if (hasFocus())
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
    // Only the first label is drawn, whatever the modifiers.
    if (m_text[LOWER_CASE_INDEX].length() == 1)
    {
      g.drawString(m_text[LOWER_CASE_INDEX], dim.width / 3 + 1, dim.height / 2 + 2);
    }
    else
    {
      //some string need to be shifted a little
      g.drawString(m_text[LOWER_CASE_INDEX], dim.width / 3 + 1 - 8, dim.height / 2 + 2);
    }
    g.setColor(colorPrev);
  }

 }
