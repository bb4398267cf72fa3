package rallavex.screens.directory.EmbeddedKeyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import rallavex.constants.GUIColor;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.keyboard.PKey;
import rallavex.nativeaccess.NativeAccess;

/**
 * Key of the embedded directory keyboard. m_text holds three labels per key: index 0 normal, 1
 * shifted, 2 special-character mode. paintSingleImage picks one of them from m_modifiers and
 * m_bDrawSpecialCharacters.
 */
public class DirectoryPKey extends PKey implements FocusListener
{
	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////

	//
	// Private members
	//

	// TextLayout information	
	protected int			m_nTextLayoutPosition;
	
	// Text justification
	protected int			m_justification;
	
	// Boolean to see if this key is for Directory List Keyboard
	private boolean			m_bforDirectoryKeyboard = false;

	// Mapping of Select Keys for number row
	private static final String[] NUMBER_CHAR = { ")", "!", "@", "#", "$", "%",
												 "^", "&", "*", "(" };
	
	// Mapping of Special Characters
	private static final String[] SPECIAL_CHAR_MAPPING = { "~", "`", "#", "%", "^", "*",
													  	   "(", ")", "_", "-", "=", "{",
													  	   "}", "[", "]", "|", ":", 
														   "\"", "'", "<", ">", "?", " ", " ", " ", " " };
	
	// Mapping of Letter Keys
	private static final int[] LETTER_CHAR_MAPPING =   { KeyEvent.VK_Q, KeyEvent.VK_W, KeyEvent.VK_E,
													     KeyEvent.VK_R, KeyEvent.VK_T, KeyEvent.VK_Y,
													     KeyEvent.VK_U, KeyEvent.VK_I, KeyEvent.VK_O,
													     KeyEvent.VK_P, KeyEvent.VK_A, KeyEvent.VK_S,
													     KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G,
													     KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K,
													     KeyEvent.VK_L, KeyEvent.VK_Z, KeyEvent.VK_X,
													     KeyEvent.VK_C, KeyEvent.VK_V, KeyEvent.VK_B,
													     KeyEvent.VK_N, KeyEvent.VK_M };

	//
	// Public methods
	//
	
	/**
	 * Constructor.
	 */
	public DirectoryPKey (int keyCode)
	{
		// This key is used for the Directory Lookup Keyboard
		m_bforDirectoryKeyboard = true;
		
		// Set the path of the Key images
		setImages();
		
		// Set default properties
		setFocusTraversabled (true);
		setForeground (GUIColor.asConstant("TitleText"));
        setBackground (Color.blue);
		
		// Set the keyCode
		m_keyCode = keyCode;
		
		// Setup the text for the specific key
		m_text = validKeyText (keyCode, KeyEvent.getKeyText (keyCode));
		
		// Determine which image to use
		setupBackground(keyCode);
		
		// Allow parent repaint
		setDoNotRepaintParent (false);

		// Registers this key's own focusGained/focusLost, which reset the search field mode and
		// turn off navigation repeat.
		addFocusListener(this);
	}
	
	/**
	 * Sets the text justification.
	 *
	 * @param just	Justification type.
	 */
	public void setTextJustification (String just)
	{
		// The name is turned into a constant and routed through the int overload, so both paths
		// store the same kind of value.
		setTextJustification(LabelJustification.asConstant(just));
	}
	
	public void setTextJustification (int just)
	{
		// Round trip through the text name so only a value LabelJustification knows is stored.
		// drawTheText reads it as 0 left, 2 right, anything else centered.
		String value = LabelJustification.asText(just);
		m_justification = LabelJustification.asConstant(value);
	}	

	/**
	 * Sets the Text layout.  This determines the vertical position for text.
	 *
	 * @param str	Layout type.
	 */
	public void setTextLayout (String str)
	{
		setTextLayout(LabelPosition.asConstant(str));
	}

