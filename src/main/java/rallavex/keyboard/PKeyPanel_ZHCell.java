package rallavex.keyboard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import rallavex.constants.GUIColor;
import rallavex.control.PComponent;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.locale.ChineseSimplified;
import rallavex.locale.PinyinInput;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.util.trace.Trace;

public class PKeyPanel_ZHCell extends PKeyPanel implements KeyListener, IMessageListener
{
	// images
	private static final String BACKGROUND_IMAGE = "keyboard_frame.png";

	//no. of pixel height between key and help text
	private static final int HELP_EDIT_SPACING = 5;

	static final int MAX_NUM_ZH_CHAR = 10;

	/**
	 * Candidate keys sit at indexes 1 to 6, between the page-left and page-right keys. These
	 * constants must match the order of ROW_ZH.
	 */
	private static final int NUMBER_OF_CHARS_PER_PAGE = 6;
	private static final int PAGE_LEFT_KEY_INDEX = 0;
	private static final int PAGE_RIGHT_KEY_INDEX = 7;

	//TODO make language dependent
	static final int[] ROW_ZH = {
								    KeyEvent.VK_LEFT,
									KeyEvent.VK_A,
								  	KeyEvent.VK_B,
								  	KeyEvent.VK_C,
								  	KeyEvent.VK_D,
								  	KeyEvent.VK_E,
								  	KeyEvent.VK_F,
								    KeyEvent.VK_RIGHT,
									KeyEvent.VK_MODECHANGE
							     };

	//Singleton instance
	private static ChineseSimplified ms_ChineseSInstance = ChineseSimplified.getInstance();

	// original text field and the text field shown on the keyboard
	private PTextField m_textFieldOrg;
	private PTextField m_textFieldKeyboard;

	// component that receives the focus by default
	private Component m_defaultFocus;
	private PKeyPanel_CELL m_keyPanel;

	//boolean to determine if we have shift-caps or not
	private boolean m_bCapslocks = false;

	private String m_zhChars = null;
	/**
	 * The one-element array only lets the null check in setupKeys pass. showCharsPage and
	 * handleModeChange index up to ROW_ZH.length - 1, so setupKeys must run before either.
	 */
	private PKey [] m_zhKeys = new PKey[1];

	private int m_pageNumber = 0;
	private int m_numberOfPages = 0;
	
	private final int PAGE_SIZE = 8;
	private final int NUM_KEYS = 12;
	
	private boolean m_bChineseMode = true;
	
	private InternalData m_internalData = new InternalData();	

	public PKeyPanel_ZHCell()
	{
		super();
		
		// create sub components		
		m_keyPanel = new PKeyPanel_CELL();
		
		Font font =  m_keyPanel.getFont();
		
		setFont(font);

		m_textFieldOrg      = null;
		m_textFieldKeyboard = new KeyboardTextField(this);
		m_textFieldKeyboard.setForeground(GUIColor.asConstant("TitleText"));
		m_textFieldKeyboard.setBackground(null);
		m_textFieldKeyboard.setFont(font);
		m_textFieldKeyboard.setText(null);
		// This allows 10 * 37 = 370 characters.
		int maxChar = MAX_NUM_ZH_CHAR * 37;
		m_textFieldKeyboard.setMaxChar(maxChar);
		// initially we don't want to focus
		m_textFieldKeyboard.setFocusTraversabled(false);
		// put the caret at the start
		int caretPos = 0;
		m_textFieldKeyboard.setCaretPosition( caretPos );

		// set keypad to push back key events to the input
		m_keyPanel.setKeyListener(this);
		// allow the keypad to receive the focus
		m_defaultFocus = m_keyPanel;

		// find preferred geometry of the edit field
		Dimension editSize = m_textFieldKeyboard.getPreferredSize();


		// turn off all the standard layout managers
        setLayout(null);


		// overall size of this panel
		Dimension size = getPreferredSize();

		int x = 0;
		int y = 0;
		int maxWidth = 500;

		m_textFieldKeyboard.setLocation(0, y);

		// size the keyboard edit text field
		m_textFieldKeyboard.setSize(100, editSize.height);
				
		// The keypad starts 5 pixels above the bottom of the edit field, since 5 - 10 = -5. An
		// edit height of 30 puts the keypad at y = 25.
		y += editSize.height + HELP_EDIT_SPACING - 10;

        //put keyboard edit text field and keyboard on the popup
		m_keyPanel.setLocation(0, y);
		// keypad takes the max width and the remaining height
		m_keyPanel.setSize(maxWidth, size.height - (y + HELP_EDIT_SPACING));
		// move to manage the sizes
		m_keyPanel.setupKeys();

		// add the edit field and the keypad
		add(m_textFieldKeyboard);
		add(m_keyPanel);

		if (m_textFieldKeyboard.getText().length() == 0)
		{
		}
	}

