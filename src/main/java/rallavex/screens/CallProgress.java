package rallavex.screens;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionProfile;
import rallavex.constants.FeatureSet;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.control.PVideoComponent;
import rallavex.framework.VideoScreenPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;

/**
 * Call progress screen; getScreenDef() picks the layout from the number of connections.
 *  See onAPIConnectionStatus(...) to read more about API events.
 */
public final class CallProgress extends VideoScreenPanel implements ITimerListener
{
	private static final boolean DEBUG_OUTPUT = false;
	private static final String SCREEN_ONE = "callprogresssingle";
	private static final String SCREEN_TWO = "callprogressmutil2";
	private static final String SCREEN_THREE = "callprogressmutil3";
	private static final String VIDEO_NEAR = "VideoNear";
	private static final String VIDEO_FAR = "VideoFar";
	private static final String VIDEO_FAR_1 = "VideoFar1";
	private static final String VIDEO_FAR_2 = "VideoFar2";
	private static final String VIDEO_FAR_3 = "VideoFar3";
	private static final String VIDEO_BACKGROUND = "VideoBackground";
	private static final int TIMER_UPDATE_MILLIS_SECOND = 1000;
	private static final int PLAY_RING_SOUND_COUNT = 5;
	private static final int BAILOUT_OF_CALL_COUNT = 120;//2mins
	/**
	 * Evaluates to 30, the most call indexes hideDaBalls probes per connection.
	 */
	public static final int MAX_NUMBER_CALLS = Math.max(23, 30);
	
	private final ConferenceStats m_stats = ConferenceStats.getInstance();
	private final String m_ringCommand = SystemSetting.getRingingTone();
	private int m_playRingWavCountDown = PLAY_RING_SOUND_COUNT;
	private int m_bailOutOfConnectionCountDown = BAILOUT_OF_CALL_COUNT;
	private boolean m_playSound = true;
	private int m_nNumberConnections = FeatureSet.getMaxConference();
	private boolean m_forceLeave = false;
	private int m_ringCount = 0;
	private long m_timerID = -1;
	private Widget m_farVideoWidget = null;
	private ContentDirector m_presentationDir = ContentDirector.getInstance();
	private CallProgressVideoInfo[]  m_videoInfo;
	private int m_ringWithPendingConnection = 0;

	/**
	 * Constructor
	 */
	public CallProgress()
	{
		// Three slots, matching the most connections getScreenDef picks (3); every index into this
		// array must stay below 3.
		m_videoInfo = new CallProgressVideoInfo[3];
	}

	/**
	 * Creates the video windows and background panels for this screen.
	 */
	public ICustom getCustomControl(String strVariable, Point gridLocation)
	{
		Dimension videoSize = ScreenSetting.getContentSize();
		ICustom comp  = null;
		if (strVariable.equals(VIDEO_NEAR))
		{
			VideoWindow video = new VideoWindow(0, 8);
			video.setDescription(VIDEO_NEAR);
			video.setEnabled(false);
			comp = video;
		}
		else if (strVariable.equals(VIDEO_FAR_1))
		{
			VideoWindow video = new VideoWindow(1, 4);
			video.setEnabled(false);
			video.setDescription(VIDEO_FAR_1);
			comp = video;
		}
		else if(strVariable.startsWith(VIDEO_BACKGROUND) || strVariable.equals(VIDEO_FAR_2) || strVariable.equals(VIDEO_FAR_3))
		{
			PPanel panel = new PPanel();
			panel.setEnabled(false);
			panel.setBackground(Color.blue);
			comp = new CustomAdapter(panel);
		}
		else
		{
			comp = super.getCustomControl(strVariable, gridLocation);
		}
		return comp;
	}

	/**
	 *
	 */
	public int getNumberConnections()
	{
		return m_nNumberConnections;
	}

	/**
	 * Returns the screen definition.
	 * @return String - screen def
	 */
	public final String getScreenDef()
	{
		// if we have any connections, base screen def choice on that.
		int numberConnection = Math.max(m_stats.amIConference(),CallHandler.getInstance().getNumberOfDialingEndpoints());
		// The dialing-endpoint count is consumed here, so a second call may pick a smaller layout
		// than the first.
		CallHandler.getInstance().resetNumberOfDialingEndpoints();
		String rc = SCREEN_ONE;

		// 0 or 1 connections give the single layout, 2 gives the two-way layout, and any count of
		// 3 or more (for example 5) is capped at the three-way layout.
		switch (numberConnection)
		{
			case 0: // fall through
			case 1:
				rc = SCREEN_ONE;
				m_nNumberConnections = 1;
				break;
			case 2:
				rc = SCREEN_TWO;
				m_nNumberConnections = 2;
				break;

			default:
				rc = SCREEN_THREE;
				m_nNumberConnections = 3;
				break;
		}

		return rc;
	}

