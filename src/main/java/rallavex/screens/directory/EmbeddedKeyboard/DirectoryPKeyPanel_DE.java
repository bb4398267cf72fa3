package rallavex.screens.directory.EmbeddedKeyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

/**
 * German directory keyboard. Accented letters are given as char codes of 192 or above, which
 * DirectoryPKey labels directly. The numpad row carries the first-focus key and ROW_4 the space
 * last-focus key.
 */
public class DirectoryPKeyPanel_DE extends DirectoryPKeyPanel
{
	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////

	//
	// Private members
	//
	static final int[]	ROW_1	=	{ 	KeyEvent.VK_A, '\u00e4', KeyEvent.VK_B, KeyEvent.VK_C, KeyEvent.VK_D, KeyEvent.VK_E, KeyEvent.VK_F, KeyEvent.VK_G, KeyEvent.VK_H, KeyEvent.VK_I };
	static final int[]	ROW_2	= 	{ 	KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_M, KeyEvent.VK_N, KeyEvent.VK_O, '\u00f6', KeyEvent.VK_P, KeyEvent.VK_Q, KeyEvent.VK_R };
	static final int[]	ROW_3 	= 	{ 	KeyEvent.VK_S, '\u00df', KeyEvent.VK_T, KeyEvent.VK_U, '\u00fc', KeyEvent.VK_V, KeyEvent.VK_W, KeyEvent.VK_X, KeyEvent.VK_Y, KeyEvent.VK_Z };
	static final int[]	ROW_4 	= 	{ 	KeyEvent.VK_SPACE, KeyEvent.VK_ALT, KeyEvent.VK_BACK_SPACE };

	///////////////////////////////////////////////////////////////////////////
	// Public methods
	public DirectoryPKeyPanel_DE()
	{
		// set up the number row
		int nextRow = setupNumberRow (5);

		// add rows 0, 1, 2, 3, 4 after number row
		m_rows[nextRow++] = ROW_0;
		// Five rows follow the number row, keypad first. The layout stays null so setupKeys'
		// setLocation places every key.
		m_rows[nextRow++] = ROW_1;
		m_rows[nextRow++] = ROW_2;
		m_rows[nextRow++] = ROW_3;
		m_rows[nextRow++] = ROW_4;

		// set font and size
		m_font = GUIFont.getFont(GUIFont.getBaselineSize());
		setFont (m_font);

		// we will allow custom layout so disable the default layout manager
		setLayout (null);
	}
}
