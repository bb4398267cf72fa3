/*
 * Queued event that, when processed, casts its source to PopupPanel and calls removeAll on it, so
 * the source given at construction must be a PopupPanel. Any exception thrown inside the try block
 * is caught and not rethrown.
 */
package rallavex.conference;

import rallavex.control.PopupPanel;
import rallavex.message.AsyncEvent;
import rallavex.util.trace.Trace;

class PopupRemoveAllEvent extends AsyncEvent
{
	//------------------------------------------------------------------------------------------
	final private Connection.AnswerConnectionPanel panel;

	//------------------------------------------------------------------------------------------
	PopupRemoveAllEvent(Connection.AnswerConnectionPanel panel, Object source) 
	{
		super(source);
		
		this.panel = panel;
	}
	//------------------------------------------------------------------------------------------
	public void processAsynchEvent()
	{
		PopupPanel thisPanel = (PopupPanel)getSource();

		try
		{
			Trace.traceInfo("PopupPanel removeAll thread");
			thisPanel.removeAll();
		}
		catch (Exception ex)
		{}
	}
	//------------------------------------------------------------------------------------------
}
