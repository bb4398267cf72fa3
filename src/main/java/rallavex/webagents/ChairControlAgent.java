/*
 * Translates chair-control actions for the currently active conference into space-separated text
 * commands for native code, and keeps a per-conference log of those actions. Each action method
 * follows the same order: it appends a labelled entry to the active conference's chair command
 * list, sends the command through NativeAccess, and for some actions also notifies the
 * IChairControl looked up at construction. setFunction dispatches web function names to these
 * action methods. getList, getCommandResponseList and getChairState render conference state as
 * strings for the web side. The single instance is created lazily and registered in the
 * InterfaceStore under "IChairControlAgent".
 */
package rallavex.webagents;

import java.util.Enumeration;

import rallavex.conference.Conference;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.interfaces.IChairControl;
import rallavex.interfaces.IChairControlAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 *
 * Web agent that forwards chair control commands for the active conference
 * to native code and records them in the conference's chair command list.
 *
 */
public class ChairControlAgent implements IChairControlAgent
{
	//Singleton
	private static ChairControlAgent ms_instance = null;
	/**
	 * Separator placed after every field in the strings built by getList and
	 * getCommandResponseList, so each list ends with a trailing delimiter.
	 */
	public final static String LIST_DELIMITOR = "|";

	/**
	 * Terminal number that setFunction treats as no selection: view, select-broadcaster and
	 * disconnect requests carrying it return "0" without logging or sending anything.
	 */
	private static final String INVALID_TERMNUM = "-1.-1";

	/**
	 * Tokens of the native command text; every message starts with this word, followed by one of
	 * the action words below, the conference ID and, for terminal actions, the terminal number.
	 */
	private static final String CONFERENCE 		= "conference";	
	private static final String TERMVIEW 		= "termView";
	private static final String TERMBROADCASTER = "termBroadcaster";
	private static final String TERMDROP 		= "termDrop";
	private static final String CHAIRACQUIRE 	= "chairAcquire";
	private static final String CHAIRRELEASE 	= "chairRelease";
	private static final String FLOORREQUEST 	= "floorRequest";
	private static final String CONFDROP 		= "confDrop";
	private static final String TERMCANCELVIEW 		= "termCancelView";
	private static final String TERMCANCELBROADCASTER 	= "termCancelBroadcaster";
	
	/**
	 * Function names that setFunction matches exactly; each is also stored as the label of the
	 * matching chair command list entry.
	 */
	private static final String WEB_ACQUIRE_CHAIR 			=  "AcquireChair";
	private static final String WEB_RELEASE_CHAIR			=  "ReleaseChair";
	private static final String WEB_VIEW_SITE 				=  "ViewSite";
	private static final String WEB_STOP_VIEW_SITE 			=  "StopViewSite";
	private static final String WEB_MAKE_ME_BROADCASTER 	=  "MakeMeBroadCaster";
	private static final String WEB_SELECT_BROADCASTER 		=  "SelectBroadCaster";
	private static final String WEB_VOICE_SWITCHING 		=  "VoiceSwitching";
	private static final String WEB_DISCONNECT_SITE 		=  "DisconnectSite";
	private static final String WEB_END_CONFERENCE 			=  "EndConference";
		

	public final static int CHAIRCONTROL_COMMAND_SETFUNCTION = 1;
	public final static int CHAIRCONTROL_COMMAND_GETTERMINALLIST = 2;
	public final static int CHAIRCONTROL_COMMAND_GETSTATUSLIST = 3;	
	public final static int CHAIRCONTROL_COMMAND_ISSYSTEMCHAIR = 4;	

	/**
	 * Registered with NativeAccess in the constructor so that native chair control commands for
	 * the web reach this agent.
	 */
	private ChairControlHandler m_chairControlHandler = new ChairControlHandler(NativeAccess.NC_WEB_CHAIRCONTROL_COMMAND);
	
	/**
	 * Looked up once at construction and may be null; every use is guarded, and when it is null
	 * the action is still logged and sent to native code.
	 */
	private IChairControl m_chairControl;
	
	public ChairControlAgent()
	{
		m_chairControl 			= (IChairControl)InterfaceStore.getInstance().get
			("IChairControl");
		
		NativeAccess.addCommandHandler(m_chairControlHandler);
	}

