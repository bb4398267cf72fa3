/*
 * Queues chair-control API commands and runs them one at a time against the chair-control agent
 * and the active conference. onCommand appends each command to a pending queue and posts a kick
 * message only when the queue was empty. update(Message) takes the head command on each kick and
 * either answers it at once or marks feedback as pending. A pending head command is finished
 * either by a later conference event or by the purge timer, which posts a purge kick. Each command
 * ends with a shared completion step: reply lines come from m_sResponse or m_saList, then the
 * client is flushed, the head is removed and the next kick is posted.
 */
package rallavex.api;

import java.util.StringTokenizer;

import rallavex.conference.Conference;
import rallavex.conference.ConferenceManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.IChairControlAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Acts as the API command handler, as the listener for kick and conference-event messages, and as
 * the listener for purge timeouts; the queue accessors synchronize on this instance.
 */
final class ChairControlCommands implements IAPICmdHandler, IMessageListener, ITimerListener
{
	private final String	END_CONF			= "end_conf";
	private final String	HANGUP_TERM			= "hangup_term";
	private final String	LIST				= "list";
	private final String	REL_CHAIR			= "rel_chair";
	private final String	REQ_CHAIR			= "req_chair";
	private final String	REQ_FLOOR			= "req_floor";
	private final String	REQ_TERM_NAME		= "req_term_name";
	private final String	REQ_VAS				= "req_vas";
	private final String	SET_BROADCASTER		= "set_broadcaster";
	private final String	SET_PASSWORD		= "set_password";
	private final String	SET_TERM_NAME		= "set_term_name";
	private final String	VIEW				= "view";
	private final String	VIEW_BROADCASTER	= "view_broadcaster";
	private final String	STOP_VIEW			= "stop_view";
	private final String	CHAIRCTRL			= "chaircontrol";
	private final String	TERMINAL			= "terminal";
	private final String	TERM_JOINED			= "joined conference";
	private final String	TERM_LEFT			= "left conference";
	private final String	INVALID_TERM_ID		= "invalid terminal id";
	private final String	INVALID_TERM_ID_FORMAT = "term not in correct format";
	private final String	NOT_IN_MCU_CALL		= "not in mcu call";
	private final String	DO_NOT_HAVE_CHAIR	= "do not have chair";
	private final String	ALREADY_HAVE_CHAIR	= "already have chair";
	private final String	MUST_BE_MCU			= "must be mcu";
	private final String	DEL_TERM			= "del_term";
	private final String	JOIN_TERM			= "term_joined";
	private final String	FAILED				= "failed";
	private final String	PROCESS_NEXT_CMD	= "processNextCommand";
	private final String	PURGE_CMD			= "purgeCommand";
	private final String	REGISTER			= "register";
	private final String	UNREGISTER			= "unregister";
	private final String	GET					= "get";
	private final String	LIST_DELIMITOR		= "|";
	private final String	RSP_FORMAT			= "{0} {1}";
	private final int		DEFAULT_VECTOR_SIZE	= 3;
	/**
	 * Default purge delay, in milliseconds, used by startPurgeTimer(); some commands pass a
	 * shorter delay instead.
	 */
	private final int		PURGE_PENDING_WAIT_TIME	= 5000;

	/**
	 * Starts as "1.1", so a stop_view sent before any view still asks the agent to stop viewing
	 * "1.1".
	 */
	private String			m_lastTerminalViewed		= "1.1";
	/**
	 * One-line reply for the head command; processPendingCommand resets it for each command, and
	 * the purge path clears it before writing its own reply.
	 */
	private String			m_sResponse					= null;
	private String			m_broadcaster				= null;
	/**
	 * Multi-line reply built only by the list command; when non-null the completion step writes
	 * these entries and ignores m_sResponse.
	 */
	private String			m_saList[]					= null;
	/**
	 * Set when view selects a terminal; view_broadcaster sends a stop request only while it is
	 * true.
	 */
	private boolean			m_bViewingNonBroadCastingTerm	= false;
	/**
	 * True while the head command waits for an event or a purge; event messages and purge kicks
	 * are ignored while it is false.
	 */
	private boolean			m_bFeedBackPending			= false;
	/**
	 * Tracks the result of the last register or unregister; while true, a termDrop does not
	 * produce a del_term reply for hangup_term.
	 */
	private boolean			m_AmIRegistered				= false;

