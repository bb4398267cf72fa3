package rallavex.screens.utility;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import rallavex.conference.ConferenceStats;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.videoscreen.VScreenUtil;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * Tic-tac-toe on a 3x3 grid (Custom TicTacToeBoard): one player against the computer, two players
 * on this system, or, in a call, against the far site. X starts. Against the far site each move
 * made here is sent to the far site as the DTMF digit of its square (1..9, row by row), and the far
 * player's moves arrive as digit keys.
 */
public class TicTacToe extends ContentPanel implements ActionListener
{
	private static final String BOARD_VAR = "TicTacToeBoard";
	private static final String STATUS_VAR = "tictactoestatus";

	/** 0 against the computer, 1 two players here, 2 against the far site. */
	int m_playerMode = 0;
	GameSquare m_squares[][] = new GameSquare[3][3];

	/** The mark of the player whose turn it is; '\0' before the first move. */
	private char m_currentPlayer = '\0';
	private boolean m_bGameOver = false;

	public TicTacToe(Object payload)
	{
		for (int row = 0; row < 3; row++)
		{
			for (int col = 0; col < 3; col++)
			{
				m_squares[row][col] = new GameSquare();
				m_squares[row][col].addActionListener(this);
			}
		}
	}

	public ICustom getCustomControl(String strVariable, Point gridLocation)
	{
		if (BOARD_VAR.equals(strVariable))
		{
			PPanel board = new PPanel();
			board.setLayout(new GridLayout(3, 3));
			for (int row = 0; row < 3; row++)
			{
				for (int col = 0; col < 3; col++)
				{
					board.add(m_squares[row][col]);
				}
			}
			return new CustomAdapter(board);
		}
		return super.getCustomControl(strVariable, gridLocation);
	}

	public void init()
	{
		super.init();
		subscribeRemoteControl(43);
	}

	public void postPaintInit()
	{
		super.postPaintInit();
		// The number of players is asked on the event thread: the message box waits for the
		// answer.
		new AsyncEvent(this)
		{

			public void processAsynchEvent()
			{
				String apszOptbuttons[] = {
					"One", "Two"
				};
				int numberPlayers = 0;
				numberPlayers = PopupFrame.getInstance().showModalMessageBox("How Many players ?", apszOptbuttons);
				// Any result other than 1, including unexpected ones, falls back to player mode 0.
				switch(numberPlayers)
				{
				case 0:
				default:
					TicTacToe.this.m_playerMode = 0;
					break;

				case 1:
					// When amIConference() returns 1, a remote game is requested and m_playerMode is left
					// unchanged here.
					if(ConferenceStats.getInstance().amIConference() == 1)
						TicTacToe.this.requestRemoteGame();
					else
						TicTacToe.this.m_playerMode = 1;
					break;
				}
				// Runs on every path, whatever the choice.
				TicTacToe.this.switchUser();
			}
		};
	}

	/**
	 * Plays against the far site of the call.
	 */
	void requestRemoteGame()
	{
		m_playerMode = 2;
	}

	/**
	 * Gives the turn to the other player; against the computer, the computer (O) then moves.
	 */
	void switchUser()
	{
		m_currentPlayer = (m_currentPlayer == 'X') ? 'O' : 'X';
		showStatus(m_currentPlayer + " ?");
		if (m_playerMode == 0 && m_currentPlayer == 'O')
		{
			new AsyncEvent(this)
			{

				public void processAsynchEvent()
				{
					TicTacToe.GameSquare squareWinnerO = null;
					TicTacToe.GameSquare squareWinnerX = null;
					TicTacToe.GameSquare square = null;
					// Scan order is the centre, then the edges, then the corners.
					int aiPreferredMoves[][] = {
						{ 1, 1 }, { 1, 0 }, { 0, 1 }, { 1, 2 }, { 2, 1 }, { 0, 0 }, { 2, 0 }, { 0, 2 }, { 2, 2 }
					};
					int count = aiPreferredMoves.length;
					Random ran = new Random();
					int i = 0;
					// Try each free square with both marks to find a winning or blocking move
					for(i = 0; i < count; i++)
					{
						square = TicTacToe.this.m_squares[aiPreferredMoves[i][0]][aiPreferredMoves[i][1]];
						if(!square.isMarked())
						{
							square.setMark('X');
							if(TicTacToe.this.lookForWinnerLine(true) == 'X')
								squareWinnerX = square;
							square.setMark('O');
							square.repaint();
							if(TicTacToe.this.lookForWinnerLine(true) == 'O')
								squareWinnerO = square;
							// Resetting to '\0' empties the square again before the next candidate is tried.
							square.setMark('\0');
							square.repaint();
						}
					}

					// A later square in the scan overwrites an earlier find. An O line takes priority over an
					// X line.
					if(squareWinnerX == null && squareWinnerO == null)
						for(square = null; square == null;)
						{
							// The remainder lies in -8..8, so abs gives an index in 0..8. The loop ends only
							// when an unmarked square is drawn.
							i = Math.abs(ran.nextInt() % aiPreferredMoves.length);
							square = TicTacToe.this.m_squares[aiPreferredMoves[i][0]][aiPreferredMoves[i][1]];
							if(square.isMarked())
								square = null;
						}

					else
					if(squareWinnerO != null)
						square = squareWinnerO;
					else
						square = squareWinnerX;
					TicTacToe.this.actionPerformed(new ActionEvent(square, ActionEvent.ACTION_PERFORMED, "computer"));
				}
			};
		}
	}