	/**
	 * Creates the instance on the first call and registers it as "IChairControlAgent"; creating it
	 * also registers the command handler, so later calls reuse both.
	 */
	public static ChairControlAgent getInstance()
	{
		if (null == ms_instance)
		{
			ms_instance = new ChairControlAgent();
			InterfaceStore.getInstance().set("IChairControlAgent", ms_instance);

		}
		return ms_instance;
	}

	//retrieve the ID of the active conference
	public final String getConferenceID()
	{
		// Action methods call this again for each use, so the ID placed in the message and the ID
		// placed in the log entry are read separately from ConferenceStats.
		return (ConferenceStats.getInstance().getActiveConference());
	}

	/**
	 * Acquire the chair.
	 */
	public String acquireChair()
	{
		String msg = null;
		// For conference ID "7" the message is "conference chairAcquire 7". The log entry is added
		// before sending, and the method returns "0" whatever native code does with the message.
		msg = CONFERENCE+" "+CHAIRACQUIRE+" "+getConferenceID();
	
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_ACQUIRE_CHAIR, new String[]{CHAIRACQUIRE, getConferenceID()});
		NativeAccess.sendMessage(msg);
		
		return (new Integer(0)).toString();
	}

	/**
	 * Release the chair.
	 */
	public String releaseChair()
	{
		String msg = null;
		String result = "";
	
		msg = CONFERENCE+" "+CHAIRRELEASE+" "+getConferenceID();
		
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_RELEASE_CHAIR, new String[]{CHAIRRELEASE,getConferenceID()});
		NativeAccess.sendMessage(msg);
		
		// Unlike acquireChair, releasing also tells the local IChairControl, and only after the
		// native message has been sent.
		if( m_chairControl	!= null )	
		{
			m_chairControl.releaseChair();
		}

		result = (new Integer(0)).toString();
	
		return result;
	}

	/**
	 * Select a terminal to view
	 */
	public String selectTerminalToView(String termNum)
	{
		String msg = null;
		String result = "";		
		
		// With conference ID "7" and terminal "3.1" this sends "conference termView 7 3.1"; the
		// terminal number is passed through without any check here.
		msg = CONFERENCE+" "+TERMVIEW+" "+getConferenceID()+" "+termNum;
		
		
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_VIEW_SITE, new String[]{TERMVIEW,getConferenceID(), termNum});

		NativeAccess.sendMessage(msg);
		
		result = (new Integer(0)).toString();
		return result;
	}

	/**
	 * Stop viewing a terminal
	 */
	public String stopViewingATerminal(String termNum)
	{
		String msg = null;
		String result = "";

		// The terminal number goes into neither the message nor the log entry, so cancelling a
		// view applies to the conference as a whole.
		msg = CONFERENCE+" "+TERMCANCELVIEW+" "+getConferenceID();
		
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_STOP_VIEW_SITE, new String[]{TERMCANCELVIEW,getConferenceID()});
		NativeAccess.sendMessage(msg);
		
		if( m_chairControl	!= null )	
		{				
			// The local cancel runs only while ConferenceStats reports at least one conference and
			// at least one connected connection; otherwise only the native message and the log
			// entry are produced.
			int ConnectionCount = ConferenceStats.getInstance().amIConference();		
			if ( ConnectionCount >0 && ConferenceStats.getInstance().connectedConnnections() > 0)	
			{
				m_chairControl.mcuCancelSelectSiteToView();
			}
		}
		
		result = (new Integer(0)).toString();
		return result;
	}
	
	public String requestFloor()
	{
		String msg = null;
		String result = "";

		msg = CONFERENCE+" "+FLOORREQUEST+" "+getConferenceID();	
	
		// Logged under the same MakeMeBroadCaster label that makeMeBroadcaster uses, but with the
		// floorRequest token, so only the stored arrays tell the two apart.
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_MAKE_ME_BROADCASTER, new String[]{FLOORREQUEST,getConferenceID()});
		NativeAccess.sendMessage(msg);
		
		if( m_chairControl	!= null )	
		{
			m_chairControl.requestFloor(getConferenceID());
		}
		
		result = (new Integer(0)).toString();
		return result;
	}
	
	public String makeMeBroadcaster()
	{
		String msg = null;
		String termNum = null;
		String result = "";

		// The local terminal is taken as terminal 1 on the conference's MCU number: an MCU number
		// of 5 gives "5.1", which is then sent as "conference termBroadcaster <id> 5.1".
		termNum =new StringBuffer().append(ConferenceManager.getInstance().getActiveConf().getMCUNumber()).append(".1").toString();
		msg = CONFERENCE+" "+TERMBROADCASTER+" "+getConferenceID()+" "+termNum;

		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_MAKE_ME_BROADCASTER, new String[]{TERMBROADCASTER,getConferenceID(),termNum});
		NativeAccess.sendMessage(msg);
		
		if( m_chairControl	!= null )	
		{
			m_chairControl.selectBroadcaster(getConferenceID(), termNum);
		}
		result = (new Integer(0)).toString();
	
		return result;
	}


	/**
	 * Select a terminal to broadcast
	 */
	public String selectTerminalToBroadcast(String termNum)
	{
		String msg = null;
		String result = "";

		msg = CONFERENCE+" "+TERMBROADCASTER+" "+getConferenceID()+" "+termNum;
		
		// Sends the same native message as makeMeBroadcaster, but with the caller's terminal
		// number, and logs it under SelectBroadCaster.
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_SELECT_BROADCASTER, new String[]{TERMBROADCASTER,getConferenceID(),termNum});
		NativeAccess.sendMessage(msg);
		
		if( m_chairControl	!= null )	
		{
			m_chairControl.selectBroadcaster(getConferenceID(), termNum);
		}	
	
		result = (new Integer(0)).toString();
		return result;
	}

	/**
	 * Cancel broadcasting
	 */
	public String cancelBroadcasting(String termNum)
	{
		String msg = null;
		String result = "";

		// The terminal number is ignored; the broadcaster is cancelled for the whole conference
		// and the entry is logged under the VoiceSwitching label.
		msg = CONFERENCE+" "+TERMCANCELBROADCASTER+" "+getConferenceID();	
			
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_VOICE_SWITCHING, new String[]{TERMCANCELBROADCASTER,getConferenceID()});
		NativeAccess.sendMessage(msg);
		
		if( m_chairControl	!= null )	
		{
			m_chairControl.cancelSelectBroadcaster(getConferenceID());
		}
	
		result = (new Integer(0)).toString();
		return result;
	}

	/**
	 * Disconnect a remote terminal
	 */
	public String disconnectRemoteTerminal(String termNum)
	{
		String msg = null;
		String result = "";

		// Goes only to native code and the log; the local IChairControl is not told about the
		// disconnect.
		msg = CONFERENCE+" "+TERMDROP+" "+getConferenceID()+" "+termNum;
	
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_DISCONNECT_SITE, new String[]{TERMDROP,getConferenceID(),termNum});
		
		NativeAccess.sendMessage(msg);
		
		result = (new Integer(0)).toString();
	
		return result;
	}

	/**
	 * End a conference
	 */
	public String endAConference()	
	{
		String msg = null;
		String result = "";

		// Like a disconnect, ending the conference is only logged and sent to native code.
		msg = CONFERENCE+" "+CONFDROP+" "+getConferenceID();
		ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_END_CONFERENCE, new String[]{CONFDROP,getConferenceID()});
		NativeAccess.sendMessage(msg);
		
		result = (new Integer(0)).toString();
		return result;
	}

	/**
	 * Set a function
	 */
	public String setFunction(String function, String termNum)
	{
		// The result is always "0": unknown function names fall through every branch and are
		// ignored, and the action methods' own return values are discarded.
		String rc = (new Integer(0)).toString();
		
		
		// compareTo returns 0 only for equal strings, so matching is case-sensitive; a null
		// function throws NullPointerException here.
		if (function.compareTo(WEB_ACQUIRE_CHAIR) == 0)
		{
			acquireChair();
		}
		else if (function.compareTo(WEB_RELEASE_CHAIR) == 0)
		{
			releaseChair();
		}
		else 
			if (function.compareTo(WEB_VIEW_SITE) == 0) 
			{		
				if( termNum.equals(INVALID_TERMNUM))
				{
				   	return rc;
				}			
				selectTerminalToView(termNum);	
			}
		else if (function.compareTo(WEB_STOP_VIEW_SITE) == 0) 
		{		
			if( termNum.equals(INVALID_TERMNUM))
			{}			
			stopViewingATerminal(termNum);			
		}
		else if (function.compareTo(WEB_MAKE_ME_BROADCASTER) == 0) 
		{
			makeMeBroadcaster();
		}
		else if (function.compareTo(WEB_SELECT_BROADCASTER) == 0) 
		{
			if( termNum.equals(INVALID_TERMNUM))
			{
				return rc;
			}
			selectTerminalToBroadcast(termNum);
		}
		else if (function.compareTo(WEB_VOICE_SWITCHING) == 0) 
		{
			// VoiceSwitching does not check for the invalid terminal number, since
			// cancelBroadcasting ignores its terminal number.
			cancelBroadcasting(termNum);
		}
		else if (function.compareTo(WEB_DISCONNECT_SITE) == 0) 
		{
			if( termNum.equals(INVALID_TERMNUM))
			{
				return rc;
			}
			disconnectRemoteTerminal(termNum);
		}
		else if (function.compareTo(WEB_END_CONFERENCE) == 0) 
		{
			endAConference();
		}

		return rc;
	}

	/**
	 * Request the terminal list of the active conference
	 */
	public void refreshList()
	{
		// Returns without waiting; getList reports whatever the conference's terminal table holds
		// at the moment it is called.
		Conference conf = ConferenceManager.getInstance().getActiveConf();
		conf.requestTerminalList();
	}
	
	/**
	 * Retrieve the list of terminals in this conference
	 * The string is delimited with "|" for each terminal status and number
	 */
	public String getList()
	{
 		// Stays "" when there is no active conference or its terminal table is null or empty.
 		String rc = "";
		String termID;
		PHashtable hashTerminals;
		Conference activeConf = null;
	
	activeConf = ConferenceManager.getInstance().getActiveConf();
	if ( activeConf != null )
	{
		hashTerminals = activeConf.getHashTableTermList();
		if( hashTerminals != null && hashTerminals.size() > 0 )
		{
			for ( Enumeration e = hashTerminals.keys(); e.hasMoreElements(); )
			{
				termID = (String)e.nextElement();
				if ( termID != null )
				{
					// Each terminal adds its table value and then its ID, each followed by "|": a
					// terminal "2.1" whose value prints as "on" contributes "on|2.1|". A null
					// value would be appended as the text "null".
					rc =new StringBuffer().append(rc).append(hashTerminals.get(termID)).append(LIST_DELIMITOR).append(termID).append(LIST_DELIMITOR).toString();
				}
			}
		}
	}
		
		return rc;
	}


	/**
	 * Retrieve a specific terminal name
	 */
	public String getTermName(String termNum)
	{
		return ConferenceManager.getInstance().getActiveConf().getTerminalName(termNum); 
	}

	
	/**
	 * Tells how many terminals are in this conference
	 */	
	public int listCount()
	{
		return ConferenceManager.getInstance().getActiveConf().terminalCount();
	}
	
	/**
	 * Tells the string length of the list for this conference
	 */	
	public String getSizeofList()
	{
		// Character length of the getList string, returned as text; for "on|2.1|" this gives "7".
		// The list is rebuilt for every call.
		return ""+getList().length();
	}

	/**
	 * Retrieve the response list for MCU centric chair
	 */
	public String getCommandResponseList()
	{
		String rc = "";
	try
	{
		PVector cmdRspVector = null;
		
		// Any failure while reading or rendering the list, including a missing active conference,
		// is caught below and reported as "false" instead of a partial list.
		cmdRspVector = ConferenceManager.getInstance().getActiveConf().getVectorChairCommandList();
		int length = cmdRspVector.size();
		String entry = null;

		for(int index = 0; index < length; index++)
		{
			// Entries are rendered with toString and joined in vector order, each followed by "|".
			entry = cmdRspVector.get(index).toString();
			entry = new StringBuffer().append(entry).append(LIST_DELIMITOR).toString();	
			rc = new StringBuffer().append(rc).append(entry).toString();	
		}
	
		
	}
	catch(Throwable t)
	{
		t.printStackTrace();
		rc = new Boolean(false).toString();
	}

		return rc;
	}

	/**
	 * Let web browser know if this is the current chair 
	 */
	public String getChairState()
	{
		// Answers with the strings "True" or "False"; having no active conference counts as not
		// holding the chair.
		String rc = "False";

		Conference conf = ConferenceManager.getInstance().getActiveConf();		
		if( conf != null && conf.getChairAquired() )
				rc = "True";
		
		return rc;
	}	
}