 	/**
	* Set the size of the panel
	*/
	public void setSize(Dimension dim)
	{
		super.setSize(dim);
	}

	/**
	* Notify the edit field and give the focus to the keypad
	*/
	public void requestFocus()
	{
 		// The edit field is notified before focus moves to the keypad, which is the default focus
 		// owner.
 		m_textFieldKeyboard.focusGained(null);
		m_defaultFocus.requestFocus();
	}


	/***
	 * Paint the keyboard specific area
	 * @param g The graphics buffer
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
	}

	/**
	 * Get a constant preferred size for all the popup.  This is used to tell the popup frame this will be the control size.  The keyboard will take care of sizing its own items according to no subscribers. 
	 * @return Dimension with the preferred size, set from the PopupFrame popup dimension and max width.
	 */
	public static final Dimension getPopupPreferredSize()
	{
		Dimension rc = null;

		rc = PopupFrame.getInstance().getPopupDim();
		// Height comes from the popup dimension and width from the popup's maximum size.
		rc.width = PopupFrame.getInstance().getMaxSize().width;

		return rc;

	}

	/**
	* Get the preferred size of the panel.
	* @return Dimension size dimension of the keypad
	*/
	public Dimension getPreferredSize()
	{
		Dimension rc = null;

		// pick normal size of entrie keypad
		rc = super.getPreferredSize();
		
		return rc;
		
	}

	/**
	* Update the original text field before removing all components
	*/
	public void removeAll()
	{
		// The original field is updated while the child components still exist.
		updateOrginalTextField();

		super.removeAll();
	}
    
	public void updateOrginalTextField()
	{
	}

	/**
	 * Receive and handle all incomit ECMessages, and send reponse message if needed.
	 * 
	 * @param msg the current message thread.
	 */
	public void update(Message msg)
	{
		// A null message is only traced.
		if(msg == null )
		{
			Trace.traceDebug(this, "PCSourceIconPanel:  update : msg = null.");
			
			return;  
		}

		String para[] = msg.getParameters(); 
		ButtonPressed button= (ButtonPressed)msg.getPayload();
		
		if(button ==null )
		{
			Trace.traceDebug(this, "PCSourceIconPanel: update: msg.getPayload() failed to return a valid ButtonPressed object.");
			return;
		}

		if (msg.isMatch(9, 43))
			onButtonPress(button, para);
	}
	
	/**
	 * Handle the button pressed message and take proper action.
	 * @param button the ButtonPressed object
	 * @param para the string array with additona parameters
	 */
	protected void onButtonPress(ButtonPressed button, String para[])
	{
		if(button == null || !button.isValid())
			return;
				
		switch(button.getButtonFunction())
		{   
			case 0:
				onButtonPressedSelect();
				break;

			case 43:
				onButtonPressedAsciikey(button, para);
				break;

			case 3:
				onButtonPressedLeftKey();
				break;
			case 4:
				onButtonPressedRightKey();
				break;
				
			case 9:
				onButtonPressedDelete();
				break;

			// Any unhandled button function closes the popup.
			default:
				done();
				break;
		}
	}

	/**
	 * On the 'select' key pressed
	 */
	private void onButtonPressedSelect()
	{
	}

	/**
	 * On the ASCII key is pressed
	 * @param button the ButtonPressed object
	 * @param para the string array with additona parameters
	 */
	private void onButtonPressedAsciikey(ButtonPressed button, String para[])
	{
	}

	/**
	 * On the left key pressed
	 */
	private void onButtonPressedLeftKey()
	{
	}


	/**
	 * On the right key pressed
	 */
	private void onButtonPressedRightKey()
	{
	}
	