	private IChairControlAgent	m_iChairCtrlAgent				= null;
	private	ConfigurationManager	m_myCfg						= null;
	private PVector			m_PendingCommands			= null;
	private Conference		m_ActiveConf				= null;

	/**
	 * -1 means that no purge timer is running.
	 */
	private int				m_purgePendingComandsTimerID	= -1;


	/**
	 * Registers with the message registrar so that update(Message) receives both the kick messages
	 * and the conference events.
	 */
	public ChairControlCommands()
	{
		m_myCfg = ConfigurationManager.getInstance();
		m_PendingCommands = new PVector(DEFAULT_VECTOR_SIZE);

		MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
		msgRegistrar.subscribe(5, this);
		MessageRegistrar.getInstance().subscribe(13, 74, this);
	}


	/**
	 * Always returns true, because the answer is written later. A kick is posted only when this
	 * add makes the queue length 1. For example, if two commands arrive together, the first posts
	 * a kick and the second just waits; the completion step in update re-posts the kick for it.
	 */
	public synchronized boolean onCommand( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
	{
		this.saveCommand(processor, cmdInfo, objClient);
		if (this.getPendingCommandsLength() == 1)
		{
			String msgData[] = {CHAIRCTRL, PROCESS_NEXT_CMD};
			LegacyCommandProcessor.postFSMKick(msgData, this);
		}
		return true;
	}


	/**
	 * Returns true when the reply is already complete in m_sResponse or m_saList, so update can
	 * finish the command at once. Returns false when the reply must come from a conference event
	 * or from the purge timer. The active conference is fetched again for every command.
	 */
	public boolean processPendingCommand(FeedBackRegulator fbr)
	{
		CommandProcessor processor = fbr.getProcessor();
		CommandInfo cmdInfo = fbr.getCmdInfo();
		IAPIClient objClient = fbr.getAPIClient();

		m_ActiveConf = ConferenceManager.getInstance().getActiveConf();

		String sCmd		= cmdInfo.getCustomCommand();
		String sEvent	= cmdInfo.getActionString();
		String sArg		= cmdInfo.getParamString();
		// These space-separated tokens are used only by set_term_name.
		String sArgTokens[] = BigBadMama.split(sArg, ' ');
		boolean bResult	= false;

		m_saList		= null;
		m_sResponse		= null;

		Trace.traceDebug("proccessPendingCommand(): sCmd='"+sCmd+"' sEvent='"+sEvent+"' sArg='"+sArg+"'");
		// register and unregister are handled before the conference check, so they work even when
		// no conference is active.
		if (sEvent.equals(REGISTER))
		{
			processor.processCommand("_" + CHAIRCTRL + " " + REGISTER, objClient, cmdInfo);
			if (NotificationCmd.isCurrentlyRegistered(objClient, processor.getEventRegistrar(), cmdInfo, REGISTER, CHAIRCTRL))
				m_AmIRegistered = true;
			bResult = true;
		}
		else if (sEvent.equals(UNREGISTER))
		{
			processor.processCommand("_" + CHAIRCTRL + " " + UNREGISTER, objClient, cmdInfo);
			if (!NotificationCmd.isCurrentlyRegistered(objClient, processor.getEventRegistrar(), cmdInfo, REGISTER, CHAIRCTRL))
				m_AmIRegistered = false;
			bResult = true;
		}
		else
		{
			// Every other command needs an active conference with at least two terminals.
			// Otherwise the reply is, for example, "chaircontrol view not in mcu call".
			if( m_ActiveConf != null && m_ActiveConf.terminalCount() > 1 )
			{
				// The agent is looked up once and then cached. If no agent is found, the method
				// returns true with both replies null, so the command is only flushed.
				if(null == m_iChairCtrlAgent)
				{
					m_iChairCtrlAgent = (IChairControlAgent)InterfaceStore.getInstance().get("IChairControlAgent");
					if(m_iChairCtrlAgent == null)
					{
						Trace.traceDebug(this,"IChairControlAgent interface implementer not found!");
						return true;
					}
				}

				if(sEvent.equals(LIST))
				{
					String list = m_iChairCtrlAgent.getList();
					if(list.length() <= 0)
						m_sResponse = CHAIRCTRL+ " " +LIST+ " " +NOT_IN_MCU_CALL;
					else
						parseTerminalList(list);
					bResult = true;
				}
				else if(sEvent.equals(REQ_CHAIR))
				{
					// Returns false without a reply text; the chairAcquire event answers it, and a
					// purge answers "failed", because req_chair is not in the purge's granted set.
					m_iChairCtrlAgent.acquireChair();
					this.startPurgeTimer();
				}
				else if(sEvent.equals(REQ_FLOOR))
				{
					m_iChairCtrlAgent.makeMeBroadcaster();
					m_sResponse = CHAIRCTRL+ " " +REQ_FLOOR;
					bResult = true;
				}
				else if(sEvent.equals(REQ_VAS))
				{
					// The text set here is kept for the completion step that follows a termView
					// event, whereas a purge clears it and writes "chaircontrol req_vas granted".
					m_iChairCtrlAgent.cancelBroadcasting(m_broadcaster);
					m_sResponse = CHAIRCTRL+ " " +REQ_VAS;
					this.startPurgeTimer();
				}
				else if(sEvent.equals(VIEW_BROADCASTER))
				{
					// If no non-broadcasting terminal is being viewed, the command finishes at
					// once with an empty reply.
					if(m_lastTerminalViewed!= null && m_bViewingNonBroadCastingTerm)
					{
						m_iChairCtrlAgent.stopViewingATerminal(m_lastTerminalViewed);
						this.startPurgeTimer();
						m_bViewingNonBroadCastingTerm = false;
					}
					else
						bResult = true;
				}
				else if(sEvent.equals(STOP_VIEW))
				{
					if(m_lastTerminalViewed!= null)
					{
						m_iChairCtrlAgent.stopViewingATerminal(m_lastTerminalViewed);
						// Uses a 500 ms purge delay instead of the 5000 ms default.
						this.startPurgeTimer(500);
						m_bViewingNonBroadCastingTerm = false;
					}
				}
				else if(sEvent.equals(VIEW))
				{
					// A terminal id must have '.' at index 1, as in "1.2", and must also appear in
					// the agent's current list. For example, "12.1" fails the format check before
					// any list lookup.
					if( sArg.indexOf('.') == 1 )
					{
						if( sArg != null && sArg.length() > 0 && verifyTermNum(sArg) )
						{
							m_lastTerminalViewed = sArg;
							m_bViewingNonBroadCastingTerm = true;
							m_iChairCtrlAgent.selectTerminalToView(sArg);
							this.startPurgeTimer();
						}
						else
						{
							m_sResponse = CHAIRCTRL+ " " +VIEW+ " " +INVALID_TERM_ID;
							bResult = true;
						}
					}
					else
					{
						m_sResponse = CHAIRCTRL+ " " +VIEW+ " " +INVALID_TERM_ID_FORMAT;
						bResult = true;
					}
				}
				else if(sEvent.equals(REQ_TERM_NAME))
				{
					if( sArg.indexOf('.') == 1 )
					{
						if( sArg != null && sArg.length() > 0 && verifyTermNum(sArg) )
							m_sResponse = CHAIRCTRL+ " " +REQ_TERM_NAME+ " " + m_iChairCtrlAgent.getTermName(sArg);
						else
						{
							m_sResponse = CHAIRCTRL+ " " +REQ_TERM_NAME+ " " +INVALID_TERM_ID;
							bResult = true;
						}
					}
					else
					{
						m_sResponse = CHAIRCTRL+ " " +REQ_TERM_NAME+ " " +INVALID_TERM_ID_FORMAT;
						bResult = true;
					}
					bResult = true;
				}
				else if(sEvent.equals(SET_TERM_NAME))
				{
					// The first token is the terminal and the rest are joined with single spaces.
					// For example, "1.2 Front Desk" gives termNumber "1.2" and termName "Front
					// Desk".
					String termNumber = sArgTokens[0];
					String termName = "";
					for (int i = 1; i < sArgTokens.length; i++)
					{
						if (termName.length() > 0)
							termName += " ";
						termName += sArgTokens[i];
					}
					Trace.traceDebug("ChairControlCommands(): SET_TERM_NAME termName='" +termName+ "'");
					if( termNumber.indexOf('.') == 1 )
					{
						if( termNumber != null && termNumber.length() > 0 && verifyTermNum(termNumber) )
						{
							// The name is stored on the conference, and the reply echoes the name
							// read back from the agent.
							m_ActiveConf.setTerminalName(termNumber, termName);
							m_sResponse = CHAIRCTRL+ " " +SET_TERM_NAME+ " " + termNumber + " " + m_iChairCtrlAgent.getTermName(termNumber);
						}
						else
						{
							m_sResponse = CHAIRCTRL+ " " +SET_TERM_NAME+ " " +INVALID_TERM_ID;
							bResult = true;
						}
					}
					else
					{
						m_sResponse = CHAIRCTRL+ " " +SET_TERM_NAME+ " " +INVALID_TERM_ID_FORMAT;
						bResult = true;
					}
					bResult = true;
				}
				else if(doWeHaveTheChair())
				{
					if(sEvent.equals(SET_BROADCASTER))
					{
						if( sArg.indexOf('.') == 1 )
						{
							if( sArg != null && sArg.length() > 0 && verifyTermNum(sArg) )
							{
								m_iChairCtrlAgent.selectTerminalToBroadcast(sArg);
								m_lastTerminalViewed= sArg;
								m_broadcaster = sArg;
								// Uses a 250 ms purge delay; both the viewed terminal and the
								// broadcaster are recorded as the chosen terminal.
								this.startPurgeTimer(250);
							}
							else
							{
								m_sResponse = CHAIRCTRL+ " " +SET_BROADCASTER+ " " +INVALID_TERM_ID;
								bResult = true;
							}
						}
						else
						{
							m_sResponse = CHAIRCTRL+ " " +SET_BROADCASTER+ " " +INVALID_TERM_ID_FORMAT;
							bResult = true;
						}
					}
					else if(sEvent.equals(REL_CHAIR))
					{
						m_iChairCtrlAgent.releaseChair();
						this.startPurgeTimer();
					}
					else if(sEvent.equals(SET_PASSWORD))
					{
						// set_password is accepted but does nothing
						bResult = true;
					}
					else if(sEvent.equals(END_CONF))
					{
						// The reply text is set now but is written only in the completion step,
						// after an event or a purge finishes the command.
						m_iChairCtrlAgent.endAConference();
						this.startPurgeTimer();
						m_sResponse = CHAIRCTRL+ " " +END_CONF;
					}
					else if(sEvent.equals(HANGUP_TERM))
					{
						if( sArg.indexOf('.') == 1 )
						{
							if( sArg != null && sArg.length() > 0 && verifyTermNum(sArg) )
							{
								m_iChairCtrlAgent.disconnectRemoteTerminal(sArg);
								this.startPurgeTimer();
							}
							else
							{
								m_sResponse = CHAIRCTRL+ " " +HANGUP_TERM+ " " +INVALID_TERM_ID;
								bResult = true;
							}
						}
						else
						{
							m_sResponse = CHAIRCTRL+ " " +HANGUP_TERM+ " " +INVALID_TERM_ID_FORMAT;
							bResult = true;
						}
					}
				}
				else
				{
					m_sResponse  = CHAIRCTRL+ " " +DO_NOT_HAVE_CHAIR;
					bResult = true;
				}
			}
			else
			{
				m_sResponse = CHAIRCTRL + " " + sEvent + " " + NOT_IN_MCU_CALL;
				bResult = true;
			} 
		}
		
		return(bResult);
	}


	/**
	 * Any running timer is cancelled first, so only one timer id is ever tracked and update(int)
	 * reacts only to the newest one.
	 */
	private void startPurgeTimer(int iTimeOut)
	{
		stopPurgeTimer();
		m_purgePendingComandsTimerID = ThreadTimer.getInstance().subscribe((ITimerListener)this, iTimeOut, false);
		Trace.traceDebug("startPurgeTimer(): timer=" +m_purgePendingComandsTimerID+ " started, with " +iTimeOut+ "ms delay");
	}

	private void startPurgeTimer()
	{
		stopPurgeTimer();
		m_purgePendingComandsTimerID = ThreadTimer.getInstance().subscribe((ITimerListener)this, PURGE_PENDING_WAIT_TIME, false);
		Trace.traceDebug("startPurgeTimer(): timer=" +m_purgePendingComandsTimerID+ " started...");
	}

	/**
	 * When no timer is running, this only resets the id to -1.
	 */
	private void stopPurgeTimer()
	{
		if (m_purgePendingComandsTimerID != -1)
			ThreadTimer.getInstance().unsubscribe((ITimerListener)this,m_purgePendingComandsTimerID);
		if (m_purgePendingComandsTimerID != -1)
			Trace.traceDebug("stopPurgeTimer(): timer=" +m_purgePendingComandsTimerID+ " STOPPED!");
		m_purgePendingComandsTimerID = -1;
	}


	// the raw list holds pairs of tokens per terminal
	private void parseTerminalList(String rawList)
	{
		int i=0;
		StringTokenizer st = new StringTokenizer(rawList,LIST_DELIMITOR);
		m_saList = new String[st.countTokens()/2];

		while(st.hasMoreTokens())
		{
			try
			{
				m_saList[i] = CHAIRCTRL+ " " + (i+1) + ": " + st.nextToken() + " : "  + st.nextToken();
				i++;
			}
			catch (Exception e)
			{
			}
		}
	}


	private synchronized void saveCommand( CommandProcessor p, CommandInfo c, IAPIClient o )
	{
		m_PendingCommands.add(new FeedBackRegulator( p, c, o ));
	}


	private synchronized void removeCompletedCommand()
	{
		m_PendingCommands.removeElementAt(0);
	}


	private synchronized FeedBackRegulator getPendingCommand()
	{
		// Returns the head of the queue; callers check the length first, because elementAt(0) on
		// an empty queue throws.
		return ( (FeedBackRegulator)m_PendingCommands.elementAt(0) );
	}


	private synchronized int getPendingCommandsLength()
	{
		return( m_PendingCommands.size() );
	}


	/**
	 * Chair ownership is read from the conference, not from the agent.
	 */
	private boolean doWeHaveTheChair()
	{
		return( m_ActiveConf.getChairAquired() );
	}


	/**
	 * The list is fetched again on every call, so a terminal that has left since the last list
	 * command no longer passes.
	 */
	private boolean verifyTermNum(String termNum)
	{
		String list = m_iChairCtrlAgent.getList();
		// Each token of the list is compared whole against the terminal id.
		StringTokenizer st = new StringTokenizer(list, LIST_DELIMITOR);
		while (st.hasMoreTokens())
			if (st.nextToken().trim().equals(termNum))
				return true;
		return false;
	}


	/**
	 * Handles two kinds of message: kicks (identifier 74 with "chaircontrol" as parameter 0) and
	 * conference events for the waiting head command. bDoNextTask decides whether the shared
	 * completion step runs.
	 */
	public void update(Message msg)
	{
		boolean bDoNextTask=true;
		FeedBackRegulator fb = null;

		if (msg.getIdentifier() == 74 && msg.parameterAt(0).equals(CHAIRCTRL))
		{ // kick off a command thread for FSM
			if (this.getPendingCommandsLength() > 0)
			{
				String sAction = msg.parameterAt(1);
				if (sAction.equals(PROCESS_NEXT_CMD))
				{
					// If the command could not finish now, feedback becomes pending and the
					// completion step is skipped until an event or a purge arrives.
					bDoNextTask = processPendingCommand(this.getPendingCommand());
					m_bFeedBackPending = !bDoNextTask;
				}
				else if (sAction.equals(PURGE_CMD) && m_bFeedBackPending)
				{
					fb = this.getPendingCommand();
					m_sResponse = null;
					String sCmdParam = fb.getCmdInfo().getParamString();
					String sCmdAction = fb.getCmdInfo().getActionString();

					// A purge answers "granted" only for set_broadcaster, view and stop_view,
					// which echo their arguments, and for req_vas, which has none. For example, a
					// purge for "view 1.2" writes "chaircontrol view 1.2 granted", and one for
					// req_chair writes "chaircontrol req_chair failed".
					if (sCmdAction.equals(SET_BROADCASTER) || sCmdAction.equals(VIEW) || sCmdAction.equals(STOP_VIEW) || sCmdAction.equals(REQ_VAS))
					{
						if (sCmdAction.equals(REQ_VAS))
							fb.getAPIClient().writeResponse(fb.getCmdInfo(), CHAIRCTRL + " " + sCmdAction + " " + "granted");
						else
							fb.getAPIClient().writeResponse(fb.getCmdInfo(), CHAIRCTRL + " " + sCmdAction + " " + sCmdParam + " " + "granted");
					}
					else
						fb.getAPIClient().writeResponse(fb.getCmdInfo(), CHAIRCTRL+ " " +sCmdAction+ " " + FAILED);
					Trace.traceDebug("CCPURGECMD: "+sCmdAction+ " " +sCmdParam);
				}
				else
					bDoNextTask = false;
			}
		}
		else // not a FSM kick event, so we've got registered events to match up
		{
			// Any event arriving while the head command awaits an answer reaches the completion step
			// below, even when no branch here matches it, so it always finishes the head command.
			if(this.getPendingCommandsLength() > 0 && m_bFeedBackPending)
			{
				// Parameter 0 names the event; parameters 2 and 3 carry the values echoed in
				// replies.
				String sAction = msg.parameterAt(0);
				fb = this.getPendingCommand();
				if(sAction.equals("termDrop"))
				{
					if(fb.getCmdInfo().getActionString().equals(HANGUP_TERM))
					{
						if (!m_AmIRegistered)
							fb.getAPIClient().writeResponse(fb.getCmdInfo(), CHAIRCTRL+ " " +DEL_TERM+ " " +msg.parameterAt(2));
					}
				}
				else if(sAction.equals("chairAcquire"))
				{
					// Written for whatever command is at the head, not only for req_chair.
					fb.getAPIClient().writeResponse(fb.getCmdInfo(),	CHAIRCTRL+" "+REQ_CHAIR+" "+msg.parameterAt(2));
				}
				else if(sAction.equals("chairRelease"))
				{
					fb.getAPIClient().writeResponse(fb.getCmdInfo(),	CHAIRCTRL+" "+REL_CHAIR+" "+msg.parameterAt(2));
				}
				else if (  (sAction.equals("termView"))
						&& (   fb.getCmdInfo().getActionString().equals(VIEW)
							|| fb.getCmdInfo().getActionString().equals(SET_BROADCASTER)
							|| fb.getCmdInfo().getActionString().equals(VIEW_BROADCASTER)
							|| fb.getCmdInfo().getActionString().equals(STOP_VIEW)
							|| fb.getCmdInfo().getActionString().equals(REQ_VAS) ) )
				{
					String sCmdAction = fb.getCmdInfo().getActionString();
					String sCmdParams = fb.getCmdInfo().getParamString();
					Trace.traceDebug("CCRESPONSE: "+CHAIRCTRL+ " " +sCmdAction+ " " +msg.parameterAt(2)+ " " +msg.parameterAt(3));
					Trace.traceDebug("CCTHISCMD:  ActualCmdParms: "+sCmdParams);
					// For set_broadcaster the reply echoes the original command arguments in place
					// of event parameter 2.
					if( !sCmdAction.equals(SET_BROADCASTER) )
						fb.getAPIClient().writeResponse(fb.getCmdInfo(),	CHAIRCTRL+ " " +sCmdAction+ " " +msg.parameterAt(2)+ " " +msg.parameterAt(3));
					else
						fb.getAPIClient().writeResponse(fb.getCmdInfo(),	CHAIRCTRL+ " " +sCmdAction+ " " + sCmdParams + " " +msg.parameterAt(3));
				}
			}
			else
				bDoNextTask = false;
		}


		// Completion step: writes the list lines or the single reply, then flushes, pops the head,
		// clears the pending flag and stops the purge timer.
		if (bDoNextTask)
		{
			if (fb == null && this.getPendingCommandsLength() > 0)
				fb = this.getPendingCommand();

			if (fb != null)
			{
				if (m_saList == null)
				{
					if(m_sResponse != null && m_sResponse.length() > 0)
						fb.getAPIClient().writeResponse(fb.getCmdInfo(), m_sResponse);
					fb.getAPIClient().flush(fb.getCmdInfo());
				}
				else if(m_saList != null && m_saList.length > 0)
				{
					for(int i=0; i < m_saList.length; i++)
						fb.getAPIClient().writeResponse(fb.getCmdInfo(),m_saList[i]);
					fb.getAPIClient().flush(fb.getCmdInfo());
				}

				fb = null;
				this.removeCompletedCommand();
				m_bFeedBackPending = false;
				this.stopPurgeTimer();
			}

			// if there is still some command pending, then repost the FSMKick here for next command processing..
			if (this.getPendingCommandsLength() > 0) // if there is pending commands, kickstart the FSM to process it.
			{
				String msgData[] = {CHAIRCTRL, PROCESS_NEXT_CMD};
				LegacyCommandProcessor.postFSMKick(msgData, this);
				Trace.traceDebug("NTH: YOU HAVE 1 OR MORE PENDING COMMANDS!!!!!");
				this.startPurgeTimer();
			}
		}
	}


	/**
	 * Holds the processor, command and client of one queued command until its reply has been
	 * written.
	 */
	private class FeedBackRegulator
	{
		private CommandProcessor	m_processor = null;
		private CommandInfo			m_cmdInfo = null;
		private IAPIClient			m_apiClient = null;

		
		public FeedBackRegulator( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
		{
			m_processor = processor;
			m_cmdInfo = cmdInfo;
			m_apiClient = objClient;
		}


		/**
		 * Joins the command, action and parameters with single spaces.
		 */
		public String getPendingCommand()
		{
			return( m_cmdInfo.getCommand() + " " + m_cmdInfo.getActionString() + " " + m_cmdInfo.getParamString() );
		}


		public CommandProcessor getProcessor()
		{
			return( m_processor );
		}


		public CommandInfo getCmdInfo()
		{
			return( m_cmdInfo );
		}


		public IAPIClient getAPIClient()
		{
			return( m_apiClient );
		}
	}


	/**
	 * Ignores timer ids other than the current purge timer and always returns true. Instead of
	 * purging here, it posts a purge kick, so the purge itself runs in update(Message).
	 */
	public boolean update(int timerID)
	{
		if(timerID == m_purgePendingComandsTimerID)
		{
			this.stopPurgeTimer();
			synchronized (m_PendingCommands)
			{
				if (this.getPendingCommandsLength() > 0)
				{
					if(this.getPendingCommandsLength() > 0)
					{
						String msgData[] = {CHAIRCTRL, PURGE_CMD};
						LegacyCommandProcessor.postFSMKick(msgData, this);
					}
				}
			}
		}
		return true;
	}

}//final class ChairControlCommands implements IAPICmdHandler