	/**
	 * Add a widget to the screen
	 * @param Widget widget - the widget to add
	 * @return boolean - successful
	 */
	public boolean add(Widget widget)
	{
		boolean rc = false;
		if (widget != null)
		{
			switch (widget.getType())
			{
				case WidgetType.ACTIONBTN:
					String variable = widget.getVariable();
					PComponent comp = (PComponent) widget.getComponent();
					// Progress balls start hidden and show only once updateBall gets a percent for
					// them.
					if (variable != null && variable.startsWith("daball"))
					{
						comp.setVisible(false);
						comp.setDoNotRepaintParent(true);
					}
					rc = super.add(widget);
					break;
				default:
					rc = super.add(widget);
					break;
			}
		}
		return rc;
	}

	/**
	 * Do any initialization
	 */
	public void init()
	{
		super.init();

		// Message ids 9, 52 and 25 subscribed here are the ones handled in update(Message).
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		MessageRegistrar.getInstance().subscribe(13, 52, this);
		MessageRegistrar.getInstance().subscribe(5, 25, this);
		MessageRegistrar.getInstance().subscribeRemote(7, this);
		MessageRegistrar.getInstance().subscribeRemote(31, this);

		// start timer
		m_timerID = ThreadTimer.getInstance().subscribe(this, TIMER_UPDATE_MILLIS_SECOND, true /* true = start timer now */);

		if (m_nNumberConnections > 1)
		{
			// refresh progress for connections that already exist
			int connectedConnections = m_nNumberConnections - getPendingConnection().size();

			if(connectedConnections > 0)
			{
				updateAllConnections();
			}
		}

		//check for far video as soon as the screen displays
		m_presentationDir.enableCameraPTZ("near");
		m_presentationDir.addContentListener(this);
		// Slot N is paired with the widget named VideoBackground0, VideoBackground1, and so on,
		// which showVideoForConnection may later replace with far video.
		for (int index = 0; index < m_nNumberConnections; index ++)
		{
			m_videoInfo[index] = new CallProgressVideoInfo();
			m_videoInfo[index].m_widget = findWidgetVariable(VIDEO_BACKGROUND + index);
		}
		if(m_nNumberConnections > 1)
		{
			// Same blue as the placeholder panels built in getCustomControl.
			PVideoComponent.setVideoBackgroundColor(Color.blue);
		}
		m_presentationDir.removeVideoPanels();

		//the layout has to support full screen encoding, remove main component
		m_presentationDir.forceFullScreenEncode(true);
	}

	public void removeAllThread()
	{
		m_presentationDir.disableCameraPTZ("near");
		removeAll();
		super.removeAllThread();
	}

	public void removeAll()
	{
		// Undoes the full-screen encode forced in init.
		m_presentationDir.forceFullScreenEncode(false);
		// before we are done fire fail safe code and ensure that the call stats are accurate
		if(m_stats.amIConference() > 0)
		{
			String confID = m_stats.getActiveConference();
			String[] connId = m_stats.getAllConnectionIDs(confID);

			if(connId != null)
			{
				String[] calls = null;
				for(int index = 0; index < connId.length; index ++)
				{
					calls = m_stats.getAllCallIDs(connId[index]);

					// if connection count indicate calls there should be calls
					if(calls == null || calls.length <= 0)
					{
						// we really do not have any calls we already died
						m_stats.dumpStats();
					}
				}
			}
		}
		super.removeAll();
		m_presentationDir.removeContentListener(this);
	}

