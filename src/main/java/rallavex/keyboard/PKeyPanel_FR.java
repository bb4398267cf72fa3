package rallavex.keyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

/**
 * French on-screen keyboard: AZERTY letters with the accented letters as char codes of 192 or above. Shift and Backspace frame ROW_3; ROW_4 holds Alt, the
 * '@' key (VK_2), punctuation, Space, the caret arrows and Enter, the default focus.
 */
public class PKeyPanel_FR extends PKeyPanel
{
	static final int[]	ROW_1	=	{ KeyEvent.VK_A, KeyEvent.VK_Z, KeyEvent.VK_E, KeyEvent.VK_R, KeyEvent.VK_T, KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_I, KeyEvent.VK_O, KeyEvent.VK_P, '\u00e9', '\u00e8' };
	static final int[]	ROW_2	=	{ KeyEvent.VK_Q, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G, KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_M, '\u00e0', '\u00e7' };
	static final int[]	ROW_3	=	{ KeyEvent.VK_SHIFT, KeyEvent.VK_W, KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V, KeyEvent.VK_B, KeyEvent.VK_N, '\u00f9', '\u00ea', KeyEvent.VK_BACK_SPACE };
	static final int[]	ROW_4	=	{ KeyEvent.VK_ALT, KeyEvent.VK_2, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD, KeyEvent.VK_SPACE, PKey.KEY_CODE_DASH, KeyEvent.VK_SLASH, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER };

	public PKeyPanel_FR()
	{
		// set up the number row
		int nextRow = setupNumberRow(4);

		// add rows 1, 2, 3, 4 after number row
		m_rows[nextRow++] = ROW_1;
		m_rows[nextRow++] = ROW_2;
		m_rows[nextRow++] = ROW_3;
		m_rows[nextRow++] = ROW_4;

		// set font and size
		m_font = GUIFont.getFont(GUIFont.getBaselineSize());
		setFont(m_font);

		// we will allow custom layout so disable the default layout manager
		setLayout(null);
	}
}
