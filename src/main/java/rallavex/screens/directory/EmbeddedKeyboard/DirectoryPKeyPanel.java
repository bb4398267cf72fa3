package rallavex.screens.directory.EmbeddedKeyboard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import rallavex.constants.ScreenSetting;
import rallavex.keyboard.PKey;
import rallavex.keyboard.PKeyPanel;
import rallavex.screens.directory.DirectoryLookup;

/**
 * Base for the language keyboards. Subclasses fill m_rows, and setupKeys creates one DirectoryPKey
 * per code.
 */
public abstract class DirectoryPKeyPanel extends PKeyPanel
{
	///////////////////////////////////////////////////////////////////////////
	// Protected/Private Members
	///////////////////////////////////////////////////////////////////////////

	// Flag to determine whether the panel is Native
	public boolean	m_bNative	= false;
	
	// Key codes of the first and last focussed components
	
	private static int FIRST_FOCUSSED_COMPONENT = KeyEvent.VK_NUMPAD1;
	/**
	 * setupKeys stores the keys with these codes as m_firstFocusComp and m_lastFocusComp. A layout
	 * without such a key leaves that field null.
	 */
	private static int LAST_FOCUSSED_COMPONENT = KeyEvent.VK_SPACE;
	
	// Globals for Directory Lookup
 	
	protected Component m_firstFocusComp;	
	protected Component m_lastFocusComp;
	
	// Numeric keypad row
	protected static final int[]		ROW_0			=			{ KeyEvent.VK_NUMPAD1, 
																  KeyEvent.VK_NUMPAD2, 
																  KeyEvent.VK_NUMPAD3, 
																  KeyEvent.VK_NUMPAD4,
																  KeyEvent.VK_NUMPAD5, 
																  KeyEvent.VK_NUMPAD6, 
																  KeyEvent.VK_NUMPAD7,
																  KeyEvent.VK_NUMPAD8, 
																  KeyEvent.VK_NUMPAD9, 
															 	  KeyEvent.VK_NUMPAD0 };
	
	/**
	 * Return the preferred size of a standard key
	 */
	protected Dimension getRowDimension()
	{
		// A throwaway Q key is built only to read the standard key size used for every row.
		DirectoryPKey key = new DirectoryPKey (KeyEvent.VK_Q);
		return key.getPreferredSize();
	}

	/**
	 * Return the first focus Keyboard Key
	 */
	public Component getFirstFocusKeyboardKey()
	{
		return m_firstFocusComp;
	}

	/**
	 * Return the last focus Keyboard Key
	 */
	public Component getLastFocusKeyboardKey()
	{
		return m_lastFocusComp;
	}
	
	protected void setupKeys (int[][] rows)
	{
		// already set up?
		if ((m_allKeys == null) || (m_allKeys[0] != null))
			return;
			
		// create the children
		getSize();
		int x = 15;
		int y = 10;	

		// allocate how many lines to do
		m_allKeys = new DirectoryPKey[rows.length][];
		int column;
		int row;

		// for each line
		Dimension defaultDim = getRowDimension();
		for (row=0; row<rows.length; row++)
		{
			// create the 1st row
			PKey[] keysRow = directoryGetPKeyRow (rows[row], defaultDim);
			
			// save the keys for permanent use
			m_allKeys[row] = (DirectoryPKey[])keysRow;

			getWidth (keysRow);
			x = 0;

			// setup the key and its color
			for (column=0; column<keysRow.length; column++)
			{
				// centered text, middle layout
				((DirectoryPKey)keysRow[column]).setTextJustification (1);
				((DirectoryPKey)keysRow[column]).setTextLayout (0);

				// add the key to the panel
				add (keysRow[column]);
				// Keys sit side by side with a 4 pixel gap: 30-pixel keys land at x = 0, 34, 68.
				// Rows start 10 pixels down, each one row height plus 1 below the last.
				keysRow[column].setLocation (x, y);

				switch (ScreenSetting.getCurrentScreenFormat())
				{															 
				default:
					x += getKeyOffset (keysRow[column]) + 4;

					// save the default key (initial key on enter if no key has the focus)
					if (KeyEvent.VK_ENTER == rows[row][column])
						m_defaultFocusComp = keysRow[column];
					else if (FIRST_FOCUSSED_COMPONENT == rows[row][column])
						m_firstFocusComp = keysRow[column];
					else if (LAST_FOCUSSED_COMPONENT == rows[row][column])
						m_lastFocusComp = keysRow[column];
					
					break;
				}

			}

			// inc the line
			y += defaultDim.height + 1;
		}
		
		// set the focus on any component
		requestFocus();
	}
	
	/**
	 * Get the width of space to add for a generic key
	 */
	protected static int getKeyOffset (PKey key)
	{
		// get the real width
		return key.getSize().width;
	}
	
