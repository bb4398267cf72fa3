package rallavex.screens.directory.EmbeddedKeyboard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.control.PComponent;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.keyboard.PKey;
import rallavex.locale.ChineseSimplified;
import rallavex.locale.PinyinInput;
import rallavex.message.Message;

/**
 * Simple keypad class for touch screen applications.
 */
public class DirectoryPKeyPanel_ZH extends DirectoryPKeyPanel implements KeyListener
{
	/** maximum number of chinese character entered **/
	static final int MAX_NUM_ZH_CHAR = 10;
	
	/** Number of chinese character keys shown at once. */
	private static final int NUMBER_OF_CHARS_PER_PAGE = 6;

	/** Index of the page left key in the chinese key row. */
	private static final int PAGE_LEFT_KEY_INDEX = 0;
	/** Index of the page right key in the chinese key row. */
	private static final int PAGE_RIGHT_KEY_INDEX = 7;

	/**
	 * Key codes of the chinese key row: page left, six character keys, page right and the language key.
	 */
	static final int [] ROW_ZH =
	{
		37,
		65,
		66,
		67,
		68,
		69,
		70,
		39,
		31
	};

	/**
	 * TextField update the original value
	 */
	private PTextField m_textFieldOrg;
	/** TextField for the keyboard */
	private PTextField m_textFieldKeyboard;
	/** Reference to default focus object. */
	private Component m_defaultFocus;
	/** Normal keypad panel	 */
	private DirectoryPKeyPanel m_keyPanel;
	/** Capslocks flag	 */
	private boolean m_bCapslocks;
	/** Chinese characters matching the current pinyin */
	private String m_zhChars;
	/** Chinese keys	 */
	private DirectoryPKey[] m_zhKeys;
	/** Current page of chinese characters. */
	private int m_pageNumber;
	private int m_numberOfPages;
	/** True while the chinese input mode is active. */
	private boolean m_bChineseMode;

	/**
	 * Create a keypad class.
	 */
	public DirectoryPKeyPanel_ZH()
	{
		m_bCapslocks = false;
		m_zhChars = null;
		// One-element placeholder. It is non-null, so the guard in setupKeys lets it build the
		// real row, which replaces this array.
		m_zhKeys = new DirectoryPKey[1];
		m_zhKeys[0] = null;
		m_pageNumber = 0;
		m_numberOfPages = 0;
		m_bChineseMode = true;

		m_keyPanel = new DirectoryPKeyPanel_EN();
		Font font = m_keyPanel.getFont();

		setFont(font);

		m_textFieldOrg = null;

		m_textFieldKeyboard = new KeyboardTextField(this);
		m_textFieldKeyboard.setForeground(GUIColor.asConstant("TitleText"));
		m_textFieldKeyboard.setBackground(null);
		m_textFieldKeyboard.setFont(font);
		m_textFieldKeyboard.setText(null);
		int maxChar = 370;
		m_textFieldKeyboard.setMaxChar(maxChar);
		m_textFieldKeyboard.setFocusTraversabled(false);
		int caretPos = 0;
		m_textFieldKeyboard.setCaretPosition(caretPos);
		m_keyPanel.setKeyListener(this);

		// Default focus goes to the English key panel, not to the keyboard text field.
		m_defaultFocus = m_keyPanel;

		m_textFieldKeyboard.getPreferredSize();

		setLayout(null);
		setComponentLocation();
		setComponentSize();

		m_keyPanel.setupKeys();

		add(m_textFieldKeyboard);
		add(m_keyPanel);

		if (m_textFieldKeyboard.getText().length() == 0)
			m_keyPanel.setAutoCap();

		// Modifiers start cleared, so the English panel begins with no shift or other modifier
		// active.
		m_keyPanel.setModifiers(0);
	}

	/**
	 * Overridden set size.
	 */
	public void setSize(Dimension dim)
	{
		super.setSize(dim);
	}

	/**
	 * Passes the focus to the original text field, if there is one.
	 */
	public void requestFocus()
	{
		// Focus is not taken by this panel. It is handed to the original text field, and nothing
		// happens if there is none.
		if (null != m_textFieldOrg)
			m_textFieldOrg.focusGained(null);
	}

	/**
	 * Overridden paint.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
	}

	/**
	 * Set the components location, assumes setComponentSize() was called before this method is called.
	 */
	private void setComponentLocation()
	{
		int y = 0;
		int x = 0;

		Dimension editSize = m_textFieldKeyboard.getPreferredSize();
		// The text field sits 25 pixels below this 5-pixel margin. The key panel starts at 5 plus
		// twice the field height; for example, a height of 20 puts it at y = 45.
		y += 5;

		switch (ScreenSetting.getCurrentScreenFormat())
		{
			case 4:
			case 6:
			case 9:
			case 10:
			case 11:
				m_textFieldKeyboard.setLocation(5, y + 25);
				y += editSize.height * 2;
				m_keyPanel.setLocation(0, y);
				break;

			default:
				m_textFieldKeyboard.setLocation(5, y + 25);
				y += editSize.height * 2;
				m_keyPanel.setLocation(0, y);
				break;
		}
	}