	 /**
	 * Allow user to go back in this state?
	 */
    public boolean allowScreenChange(String strNewScreen)
    {
		boolean pendingConnections = m_stats.connectionsPending();
		int currentNumberConnections = m_stats.amIConference();

		// While any connection is pending the screen is kept, unless onCallHangup set m_forceLeave
		// with no connections left.
		if(pendingConnections && !m_forceLeave)
		{
			// When more connections exist than the layout shows and the target is "callprogress",
			// the layout is rebuilt, but never beyond three.
			if(m_nNumberConnections < currentNumberConnections &&
			   ("callprogress".equals(strNewScreen))&&
				 m_nNumberConnections < 3 )
			{
				updateScreenDef();
			}

			// do not allow screen change as longe as connections are pending so long as this is not Power off call
			return false;
		}

		// ok good lets allow the screen to change lets make sure that sound did not just not get played up to this point
		if(m_ringCount == 0 && m_nNumberConnections == currentNumberConnections)
		{
			m_ringWithPendingConnection = 0;
			playRinging();
		}

		// Stops timer ringing; a later message 25 whose state starts with "ringing" turns it back
		// on.
		m_playSound = false;
		return true;
	}

	private void updateScreenDef()
	{
		lockScreen(true);
		// Always removes the first element, so this ends only because remove() drops the widget
		// from m_vectorWidget.
		while(m_vectorWidget.size() > 0)
		{
			Widget widget = (Widget)m_vectorWidget.elementAt(0);
			remove(widget);
		}

		// getScreenDef also resets m_nNumberConnections, which the loop below relies on.
		String screenDef = ScreenBuilder.getFullPath(getScreenDef());

		loadScreenDefination(screenDef);

		hideDaBalls();
		for (int index = 0; index < m_nNumberConnections; index ++)
		{
			m_videoInfo[index] = new CallProgressVideoInfo();
			m_videoInfo[index].m_widget = findWidgetVariable(VIDEO_BACKGROUND + index);
		}

		repaint();

		updateAllConnections();

		lockScreen(false);
	}

	private void updateAllConnections()
	{
		String[] connetionID = m_stats.getAllConnectionIDs(m_stats.getActiveConference());

		if (connetionID != null)
		{
			for (int index = 0; index < connetionID.length; index ++)
			{
				m_stats.updateCallProgress(connetionID[index]);
			}
		}
	}

	 /**
	 * Allow user to go back in this state?
	 */
    public boolean addToBack()
    {
	 	return false;
	}