	/**
	 * On the delete key pressed
	 */
	private void onButtonPressedDelete()
	{
	}	
	/**
	 * All three key callbacks share addKeyEvent, so one physical key can arrive up to three times.
	 * KEY_TYPED events carry VK_UNDEFINED as their key code and fall into the default branch.
	 */
	public void keyTyped(KeyEvent e)
	{
		addKeyEvent( e );
	}
	
	public void keyPressed(KeyEvent e)
	{
		addKeyEvent( e );
	}
	
	public void keyReleased(KeyEvent e)
	{
		addKeyEvent( e );
	}
	
	// route a key event, either to the listener or to the Chinese input handling
	private void addKeyEvent( KeyEvent e )
	{
		// Outside Chinese mode every event is passed on as keyReleased, whatever its original
		// type.
		if ( !m_bChineseMode )
		{
			if ( m_keyListener != null )
				m_keyListener.keyReleased(e);
			
			return;
		}
		
		int eventCode = e.getKeyCode();
		
		switch ( e.getKeyCode() )
		{
		case KeyEvent.VK_ENTER:
			done();
			break;
		// 0, 1 and # only move focus and leave the raw pinyin input unchanged.
		case KeyEvent.VK_0:
		case KeyEvent.VK_1:
		// The character value '#' is compared against the key code, so only a key code numerically
		// equal to it matches.
		case '#':
			m_keyPanel.forceFocus( e );
			break;			
		case KeyEvent.VK_2:
		case KeyEvent.VK_3:
		case KeyEvent.VK_4:
		case KeyEvent.VK_5:
		case KeyEvent.VK_6:
		case KeyEvent.VK_7:
		case KeyEvent.VK_8:
		case KeyEvent.VK_9:
			handleNumberKeyPressed( e );
			m_keyPanel.forceFocus( e );
			break;			
		case KeyEvent.VK_BACK_SPACE:
			handleBackSpacePressed( e );
			m_keyPanel.forceFocus( e );			
			break;
		case '*':
			handleStarKeyPressed( e );
			m_keyPanel.forceFocus( e );			
			break;
		// Any other key edits the keyboard text field directly.
		default:
			m_textFieldKeyboard.handleKeyPressed( e );
			break;
		}
	}
	
	private void handleModeChange()
	{
		if ( m_bChineseMode )
		{
			// Leaving Chinese mode also closes the popup.
			m_bChineseMode = false;
			done();
		}
		else
		{
			m_bChineseMode = true;
	
			// The outer loop repeats the same relabelling. The inner condition skips index 0 (left
			// arrow), 7 (right arrow) and 8 (mode), so charAt(i - 1) reads label characters 0 to
			// 5; the label string needs at least six characters.
			for ( int j = 0 ; j < ROW_ZH.length - 1 ; ++ j )
			{
				String zhLabels = "用拼音输中文";			
				
				for ( int i = 0 ; i < ROW_ZH.length ; i++ )
				{
					// don't update left or right arrow or the mode key
					if ( ( i != PAGE_LEFT_KEY_INDEX) && ( i != PAGE_RIGHT_KEY_INDEX ) && (i != ROW_ZH.length -1 ) )
						m_zhKeys[i].setKeyCode( zhLabels.charAt(i-1) );
				}	
			}
			
			// if mode is Chinese, another key is needed to switch back to English
			m_zhKeys[ROW_ZH.length - 1].setBackground( PKey.CELL_PHONE_KEY, "EN", "EN" );
			m_zhKeys[ROW_ZH.length - 1].repaint();
		}
	}

	// delete one character from final result
	private void handleBackSpacePressed(KeyEvent e)
	{
		// Backspace edits pinyin only while the edit field has text. An empty field passes the
		// event to the listener instead.
		if ( m_textFieldKeyboard.getText().length() != 0 )
		{
			m_textFieldKeyboard.handleKeyPressed( e );

			int size = m_internalData.inputString.length();
			String tempString = m_internalData.inputString;
			if ( size != 0 )
			{
				m_internalData.inputString = tempString.substring(0, size - 1);

				// refresh the matches for the shortened raw string
				getTouchTonePinyinMatches();

				// reset the indexes
				m_internalData.pinyinIndex = 0;
				m_internalData.hanziIndex  = 0;
				m_internalData.pageIndex = 0;
			}
			else
			{
				// reset
				m_internalData.inputString = "";
				// refreshHanziTexts recomputes the matches, so this null is replaced straight
				// away.
				m_internalData.matchedStrings = null;
			}

			refreshHanziTexts();
		}
		else if ( m_keyListener != null )
			// only when text field is empty, will we pass the event to its parent
			m_keyListener.keyReleased(e);		
	}

