/*
 * Queued event that, when processed, casts its source to Connection and runs that connection's
 * max-time-in-call check. The source given at construction must therefore be a Connection.
 */
package rallavex.conference;

import rallavex.message.AsyncEvent;

class ConnectionMaxTimeEvent extends AsyncEvent
{
	//------------------------------------------------------------------------------------------
	final private Connection connection;

	//------------------------------------------------------------------------------------------
	ConnectionMaxTimeEvent(Connection connection, Object source) 
	{
		super(source);
		
		this.connection = connection;
	}
	//------------------------------------------------------------------------------------------
	public void processAsynchEvent()
	{
		Connection thisConnection = (Connection)getSource();
		
		thisConnection.checkConnectionForMaxTimeInCall();
	}
	//------------------------------------------------------------------------------------------
}