	/**
	 * Set the sizes of the keyboard text field and the key panel for the current screen format.
	 */
	private void setComponentSize()
	{
		Dimension editSize = m_textFieldKeyboard.getPreferredSize();

		switch (ScreenSetting.getCurrentScreenFormat())
		{
			case 4:
				m_textFieldKeyboard.setSize(290, editSize.height - 2);
				m_keyPanel.setSize(400, 300);
				break;

			case 6:
			case 9:
			case 10:
			case 11:
				m_textFieldKeyboard.setSize(310, editSize.height - 2);
				m_keyPanel.setSize(400, 300);
				break;

			default:
				m_textFieldKeyboard.setSize(270, editSize.height - 2);
				m_keyPanel.setSize(400, 300);
				break;
		}
	}

	/**
	 * @see Component#getPreferredSize()
	 */
	public Dimension getPreferredSize()
	{
		Dimension rc = null;

		switch (ScreenSetting.getCurrentScreenFormat())
		{
			case 4:
				rc = new Dimension(600, 600);
				break;

			default:
				rc = new Dimension(400, 300);
				break;
		}

		return rc;
	}

	/**
	 * method removeAll: Removes all components from the collection.
	 */
	public void removeAll()
	{
		// The original field is updated before the children are removed, while the keyboard text
		// field still exists.
		updateOrginalTextField();
		super.removeAll();
	}

	/**
	 * Hook for updating the original text field; does nothing here.
	 */
	public void updateOrginalTextField()
	{}

	/**
	 * Method update: Updates the component.
	 */
	public void update(Message msg)
	{}

	/**
	 * Handle in the key events
	 * 
	 */
	public void keyTyped(KeyEvent e)
	{
		addKeyEvent(e);
	}

	/**
	 * Handle in the key events
	 * 
	 */
	public void keyPressed(KeyEvent e)
	{
		addKeyEvent(e);
	}

	/**
	 * Handle in the key events
	 * 
	 */
	public void keyReleased(KeyEvent e)
	{
		addKeyEvent(e);
	}

