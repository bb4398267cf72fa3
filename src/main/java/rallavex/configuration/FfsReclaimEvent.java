/*
 * Sends the native "ffs reclaim start" request asynchronously, then hides the shared PopupFrame
 * only when the event's source, which must be a Boolean, is true.
 */
package rallavex.configuration;

import rallavex.control.PopupFrame;
import rallavex.message.AsyncEvent;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;

class FfsReclaimEvent extends AsyncEvent
{
	private final ConfigurationManager	owner;

	FfsReclaimEvent(ConfigurationManager owner, Object source)
	{
		super( source );
		this.owner = owner;
	}

	/*********************************************************************/

	public void processAsynchEvent()
	{
		CmdResult	results = new CmdResult();
		Boolean bPopup = (Boolean)getSource();

		NativeAccess.getInstance().sendMessage( "ffs reclaim start", results );

		if (results != null && results.resultCode() == 0)
		{
		}
		if (bPopup)
		{
			PopupFrame.getInstance().hide (true);
		}
	}

}