	/**
	 * A square chosen: by the player whose turn it is (a square pressed, the computer's
	 * "computer" move, or the far site's digit).
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (!(e.getSource() instanceof GameSquare))
		{
			return;
		}
		GameSquare square = (GameSquare) e.getSource();
		boolean bComputerTurn = (m_playerMode == 0 && m_currentPlayer == 'O');
		boolean bFarTurn = (m_playerMode == 2 && m_currentPlayer == 'O');
		boolean bFromComputer = "computer".equals(e.getActionCommand());
		boolean bFromFar = "far".equals(e.getActionCommand());
		if (m_bGameOver || m_currentPlayer == '\0' || square.isMarked()
			|| bComputerTurn != bFromComputer || bFarTurn != bFromFar)
		{
			NativeAccess.playUserAlertTone();
			return;
		}
		square.setMark(m_currentPlayer);
		square.repaint();
		if (m_playerMode == 2 && !bFromFar)
		{
			byte[] digit = { (byte) ('1' + squareIndex(square)) };
			VScreenUtil.sendDTMFTone(digit);
		}

		char winner = lookForWinnerLine(false);
		if (winner != '\0')
		{
			m_bGameOver = true;
			showStatus(winner + " !");
		}
		else if (isBoardFull())
		{
			m_bGameOver = true;
			showStatus("X = O");
		}
		else
		{
			switchUser();
		}
	}

	public void update(Message aMessage)
	{
		// the far site's move: a digit 1..9 while it is its turn
		if (aMessage.getIdentifier() == 43 && m_playerMode == 2 && m_currentPlayer == 'O')
		{
			ButtonPressed button = (ButtonPressed) aMessage.getPayload();
			if (button != null && button.isValid() && button.getButtonFunction() == 43
				&& button.getButtonText() != null && button.getButtonText().length() == 1
				&& button.getButtonText().charAt(0) >= '1' && button.getButtonText().charAt(0) <= '9')
			{
				int index = button.getButtonText().charAt(0) - '1';
				actionPerformed(new ActionEvent(m_squares[index / 3][index % 3], ActionEvent.ACTION_PERFORMED, "far"));
				return;
			}
		}
		// any other key goes on to the screen manager
		if (aMessage.getIdentifier() == 43)
		{
			MessageRegistrar.getInstance().post(aMessage);
		}
	}

	/**
	 * @param bTest true only to test the marks (a move being tried); false marks the winning line
	 * @return the mark of a full line, or '\0'
	 */
	char lookForWinnerLine(boolean bTest)
	{
		int[][][] lines = {
			{ {0, 0}, {0, 1}, {0, 2} }, { {1, 0}, {1, 1}, {1, 2} }, { {2, 0}, {2, 1}, {2, 2} },
			{ {0, 0}, {1, 0}, {2, 0} }, { {0, 1}, {1, 1}, {2, 1} }, { {0, 2}, {1, 2}, {2, 2} },
			{ {0, 0}, {1, 1}, {2, 2} }, { {0, 2}, {1, 1}, {2, 0} } };
		for (int i = 0; i < lines.length; i++)
		{
			GameSquare a = m_squares[lines[i][0][0]][lines[i][0][1]];
			GameSquare b = m_squares[lines[i][1][0]][lines[i][1][1]];
			GameSquare c = m_squares[lines[i][2][0]][lines[i][2][1]];
			if (a.isMarked() && a.m_mark == b.m_mark && a.m_mark == c.m_mark)
			{
				if (!bTest)
				{
					a.setForceDrawSelected(true);
					b.setForceDrawSelected(true);
					c.setForceDrawSelected(true);
				}
				return a.m_mark;
			}
		}
		return '\0';
	}

	private boolean isBoardFull()
	{
		for (int i = 0; i < 9; i++)
		{
			if (!m_squares[i / 3][i % 3].isMarked())
			{
				return false;
			}
		}
		return true;
	}

	private int squareIndex(GameSquare square)
	{
		for (int i = 0; i < 9; i++)
		{
			if (m_squares[i / 3][i % 3] == square)
			{
				return i;
			}
		}
		return -1;
	}

	private void showStatus(String text)
	{
		Widget w = findWidgetVariable(STATUS_VAR);
		if (w != null && w.getType() == 1)
		{
			((WidgetLabel) w).setText(text);
		}
	}

	/** One square of the grid: empty ('\0') or marked X or O. */
	class GameSquare extends PButton
	{
		char m_mark = '\0';

		boolean isMarked()
		{
			return m_mark != '\0';
		}

		void setMark(char mark)
		{
			m_mark = mark;
			setText(isMarked() ? String.valueOf(mark) : "");
		}
	}
}
