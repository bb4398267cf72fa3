/*
 * Carries out dial-related requests from the web interface: placing calls, hanging up, and
 * describing the calls of the active conference as text. There are two dial paths: dial hands the
 * numbers straight to the ICallHandler, while sendCallRequest builds a DialInfo through
 * CallHandler and posts it as a message. Both check the account code first when the caller says
 * one is required, except for SIP speakerphone calls, and answer "True" or "False". The single
 * instance is created lazily and registers a DialHandler so that native commands reach these
 * methods.
 */
package rallavex.webagents;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionProfile;
import rallavex.conference.DialInfo;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.gms.AccountCodeValidator;
import rallavex.util.PVector;

/**
 *
 * Web agent for dialing, hanging up and querying calls.
 *
 */
public class DialAgent
{
	private static final boolean DEBUG_OUTPUT = false;
	
	private static DialAgent ms_instance = null;
	
	/**
	 * Subcommand codes that DialHandler reads from the first native parameter to choose an
	 * operation.
	 */
	static final int DIAL_COMMAND_SINGLEDIAL					= 1;
	static final int DIAL_COMMAND_MPDIAL						= 2;
	static final int DIAL_COMMAND_HANGUP						= 3;
	static final int DIAL_COMMAND_HANGUPALL						= 4;
	static final int DIAL_COMMAND_QUERY_INCALL					= 5;
	static final int DIAL_COMMAND_QUERY_GETCALLTYPE				= 6;
	static final int DIAL_COMMAND_QUERY_STATICTEST				= 7;
	static final int DIAL_COMMAND_QUERY_CALLSINPROGRESS			= 8;
	static final int DIAL_COMMAND_ONEDIAL						= 9;
	static final int DIAL_COMMAND_GET_NUMBER_OF_CALLS			= 10;
	

	/**
	 * Indexes into m_callTypeStrings; STR_INDEX_MAX is the size of that array.
	 */
	private static final int STR_CONN_ID							= 0;
	private static final int STR_CONN_TYPE							= 1;
	private static final int STR_CONN_ADDRESS						= 2;
	private static final int STR_CONN_DISPLAYNAME					= 3;
	private static final int STR_INDEX_MAX							= 4;
	
	private DialHandler m_dialHandler = null;
	private String [] m_callTypeStrings = null;
	/**
	 * Fetched when the agent is created; dial fetches it again while it is still null.
	 */
	private ICallHandler m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get("ICallHandler");

	private DialAgent()
	{		
		m_dialHandler = new DialHandler(NativeAccess.NC_WEB_DIAL_COMMAND);

		NativeAccess.addCommandHandler(m_dialHandler);	

		//Define the strings that map to the call types
		m_callTypeStrings = new String[STR_INDEX_MAX];
		// Labels written before each value in the getCallDetails output.
		m_callTypeStrings[STR_CONN_ID]		  = "Connection ID";
		m_callTypeStrings[STR_CONN_TYPE]	  = "Connection Type";
		m_callTypeStrings[STR_CONN_ADDRESS]	  = "Connection Address";
		m_callTypeStrings[STR_CONN_DISPLAYNAME]	  = "Display Name";
	}