	// get next possible match according to current input string
	// only hanzi list will be changed
	private void handleStarKeyPressed(KeyEvent e)
	{
		// Star cycles through the pinyin alternatives and wraps. With 3 matches, index 2 becomes 3
		// and then 0. With 0 matches it also falls back to 0.
		m_internalData.pinyinIndex++;
		if (m_internalData.pinyinIndex >= m_internalData.matchedStrings.length)
			m_internalData.pinyinIndex = 0;

		m_internalData.pageIndex = 0;
		m_internalData.hanziIndex = 0;
		refreshHanziTexts();		
	}

	// handle number key pressed
	private void handleNumberKeyPressed(KeyEvent e)
	{
		m_textFieldKeyboard.handleKeyPressed( e );
		updateChineseKeysViaNumbers( getKeyNumber( e.getKeyCode() ) );
	}

	private int getKeyNumber( int keyCode )
	{
		int number = 0;
		switch (keyCode)
		{
		case KeyEvent.VK_0:
			number = 0;
			break;
		case KeyEvent.VK_1:
			number = 1;
			break;
		case KeyEvent.VK_2:
			number = 2;
			break;
		case KeyEvent.VK_3:
			number = 3;
			break;
		case KeyEvent.VK_4:
			number = 4;
			break;
		case KeyEvent.VK_5:
			number = 5;
			break;
		case KeyEvent.VK_6:
			number = 6;
			break;
		case KeyEvent.VK_7:
			number = 7;
			break;
		case KeyEvent.VK_8:
			number = 8;
			break;
		case KeyEvent.VK_9:
			number = 9;
			break;
		default:
			number = 0;
			break;
		}

		return number;
	}

	// Delete respectively one charater from raw string and final result(full-width)
	private void handleDeleteKeyPressed(KeyEvent e)
	{
		// if the raw string is empty, remove one charater from the
		// previous result
		if (m_internalData.inputString.length() == 0)
		{
			// delete one character from final result while raw string is emtpy,
			// including Chinese character and blank space.
			if (m_internalData.displayContent.length() > 0)
			{
			}
		}

		// if raw string is not empty, delete one character from the raw string
		// and renew the list
		else
		{
			// delete last charater from m_inputString(raw string to be shown)
			m_internalData.inputString = m_internalData.inputString.substring(0, m_internalData.inputString.length() - 1);

			// fill the list with matched results set according to current
			// raw string
			getTouchTonePinyinMatches();
		}
	}

	// select a Chinese charater into final result
	private void handleSelectKeyPressed(KeyEvent e)
	{
		// add a selected Chinese charater into buffer result(m_result)
		StringBuffer buffer = new StringBuffer();
		// The selected hanzi is appended to the accumulated result. The raw input, matches and
		// indexes are then reset for the next character.
		m_internalData.displayContent = buffer.append(m_internalData.displayContent)  .append(m_internalData.selectedHanzi).toString();

		// reset m_inputString(raw string)
		m_internalData.inputString = "";

		// reset m_matches(it will be filled with next page's content)
		m_internalData.matchedStrings = new String[1];
		// A single space stands for "no candidate". refreshHanziTexts treats it the same as an
		// empty selection.
		m_internalData.matchedStrings[0] = " ";

		// reset m_pageTextIndex(current page)
		m_internalData.pinyinIndex = 0;

		// reset m_pageIndex
		m_internalData.pageIndex = 0;

		// reset m_hanzi
		m_internalData.hanziIndex = 0;

		// reset m_selectedHanzi
		m_internalData.selectedHanzi = "";
	}
	
