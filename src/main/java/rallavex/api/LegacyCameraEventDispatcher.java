/*
 * Subscribes to message registrar feeds only while "registercamera" listeners exist, and turns
 * camera command feedback and camera registration messages into "registercamera" event strings.
 * Near-side feedback yields source and tracking events. Far-side move feedback yields pan, tilt or
 * zoom events, and any move other than stop also arms a repeating timer that re-sends the move in
 * its continue form until a stop arrives or the listeners go away. init, both update methods and
 * stopRepeat share the repeat message and timer ID, which is why the entry points are
 * synchronized.
 */
package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/*
 * LegacyCameraEventDispatcher turns camera command feedback and camera
 * registration messages into "registercamera" API events.
 */

final class LegacyCameraEventDispatcher extends APIEvent 
	implements IMessageListener, ITimerListener
{
	/**
	 * Used twice: as the repeat timer period and as the trailing number of each move event, so
	 * "up" becomes "fecc: tilt_up start 600".
	 */
	private static final int  FDBK_MSG_UPDATE_TIME    = 600;
	
	private static final String API_ON		  = "on";
	private static final String API_PRESETS	  = "to_presets";
	
	/**
	 * Continue-form move that the timer re-sends; empty when no move is repeating.
	 */
	private String     m_repeatedCamMoveMsg   = "";
	private boolean	   m_bInitialized		  = false;
	/**
	 * ID of the active repeat timer, or -1 when there is none.
	 */
	private int		   m_camControlTimerID	  = -1;
	private ContentDirector ms_presentationDir = 
							ContentDirector.getInstance();

	protected synchronized void init(boolean bHasListeners)
	{
		if (bHasListeners)
		{
			// The flag keeps repeated calls with listeners from subscribing this object a second
			// time.
			if (!m_bInitialized)
			{
				MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
				msgRegistrar.subscribe(0, 0, 
					this);
				msgRegistrar.subscribe(
					13, 
					56, this);
				m_bInitialized = true;
			}
		}
		else
		{
			// Tears down only once no registercamera listener remains.
			if (0 >= getListenerCount("registercamera"))
			{
				MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
				msgRegistrar.unsubscribe(
					0, 0, this);
				// The repeat is stopped along with the subscriptions so the timer does not keep
				// sending moves after teardown.
				stopRepeat();
				msgRegistrar.unsubscribe(
					13, 
					56, this);
				m_bInitialized = false;
			}
		}
	}

	/**
	 * Stops the repeated camera move: no message to repeat and no repeat timer.
	 */
	private void stopRepeat()
	{
		m_repeatedCamMoveMsg = "";
		if (-1 != m_camControlTimerID)
		{
			ThreadTimer.getInstance().unsubscribe
				(this, m_camControlTimerID);
			m_camControlTimerID = -1;
		}
	}

	public synchronized void update(Message msg)
	{
		switch (msg.getIdentifier())
		{
		case 0:
				{
					String [] cmdFeedback = msg.getParameters();
					String  sCamResponse = "";
					
					if(cmdFeedback[0].equals("near"))
					{
						// is a source request
						if(cmdFeedback[1].indexOf("source") > -1)
						{
							// The feedback carries a far-end camera index, which is mapped to the
							// UI numbering and reported in both events.
							int uiCamCode = ContentDirector.getInstance().
							convertFECCCamIndexToUICamIndex(
								   rallavex.util.Math.atoi(cmdFeedback[2]));
							dispatchCameraEvent("fecc: " + "source_request " +
									uiCamCode);
							dispatchCameraEvent("near " + "source " +
									uiCamCode);
						}
						// is camera tracking request
						if(cmdFeedback[1].indexOf("tracking") > -1)
						{
							// ?on:off
							String action="";
							
							if(cmdFeedback[2].indexOf("voice") > -1)
								action = API_ON;
							else if (cmdFeedback[2].indexOf("presets") > -1)
								action = API_PRESETS;
							else
							{
								// anything else means tracking is off
								action = "off";
							}
							// Example: a third parameter containing "voice" sends "fecc:
							// tracking_request on" and then "near tracking on".
							dispatchCameraEvent("fecc: " + "tracking_request " +
									action);
							dispatchCameraEvent("near " + "tracking " +
									action);
						}
					}
					else if(cmdFeedback[0].equals("far"))
					{
						// is camera movement - the "continue" form is
						// repeated by the timer until a stop arrives
						if(cmdFeedback[1].indexOf("move") > -1)
						{
							// An unrecognised direction yields just "fecc: ", which is not "stop"
							// and so still starts a repeat.
							sCamResponse = getCamMoveResponse(cmdFeedback[2]);
							
							if (!cmdFeedback[2].equals("stop"))
							{
								/*
								 * (Re)start the repeat timer
								 */
								// Drop the previous timer first so a new move replaces it rather
								// than adding a second one. update(int) ignores every ID but the
								// current one.
								stopRepeat();
								// Example: "fecc: pan_left start 600" is stored with start
								// replaced by continue, while the immediate event still carries
								// start.
								m_repeatedCamMoveMsg = 
									BigBadMama.replaceString
									(sCamResponse, "start","continue");
								m_camControlTimerID = 
									ThreadTimer.getInstance().subscribe(
										this, FDBK_MSG_UPDATE_TIME, true);
							}
							else
							{
								stopRepeat();
							}
							dispatchCameraEvent(sCamResponse);
						}
					}
				}
				break;
		case 56:
				{
					String sLocation = msg.parameterAt(0);		    	
					String sCamIndex = msg.parameterAt(1);

					// Reads "camera <location> <index>" from the first two parameters.
					dispatch("registercamera",
						"camera " + sLocation + " " + sCamIndex);
				}
				break;
		}
	}
	
	private String getCamMoveResponse(String direction)
	{
		String rc = "fecc: ";
		if ( direction.equals("up") )
			rc += "tilt_up start " + FDBK_MSG_UPDATE_TIME;
		else if ( direction.equals("down") )
			rc += "tilt_down start " + FDBK_MSG_UPDATE_TIME;
		else if ( direction.equals("left") )
			rc += "pan_left start " + FDBK_MSG_UPDATE_TIME;
		else if ( direction.equals("right") )
			rc += "pan_right start " + FDBK_MSG_UPDATE_TIME;
		else if ( direction.equals("zoom+") )
			rc += "zoom_in start " + FDBK_MSG_UPDATE_TIME;
		else if ( direction.equals("zoom-") )
			rc += "zoom_out start " + FDBK_MSG_UPDATE_TIME;
		else if ( direction.equals("stop") )
			rc += "stop";
		return rc;
	}
	
	protected void dispatchCameraEvent(String sCamResponse)
	{
		dispatch("registercamera", sCamResponse);
	}
	
	/*
	 *  Timer interface
	 */
	public synchronized boolean update(int nTimerID)
	{
		// Ticks from any other timer ID are ignored, and the callback returns true either way.
		if(nTimerID == m_camControlTimerID)
			dispatchCameraEvent(m_repeatedCamMoveMsg);
		return true;
	}
}
