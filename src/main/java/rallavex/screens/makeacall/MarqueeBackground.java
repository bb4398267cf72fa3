package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Random;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * The marquee screen: the make-a-call marquee text (setting marqueedisplaytext) is edited here and
 * scrolls in the preview (Custom MarqueePreview) as it will on make-a-call. Behind it, play starts a
 * small game (Custom MarqueeGame): a square of the 3x3 grid lights up, and its digit (1..9, row by
 * row) scores while it is lit; stop, or the end of the time, ends the game.
 */
public class MarqueeBackground extends ContentPanel
{
	private static final String MARQUEE_TEXT = "marqueedisplaytext";
	private static final String PREVIEW_VAR = "MarqueePreview";
	private static final String GAME_VAR = "MarqueeGame";

	private PScrollingText m_preview = null;
	private GamePanel m_game = null;

	public ICustom getCustomControl(String strVariable, Point gridLocation)
	{
		if (PREVIEW_VAR.equals(strVariable))
		{
			m_preview = new PScrollingText();
			m_preview.setFont(GUIFont.getFontLarge());
			m_preview.setForeground(GUIColor.asConstant("TitleText"));
			return new CustomAdapter(m_preview);
		}
		if (GAME_VAR.equals(strVariable))
		{
			m_game = new GamePanel();
			return new CustomAdapter(m_game);
		}
		return super.getCustomControl(strVariable, gridLocation);
	}

	public void init()
	{
		super.init();
		MessageRegistrar.getInstance().subscribeConfigUpdate(MARQUEE_TEXT, this);
		subscribeRemoteControl(28);
		subscribeRemoteControl(29);
	}

	public void postPaintInit()
	{
		super.postPaintInit();
		showText(getConfigVar(MARQUEE_TEXT));
	}

	public void update(Message aMessage)
	{
		if (aMessage.getIdentifier() == 19 && aMessage.parameterCount() > 1
			&& MARQUEE_TEXT.equalsIgnoreCase(aMessage.parameterAt(0)))
		{
			showText(aMessage.parameterAt(1));
			return;
		}
		if (aMessage.getIdentifier() == 43 && m_game != null)
		{
			ButtonPressed button = (ButtonPressed) aMessage.getPayload();
			if (button != null && button.isValid() && m_game.onButton(button))
			{
				return;
			}
			// any other key goes on to the screen manager
			MessageRegistrar.getInstance().post(aMessage);
			return;
		}
		super.update(aMessage);
	}

	/** The text as make-a-call shows it: WELCOME when there is none. */
	private void showText(String text)
	{
		if (m_preview != null)
		{
			if (text == null || text.length() == 0)
			{
				text = LanguageBuilder.translateTag("WELCOME");
			}
			else
			{
				text = BigBadMama.getNativeString(text);
			}
			m_preview.setText(text);
			m_preview.repaint();
		}
	}

	public void removeAll()
	{
		if (m_game != null)
		{
			m_game.stop();
		}
		super.removeAll();
	}

	/**
	 * The game: a lit square moves every STEP_MILLIS; its digit scores a point while lit.
	 */
	class GamePanel extends PComponent implements ITimerListener
	{
		private static final int STEP_MILLIS = 700;
		/** Steps in a game (about 30 s). */
		private static final int GAME_STEPS = 43;

		private Random m_random = new Random();
		private int m_timerID = -1;
		private int m_nSteps = 0;
		private int m_nLit = -1;
		private int m_nScore = 0;
		/** The score of the game that ended, or -1 while none has ended. */
		private int m_nFinalScore = -1;

		GamePanel()
		{
			super();
			setFocusTraversabled(false);
		}

		/** @return true if the button was a game button */
		boolean onButton(ButtonPressed button)
		{
			switch (button.getButtonFunction())
			{
			case 28: // play
				start();
				return true;
			case 29: // stop
				if (m_timerID != -1)
				{
					gameOver(m_nScore);
					return true;
				}
				return false;
			case 43: // a digit: a hit while its square is lit
				if (m_timerID != -1 && button.getButtonText() != null && button.getButtonText().length() == 1)
				{
					int square = button.getButtonText().charAt(0) - '1';
					if (square == m_nLit)
					{
						m_nScore++;
						m_nLit = -1;
						repaint();
					}
					return true;
				}
				return false;
			default:
				return false;
			}
		}

		private void start()
		{
			stop();
			m_nScore = 0;
			m_nSteps = 0;
			m_nFinalScore = -1;
			m_timerID = ThreadTimer.getInstance().subscribe(this, STEP_MILLIS, true);
			// the digits play while the game runs
			RemoteControlManager.getInstance().subscribe(43, MarqueeBackground.this);
		}

		void stop()
		{
			if (m_timerID != -1)
			{
				ThreadTimer.getInstance().unsubscribe(this, m_timerID);
			}
			m_timerID = -1;
			m_nLit = -1;
			RemoteControlManager.getInstance().unsubscribe(43, MarqueeBackground.this);
		}

		public boolean update(int id)
		{
			if (id != m_timerID)
			{
				return false;
			}
			if (++m_nSteps >= GAME_STEPS)
			{
				// the time is up: ended on the event thread
				new MarqueeBackgroundGameOverEvent(this, this);
			}
			else
			{
				m_nLit = m_random.nextInt(9);
				repaint();
			}
			return true;
		}

		/**
		 * Ends the game.
		 * @param score the final score, or -1 for the score reached so far
		 */
		void gameOver(int score)
		{
			stop();
			m_nFinalScore = (score < 0) ? m_nScore : score;
			repaint();
		}

		public void paint(Graphics g)
		{
			Dimension size = getSize();
			int cellW = size.width / 3;
			int cellH = size.height / 3;
			for (int i = 0; i < 9; i++)
			{
				g.setColor(i == m_nLit ? Color.yellow : Color.darkGray);
				g.fillRect((i % 3) * cellW + 2, (i / 3) * cellH + 2, cellW - 4, cellH - 4);
			}
			String text = (m_nFinalScore >= 0) ? String.valueOf(m_nFinalScore)
				: (m_timerID != -1 ? String.valueOf(m_nScore) : null);
			if (text != null)
			{
				g.setColor(Color.white);
				g.setFont(GUIFont.getFontLarge());
				g.drawString(text, size.width / 2 - getTextWidth(g.getFont(), text) / 2, size.height / 2);
			}
		}
	}
}