	/**
	 * The event source must be a PKey. This mirrors addKeyEvent but also handles paging and the
	 * mode key.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		PKey pKey = (PKey) actionEvent.getSource();
		KeyEvent keyEvent = pKey.getEvent();
		int keyCode = keyEvent.getKeyCode();
		
		switch(keyCode)
		{
			case KeyEvent.VK_1:
			case KeyEvent.VK_0:
			case '#':
				m_keyPanel.forceFocus( keyEvent );			
				break;
			case KeyEvent.VK_2:			
			case KeyEvent.VK_3:			
			case KeyEvent.VK_4:			
			case KeyEvent.VK_5:
			case KeyEvent.VK_6:			
			case KeyEvent.VK_7:			
			case KeyEvent.VK_8:			
			case KeyEvent.VK_9:
				handleNumberKeyPressed( keyEvent );
				m_keyPanel.forceFocus( keyEvent );
				break;
			case '*':
				handleStarKeyPressed( keyEvent );
				m_keyPanel.forceFocus( keyEvent );			
				break;
			case KeyEvent.VK_LEFT:
				charsPageLeft();
				break;
			case KeyEvent.VK_RIGHT:
				charsPageRight();
				break;
			case KeyEvent.VK_BACK_SPACE:
				handleBackSpacePressed( keyEvent );
				m_keyPanel.forceFocus( keyEvent );			
				break;
				
			case KeyEvent.VK_MODECHANGE:
				//Change Chinese to English or vice versa
				handleModeChange();
				break;
			default:
				// Other keys are handled by the superclass first, then the edit text, raw input and
				// candidate keys are cleared.
				super.actionPerformed(actionEvent);
				m_textFieldKeyboard.setText( "" );
				m_internalData.inputString = "";
				updateChineseKeysViaNumbers( 0 );
			break;
		}
	}
	
	// refresh the candidate keys after a digit was entered
	private void updateChineseKeysViaNumbers( int keyCode )
	{
		// do not change key labels if non-Chinese code
		if ( keyCode < 1 || keyCode > 9  ) 
		{
			m_zhChars    = null;
			m_pageNumber = 0;
			m_numberOfPages = 0;
			showCharsPage();
		}
		// add Number to buffer and show possible matches
		else
		{
			PinyinInput pyInput = ChineseSimplified.getInstance().getPinyinInput();

			// add the digit to the raw string
			m_internalData.inputString = new StringBuffer().append(m_internalData.inputString).append(keyCode).toString();

			getTouchTonePinyinMatches();
			
			m_internalData.pinyinIndex = 0;
			m_internalData.hanziIndex = 0;
			m_internalData.pageIndex = 0;
			refreshHanziTexts();			
		}
	}

	/*
	 * Get correspondant matches for phone pad input from pinyin file
	 */
	private void getTouchTonePinyinMatches()
	{
		PinyinInput m_pyInput = ChineseSimplified.getInstance().getPinyinInput();

		Vector results = m_pyInput.getTouchTonePinyinMatches(m_internalData.inputString);

		// An empty result gives zero-length arrays, which refreshHanziTexts treats as no
		// candidate.
		String[] matchedStrings = new String[results.size()];
		String[] matchedPinyin = new String[results.size()];

		for (int i = 0; i < results.size(); i++)
		{
			matchedStrings[i] = ((PinyinInput.MatchResult) results.elementAt(i)).match;
			matchedPinyin[i] = ((PinyinInput.MatchResult) results.elementAt(i)).pinyin;
		}

		// set members
		m_internalData.matchedStrings = matchedStrings;
		m_internalData.matchedPinyin  = matchedPinyin;
		
	}