	/**
	 * Create an array of keys for a line in the keyboard.
	 */
	protected DirectoryPKey[] directoryGetPKeyRow (int[] row, Dimension defaultDim)
	{
		// allocate
		DirectoryPKey[] keys = new DirectoryPKey[row.length];
		for (int i=0; i<row.length; i++)
		{
			// unique instance for each key
			keys[i] = new DirectoryPKey (row[i]);
			
			// save locals
			keys[i].setFont (m_font);
			// Every key reports presses to this panel. actionPerformed records Enter before
			// passing the event on.
			keys[i].addActionListener (this);
			
			// adjust it if needed
			keys[i].setSize (getKeySize(keys[i], defaultDim));

			// if this is the shift key, provide extra help for figuring out
			// what to set
			switch (row[i])
			{
			case KeyEvent.VK_SHIFT:
				m_shiftKey = keys[i];
				break;
			}
		}

		return keys;
	}
	
	/**
	 * Setup the keyboard with the preferred navigation from one edge to the other.
	 * We also need to take into account which search list the user is in.
	 */
	protected void setupPreferredNavigation (boolean bNative)
	{
		//save the boolean m_bNative
		m_bNative = bNative;
		
		setupPreferredNavigation (m_allKeys);
	}
	/**
	 * Setup the keyboard with the preferred navigation from one edge to the other.
	 * We also need to take into account which search list the user is in.
	 */
	protected void setupPreferredNavigation (PKey[][] allKeys)
	{
		int numberOfVisibleEntries = 0;
		Component displayLabel = null;
		
		DirectoryKeyboardPanel directoryKeyboardPanel = null;
		DirectoryLookup directoryLookup = null;
		
		// Same parent lookup as DirectoryPKey.focusGained: two levels up when native, one
		// otherwise.
		if (m_bNative == true)
			directoryKeyboardPanel = (DirectoryKeyboardPanel)this.getParent().getParent();
		else
			directoryKeyboardPanel = (DirectoryKeyboardPanel)this.getParent();
		
		if (directoryKeyboardPanel != null)
		{
			directoryLookup = (DirectoryLookup)directoryKeyboardPanel.getParent();
		}	
			
		if(directoryLookup != null)
		{
			numberOfVisibleEntries = directoryLookup.getEntryList().getNumVisibleEntries();
			displayLabel = directoryLookup.getEntryList().getCurrentDisplayLabel();
		}
		
		if (allKeys != null && allKeys.length > 0)
		{
			Component left;
			Component right;

			for (int row=0; row<allKeys.length; row++)
			{
				for (int column=0; column<allKeys[row].length; column++)
				{
					// At a row end, left or right leads to the entry list's current label when the
					// list shows entries. Otherwise it wraps to the row's other end. A null target
					// leaves that direction unset.
					PKey current = allKeys[row][column];
					
					// special for list access
					left = (column == 0) ? (!(numberOfVisibleEntries > 0) ? allKeys[row][allKeys[row].length-1] : displayLabel) : allKeys[row][column-1];
					right = (column == allKeys[row].length-1) ? ((numberOfVisibleEntries > 0) ? displayLabel : allKeys[row][0]) : allKeys[row][column+1];
						
					if (left != null) 
					{
						// set PNL_LEFT
						current.setPreferredNavigation (KeyEvent.VK_LEFT, left);
					}
					
					if (right != null) 
					{
						// set PNL_RIGHT
						current.setPreferredNavigation (KeyEvent.VK_RIGHT, right);
					}
				}
			}
		}
	}
	

	/**
	 * Should key be auto-capped after key hit?
	 */
	public boolean setAutoCap ()
	{
		return false;
	}


	/**
	 * Set the focus to the first available keyboard key.
	 */
	public void setFocusToFirstKey(){
		
		// Needs m_allKeys built with at least two rows. This is the same key getFirstLetterKey
		// returns.
		m_allKeys[1][0].requestFocus();
	}
	
	public DirectoryPKey getFirstLetterKey()
	{
		return (DirectoryPKey)m_allKeys[1][0];
	}
	/** 
	 * Records whether the pressed key was the Enter key
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		// The flag is true only for the command "enter" in any case. Any other, empty or null
		// command clears it. A null event leaves it alone, and the superclass always runs.
		if (actionEvent != null)
		{
			// Check if the string returned in the actionEvent is "Enter"
			DirectoryKeyboardPanel directoryKeyboardPanel = null;
			
			if (m_bNative == true)
				directoryKeyboardPanel = (DirectoryKeyboardPanel)this.getParent().getParent();
			else
				directoryKeyboardPanel = (DirectoryKeyboardPanel)this.getParent();
			
			if (directoryKeyboardPanel != null)
			{
				String actionCommand = actionEvent.getActionCommand();
				if (actionCommand != null && actionCommand.length() > 0)
				{
					if (actionCommand.equalsIgnoreCase("enter"))
					{
						directoryKeyboardPanel.setEnterPressed(true);
					}
					else
						directoryKeyboardPanel.setEnterPressed(false);
				}
				else
					directoryKeyboardPanel.setEnterPressed(false);
			}
		}
		super.actionPerformed(actionEvent);
	}
}