	public void setTextLayout (int nLayout)
	{
		// Same round trip as justification. drawTheText reads it as 1 bottom, 2 top, anything else
		// middle.
		String strLayout = LabelPosition.asText(nLayout);
		m_nTextLayoutPosition = LabelPosition.asConstant(strLayout);
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * paintSingleImage().  Draw the key somehow.
	 *
	 * @param g			Graphics context.
	 */
	protected void paintSingleImage (Graphics g)
	{
		// The text area is 2 pixels shorter than the key, e.g. a 40x30 key lays text out in 40x28.
		Dimension dim = getSize();
		Color colorPrev = g.getColor();
		Rectangle rect = new Rectangle (0, 0, dim.width, dim.height-2);

		// draw the background image
		if (hasFocus ())
		{
			// The focus state picks both the background image and, below, the FocusText or
			// TitleText color.
			g.drawImage (m_backgroundFocus, 0, 0, this);
		}
		else
		{
			g.drawImage (m_background, 0, 0, this);
		}
		
		// draw the text now
		g.setColor (getForeground());

		// minus key
		if (m_keyCode == KEY_CODE_DASH)
		{
			// The code 189 is the minus key, as in validKeyText. In normal mode it draws both
			// label 0 and label 1 into the same rect with the same placement. In special mode it
			// draws only label 2.
			if (!m_bDrawSpecialCharacters)
			{
				if (hasFocus ())
				{
					drawTheText (g, rect, m_text[LOWER_CASE_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("FocusText"), false, false, -1);
					drawTheText (g, rect, m_text[UPPER_CASE_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("FocusText"), false, false, -1);
				}
				else
				{
					drawTheText (g, rect, m_text[LOWER_CASE_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("TitleText"), false, false, -1);
					drawTheText (g, rect, m_text[UPPER_CASE_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("TitleText"), false, false, -1);
				}
			}
			else
			{
				if (hasFocus ())
				{
					drawTheText (g, rect, m_text[SPECIAL_CHAR_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("FocusText"), false, false, -1);
				}
				else
				{
					drawTheText (g, rect, m_text[SPECIAL_CHAR_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("TitleText"), false, false, -1);
				}
			}
		}
		else if (!m_bDrawSpecialCharacters)
		{
			// Shift and caps lock both show the shifted label. Any other modifier value shows the
			// normal label.
			switch (m_modifiers)
			{
			case KeyEvent.VK_SHIFT:
			case KeyEvent.VK_CAPS_LOCK:
				// draw uppercase letters
				if (hasFocus ())
				{
					drawTheText (g, rect, m_text[UPPER_CASE_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("FocusText"), false, false, -1);
				}
				else
				{
					drawTheText (g, rect, m_text[UPPER_CASE_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("TitleText"), false, false, -1);
				}
				break;
			
			default:
				// draw lowercase letters
				if (hasFocus ())
				{
					// A key with an empty normal label draws label 2 instead, forced left (0) and
					// moved 8 pixels right.
					if (m_text[LOWER_CASE_INDEX].length () == 0)
					{
						rect.x += 8;
						drawTheText (g, rect, m_text[SPECIAL_CHAR_INDEX], 0, m_nTextLayoutPosition, GUIColor.asConstant("FocusText"), false, false, -1);
					}
					else
						drawTheText (g, rect, m_text[LOWER_CASE_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("FocusText"), false, false, -1);
				}
				else
				{	
					if (m_text[LOWER_CASE_INDEX].length () == 0)
					{
						rect.x += 8;
						drawTheText (g, rect, m_text[SPECIAL_CHAR_INDEX], 0, m_nTextLayoutPosition, GUIColor.asConstant("TitleText"), false, false, -1);
					}
					else
						drawTheText (g, rect, m_text[LOWER_CASE_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("TitleText"), false, false, -1);
				}
				break;
			}
		}
		else
		{
			// In special-character mode every modifier value shows label 2.
			switch (m_modifiers)
			{
			case KeyEvent.VK_SHIFT:
			case KeyEvent.VK_CAPS_LOCK:
			default:
				// draw Special Characters
				if (hasFocus ())
				{
					drawTheText (g, rect, m_text[SPECIAL_CHAR_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("FocusText"), false, false, -1);
				}
				else
				{
					drawTheText (g, rect, m_text[SPECIAL_CHAR_INDEX], m_justification, m_nTextLayoutPosition, GUIColor.asConstant("TitleText"), false, false, -1);
				}
				break;
			}
		}
		
		// restore initial color
		g.setColor (colorPrev);
	}

	/**
	 * Draw text into a rect.  This method receives:
	 *	<ul>
	 *	<li>the graphics context.
	 *	<li>the rectangle it will go into.
	 *	<li>the text to be drawn.
	 *	<li>the justification.
	 *	<li>the layout position.
	 *	<li>the color.
	 *	<li>the dropShadow flag.
	 *	</ul>
	 */
    public final void drawTheText (Graphics g, Rectangle rect, String text, int just, int pos, Color color, boolean dropShadow, boolean useTextOutline, int lines)
    {
		// get the current color
		Color colorPrev = g.getColor(); // Save current color
		// lines == -1 lets getLineCount decide. lines == 0 draws the whole text as one unwrapped
		// line.
		Dimension dimText = PLabel.getTextDim (g.getFont(), text);
		int yOffset = g.getFontMetrics().getMaxDescent();
		int x = 0;
		int y = rect.y;
		int textLineWidth = 0; 
		
		// The -2 solves alignment problems again...
		dimText.height -= 2;

		// Figure out how many lines we need to display...
		if (lines == -1)
		{
			// We can display as many as we want, lets find out
			lines = getLineCount (dimText.width, rect.width);
		}
		else
		{
			// With a fixed line count, empty text still counts as one line.
			if (text.length() == 0)
				lines = 1;
		}

		// Set color
		g.setColor (color);
		
		// Can we parse the string?
		String[] textArray;
		// Single-line placement. Middle example: rect.y 0, height 28, text height 14 gives y = 0 +
		// 14 - 7 = 7.
		if (lines == 0)
		{
			textArray = new String[1];
			textArray[0] = text;
			lines = 1;
			switch (pos)
			{
			case 1:
				// bottom: y is y location for baseline
				y = rect.y + rect.height - dimText.height;
				break;
				
			case 2:
				// top: y is y location for baseline
				y = 0;
				break;

			default:
				// middle: y is y location for baseline
				y = rect.y + (rect.height>>1) - (dimText.height>>1);
				break;
			}
		}
		else
		{
			// Asks for one line more than allowed so the result shows whether text would be cut.
			// lines is then capped to the array length, and the loop below draws only that many
			// entries.
			textArray = PLabel.parseTextToLineArray (g.getFontMetrics(), text, rect.width, lines + 1); // +1 allow the draw to decide if we will be truncating

			if ((null != textArray) && (textArray.length > 0))
			{
				// get the total number of lines we need to draw
				lines = Math.min(lines, textArray.length);
				int totalTextHeight = dimText.height * lines;

				switch (pos)
				{
				case 1:
					// bottom: y is y location for baseline
					y = rect.y + rect.height - totalTextHeight;
					break;
				
				case 2:
					// top: y is y location for baseline
					y = 0;
					break;

				default:
					// middle: y is y location for baseline
					y = rect.y + (rect.height>>1) - (totalTextHeight>>1) + dimText.height;
					break;
				}
			}
		}

		if ((null != textArray) && (textArray.length > 0))
		{
			for (int index=0; index < textArray.length && index < lines; index++)
			{
				// Null or empty entries are skipped and do not advance y.
				if ((null != textArray[index]) && (textArray[index].length() > 0))
				{
					textLineWidth = getTextWidth (g.getFont(), textArray[index]);

					switch (just)
					{
					case 0:
						// left
						x = 0;
						break;
					
					case 2:
						// right
						x = rect.width - (textLineWidth + 3);
						break;
					
					default:
						// center
						x = (rect.width/2) - (textLineWidth/2);
						break;
					}

					// clip away the negative bits
					x = Math.max (0, x);

					// do the paint
					if (dropShadow)
						drawDropShadowText (g, textArray[index], rect.x+x, y-yOffset, DROPSHADOW_ARGB, ms_dropShadowX, ms_dropShadowY);
					else if (useTextOutline)
						drawOutlineText (g, textArray[index], rect.x+x, y-yOffset, DROPSHADOW_ARGB);
					else
						g.drawString (textArray[index], rect.x+x, y-yOffset);
					
					// inc to the next lines Y location
					y += dimText.height;
				}
			}
		}

		// restore initial color
		g.setColor (colorPrev);
	}
    
	/* 
	 * Disables navigation repeat when the key loses the focus
	 */
	
    public void focusLost(FocusEvent e)
    {

        // Both focus handlers call the superclass first and then disable navigation repeat.
        super.focusLost(e);
        NativeAccess.setAllowNavigationRepeat (false);
    }

   /* 
	* Listens to the focus of DirectoryPKey and 
	* resets the mode of the OriginalSearchField.
	*/
    
	public void focusGained(FocusEvent e)
	{

		DirectoryPKeyPanel directoryKeyPanel = null;
		DirectoryKeyboardPanel directoryKeyboardPanel = null;
		
		// The parent must be a DirectoryPKeyPanel or the cast throws. A native panel sits one
		// container deeper, so its keyboard panel is two levels up instead of one.
		directoryKeyPanel = (DirectoryPKeyPanel)this.getParent();
		if (directoryKeyPanel != null)
		{
			if (directoryKeyPanel.m_bNative == true)
				directoryKeyboardPanel = (DirectoryKeyboardPanel)directoryKeyPanel.getParent().getParent();
			else
				directoryKeyboardPanel = (DirectoryKeyboardPanel)directoryKeyPanel.getParent();
		}

		if (directoryKeyboardPanel != null)
		{
			if (directoryKeyboardPanel.getOriginalSearchField() != null)
				directoryKeyboardPanel.getOriginalSearchField().setMode(PTextField.MODE_NOFOCUS);
		}
		
		super.focusGained(e);
		NativeAccess.setAllowNavigationRepeat (false);
	}

    /**
	 * Given a valid VK keyboard code, return its text label.
	 */
	protected String[] validKeyText (int keyCode, String orgText)
	{
		// Slots are normal, shifted and special label. Every branch fills all three.
		String[] rc = new String[3];

		switch (keyCode)
		{
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_ALT:
		case KeyEvent.VK_SHIFT:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
			// not displayed
			rc[LOWER_CASE_INDEX] = "";
			rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
			rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
			break;

		case KeyEvent.VK_BACK_SPACE:
			rc[LOWER_CASE_INDEX] = "";
			rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
			rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
			break;
		case KeyEvent.VK_SPACE:
			// The constructor sets the flag before calling this, so a new key always gets the
			// translated space label. setForDirectoryKeyboard does not relabel afterwards.
			if (m_bforDirectoryKeyboard)
			{
				rc[LOWER_CASE_INDEX] = LanguageBuilder.translateTag("KEYBOARD_SPACE_BAR");
			}
			else
			{
			rc[LOWER_CASE_INDEX] = " ";
			}
			rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
			rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
			break;

		case KeyEvent.VK_COMMA:
		case KeyEvent.VK_PERIOD:
		case KeyEvent.VK_SLASH:
		case KeyEvent.VK_SEMICOLON:
		case KeyEvent.VK_BACK_SLASH:
			// the key code is the character itself
			rc[LOWER_CASE_INDEX] = String.valueOf((char)keyCode);
			rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
			rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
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
        	// The digit taken from the key text indexes NUMBER_CHAR, so "1" shows "!" and "0"
        	// shows ")" in all three slots.
        	int number = rallavex.util.Math.atoi(orgText.charAt(0));
        	rc[LOWER_CASE_INDEX] = NUMBER_CHAR[number];
        	rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        	rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
        	break;
        }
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
        	// Relies on the digit being the last character of the numpad key text.
        	rc[LOWER_CASE_INDEX] = orgText.substring (orgText.length()-1); // get the number from the numpad key
        	rc[UPPER_CASE_INDEX] = rc[LOWER_CASE_INDEX];
        	rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
        	break;
        	
        // minus key
        case KEY_CODE_DASH:
        	// The minus key shows "-" normally, "_" shifted and "+" in special mode.
        	rc[LOWER_CASE_INDEX] = "-";
        	rc[UPPER_CASE_INDEX] = "_";
        	rc[SPECIAL_CHAR_INDEX] = "+";
        	break;
        	
        case KeyEvent.VK_DOLLAR:
        	rc[LOWER_CASE_INDEX] = "$";
        	rc[UPPER_CASE_INDEX] = "$";
        	rc[SPECIAL_CHAR_INDEX] = "$";
        	break;
                    
        case KeyEvent.VK_EXCLAMATION_MARK:
        	rc[LOWER_CASE_INDEX] = "!";
        	rc[UPPER_CASE_INDEX] = "!";
        	rc[SPECIAL_CHAR_INDEX] = "!";
        	break;

        case KeyEvent.VK_AMPERSAND:
        	rc[LOWER_CASE_INDEX] = "&";
        	rc[UPPER_CASE_INDEX] = "&";
        	rc[SPECIAL_CHAR_INDEX] = "&";
        	break;

        default:
			// Latin-1 letters: the key code is the character itself
			if (keyCode >= 192)
			{
				// A code of 192 or above is cast straight to a char and cased. This is how the
				// language rows' accented letters get their labels.
				rc[LOWER_CASE_INDEX] = "" + Character.toLowerCase((char)keyCode);
				rc[UPPER_CASE_INDEX] = "" + Character.toUpperCase((char)keyCode);
				rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
			}
			else
			{
				// multi-character key names are kept whole
				if (orgText.length() > 1)
				{
					// grab the whole text
					rc[LOWER_CASE_INDEX] = orgText;
					// Multi-character key names are kept unchanged for both normal and shifted.
					rc[UPPER_CASE_INDEX] = orgText;
					rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
				}
				else
				{
					// grab a single letter
					rc[LOWER_CASE_INDEX] = orgText.toLowerCase();
					rc[UPPER_CASE_INDEX] = orgText.toUpperCase();
					rc[SPECIAL_CHAR_INDEX] = rc[LOWER_CASE_INDEX];
				}				
				
				// The letter's position in the QWERTY-ordered LETTER_CHAR_MAPPING picks its
				// special label. For example Q gives "~", A (index 10) gives "=" and Z (index 19)
				// gives "<". Both tables have 26 entries, and a letter not found keeps its normal
				// label.
				int index = 0;
				for(index = 0; index < LETTER_CHAR_MAPPING.length; index++)
				{
					if(keyCode == LETTER_CHAR_MAPPING[index])
						rc[SPECIAL_CHAR_INDEX] = SPECIAL_CHAR_MAPPING[index];
				}
			}
			break;
      }
	  return rc;
   }
    
    /**
     * Image names depend on the JVM default locale: "de" and "es" share one space image and "fr"
     * has its own. This runs in the constructor before setupBackground.
     */
    protected void setImages()
   {
      // get the current locale and set the correct string
		String language = Locale.getDefault().getLanguage();
			
		// override languages here
		if  (language.equals ("de") || language.equals ("es")) 			
			SPACE = "key_space_sp_directory";
		else if  (language.equals ("fr")) 			
			SPACE = "key_space_fr_directory";
		else
			SPACE = "key_space_directory";

		BACKSPACE = "key_backspace_directory";
		ALT_KEY = "key_alt_directory";
		RIGHT_ARROW = "key_arrowright_directory";
		LEFT_ARROW = "key_arrowleft_directory";
		CELL_PHONE_KEY = "key_cell_directory";
		DEFAULT_IMAGE = "key_sm_directory";
	}

	public void setForDirectoryKeyboard(boolean forDirectoryKeyboard)
	{
		// Only changes the flag. Labels already built in the constructor stay as they are.
		m_bforDirectoryKeyboard = forDirectoryKeyboard;
	}
}
