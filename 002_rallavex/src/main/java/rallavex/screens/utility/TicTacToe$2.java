package rallavex.screens.utility;

import java.awt.event.ActionEvent;
import java.util.Random;

import rallavex.message.AsyncEvent;

class TicTacToe$2 extends AsyncEvent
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
			square = ticTacToe.m_squares[aiPreferredMoves[i][0]][aiPreferredMoves[i][1]];
			if(!square.isMarked())
			{
				square.setMark('X');
				if(ticTacToe.lookForWinnerLine(true) == 'X')
					squareWinnerX = square;
				square.setMark('O');
				square.repaint();
				if(ticTacToe.lookForWinnerLine(true) == 'O')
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
				square = ticTacToe.m_squares[aiPreferredMoves[i][0]][aiPreferredMoves[i][1]];
				if(square.isMarked())
					square = null;
			}

		else
		if(squareWinnerO != null)
			square = squareWinnerO;
		else
			square = squareWinnerX;
		// 1001 is ActionEvent.ACTION_PERFORMED.
		ticTacToe.actionPerformed(new ActionEvent(square, 1001, "computer"));
	}

	TicTacToe$2(TicTacToe ticTacToe1, Object source)
	{
		super(source);
		ticTacToe = ticTacToe1;
	}

	private final TicTacToe ticTacToe;
}
