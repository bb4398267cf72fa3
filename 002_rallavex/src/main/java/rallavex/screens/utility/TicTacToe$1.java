package rallavex.screens.utility;

import rallavex.conference.ConferenceStats;
import rallavex.control.PopupFrame;
import rallavex.message.AsyncEvent;

class TicTacToe$1 extends AsyncEvent
{

	public void processAsynchEvent()
	{
		TicTacToe pThis = (TicTacToe)getSource();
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
			ticTacToe.m_playerMode = 0;
			break;

		case 1:
			// When amIConference() returns 1, a remote game is requested and m_playerMode is left
			// unchanged here.
			if(ConferenceStats.getInstance().amIConference() == 1)
				ticTacToe.requestRemoteGame();
			else
				ticTacToe.m_playerMode = 1;
			break;
		}
		// Runs on every path, whatever the choice.
		ticTacToe.switchUser();
	}

	TicTacToe$1(TicTacToe ticTacToe1, Object source)
	{
		super(source);
		ticTacToe = ticTacToe1;
	}

	private final TicTacToe ticTacToe;
}