	// show hanzi candidates as well as preceding text boxes
	private void refreshHanziTexts()
	{
		// Matches are recomputed on every refresh, so callers keep pinyinIndex in range by
		// resetting it to 0 or wrapping it first.
		getTouchTonePinyinMatches();
		
		String candidates = null;
		if ( m_internalData.matchedStrings != null && 
			 m_internalData.matchedStrings.length != 0 )
			candidates = m_internalData.matchedStrings[m_internalData.pinyinIndex];
						
		if (candidates != null)
		{
			m_zhChars = candidates;
			// The first character of the chosen candidate becomes the selected hanzi, so match
			// strings must be non-empty.
			String selectedHanzi = candidates.substring(0, 1);
			m_internalData.selectedHanzi = selectedHanzi;
		}
		else
		{
			m_zhChars = null;
			m_internalData.selectedHanzi = "";
		}
		
		String selectedHanzi = m_internalData.selectedHanzi;

		// update the pinyin shown in the edit field
		String tempPinyin = "";
		// With no candidate, the field shows the first character of each digit's phonePadTable
		// entry. For raw input "94" that is phonePadTable[9].charAt(0) followed by
		// phonePadTable[4].charAt(0).
		if (selectedHanzi.equals("") || selectedHanzi.equals(" "))
		{
			for ( int i = 0 ; i < m_internalData.inputString.length() ; ++ i )
			{
				int num = Integer.decode( m_internalData.inputString.substring(i, i + 1) );			
				tempPinyin = new StringBuffer().append(tempPinyin).append( PinyinInput.phonePadTable[num].substring(0, 1) ).toString();
			}
			// reset In-Content when no candidate is found
			m_textFieldKeyboard.setText( tempPinyin );
		}
		else
		{
			// This is indexed by the same pinyinIndex as matchedStrings.
			tempPinyin = m_internalData.matchedPinyin[m_internalData.pinyinIndex];
			m_textFieldKeyboard.setText( "" );
			m_textFieldKeyboard.setText( tempPinyin );			
		}
		
		if ( m_zhChars != null )
		{
			// Pages round up, six per page. 13 characters give 13/6 = 2, plus 1 for the remainder,
			// so 3 pages. 12 give exactly 2.
			int charCount = m_zhChars.length();
			m_numberOfPages = charCount/NUMBER_OF_CHARS_PER_PAGE;

			if (charCount%NUMBER_OF_CHARS_PER_PAGE >= 1)
				m_numberOfPages++;
	
			m_pageNumber = 0;		
		}
		else
		{
			m_pageNumber = 0;		
			m_numberOfPages = 0;
		}

		showCharsPage();		
	}

