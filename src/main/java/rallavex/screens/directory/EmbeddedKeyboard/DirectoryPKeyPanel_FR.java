/*
 * Defines the French directory keyboard: A to Z with à, ç, è, é and ù placed next to their base
 * letters. The constructor stores these rows after the number row and the shared numeric row, and
 * the base class turns each code into a DirectoryPKey.
 */
package rallavex.screens.directory.EmbeddedKeyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

public class DirectoryPKeyPanel_FR extends DirectoryPKeyPanel
{
	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////////
	// Private members
	static final int[]	ROW_1	=	{ 	KeyEvent.VK_A, '\u00e0', KeyEvent.VK_B, KeyEvent.VK_C, '\u00e7', KeyEvent.VK_D, KeyEvent.VK_E, '\u00e8', '\u00e9', KeyEvent.VK_F };
	static final int[]	ROW_2	= 	{ 	KeyEvent.VK_G, KeyEvent.VK_H, KeyEvent.VK_I, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_M, KeyEvent.VK_N, KeyEvent.VK_O, KeyEvent.VK_P };
	/**
	 * Plain letters here also get special-character labels from DirectoryPKey's mapping: VK_Q, at
	 * index 0, shows "~" when special characters are drawn.
	 */
	static final int[]	ROW_3 	= 	{ 	KeyEvent.VK_Q, KeyEvent.VK_R, KeyEvent.VK_S, KeyEvent.VK_T, KeyEvent.VK_U, '\u00f9', KeyEvent.VK_V, KeyEvent.VK_W, KeyEvent.VK_X, KeyEvent.VK_Y };
	/**
	 * Z moves to the last row beside space, alt and backspace, so this row has four keys while the
	 * letter rows have ten.
	 */
	static final int[]	ROW_4 	= 	{ 	KeyEvent.VK_Z, KeyEvent.VK_SPACE, KeyEvent.VK_ALT, KeyEvent.VK_BACK_SPACE };

	///////////////////////////////////////////////////////////////////////////

	public DirectoryPKeyPanel_FR()
	{
		// set up the number row
		int nextRow = setupNumberRow(5);

		// add rows 0, 1, 2, 3, 4 after number row
		m_rows[nextRow++] = ROW_0;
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
