/*
 * Subscribes to one conference message feed while "registerchaircontrol" listeners exist. It turns
 * terminal join, drop and view notices into chair-control event strings, reading the action from
 * the first message parameter and the terminal from the third.
 */
package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/*
 * LegacyChairCtrlEventDispatcher turns conference messages into
 * "registerchaircontrol" API events.
 */

final class LegacyChairCtrlEventDispatcher extends APIEvent implements IMessageListener
{
	/*
	 * Sub events
	 */
	private final String END_CONF		   = "end_conf";
	private final String HANGUP_TERM	   = "hangup_term";
	private final String LIST			   = "list";
	private final String LIST_END		   = "list_end";
	private final String TERM_NAME		   = "term_name";
	private final String REL_CHAIR		   = "rel_chair";
	private final String REQ_CHAIR		   = "req_chair";
	private final String REQ_FLOOR		   = "req_floor";
	private final String REQ_TERM_NAME     = "req_term_name";
	private final String REQ_VAS		   = "req_vas";
	private final String SET_BROADCASTER   = "set_broadcaster";
	private final String SET_PASSWORD	   = "set_password";
	private final String SET_TERM_NAME	   = "set_term_name";
	private final String VIEW			   = "view";
	private final String VIEW_BROADCASTER  = "view_broadcaster";
	private final String CHAIRCTRL		   = "chaircontrol";
	private final String TERMINAL 		   = "terminal";
	/**
	 * Appended after the terminal name, so it forms the tail of the sentence-style event.
	 */
	private final String TERM_JOINED	   = "joined conference";
	private final String TERM_LEFT		   = "left conference";
	private final String DEL_TERM		   = "del_term";
	private final String JOIN_TERM		   = "term_joined";
	private boolean						   m_bInitialized = false;

	protected synchronized void init(boolean bHasListeners)
	{
		if (bHasListeners)
		{
			if (!m_bInitialized)
			{
				MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
				msgRegistrar.subscribe(5, this);

				m_bInitialized = true;
			}
		}
		else
		{
			// Subscription happens once, and unsubscribing waits until the last
			// registerchaircontrol listener is gone.
			if (0 >= getListenerCount("registerchaircontrol"))
			{
				MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
				msgRegistrar.unsubscribe(5, this);

				m_bInitialized = false;
			}
		}
	}
	
	
	public void update(Message msg)
	{
		String sAction = msg.parameterAt(0);
		String sEvent = null; 
		
		// A join sends two events in order: "chaircontrol term_joined T" then "chaircontrol
		// terminal T joined conference", where T is parameter 2.
		if (sAction.equals("termJoin")) 
		{
			sEvent = CHAIRCTRL + " " + JOIN_TERM + " " + msg.parameterAt(2);
			dispatchChairEvent(sEvent);
			sEvent = CHAIRCTRL + " " + TERMINAL + " " + msg.parameterAt(2) + " " + TERM_JOINED;
		}
		else if (sAction.equals("termDrop")) 
		{
			// A drop likewise sends "chaircontrol del_term T" before "chaircontrol terminal T left
			// conference".
			sEvent = CHAIRCTRL + " " + DEL_TERM + " " + msg.parameterAt(2);
			dispatchChairEvent(sEvent);
			sEvent = CHAIRCTRL + " " + TERMINAL + " " + msg.parameterAt(2) + " " + TERM_LEFT;
		}
		else if (sAction.equals("termView")) 
		{
			// A view passes parameters 2 and 3 through as "chaircontrol view A B"; parameter 1 is
			// not read.
			sEvent = CHAIRCTRL + " " + VIEW + " " + msg.parameterAt(2) + " " + msg.parameterAt(3);
		}
		
		// Any other action leaves sEvent null, so nothing is sent for it.
		if (null != sEvent && 0 < sEvent.length()) 
		{
			dispatchChairEvent(sEvent);
		}
}

	protected void dispatchChairEvent(String sEvent)
	{
		dispatch("registerchaircontrol", sEvent);
	}
}