	public void update(Message aMessage)
	{
		switch (aMessage.getIdentifier())
		{
			case 9:
			{
				// Any status text counts as activity and restarts the two-minute bail-out.
				m_bailOutOfConnectionCountDown = BAILOUT_OF_CALL_COUNT;
				if(aMessage.parameterCount()  >= 2)
				{
					String strVarName  = aMessage.parameterAt(0);
					String strVarValue = aMessage.parameterAt(1);

					Widget widget = findWidgetVariable(strVarName);
					if (widget != null && widget.getType() == WidgetType.LABEL)
					{
						updateStatusText((WidgetLabel)widget, strVarValue);
				    }
				}
				break;
			}
			case 25:
			{
				if (!m_playSound && aMessage.parameterCount() > 2)
				{
					String state = aMessage.parameterAt(2);
					if (state != null && state.startsWith("ringing"))
					{
						m_playSound = true;
						// Zero makes the next timer tick ring at once instead of waiting up to
						// five ticks.
						m_playRingWavCountDown = 0;
					}
				}
				break;
			}

			case 52:
			{
				m_bailOutOfConnectionCountDown = BAILOUT_OF_CALL_COUNT;
				onAPIConnectionStatus(aMessage);
				break;
			}
			// Button functions 7 and 31 hang up; this case falls through to default, which only
			// breaks.
			case 43:
			{
				ButtonPressed button = (ButtonPressed)aMessage.getPayload();
				if (button.getButtonFunction() == 7 ||
					button.getButtonFunction() == 31)
				{
					onCallHangup();
				}
			}
			default:
			{
				break;
			}
		}
	}
	/**
	 * Called when ever an API_MSG_CONNECTION_STATUS message comes this function will process the connection or
	 * text status and change the display accordingly
	 * @param aMessage Message - API status message that was intercepted
	 */
	private void onAPIConnectionStatus(Message aMessage)
	{
		if(aMessage != null)
		{
			String[] parameters = aMessage.getParameters();
			// At least seven parameters are needed: [1] connection ID, [3] connection index, [4]
			// call index, [6] percent.
			if(parameters != null && parameters.length > 6)
			{
				String connectionIndex = parameters[3];

				// daball N_Conn_CallIndex widget: connection index N plus call index
				String daballVar = "daball" + connectionIndex + "_" + parameters[4];

				Widget widget = findWidgetVariable(daballVar);
				String percent = parameters[6];

				if (widget != null && widget.getType() == WidgetType.ACTIONBTN )
				{
					int nConnIndex = rallavex.util.Math.atoi(connectionIndex);
					// Only the first status for a slot records its connection ID; later ones never
					// overwrite it.
					if (m_videoInfo[nConnIndex] != null && m_videoInfo[nConnIndex].m_strConnID == null)
					{
						m_videoInfo[nConnIndex].m_strConnID = parameters[1];
						checkForFarVideo(m_videoInfo[nConnIndex].m_strConnID);
					}
					int nPercent = rallavex.util.Math.atoi(percent);
					updateBall( (WidgetActionButton) widget, nPercent);
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see rallavex.util.ITimerListener#update(int)
	 */
	public boolean update(int id)
	{
		boolean rc = false;
		// Ticks from other timers are ignored and answered with false.
		if(id == m_timerID)
		{
			int pendingConnectionSize = getPendingConnection().size();

			// With one-second ticks this rings and checks for an audio-only call every 5 seconds.
			m_playRingWavCountDown--;		
			if(m_playRingWavCountDown <= 0)
			{
				m_playRingWavCountDown = PLAY_RING_SOUND_COUNT;
				if(m_playSound )
				{
					playRinging();
				}

				int endPointCount = m_stats.amIConference();
				int videoEndpoint = m_stats.amIVideoConference();
				int audioEndpoint = m_stats.amIAudioConference();
				
				// When every endpoint is audio and nothing is pending, the screen leaves at once.
				if(endPointCount > 0 && endPointCount == audioEndpoint && pendingConnectionSize == 0)
				{
					// audio-only call is up, nothing more to show here
					leaveThisScreen();
					return false;
				}
			}

			// 120 one-second ticks without a message 9 or 52 is two minutes, after which the call
			// is hung up.
			m_bailOutOfConnectionCountDown --;
			if(m_bailOutOfConnectionCountDown <= 0)
			{
				onCallHangup();
			}
			else if(m_bailOutOfConnectionCountDown < 10)
			{
			}

			rc = true;
		}
		return rc;
	}

	private PVector getPendingConnection()
	{
		PVector rc = m_stats.getPendingConnectionIDs(m_stats.getActiveConference());
		// When the active conference has nothing pending, the pending list under conference ID
		// "-1" is used instead.
		if(rc.size() == 0)
		{
			rc = m_stats.getPendingConnectionIDs("-1");
		}
		return rc;
	}

	/**
	 * Plays the ring tone while connections are pending; leaves the screen once none remain.
	 */
	private void playRinging()
	{
		// peek to see if out connections are gone
		if(getPendingConnection().size() > 0)
		{
			boolean incoming = false;
			int index = 0;
			ConnectionProfile profile = null;
			m_ringCount++;
			// The pending list is read again on each pass; profile ends as the first incoming
			// profile, or else the last one checked.
			for(index = 0; index < getPendingConnection().size() && !incoming; index ++)
			{
				profile = m_stats.getProfile((String)getPendingConnection().get(index));

				if (profile != null && profile.incoming())
				{
					incoming = true;
					break;
				}
			}

			// CallHandler decides by call type whether to ring at all; incoming picks the tone.
			if(profile != null && CallHandler.getInstance().playRingTone(profile.getCallType()))
			{
				NativeAccess.playRingTone(incoming);
			}
		}
		else
		{
			// no pending connection lets just leave this screen now
			m_ringWithPendingConnection ++;
			// Only the third call in a row that finds nothing pending leaves the screen; the first
			// two just return.
			if(m_ringWithPendingConnection < 3)
			{
				// lets try couple times may be we were just out of sync so wait a second or two
				return;
			}
			leaveThisScreen();
		}
	}

	private void leaveThisScreen()
	{
		String[] data = { null };
		// Goes home when there is no conference or nothing is connected, otherwise to near video.
		if(m_stats.amIConference() == 0 || m_stats.connectedConnnections() == 0)
		{
			data[0] = "home";
		}
		else
		{
			data[0] = "near";
		}

		post(MessageFactory.getInstance().getMessage(8, 39, data));
	}

	/**
	 * Handle the user press of a hangup button.
	 */
	private void onCallHangup()
	{
		int connectionCount = m_stats.amIConference();
		Message msg = null;
		switch (connectionCount)
		{
			case 0:
			{
				CallHandler.getInstance().hangup();

				// Lets allowScreenChange stop blocking the "home" change posted next.
				m_forceLeave = true;
				msg = MessageFactory.getInstance().getMessage(8, 39, "home");
				post(msg);
				break;
			}
			case 1:
			{
				CallHandler.getInstance().hangup();
				break;
			}
			// With several connections only the pending ones are hung up, so connected calls stay
			// up.
			default:
			{
				String conferID = m_stats.getActiveConference();
				String connID = null;
				PVector pendID = m_stats.getPendingConnectionIDs(conferID);
				for(int index = 0; index < pendID.size(); index ++)
				{
					connID = (String)pendID.get(index);
					CallHandler.getInstance().hangup(connID);
				}

				// if we really do not have anything lets just leave?!
				if(pendID.size() == 0)
				{
					leaveThisScreen();
				}
				break;
			}
		}
	}

    /**
	 * Hide all da balls.
	 */
	public void hideDaBalls()
	{
		boolean bKeepGoing = true;
		int nConnection = 0;
		int nCall = 0;

		for ( nConnection = 0; nConnection < m_nNumberConnections; nConnection++)
		{
			bKeepGoing = true;
			// Stops at the first call index whose ball is missing or invalid, and after 30 at
			// most.
			for ( nCall = 0; nCall < MAX_NUMBER_CALLS && bKeepGoing ; nCall++)
			{
				bKeepGoing = updateBall(nConnection, nCall, -1);
			}
		}
	}


   /**
	 * Update a label.
	 * @param String strVarName - variable name of label to update
	 * @param String strText	- new text to set
	 * @return always false
	 */
	private boolean updateStatusText(String strVarName,	String strText)
	{
		Widget widget = null;
		boolean bRC   = false;

		widget = findWidgetVariable(strVarName);

		if (widget != null && widget.getType() == WidgetType.LABEL)
		{
			updateStatusText ( (WidgetLabel) widget, strText);
		}
		return bRC;
	}


   /**
	 * Update a label.
	 * @param WidgetLabel widget - widget to update
	 * @param String      strText	- new text to set
	 * @return true for success
	 */
	private boolean updateStatusText ( WidgetLabel widget,	String strText)
	{
			boolean bRC = false;
	try
	{
		// Released in finally so a failure while updating the text cannot leave the screen locked.
		lockScreen(true);
		if (widget != null)
		{
			String strOld = widget.getText();
					if(strText != null)
					{
						// Texts "IP H.323 0" through "IP H.323 3", and "IP H.323:" (9 characters),
						// are shown as blank.
						String IP = "IP H.323";
						for(int i = 0; i < 4; i ++)
						{
							if(strText != null &&
							  (strText.equals(IP + " " + i) ||
							 	(strText.equals(IP+":") && strText.length() == 9)))
						    {
								strText = null;
							}
						}
					}
					if(strText == null)
					{
						widget.setText("");
						widget.getComponent().repaint();
					}
			else if (!strText.equals(strOld))
			{
				widget.setText(strText);
				widget.getComponent().repaint();
			}
			bRC = true;
		}
	}
	finally
	{
		lockScreen(false);
	}

		return bRC;
	}

     /**
	 * Update a btn.
	 * @param nConnId		- connection index of a variable like daball0_1
	 * @param nCallId		- call index of a variable like daball0_1
	 * @param nPercent		- percent call: 0, 25, 50, 75 or 100 picks the fill image,
     *                         any other value hides da ball
	 * @return true for success
	 */
	public boolean updateBall(int nConnId, int nCallId, int nPercent)
	{
		String strBallsVariable = "daball" + nConnId +"_" + nCallId;
		Widget widget = null;
		boolean bRC   = false;

		widget = findWidgetVariable(strBallsVariable);
		if (widget != null && widget.getType() == WidgetType.ACTIONBTN)
		{
			bRC = updateBall ( (WidgetActionButton) widget, nPercent);
		}
		return bRC;
	}

	/**
	 * Update a btn.
	 * @param WidgetActionButton widget to update
     * @param nPercent			- percent call: 0, 25, 50, 75 or 100 picks the fill image,
     *                            any other value hides da ball
	 * @return true for success
	 */
	public boolean updateBall ( WidgetActionButton widget,	int nPercent)
	{
		boolean bRC = false;

		if (widget != null && widget.isValid())
		{
			String strPreFixName = "cpfill_sm";
			String strFileExt = ".png";
			String strNewImageName = null;

			bRC= true;

			switch(nPercent)
			{
			   case 0:
			   	  strNewImageName = strPreFixName + "0" + strFileExt;
				  break;
			   case 25:
 			   	  strNewImageName = strPreFixName + "1" + strFileExt;
				  break;
			   case 50:
 			   	  strNewImageName = strPreFixName + "2" + strFileExt;
				  break;
			   case 75:
 			   	  strNewImageName = strPreFixName + "3" + strFileExt;
				  break;
			   case 100:
 			   	  strNewImageName = strPreFixName + "4" + strFileExt;
				  break;
			   default:
			   	  strNewImageName = null;
				  //nPercent == -1 indicates hid da ball
			}

			// The image change and the visibility change are done under one lock of this
			// component.
			PComponent.lockScreen(true, widget.getComponent());

			if (strNewImageName == null)
			{
				widget.getComponent().setVisible(false);
			}
			else
			{
				widget.setImage(strNewImageName);

				if (!widget.getComponent().isVisible())
				{
					widget.getComponent().setVisible(true);
				}
			}

			PComponent.lockScreen(false, widget.getComponent());
		}
		return bRC;
	}

	/* (non-Javadoc)
	 * @see rallavex.framework.VideoScreenPanel#prePaintInit()
	 */
	public void prePaintInit()
	{
		if(m_presentationDir != null)
		{
			m_presentationDir.startTrackingVideoCommands(0);
		}
	}


    /* (non-Javadoc)
	 * @see rallavex.framework.VideoScreenPanel#setSize()
	 */
    public void setSize(java.awt.Dimension dim)
	{
       // The requested size is ignored; this screen always takes the full-screen video size.
       super.setSize(ScreenSetting.getFullScreenVideoSize());
    }


    /**
	 * @param point ignored; the screen is always placed at the origin
	 */
	public void setLocation(Point point)
	{
		super.setLocation(new Point(0,0));
    }

    /** (non-Javadoc)
	 *  @see rallavex.framework.VideoScreenPanel#contentStateChanged()
	 */
	public void contentStateChanged()
	{
		// we only want the first far panel.
		// we might need to add extra panels for conference calls.
		super.contentStateChanged();
		// Runs only until m_farVideoWidget is set, so at most one background panel is ever swapped
		// for far video.
		if(m_presentationDir.getFarVideoCount() > 0 && m_farVideoWidget == null)
		{
			// yes we have far video check to see if any connection is active and pick any one of them
			String decodedConnID = m_stats.getIncomingSpeakerConnID(m_stats.getActiveConference());
			if(decodedConnID != null)
			{
				showVideoForConnection(decodedConnID);
			}
		}
	}

	 /**
	 * Check to see if we have the third information needed no indicate this connection is receiving video
	 * and turn on the video if the connection ID matches
	 * @param connID String - connection ID that is found to be in Video state
	 */
	private void checkForFarVideo(String connID)
	{
		if(m_presentationDir.getFarVideoCount() > 0)
		{
			// yes we have far video check to see if any connection is active and pick any one of them
			String decodedConnID = m_stats.getIncomingSpeakerConnID(m_stats.getActiveConference());
			if(decodedConnID != null && decodedConnID.equals(connID))
			{
				showVideoForConnection(decodedConnID);
			}
		}
	}

	/**
	 * Show video on a specific window
	 * @param connID String - connection ID to find connection for
	 */
	private void showVideoForConnection(String connID)
	{
		Widget backgroundWidget = null;

		for(int index = 0; index < m_nNumberConnections; index ++)
		{
			// If several slots hold the same connection ID, the last one wins.
			if(m_videoInfo[index].m_strConnID != null && m_videoInfo[index].m_strConnID.equals(connID))
			{
				backgroundWidget = m_videoInfo[index].m_widget;
			}
		}

		// No swap happens when a VideoFar1 widget already exists on the screen.
		if(backgroundWidget != null &&  findWidgetVariable(VIDEO_FAR_1) == null)
		{
			lockScreen(true);
			// replace the background panel of this connection with far video
			remove(backgroundWidget);
			PVector vectorParams = backgroundWidget.getDefinition();
			// Element 3 is overwritten with VIDEO_FAR_1, so the new widget is built from the
			// background panel's definition under that variable, for which getCustomControl makes
			// a VideoWindow.
			vectorParams.setElementAt(VIDEO_FAR_1, 3);
			m_farVideoWidget = createWidget(vectorParams);

			lockScreen(false);
		}
	}

    private class CallProgressVideoInfo
    {
    	protected Widget m_widget;
    	protected String m_strConnID;
	}

}