	/**
	 * Handle all the events.
	 * 
	 * @param e KeyEvent
	 */
	private void addKeyEvent(KeyEvent e)
	{
		// In English mode every key event is forwarded as keyReleased, whatever kind of event it
		// was.
		if (!m_bChineseMode)
		{
			// handle EN keys
			if (m_keyListener != null)
				m_keyListener.keyReleased(e);
		}
		else
		{
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_BACK_SPACE:
					handleBackSpacePressed(e);
					break;
				case KeyEvent.VK_ENTER:
					done();
					break;
				// Digits, '#' and '*' bypass pinyin composition and go straight to the listener.
				case 35:// '#'
				case 42:// '*'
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
					if (m_keyListener != null)
						m_keyListener.keyReleased(e);
					break;
				default:
					// handle ZH characters keys
					// try adding the key event to the text field
					m_textFieldKeyboard.handleKeyPressed(e);

					// then refresh the chinese character keys
					updateChineseKeys(m_textFieldKeyboard.getText());
					break;
			}
		}
	}

	/**
	 * Handles the press of the Language key.
	 */
	private void handleModeChange()
	{
		if (m_bChineseMode)
		{
			m_bChineseMode = false;
			// Passing null clears the matches and blanks the character keys, leaving only the page
			// and language keys labelled.
			for (int i = 0; i < ROW_ZH.length - 1; i++)
				updateChineseKeys(null);
			// The language key shows the mode that a press switches to: "CH" while in English
			// mode, "EN" while in Chinese mode.
			m_zhKeys[ROW_ZH.length - 1].setBackground(PKey.CELL_PHONE_KEY, "CH", "CH");
			m_zhKeys[ROW_ZH.length - 1].repaint();
		}
		else
		{
			m_bChineseMode = true;
			for (int i = 0; i < ROW_ZH.length - 1; i++)
			{
				// reset the key characters to properly display the row again
				String keyChars = "\u7528\u62fc\u97f3\u8f93\u4e2d\u6587";
				for (int column = 0; column < ROW_ZH.length; column++)
				{
					// Columns 0 and 7 are the page keys and column 8 is the language key. Columns
					// 1 to 6 take characters 0 to 5 of keyChars.
					if ((column != 0) && (column != (ROW_ZH.length - 2)) && (column != (ROW_ZH.length - 1)))
						m_zhKeys[column].setKeyCode(keyChars.charAt(column - 1));
				}
			}
			m_zhKeys[ROW_ZH.length - 1].setBackground(PKey.CELL_PHONE_KEY, "EN", "EN");
			m_zhKeys[ROW_ZH.length - 1].repaint();
		}
	}

	/**
	 * Handles the press of the backspace key.
	 * 
	 * @param e KeyEvent
	 */
	private void handleBackSpacePressed(KeyEvent e)
	{
		// Backspace edits the pinyin while there is any. Once it is empty, the key is passed on so
		// deletion reaches the listener's text.
		if (m_textFieldKeyboard.getText().length() != 0)
		{
			// try adding the key event to the text field
			m_textFieldKeyboard.handleKeyPressed(e);

			// then refresh the chinese character keys
			updateChineseKeys(m_textFieldKeyboard.getText());
		}
		else
		{
			// nothing left to delete here, pass the key on
			if (m_keyListener != null)
				m_keyListener.keyReleased(e);
		}
	}

	/**
	 * Overrides the actionPerformed methods in the PKey buttons.
	 * 
	 * @param actionEvent Event to handle.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		DirectoryPKey pKey = (DirectoryPKey) actionEvent.getSource();
		KeyEvent keyEvent = pKey.getEvent();
		int keyCode = keyEvent.getKeyCode();

		switch (keyCode)
		{
			// handle the main Chinese character mode keys
			case 37:
				charsPageLeft();
				// The page-left, page-right and language keys are handled here and never reach the
				// base panel.
				break;
			case 39:
				charsPageRight();
				break;
			case 31:
				handleModeChange();
				break;
			// Digits, '#' and '*' do nothing when pressed as buttons here.
			case 35:// '#'
			case 42:// '*'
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
				// do nothing
				break;
			default:
				// A character key is sent through the base panel first. The pinyin buffer is then
				// cleared so the next syllable starts empty.
				super.actionPerformed(actionEvent);
				m_textFieldKeyboard.setText("");
				updateChineseKeys(null);
				break;
		}
	}

	/**
	 * Update all the KeyEvent to show the chinese characters
	 */
	private void updateChineseKeys(String pinyin)
	{
		final int divisor = NUMBER_OF_CHARS_PER_PAGE;

		String keyboardPinyin = null;
		if (pinyin == null || pinyin.length() == 0)
		{
			// Empty or null pinyin clears the matches and paging, and showCharsPage then blanks
			// all six character keys.
			m_zhChars = null;
			m_pageNumber = 0;
			m_numberOfPages = 0;
		}
		else
		{
			// Pinyin is lowercased before lookup, so capitalised input finds the same matches.
			keyboardPinyin = pinyin.toLowerCase();
			PinyinInput pinyinInput = ChineseSimplified.getInstance().getPinyinInput();

			m_zhChars = pinyinInput.getFullPinyinMatches(keyboardPinyin);

			if (m_zhChars != null)
			{
				int size = m_zhChars.length();
				// The page count rounds up, so a partial last page still counts. For example, 13
				// matches give 13 / 6 = 2, plus 1 for the remainder, so 3 pages.
				m_numberOfPages = size / divisor;
				if (size % divisor >= 1)
					m_numberOfPages++;

				m_pageNumber = 0;
			}
			else
			{
				m_pageNumber = 0;
				m_numberOfPages = 0;
			}
		}
		showCharsPage();
	}

	/**
	 * Show a page of chinese character keys only.
	 */
	private void showCharsPage()
	{
		if (m_zhChars == null)
		{
			for (int i = 0; i < NUMBER_OF_CHARS_PER_PAGE; i++)
			{
				// blank the chinese character keys
				m_zhKeys[i + 1].setKeyCode(' ');
			}
		}
		else
		{
			for (int i = 0; i < NUMBER_OF_CHARS_PER_PAGE; i++)
			{
				// Pages hold six characters each. For example, page 1 and key 2 read match index 1
				// * 6 + 2 = 8. Keys past the end of the matches are blanked.
				int charIndex = m_pageNumber * NUMBER_OF_CHARS_PER_PAGE + i;
				if (charIndex < m_zhChars.length())
				{
					// Key slots are offset by one because index 0 of m_zhKeys is the page-left
					// key.
					m_zhKeys[i + 1].setKeyCode(m_zhChars.charAt(charIndex));
				}
				else
				{
					m_zhKeys[i + 1].setKeyCode(' ');
				}
			}
		}
	}

	/**
	 * Show the next chinese character keys to the left.
	 */
	private void charsPageLeft()
	{
		m_pageNumber--;

		// Clamps at the first page so repeated presses stay on page 0.
		if (m_pageNumber < 0)
			m_pageNumber = 0;
		showCharsPage();
	}

	/**
	 * Show the next chinese character keys to the right.
	 */
	private void charsPageRight()
	{
		m_pageNumber++;

		// Clamps at the last page, index m_numberOfPages - 1.
		if (m_pageNumber >= m_numberOfPages)
			m_pageNumber = m_numberOfPages - 1;

		showCharsPage();
	}

	/**
	 * Method done: Done editing, hide the popup.
	 */
	private void done()
	{
		// The original field is updated before the popup is hidden, so the entered text is handed
		// over first.
		updateOrginalTextField();
		PopupFrame.getInstance().hide(true);
	}

	/**
	 * Get the keys dimensions.
	 * 
	 * @return the dimenstions.
	 */
	protected Dimension getRowDimension()
	{
		// Key size comes from a sample letter key, so this row matches the size of the letter
		// keys.
		DirectoryPKey key = new DirectoryPKey(KeyEvent.VK_Q);
		return key.getPreferredSize();
	}

	/**
	 * Setup keys for the Directory Search screens
	 */
	public void setupKeys()
	{
		// make sure the keypad is on the screen
		if (m_zhKeys != null)
		{
			m_textFieldKeyboard.getPreferredSize();
			int x = 0;
			int y = 0;

			switch (ScreenSetting.getCurrentScreenFormat())
			{
				// Formats 0, 1 and 3 push the key row down 3 pixels. Other formats keep it at the
				// top-left corner.
				case 0:
				case 1:
				case 3:
					x = 0;
					y = 3;
					break;

				default:
					break;
			}

			// The real row has ROW_ZH.length (9) keys in the order page-left, six character keys,
			// page-right, language key.
			m_zhKeys = new DirectoryPKey[ROW_ZH.length];
			Dimension defaultDim = getRowDimension();

			// define the array of character for the keys
			String keyChars = "\u7528\u62fc\u97f3\u8f93\u4e2d\u6587";

			for (int column = 0; column < ROW_ZH.length; column++)
			{
				// Column 0 and column ROW_ZH.length - 2 (7) are the page keys, built from their
				// ROW_ZH key codes.
				if ((column == 0) || (column == (ROW_ZH.length - 2)))
				{
					m_zhKeys[column] = new DirectoryPKey(ROW_ZH[column]);
				}
				else if (column == (ROW_ZH.length - 1))
				{
					m_zhKeys[column] = new DirectoryPKey(ROW_ZH[column]);
				}
				else
				{
					m_zhKeys[column] = new DirectoryPKey(keyChars.charAt(column - 1));
				}
				m_zhKeys[column].setTextJustification(1);
				m_zhKeys[column].setTextLayout(0);
				m_zhKeys[column].setForDirectoryKeyboard(false);

				add(m_zhKeys[column]);
				m_zhKeys[column].setLocation(x, y);
				m_zhKeys[column].addActionListener(this);
				m_zhKeys[column].setSize(getKeySize(m_zhKeys[column], defaultDim));

				// Keys are laid out left to right, each advancing x by its offset plus a 4-pixel
				// gap.
				x += getKeyOffset(m_zhKeys[column]) + 4;
			}
		}
	}

	/**
	 * Overridden setAutoCap - auto capitalisation is not used here
	 */
	public boolean setAutoCap()
	{
		return false;
	}

	/**
	 * Get the Alpha character key panel.
	 * 
	 * @return the English key panel.
	 */
	public DirectoryPKeyPanel getEnglishKeyPanel()
	{
		return m_keyPanel;
	}

	/**
	 * setFocusToFirstKey Sets the focus to the first letter key in the english key panel.
	 */
	public void setFocusToFirstKey()
	{
		m_keyPanel.getFirstLetterKey().requestFocus();
	}
	/**
	 * TextField for adding key events
	 */
	public static class KeyboardTextField extends PTextField
	{
		private final DirectoryPKeyPanel_ZH parentPanel;

		public KeyboardTextField(DirectoryPKeyPanel_ZH parentPanel)
		{
			this.parentPanel = parentPanel;
			setDoNotRepaintParent(false);
			setModeDefaultOnFocusGained(MODE_LEFT_DELETE);
		}

		/**
		 * Overridden for special color scheme
		 */
		public Color getForeground()
		{
			return GUIColor.asConstant("TitleText");
		}

		protected void paintBackround(Graphics g)
		{
			int yOffset = 1;
			int yOffset_x2 = 2;
			Dimension dim = getSize();

			// outer edge first
			Color outerColor = GUIColor.asConstant("EditNoFocusInnerBK");
			Color innerColor = GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND();
			// The outline is drawn from y = 1 and is 2 pixels shorter, leaving a 1-pixel margin at
			// the top and bottom.
			PComponent.outlineBackground(g, 0, yOffset, dim.width, dim.height - yOffset_x2, outerColor, innerColor);
		}
	}

}
