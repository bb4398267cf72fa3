/*
 * Defines the English directory keyboard as an alphabetical A to Z layout. The constructor stores
 * the shared numeric row and four letter rows in m_rows after the number row, and the inherited
 * base class later turns each key code into a DirectoryPKey.
 */
package rallavex.screens.directory.EmbeddedKeyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

public class DirectoryPKeyPanel_EN extends DirectoryPKeyPanel
{
	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////////
	// Private members
	static final int[]	ROW_1	=	{ 	KeyEvent.VK_A, 
									  	KeyEvent.VK_B, 
									  	KeyEvent.VK_C, 
									  	KeyEvent.VK_D, 
									  	KeyEvent.VK_E, 
									  	KeyEvent.VK_F, 
									  	KeyEvent.VK_G, 
									  	KeyEvent.VK_H, 
									  	KeyEvent.VK_I, 
									  	KeyEvent.VK_J };
									 
									  	
	static final int[]	ROW_2	= 	{ 	KeyEvent.VK_K, 
										KeyEvent.VK_L, 
										KeyEvent.VK_M, 
										KeyEvent.VK_N, 
										KeyEvent.VK_O, 
										KeyEvent.VK_P, 
										KeyEvent.VK_Q, 
										KeyEvent.VK_R, 
										KeyEvent.VK_S, 
										KeyEvent.VK_T };
									  
	/**
	 * Alt and backspace share the last letter row; DirectoryPKey.validKeyText gives both empty
	 * labels, so they draw no text.
	 */
	static final int[]	ROW_3 	= 	{ 	KeyEvent.VK_U, 
										KeyEvent.VK_V, 
										KeyEvent.VK_W, 
										KeyEvent.VK_X, 
										KeyEvent.VK_Y, 
										KeyEvent.VK_Z, 
										KeyEvent.VK_ALT, 
										KeyEvent.VK_BACK_SPACE };
										
	/**
	 * VK_SPACE is the base class's last-focus code, so this key becomes m_lastFocusComp. As the
	 * only key in its row, left and right navigation lead back to itself, or to the list's display
	 * label when the list has visible entries.
	 */
	static final int[]	ROW_4 	= 	{ 	KeyEvent.VK_SPACE };
										

	///////////////////////////////////////////////////////////////////////////
	
	public DirectoryPKeyPanel_EN()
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
		// Each key gets m_font separately in directoryGetPKeyRow; this call only sets the panel's
		// own font.
		setFont (m_font);

		// we will allow custom layout so disable the default layout manager
		setLayout (null);
	}

	
}