	/**
	* Refresh the candidate keys for a full pinyin string.
	* @param pinyinString - the pinyin to look up
	*/
	private void updateChineseKeysViaPinyin( String pinyinString )
	{
		String pinyin = null;

		if ( pinyinString == null  || pinyinString.length() == 0 )
		{
			m_zhChars    = null;
			m_pageNumber = 0;
			m_numberOfPages = 0;
		}
		else
		{
			pinyin = pinyinString.toLowerCase();

			PinyinInput pyInput = ChineseSimplified.getInstance().getPinyinInput();
			m_zhChars = pyInput.getFullPinyinMatches(pinyin);
			int charCount = m_zhChars.length();

			if ( m_zhChars != null )
			{
				// Same round-up paging as in refreshHanziTexts: six characters per page.
				m_numberOfPages = charCount/NUMBER_OF_CHARS_PER_PAGE;

				if (charCount%NUMBER_OF_CHARS_PER_PAGE >= 1)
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

	private void showCharsPage()
	{
		if ( m_zhChars == null )
		{
			for ( int i = 0 ; i < NUMBER_OF_CHARS_PER_PAGE ; ++ i )
			{
				m_zhKeys[i + 1].setKeyCode( 32 );
			}
		}
		else
		{
			for ( int cnt = 0 ; cnt < NUMBER_OF_CHARS_PER_PAGE ; ++ cnt)
			{
				// Page 2 shows characters 12 to 17. Keys past the end of m_zhChars get code 32,
				// the space character, which blanks them.
				int charIndex = m_pageNumber * NUMBER_OF_CHARS_PER_PAGE + cnt;
				
				if ( charIndex < m_zhChars.length() )
					m_zhKeys[cnt + 1].setKeyCode( m_zhChars.charAt(charIndex) );
				else
					m_zhKeys[cnt + 1].setKeyCode( 32 );
			}
		}

		if ( m_pageNumber == 0 )
		{
			// first page
		}

		if ( m_pageNumber == m_numberOfPages - 1 )
		{
			// last page
		}
	}

	// show the left page
	private void charsPageLeft()
	{
		// Paging left stops at the first page.
		m_pageNumber--;

		if ( m_pageNumber < 0 )
		{
			m_pageNumber = 0;
		}

		showCharsPage();
	}

	// show the right page
	private void charsPageRight()
	{
		// Paging right stops at the last page.
		m_pageNumber++;

		// stay at the last page
		if ( m_pageNumber >= m_numberOfPages )
		{
			m_pageNumber = m_numberOfPages - 1;
		}

		showCharsPage();
	}

	/**
	* On the done button pressed
	*/
	private void done()
	{
        // The original field is updated before the popup is hidden.
        updateOrginalTextField();
        //hide keybaord
        PopupFrame.getInstance().hide(true);
	}


	/**
	 * Determine the preferred strorage size for the text in the option.
	 * @return Dimension prefered size for editbox.
	 */
	protected Dimension getRowDimension()
	{
		Dimension rc = null;
						
		PKey key = new PKey(81);
		rc = key.getPreferredSize();
			
		return rc;
	}

	/**
	* Crete all panel objects
	*/
	public void setupKeys()
	{
		if (m_zhKeys != null)
		{
			Dimension size = this.getSize();

			// Keys are laid out left to right from x = 115, each advancing by its own offset.
			int x = 115;
			int y = 0;

			m_zhKeys = new PKey[ROW_ZH.length];

			// get size for rows
			Dimension defaultDim = getRowDimension();

			// A row height of 60 gives y = 30 - 21 = 9.
			y = defaultDim.height/2 - 21;		
	
			String zhLabels = "用拼音输中文";
			
			// make row ZH keys
			for (int i = 0; i < ROW_ZH.length; i++)
			{
				if ( i == PAGE_LEFT_KEY_INDEX || i == PAGE_RIGHT_KEY_INDEX )
					m_zhKeys[i] = new PKey( ROW_ZH[i] );
				else if ( i == ROW_ZH.length -1 )
					m_zhKeys[i] = new PKey( ROW_ZH[i] );
				else
					m_zhKeys[i] = new PKey( zhLabels.charAt( i - 1 ) );
				
				add( m_zhKeys[i] );

				// sent position of keys
				m_zhKeys[i].setLocation(x, y);

				// allows us to intercept action events from the button
				m_zhKeys[i].addActionListener(this);

				// size the key based on the number of keys
				m_zhKeys[i].setSize( getKeySize(m_zhKeys[i], defaultDim) );

				x += getKeyOffset(m_zhKeys[i]);
			}
		}
	}

    /**
    * Determine setAutoCap status
    */
    public boolean setAutoCap() 
    {
        return false;
    }

	//
	// internal class
	//
	private class InternalData
	{
		/**
		 * matchedStrings and matchedPinyin are parallel: the same pinyinIndex picks a candidate
		 * string and its pinyin. inputString only ever gets digits 2 to 9 appended, because only
		 * VK_2..VK_9 reach handleNumberKeyPressed.
		 */
		public String[] matchedStrings = {""};
		public String[] matchedPinyin = {""};
		public int pinyinIndex = 0;
		public int hanziIndex  = 0;
		public int pageIndex = 0;
		public String inputString = "";
		public String selectedHanzi = "";
		public String displayContent = "";
	}

	//
	// Class KeyboardTextField
	//
	public static class KeyboardTextField extends PTextField
	{
		final private PKeyPanel_ZHCell parent;
		
        public KeyboardTextField(PKeyPanel_ZHCell parent)
        {
        	this.parent = parent;
			setDoNotRepaintParent( false );
			
			// Modal text field on gain focus
			setModeDefaultOnFocusGained(MODE_LEFT_DELETE);
        }

        /**
         * The title text colour is returned regardless of any value set through setForeground.
         */
        public Color getForeground()
        {
			return GUIColor.asConstant("TitleText");
        }
		
		// paint the edit box outline
		protected void paintBackround(Graphics g)
		{
			// The outline is inset 1 pixel at top and bottom. A height of 30 draws from y = 1 with
			// height 28.
			int yOffset = 1;
			int yOffset_x2 = yOffset+yOffset;

			Dimension dim = getSize();
			Color outterColor = GUIColor.asConstant("NoVideoBleed");
			Color innerColor = GUIColor.asConstant("NoVideoBleed");

			PComponent.outlineBackground(g, 0, yOffset, dim.width, dim.height-yOffset_x2, outterColor, innerColor);
		}
	}

}