	public synchronized static DialAgent getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new DialAgent();
		}

		return ms_instance;
	}
	
	
	public String dial(String number, String number2, 
		String rate, String extension, String type, boolean bAccountNumberRequired, String accountnumber)
	{
		// A missing second number or extension becomes an empty string so the equals calls below
		// cannot fail; an empty type becomes "auto".
		if (null == number2)
		{
			number2 = "";
		}
		if (null == extension)
		{
			extension = "";
		}
		if (0 == type.length())
		{		
			type = "auto";
		}

		boolean bValidAccount = true;

		// When an account code is required, SIP speakerphone calls skip validation; any other type
		// must pass validateAccountCodeWeb, or the call is refused with "False".
		if (true == bAccountNumberRequired)
		{
			if ((type != null) && type.equals("sip_speakerphone") )
				bValidAccount= true;
			else
				bValidAccount = AccountCodeValidator.getInstance().validateAccountCodeWeb();
		}
		if (bValidAccount == true)
		{		
			//DIALING If number empty and extension not empty, dial h323 with extension!!
			if (true == number.equals("") && (true == number2.equals("") && (false == extension.equals("")) ))
			{
				// Example: number "", number2 "" and extension "4321" become number "4321",
				// extension "" and type "h323".
				number = extension;
				extension = "";
				type = "h323";			}
			// Only non-empty numbers are added, so the list holds zero, one or two entries, in the
			// order number, then number2.
			PVector numbers = new PVector(2);
			if (null != number && number.length() > 0)
			{
				numbers.add(number);
			}
			if (null != number2 && number2.length() > 0)
			{
				numbers.add(number2);
			}
			// h320 calls and calls whose type maps to CallType.UNSPECIFIED are sent with the same
			// fourth argument and differ only in the call type; every other type is sent with its
			// own CallType constant.
			if ((null != type) && (type.equalsIgnoreCase("h320")))
			{
				if (null == m_callHandlerInterface)
				{
					m_callHandlerInterface = (ICallHandler)
						InterfaceStore.getInstance().get("ICallHandler");
				}
				m_callHandlerInterface.sendDialInfo(1, -1 /**/, rate, 102, 2, numbers, extension, null);
			}
			else //do not do any verification for web, just send what we get
			{
				if (null == m_callHandlerInterface)
				{
					m_callHandlerInterface = (ICallHandler)
						InterfaceStore.getInstance().get("ICallHandler");
				}
				// 100 is the auto call type
				if ((CallType.asConstant(type) == CallType.UNSPECIFIED))
				{
					m_callHandlerInterface.sendDialInfo(1, -1 /**/, rate, 102, 100, numbers, extension, null);
				}
				else
				{
					m_callHandlerInterface.sendDialInfo(1, -1 /**/, rate, 106, CallType.asConstant(type), numbers, extension, null);
				}
			}
			// "True" only means the request was handed over; whether the call connects is not
			// reported here.
			return "True";
		}
		else
		{
			return "False";
		}
	}
	
	public String hangup()
	{
		CallHandler.getInstance().hangup();
		return "True";
	}
		
	/**
	 * The literal text "null" is treated like a missing ID and falls back to the no-argument
	 * hangup, which DialHandler also uses for hang-up-all.
	 */
	public String hangup(String connId)
	{
		if ((null == connId) || connId.equals("null"))
		{
			hangup();
		}
		else
		{
			CallHandler.getInstance().hangup(connId);
		}
		return "True";
	}

	/**
	 * dialMP
	 *	Allow for multiple points dialing
	 */
	public boolean dialMP(String[] dialCmds)
	{

		return false;
	}

	public String isInCall()
	{
		// "1" when ConferenceStats reports at least one conference, otherwise "0".
		String results = "0";
		//Operation "conferenceCount"
		if (ConferenceStats.getInstance().amIConference() > 0)
		{
			results = "1";
		}
		return (results);
	}

	/**
	 * Builds a connection count followed by four labelled fields per connection; with one
	 * connection the result looks like "1|Connection ID$$c1|Connection Type$$<type>|Display
	 * Name$$<name>|Connection Address$$<number>|". Returns "0" when not in a conference or when no
	 * connection IDs are known.
	 */
	public String getCallDetails()
	{
		String results = "";
		String delim = "|";
		String innerDelim = "$$";
		String confID;
		String [] connIDs;
		ConnectionProfile connProfile;
		
		//Operation "conferenceCount"
		int conferenceCount = ConferenceStats.getInstance().amIConference();
		if (conferenceCount > 0)
		{
			confID = ConferenceStats.getInstance().getActiveConference();
			connIDs = ConferenceStats.getInstance().getAllConnectionIDs(confID);
			if (null != connIDs)
			{
				connProfile = null;
				int numConns = connIDs.length;
				results =new StringBuffer().append((new Integer(numConns)).toString()).append(delim).toString();
				for (int i = 0; i < numConns; i++)
				{
					if ( null == connIDs[i])
					{
					}
					//connection ID
					results =new StringBuffer().append(results).append(m_callTypeStrings[STR_CONN_ID]).append(innerDelim).append(connIDs[i]).append(delim).toString();
					connProfile = ConferenceStats.getInstance().getProfile(connIDs[i]);
					int count = 0;
					// getProfile is tried up to three times in all before the type is reported as
					// "Unknown".
					while ((null == connProfile) && (++count <= 2))
					{
						connProfile = ConferenceStats.getInstance().getProfile(connIDs[i]);
					}
					if (null == connProfile)
					{
						results =new StringBuffer().append(results).append(m_callTypeStrings[STR_CONN_TYPE]).append(innerDelim) 
							.append("Unknown").append(delim).toString();
					}
					else
					{
						results =new StringBuffer().append(results).append(m_callTypeStrings[STR_CONN_TYPE]).append(innerDelim)  
							.append(ConnectionType.asDisplayText(connProfile.getType())).append(delim).toString();
					}

					//Display Name
					results =new StringBuffer().append(results).append(m_callTypeStrings[STR_CONN_DISPLAYNAME]).append(innerDelim)  
						.append(ConferenceStats.getInstance().getDisplayName(connIDs[i])).append(delim)
						.append(m_callTypeStrings[STR_CONN_ADDRESS]).append(innerDelim)
						.append(ConferenceStats.getInstance().getConnectionNumber(connIDs[i])).append(delim).toString();
					
				}
			}
			else
			{
				results = "0";
			}
		}
		else
		{
			results = "0";
		}

		return results;
	}

	/**
	 * sendCallRequest
	 *	Build a dial request and post it as a message
	 */
	public String sendCallRequest(String number, String number2, 
		String rate, String extension, String type, boolean bAccountNumberRequired, String accountnumber, String meetingpassword)
	{
		if (null == number2)
		{
			number2 = "";
		}
		if (null == extension)
		{
			extension = "";
		}

		// 100 is the auto call type
		int callType = CallType.UNSPECIFIED;

		if (0 == type.length())
		{		
			type = "auto";
		}
		// Only auto, video and voice pass on as connection types with an unspecified call type;
		// any other type, such as "h323", becomes the call type, and the connection type is then
		// taken from "specified".
		if ( !type.equalsIgnoreCase("auto") 
		&& !type.equalsIgnoreCase("video") 
		&& !type.equalsIgnoreCase("voice"))
		{
			callType = CallType.asConstant(type);
			type = "specified";
		}

		boolean	bValidAccount = true;
		
		  
		if (true == bAccountNumberRequired)
		{
			// The speakerphone exemption depends on callType, so it applies only when the type was
			// not auto, video or voice.
			if (callType == CallType.SIP_SPEAKERPHONE)
				bValidAccount= true;
			else
				bValidAccount = AccountCodeValidator.getInstance().validateAccountCodeWeb();
		}
		if (bValidAccount == true)
		{		
			DialInfo dialInfo = (DialInfo) CallHandler.getInstance().createDialInfo (null, null, null, 1, 0);
			// Unlike dial, both numbers are added even when empty, so this list always has two
			// entries.
			PVector numbers = new PVector(2);
			numbers.add(number);
			numbers.add(number2);

			// The meeting password is set before addDialInfo fills in the rest, and the DialInfo
			// then travels as the payload of the posted message.
			dialInfo.setPassword(meetingpassword);
			CallHandler.getInstance().addDialInfo(dialInfo, rate,
				ConnectionType.asConstant(type), callType, numbers, extension, false);

			Message msg = MessageFactory.getInstance().getMessage(10, 45, (String [])null, dialInfo);
			MessageRegistrar.getInstance().post(msg);

			return "True";
		}
		else
		{
			return "False";
		}
	}

	public String getNumberOfCalls()
	{
		// Counts the connection IDs of the active conference and returns the count as text; "0"
		// when not in a conference or when no IDs are returned.
		String results = "0";

		int conferenceCount = ConferenceStats.getInstance().amIConference();
		if (conferenceCount > 0)
		{
			String confID = ConferenceStats.getInstance().getActiveConference();
			String [] connIDs = ConferenceStats.getInstance().getAllConnectionIDs(confID);
			if (null != connIDs)
			{
				results = String.valueOf(connIDs.length);
			}
		}

		return results;
	}

}
